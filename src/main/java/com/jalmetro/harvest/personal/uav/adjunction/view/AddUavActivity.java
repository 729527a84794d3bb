/*
 * Screen for registering a new machine under an account. It collects brand and model, cutting
 * amplitude, flow meter id, up to four photos, a nameplate photo, plate number, factory date,
 * remarks and an owner, then hands all of them to the presenter on submit. Taps start child
 * screens with request codes 1 to 4, and onActivityResult writes their answers back into views and
 * fields. The submit handler reads those views and fields. The pictures list is shared by the grid
 * adapter, the image selector launch and savePhotos. selectingNameplate decides whether uploaded
 * paths become the nameplate or grid entries, and the model label's tag carries the chosen
 * brand/model bean.
 */
package com.jalmetro.harvest.personal.uav.adjunction.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.WorkerThread;
import android.support.v4.app.FragmentActivity;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmetro.common.common.aircraft.data.bean.UavBean;
import com.jalmetro.common.common.model.MulitLineEditorBean;
import com.jalmetro.common.common.model.SingleSelectionBean;
import com.jalmetro.common.common.modification.ModificationSource;
import com.jalmetro.common.common.modification.activity.ImageSelectorActivity;
import com.jalmetro.common.common.modification.activity.MultiLineEditorActivity;
import com.jalmetro.common.common.plot.data.PhotoDataSource;
import com.jalmetro.common.common.track.StatisticsTool;
import com.jalmetro.common.common.utils.DateUtils;
import com.jalmetro.common.common.utils.StringUtils;
import com.jalmetro.common.common.widget.DatePickerDialog;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.application.AccountSettings;
import com.jalmetro.harvest.base.BaseActivity;
import com.jalmetro.harvest.clientmanage.plot.view.PictureSelectorAdapter;
import com.jalmetro.harvest.personal.uav.adjunction.presenter.AdjunctionPresenter;
import com.jalmetro.harvest.personal.uav.adjunction.presenter.AdjunctionPresenterImpl;
import com.jalmetro.harvest.personal.uav.data.HarvestUavDataRepository;
import com.jalmetro.harvest.management.RoleManager;
import com.jalmetro.harvest.management.invite.view.InviteWorkActivity;
import com.jalmetro.harvest.util.AppUtils;
import com.jalmetro.harvest.util.errormessage.ErrorMessages;
import com.jalmetro.harvest.widget.FlowMeterTipDialog;
import com.jalmetro.harvest.widget.MessageDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class AddUavActivity extends BaseActivity implements View.OnClickListener, AddUavView {

    @BindView(R.id.ll_uav_brand_model_number)
    protected LinearLayout mLlUavBrandModelNumber;
    @BindView(R.id.tv_uav_brand_model_number)
    protected TextView mTvUavBrandModelNumber;
    @BindView(R.id.car_plat_number)
    protected EditText mCarPlatNumber;
    @BindView(R.id.cutting_amplitude)
    protected EditText mCuttingAmplitude;
    @BindView(R.id.et_uav_flow_meter_id)
    protected EditText mEtUavFlowMeterId;
    @BindView(R.id.iv_uav_flow_meter_id_tip)
    protected ImageView mIvUavFlowMeterIdTip;
    @BindView(R.id.tv_uav_photo_label)
    protected TextView mTvUavPhotoLabel;
    @BindView(R.id.tv_uav_user)
    protected TextView mTvUavUser;
    @BindView(R.id.iv_uav_user_icon)
    protected ImageView mUavUserIcon;
    @BindView(R.id.gv_uav_photos)
    protected GridView mGvUavPhotos;
    @BindView(R.id.factory_data)
    protected TextView mFactoryData;
    @BindView(R.id.factory_data_select)
    protected ImageView mFactoryDataSelectIv;
    @BindView(R.id.ll_add_uav_user)
    protected LinearLayout mUavUserLayout;
    @BindView(R.id.mRemarks)
    protected EditText mRemarks;
    @BindView(R.id.next_textView)
    protected TextView mAddUav;
    @BindView(R.id.harvester_nameplate_photo)
    protected ImageView mHarvestNameplateImg;
    @BindView(R.id.harvester_nameplate_photo_layout_delete_btn)
    protected Button mHarvestNameplateBtn;
    @BindView(R.id.titleLeftImage)
    protected ImageView mTitleLeftImage;
    @BindView(R.id.title_text)
    protected TextView mTitleText;
    /**
     * Grid entries. An entry with only remoteUrl is an uploaded photo, and an entry with localPath
     * is counted as already selected. Built in initView, or taken from the saved state in
     * restoreState.
     */
    private ArrayList<PictureSelectorAdapter.PictureInfo> pictures;
    private AdjunctionPresenter presenter;
    /**
     * Address of the nameplate photo. It stays null until one is uploaded, goes back to null after
     * the delete dialog is confirmed, and is passed to submit as is.
     */
    private String nameplatePicturePath;
    /**
     * Routing switch for the image flow. It must be set before launchImageSelector runs, because
     * both that method and savePhotos read it. A nameplate tap sets it true and the grid's add
     * button sets it false.
     */
    private boolean selectingNameplate;

    // 用户ID
    private String userId;

    // 用户名
    private String userName;

    /**
     * Used as the validator for the second editor row (model). Empty text gives an Option with
     * code 1 and a message, and anything else gives Option(0, 0). Being static, one instance is
     * shared by every activity instance.
     */
    private static ModificationSource modelValidator = new ModificationSource() {
        @Override
        public Option find(String text) {
            if (TextUtils.isEmpty(text)) {
                return new Option(1, "收割机型号不能为空");
            }
            return new Option(0, 0);
        }
    };

    /**
     * Same check as modelValidator, but attached to the first editor row (manufacturer) in
     * openMultiLineEditor.
     */
    private static ModificationSource manufacturerValidator = new ModificationSource() {
        @Override
        public Option find(String text) {
            if (TextUtils.isEmpty(text)) {
                return new Option(1, "生产厂商不能为空");
            }
            return new Option(0, 0);
        }
    };

    /**
     * The presenter field stays null until this or attachPresenter runs. Clicks and activity
     * results call it without checks, so it must be set before the user can interact.
     */
    @Override
    public void setPresenter(AdjunctionPresenter presenter) {
        attachPresenter((AdjunctionPresenter) presenter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores only when the system recreated the activity. The picture adapter is then built
        // from whatever list pictures holds at this point.
        if (null != savedInstanceState) {
            restoreState(savedInstanceState);
        }
        setupPictureAdapter();

    }

    /**
     * Reads back the keys written by onSaveInstanceState. The model tag is the Parcelable bean, so
     * submit and the picker's default selection keep working after recreation.
     */
    private void restoreState(Bundle savedInstanceState) {
        if (null == savedInstanceState) {
            return;
        }
        //机型号
        mTvUavBrandModelNumber.setText(savedInstanceState.getString("saveBrandModelNumberName"));
        mTvUavBrandModelNumber.setTag(savedInstanceState.getParcelable("saveBrandModelNumber"));
        pictures = savedInstanceState.getParcelableArrayList("saveShowPicture");
        nameplatePicturePath = savedInstanceState.getString("saveShowNameplatePicture");
        // The delete button and the preview only appear when a nameplate path was saved; otherwise
        // the placeholder image stays.
        if (!TextUtils.isEmpty(nameplatePicturePath)) {
            mHarvestNameplateBtn.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(nameplatePicturePath, mHarvestNameplateImg);
        }
        selectingNameplate = savedInstanceState.getBoolean("saveIsSelectHarvestNameplatePicture");
        mCuttingAmplitude.setText (savedInstanceState.getString("save_cutting_amplitude"));

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A null getText() is saved as an empty string, so restoreState never sets a null label.
        outState.putString("saveBrandModelNumberName", mTvUavBrandModelNumber.getText() == null ? "" : mTvUavBrandModelNumber.getText().toString());
        // The tag is null or a bean set in onActivityResult, and this cast needs it to be
        // Parcelable for the bundle.
        outState.putParcelable("saveBrandModelNumber", (Parcelable) mTvUavBrandModelNumber.getTag());
        outState.putParcelableArrayList("saveShowPicture", this.pictures);
        outState.putString("saveShowNameplatePicture", nameplatePicturePath);
        outState.putBoolean("saveIsSelectHarvestNameplatePicture", selectingNameplate);
        outState.putString("save_cutting_amplitude", mCuttingAmplitude.getText() == null ? "" : mCuttingAmplitude.getText().toString());


    }


    @Override
    protected void initView() {
        mTitleText.setText(R.string.add_uav);
        mAddUav.setVisibility(View.VISIBLE);
        mAddUav.setText(R.string.uav_commit);

        // 设置用户名
        mTvUavUser.setText(AccountSettings.getInstance().getUserName());

        // set textview style
        SpannableString spanString = new SpannableString(getString(R.string.uav_photo));
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#999999"));
        // Characters from index 5 to the end are shown grey and at 80% size, and the first five
        // keep the label's normal style. Both spans use the same range.
        spanString.setSpan(span, 5, spanString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.8f); // 0.8f是一个比例
        spanString.setSpan(sizeSpan, 5, spanString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mTvUavPhotoLabel.setText(spanString);


        // The presenter instance is not stored here. The field is only filled through setPresenter
        // or attachPresenter.
        new AdjunctionPresenterImpl(new HarvestUavDataRepository(this), this, new PhotoDataSource(this, 1280, 950, 300));

        pictures = new ArrayList<PictureSelectorAdapter.PictureInfo>();
        mTitleLeftImage.setOnClickListener(this);
        mAddUav.setOnClickListener(this);
        mLlUavBrandModelNumber.setOnClickListener(this);
        mIvUavFlowMeterIdTip.setOnClickListener(this);
        mHarvestNameplateImg.setOnClickListener(this);
        mHarvestNameplateBtn.setOnClickListener(this);

        mFactoryDataSelectIv.setOnClickListener(this);
        mFactoryData.setOnClickListener(this);

        // Replaces any filters set on this field in the layout with the single amplitude filter.
        mCuttingAmplitude.setFilters(new InputFilter[]{amplitudeFilter});

        /**
         * 判断当前身份，如果是技工，则无法选中他人名下，只能添加到自己名下
         */
        if (RoleManager.getInstance().isBossPermitted()) {
            mUavUserLayout.setOnClickListener(this);
        } else {
            mUavUserIcon.setImageDrawable(null);
        }
    }

    /**
     * 切割幅度过滤器
     */
    private InputFilter amplitudeFilter = new InputFilter() {

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // A leading "." into an empty field becomes "0.", so the value never starts with the
            // separator.
            if (source.toString().equals(".") && dest.toString().length() == 0) {
                return "0.";
            }
            // After a lone "0", only "." is allowed, which blocks values like "05".
            if (dest.toString().equals("0") && !source.toString().equals(".")) {
                return "";
            }
            //已经存在小数点的情况下，只能输入数字
            if (dest.toString().contains(".")) {
                if (source.toString().equals(".")) {
                    return "";
                }
            }
            // For "12." split drops the trailing empty part and yields one element, hence the
            // length check below before reading the fraction.
            String[] sp = dest.toString().split("\\.");
            if (dest.toString().contains(".")) {
                // Two decimals already present means no further characters are accepted.
                if (sp.length > 1 && sp[1].length() == 2) {
                    return "";
                }

            } else {
                if (!source.toString().equals(".")) {
                    // Without a separator, a two-digit integer part accepts only ".".
                    if (sp[0].length() == 2) {
                        return "";
                    }
                }
            }
            return null;
        }
    };

    /**
     * Grid mode passes the paths already picked locally and limits new picks to the slots not
     * taken by uploaded entries. Example: three uploaded entries with no localPath give photoPaths
     * empty and a maximum of 4 - (3 - 0) = 1. Nameplate mode always allows exactly one.
     */
    private void launchImageSelector() {
        Bundle bundle = new Bundle();
        if (!selectingNameplate) {
            List<String> photoPaths = new ArrayList<String>();
            for (PictureSelectorAdapter.PictureInfo pictureInfo : pictures) {
                if (!TextUtils.isEmpty(pictureInfo.localPath)) {
                    photoPaths.add(pictureInfo.localPath);
                }
            }

            bundle.putStringArrayList("selectedImages", (ArrayList<String>) photoPaths);
            // 只能选择剩余未上传数量的图片
            bundle.putInt("resultImagesNumMax", 4 - (pictures.size() - photoPaths.size()));
        } else {
            bundle.putInt("resultImagesNumMax", 1);
        }
        Intent intent = new Intent();
        intent.setClass(this, ImageSelectorActivity.class);
        // 加载失败图片、加载中图片标示
        bundle.putInt("holderImgOnLoading", R.mipmap.logo);
        bundle.putInt("holderImgOnFailure", R.mipmap.logo);
        intent.putExtras(bundle);
        // Request code 1 is handled in onActivityResult, which passes the newly selected images to
        // presenter.uploadPhotos.
        startActivityForResult(intent, 1);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_add_uav);
        // Binding must follow setContentView, because the @BindView fields are looked up in the
        // inflated layout.
        ButterKnife.bind(this);
    }


    /**
     * Changes the shared list first, then asks the grid's adapter to redraw. The position comes
     * from the adapter's delete callback.
     */
    private void removePicture(int position) {
        pictures.remove(position);
        PictureSelectorAdapter adapter = (PictureSelectorAdapter) mGvUavPhotos.getAdapter();
        adapter.notifyDataSetChanged();
    }

    private void setupPictureAdapter() {
        // The 4 is the same photo cap used in launchImageSelector.
        PictureSelectorAdapter adapter = new PictureSelectorAdapter(getContext(), pictures, 4, false, new PictureSelectorAdapter.PictureSelectorListener() {
            @Override
            public void onAddPictureClick() {
                // Cleared here so that savePhotos adds the uploaded paths to the grid rather than
                // treating them as the nameplate.
                selectingNameplate = false;
                launchImageSelector();
            }

            @Override
            public void onDeletePictureClick(int position) {
                removePicture(position);
            }
        });
        mGvUavPhotos.setAdapter(adapter);
    }


    @Override
    public void showLoading() {
        showLoading(this.getString(R.string.loading));
    }

    /**
     * This runs off the UI thread. The path is changed here, while the list change and every view
     * update are posted with runOnUiThread.
     */
    @WorkerThread
    @Override
    public void savePhotos(List<String> photoPaths) {
        if (selectingNameplate) {
            // Only the first path is used in nameplate mode, which matches the selector limit of
            // 1.
            nameplatePicturePath = photoPaths.get(0);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mHarvestNameplateBtn.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(nameplatePicturePath, mHarvestNameplateImg);
                }
            });
        } else {
            // The new entries are built on the worker thread. They join pictures only inside
            // runOnUiThread, so the list and the adapter change together on the UI thread.
            final List<PictureSelectorAdapter.PictureInfo> newPictures = new ArrayList<PictureSelectorAdapter.PictureInfo>();
            for (int i = 0; i < photoPaths.size(); i++) {
                PictureSelectorAdapter.PictureInfo pictureInfo = new PictureSelectorAdapter.PictureInfo();
                // New entries get only remoteUrl and no localPath, so launchImageSelector counts
                // them as fixed slots.
                pictureInfo.remoteUrl = photoPaths.get(i);
                newPictures.add(pictureInfo);
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    pictures.addAll(newPictures);
                    PictureSelectorAdapter adapter = (PictureSelectorAdapter) mGvUavPhotos.getAdapter();
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

    private List<String> extractPhotoPaths(List<PictureSelectorAdapter.PictureInfo> pictures) {
        // A null list gives null rather than an empty list. Entries without a remoteUrl are
        // skipped.
        List<String> photoPaths = pictures == null ? null : new ArrayList<String>();
        if (pictures != null) {
            for (PictureSelectorAdapter.PictureInfo pictureInfo : pictures) {
                if (TextUtils.isEmpty(pictureInfo.remoteUrl)) {
                    continue;
                }
                photoPaths.add(pictureInfo.remoteUrl);
            }
        }
        return photoPaths;
    }


    @Override
    public void onUavAdded() {
        // Records the success event, returns RESULT_OK to the caller and closes the screen.
        StatisticsTool.getInstance(AddUavActivity.this).addEventPoint(getString(R.string.bdstatistics_uav_add_commit_success));
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showMessage(int err_code, String err) {
        // Text from the caller wins. Otherwise the code is mapped to a string resource through
        // ErrorMessages.
        if (!TextUtils.isEmpty(err)) {
            AppUtils.showToast(err, false);
        } else {
            AppUtils.showToast(ErrorMessages.getErrorMessageRes(err_code), false);
        }
    }

    @Override
    public void showInvalidFlowMeterDialog() {
        final MessageDialog dialog = new MessageDialog(this);
        dialog.setMessage(getString(R.string.invalid_flow_meter_id_msg));
        dialog.setCancelButton(-1, getString(R.string.cancel_demand_dialog_cancel), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setConfirmButton(-1, getString(R.string.realize), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.dialPhone(AddUavActivity.this, getString(R.string.contact_number));
            }
        });

        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        dialog.show();
    }

    @Override
    public void showBrandModels(List<UavBean.UavBrandModelBean> brandModels) {
        showBrandModelPicker(brandModels);
    }


    /**
     * Each model becomes an option whose id is its list index and whose payload is the bean. A
     * final option with a random UUID id and no payload is appended. In onActivityResult, that
     * missing payload is what opens the free-text editor.
     */
    private void showBrandModelPicker(List<UavBean.UavBrandModelBean> brandModels) {
        List<SingleSelectionBean> brandModelSelections = new ArrayList<>();
        for (int i = 0; i < brandModels.size(); i++) {
            UavBean.UavBrandModelBean brandModelBean = brandModels.get(i);
            brandModelSelections.add(new SingleSelectionBean(String.valueOf(i), brandModelBean.getBrandModelName(), brandModelBean));
        }

        //添加其他的
        brandModelSelections.add(new SingleSelectionBean(UUID.randomUUID().toString(), "没有我需要的厂商和机型"));

        Intent intent = new Intent(getContext(), OrderlySingleSelectionActivity.class);
        intent.putParcelableArrayListExtra("dataList", (ArrayList<? extends Parcelable>) brandModelSelections);
        intent.putExtra("titleLayout", R.layout.title_bar_layout);
        intent.putExtra("titleLeftBackId", R.id.titleLeftImage);
        intent.putExtra("titleRightId", R.id.next_textView);
        intent.putExtra("titleNameId", R.id.title_text);
        intent.putExtra("titleName", getString(R.string.uav_choose_brand));
        //设置默认选中项
        if (mTvUavBrandModelNumber.getTag() != null && (mTvUavBrandModelNumber.getTag() instanceof UavBean.UavBrandModelBean)) {
            UavBean.UavBrandModelBean brandModelBean = (UavBean.UavBrandModelBean) mTvUavBrandModelNumber.getTag();
            int index = -1;
            Collections.sort(brandModelSelections);
            for (int i = 0; i < brandModelSelections.size(); i++) {
                if (brandModelSelections.get(i).getName().equals(brandModelBean.getBrandModelName())) {
                    index = i;
                    break;
                }
            }
            intent.putExtra("defaultCheck", index);
        }

        // Request code 2 is handled in onActivityResult, which stores the chosen bean or opens the
        // editor.
        startActivityForResult(intent, 2);
    }

    public void attachPresenter(AdjunctionPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        // Each case leads either to a child screen whose result comes back through
        // onActivityResult, or to a dialog that edits fields directly.
        switch (v.getId()) {
            case R.id.ll_uav_brand_model_number:
                presenter.loadBrandModels();
                break;
            case R.id.factory_data:
            case R.id.factory_data_select:
                showFactoryDatePicker();
                break;
            case R.id.ll_add_uav_user:
                Intent intent = new Intent(this, InviteWorkActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("mMemberWorkingState", false);
                bundle.putBoolean("isFromReservationPage", true);
                intent.putExtras(bundle);
                // Request code 4 brings back the chosen member's id and name, which the submit
                // handler then prefers over the account's.
                startActivityForResult(intent, 4);
                break;
            case R.id.iv_uav_flow_meter_id_tip:
                FlowMeterTipDialog dialog = new FlowMeterTipDialog(this);
                dialog.show();
                break;
            case R.id.harvester_nameplate_photo:
                // Set before launching so the single uploaded image becomes the nameplate.
                selectingNameplate = true;
                launchImageSelector();
                break;
            case R.id.harvester_nameplate_photo_layout_delete_btn:
                showDeleteNameplateDialog();
                break;
            case R.id.titleLeftImage:
                onBackPressed();
                break;
            case R.id.next_textView:
                StatisticsTool.getInstance(AddUavActivity.this).addEventPoint(getString(R.string.bdstatistics_uav_add_commit));
                // The owner picked on request 4 is used only when both id and name are non-empty.
                // Otherwise both come from AccountSettings, so id and name are never taken from
                // different sources.
                String userId = this.userId;
                String userName = this.userName;
                if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(userName)) {
                    userId = AccountSettings.getInstance().getUserId();
                    userName = AccountSettings.getInstance().getUserName();
                }
                // The first argument is the tag cast to the bean type, and it is null when no
                // model was chosen or restored. Every text field is sent as an empty string when
                // getText() is null. The photos are only the uploaded remote addresses.
                presenter.submit((UavBean.UavBrandModelBean) mTvUavBrandModelNumber.getTag()
                        , mCuttingAmplitude.getText() == null ? "" : mCuttingAmplitude.getText().toString()
                        , mEtUavFlowMeterId.getText() == null ? "" : mEtUavFlowMeterId.getText().toString()
                        , new UavBean.UavUser(userId, userName)
                        , extractPhotoPaths(pictures)
                        , mRemarks.getText() == null ? "" : mRemarks.getText().toString()
                        , mCarPlatNumber.getText() == null ? "" : mCarPlatNumber.getText().toString()
                        , nameplatePicturePath
                        , mFactoryData.getText() == null ? "" : mFactoryData.getText().toString()
                );
                break;
            default:
                break;
        }
    }

    /**
     * Results from the four child screens: 1 image selector, 2 model picker, 3 free-text editor, 4
     * member picker. Cases 1 to 3 need RESULT_OK and non-null data before reading anything.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (1 == requestCode) {
            if (RESULT_OK == resultCode && null != data && null != data.getExtras()) {
                ArrayList<String> newlySelectedImages = data.getExtras().getStringArrayList("newlySelectedImages");
                // Only the newly picked images are uploaded. Where they end up depends on
                // selectingNameplate as it was set before launching.
                presenter.uploadPhotos(newlySelectedImages);
            }
        } else if (2 == requestCode) {
            if (RESULT_OK == resultCode && null != data) {
                SingleSelectionBean bean = data.getParcelableExtra("selection");
                if (bean != null) {
                    // An option with a payload is a listed model. The appended "other" option has
                    // none and opens the editor instead.
                    if (bean.getParcelable() != null) {
                        mTvUavBrandModelNumber.setText(bean.getName());
                        mTvUavBrandModelNumber.setTag(bean.getParcelable());
                        UavBean.UavBrandModelBean brandModelBean = (UavBean.UavBrandModelBean) bean.getParcelable();
                        // The model's cutting amplitude replaces the field text only when it is
                        // non-empty, so a typed value survives models without one.
                        if (!StringUtils.isEmpty(brandModelBean.getCuttingAmplitude())) {
                            mCuttingAmplitude.setText(brandModelBean.getCuttingAmplitude());
                        }
                    } else {
                        openMultiLineEditor();
                    }
                }
            }
        } else if (3 == requestCode) {
            if (RESULT_OK == resultCode && null != data) {
                ArrayList<MulitLineEditorBean> dataList = (ArrayList<MulitLineEditorBean>) data.getSerializableExtra("resultKeyList");
                if (dataList != null && !dataList.isEmpty()) {
                    // Index 0 is the manufacturer row and index 1 the model row, in the order
                    // openMultiLineEditor adds them. The label and the bean name are the two texts
                    // joined with no separator, for example "Ab" and "C1" give "AbC1".
                    mTvUavBrandModelNumber.setText(TextUtils.concat(dataList.get(0).getEditCurrText(), dataList.get(1).getEditCurrText()));
                    UavBean.UavBrandModelBean brandModelBean = new UavBean.UavBrandModelBean(TextUtils.concat(dataList.get(0).getEditCurrText(), dataList.get(1).getEditCurrText()).toString());
                    brandModelBean.setFactory(dataList.get(0).getEditCurrText());
                    brandModelBean.setModel(dataList.get(1).getEditCurrText());
                    mTvUavBrandModelNumber.setTag(brandModelBean);
                }
            }
        } else if (4 == requestCode) {
            if (resultCode == RESULT_OK && null != data) {
                // The id and name are stored for the submit handler, and the label shows the name.
                // A cancelled pick leaves the previous owner.
                String mInvitePeronalId = data.getStringExtra("mInvitePeronalId");
                String mInvitePeronalName = data.getStringExtra("mInvitePeronalName");
                userId = mInvitePeronalId;
                userName = mInvitePeronalName;
                mTvUavUser.setText(mInvitePeronalName);
            }


        }
    }

    /**
     * Opens a two-row editor for a manufacturer and model missing from the list. Both rows use
     * tips from the customer_uav_brand_number array and the static validators, with bounds of 1
     * and 255. Request code 3 reads the rows back in the same order.
     */
    private void openMultiLineEditor() {
        Intent intent = new Intent(this, MultiLineEditorActivity.class);
        intent.putExtra("titleLayout", R.layout.title_bar_layout);
        intent.putExtra("titleNameId", R.id.title_text);
        intent.putExtra("title_name", getString(R.string.uav_choose_others));
        intent.putExtra("titleLeftBackId", R.id.titleLeftImage);
        intent.putExtra("titleRightId", R.id.tvComplete);
        List<String> tips = Arrays.asList(getResources().getStringArray(R.array.customer_uav_brand_number));
        ArrayList<MulitLineEditorBean> mulitLineEditorBeenList = new ArrayList<>();
        mulitLineEditorBeenList.add(new MulitLineEditorBean(
                tips.get(0),
                getString(R.string.uav_manufacturer_hint),
                "",
                manufacturerValidator,
                "",
                1,
                255,
                ""));

        mulitLineEditorBeenList.add(new MulitLineEditorBean(
                tips.get(1),
                getString(R.string.uav_brand_hint),
                "",
                modelValidator,
                "",
                1,
                255,
                ""));
        intent.putExtra("will_pass_paramenter", new HashMap<String, String>());
        intent.putExtra("list", mulitLineEditorBeenList);
        startActivityForResult(intent, 3);
    }

    /**
     * 删除农机铭牌
     */
    private void showDeleteNameplateDialog() {
        final MessageDialog dialog = new MessageDialog(this);
        dialog.setMessage(getResources().getString(R.string.delete_picture_msg));
        dialog.setCancelButton(R.drawable.dialog_cancel_ico, getResources().getString(R.string.cancel), null);
        dialog.setConfirmButton(R.drawable.dialog_comfirm_ico, getResources().getString(R.string.comfirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the path makes the submit handler send null for the nameplate. The
                // placeholder image and the hidden delete button return the view to its empty
                // state.
                nameplatePicturePath = null;
                mHarvestNameplateImg.setImageResource(R.drawable.tianjialan);
                mHarvestNameplateBtn.setVisibility(View.GONE);
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * 出厂日期，用时间选择器
     */
    private void showFactoryDatePicker() {

        // Day selection is switched on so the date includes the day. Confirm writes the date
        // through DateUtils.formatChineseDate, and that text is submitted as is.
        final DatePickerDialog datePickerDialog = new DatePickerDialog();
        datePickerDialog.setSelectDay(true);
        datePickerDialog.setCallback(new DatePickerDialog.DatePickerCallback() {
            @Override
            public void onCancel() {
                datePickerDialog.dismiss();
            }

            @Override
            public void onConfirm(Date date) {
                datePickerDialog.dismiss();
                mFactoryData.setText(DateUtils.formatChineseDate(date));
            }
        });
        // The dialog is shown through the support FragmentManager, which is why the context is
        // cast to FragmentActivity.
        datePickerDialog.show(((FragmentActivity) getContext()).getSupportFragmentManager(), "date");
    }
}
