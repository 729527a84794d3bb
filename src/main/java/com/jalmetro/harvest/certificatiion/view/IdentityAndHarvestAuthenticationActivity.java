/*
 * Runs a one- or two-step certification flow: real-name identity, harvester licences, or both. The
 * "authentication_type" extra picks which fragments go into frame_layout and which header and
 * button rows are shown. Photos flow one way: a fragment calls pickImage, ImageSelectorActivity
 * returns a local path to onActivityResult, the presenter uploads it, and showUploadResult hands
 * the URL back to the fragment under the same request code. Submit reads the fragments' fields
 * into beans for the presenter, and the success callbacks update AccountSettings and finish with
 * RESULT_OK. currentFragment, identityFragment and harvestFragment are shared by every handler and
 * are rebuilt from fragment tags after recreation.
 */
package com.jalmetro.harvest.certificatiion.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmetro.common.common.modification.activity.ImageSelectorActivity;
import com.jalmetro.common.common.upload.OssUploadClient;
import com.jalmetro.common.common.utils.StringUtils;
import com.jalmetro.harvest.LinkBroadcastDetailActivity;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.application.AccountSettings;
import com.jalmetro.harvest.base.BaseActivity;
import com.jalmetro.harvest.certificatiion.data.CertificationRepository;
import com.jalmetro.harvest.certificatiion.data.bean.AuthenticationBean;
import com.jalmetro.harvest.certificatiion.data.bean.AuthenticationTypeEnum;
import com.jalmetro.harvest.certificatiion.data.bean.HarvesterCertificationPic;
import com.jalmetro.harvest.certificatiion.data.bean.PilotCertificationBean;
import com.jalmetro.harvest.certificatiion.presenter.PilotCertificationContract;
import com.jalmetro.harvest.certificatiion.presenter.PilotCertificationPresenter;
import com.jalmetro.harvest.urls.ApiUrls;
import com.jalmetro.harvest.util.AppUtils;
import com.jalmetro.harvest.util.AuthenticationState;
import com.jalmetro.harvest.util.AuthenticationStatus;
import com.jalmetro.harvest.util.errormessage.ErrorMessages;
import com.jalmetro.harvest.widget.ImageDialog;
import com.jalmetro.harvest.widget.MessageDialog;

import java.util.ArrayList;

/**
 * Acts as CertificationErrorView for its fragments, which call pickImage and showError. Acts as
 * CertificationSubmitView for the presenter's upload and submit callbacks.
 */
public class IdentityAndHarvestAuthenticationActivity extends BaseActivity implements View.OnClickListener,
        CertificationErrorView, CertificationSubmitView {

    @BindView(R.id.titleLeftImage)
    protected ImageView mTitleLeftImage;
    @BindView(R.id.title_text)
    protected TextView mTitleText;
    @BindView(R.id.harvest_title_icon)
    protected ImageView mHarvestTitleIcon;
    @BindView(R.id.harvest_title)
    protected TextView mHarvestTitle;
    @BindView(R.id.next_step)
    protected Button mNextStep;
    @BindView(R.id.check_box)
    protected CheckBox mCheckBox;
    @BindView(R.id.protocol)
    protected TextView mProtocol;
    @BindView(R.id.submit)
    protected Button mSubmit;

    /**
     * Set only through setPresenter/bindPresenter. Submit and upload handling both dereference it,
     * so setPresenter must have been called before the user can reach those buttons.
     */
    private PilotCertificationContract presenter;

    @BindView(R.id.head_layout)
    LinearLayout mHeadLayout;
    @BindView(R.id.submit_layout)
    LinearLayout mSubmitLayout;

    /**
     * fragment
     */
    private Fragment currentFragment;
    /**
     * Either may stay null, depending on the type: identity-only never creates harvestFragment,
     * and harvest-only never creates identityFragment. Code that reads them assumes the matching
     * type.
     */
    private IdentityAuthenticationFragment identityFragment;
    private HarvestAuthenticationFragment harvestFragment;

    /**
     * Holds an AuthenticationTypeEnum value. The initial 0 is always replaced in onCreate, from
     * the intent or from saved state, before any page is built.
     */
    private int authenticationType = 0;

    @Override
    public void setPresenter(PilotCertificationContract presenter) {
        // Delegates to bindPresenter. The cast adds no conversion because the parameter already
        // has that type.
        bindPresenter((PilotCertificationContract) presenter);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_identity_and_harvest_authentication);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        mTitleLeftImage.setOnClickListener(this);
        mProtocol.setOnClickListener(this);
        mNextStep.setOnClickListener(this);
        mSubmit.setOnClickListener(this);

        // The new presenter is not stored here. It is given this activity as its view, and the
        // presenter field is filled only when setPresenter is called on this activity.
        new PilotCertificationPresenter(OssUploadClient.getInstance(this), this,
                new CertificationRepository(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            // With no extra, the activity falls back to the combined two-step flow.
            authenticationType = getIntent().getIntExtra("authentication_type",
                    AuthenticationTypeEnum.IDENTITY_AND_HARVEST_AUTHENTICATION.getValue());
        } else {
            // After recreation the type comes from the value written in onSaveInstanceState, so
            // the intent extra is ignored.
            authenticationType = savedInstanceState.getInt("authentication_type");
        }
        showAuthenticationPage(AuthenticationTypeEnum.getEnum(authenticationType), savedInstanceState);
    }

    /**
     * 根据认证类型呈现不同的页面
     */
    private void showAuthenticationPage(AuthenticationTypeEnum type, Bundle savedInstanceState) {
        // Fragments are tagged with their simple class name. That name is also what
        // onSaveInstanceState stores as "current_fragment_tag", so a restore can find them by tag.
        // On first creation the page is added and a notify image dialog is shown. On recreation
        // the FragmentManager has already re-added the fragments, so they are only looked up.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        switch (type) {
            case IDENTITY_AND_HARVEST_AUTHENTICATION:
                mTitleText.setText(R.string.identity_authentication);
                mNextStep.setVisibility(View.VISIBLE);
                mHeadLayout.setVisibility(View.VISIBLE);
                if (savedInstanceState == null) {
                    identityFragment = new IdentityAuthenticationFragment();
                    currentFragment = identityFragment;
                    ft.add(R.id.frame_layout, identityFragment, IdentityAuthenticationFragment.class.getSimpleName()).commit();
                    // Shown only on first creation, so a rotation does not pop the dialog again.
                    showNotifyDialog(R.drawable.identity_and_harvest_authentication_dialog_notify);
                } else {
                    identityFragment = (IdentityAuthenticationFragment) fragmentManager.findFragmentByTag(
                            IdentityAuthenticationFragment.class.getSimpleName());
                    harvestFragment = (HarvestAuthenticationFragment) fragmentManager.findFragmentByTag(
                            HarvestAuthenticationFragment.class.getSimpleName());
                    currentFragment = fragmentManager.findFragmentByTag(savedInstanceState.getString(
                            "current_fragment_tag"));
                    // Both fragments are hidden and then only the saved current one is shown, so
                    // exactly one page is visible even when both steps were added before
                    // recreation.
                    if (identityFragment != null) {
                        ft.hide(identityFragment);
                    }

                    if (harvestFragment != null) {
                        ft.hide(harvestFragment);
                    }

                    if (currentFragment != null) {
                        ft.show(currentFragment);
                    }

                    // Restores the step-two header: next_step hidden, submit row shown, and the
                    // second step's icon and title lit, the same as the next_step click does.
                    if (currentFragment instanceof HarvestAuthenticationFragment) {
                        mNextStep.setVisibility(View.GONE);
                        mSubmitLayout.setVisibility(View.VISIBLE);
                        mHarvestTitleIcon.setImageResource(R.drawable.identity_authentication_two_light_icon);
                        mHarvestTitle.setTextColor(getResources().getColor(R.color.f33333));
                    }
                    ft.commit();
                }
                break;
            // Identity-only is a single step, so the submit row is shown at once and next_step
            // keeps its layout default.
            case IDENTITY_AUTHENTICATION:
                mTitleText.setText(R.string.identity_authentication);
                mSubmitLayout.setVisibility(View.VISIBLE);
                if (savedInstanceState == null) {
                    identityFragment = new IdentityAuthenticationFragment();
                    currentFragment = identityFragment;
                    ft.add(R.id.frame_layout, identityFragment, IdentityAuthenticationFragment.class.getSimpleName()).commit();
                    showNotifyDialog(R.drawable.identity_dialog_notify);
                } else {
                    identityFragment = (IdentityAuthenticationFragment) fragmentManager.findFragmentByTag(
                            IdentityAuthenticationFragment.class.getSimpleName());
                    currentFragment = identityFragment;
                }
                break;
            // Harvest-only starts on the harvest page, so the step-two header is lit from the
            // start.
            case HARVEST_AUTHENTICATION:
                mTitleText.setText(R.string.harvest_certification);
                mHarvestTitleIcon.setImageResource(R.drawable.identity_authentication_two_light_icon);
                mHarvestTitle.setTextColor(getResources().getColor(R.color.f33333));
                mSubmitLayout.setVisibility(View.VISIBLE);
                if (savedInstanceState == null) {
                    harvestFragment = new HarvestAuthenticationFragment();
                    // The fragment receives the type as an argument, so it can tell the
                    // harvest-only flow from the combined one.
                    Bundle arguments = new Bundle();
                    arguments.putInt("authentication_type", authenticationType);
                    harvestFragment.setArguments(arguments);
                    currentFragment = harvestFragment;
                    ft.add(R.id.frame_layout, harvestFragment, HarvestAuthenticationFragment.class.getSimpleName()).commit();
                } else {
                    harvestFragment = (HarvestAuthenticationFragment) fragmentManager.findFragmentByTag(
                            HarvestAuthenticationFragment.class.getSimpleName());
                    currentFragment = harvestFragment;
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("authentication_type", authenticationType);
        // Stores the simple class name, which matches the tag used when each fragment was added.
        // showAuthenticationPage looks it up by that tag.
        outState.putString("current_fragment_tag", currentFragment.getClass().getSimpleName());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // In the combined flow, while on step two, the back arrow returns to the identity page
            // instead of leaving. Every other case goes through onBackPressed and its exit dialog.
            case R.id.titleLeftImage:
                if (AuthenticationTypeEnum.IDENTITY_AND_HARVEST_AUTHENTICATION.getValue() == authenticationType &&
                        currentFragment == harvestFragment) {
                    FragmentManager fm = getSupportFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    // Builds the identity page only if it was never built; otherwise it shows the
                    // existing page, keeping its typed text and uploaded photos.
                    if (identityFragment == null) {
                        identityFragment = new IdentityAuthenticationFragment();
                        ft.hide(currentFragment).add(R.id.frame_layout, identityFragment, IdentityAuthenticationFragment.class.getSimpleName()).commit();
                    } else {
                        ft.hide(currentFragment).show(identityFragment).commit();
                    }
                    currentFragment = identityFragment;
                    mNextStep.setVisibility(View.VISIBLE);
                    mSubmitLayout.setVisibility(View.GONE);
                    // Puts the step-two header back to its dark, inactive look, undoing what
                    // next_step set.
                    mHarvestTitleIcon.setImageResource(R.drawable.identity_authentication_two_dark_icon);
                    mHarvestTitle.setTextColor(getResources().getColor(R.color.f999999));
                } else {
                    onBackPressed();
                }
                break;
            case R.id.protocol:
                openAgreement();
                break;
            // Hiding and showing, rather than replacing, keeps the identity page alive, so its
            // values are still there for buildAuthenticationBean at submit time. The harvest page
            // is created once and reused on later visits.
            case R.id.next_step:
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                if (harvestFragment == null) {
                    harvestFragment = new HarvestAuthenticationFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("authentication_type", authenticationType);
                    harvestFragment.setArguments(bundle);
                    ft.hide(currentFragment).add(R.id.frame_layout, harvestFragment, HarvestAuthenticationFragment.class.getSimpleName()).commit();
                } else {
                    ft.hide(currentFragment).show(harvestFragment).commit();
                }
                currentFragment = harvestFragment;
                mNextStep.setVisibility(View.GONE);
                mSubmitLayout.setVisibility(View.VISIBLE);
                mHarvestTitleIcon.setImageResource(R.drawable.identity_authentication_two_light_icon);
                mHarvestTitle.setTextColor(getResources().getColor(R.color.f33333));
                break;
            case R.id.submit:
                // Each flow sends a different payload. Combined sends the identity bean with the
                // harvester fields merged in, plus the pilot bean. Identity-only sends the
                // identity bean with null. Harvest-only checks the input here and sends only the
                // pilot bean.
                AuthenticationTypeEnum authenticationTypeEnum = AuthenticationTypeEnum.getEnum(authenticationType);
                if (authenticationTypeEnum != null) {
                    switch (authenticationTypeEnum) {
                        case IDENTITY_AND_HARVEST_AUTHENTICATION:
                            PilotCertificationBean bean = buildPilotCertificationBean();
                            presenter.submitAuthentication(buildAuthenticationBean(bean), bean);
                            break;
                        case IDENTITY_AUTHENTICATION:
                            // Passing null makes buildAuthenticationBean skip the harvester
                            // fields. This path reads only identityFragment.
                            presenter.submitAuthentication(buildAuthenticationBean(null), null);
                            break;
                        case HARVEST_AUTHENTICATION:
                            // Only this path checks the agreement box and both licence URLs before
                            // calling the presenter. In the other two paths the box state travels
                            // as the bean's readAgreement flag. For example, if one URL is empty,
                            // code 1908 is shown and nothing is submitted.
                            if (mCheckBox.isChecked()) {
                                String vehicleLicensePath = harvestFragment.getVehicleLicensePath();
                                String drivingLicensePath = harvestFragment.getDrivingLicensePath();
                                boolean isPassCertification = !StringUtils.isEmpty(vehicleLicensePath) && !StringUtils.isEmpty(drivingLicensePath);
                                if (isPassCertification) {
                                    presenter.submitPilotCertification(buildPilotCertificationBean());
                                } else {
                                    // The empty message makes showError fall back to the text
                                    // mapped to the code by ErrorMessages.
                                    showError(1908, "");
                                }
                            } else {
                                showError(1906, null);
                            }
                            break;
                        default:
                            break;
                    }
                }
                break;
        }
    }

    /**
     * Requires harvestFragment to exist. The fragment's vehicle licence path goes into
     * setDriverLicense and its driving licence path into setDrivingLicense, and the certification
     * type is the fixed string "1". The paths are the uploaded URLs set by showUploadResult, or
     * empty if nothing was uploaded.
     */
    private PilotCertificationBean buildPilotCertificationBean() {
        String vehicleLicensePath = harvestFragment.getVehicleLicensePath();
        String drivingLicensePath = harvestFragment.getDrivingLicensePath();
        PilotCertificationBean bean = new PilotCertificationBean();
        HarvesterCertificationPic harvesterCertificationPic = new HarvesterCertificationPic();
        harvesterCertificationPic.setDriverLicense(vehicleLicensePath);
        harvesterCertificationPic.setDrivingLicense(drivingLicensePath);
        bean.setHarvesterCertificationPic(harvesterCertificationPic);
        bean.setPlilotCertificationType("1");
        return bean;
    }

    /**
     * Requires identityFragment to exist. Name and ID number are read straight from the EditTexts,
     * the phone comes from AccountSettings, and the photo URLs are whatever was last uploaded, or
     * null after a delete.
     */
    private AuthenticationBean buildAuthenticationBean(PilotCertificationBean pilotCertificationBean) {
        String positiveUrl = identityFragment.getPositivePhotoUrl();
        String reverseUrl = identityFragment.getReversePhotoUrl();
        AuthenticationBean authenticationBean = new AuthenticationBean();
        authenticationBean.setPhone(AccountSettings.getInstance().getUserPhone());
        authenticationBean.setName(identityFragment.getRealName());
        authenticationBean.setIdCardNumber(identityFragment.getIdCardNumber());
        authenticationBean.setIdCardPositionUrl(positiveUrl);
        authenticationBean.setIdCardReverseUrl(reverseUrl);
        authenticationBean.setReadAgreement(mCheckBox.isChecked());
        // With a pilot bean, its harvester picture, type, referee name and phone, and image case
        // name are copied onto the identity bean as the pilot bean holds them.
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
     * Opens the service agreement page in LinkBroadcastDetailActivity by passing its URL and title
     * as extras.
     */
    private void openAgreement() {
        Intent intent = new Intent(this, LinkBroadcastDetailActivity.class);
        intent.putExtra("url", ApiUrls.serviceAgreementPageUrl());
        intent.putExtra("title", getString(R.string.authentication_agreement));
        startActivity(intent);
    }

    @Override
    public void pickImage(int requestCode) {
        Intent intent = new Intent();
        intent.setClass(this, ImageSelectorActivity.class);
        Bundle bundle = new Bundle();
        // Limits the selector to a single image; only the first returned path is used anyway.
        bundle.putInt("resultImagesNumMax", 1);
        bundle.putInt("holderImgOnLoading", R.mipmap.logo);
        bundle.putInt("holderImgOnFailure", R.mipmap.logo);
        intent.putExtras(bundle);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1, 2: ID card front and back; 3, 4: harvester license photos
        if ((1 == requestCode
                || 2 == requestCode
                || 3 == requestCode
                || (4 == requestCode && -1 == resultCode))
                && data != null) {
            // Only the first selected path is uploaded. The request code is passed on so the
            // upload result lands in the same slot, for example code 2 ends in
            // identityFragment.setReversePhoto.
            ArrayList<String> photoList = data.getStringArrayListExtra("newlySelectedImages");
            if (photoList != null && !photoList.isEmpty()) {
                presenter.uploadImage(photoList.get(0), requestCode);
            }
        }
    }

    /**
     * Only setter of the presenter field; a later call replaces the earlier presenter.
     */
    public void bindPresenter(PilotCertificationContract presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showUploadResult(final String url, final int requestCode) {
        // Posting to the UI thread means the fragments' ImageViews are changed on the main thread,
        // whatever thread the presenter calls from.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (requestCode) {
                    case 1:
                        identityFragment.setPositivePhoto(url);
                        break;
                    case 2:
                        identityFragment.setReversePhoto(url);
                        break;
                    case 3:
                        harvestFragment.setVehicleLicensePath(url);
                        break;
                    case 4:
                        harvestFragment.setDrivingLicensePath(url);
                        break;
                }
            }

        });
    }


    @Override
    public void showError(int code, @Nullable String errorMessage) {
        if (!TextUtils.isEmpty(errorMessage)) {
            AppUtils.showToast(errorMessage, false);
        } else {
            AppUtils.showToast(ErrorMessages.getErrorMessageRes(code), false);
        }
    }

    @Override
    public void showSuccess() {
        // Code 0 is never used for lookup here, because the success text is non-empty.
        showError(0, getString(R.string.certification_succeed_text));
        AccountSettings.getInstance().setPilotAuthenticationState(AuthenticationState.AUTHENTICATING);
        setResult(RESULT_OK);
        finish();
    }

    /**
     * The real-name state is always set to authenticating. The pilot state is set only when the
     * presenter reports isPilot.
     */
    @Override
    public void showSubmitSuccess(boolean isPilot) {
        AppUtils.showToast(R.string.commit_success, false);
        // If a setter throws NumberFormatException, it is only printed; the activity still sets
        // RESULT_OK and finishes.
        try {
            AccountSettings.getInstance().setRealNameAuthenticationState(AuthenticationStatus.AUTHENTICATING);
            if (isPilot) {
                AccountSettings.getInstance().setPilotAuthenticationState(AuthenticationState.AUTHENTICATING);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Never calls super, so back never leaves at once. Leaving happens only through the exit
     * dialog's cancel button. Both identity flows share one exit tip, and harvest-only has its
     * own.
     */
    @Override
    public void onBackPressed() {
        String exitTip = null;
        AuthenticationTypeEnum typeEnum = AuthenticationTypeEnum.getEnum(authenticationType);
        if (typeEnum != null) {
            switch (typeEnum) {
                case IDENTITY_AND_HARVEST_AUTHENTICATION:
                case IDENTITY_AUTHENTICATION:
                    exitTip = getString(R.string.exit_identity_authentication_tip);
                    break;
                case HARVEST_AUTHENTICATION:
                    exitTip = getString(R.string.exit_harvest_authentication_tip);
                    break;
            }
        }
        // When the type maps to no enum value, exitTip stays null and a back press does nothing.
        if (!StringUtils.isEmpty(exitTip)) {
            showExitDialog(exitTip);
        }
    }

    /**
     * The cancel-side button ("exit authentication") finishes the activity. The confirm-side
     * button ("continue authentication") has no listener of its own here, so the flow stays open.
     */
    private void showExitDialog(String message) {
        MessageDialog messageDialog = new MessageDialog(this);
        messageDialog.setMessage(message);
        messageDialog.setCancelButton(0, getString(R.string.exit_authentication), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        messageDialog.setConfirmButton(0, getString(R.string.continue_authentication), null);
        messageDialog.show();
    }


    /**
     * Shows a single drawable in an ImageDialog. It is used only on first creation of the flows
     * that include identity.
     */
    private void showNotifyDialog(int drawableRes) {
        ImageDialog imageDialog = new ImageDialog(this);
        imageDialog.setImage(drawableRes);
        imageDialog.show();
    }
}
