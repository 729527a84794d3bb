/*
 * Shows a single-line form value as read-only text and, when the bean is editable, lets a tap open
 * LineEditorActivity to change it. bindData fills the label and value and stores the bean in the
 * static pendingBean. openEditor sends the label, current text and input limits to the editor,
 * along with the static inputValidator, which checks text against pendingBean using
 * SingleLineFormInputView's rules. The edited text comes back under request code 1 and is passed
 * to submitValue; the bean and the display change only if the submit succeeds.
 */
package com.jalmetro.common.common.form.itemview.singleline;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jalmetro.common.R;
import com.jalmetro.common.common.form.BaseFormItemView;
import com.jalmetro.common.common.form.databean.SingleLineFormItemBean;
import com.jalmetro.common.common.modification.ModificationSource;
import com.jalmetro.common.common.modification.activity.LineEditorActivity;

public class SingleLineFormDetailView extends BaseFormItemView<SingleLineFormItemBean>{


    /**
     * Validates text from the line editor with the same rules as the input form, against the bean
     * of the row that most recently opened the editor.
     */
    private static  ModificationSource inputValidator = new ModificationSource() {
        @Override
        public Option find(String text) {
            // The first Option argument is 0 for accepted text and 1 for rejected text; the
            // rejection toast comes from isValidInput itself.
            if(SingleLineFormInputView.isValidInput(text,pendingBean)){
                return new Option(0, 0);
            } else {
                return new Option(1, 0);
            }
        }
    };

    /**
     * Static so the static validator above can reach it; every bindData and openEditor call replaces it.
     */
    private static SingleLineFormItemBean pendingBean;


    /**
     * 标签文本显示控件
     */
    private TextView labelView;

    /**
     * 用户输入框控件
     */
    private TextView valueView;

    public SingleLineFormDetailView(Context context) {
        super(context);
    }


    @Override
    protected void bindData(final SingleLineFormItemBean bean) {
        LayoutInflater.from(getContext()).inflate(R.layout.form_singleline_detail_view, this);

        // The bean is stored here so the editor validator has a bean even before any row is
        // tapped.
        pendingBean = bean;

        labelView = (TextView) findViewById(R.id.form_singleline_detail_label);
        valueView = (TextView) findViewById(R.id.form_singleline_detail_input);

        labelView.setText(bean.getLabel());
        valueView.setText(bean.getDefaultInput());
        
        if(bean.isEditable()){
            this.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    openEditor();
                }
            });
        }
    }


    private void openEditor(){
        Intent intent = new Intent(getContext(), LineEditorActivity.class);
        // These extras pass layout and view ids for the editor's title bar; the trailing comments
        // name their roles.
        intent.putExtra("titleLayout",R.layout.title_layout);//标题
        intent.putExtra("titleLeftBackId",R.id.titleLeftImage);//返回
        intent.putExtra("titleRightId",R.id.mNextTextView);//确认
        intent.putExtra("titleNameId",R.id.mTitleText);//名称

        intent.putExtra("title_name",data.getLabel());
        intent.putExtra("textValue", data.getDefaultInput());

        // isValidInput treats maxInput as a value bound for numeric fields (type 1), not a length,
        // so it is sent as a length limit only for text fields.
        if(data.getInputType() == 1){
            intent.putExtra("inputType",InputType.TYPE_CLASS_NUMBER);
        }else {
            intent.putExtra("mInputMAX",data.getMaxInput());
        }

        // Set again because bindData on another row may have replaced the shared static since this
        // row was bound.
        pendingBean = data;
        intent.putExtra("inutValidityChecker", inputValidator);
        // Request code 1 is matched by the case in onActivityResult.
        startIntentForResult(intent,1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode){
            case 1:
                if(resultCode==Activity.RESULT_OK){
                    final String value = data.getStringExtra("textValue");
                    // The display and the bean change only when the submit reports success, so a
                    // rejected value leaves the old text shown.
                    submitValue(value, new BooleanCallback() {
                        @Override
                        public void onResult(boolean result) {
                            if(result){
                                valueView.setText(value);
                                // Qualified with this because the parameter named data (the result
                                // Intent) shadows the inherited bean field.
                                SingleLineFormDetailView.this.data.setDefaultInput(value);
                            }
                        }
                    });
                }

                break;
        }

    }

    @Override
    protected void setUserInputValueChangeListener(ValueChangeListener listener) {
        //TODO 查看详情时，不允许修改
    }

    @Override
    protected boolean validate() {
        return false;
    }

    @Override
    protected Object getInput() {
        return null;
    }
}
