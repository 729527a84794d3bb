/*
 * Implements the crop picking row as an input field. bindData shows the label, the hint and the
 * default crop, and keeps that default in cropInfo. When the row is editable, a tap opens
 * SelectCropActivity through launchSelectCrop. onActivityResult replaces cropInfo with the picked
 * crop and writes its name straight into valueView, with no submitValue step. validate checks that
 * shown text together with cropInfo's fields, and getInput returns cropInfo.
 */
package com.jalmetro.common.common.form.itemview.choosecropview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalmetro.common.R;
import com.jalmetro.common.common.agis.geo.ToastUtils;
import com.jalmetro.common.common.form.BaseFormItemView;
import com.jalmetro.common.common.form.databean.ChooseCropItemBean;
import com.jalmetro.common.common.selectcrop.data.bean.CropInfoBean;
import com.jalmetro.common.common.selectcrop.view.SelectCropActivity;
import com.jalmetro.common.common.utils.AppLog;

public class ChooseCropInputView extends BaseFormItemView<ChooseCropItemBean> {
    private Context context;

    private ChooseCropItemBean itemBean;
    private TextView labelView, valueView;
    /**
     * Copied from the bean in bindData and read by validate.
     */
    private boolean necessary;
    private ValueChangeListener<String> listener;
    private RelativeLayout layout;
    private ChooseCropItemBean.CropInfoBean cropInfo;


    public ChooseCropInputView(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void bindData(ChooseCropItemBean itemBean) {

        LayoutInflater.from(getContext()).inflate(R.layout.choose_crop_input, this);

        layout = (RelativeLayout) findViewById(R.id.mChooseCropRelativeLayout);
        valueView = (TextView) findViewById(R.id.mCropInfoText);
        labelView = (TextView) findViewById(R.id.mChooseCropLeftText);
        labelView.setText(itemBean.getLabel());
        valueView.setHint(itemBean.getHint());

        this.itemBean = itemBean;

        necessary = itemBean.isNecessary();
        // The default crop is shown and kept as the input, so validate and getInput see it.
        cropInfo = itemBean.getDefaultInput();
        if (cropInfo != null) {
            valueView.setText(cropInfo.getCropName());
        }
        // Non-editable rows stay disabled and get no click listener, so the selection screen
        // cannot be opened from them.
        if (itemBean.isEditable()) {
            layout.setEnabled(true);
            layout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    launchSelectCrop();
                }
            });
        } else {
            layout.setEnabled(false);
        }
    }

    @Override
    protected void setUserInputValueChangeListener(ValueChangeListener listener) {

        this.listener = listener;
    }

    @Override
    protected boolean validate() {

        boolean valid = false;
        // A shown name is not enough on its own. cropInfo must be non-null, with a non-empty name
        // and small image URL, and a price and id above zero. For example, a default crop whose id
        // is 0 fails and shows the chooescropciew_toast string.
        if (necessary) {
            if (TextUtils.isEmpty(valueView.getText().toString())) {
                ToastUtils.showToastDuration(itemBean.getHint(), 0);
            } else if (cropInfo != null && !TextUtils.isEmpty(cropInfo.getCropName()) && !TextUtils.isEmpty(cropInfo.getPlantsSmallUrl()) && !(0 >= cropInfo.getCropPrice()) && !(0 >= cropInfo.getId())) {
                valid = true;
            } else {
                ToastUtils.showToastDuration(context.getString(R.string.chooescropciew_toast), 0);
            }
        } else {
            // Optional rows pass even with nothing chosen, in which case getInput returns null.
            return true;
        }

        return valid;
    }

    @Override
    protected Object getInput() {
        // Returns the last picked crop, else the default one, or null if there is neither.
        if (cropInfo == null) {
            return null;
        } else {
            return cropInfo;
        }
    }

    /**
     * 启动选择作物页面
     */
    private void launchSelectCrop() {

        // Same extras as the detail row. The request code 2073 must match the check in
        // onActivityResult.
        Intent intent = new Intent(context, SelectCropActivity.class);

        intent.putExtra("title_name", context.getString(R.string.title_layout_choose_crop_title));
        intent.putExtra("titleLayout", R.layout.title_layout);
        intent.putExtra("titleRightId", R.id.mNextTextView);
        intent.putExtra("titleNameId", R.id.mTitleText);
        intent.putExtra("titleLeftBackId", R.id.titleLeftImage);
        intent.putExtra("titleRightText;", context.getString(R.string.title_layout_cancle));
        intent.putExtra("selectCropUrl", "http://api.crops.example/" + context.getString(R.string.choose_crop_request_url));
        startIntentForResult(intent, 2073);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only a successful result for request 2073 is handled. A cancel keeps the previous or
        // default crop.
        if (2073 == requestCode && Activity.RESULT_OK == resultCode) {
            CropInfoBean.LevelCropsListBean cropInfoBean = (CropInfoBean.LevelCropsListBean) data.getSerializableExtra("request_selectcrop");

            // A null extra leaves both cropInfo and the shown text as they were.
            if (cropInfoBean != null) {
                // A fresh bean replaces the stored one, so the default object read in bindData is
                // not modified.
                cropInfo = new ChooseCropItemBean.CropInfoBean();
                cropInfo.setCropName(cropInfoBean.getCropName());
                cropInfo.setCropPrice(cropInfoBean.getCropPrice());
                cropInfo.setId(cropInfoBean.getId());
                cropInfo.setPlantsSmallUrl(cropInfoBean.getPlantsSmallUrl());
                // The shown name and cropInfo are updated together, and validate relies on both.
                valueView.setText(cropInfo.getCropName());
                AppLog.info("mCropInfoBean", "mCropInfoBean :" + cropInfo.toString());
            }
        }
    }
}
