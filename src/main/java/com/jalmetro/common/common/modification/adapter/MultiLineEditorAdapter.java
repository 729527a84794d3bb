/*
 * Backs a ListView of labelled single-field text editors, one row per MulitLineEditorBean. getView
 * binds each bean's name, unit, hint, input type, length limit and current text to a recycled row,
 * and stores the row position as the EditText's tag. A TextWatcher is created once per inflated
 * row. On every edit it reads that tag and writes the text back into the bean at that position, so
 * the beans returned by getItems hold the user's input.
 */
package com.jalmetro.common.common.modification.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.jalmetro.common.R;
import com.jalmetro.common.common.model.MulitLineEditorBean;

import java.util.ArrayList;

/**
 * 多行文本编辑器
 */


public class MultiLineEditorAdapter extends BaseAdapter {


    private ArrayList<MulitLineEditorBean> items = new ArrayList<>();

    private Context context;


    public MultiLineEditorAdapter(ArrayList<MulitLineEditorBean> items,Context context) {
        this.items = items;
        this.context = context;
    }

    public ArrayList<MulitLineEditorBean> getItems() {
        return items;
    }


    @Override
    public int getCount() {
        // A null list counts as zero rows rather than throwing.
        return (items == null || items.size() == 0) ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView,ViewGroup parent) {
        final MulitLineEditorBean item = items.get(position);
        MultiLineViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.mulit_line_item, parent, false);
            holder = new MultiLineViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.et_name);
            holder.editView = (EditText)convertView.findViewById(R.id.et_text);
            holder.unitView = (TextView)convertView.findViewById(R.id.et_unit);
            holder.divider = convertView.findViewById(R.id.divider);
            // The shared watcher uses this position tag to find its bean. The tag is refreshed in
            // both branches because a recycled row can show a different position.
            holder.editView.setTag(position);
            holder.editView.addTextChangedListener(new EditTextWatcher(holder));
        }else {
            holder = (MultiLineViewHolder) convertView.getTag();
            holder.editView.setTag(position);
        }
        if (position == 0){
            holder.divider.setVisibility(View.VISIBLE);
        }else {
            holder.divider.setVisibility(View.GONE);
        }
        holder.nameView.setText(orEmpty(item.getEditTextName()));
        if (TextUtils.isEmpty(item.getEditUnit())){
            holder.unitView.setVisibility(View.GONE);
        }else {
            holder.unitView.setVisibility(View.VISIBLE);
            holder.unitView.setText(item.getEditUnit());
        }
        // Input type and length limit are applied only when the bean's value is above zero; zero
        // or below skips these calls.
        if (item.getmInputType() > 0){
            holder.editView.setInputType(item.getmInputType());
        }
        if (item.getmInputMax() > 0){
            InputFilter[] filters = {new InputFilter.LengthFilter(item.getmInputMax())};
            holder.editView.setFilters(filters);
        }
        if (!TextUtils.isEmpty(item.getEditTextHint())){
            holder.editView.setHint(item.getEditTextHint());
        }
        if (item.getEditCurrText() != null){
            // setText fires the watcher, which stores the same text back into this bean because
            // the tag was already updated above. The cursor is then moved to the end of the text.
            holder.editView.setText(item.getEditCurrText());
            holder.editView.setSelection(item.getEditCurrText().length());
        }
        // The holder is tagged here for both new and recycled rows, so the convertView branch can
        // read it back on the next reuse.
        convertView.setTag(holder);
        return convertView;
    }

    private static String orEmpty(String str){
        if (TextUtils.isEmpty(str)){
            return "";
        }
        return str;
    }

    private class EditTextWatcher implements TextWatcher{

        private MultiLineViewHolder holder;

        public EditTextWatcher(MultiLineViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The tag is read at edit time rather than captured, so the watcher follows the row's
            // current position after recycling. A null or empty editable is stored as an empty
            // string.
            int editTag = (int) holder.editView.getTag();
            MulitLineEditorBean item = items.get(editTag);
            String textValue = "";
            if (s != null && !"".equals(s.toString())) {
                textValue = String.valueOf(s.toString());
            }
            Log.i("afterTextChanged","textValue:"+textValue);
            item.setEditCurrText(textValue);
        }
    }

    private class MultiLineViewHolder{
        private TextView nameView;
        private EditText editView;
        private TextView unitView;
        private View divider;
    }
}
