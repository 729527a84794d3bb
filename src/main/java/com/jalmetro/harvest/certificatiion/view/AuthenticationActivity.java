/*
 * Collects a real-name authentication form and hands it to an AuthenticationContract presenter for
 * upload and submission. The form holds a name, ID number, region, detail address, two equipment
 * answers, two ID-card photos, agreement consent and an optional pilot certification. Clicks start
 * helper activities for a result, and onActivityResult routes each result by request code: photos
 * go to presenter.uploadImage and regions to presenter.resolveAddress. The presenter reports back
 * through showUploadResult and showAddress, which keep photo URLs in the image views' tags and the
 * three areas in fields. buildAuthenticationBean reads those views, tags and fields when the
 * commit row is clicked. initView builds an AuthenticationPresenter with this activity as its
 * view, and the presenter field is only assigned through setPresenter or attachPresenter.
 */
package com.jalmetro.harvest.certificatiion.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmetro.common.common.addressselector.acitivity.AdministrationAreaSelectActivity;
import com.jalmetro.common.common.addressselector.acitivity.AmapLocationActivity;
import com.jalmetro.common.common.agis.type.MapType;
import com.jalmetro.common.common.model.AdministrativeArea;
import com.jalmetro.common.common.modification.activity.ImageSelectorActivity;
import com.jalmetro.common.common.upload.OssUploadClient;
import com.jalmetro.harvest.LinkBroadcastDetailActivity;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.application.AccountSettings;
import com.jalmetro.harvest.authentication.RealNameAuthenticationProgressActivity;
import com.jalmetro.harvest.base.BaseActivity;
import com.jalmetro.harvest.certificatiion.data.CertificationRepository;
import com.jalmetro.harvest.certificatiion.data.bean.AuthenticationBean;
import com.jalmetro.harvest.certificatiion.data.bean.AuthenticationPersonInfoBean;
import com.jalmetro.harvest.certificatiion.data.bean.PilotCertificationBean;
import com.jalmetro.harvest.certificatiion.presenter.AuthenticationContract;
import com.jalmetro.harvest.certificatiion.presenter.AuthenticationPresenter;
import com.jalmetro.harvest.certificatiion.pilotcertificationview.HarvestCertificationActivity;
import com.jalmetro.harvest.urls.ApiUrls;
import com.jalmetro.harvest.positionselect.data.AdministrativeAreaRemoteProvider;
import com.jalmetro.harvest.util.AppUtils;
import com.jalmetro.harvest.util.AuthenticationState;
import com.jalmetro.harvest.util.AuthenticationStatus;
import com.jalmetro.harvest.util.errormessage.ErrorMessages;
import com.jalmetro.harvest.widget.MessageDialog;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;

public class AuthenticationActivity extends BaseActivity implements
        View.OnClickListener, CertificationInfoView {

    @BindView(R.id.titleLeftImage)
    protected ImageView mTitleLeftImage;
    @BindView(R.id.title_text)
    protected TextView mTitleText;
    @BindView(R.id.et_authentication_name)
    protected EditText mEtAuthenticationName;
    @BindView(R.id.et_authentication_id_card)
    protected EditText mEtAuthenticationIdCard;
    @BindView(R.id.tv_authentication_location)
    protected TextView mTvAuthenticationLocation;
    @BindView(R.id.iv_authentication_map)
    protected ImageView mIvAuthenticationMap;
    @BindView(R.id.et_authentication_detail_address)
    protected EditText mEtAuthenticationDetailAddress;
    @BindView(R.id.mRlPilotCertification)
    protected RelativeLayout mRlPilotCertification;
    @BindView(R.id.rg_authentication_uav)
    protected RadioGroup mRgAuthenticationUav;
    @BindView(R.id.mTvPilotCertificationState)
    protected TextView mTvPilotCertificationState;
    @BindView(R.id.rg_authentication_work_car)
    protected RadioGroup mRgAuthenticationWorkCar;
    /**
     * Both ID-card image views also store state: loadImage puts the photo URL in the view's tag,
     * and buildAuthenticationBean and onSaveInstanceState read it back from there.
     */
    @BindView(R.id.iv_authentication_id_card_positive)
    protected ImageView mIvAuthenticationIdCardPositive;
    @BindView(R.id.iv_authentication_id_card_reverse)
    protected ImageView mIvAuthenticationIdCardReverse;
    @BindView(R.id.cb_authentication_read_state)
    protected CheckBox mCbAuthenticationReadState;
    @BindView(R.id.tv_authentication_agreement)
    protected TextView mTvAuthenticationAgreement;
    @BindView(R.id.ll_authentication_commit)
    protected LinearLayout mLlAuthenticationCommit;

    /**
     * Target of every upload, address and submit call, so it must be set before any click or
     * result arrives.
     */
    private AuthenticationContract presenter;

    /**
     * Built in initView and used by every loadImage call: corners rounded with radius 10, the logo
     * shown for an empty or failing URI, cached in memory and on disk, decoded as RGB_565.
     */
    private DisplayImageOptions displayImageOptions;

    /**
     * Stays null until the certification screen returns a bean with RESULT_OK. While it is null
     * the pilot fields of the submitted bean stay unset, and null itself is passed to
     * submitAuthentication.
     */
    private PilotCertificationBean pilotCertificationBean;

    /**
     * Stores the presenter through attachPresenter; the cast does not change the type.
     */
    @Override
    public void setPresenter(AuthenticationContract presenter) {
        AuthenticationContract authenticationPresenter = (AuthenticationContract) presenter;
        attachPresenter(authenticationPresenter);
    }

    /**
     * Restores the areas and photos saved by onSaveInstanceState. This block runs after
     * super.onCreate, so it needs presenter and displayImageOptions already set by then.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            province = savedInstanceState.getParcelable(KEY_PROVINCE);
            county = savedInstanceState.getParcelable(KEY_COUNTY);
            city = savedInstanceState.getParcelable(KEY_CITY);
            // loadImage also rewrites the tag, so a restored photo is submitted again. A missing
            // key gives null, and loadImage skips it.
            loadImage(savedInstanceState.getString(KEY_PHOTO_REVERSE), mIvAuthenticationIdCardReverse);
            loadImage(savedInstanceState.getString(KEY_PHOTO_POSITIVE), mIvAuthenticationIdCardPositive);
            Gson gson = new Gson();
            // The areas go back as JSON strings, the same entry point used for returned map
            // results, so the presenter can rebuild the location text.
            presenter.resolveAddress(gson.toJson(province), gson.toJson(city), gson.toJson(county));
        }
    }

    /**
     * A tag is null when no photo was uploaded; it is saved as null and skipped on restore.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(KEY_CITY, city);
        outState.putParcelable(KEY_COUNTY, county);
        outState.putParcelable(KEY_PROVINCE, province);
        outState.putString(KEY_PHOTO_POSITIVE, (String) mIvAuthenticationIdCardPositive.getTag());
        outState.putString(KEY_PHOTO_REVERSE, (String) mIvAuthenticationIdCardReverse.getTag());
    }

    /**
     * Registers this activity for eight views; each click is dispatched by view id in onClick.
     */
    @Override
    protected void initView() {
        mTitleText.setText(R.string.authentication);

        mTitleLeftImage.setOnClickListener(this);
        mTvAuthenticationLocation.setOnClickListener(this);
        mIvAuthenticationMap.setOnClickListener(this);
        mIvAuthenticationIdCardPositive.setOnClickListener(this);
        mIvAuthenticationIdCardReverse.setOnClickListener(this);
        mTvAuthenticationAgreement.setOnClickListener(this);
        mLlAuthenticationCommit.setOnClickListener(this);
        mRlPilotCertification.setOnClickListener(this);

        displayImageOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.mipmap.logo)
                .displayer(new RoundedBitmapDisplayer(10))
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .showImageOnFail(R.mipmap.logo)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        // The new presenter is not kept here; the field is filled only through setPresenter.
        new AuthenticationPresenter(OssUploadClient.getInstance(this), this, new CertificationRepository(this));
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_authentication);
        // Binding must follow inflation, because ButterKnife looks the ids up in the view
        // hierarchy just set.
        ButterKnife.bind(this);
    }

    /**
     * The method argument doubles as the request code (1 for the front, 2 for the back), which
     * tells onActivityResult and the presenter which side the picked image belongs to.
     */
    private void pickImage(int method) {
        Intent intent = new Intent();
        intent.setClass(this, ImageSelectorActivity.class);
        Bundle bundle = new Bundle();
        /*最大可选择图片数量*/
        bundle.putInt("resultImagesNumMax", 1);
        /*加载中占位图*/
        bundle.putInt("holderImgOnLoading", R.mipmap.logo);
        /*加载失败时占位图*/
        bundle.putInt("holderImgOnFailure", R.mipmap.logo);
        intent.putExtras(bundle);
        startActivityForResult(intent, method);
    }

    /**
     * Passes the area provider and this app's title-bar layout ids to the selector. It shares
     * request code 17 with openMapLocation, so results from both screens take one path in
     * onActivityResult.
     */
    private void selectAdministrativeArea() {
        Intent intent = new Intent(this, AdministrationAreaSelectActivity.class);
        intent.putExtra("administrativeAreaProviderProxy", AdministrativeAreaRemoteProvider.getInstance());
        intent.putExtra("titleLayout", R.layout.title_bar_layout);
        intent.putExtra("mTitleLeftBackId", R.id.titleLeftImage);
        intent.putExtra("mTitleRightId", R.id.next_textView);
        intent.putExtra("mTitleNameId", R.id.title_text);

        startActivityForResult(intent, AMAP_MAP_LOCATION_INFORMATION_REQUEST);
    }

    /**
     * Same extras as selectAdministrativeArea plus a right-button label, with the map types
     * limited to the single AMAP entry.
     */
    private void openMapLocation() {
        Intent intent = new Intent(this, AmapLocationActivity.class);
        ArrayList<MapType> optionalMapTypes = new ArrayList<>();
        optionalMapTypes.add(MapType.MAP_TYPE_AMAP);
        intent.putExtra("optionalMapTypes", optionalMapTypes);
        intent.putExtra("administrativeAreaProviderProxy", AdministrativeAreaRemoteProvider.getInstance());
        intent.putExtra("titleLayout", R.layout.title_bar_layout);
        intent.putExtra("mTitleLeftBackId", R.id.titleLeftImage);
        intent.putExtra("mTitleRightId", R.id.next_textView);
        intent.putExtra("mTitleNameId", R.id.title_text);
        intent.putExtra("mTitleRightName", getString(R.string.complete));
        startActivityForResult(intent, AMAP_MAP_LOCATION_INFORMATION_REQUEST);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            /*所属地区*/
            case R.id.tv_authentication_location:
                selectAdministrativeArea();
                break;
            case R.id.ll_authentication_map:
                openMapLocation();
                break;
            /*所属地区地图选点*/
            case R.id.iv_authentication_map:
                openMapLocation();
                break;
            /*身份证正面照片*/
            case R.id.iv_authentication_id_card_positive:
                pickImage(REQUEST_PHOTO_POSITIVE);
                break;
            /*身份证反面照片*/
            case R.id.iv_authentication_id_card_reverse:
                pickImage(REQUEST_PHOTO_REVERSE);
                break;
            // Opens pilot certification with isRealNameThrough false. Request code 0x3000 is
            // matched in onActivityResult to pick up the returned bean.
            case R.id.mRlPilotCertification:
                Intent intent = new Intent(this, HarvestCertificationActivity.class);
                Bundle bl = new Bundle();
                bl.putBoolean("isRealNameThrough", false);
                intent.putExtras(bl);
                startActivityForResult(intent, 0x3000);
                break;
            /*认证协议*/
            case R.id.tv_authentication_agreement:
                openAgreement();
                break;
            /*认证提交*/
            case R.id.ll_authentication_commit:
                // No checks are made here: the bean can carry empty text, unset areas, null photo
                // URLs and an unchecked agreement.
                presenter.submitAuthentication(buildAuthenticationBean(), pilotCertificationBean);
                break;
            case R.id.titleLeftImage:
                onBackPressed();
                break;
        }
    }

    private void openAgreement() {
        Intent intent = new Intent(this, LinkBroadcastDetailActivity.class);
        intent.putExtra("url", ApiUrls.serviceAgreementPageUrl());
        intent.putExtra("title", getString(R.string.authentication_agreement));
        startActivity(intent);
    }

    /**
     * Snapshots the form at click time. The phone number comes from AccountSettings, not from the
     * form.
     */
    private AuthenticationBean buildAuthenticationBean() {
        AuthenticationBean authenticationBean = new AuthenticationBean();
        authenticationBean.setPhone(AccountSettings.getInstance().getUserPhone());
        authenticationBean.setName(getTextOrEmpty(mEtAuthenticationName));
        authenticationBean.setIdCardNumber(getTextOrEmpty(mEtAuthenticationIdCard));
        // The areas are all-or-nothing: if province and city are chosen but county is null, none
        // of the three is set.
        if (hasAllAreas(province, city, county)) {
            authenticationBean.setProvince(province);
            authenticationBean.setCity(city);
            authenticationBean.setCounty(county);
        }
        authenticationBean.setDetailAddress(getTextOrEmpty(mEtAuthenticationDetailAddress));
        // With no radio button checked, getCheckedRadioButtonId returns -1, so the answer becomes
        // false.
        authenticationBean.setOwnUav(mRgAuthenticationUav.getCheckedRadioButtonId() == R.id.rb_authentication_uav_yes);
        authenticationBean.setOwnWorkCar(mRgAuthenticationWorkCar.getCheckedRadioButtonId() == R.id.rb_authentication_work_car_yes);
        authenticationBean.setIdCardPositionUrl((String) mIvAuthenticationIdCardPositive.getTag());
        authenticationBean.setIdCardReverseUrl((String) mIvAuthenticationIdCardReverse.getTag());
        authenticationBean.setReadAgreement(mCbAuthenticationReadState.isChecked());
        // Copies the five pilot fields only when a certification result has been received.
        if (pilotCertificationBean != null) {
            authenticationBean.setHarvesterCertificationPic(pilotCertificationBean.getHarvesterCertificationPic());
            authenticationBean.setPlilotCertificationType(pilotCertificationBean.getPlilotCertificationType());
            authenticationBean.setRefereesPersonalName(pilotCertificationBean.getRefereesPersonalName());
            authenticationBean.setRefereesPersonalPhone(pilotCertificationBean.getRefereesPersonalPhone());
            authenticationBean.setImageCaseName(pilotCertificationBean.getImageCaseName());
        }
        return authenticationBean;
    }


    /**
     * A single request code can only match one branch below: 1 and 2 select photos, 17 selects
     * areas, 0x3000 selects the pilot bean.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // As written, request 1 is accepted with any result code, and request 2 only with
        // RESULT_OK. Either way the list must be non-empty, and only its first path is uploaded.
        if (REQUEST_PHOTO_POSITIVE == requestCode || (REQUEST_PHOTO_REVERSE == requestCode && Activity.RESULT_OK == resultCode)) {
            if (data != null) {
                ArrayList<String> images = data.getStringArrayListExtra("newlySelectedImages");
                if (images != null && !images.isEmpty()) {
                    presenter.uploadImage(images.get(0), requestCode);
                }
            }
        }
        // Both area screens return province, city and county strings, which the presenter
        // resolves. The returned detail address replaces whatever was typed.
        if (AMAP_MAP_LOCATION_INFORMATION_REQUEST == requestCode &&
                Activity.RESULT_OK == resultCode) {
            if (data != null) {
                presenter.resolveAddress(data.getStringExtra("province"),
                        data.getStringExtra("city"),
                        data.getStringExtra("county"));
                String detailAddress = data.getStringExtra("mIntentDetailAddress");
                mEtAuthenticationDetailAddress.setText(detailAddress);
            }
        } else if (requestCode == 0x3000 && resultCode == Activity.RESULT_OK) {
            PilotCertificationBean bean = (PilotCertificationBean) data.getSerializableExtra("certificationBean");
            if (bean != null) {
                this.pilotCertificationBean = bean;
                // A certification type of "0" shows the unpilot text; any other value, such as
                // "1", shows the upload-succeeded text.
                mTvPilotCertificationState.setText("0".equals(bean.getPlilotCertificationType()) ? getString(R.string.unpilot) : getString(R.string.upload_succeed));
            }
        }
    }

    /**
     * Posts to the main thread so the view updates are safe whichever thread the presenter reports
     * from. Types other than 1 and 2 are ignored.
     */
    @Override
    public void showUploadResult(final String imageUrl, final int type) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (type == REQUEST_PHOTO_POSITIVE) {
                    loadImage(imageUrl, mIvAuthenticationIdCardPositive);
                } else if (type == REQUEST_PHOTO_REVERSE) {
                    loadImage(imageUrl, mIvAuthenticationIdCardReverse);
                }
            }
        });
    }

    /**
     * A null or empty URL leaves the previous image and tag untouched. The tag is set as soon as
     * the load starts, so it holds the URL even if the display later fails.
     */
    private void loadImage(String imageUrl, ImageView imageView) {
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageLoader.getInstance().displayImage(imageUrl, imageView, displayImageOptions);
            imageView.setTag(imageUrl);
        }
    }

    /**
     * A non-empty server message wins; otherwise the error code is mapped to a string resource by
     * ErrorMessages.
     */
    @Override
    public void showError(int error, @Nullable String errorMsg) {
        if (!TextUtils.isEmpty(errorMsg)) {
            AppUtils.showToast(errorMsg, false);
        } else {
            AppUtils.showToast(ErrorMessages.getErrorMessageRes(error), false);
        }
    }

    /**
     * Opens the progress screen with realName true, marks both stored states as authenticating,
     * and closes this form.
     */
    @Override
    public void showSubmitSuccess() {
        AppUtils.showToast(R.string.commit_success, false);
        Intent intent = new Intent(this, RealNameAuthenticationProgressActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("realName", true);
        intent.putExtras(bundle);
        startActivity(intent);
        // Catching NumberFormatException keeps finish reachable. If the first setter throws, the
        // pilot state is not updated.
        try {
            AccountSettings.getInstance().setRealNameAuthenticationState(AuthenticationStatus.AUTHENTICATING);
            AccountSettings.getInstance().setPilotAuthenticationState(AuthenticationState.AUTHENTICATING);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        finish();
    }

    /**
     * Written by showAddress and the restore in onCreate; read by buildAuthenticationBean and
     * onSaveInstanceState.
     */
    private AdministrativeArea province;
    private AdministrativeArea city;
    private AdministrativeArea county;

    /**
     * Called back by the presenter after resolveAddress. It replaces all three areas at once,
     * including any nulls.
     */
    @Override
    public void showAddress(String addressText, AdministrativeArea province, AdministrativeArea city, AdministrativeArea county) {
        mTvAuthenticationLocation.setText(addressText);
        this.province = province;
        this.city = city;
        this.county = county;
    }

    /**
     * Only updates the stored real-name state; a null bean is ignored.
     */
    @Override
    public void showPersonInfo(AuthenticationPersonInfoBean bean) {
        if (null != bean) {
            AccountSettings.getInstance().setRealNameAuthenticationState(bean.getRealNameAuthenticationState());
        }
    }

    public void attachPresenter(AuthenticationContract presenter) {
        this.presenter = presenter;
    }

    /**
     * The back key and the title back image both end here. Leaving requires choosing exit in the
     * dialog.
     */
    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    private void showExitDialog() {
        MessageDialog exitDialog = new MessageDialog(this);
        exitDialog.setMessage(getString(R.string.exit_authentication_tip));
        // Only this button leaves the screen; it calls the superclass back handling directly so
        // the dialog is not shown again.
        exitDialog.setCancelButton(0, getString(R.string.exit_authentication), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AuthenticationActivity.super.onBackPressed();
            }
        });
        // The continue button has no listener, so choosing it keeps the form as it is.
        exitDialog.setConfirmButton(0, getString(R.string.continue_authentication), null);
        exitDialog.show();
    }

    /**
     * Bundle keys shared by onSaveInstanceState and onCreate.
     */
    private static final String KEY_PROVINCE = "saveKeyProvince";
    private static final String KEY_CITY = "saveKeyCity";
    private static final String KEY_COUNTY = "saveKeyCounty";

    private static final String KEY_PHOTO_POSITIVE = "savePositivePhoto";
    private static final String KEY_PHOTO_REVERSE = "saveReversePhoto";

    /**
     * Request codes for the picker, also passed to the presenter and compared against the type in
     * showUploadResult.
     */
    private static final int REQUEST_PHOTO_POSITIVE = 1;
    private static final int REQUEST_PHOTO_REVERSE = 2;

    /*地区选择与地图选点共用的请求码*/
    private static final int AMAP_MAP_LOCATION_INFORMATION_REQUEST = 17;

    /**
     * Returns null for a null view, "" for null text, and the text otherwise.
     */
    private String getTextOrEmpty(TextView textView) {
        if (textView == null) {
            return null;
        }
        if (textView.getText() == null) {
            return "";
        }
        return textView.getText().toString();
    }

    /**
     * The single & still evaluates all three checks; the result is true only when all three areas
     * are non-null.
     */
    private boolean hasAllAreas(AdministrativeArea province, AdministrativeArea city, AdministrativeArea county) {
        return province != null & city != null & county != null;
    }
}
