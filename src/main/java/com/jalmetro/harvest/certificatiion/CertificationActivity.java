/*
 * Collects real-name certification data for either an individual (certificationType 1) or a team
 * (type 2), uploads the chosen photos and submits the whole form to the server. Click handlers
 * open an area selector, a map picker or an image selector with request codes 2001 to 2005, and
 * onActivityResult stores the returned area or a resized local copy of the picked image. Because
 * onActivityResult runs before onResume, refreshViews sees each new photo at once, writes the
 * fields back into the views and uploads every photo whose remoteUrl is still null. The submit
 * button runs validateInputs, which first syncs all fields from the EditTexts, and then
 * submitCertification builds the request bean for the current type. Form values live in fields,
 * not in the views: onPause copies the views into them, and onSaveInstanceState and onCreate carry
 * them across recreation under matching keys.
 */
package com.jalmetro.harvest.certificatiion;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import okhttp3.Request;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalmetro.common.common.addressselector.acitivity.AdministrationAreaSelectActivity;
import com.jalmetro.common.common.addressselector.acitivity.AmapLocationActivity;
import com.jalmetro.common.common.upload.OssUploadClient;
import com.jalmetro.common.common.upload.UploadImageClient;
import com.jalmetro.common.common.model.AdministrativeArea;
import com.jalmetro.common.common.model.UploadImage;
import com.jalmetro.common.common.modification.activity.ImageSelectorActivity;
import com.jalmetro.common.common.network.request.RequestCallbacks;
import com.jalmetro.common.common.utils.AppLog;
import com.jalmetro.common.common.utils.FileUtils;
import com.jalmetro.common.common.utils.ImageUtils;
import com.jalmetro.harvest.MainActivity;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.account.AdministrativeAreaRemoteProvider;
import com.jalmetro.harvest.api.NetWorkActions;
import com.jalmetro.harvest.application.AccountSettings;
import com.jalmetro.harvest.base.BaseActivity;
import com.jalmetro.harvest.bean.CertificationBean;
import com.jalmetro.harvest.bean.PilotCerticationMandatoryParamsBean;
import com.jalmetro.harvest.bean.PilotCerticationParamsWithPilotExtrasBean;
import com.jalmetro.harvest.bean.PilotCerticationParamsWithPilotTeamExtrasBean;
import com.jalmetro.harvest.util.AppUtils;
import com.jalmetro.harvest.util.AuthenticationStatus;
import com.jalmetro.harvest.util.StringChecker;
import com.jalmetro.harvest.widget.MessageDialog;
import com.jalmetro.harvest.widget.SwitchView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Screen state is split between bound views and plain fields. Code that needs current input must
 * call syncInputsFromViews first, as validateInputs does, because the fields only change on pause,
 * on validation or on selector results.
 */
public class CertificationActivity extends BaseActivity {

    @BindView(R.id.next_textView)
    protected TextView mTvSubmit;
    @BindView(R.id.titleLeftImage)
    protected ImageView mIvBack;
    @BindView(R.id.title_text)
    protected TextView mTvTitle;

    /**
     * The current selection passed to the image selector under "selectedImages", one list per
     * picker. Each picker lets the user choose at most one image.
     */
    ArrayList<String> identityPhotoSelection = new ArrayList<>();
    ArrayList<String> contraryPhotoSelection = new ArrayList<>();
    ArrayList<String> businessLicenseSelection = new ArrayList<>();
    ArrayList<String> planeLicenseSelection = new ArrayList<>();

    @BindView(R.id.etUserName)
    protected EditText mEtUserName;
    @BindView(R.id.etIdentityNumber)
    protected EditText mEtIdentityNumber;
    @BindView(R.id.etDetailAddress)
    protected EditText mEtDetailAddress;
    @BindView(R.id.etServiceCapacity)
    protected EditText mEtServiceCapacity;
    /**
     * Switch states are mirrored into ownsPlane and ownsWorkCar by initSwitchListeners. Those
     * flags, not the switches, are sent in the personal request.
     */
    @BindView(R.id.swOwnsPlane)
    protected SwitchView mSwOwnsPlane;
    @BindView(R.id.swOwnsWorkCar)
    protected SwitchView mSwOwnsWorkCar;
    @BindView(R.id.tvArea)
    protected TextView mTvArea;
    @BindView(R.id.rlIdentityPhotoHolder)
    protected RelativeLayout mRlIdentityPhotoHolder;
    @BindView(R.id.rlIdContraryPhotoHolder)
    protected RelativeLayout mIdContraryPhotoHolder;
    /**
     * Shown with the uploaded image once the identity photo has a remote URL; its placeholder
     * holder is then made invisible.
     */
    @BindView(R.id.ivIdentityPhoto)
    ImageView mIvIdentityPhoto;
    @BindView(R.id.ivIdContraryPhoto)
    protected ImageView mIdContraryPhoto;

    //Enterprisea certification
    @BindView(R.id.etEnterpriseFlyTeam) //飞防队名称
    protected EditText mEnterpriseFlyTeamName;
    @BindView(R.id.tvEnterpriseaArea) //所在地区
    protected TextView mTvEnterpriseaArea;
    @BindView(R.id.etEnterpriseaDetailAddress) //详细地址
    protected EditText mEnterpriseaDetailAddress;
    @BindView(R.id.etEnterpriseLegalPerson) //法人代表
    protected EditText mEnterpriseLegalPerson;
    @BindView(R.id.etEnterpriseLegalPersonIdCard) //法人身份号码
    protected EditText mEnterpriseLegalPersonIdCard;
    @BindView(R.id.etEnterpriseLicense) //营业执照号
    protected EditText mEnterpriseLicense;
    @BindView(R.id.etEnterpriseName) //联系人
    protected EditText mEnterpriseName;
    @BindView(R.id.etEnterprisePhone) //电话
    protected EditText mEnterpriseTelePhone;
    @BindView(R.id.etEnterpriseCountFly)
    protected EditText mEnterpriseCountFly;
    @BindView(R.id.etEnterpriseViceCount)
    protected EditText mEnterpriseViceCount;
    @BindView(R.id.etEnterpriseUVACount)
    protected EditText mEnterpriseUvaCount;
    @BindView(R.id.etEnterpriseCarCount)
    protected EditText mEnterpriseCarCount;
    @BindView(R.id.etEnterpriseServiceCapacity)
    protected EditText mEnterpriseServiceCapacity;
    @BindView(R.id.etEnterpriseHistoryServiceArea)
    protected EditText mEnterpriseHistoryServiceArea;
    @BindView(R.id.mRadioGroupIdentity)//选择个人或者企业
    protected RadioGroup mRadioGroup;
    @BindView(R.id.ll_cerification_enterprisea)
    protected LinearLayout mLlCerificationEnterprisea;
    @BindView(R.id.ll_cerification_personal)
    protected LinearLayout mLlCerificationPersonal;
    @BindView(R.id.ivBusinessLicensePhoto)
    protected ImageView mBusinessLicensePhoto;
    /**
     * Shows the uploaded plane photo and replaces the rlPlanePhotoHolder placeholder once that
     * photo has a remote URL.
     */
    @BindView(R.id.plane_add_ico)
    protected ImageView mPlaneLicensePhoto;
    @BindView(R.id.rlBusinessLicensePhotoHolder)
    protected RelativeLayout mBusinessLicensePhotoHolder;
    @BindView(R.id.mBusinesslicenseRelativelayout)
    protected RelativeLayout mBusinesslicenseRelativelayout;    //营业执照界面
    @BindView(R.id.rlPlanePhotoHolder)
    protected RelativeLayout mPlanePhotoHolder;
    /**
     * Wraps the plane photo picker. It is visible only in team mode, which is also the only mode
     * that requires that photo.
     */
    @BindView(R.id.rlPlanePhoto)
    protected RelativeLayout mRlPlance;
    /**
     * The hint above the ID card photo slot. The radio listener switches its text between the
     * personal ID wording and the legal person ID wording.
     */
    @BindView(R.id.photo_type_text)
    protected TextView mTvIdCardTextHint;


    /**
     * Personal-mode inputs. syncInputsFromViews copies them from the views as trimmed text, or
     * null when a view has no text.
     */
    private String userName;
    private String identityNumber;

    /**
     * The area chosen through the 2001 selectors, shared by both modes. validateInputs requires
     * all three to be non-null, and buildMandatoryParams then reads their names and codes without
     * further checks.
     */
    private AdministrativeArea province;
    private AdministrativeArea city;
    private AdministrativeArea county;
    private String detailAddress;
    /**
     * Sent as 1 or 0 in the personal request.
     */
    private boolean ownsPlane;
    private boolean ownsWorkCar;
    private String serviceCapacity;
    /**
     * Each photo stays null until an image has been picked and processed. A non-null photo whose
     * remoteUrl is null is queued for upload by the next refreshViews.
     */
    private PhotoInfo identityPhoto;
    private PhotoInfo identityContraryPhoto;
    private PhotoInfo businessLicensePhoto;
    private PhotoInfo planeLicensePhoto;

    /**
     * Assigned in onCreate and used by refreshViews for every upload batch.
     */
    private UploadImageClient photoUploader;
    private Thread uploadThread;

    //Team certification
    // 1: personal, 2: pilot team
    private int certificationType;
    /**
     * Team-mode inputs, synced from the enterprise EditTexts. The counts stay strings and are sent
     * to the server as they are.
     */
    private String teamName;
    private String teamDetailAddress;
    private String teamLegalPerson;
    private String teamLegalIdCard;
    private String teamBusinessLicence;
    private String teamContact;
    private String teamTelePhone;
    private String teamPilotSum;

    /**
     * The remaining team fields, synced the same way. teamServiceCapacity is parsed as an int in
     * buildMandatoryParams.
     */
    private String teamDeputySum;
    private String teamUvaSum;
    private String teamWorkCarSum;
    private String teamServiceCapacity;
    private String teamHistoryArea;


    /**
     * One callback serves both submit paths. submitCertification passes this activity as the
     * request tag, so onDestroy can cancel the request and the callback then does not run on a
     * dead screen.
     */
    private RequestCallbacks.ResponseCallback<CertificationBean> certificationCallback = new RequestCallbacks.ResponseCallback<CertificationBean>() {

        @Override
        public void onResponse(CertificationBean response, boolean fromCache) {
            hideLoading();
            if (response.getErrorCode() == 0) {
                if (response.getDatas() != null) {
                    int realNameAuthenticationState = response.getDatas().getRealNameAuthenticationState();
                    // Stores the new authentication state in the shared account settings, mapped
                    // through AuthenticationStatus.getEnum, before leaving, so the next screen
                    // reads the updated state.
                    AccountSettings.getInstance().setRealNameAuthenticationState(AuthenticationStatus.getEnum(realNameAuthenticationState));
                    Intent intent = new Intent(getContext(), MainActivity.class);
                    // FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing MainActivity in
                    // the task. The "startOrder" extra of 0 is handed to it.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    Bundle bundle = new Bundle();
                    bundle.putInt("startOrder", 0);
                    intent.putExtras(bundle);
                    AppUtils.showToast("认证信息上传成功", false);
                    startActivity(intent);
                    // Closing this screen after starting MainActivity keeps the finished form out
                    // of the back stack.
                    finish();
                }
            } else {
                // A non-zero error code shows the server's info text, and the form stays as it is
                // so the user can retry.
                AppUtils.showToast(response.getInfo(), false);
            }
        }

        @Override
        public void onFailure(int code, Request requestError) {
            hideLoading();
            AppUtils.showToast("认证信息上传失败", false);
        }
    };


    /**
     * Serializable so a photo can be stored in the saved-state Bundle and restored in onCreate.
     */
    static final class PhotoInfo implements Serializable {
        /**
         * Null means not uploaded yet. It is reset to null whenever a new image is picked, and set
         * only when a whole upload batch succeeds.
         */
        String remoteUrl;     // remote url
        /**
         * The path the image selector returned; it is left untouched.
         */
        String originalPath;  // local file uri
        /**
         * The resized, rotated and recompressed copy in the pictures directory. This is the file
         * that gets uploaded, and validateInputs checks it to decide whether a photo was given.
         */
        String localPath;     // local processed file uri
    }

    /**
     * Rebuilt on every refreshViews. The upload callback uses indexes into this list to write URLs
     * back to the right PhotoInfo, so it must not be changed while an upload is running.
     */
    ArrayList<PhotoInfo> photoInfos = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_certification_layout);
        ButterKnife.bind(this);
        mTvTitle.setText(getString(R.string.authentication));
        mIvBack.setVisibility(View.GONE);
        mTvSubmit.setText(getString(R.string.submit));
        mTvSubmit.setVisibility(View.VISIBLE);

        photoUploader = OssUploadClient.getInstance(this);
        // Personal mode is the default; it matches showPersonalLayout on the next line and the
        // personal branch of validation.
        certificationType = 1; //默认个人认证
        initSwitchListeners();
        showPersonalLayout();
        // Switching mode copies data across the two forms. Personal mode gets its own saved detail
        // address and the team legal ID number; team mode gets its own detail address and the
        // personal ID number. Both come from the values as of the last sync, not from live text.
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.mRadioButtonPersonal) {
                    showPersonalLayout();
                    certificationType = 1;

                    mEtDetailAddress.setText(AppUtils.nullToEmpty(detailAddress));
                    mEtIdentityNumber.setText(AppUtils.nullToEmpty(teamLegalIdCard));

                    //修改图片上传提示文本
                    mTvIdCardTextHint.setText(getString(R.string.shenfen));
                    // The plane photo is hidden in personal mode; validateInputs asks for it only
                    // in type 2.
                    mRlPlance.setVisibility(View.GONE);
                } else if (checkedId == R.id.mRadioButtonEnterprise) {
                    mTvIdCardTextHint.setText(getString(R.string.legal_idcard_photo));
                    mRlPlance.setVisibility(View.VISIBLE);

                    mEnterpriseaDetailAddress.setText(AppUtils.nullToEmpty(teamDetailAddress));
                    mEnterpriseLegalPersonIdCard.setText(AppUtils.nullToEmpty(identityNumber));
                    certificationType = 2;
                    // Team mode shows the enterprise section and the business license picker;
                    // showPersonalLayout hides them again.
                    mLlCerificationEnterprisea.setVisibility(View.VISIBLE);
                    mLlCerificationPersonal.setVisibility(View.GONE);
                    mBusinesslicenseRelativelayout.setVisibility(View.VISIBLE);
                }
            }
        });


        // Only non-null on recreation. The keys must match onSaveInstanceState exactly, or a field
        // silently comes back null. The areas come back via getParcelable and the photos via
        // getSerializable.
        if (savedInstanceState != null) {
            userName = savedInstanceState.getString("mUserName");
            identityNumber = savedInstanceState.getString("mIdentityNumber");
            province = savedInstanceState.getParcelable("mProvince");
            city = savedInstanceState.getParcelable("mCity");
            county = savedInstanceState.getParcelable("mCounty");
            detailAddress = savedInstanceState.getString("mDetailAddress", null);
            ownsPlane = savedInstanceState.getBoolean("mOwnsPlane", false);
            ownsWorkCar = savedInstanceState.getBoolean("mOwnsWorkCar", false);
            serviceCapacity = savedInstanceState.getString("mServiceCapacity", null);
            identityPhoto = (PhotoInfo) savedInstanceState.getSerializable("mIdentityPhoto");
            identityContraryPhoto = (PhotoInfo) savedInstanceState.getSerializable("mIdContraryPhoto");
            businessLicensePhoto = (PhotoInfo) savedInstanceState.getSerializable("mBusinessLicensePhoto");
            teamName = savedInstanceState.getString("teamName");
            teamLegalPerson = savedInstanceState.getString("TeamLegalPerson");
            teamLegalIdCard = savedInstanceState.getString("LegalIdCard");
            teamBusinessLicence = savedInstanceState.getString("mTeamBusinessLicence");
            teamContact = savedInstanceState.getString("mTeamContact");
            teamTelePhone = savedInstanceState.getString("mTeamTelePhone");
            teamPilotSum = savedInstanceState.getString("mTeamPilotSum");

            teamDeputySum = savedInstanceState.getString("mTeamDeputySum");
            teamUvaSum = savedInstanceState.getString("mTeamUvaSum");
            teamWorkCarSum = savedInstanceState.getString("mTeamWorkCarSum");
            teamServiceCapacity = savedInstanceState.getString("mTeamServiceCapacity");
            teamHistoryArea = savedInstanceState.getString("mTeamHistoryArea");
            teamDetailAddress = savedInstanceState.getString("mTeamDetailAddress");

        }


    }

    /**
     * Keeps ownsPlane and ownsWorkCar equal to what the switches show. Each callback sets the
     * switch to the state it reports and then records the flag.
     */
    private void initSwitchListeners() {
        mSwOwnsPlane.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void onOpened(SwitchView switchView) {
                mSwOwnsPlane.setOpened(true);
                CertificationActivity.this.ownsPlane = true;
            }

            @Override
            public void onClosed(SwitchView switchView) {
                mSwOwnsPlane.setOpened(false);
                CertificationActivity.this.ownsPlane = false;
            }
        });

        mSwOwnsWorkCar.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void onOpened(SwitchView switchView) {
                mSwOwnsWorkCar.setOpened(true);
                CertificationActivity.this.ownsWorkCar = true;
            }

            @Override
            public void onClosed(SwitchView switchView) {
                mSwOwnsWorkCar.setOpened(false);
                CertificationActivity.this.ownsWorkCar = false;
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("mUserName", userName);
        outState.putString("mIdentityNumber", identityNumber);
        outState.putParcelable("mProvince", province);
        outState.putParcelable("mCity", city);
        outState.putParcelable("mCounty", county);
        outState.putString("mDetailAddress", detailAddress);
        outState.putBoolean("mOwnsPlane", ownsPlane);
        outState.putBoolean("mOwnsWorkCar", ownsWorkCar);
        outState.putString("mServiceCapacity", serviceCapacity);
        outState.putSerializable("mIdentityPhoto", identityPhoto);
        outState.putSerializable("mIdContraryPhoto", identityContraryPhoto);
        outState.putSerializable("mBusinessLicensePhoto", businessLicensePhoto);

        outState.putString("teamName", teamName);
        outState.putString("TeamLegalPerson", teamLegalPerson);
        outState.putString("LegalIdCard", teamLegalIdCard);
        outState.putString("mTeamBusinessLicence", teamBusinessLicence);
        outState.putString("mTeamContact", teamContact);
        outState.putString("mTeamTelePhone", teamTelePhone);
        outState.putString("mTeamPilotSum", teamPilotSum);

        outState.putString("mTeamDeputySum", teamDeputySum);
        outState.putString("mTeamUvaSum", teamUvaSum);
        outState.putString("mTeamWorkCarSum", teamWorkCarSum);
        outState.putString("mTeamServiceCapacity", teamServiceCapacity);
        outState.putString("mTeamHistoryArea", teamHistoryArea);
        outState.putString("mTeamDetailAddress", teamDetailAddress);


    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshViews();
    }

    @Override
    protected void onPause() {
        // Syncing before super makes sure the fields hold the latest text. Without it,
        // refreshViews in the next onResume would write stale field values over what the user
        // typed.
        syncInputsFromViews();

        super.onPause();
    }

    /**
     * Left empty; layout inflation and view binding happen in onCreate.
     */
    @Override
    protected void initView() {

    }

    @Override
    protected void setContentView() {

    }

    /**
     * Bound by ButterKnife. Request codes: 2001 for the area (from both the list and the map
     * picker), 2002 for the ID front, 2003 for the ID back, 2004 for the business license and 2005
     * for the plane photo. onActivityResult dispatches on the same numbers.
     */
    @OnClick({R.id.ivMap, R.id.tvArea, R.id.ivIdentityPhoto,
            R.id.rlIdentityPhotoHolder, R.id.ivIdContraryPhoto, R.id.rlIdContraryPhotoHolder,
            R.id.next_textView, R.id.ivEnterpriseaMap, R.id.tvEnterpriseaArea, R.id.ivBusinessLicensePhoto,
            R.id.plane_add_ico, R.id.rlPlanePhotoHolder, R.id.mBusinesslicenseRelativelayout})
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlIdentityPhotoHolder:
            case R.id.ivIdentityPhoto:
                Intent intentImageSelect = new Intent();
                intentImageSelect.setClass(this, ImageSelectorActivity.class);

                if (identityPhoto != null && !TextUtils.isEmpty(identityPhoto.originalPath)) {
                }

                Bundle bundleIdentity = new Bundle();
                // Each selector is limited to one image, and onActivityResult reads only the first
                // entry it returns.
                bundleIdentity.putInt("resultImagesNumMax", 1);
                bundleIdentity.putStringArrayList("selectedImages", identityPhotoSelection);
                bundleIdentity.putInt("holderImgOnLoading", R.mipmap.logo);
                bundleIdentity.putInt("holderImgOnFailure", R.mipmap.logo);
                intentImageSelect.putExtras(bundleIdentity);
                startActivityForResult(intentImageSelect, 2002);
                break;
            case R.id.tvArea:
            case R.id.tvEnterpriseaArea:
                Intent intent = new Intent(this, AdministrationAreaSelectActivity.class);
                // The selector gets the area provider and title bar ids. Its result arrives as
                // JSON strings under "province", "city" and "county", handled in case 2001.
                intent.putExtra("administrativeAreaProviderProxy", AdministrativeAreaRemoteProvider.getInstance());
                intent.putExtra("titleLayout", R.layout.title_bar_layout);
                intent.putExtra("mTitleLeftBackId", R.id.titleLeftImage);
                intent.putExtra("mTitleRightId", R.id.tvComplete);
                intent.putExtra("mTitleNameId", R.id.title_text);
                startActivityForResult(intent, 2001);
                break;
            case R.id.ivEnterpriseaMap:
            case R.id.ivMap:
                // The map picker shares request code 2001, so its result is parsed the same way
                // and may also carry a detail address.
                Intent intentAmap = new Intent(this, AmapLocationActivity.class);
                intentAmap.putExtra("administrativeAreaProviderProxy", AdministrativeAreaRemoteProvider.getInstance());
                intentAmap.putExtra("titleLayout", R.layout.title_bar_layout);
                intentAmap.putExtra("mTitleLeftBackId", R.id.titleLeftImage);
                intentAmap.putExtra("mTitleRightId", R.id.tvComplete);
                intentAmap.putExtra("mTitleNameId", R.id.title_text);
                startActivityForResult(intentAmap, 2001);
                break;
            case R.id.next_textView:

                // Nothing is sent unless every check passes; validateInputs shows a toast for the
                // first failure it finds.
                if (validateInputs()) {
                    submitCertification();
                }
                break;
            case R.id.rlIdContraryPhotoHolder:
            case R.id.ivIdContraryPhoto:
                Intent intentIdContrary = new Intent();
                intentIdContrary.setClass(this, ImageSelectorActivity.class);

                if (identityContraryPhoto != null && !TextUtils.isEmpty(identityContraryPhoto.originalPath)) {
                }

                Bundle bundleIdentityContrary = new Bundle();
                bundleIdentityContrary.putInt("resultImagesNumMax", 1);
                bundleIdentityContrary.putStringArrayList("selectedImages", contraryPhotoSelection);
                bundleIdentityContrary.putInt("holderImgOnLoading", R.mipmap.logo);
                bundleIdentityContrary.putInt("holderImgOnFailure", R.mipmap.logo);
                intentIdContrary.putExtras(bundleIdentityContrary);
                startActivityForResult(intentIdContrary, 2003);
                break;

            case R.id.mBusinesslicenseRelativelayout:
            case R.id.ivBusinessLicensePhoto:
                Intent intentBusinessLicense = new Intent();
                intentBusinessLicense.setClass(this, ImageSelectorActivity.class);

                if (identityContraryPhoto != null && !TextUtils.isEmpty(identityContraryPhoto.originalPath)) {
                }

                Bundle bundleBusinessLicense = new Bundle();
                bundleBusinessLicense.putInt("resultImagesNumMax", 1);
                bundleBusinessLicense.putStringArrayList("selectedImages", businessLicenseSelection);
                bundleBusinessLicense.putInt("holderImgOnLoading", R.mipmap.logo);
                bundleBusinessLicense.putInt("holderImgOnFailure", R.mipmap.logo);
                intentBusinessLicense.putExtras(bundleBusinessLicense);
                startActivityForResult(intentBusinessLicense, 2004);
                break;
            case R.id.plane_add_ico:
            case R.id.rlPlanePhotoHolder:
                Intent intentPlaneLicense = new Intent();
                intentPlaneLicense.setClass(this, ImageSelectorActivity.class);

                Bundle bundlePlaneLicenseLicense = new Bundle();
                bundlePlaneLicenseLicense.putInt("resultImagesNumMax", 1);
                bundlePlaneLicenseLicense.putStringArrayList("selectedImages", planeLicenseSelection);
                bundlePlaneLicenseLicense.putInt("holderImgOnLoading", R.mipmap.logo);
                bundlePlaneLicenseLicense.putInt("holderImgOnFailure", R.mipmap.logo);
                intentPlaneLicense.putExtras(bundlePlaneLicenseLicense);
                startActivityForResult(intentPlaneLicense, 2005);
                break;
        }
    }

    /**
     * Shows loading, then sends the request for the current type. The beans are built here, so a
     * parse failure in buildMandatoryParams surfaces before any request goes out.
     */
    private void submitCertification() {
        showLoading(getString(R.string.loading));
        try {
            if (certificationType == 1) {
                NetWorkActions.getInstance().submitPilotCertification(buildPersonalRequest(), certificationCallback, this);
            } else if (certificationType == 2) {
                NetWorkActions.getInstance().submitPilotTeamCertification(buildTeamRequest(), certificationCallback, this);
            }
        } catch (IllegalArgumentException e) {
            AppUtils.showToast(getResources().getString(R.string.illegalargumentexception), false);
            hindLoading();
        }

    }

    /**
     * Wraps the shared parameters with the two ownership flags, each sent as 1 or 0.
     */
    private PilotCerticationParamsWithPilotExtrasBean buildPersonalRequest() {
        return new PilotCerticationParamsWithPilotExtrasBean(
                buildMandatoryParams(),
                ownsPlane ? 1 : 0,
                ownsWorkCar ? 1 : 0
        );
    }


    /**
     * The team request adds the team fields and the license and plane photo URLs. An absent or
     * not-yet-uploaded photo is sent as an empty string.
     */
    private PilotCerticationParamsWithPilotTeamExtrasBean buildTeamRequest() {
        String teamBusinessLicensePhotoUrl = businessLicensePhoto != null && !TextUtils
                .isEmpty(businessLicensePhoto.remoteUrl) ? businessLicensePhoto.remoteUrl : "";
        String planeLicenseUrl = planeLicensePhoto != null && !TextUtils
                .isEmpty(planeLicensePhoto.remoteUrl) ? planeLicensePhoto.remoteUrl : "";
        return new PilotCerticationParamsWithPilotTeamExtrasBean(
                buildMandatoryParams(),
                teamName,
                teamBusinessLicence,
                teamContact,
                teamPilotSum,
                teamDeputySum,
                teamUvaSum,
                teamWorkCarSum,
                teamHistoryArea,
                teamTelePhone,
                teamBusinessLicensePhotoUrl,
                planeLicenseUrl
        );
    }

    /**
     * The same bean carries either the personal or the team values. In type 2 the name is the
     * legal person and the ID is the legal person's ID, while the ID photos are shared by both
     * modes. For example, with type 2, teamServiceCapacity "40" and teamLegalPerson set, the bean
     * gets 40 and that name, plus the personal-mode photo URLs.
     */
    private PilotCerticationMandatoryParamsBean buildMandatoryParams() {
        String name = "";
        String idNum = "";
        String idFrontPhotoUrl = "";
        String idBackPhotoUrl = "";
        String address = "";
        String capacity = "";

        if (certificationType == 1) {
            capacity = serviceCapacity;
            name = userName;
            idNum = identityNumber;
            address = detailAddress;
        } else if (certificationType == 2) {
            capacity = teamServiceCapacity;
            name = teamLegalPerson;
            idNum = teamLegalIdCard;
            address = teamDetailAddress;
        }

        // An ID photo that is missing or has no remote URL yet yields an empty string rather than
        // null.
        idFrontPhotoUrl = identityPhoto != null && !TextUtils
                .isEmpty(identityPhoto.remoteUrl) ? identityPhoto.remoteUrl : "";
        idBackPhotoUrl = identityContraryPhoto != null && !TextUtils
                .isEmpty(identityContraryPhoto.remoteUrl) ? identityContraryPhoto.remoteUrl : "";

        // The token and user id come from the account settings, and the user id must parse as a
        // long. The area objects must be non-null here, which validateInputs ensures before
        // submit.
        return new PilotCerticationMandatoryParamsBean(
                AccountSettings.getInstance().getUserToken(),
                Long.parseLong(AccountSettings.getInstance().getUserId()),
                Integer.parseInt(capacity),
                name,
                idNum,
                idFrontPhotoUrl,
                idBackPhotoUrl,
                address,
                province.getName(),
                province.getCode(),
                city.getName(),
                city.getCode(),
                county.getName(),
                county.getCode(),
                certificationType
        );

    }

    @Override
    protected void onDestroy() {
        showLoading();
        NetWorkActions.cancelRequest(this);
        super.onDestroy();
    }


    /**
     * Copies both forms every time, whatever the current type, so switching mode keeps the other
     * form's values. Each value is trimmed; for example, "  30 " becomes "30", which matters for
     * the emptiness checks and for parseInt.
     */
    private void syncInputsFromViews() {
        if (mEtServiceCapacity.getText() != null) {
            serviceCapacity = mEtServiceCapacity.getText().toString().trim();
        } else {
            serviceCapacity  = null;
        }
        if (mEtUserName.getText() != null) {
            userName = mEtUserName.getText().toString().trim();
        } else {
            userName = null;
        }

        if (mEtIdentityNumber.getText() != null) {
            identityNumber = mEtIdentityNumber.getText().toString().trim();
        } else {
            identityNumber = null;
        }

        if (mEtDetailAddress.getText() != null) {
            detailAddress = mEtDetailAddress.getText().toString().trim();
        } else {
            detailAddress = null;
        }

        if (mEnterpriseFlyTeamName.getText() != null) {
            teamName = mEnterpriseFlyTeamName.getText().toString().trim();
        } else {
            teamName = null;
        }

        if (mEnterpriseaDetailAddress.getText() != null) {
            teamDetailAddress = mEnterpriseaDetailAddress.getText().toString().trim();
        } else {
            teamDetailAddress = null;
        }

        if (mEnterpriseLegalPerson.getText() != null) {
            teamLegalPerson = mEnterpriseLegalPerson.getText().toString().trim();
        } else {
            teamLegalPerson = null;
        }

        if (mEnterpriseLegalPersonIdCard.getText() != null) {
            teamLegalIdCard = mEnterpriseLegalPersonIdCard.getText().toString().trim();
        } else {
            teamLegalIdCard = null;
        }

        if (mEnterpriseLicense.getText() != null) {
            teamBusinessLicence = mEnterpriseLicense.getText().toString().trim();
        } else {
            teamBusinessLicence = null;
        }

        if (mEnterpriseName.getText() != null) {
            teamContact = mEnterpriseName.getText().toString().trim();
        } else {
            teamContact = null;
        }

        if (mEnterpriseTelePhone.getText() != null) {
            teamTelePhone = mEnterpriseTelePhone.getText().toString().trim();
        } else {
            teamTelePhone = null;
        }

        if (mEnterpriseCountFly.getText() != null) {
            teamPilotSum = mEnterpriseCountFly.getText().toString().trim();
        } else {
            teamPilotSum = null;
        }

        if (mEnterpriseViceCount.getText() != null) {
            teamDeputySum = mEnterpriseViceCount.getText().toString().trim();
        } else {
            teamDeputySum = null;
        }

        if (mEnterpriseUvaCount.getText() != null) {
            teamUvaSum = mEnterpriseUvaCount.getText().toString().trim();
        } else {
            teamUvaSum = null;
        }

        if (mEnterpriseCarCount.getText() != null) {
            teamWorkCarSum = mEnterpriseCarCount.getText().toString().trim();
        } else {
            teamWorkCarSum = null;
        }

        if (mEnterpriseServiceCapacity.getText() != null) {
            teamServiceCapacity = mEnterpriseServiceCapacity.getText().toString().trim();
        } else {
            teamServiceCapacity = null;
        }

        if (mEnterpriseHistoryServiceArea.getText() != null) {
            teamHistoryArea = mEnterpriseHistoryServiceArea.getText().toString().trim();
        } else {
            teamHistoryArea = null;
        }


    }

    /**
     * Checks run in a fixed order and stop at the first failure with one toast: area first, then
     * the fields of the current type, then the photos. It returns true only when all pass.
     */
    private boolean validateInputs() {
        // Must run first; the checks below read only the fields, never the views.
        syncInputsFromViews();

        if (province == null || city == null || county == null) {
            AppUtils.showToast(getString(R.string.administrative_area_not_selected), false);
            return false;
        }

        if (certificationType == 1) {
            if (TextUtils.isEmpty(userName)) {
                AppUtils.showToast(getResources().getString(R.string.name_null), false);
                return false;
            }
            // The personal name must pass AppUtils.isChineseOnly, which runs after the emptiness
            // check.
            if (!AppUtils.isChineseOnly(userName)) {
                AppUtils.showToast(getResources().getString(R.string.name_err), false);
                return false;
            }
            if (TextUtils.isEmpty(identityNumber)) {
                AppUtils.showToast(getResources().getString(R.string.card_null), false);
                return false;
            }
            // Length is the only format check on the ID number: an 18-character value passes,
            // while a 15-character one is rejected.
            if (identityNumber.length() != 18) {
                AppUtils.showToast(getResources().getString(R.string.cardLength_null), false);
                return false;
            }

            if (TextUtils.isEmpty(detailAddress)) {
                AppUtils.showToast(getString(R.string.label_detail_address_null), false);
                return false;
            }
            if (TextUtils.isEmpty(serviceCapacity)) {
                AppUtils.showToast(getResources().getString(R.string.zuoyenengli_null), false);
                return false;
            }
        } else if (certificationType == 2) {
            if (TextUtils.isEmpty(teamName)) {
                AppUtils.showToast("您还未填写飞防队名称", false);
                return false;
            }
            if (TextUtils.isEmpty(teamLegalPerson)) {
                AppUtils.showToast("您还未填写法定代表人", false);
                return false;
            }
            if (TextUtils.isEmpty(teamLegalIdCard)) {
                AppUtils.showToast("您还未填写法人身份证号", false);
                return false;
            }
            if (teamLegalIdCard.length() != 18) {
                AppUtils.showToast(getResources().getString(R.string.cardLength_null), false);
                return false;
            }
            if (TextUtils.isEmpty(teamContact)) {
                AppUtils.showToast("您还未填写联系人", false);
                return false;
            }
            if (TextUtils.isEmpty(teamTelePhone)) {
                AppUtils.showToast("您还未填写电话", false);
                return false;
            }
            // The team phone must satisfy StringChecker.isPhoneNumber after the emptiness check.
            if (!StringChecker.isPhoneNumber(teamTelePhone)) {
                AppUtils.showToast(getString(R.string.phone_err), false);
                return false;
            }

            if (TextUtils.isEmpty(teamDetailAddress)) {
                AppUtils.showToast("您还未填写详细地址", false);
                return false;
            }
            if (TextUtils.isEmpty(teamPilotSum)) {
                AppUtils.showToast("您还未填写机手总数", false);
                return false;
            }
            if (TextUtils.isEmpty(teamDeputySum)) {
                AppUtils.showToast("您还未填写副手总数", false);
                return false;
            }
            if (TextUtils.isEmpty(teamUvaSum)) {
                AppUtils.showToast("您还未填写收割机总数", false);
                return false;
            }
            if (TextUtils.isEmpty(teamWorkCarSum)) {
                AppUtils.showToast("您还未填写作业车数量", false);
                return false;
            }

            if (TextUtils.isEmpty(teamServiceCapacity)) {
                AppUtils.showToast("您还未填写作业能力", false);
                return false;
            }
            if (TextUtils.isEmpty(teamHistoryArea)) {
                AppUtils.showToast("您还未填写历史作业面积", false);
                return false;
            }
        }

        // Photos count as given once a processed local file exists; the upload state is not
        // checked here. The business license photo is not required in either mode.
        if (identityPhoto == null || TextUtils.isEmpty(identityPhoto.localPath)) {
            AppUtils.showToast("请上传身份证正面照", false);
        } else if (identityContraryPhoto == null || TextUtils
                .isEmpty(identityContraryPhoto.localPath)) {
            AppUtils.showToast("请上传身份证反面照", false);
        } else if (certificationType == 2
                && (planeLicensePhoto == null || TextUtils.isEmpty(planeLicensePhoto.localPath))) {
            AppUtils.showToast("请上传收割机全体照片", false);
        } else {
            return true;
        }


        // Reached after any of the photo toasts above.
        return false;
    }


    /**
     * Writes the personal fields and the area text back into the views, then uploads each photo
     * that has no remote URL. The loading view shown next is hidden right away when nothing is
     * pending, or otherwise by the upload callback.
     */
    private void refreshViews() {
        mEtUserName.setText(userName);
        mEtIdentityNumber.setText(identityNumber);
        mTvArea.setText(getAreaText());
        mTvEnterpriseaArea.setText(getAreaText());
        mEtDetailAddress.setText(detailAddress);
        mSwOwnsPlane.setOpened(ownsPlane);
        mEtServiceCapacity.setText(serviceCapacity);

        showLoading(getString(R.string.loading), false, null);


        // collect photos that have not been uploaded yet
        final List<Integer> uploadPhotoIndexes = new ArrayList<>();
        final ArrayList<String> selectedPictures = new ArrayList<>();
        // Order is front, back, license, plane, skipping nulls. For example, with the front
        // already uploaded, the back and plane pending and no license: photoInfos is [front, back,
        // plane], uploadPhotoIndexes is [1, 2] and selectedPictures holds the back and plane local
        // paths.
        photoInfos.clear();

        if (identityPhoto != null) {
            photoInfos.add(identityPhoto);
            AppLog.debug("CertificationActivity", "mIdentityPhoto.mRemoteUrl:" + identityPhoto.remoteUrl);

        }

        if (identityContraryPhoto != null) {
            photoInfos.add(identityContraryPhoto);
            AppLog.debug("CertificationActivity", "mIdContraryPhotoInfo.mRemoteUrl:" + identityContraryPhoto.remoteUrl);

        }

        if (businessLicensePhoto != null) {
            photoInfos.add(businessLicensePhoto);
        }
        if (planeLicensePhoto != null) {
            photoInfos.add(planeLicensePhoto);
        }

        for (int photoInfoIndex = 0; photoInfoIndex < photoInfos.size(); photoInfoIndex++) {
            PhotoInfo eachPhotoInfo = photoInfos.get(photoInfoIndex);

            // Only a null URL marks a photo as pending. A photo counts as uploaded once its URL is
            // set, and picking a new image resets it to null.
            if (eachPhotoInfo.remoteUrl == null) {
                selectedPictures.add(eachPhotoInfo.localPath);
                uploadPhotoIndexes.add(photoInfoIndex);
            }
        }

        AppLog.debug("CertificationActivity", "selectedPicture集合的大小是:" + selectedPictures.size());

        if (selectedPictures.isEmpty()) {
            hindLoading();
        }

        if (selectedPictures.size() > 0) {
            final DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.default_banner_small)
                    .cacheInMemory(true).cacheOnDisk(true).build();
            // urls is expected in the same order as selectedPictures, because entry px is written
            // to photoInfos at uploadPhotoIndexes[px].
            photoUploader.uploadImages(selectedPictures, new UploadImageClient.UploadCallback() {
                @Override
                public void onUploadImageFinish(List<String> urls, List<UploadImage> failedImages) {
                    hindLoading();

                    if (urls.size() > 0) {

                        for (int i = 0; i < urls.size(); i++) {

                        }
                    }


                    // URLs are written back only when no image failed. If any image fails, every
                    // photo in the batch keeps a null URL and is uploaded again on the next
                    // refreshViews.
                    if (failedImages == null || failedImages.isEmpty()) {
                        for (int px = 0; px < uploadPhotoIndexes.size(); px++) {
                            PhotoInfo contentInfo = photoInfos.get(uploadPhotoIndexes.get(px));
                            contentInfo.remoteUrl = urls.get(px);
                        }

                        // The view updates are posted with runOnUiThread so they happen on the
                        // main thread, whichever thread the upload callback uses. Each uploaded
                        // photo replaces its placeholder holder with the remote image.
                        if (identityPhoto != null && !TextUtils.isEmpty(identityPhoto.remoteUrl)) {  //显示
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    mIvIdentityPhoto.setVisibility(View.VISIBLE);
                                    mRlIdentityPhotoHolder.setVisibility(View.INVISIBLE);
                                    ImageLoader.getInstance()
                                            .displayImage(identityPhoto.remoteUrl, mIvIdentityPhoto, options);
                                }
                            });
                        }

                        if (identityContraryPhoto != null && !TextUtils.isEmpty(identityContraryPhoto.remoteUrl)) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mIdContraryPhoto.setVisibility(View.VISIBLE);
                                    mIdContraryPhotoHolder.setVisibility(View.INVISIBLE);
                                    ImageLoader.getInstance()
                                            .displayImage(identityContraryPhoto.remoteUrl, mIdContraryPhoto, options);
                                }
                            });

                            Log.i("CertificationActivity", "+++mIdContraryPhotoInfo:" + identityContraryPhoto.remoteUrl);
                        }

                        if (businessLicensePhoto != null && !TextUtils.isEmpty(businessLicensePhoto.remoteUrl)) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mBusinessLicensePhoto.setVisibility(View.VISIBLE);
                                    mBusinessLicensePhotoHolder.setVisibility(View.INVISIBLE);
                                    ImageLoader.getInstance()
                                            .displayImage(businessLicensePhoto.remoteUrl, mBusinessLicensePhoto, options);
                                }
                            });
                        }

                        if (planeLicensePhoto != null && !TextUtils.isEmpty(planeLicensePhoto.remoteUrl)) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mPlaneLicensePhoto.setVisibility(View.VISIBLE);
                                    mPlanePhotoHolder.setVisibility(View.INVISIBLE);
                                    ImageLoader.getInstance()
                                            .displayImage(planeLicensePhoto.remoteUrl, mPlaneLicensePhoto, options);
                                }
                            });
                        }

                        uploadThread = null;
                    } else {
                        // On failure the pending list is cleared and a network error toast is
                        // shown; the photos keep their local paths for the next attempt.
                        AppLog.debug("CertificationActivity", "失败的集合大小是:" + failedImages.size());
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                selectedPictures.clear();
                                AppUtils.showToast(getResources().getString(R.string.network_err), false);
                            }
                        });

                        uploadThread = null;
                    }
                }
            }, new UploadImageClient.ProgressListener() {
                @Override
                public void onProgress(int bytesWritten, int totalSize) {
                }
            });
        }
    }

    /**
     * Returns null unless all three levels are set. Otherwise it joins each level's short name, or
     * its full name when the short name is null, with no separator. For example, short names "A"
     * and "C" with city name "B-city" give "AB-cityC".
     */
    private String getAreaText() {
        if (province == null || city == null || county == null) {
            return null;
        } else {

            return String.format(
                    Locale.CHINA,
                    "%s%s%s",
                    province.getShortName() != null ?
                            province.getShortName() : province.getName(),
                    city.getShortName() != null ?
                            city.getShortName() : city.getName(),
                    county.getShortName() != null ?
                            county.getShortName() : county.getName()
            );
        }
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {

            case 2001:
                if (Activity.RESULT_OK == resultCode && data != null) {
                    String provinceData = data.getStringExtra("province");
                    String cityData = data.getStringExtra("city");
                    String countyData = data.getStringExtra("county");

                    // The returned detail address goes into the field and view of the mode that is
                    // active now, not the one that was active when the picker opened.
                    if (data.hasExtra("mIntentDetailAddress")) {
                        if (certificationType == 2) {
                            teamDetailAddress = data.getStringExtra("mIntentDetailAddress");
                            mEnterpriseaDetailAddress.setText(teamDetailAddress);
                        } else if (certificationType == 1) {
                            detailAddress = data.getStringExtra("mIntentDetailAddress");
                            mEtDetailAddress.setText(detailAddress);
                        }
                    }

                    // The area changes only when a province string came back. A parse error is
                    // logged and the earlier levels keep whatever was already assigned; for
                    // example, if the city JSON fails, province is new while city and county keep
                    // their old values.
                    if (!TextUtils.isEmpty(provinceData)) {
                        try {
                            Gson gson = new Gson();
                            province = gson.fromJson(provinceData, AdministrativeArea.class);
                            city = gson.fromJson(cityData, AdministrativeArea.class);
                            county = gson.fromJson(countyData, AdministrativeArea.class);


                        } catch (JsonSyntaxException | NullPointerException e) {
                            AppLog.logException("CertificationActivity",
                                    "unexpected province " + provinceData + ", city " + cityData + ", county " + countyData,
                                    e);

                        }
                    }
                }
                break;


            case 2002:
                if (Activity.RESULT_OK == resultCode && data != null
                        && data.getExtras() != null) {

                    List<String> returnedImageList = data.getExtras()
                            .getStringArrayList("newlySelectedImages");

                    if (returnedImageList != null && !returnedImageList.isEmpty()) {
                        try {
                            // Only the first returned image is used, matching the one-image limit
                            // set in onClick.
                            String originalPath = returnedImageList.get(0);

                            String suffix = "";
                            // The extension is kept only when the last dot comes after the last
                            // slash. "/dir/img.png" gives ".png", while "/a.b/photo" gives no
                            // suffix because its dot belongs to a directory name.
                            int dotTag = originalPath.lastIndexOf('.');

                            if (dotTag > originalPath.lastIndexOf('/')) {
                                suffix = originalPath.substring(dotTag);
                            }

                            // A random UUID name in the app's pictures directory avoids collisions
                            // with earlier copies, and the selected file itself is never modified.
                            File processedFile = new File(FileUtils.getPicturesDir(), UUID
                                    .randomUUID().toString() + suffix);

                            String processedFilePath = processedFile.getAbsolutePath();
                            FileUtils.copyFile(originalPath, processedFilePath);

                            {
                                Bitmap compressedImage;

                                // The copy is decoded at a sampled size bounded by 1280 and 950,
                                // rotated by its EXIF orientation, and written back as JPEG over
                                // the same path.
                                Bitmap rawBitmap = ImageUtils
                                        .decodeSampledBitmap(processedFilePath, 1280, 950);

                                compressedImage = ImageUtils
                                        .rotateBitmap(rawBitmap, ImageUtils.getExifRotation(processedFilePath));


                                ImageUtils.compressAndSaveJpg(compressedImage, 300, processedFilePath);
                            }


                            // Reuses the existing PhotoInfo. Clearing remoteUrl marks the new
                            // image as pending so refreshViews uploads it.
                            if (identityPhoto == null) {
                                identityPhoto = new PhotoInfo();
                            }
                            identityPhoto.localPath = processedFilePath;
                            identityPhoto.originalPath = originalPath;
                            identityPhoto.remoteUrl = null;
                        } catch (IOException | OutOfMemoryError e) {
                            AppLog.warn("CertificationActivity", "process image fail " + e);
                        }
                    }
                }
                break;

            // The same processing as case 2002, applied to the ID back photo.
            case 2003:
                if (Activity.RESULT_OK == resultCode && data != null
                        && data.getExtras() != null) {
                    List<String> returnedImageList = data.getExtras()
                            .getStringArrayList("newlySelectedImages");
                    if (returnedImageList != null && !returnedImageList.isEmpty()) {
                        try {
                            String originalPhotoid = returnedImageList.get(0);
                            String suffixId = "";
                            int dotTagId = originalPhotoid.lastIndexOf('.');

                            if (dotTagId > originalPhotoid.lastIndexOf('/')) {
                                suffixId = originalPhotoid.substring(dotTagId);
                            }
                            File processedFileId = new File(FileUtils.getPicturesDir(), UUID
                                    .randomUUID().toString() + suffixId);
                            String processedFilePathId = processedFileId.getAbsolutePath();

                            FileUtils.copyFile(originalPhotoid, processedFilePathId);

                            {
                                Bitmap compressedImage;

                                Bitmap rawBitmap = ImageUtils
                                        .decodeSampledBitmap(processedFilePathId, 1280, 950);

                                compressedImage = ImageUtils
                                        .rotateBitmap(rawBitmap, ImageUtils.getExifRotation(processedFilePathId));


                                ImageUtils.compressAndSaveJpg(compressedImage, 300, processedFilePathId);
                            }


                            if (identityContraryPhoto == null) {
                                identityContraryPhoto = new PhotoInfo();
                            }
                            identityContraryPhoto.localPath = processedFilePathId;
                            identityContraryPhoto.originalPath = originalPhotoid;
                            identityContraryPhoto.remoteUrl = null;

                        } catch (IOException | OutOfMemoryError e) {
                            AppLog.warn("CertificationActivity", "process image fail " + e);

                        }
                    }
                }
                break;

            // The same processing as case 2002, applied to the business license photo.
            case 2004:

                if (Activity.RESULT_OK == resultCode && data != null
                        && data.getExtras() != null) {
                    List<String> returnedImageList = data.getExtras()
                            .getStringArrayList("newlySelectedImages");
                    if (returnedImageList != null && !returnedImageList.isEmpty()) {
                        try {
                            String originalPhoto = returnedImageList.get(0);
                            String suffixId = "";
                            int dotTagId = originalPhoto.lastIndexOf('.');

                            if (dotTagId > originalPhoto.lastIndexOf('/')) {
                                suffixId = originalPhoto.substring(dotTagId);
                            }
                            File processedFileId = new File(FileUtils.getPicturesDir(), UUID
                                    .randomUUID().toString() + suffixId);
                            String processedFilePathId = processedFileId.getAbsolutePath();
                            FileUtils.copyFile(originalPhoto, processedFilePathId);

                            {
                                Bitmap compressedImage;

                                Bitmap rawBitmap = ImageUtils
                                        .decodeSampledBitmap(processedFilePathId, 1280, 950);

                                compressedImage = ImageUtils
                                        .rotateBitmap(rawBitmap, ImageUtils.getExifRotation(processedFilePathId));


                                ImageUtils.compressAndSaveJpg(compressedImage, 300, processedFilePathId);
                            }

                            if (businessLicensePhoto == null) {
                                businessLicensePhoto = new PhotoInfo();
                            }
                            businessLicensePhoto.localPath = processedFilePathId;
                            businessLicensePhoto.originalPath = originalPhoto;
                            businessLicensePhoto.remoteUrl = null;

                        } catch (IOException | OutOfMemoryError e) {
                            AppLog.warn("CertificationActivity", "process image fail " + e);

                        }
                    }
                }

                break;

            // The same processing as case 2002, applied to the plane photo.
            case 2005:

                if (Activity.RESULT_OK == resultCode && data != null
                        && data.getExtras() != null) {
                    List<String> returnedImageList = data.getExtras()
                            .getStringArrayList("newlySelectedImages");
                    if (returnedImageList != null && !returnedImageList.isEmpty()) {
                        try {
                            String originalPhoto = returnedImageList.get(0);
                            String suffixId = "";
                            int dotTagId = originalPhoto.lastIndexOf('.');

                            if (dotTagId > originalPhoto.lastIndexOf('/')) {
                                suffixId = originalPhoto.substring(dotTagId);
                            }
                            File processedFileId = new File(FileUtils.getPicturesDir(), UUID
                                    .randomUUID().toString() + suffixId);
                            String processedFilePathId = processedFileId.getAbsolutePath();
                            FileUtils.copyFile(originalPhoto, processedFilePathId);

                            {
                                Bitmap compressedImage;

                                Bitmap rawBitmap = ImageUtils
                                        .decodeSampledBitmap(processedFilePathId, 1280, 950);

                                compressedImage = ImageUtils
                                        .rotateBitmap(rawBitmap, ImageUtils.getExifRotation(processedFilePathId));


                                ImageUtils.compressAndSaveJpg(compressedImage, 300, processedFilePathId);
                            }

                            if (planeLicensePhoto == null) {
                                planeLicensePhoto = new PhotoInfo();
                            }
                            planeLicensePhoto.localPath = processedFilePathId;
                            planeLicensePhoto.originalPath = originalPhoto;
                            planeLicensePhoto.remoteUrl = null;

                        } catch (IOException | OutOfMemoryError e) {
                            AppLog.warn("CertificationActivity", "process image fail " + e);

                        }
                    }
                }
                break;

            default:
                // Request codes outside 2001 to 2005 are only logged.
                AppLog.debug("CertificationActivity", "unknown request code " + requestCode);

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            showExitDialog();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The dialog cannot be dismissed by touching outside it or by the back key. Only the confirm
     * button closes it and finishes this screen; the cancel button has no action of its own.
     */
    private void showExitDialog() {
        final MessageDialog dialog = new MessageDialog(this);
        dialog.setMessage(getString(R.string.exit_certification));
        dialog.setCancelButton(R.drawable.dialog_cancel_ico, getString(R.string.cancel),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }
        );
        dialog.setConfirmButton(R.drawable.dialog_comfirm_ico,
                getString(R.string.comfirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        CertificationActivity.this.finish();
                    }
                }
        );
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();

    }

    /**
     * Used at start and when the personal radio is chosen. It hides the enterprise section and the
     * business license picker and shows the personal section.
     */
    private void showPersonalLayout() {
        mLlCerificationEnterprisea.setVisibility(View.GONE);
        mLlCerificationPersonal.setVisibility(View.VISIBLE);
        mBusinesslicenseRelativelayout.setVisibility(View.GONE);
    }

}
