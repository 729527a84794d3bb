/*
 * Shows one multi-line text form item as read-only text and, when the item is editable, opens
 * LineEditorActivity to change it. bindData fills the title and value and wires the click.
 * openEditor packs layout ids, the label, the text and the length limit into an intent sent with
 * request code 3. onActivityResult passes the returned text through submitValue and updates the
 * shown text and the bean only on a pass. The static inputChecker goes to the editor and reads the
 * static currentItem, so currentItem must hold this view's item whenever the editor is launched.
 */
package com.jalmetro.common.common.form.itemview.multilineview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalmetro.common.R;
import com.jalmetro.common.common.form.BaseFormItemView;
import com.jalmetro.common.common.form.databean.MultiLineFormItemBean;
import com.jalmetro.common.common.modification.ModificationSource;
import com.jalmetro.common.common.modification.activity.LineEditorActivity;

public class MultiLineFormDetailView extends BaseFormItemView<MultiLineFormItemBean> {

    // 校验器为静态对象，通过静态字段读取当前表单项
    private static MultiLineFormItemBean currentItem;

    /**
     * This view's own item, used to restore currentItem before launching the editor and updated
     * with accepted results.
     */
    private MultiLineFormItemBean boundItem;

    private RelativeLayout containerLayout;
    private TextView titleView;
    private TextView valueView;
    private Context context;

    /**
     * Returns Option(1, hint) only when the current item is required and the text is empty; every
     * other case gives Option(0,0).
     */
    private static ModificationSource inputChecker = new ModificationSource() {
        @Override
        public Option find(String modificationData) {
            if (currentItem.isNecessary()){
                if (TextUtils.isEmpty(modificationData)){
                    return new Option(1,currentItem.getHint());
                }else {
                    return new Option(0,0);
                }
            }else {
                return new Option(0,0);
            }
        }
    };
    private ValueChangeListener<String> changeListener;

    public MultiLineFormDetailView(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void bindData(final MultiLineFormItemBean item) {
        LayoutInflater.from(getContext()).inflate(R.layout.multi_line_text_detail,this);
        containerLayout = (RelativeLayout) findViewById(R.id.mMultiLineLinearLayout);
        titleView = (TextView) findViewById(R.id.mMultiLinePromptTitle);
        valueView = (TextView) findViewById(R.id.mMultiLineText);
        titleView.setText(item.getLabel());//文本标题
        currentItem = item;
        boundItem = item;
        if (item.isEditable()){//可以编辑
            containerLayout.setEnabled(true);
            containerLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    openEditor();
                }
            });
        }else {//只可以查看
            containerLayout.setEnabled(false);
        }
        // Set before setText so the filter also trims the default text to maxInput characters.
        valueView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(item.getMaxInput())});
        valueView.setText(item.getDefaultInput());
    }

    @Override
    protected void setUserInputValueChangeListener(ValueChangeListener listener) {
        this.changeListener = listener;
    }

    @Override
    protected boolean validate() {
        return false;
    }

    @Override
    protected Object getInput() {
        return null;
    }

    private void openEditor(){
        // Another instance may have bound since this one, so currentItem is reset to this view's
        // item before inputChecker is sent.
        currentItem = boundItem;
        Intent intent = new Intent(context, LineEditorActivity.class);
        intent.putExtra("titleLayout",R.layout.title_layout);
        intent.putExtra("titleLeftBackId",R.id.titleLeftImage);
        intent.putExtra("titleRightId",R.id.mNextTextView);
        intent.putExtra("titleNameId",R.id.mTitleText);
        intent.putExtra("title_name",currentItem.getLabel());
        // The starting text is cut to the limit, e.g. a maxInput of 5 and a default of "abcdefg"
        // send "abcde"; empty or short text goes unchanged.
        if (!TextUtils.isEmpty(currentItem.getDefaultInput())&&currentItem.getDefaultInput().length()>currentItem.getMaxInput()){
            intent.putExtra("textValue",currentItem.getDefaultInput().substring(0,currentItem.getMaxInput()));
        }else {
            intent.putExtra("textValue",currentItem.getDefaultInput());
        }
        intent.putExtra("mInputMAX",currentItem.getMaxInput());
        intent.putExtra("inutValidityChecker",inputChecker);

        // Request code 3 must match the check in onActivityResult.
        startIntentForResult(intent,3);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results, missing data and other request codes are ignored.
        if (3 == requestCode && Activity.RESULT_OK == resultCode && data != null){
            final String text = data.getStringExtra("textValue");
            // The display and the bean change only if submitValue reports a pass, so a rejected
            // value leaves the old text in both.
            submitValue(text, new BooleanCallback() {
                @Override
                public void onResult(boolean isPass) {
                    if (isPass){
                        valueView.setText(text);
                        boundItem.setDefaultInput(text);
                    }
                }
            });

        }
    }
}
