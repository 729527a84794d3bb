/*
 * Binds a multi-line text form item to an editable field with a live character counter. bindData
 * sets the label, hint and counter, appends a length limit and loads any default text. For
 * editable items it then adds a watcher that copies every change into the bean and the change
 * listener. validate and getInput read the field directly.
 */
package com.jalmetro.common.common.form.itemview.multilineview;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalmetro.common.R;
import com.jalmetro.common.common.agis.geo.ToastUtils;
import com.jalmetro.common.common.form.BaseFormItemView;
import com.jalmetro.common.common.form.databean.MultiLineFormItemBean;
import com.jalmetro.common.common.widget.JalmeTroEditText;

public class MultiLineFormInputView extends BaseFormItemView<MultiLineFormItemBean> {

    private RelativeLayout containerLayout;
    private TextView titleView;
    private JalmeTroEditText editText;
    private TextView countView;
    private boolean necessary;
    private MultiLineFormItemBean itemBean;
    private ValueChangeListener<String> changeListener;

    public MultiLineFormInputView(final Context context) {
        super(context);
    }

    @Override
    protected void bindData(final MultiLineFormItemBean item) {
        LayoutInflater.from(getContext()).inflate(R.layout.multi_line_text_editing,this);
        containerLayout = (RelativeLayout) findViewById(R.id.mMultiLineLinearLayout);
        titleView = (TextView) findViewById(R.id.mMultiLinePromptTitle);
        editText = (JalmeTroEditText) findViewById(R.id.mMultiLineEditText);
        countView = (TextView) findViewById(R.id.tv_multiline_count);
        itemBean = item;

        titleView.setText(item.getLabel()); //设置文本标题
        editText.setHint(item.getHint()); // 设置提示
        // The counter starts at 0, is set again after any default text, and is then refreshed by the text watcher below.
        countView.setText(getContext().getString(R.string.form_multiline_input_count,0,item.getMaxInput()));

        // The new LengthFilter is appended to the field's existing filters rather than replacing
        // them, so any filters the widget already installs stay active; with none, the array holds
        // just the new filter.
        InputFilter[] filters = editText.getFilters();
        int length = filters.length;
        InputFilter[] newFilters = new InputFilter[length+1];
        if (length > 0)
            System.arraycopy(filters,0,newFilters,0,length);
        newFilters[length] = new InputFilter.LengthFilter(item.getMaxInput());
        editText.setFilters(newFilters);

        // Cached here for validate.
        necessary = item.isNecessary();
        if (!TextUtils.isEmpty(item.getDefaultInput())){
            // Default text is set before the watcher is added, so loading it neither rewrites the
            // bean nor calls the change listener.
            editText.setText(item.getDefaultInput());
            countView.setText(getContext().getString(R.string.form_multiline_input_count,editText.getText().length(),item.getMaxInput()));
        }
        if (item.isEditable()){//可以编辑
            editText.setEnabled(true);

            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Keeps the bean's default input in step with the field on every keystroke, so
                    // the bean always holds the latest text.
                    item.setDefaultInput(s.toString());
                    // The listener stays null until setUserInputValueChangeListener is called.
                    if (changeListener != null){
                        changeListener.onValueChanged(s.toString());
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // afterTextChanged sees the final text, e.g. "hello" with a max of 200 formats
                    // the counter with 5 and 200.
                    countView.setText(getContext().getString(R.string.form_multiline_input_count,s.length(),item.getMaxInput()));
                }
            });
        }else {//只可以查看
            editText.setEnabled(false);
        }

    }

    @Override
    protected void setUserInputValueChangeListener(ValueChangeListener listener) {
        this.changeListener = listener;
    }

    @Override
    protected boolean validate() {
        // Optional items always pass; a required item fails on empty text and shows its hint as a
        // toast.
        if (necessary){
            String text = editText.getText().toString();
            if (TextUtils.isEmpty(text)){
                ToastUtils.showToastDuration(itemBean.getHint(),Toast.LENGTH_SHORT);
            }
            return !(TextUtils.isEmpty(text));
        }else {
            return true;
        }
    }

    @Override
    protected String getInput() {
        return editText.getText().toString();
    }
}
