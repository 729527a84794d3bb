/*
 * Binds a multi-select form item as an input row that shows the chosen options joined by commas
 * and opens FormMultiSelectActivity to change them. Unlike the detail variant, bindData copies any
 * default options into selectedOptions. A selector result is written to the bean and the label
 * directly, without submitValue or a change listener. getInput returns selectedOptions, which is
 * null when there were no defaults and nothing was chosen.
 */
package com.jalmetro.common.common.form.itemview.multiselectview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalmetro.common.R;
import com.jalmetro.common.common.agis.geo.ToastUtils;
import com.jalmetro.common.common.form.BaseFormItemView;
import com.jalmetro.common.common.form.databean.MultiSelectFormItemBean;
import com.jalmetro.common.common.form.multiselectactivity.data.bean.MultiSelectOptionsData;
import com.jalmetro.common.common.form.multiselectactivity.view.FormMultiSelectActivity;

import java.util.ArrayList;

public class MultiSelectFormInputView extends BaseFormItemView<MultiSelectFormItemBean> {

    private TextView titleView;
    private TextView valueView;
    private ImageView arrowView;
    private ArrayList<MultiSelectOptionsData.MultiSelectOptions> selectedOptions;
    private MultiSelectFormItemBean itemBean;
    private Context context;

    public MultiSelectFormInputView(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void bindData(final MultiSelectFormItemBean item) {
        LayoutInflater.from(getContext()).inflate(R.layout.multi_select_layout,this);
        titleView = (TextView) findViewById(R.id.mTvTitle);//标题
        valueView = (TextView) findViewById(R.id.mTvSelectValue);//内容
        arrowView = (ImageView) findViewById(R.id.mIvRightArrow);//箭头选择
        titleView.setText(TextUtils.isEmpty(item.getLabel())?"":item.getLabel()); //设置文本标题
        valueView.setHint(TextUtils.isEmpty(item.getHint())?"":item.getHint()); // 设置提示
        this.itemBean = item;

        String valueString = "";
        // getDefaultInput() is dereferenced without a null check here and again below, so it must
        // be non-null. An option with isShowInput true shows its typed input and any other its
        // show text, each followed by a comma.
        for (MultiSelectOptionsData.MultiSelectOptions tmp : item.getDefaultInput()){
            MultiSelectOptionsData.MultiSelectOptions.EditAttribute editAttribute = tmp.getEditAttribute();
            if (!editAttribute.isShowInput()){
                valueString += tmp.getShowText() + ",";
            }else {
                valueString += editAttribute.getInput() + ",";
            }
        }
        setTvSelectValue(valueString);
        // Copying into a new list keeps edits to selectedOptions off the bean's list; an empty
        // default leaves selectedOptions null.
        if (!item.getDefaultInput().isEmpty()) {
            selectedOptions = new ArrayList<MultiSelectOptionsData.MultiSelectOptions>(item.getDefaultInput());
        }

        // INVISIBLE rather than GONE, so the arrow still takes its space on read-only rows.
        arrowView.setVisibility(item.isEditable()?View.VISIBLE:View.INVISIBLE);
        // 监听整行的点击
        findViewById(R.id.mLlParentLayout).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no choice URL, editable items get the dateErr toast and read-only ones get
                // nothing; with a URL, only editable items open the selector.
                if (!TextUtils.isEmpty(item.getChoiceUrl())) {
                    if (item.isEditable()) {//可以编辑
                        openSelector();
                    }
                } else {
                    if (item.isEditable()){
                        ToastUtils.showToast(context.getString(R.string.dateErr));
                    }
                }
            }
        });
    }

    @Override
    protected void setUserInputValueChangeListener(ValueChangeListener listener) {
    }

    @Override
    protected boolean validate() {
        // && binds tighter than ||, so this passes when the selector returned options or when the
        // item is optional. Non-empty defaults shown at bind also set selectedOptions.
        if (selectedOptions != null && !selectedOptions.isEmpty() && selectedOptions.size() != 0 || !itemBean.isNecessary()){
            return true;
        }else {
            // A required item with no selection shows select_isempty followed by its label.
            ToastUtils.showToast(getResources().getString(R.string.select_isempty)+itemBean.getLabel());
            return false;
        }
    }

    @Override
    protected Object getInput() {
        return selectedOptions;
    }


    private void openSelector(){
        // 启动多选activity
        Intent intent = new Intent(context,FormMultiSelectActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("multiSelectFormItemBean",itemBean);
        intent.putExtras(bundle);
        // 4096 is the request code onActivityResult waits for; the bean goes as a Serializable
        // extra.
        startIntentForResult(intent,4096);

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode && data != null){
            if (4096 == requestCode) {
                // 选好的数据
                ArrayList<MultiSelectOptionsData.MultiSelectOptions> selectOptionList = (ArrayList<MultiSelectOptionsData.MultiSelectOptions>) data.getSerializableExtra("selectOptionList");
                // Set before the emptiness check, so an empty or null result clears the selection
                // and makes a required item fail validate while the label still shows the previous
                // options.
                this.selectedOptions = selectOptionList;
                if (selectOptionList != null && !selectOptionList.isEmpty()) {
                    String valueString = "";
                    for (MultiSelectOptionsData.MultiSelectOptions tmp : selectOptionList){
                        MultiSelectOptionsData.MultiSelectOptions.EditAttribute editAttribute = tmp.getEditAttribute();
                        if (!editAttribute.isShowInput()){
                            valueString += tmp.getShowText() + ",";
                        }else {
                            valueString += editAttribute.getInput() + ",";
                        }
                    }
                    // The bean takes the returned list itself, so the next openSelector sends
                    // these options.
                    itemBean.setDefaultInput(selectOptionList);
                    setTvSelectValue(valueString);
                }
            }
        }
    }

    /**
     * Strips the trailing comma, e.g. "A,B," becomes "A,B"; an empty string leaves the view as it
     * is.
     */
    public void setTvSelectValue(String result) {
        if (!TextUtils.isEmpty(result)) {

            valueView.setText(result.substring(0, result.length() - 1));
        }
    }
}
