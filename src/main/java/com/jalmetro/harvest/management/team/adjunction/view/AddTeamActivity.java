/*
 * Screen where the user fills in a new team: text fields, four image slots, and a region chosen
 * through either an area selector or a map location picker. initView builds the image display
 * options and creates AddTeamPresenterImpl, which attaches itself through setPresenter. The
 * activity then forwards picks, results and submission to that presenter, and receives progress,
 * errors and results back through the AddTeamView methods. Each image slot is identified by
 * request code 1 to 4, which also serves as the upload type, and a slot's uploaded key is kept as
 * its ImageView tag. Tags and picked areas are saved to and restored from the instance state.
 */
package com.jalmetro.harvest.management.team.adjunction.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.annotation.WorkerThread;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmetro.common.common.addressselector.acitivity.AdministrationAreaSelectActivity;
import com.jalmetro.common.common.addressselector.acitivity.AmapLocationActivity;
import com.jalmetro.common.common.agis.type.MapType;
import com.jalmetro.common.common.model.AdministrativeArea;
import com.jalmetro.common.common.modification.activity.ImageSelectorActivity;
import com.jalmetro.common.common.phone.detail.PhotoDetailActivity;
import com.jalmetro.common.common.upload.OssUploadClient;
import com.jalmetro.common.common.utils.AppLog;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.application.AccountSettings;
import com.jalmetro.harvest.base.BaseActivity;
import com.jalmetro.harvest.management.RoleManager;
import com.jalmetro.harvest.management.team.adjunction.presenter.AddTeamPresenter;
import com.jalmetro.harvest.management.team.adjunction.presenter.AddTeamPresenterImpl;
import com.jalmetro.harvest.management.team.data.TeamRepository;
import com.jalmetro.harvest.management.team.data.bean.TeamBean;
import com.jalmetro.harvest.positionselect.data.AdministrativeAreaRemoteProvider;
import com.jalmetro.harvest.util.AppUtils;
import com.jalmetro.harvest.util.errormessage.ErrorMessages;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AddTeamActivity extends BaseActivity implements View.OnClickListener, AddTeamView{

    private AddTeamPresenter presenter;
    /**
     * Built in initView. loadImage passes it to the image loader, so it is null until initView
     * runs.
     */
    private DisplayImageOptions imageOptions;

    @BindView(R.id.add_team_legal_id_card_photo_label)
    protected TextView mAddTeamLegalIdCardPhotoLabel;
    @BindView(R.id.et_add_team_business_license)
    protected EditText mEtAddTeamBusinessLicense;
    @BindView(R.id.et_add_team_detail_address)
    protected EditText mEtAddTeamDetailAddress;
    @BindView(R.id.et_add_team_historical_workArea)
    protected EditText mEtAddTeamHistoricalWorkArea;
    @BindView(R.id.et_add_team_legal_person_id)
    protected EditText mEtAddTeamLegalPersonId;
    @BindView(R.id.et_add_team_legal_person_name)
    protected EditText mEtAddTeamLegalPersonName;
    @BindView(R.id.et_add_team_name)
    protected EditText mEtAddTeamName;
    @BindView(R.id.et_add_team_operational_capability)
    protected EditText mEtAddTeamOperationalCapability;
    @BindView(R.id.et_add_team_uav_num)
    protected EditText mEtAddTeamUavNum;
    @BindView(R.id.et_add_team_work_car_num)
    protected EditText mEtAddTeamWorkCarNum;
    @BindView(R.id.iv_add_team_business_license)
    protected ImageView mIvAddTeamBusinessLicense;
    @BindView(R.id.iv_add_team_id_card_positive)
    protected ImageView mIvAddTeamIdCardPositive;
    @BindView(R.id.iv_add_team_id_card_reverse)
    protected ImageView mIvAddTeamIdCardReverse;
    @BindView(R.id.iv_add_team_map)
    protected ImageView mIvAddTeamMap;
    @BindView(R.id.iv_add_team_uav_photo)
    protected ImageView mIvAddTeamUavPhoto;
    @BindView(R.id.iv_add_team_uav_sample)
    protected ImageView mIvAddTeamUavSample;
    /**
     * Submit trigger; its click runs submitTeam.
     */
    @BindView(R.id.ll_client_contract_phone)
    protected LinearLayout mLlCommit;
    @BindView(R.id.titleLeftImage)
    protected ImageView mTitleLeftImage;
    @BindView(R.id.title_text)
    protected TextView mTitleText;
    @BindView(R.id.tv_add)
    protected ImageView mTvAdd;
    @BindView(R.id.tv_add_team_business_license_photo_label)
    protected TextView mTvAddTeamBusinessLicensePhotoLabel;
    @BindView(R.id.tv_add_team_historical_workArea_label)
    protected TextView mTvAddTeamHistoricalWorkAreaLabel;
    /**
     * Shows the address text set by showAddress, is read into regionDesc on submit, and opens the
     * area selector when tapped.
     */
    @BindView(R.id.et_add_team_location)
    protected TextView mTvAddTeamLocation;
    @BindView(R.id.tv_add_team_operational_capability_label)
    protected TextView mTvAddTeamOperationalCapabilityLabel;
    @BindView(R.id.tv_add_team_uav_photo_label)
    protected TextView mTvAddTeamUavPhotoLabel;

    /**
     * AddTeamPresenterImpl's constructor calls this.
     */
    @Override
    public void setPresenter(AddTeamPresenter presenter) {
        attachPresenter(presenter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fresh start loads existing team details through the presenter, while a recreated page
        // restores images and areas from the bundle instead. Both paths use the presenter field,
        // which is set only when initView constructs AddTeamPresenterImpl.
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        } else {
            presenter.start();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * The keys read here must match those written in onSaveInstanceState.
     */
    private void restoreState(Bundle savedInstance) {
        if (savedInstance != null) {
            String reversePhoto = savedInstance.getString("saveReversePhoto");
            // loadImage also puts each restored key back as the view tag, so a later submit or
            // save sees it. A missing key leaves the slot untouched.
            loadImage(reversePhoto, mIvAddTeamIdCardReverse);

            String positivePhoto = savedInstance.getString("savePositivePhoto");
            loadImage(positivePhoto, mIvAddTeamIdCardPositive);

            String uavPhoto = savedInstance.getString("saveUavPhoto");
            loadImage(uavPhoto, mIvAddTeamUavPhoto);

            String businessLicense = savedInstance.getString("saveBusinessLicense");
            loadImage(businessLicense, mIvAddTeamBusinessLicense);

            province = savedInstance.getParcelable("saveProvince");
            city = savedInstance.getParcelable("saveCity");
            county = savedInstance.getParcelable("saveCounty");
            // The restored areas are turned back into JSON and sent through parseAddress, so the
            // presenter rebuilds the address text and hands the areas back via showAddress. A null
            // area serializes to the JSON text null, which parses back to null. With a null
            // province or city, no address text is shown, but the fields keep the restored values.
            Gson gson = new Gson();
            String provinceJson = gson.toJson(province);
            String cityJson = gson.toJson(city);
            String countyJson = gson.toJson(county);
            presenter.parseAddress(provinceJson, cityJson, countyJson);
        }
    }


    @Override
    protected void initView(){
        // The three photo labels get their last four characters dimmed and shrunk. The other two
        // labels are highlighted from index 4 and index 6 to the end.
        mAddTeamLegalIdCardPhotoLabel.setText(styledHint(R.string.add_team_legal_id_card_photo));
        mTvAddTeamUavPhotoLabel.setText(styledHint(R.string.add_team_uav_photo));
        mTvAddTeamBusinessLicensePhotoLabel.setText(styledHint(R.string.add_team_business_license_photo));
        mTvAddTeamOperationalCapabilityLabel.setText(highlightLabel(R.string.add_team_operational_capability, 4));
        mTvAddTeamHistoricalWorkAreaLabel.setText(highlightLabel(R.string.add_team_historical_workArea, 6));

        mTitleText.setText(R.string.add_team_title);

        mIvAddTeamMap.setOnClickListener(this);
        mTvAddTeamLocation.setOnClickListener(this);
        mIvAddTeamIdCardPositive.setOnClickListener(this);
        mIvAddTeamIdCardReverse.setOnClickListener(this);
        mIvAddTeamUavPhoto.setOnClickListener(this);
        mIvAddTeamBusinessLicense.setOnClickListener(this);
        mIvAddTeamUavSample.setOnClickListener(this);
        mTitleLeftImage.setOnClickListener(this);
        mLlCommit.setOnClickListener(this);

        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.showImageForEmptyUri(R.mipmap.logo)//设置对于空uri的加载情况
                .displayer(new RoundedBitmapDisplayer(10))//设置图片显示（用于显示圆角图片）
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED) //设置图片的缩放方式
                .showImageOnFail(R.mipmap.logo)//设置图片加载失败时显示图片
                .cacheInMemory(true) //设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)//设置下载的图片是否缓存在SD卡中
                .bitmapConfig(Bitmap.Config.RGB_565);//采用16位RGB存储形式，可以减少内存使用
        imageOptions = builder.build();

        // The presenter is not stored here; its constructor calls setPresenter, which fills the
        // presenter field.
        new AddTeamPresenterImpl(this, OssUploadClient.getInstance(this), new TeamRepository(this));
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_add_team);
        // ButterKnife.bind must follow setContentView so the @BindView fields are looked up in the
        // inflated layout.
        ButterKnife.bind(this);
    }

    /**
     * Colors the last four characters grey (#666666) at 0.8 of the normal size. Text shorter than
     * four characters yields an empty label. For a 10-character string, both spans cover indexes 6
     * to 10.
     */
    private CharSequence styledHint(@StringRes int stringId) {
        SpannableString styledHint = new SpannableString(getString(stringId));
        int txtLength = styledHint.length();
        if (txtLength < 4) {
            return "";
        }
        int color4Label = Color.parseColor("#666666");
        styledHint.setSpan(new ForegroundColorSpan(color4Label), txtLength - 4, txtLength, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        styledHint.setSpan(new RelativeSizeSpan(0.8f), txtLength - 4, txtLength, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        return styledHint;
    }


    /**
     * Colors everything from startIndex to the end orange (#e55e17) at 0.67 of the normal size.
     * startIndex must not exceed the text length, or setSpan throws. With startIndex 4 and a
     * 12-character string, the spans cover 4 to 12.
     */
    private CharSequence highlightLabel(@StringRes int stringId, int startIndex) {
        SpannableString styledHint = new SpannableString(getString(stringId));
        int txtLength = styledHint.length();
        int color4Label = Color.parseColor("#e55e17");
        styledHint.setSpan(new ForegroundColorSpan(color4Label), startIndex, txtLength, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        styledHint.setSpan(new RelativeSizeSpan(0.67f), startIndex, txtLength, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        return styledHint;
    }


    @Override
    public void onClick(View v) {
        // Image slots map to request codes: 1 is the ID card front, 2 the ID card back, 3 the UAV
        // photo and 4 the business license. The same numbers come back in onActivityResult and
        // onImageUploaded.
        switch (v.getId()) {
            case R.id.et_add_team_location:
                //选定所在地区
                openAreaSelector();
                break;
            case R.id.iv_add_team_map:
                //定位
                openLocationPicker();
                break;
            case R.id.iv_add_team_id_card_positive:
                //身份证正面
                pickImage(1);
                break;
            case R.id.iv_add_team_id_card_reverse:
                //身份证反面
                pickImage(2);
                break;
            case R.id.iv_add_team_uav_photo:
                //添加无人机照片
                pickImage(3);
                break;
            case R.id.iv_add_team_uav_sample:
                //无人机样例图
                previewSampleImage();
                break;
            case R.id.iv_add_team_business_license:
                //营业执照
                pickImage(4);
                break;
            case R.id.ll_client_contract_phone:
                //提交
                submitTeam();
                break;
            case R.id.titleLeftImage:
                //返回
                onBackPressed();
                break;

        }
    }

    /**
     * Returns trimmed text, or an empty string when the field is null, so submitTeam never passes
     * null for the text fields.
     */
    private String readText(EditText editText) {
        if (editText == null) {
            return "";
        }
        AppLog.info("edit", "名称:" + editText.getText().toString().trim());
        String text = editText.getText() == null ? "" : editText.getText().toString().trim();
        return text;
    }

    /**
     * Builds the TeamBean from the form without checking it; the name and UAV count are validated
     * in the presenter.
     */
    private void submitTeam() {
        String teamName = readText(mEtAddTeamName);
        String addressDetail = readText(mEtAddTeamDetailAddress);
        String businessLicense = readText(mEtAddTeamBusinessLicense);

        String uavNum = readText(mEtAddTeamUavNum);
        String workCarNum = readText(mEtAddTeamWorkCarNum);
        String operationalCapability = readText(mEtAddTeamOperationalCapability);
        String historicalWorkArea = readText(mEtAddTeamHistoricalWorkArea);
        // Photo values are the image keys stored as tags by loadImage. A slot that was never
        // loaded gives null.
        String businessLicensePhoto = (String) mIvAddTeamBusinessLicense.getTag();
        String idCardPositive = (String) mIvAddTeamIdCardPositive.getTag();
        String idCardReverse = (String) mIvAddTeamIdCardReverse.getTag();
        String uavPhoto = (String) mIvAddTeamUavPhoto.getTag();

        // The displayed address text is sent as regionDesc.
        String location = mTvAddTeamLocation.getText() == null ? "" : mTvAddTeamLocation.getText().toString();

        TeamBean teamBean = new TeamBean();
        teamBean.setTeamName(teamName);
        teamBean.setDetailAddr(addressDetail);
        teamBean.setBusinessLicenseNumber(businessLicense);

        teamBean.setUavNum(uavNum);
        teamBean.setWorkCarNum(workCarNum);
        teamBean.setOperationalCapability(operationalCapability);
        teamBean.setHistoricalWorkArea(historicalWorkArea);

        teamBean.setBusinessLicensePhoto(businessLicensePhoto);

        // The ID-card photo map uses the same keys as the request codes: 1 for the front, 2 for
        // the back.
        Map<Integer, String> idCardPhotoMap = new HashMap<>();
        idCardPhotoMap.put(1, idCardPositive);
        idCardPhotoMap.put(2, idCardReverse);
        teamBean.setLegalPersonIdCardPhoto(idCardPhotoMap);
        teamBean.setUavPhoto(uavPhoto);

        // The areas come from the fields set by showAddress or restoreState and are null when no
        // region was chosen.
        teamBean.setProvince(province);
        teamBean.setCity(city);
        teamBean.setCounty(county);
        teamBean.setRegionDesc(location);

        presenter.submitTeam(teamBean);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        // Codes 1 to 4 are image picks. Only the first selected image is used, and the request
        // code is forwarded as the upload type so the key lands in the matching slot. A missing
        // intent, an empty list or a non-OK result does nothing.
        if ((4 == requestCode || 1 == requestCode || 2 == requestCode || 3 == requestCode) && Activity.RESULT_OK == resultCode) {
            if (result == null) {
                return;
            }
            ArrayList<String> images = result.getStringArrayListExtra("newlySelectedImages");
            if (images == null || images.isEmpty()) {
                return;
            }
            presenter.compressAndUpload(images.get(0), requestCode);
        } else if (17 == requestCode && Activity.RESULT_OK == resultCode) {
            if (result == null){
                return;
            }

            // Code 17 is shared by the area selector and the location picker, so both results
            // arrive here as JSON strings for the three areas plus a detail address.
            String provinceJson = result.getStringExtra("province");
            String cityJson = result.getStringExtra("city");
            String countyJson = result.getStringExtra("county");
            presenter.parseAddress(provinceJson, cityJson, countyJson);

            //设置详细地址
            String intentDetailAddress = result.getStringExtra("mIntentDetailAddress");
            // The detail address field is overwritten with the returned value even when
            // parseAddress rejects the areas.
            mEtAddTeamDetailAddress.setText(intentDetailAddress);
        }
    }

    /**
     * Limits the selector to one image, which matches onActivityResult reading only the first.
     */
    private void pickImage(int requestCode) {
        Intent intent = new Intent();
        intent.setClass(this, ImageSelectorActivity.class);
        Bundle border = new Bundle();
        border.putInt("resultImagesNumMax", 1);
        border.putInt("holderImgOnLoading", R.mipmap.logo);
        border.putInt("holderImgOnFailure", R.mipmap.logo);
        intent.putExtras(border);
        startActivityForResult(intent, requestCode);
    }

    private void openAreaSelector(){
        Intent areaGetIntent = new Intent(this, AdministrationAreaSelectActivity.class);
        areaGetIntent.putExtra("administrativeAreaProviderProxy", AdministrativeAreaRemoteProvider.getInstance());
        areaGetIntent.putExtra("titleLayout", R.layout.title_bar_layout);
        areaGetIntent.putExtra("mTitleLeftBackId", R.id.titleLeftImage);
        areaGetIntent.putExtra("mTitleRightId", R.id.next_textView);
        areaGetIntent.putExtra("mTitleNameId", R.id.title_text);
        //请求
        startActivityForResult(areaGetIntent, 17);
    }

    /**
     * Uses the same request code 17 as openAreaSelector. The map is limited to a single map type,
     * and the right title button is labelled with the complete string.
     */
    private void openLocationPicker() {
        Intent locationIntent = new Intent(this, AmapLocationActivity.class);
        //设置区域提供者
        locationIntent.putExtra("administrativeAreaProviderProxy", AdministrativeAreaRemoteProvider.getInstance());
        //只使用高德地图
        ArrayList<MapType> mapTypes = new ArrayList<>();
        mapTypes.add(MapType.MAP_TYPE_AMAP);
        locationIntent.putExtra("optionalMapTypes", mapTypes);
        //设置标题栏布局
        locationIntent.putExtra("titleLayout", R.layout.title_bar_layout);
        //设置左箭头
        locationIntent.putExtra("mTitleLeftBackId", R.id.titleLeftImage);
        //右侧控件id
        locationIntent.putExtra("mTitleRightId", R.id.next_textView);
        locationIntent.putExtra("mTitleNameId", R.id.title_text);
        //设置右侧文字
        locationIntent.putExtra("mTitleRightName", getString(R.string.complete));
        startActivityForResult(locationIntent, 17);
    }


    /**
     * Opens a one-item photo list for viewing only; startActivity is used because no result is
     * read back.
     */
    private void previewSampleImage() {
        Intent intent = new Intent(this, PhotoDetailActivity.class);
        ArrayList<String> sampleImages = new ArrayList<>();
        sampleImages.add("drawable://2130838516");
        intent.putExtra("photoList", sampleImages);
        startActivity(intent);
    }


    @Override
    public void showLoadingView() {
        showLoading();
    }

    @Override
    public void hideLoadingView() {
        hideLoading();
    }

    /**
     * Posts the view update to the UI thread, so it can be called from an upload callback or
     * directly from showTeamInfo. Types 1 to 4 pick the slot as in onClick; any other type does
     * nothing.
     */
    @WorkerThread
    @Override
    public void onImageUploaded(final String imageKey, final int type) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (4 == type) {
                    //显示营业执照
                    loadImage(imageKey, mIvAddTeamBusinessLicense);
                } else if (1 == type) {
                    //身份证正面
                    loadImage(imageKey, mIvAddTeamIdCardPositive);
                } else if (2 == type) {
                    //身份证反面
                    loadImage(imageKey, mIvAddTeamIdCardReverse);
                } else if (3 == type) {
                    loadImage(imageKey, mIvAddTeamUavPhoto);
                }
            }
        });
    }

    /**
     * Null or empty paths are ignored, leaving the slot's previous image and tag. Otherwise the
     * path is displayed and kept as the tag that submitTeam and onSaveInstanceState read.
     */
    private void loadImage(String localPath, ImageView imageView) {
        if (!TextUtils.isEmpty(localPath)) {
            ImageLoader.getInstance().displayImage(localPath, imageView, imageOptions);
            imageView.setTag(localPath);
        }
    }

    /**
     * A non-empty message is shown as given. Otherwise the code is looked up in ErrorMessages. The
     * presenter's success call with code 0 shows the server's info text through the first branch.
     */
    @Override
    public void showError(int errorCode, @Nullable String errorMessage) {
        if (!TextUtils.isEmpty(errorMessage)) {
            AppUtils.showToast(errorMessage, false);
        } else {
            AppUtils.showToast(ErrorMessages.getErrorMessageRes(errorCode), false);
        }
    }

    @Override
    public void showSubmitSuccess() {
        // RESULT_OK tells the calling screen that the team was created, just before this page
        // closes.
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * Current region selection. It is written only by showAddress and restoreState, saved in
     * onSaveInstanceState, and copied into the TeamBean on submit.
     */
    private AdministrativeArea province;
    private AdministrativeArea city;
    private AdministrativeArea county;

    /**
     * The presenter calls this only with non-empty text, so the label is never cleared here.
     */
    @Override
    public void showAddress(String addressDesc, AdministrativeArea province, AdministrativeArea city, AdministrativeArea county) {
        mTvAddTeamLocation.setText(addressDesc);
        this.province = province;
        this.city = city;
        this.county = county;
    }

    /**
     * Only the legal person's name, ID number and the two ID-card photos are taken from the loaded
     * team. Photo keys 2 and 1 go through onImageUploaded, so they are displayed and tagged like
     * fresh uploads.
     */
    @Override
    public void showTeamInfo(@NonNull TeamBean team) {
        //显示团队信息
        mEtAddTeamLegalPersonName.setText(team.getLegalPersonName());
        mEtAddTeamLegalPersonId.setText(team.getLegalPersonId());

        Map<Integer, String> idCards = team.getLegalPersonIdCardPhoto();
        if (idCards != null) {
            if (!TextUtils.isEmpty(idCards.get(2))) {
                onImageUploaded(idCards.get(2), 2);
            }
            if (!TextUtils.isEmpty(idCards.get(1))) {
                onImageUploaded(idCards.get(1), 1);
            }
        }

    }

    /**
     * Stores the new role as a string, and the team name and id in account settings, so they are
     * in place once the page closes.
     */
    @Override
    public void showAddResult(String teamId, String teamName, int role) {
        RoleManager.getInstance().setRole(String.valueOf(role));
        AccountSettings.getInstance().setTeamName(teamName);
        AccountSettings.getInstance().setTeamNumber(teamId);
    }

    /**
     * Saves the four image tags and the three areas under the keys that restoreState reads. Null
     * tags and areas are stored as null.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString("saveBusinessLicense", (String) mIvAddTeamBusinessLicense.getTag());
        outState.putString("saveUavPhoto", (String) mIvAddTeamUavPhoto.getTag());
        outState.putString("savePositivePhoto", (String) mIvAddTeamIdCardPositive.getTag());
        outState.putString("saveReversePhoto", (String) mIvAddTeamIdCardReverse.getTag());

        outState.putParcelable("saveProvince", province);
        outState.putParcelable("saveCity", city);
        outState.putParcelable("saveCounty", county);
    }

    /**
     * Public setter that setPresenter delegates to; it only replaces the field.
     */
    public void attachPresenter(AddTeamPresenter presenter) {
        this.presenter = presenter;
    }
}
