/*
 * Shows a multi-select form item as one row whose value is the chosen options joined by commas,
 * and opens FormMultiSelectActivity to change them. bindData renders the bean's default options
 * and wires the row click. openSelector sends the whole bean with request code 4096.
 * onActivityResult stores the returned list and, when it is non-empty, applySelection notifies the
 * listener and runs submitValue, writing the list back to the bean and the label only on a pass.
 * validate and getInput use selectedOptions, which is set only by a selector result.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalmetro.common.R;
import com.jalmetro.common.common.agis.geo.ToastUtils;
import com.jalmetro.common.common.form.BaseFormItemView;
import com.jalmetro.common.common.form.databean.MultiSelectFormItemBean;
import com.jalmetro.common.common.form.multiselectactivity.data.bean.MultiSelectOptionsData;
import com.jalmetro.common.common.form.multiselectactivity.view.FormMultiSelectActivity;

import java.util.ArrayList;

public class MultiSelectFormDetailView extends BaseFormItemView<MultiSelectFormItemBean> {

    private RelativeLayout containerLayout;
    private TextView titleView;
    private TextView valueView;
    private ImageView arrowView;
    /**
     * Null until the selector returns; default options shown at bind are not copied here, so
     * validate fails until the user picks.
     */
    private ArrayList<MultiSelectOptionsData.MultiSelectOptions> selectedOptions;
    private ValueChangeListener changeListener;
    private MultiSelectFormItemBean itemBean;
    private Context context;

    public MultiSelectFormDetailView(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void bindData(final MultiSelectFormItemBean item) {
        LayoutInflater.from(getContext()).inflate(R.layout.multi_select_layout,this);
        titleView = (TextView) findViewById(R.id.mTvTitle);//标题
        valueView = (TextView) findViewById(R.id.mTvSelectValue);//内容
        arrowView = (ImageView) findViewById(R.id.mIvRightArrow);//箭头选择
        containerLayout = (RelativeLayout) findViewById(R.id.mLlParentLayout);
        valueView.setHint(TextUtils.isEmpty(item.getHint())?"":item.getHint()); // 设置提示
        titleView.setText(TextUtils.isEmpty(item.getLabel())?"":item.getLabel()); //设置文本标题
        String valueString = "";
        // getDefaultInput() and each option's getEditAttribute() must be non-null, as both are
        // used without a check. Each option adds its typed input when isShowInput is true and its
        // show text otherwise, followed by a comma.
        for (MultiSelectOptionsData.MultiSelectOptions tmp : item.getDefaultInput()){
            MultiSelectOptionsData.MultiSelectOptions.EditAttribute editAttribute = tmp.getEditAttribute();
            if (!editAttribute.isShowInput()){
                valueString += tmp.getShowText() + ",";
            }else {
                valueString += editAttribute.getInput() + ",";
            }
        }
        // An empty default list yields "", which setTvSelectValue skips, leaving the hint visible.
        setTvSelectValue(valueString);
        arrowView.setVisibility(item.isEditable()?View.VISIBLE:View.INVISIBLE);
        if (item.isEditable()){//可以编辑
            valueView.setVisibility(View.VISIBLE);
            containerLayout.setEnabled(true);

        }else {
            containerLayout.setEnabled(false);
        }
        this.itemBean = item;
        // 监听整行的点击
        findViewById(R.id.mLlParentLayout).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing choice URL shows the dateErr toast even for read-only items; with a
                // URL, only editable items open the selector.
                if (!TextUtils.isEmpty(item.getChoiceUrl())) {
                    if (item.isEditable()) {//可以编辑
                        openSelector();
                    }
                } else {
                    ToastUtils.showToast(context.getString(R.string.dateErr));
                }
            }
        });
    }

    @Override
    protected void setUserInputValueChangeListener(ValueChangeListener listener) {
        this.changeListener = listener;
    }

    @Override
    protected boolean validate() {
        // Any null or empty selection fails, shows the select_isempty text followed by the label,
        // and returns false.
        if (selectedOptions != null && !selectedOptions.isEmpty() && selectedOptions.size() != 0){
            return true;
        }else {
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
        // The bean travels as a Serializable extra under "multiSelectFormItemBean"; 4096 must
        // match onActivityResult.
        startIntentForResult(intent,4096);

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode && data != null){
            if (4096 == requestCode) {
                // 选好的数据
                ArrayList<MultiSelectOptionsData.MultiSelectOptions> selectOptionList = (ArrayList<MultiSelectOptionsData.MultiSelectOptions>) data.getSerializableExtra("selectOptionList");
                // Assigned even when null or empty, so such a result clears the selection for
                // validate while the label keeps its old text.
                this.selectedOptions = selectOptionList;
                if (selectOptionList != null && !selectOptionList.isEmpty())
                    applySelection(selectOptionList);
            }
        }
    }

    /**
     * Drops the trailing comma the builders add, e.g. "A,B," becomes "A,B"; an empty string leaves
     * the view untouched.
     */
    private void setTvSelectValue(String result) {
        if (!TextUtils.isEmpty(result)) {
            valueView.setText(result.substring(0, result.length() - 1));
        }
    }

    private void applySelection(final ArrayList<MultiSelectOptionsData.MultiSelectOptions> options) {
        if (options == null)
            return;
        // The listener hears the new options before submitValue runs, so it is told even if the
        // submit later fails.
        if (changeListener != null){
            changeListener.onValueChanged(options);
        }
        submitValue(options, new BooleanCallback() {
            @Override
            public void onResult(boolean isPass) {
                if (isPass){
                    String valueString = "";
                    for (MultiSelectOptionsData.MultiSelectOptions tmp : options){
                        MultiSelectOptionsData.MultiSelectOptions.EditAttribute editAttribute = tmp.getEditAttribute();
                        if (!editAttribute.isShowInput()){
                            valueString += tmp.getShowText() + ",";
                        }else {
                            valueString += editAttribute.getInput() + ",";
                        }
                    }
                    // Only after a pass are the options stored in the bean, so a later
                    // openSelector sends them as the defaults.
                    itemBean.setDefaultInput(options);
                    setTvSelectValue(valueString);
                }
            }
        });
    }
}
