/*
 * Provides an editable single-line form field backed by an EditText. bindData applies the bean's
 * label, hint, enabled state, default text and input limits. Every text change is written straight
 * back into the bean's default input, so validate and getInput read the bean rather than the
 * widget. The static isValidInput also serves the detail view's editor validator, and it shows a
 * toast naming the first rule that fails. A default equal to FORM_SUBMITTER_TAG stands for the
 * current user: the user name is looked up from the stored userId both for display and in
 * getInput.
 */
package com.jalmetro.common.common.form.itemview.singleline;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.TextView;

import com.jalmetro.common.R;
import com.jalmetro.common.base.BaseApplication;
import com.jalmetro.common.common.agis.geo.ToastUtils;
import com.jalmetro.common.common.form.BaseFormItemView;
import com.jalmetro.common.common.form.databean.SingleLineFormItemBean;
import com.jalmetro.common.common.utils.AccountInfo;
import com.jalmetro.common.common.utils.NumberParser;
import com.jalmetro.common.common.utils.Preferences;

public class SingleLineFormInputView extends BaseFormItemView<SingleLineFormItemBean>{


    /**
     * 标签文本显示控件
     */
    private TextView labelView;

    /**
     * 用户输入框控件
     */
    private EditText inputView;

    /**
     * 用户输入改变时的监听器
     */
    private ValueChangeListener<String> changeListener;

    public SingleLineFormInputView(Context context) {
        super(context);
    }

    @Override
    protected void bindData(final SingleLineFormItemBean bean) {
        LayoutInflater.from(getContext()).inflate(R.layout.form_singleline_input_view,this);

        labelView = (TextView) findViewById(R.id.form_singleline_label);
        inputView = (EditText) findViewById(R.id.form_singleline_input);


        labelView.setText(bean.getLabel());
        if(!TextUtils.isEmpty(bean.getHint())){
            inputView.setHint(bean.getHint());
        }

        if(!bean.isEditable()){
            inputView.setEnabled(false);
        }

        if(!TextUtils.isEmpty(bean.getDefaultInput())){
            // The watcher is added only after this setText, so the bean keeps the submitter tag
            // instead of the displayed name, and getInput resolves the tag again. If the user
            // edits the text, the tag is replaced.
            if(SingleLineFormItemBean.FORM_SUBMITTER_TAG.equals(bean.getDefaultInput())){
                String userId = Preferences.createDefault(BaseApplication.getInstance()).getString("userId",null);
                AccountInfo accountInfo = AccountInfo.getInstance(userId);
                inputView.setText(accountInfo.getUserName());
            }else {
                inputView.setText(bean.getDefaultInput());
            }
        }

        // Numeric fields get no length filter because their maxInput is a value bound checked in
        // isValidInput.
        if(bean.getInputType() == 1){
            inputView.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else {
            inputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(bean.getMaxInput())});
        }

        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The bean is updated on every change, before the listener is told, so a listener
                // reading the bean sees the new text.
                bean.setDefaultInput(s.toString());
                if (changeListener != null) {
                    changeListener.onValueChanged(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


    }

    @Override
    protected void setUserInputValueChangeListener(ValueChangeListener listener) {
        this.changeListener = listener;
    }

    @Override
    protected boolean validate() {
        String inputText = data.getDefaultInput();
         return isValidInput(inputText,data);
    }


    /**
     * Empty text passes unless the field is necessary. Each bound is applied only when it is above
     * zero, so 0 means no limit. Example with min 10 and max 100 on a numeric field: "5" fails as
     * too small, "150" fails as too large, and "50" passes.
     */
    public static boolean isValidInput(String inputText , SingleLineFormItemBean bean){
        //非空验证
        if(TextUtils.isEmpty(inputText)){
            if(bean.isNecessary()) {
                ToastUtils.showToast("请输入" + bean.getLabel());
                return false;
            }else {
                return true;
            }
        }

        if(bean.getInputType()== 1){
            // -1 is passed as the fallback argument, so with min 10, "abc" parses to -1 and is
            // rejected as too small.
            long number = NumberParser.parseLong(inputText, -1L);
            if (bean.getMinInput() > 0
                    && number < bean.getMinInput()) {
                ToastUtils.showToast("数字小了");
                return false;
            } else if (bean.getMaxInput() > 0
                    && number > bean.getMaxInput()) {
                ToastUtils.showToast("数字大了");
                return false;
            }
        } else {
            // For text fields the bounds are character counts. With min 2 and max 5, "a" fails as
            // too short and "abcdef" as too long.
            if (bean.getMinInput() > 0
                    && inputText.length() < bean.getMinInput()) {
                ToastUtils.showToast("字数少了");
                return false;
            }
            if (bean.getMaxInput() > 0
                    && inputText.length() > bean.getMaxInput()) {
                ToastUtils.showToast("字数多了");
                return false;
            }
        }

        return true;
    }


    @Override
    protected String getInput() {
        // An empty input returns null rather than an empty string.
        if(SingleLineFormItemBean.FORM_SUBMITTER_TAG.equals(data.getDefaultInput())){
            String userId = Preferences.createDefault(BaseApplication.getInstance()).getString("userId",null);
            AccountInfo accountInfo = AccountInfo.getInstance(userId);
            return accountInfo.getUserName();
        }else {
            return TextUtils.isEmpty(data.getDefaultInput()) ? null : data.getDefaultInput();
        }
    }
}
