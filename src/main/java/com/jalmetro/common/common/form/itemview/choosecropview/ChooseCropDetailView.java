/*
 * Renders one form row for picking a crop. bindData inflates the layout, fills in the label, the
 * hint and any default crop name, and in editable mode makes the row clickable so that
 * launchSelectCrop opens SelectCropActivity. The picked crop comes back through onActivityResult
 * under request code 2073. It is copied into the cropInfo field and handed to submitValue, and the
 * shown name changes only when that callback reports true. validate and getInput both read
 * cropInfo, so their results depend on onActivityResult having stored a pick.
 */
package com.jalmetro.common.common.form.itemview.choosecropview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalmetro.common.R;
import com.jalmetro.common.common.agis.geo.ToastUtils;
import com.jalmetro.common.common.form.BaseFormItemView;
import com.jalmetro.common.common.form.databean.ChooseCropItemBean;
import com.jalmetro.common.common.selectcrop.data.bean.CropInfoBean;
import com.jalmetro.common.common.selectcrop.view.SelectCropActivity;
import com.jalmetro.common.common.utils.AppLog;

public class ChooseCropDetailView extends BaseFormItemView<ChooseCropItemBean> {

    private ChooseCropItemBean itemBean;
    /**
     * Assigned only in onActivityResult, so it stays null until the user has picked a crop on the
     * selection screen.
     */
    private ChooseCropItemBean.CropInfoBean cropInfo;
    private Context context;
    private TextView labelView, valueView;
    private RelativeLayout layout;
    private ImageView arrowView;
    public ChooseCropDetailView(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void bindData(ChooseCropItemBean itemBean) {

        // Inflates the row layout with this view as parent, so the findViewById lookups below find
        // its children.
        LayoutInflater.from(getContext()).inflate(R.layout.choose_crop_detail, this);

        layout = (RelativeLayout) findViewById(R.id.mChooseCropDetailRelativeLayout);
        arrowView = (ImageView) findViewById(R.id.mCropDetailInfoRightArrow);
        labelView = (TextView) findViewById(R.id.mChooseCropDetailLeftText);
        valueView = (TextView) findViewById(R.id.mCropDetailInfoText);

        this.itemBean = itemBean;

        labelView.setText(itemBean.getLabel());
        valueView.setHint(itemBean.getHint());
        if (itemBean == null) {
            AppLog.info("ChooseCropDetailView", "ChooseCropItemBean is null");
        } else {
            if (itemBean.isEditable()) {

                layout.setEnabled(true);
                arrowView.setVisibility(VISIBLE);

                // The cast needs valueView's parent to be a LinearLayout, or it throws
                // ClassCastException. The 10-pixel right margin leaves room for the visible arrow.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) valueView.getLayoutParams();
                layoutParams.setMargins(0, 0, 10, 0);
                valueView.setLayoutParams(layoutParams);


                // Only editable rows get this listener. The tap starts the selection screen, and
                // its answer arrives later in onActivityResult.
                layout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        launchSelectCrop();
                    }
                });
            } else {

                layout.setEnabled(false);
                arrowView.setVisibility(GONE);

                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) valueView.getLayoutParams();
                // With the arrow gone, the value gets a wider 30-pixel right margin instead of 10.
                layoutParams.setMargins(0, 0, 30, 0);
                valueView.setLayoutParams(layoutParams);
            }

            // The default crop only sets the shown text. This local is separate from the cropInfo
            // field that validate and getInput read.
            ChooseCropItemBean.CropInfoBean cropInfo = itemBean.getDefaultInput();
            if (cropInfo != null) {
                valueView.setText(cropInfo.getCropName());
            }
        }
    }

    @Override
    protected void setUserInputValueChangeListener(ValueChangeListener listener) {

    }

    @Override
    protected boolean validate() {
        // A necessary row passes only if text is shown and cropInfo has a non-empty name, a
        // non-empty small image URL, and a price and id above zero; !(0 >= x) means x > 0. For
        // example, a price of 0 fails and shows the chooescropciew_toast string.
        boolean valid = false;
        if (itemBean.isNecessary()) {
            if (TextUtils.isEmpty(valueView.getText().toString())) {
                ToastUtils.showToastDuration(itemBean.getHint(), 0);
            } else if (!TextUtils.isEmpty(cropInfo.getCropName()) && !TextUtils.isEmpty(cropInfo.getPlantsSmallUrl()) && !(0 >= cropInfo.getCropPrice()) && !(0 >= cropInfo.getId())) {
                valid = true;
            } else {
                ToastUtils.showToastDuration(context.getString(R.string.chooescropciew_toast), 0);
            }
        } else {
            // Optional rows always pass, whatever is shown.
            return true;
        }
        return valid;
    }

    @Override
    protected Object getInput() {
        // Returns the crop stored by the last accepted result, or null before any pick.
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

        // The extras pass the title bar layout and its view ids, plus the request URL for the
        // selection screen. 2073 is the request code that onActivityResult matches.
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

        // Results with another request code, or cancelled ones, are ignored.
        if (2073 == requestCode && Activity.RESULT_OK == resultCode) {
            // The extra must hold a LevelCropsListBean. Its four fields are copied into a new
            // ChooseCropItemBean.CropInfoBean, the type this form returns.
            CropInfoBean.LevelCropsListBean cropInfoBean = (CropInfoBean.LevelCropsListBean) data.getSerializableExtra("request_selectcrop");
            if (cropInfoBean != null) {
                cropInfo = new ChooseCropItemBean.CropInfoBean();
                cropInfo.setCropName(cropInfoBean.getCropName());
                cropInfo.setCropPrice(cropInfoBean.getCropPrice());
                cropInfo.setId(cropInfoBean.getId());
                cropInfo.setPlantsSmallUrl(cropInfoBean.getPlantsSmallUrl());

            }
            // Runs even when the extra was null, and then submits the previous cropInfo. The shown
            // name is updated only on a true result.
            submitValue(cropInfo, new BooleanCallback() {
                @Override
                public void onResult(boolean result) {
                    if (result) {
                        valueView.setText(cropInfo.getCropName());
                    }
                }
            });
        }
    }
}
