/*
 * Runs the screen where a user attaches a driving license photo and a vehicle license photo, then
 * submits them or skips. Tapping an image records which slot is being filled and opens
 * ImageSelectorActivity for one picture. The chosen paths go to the presenter's uploadImages, and
 * addPictures stores a single returned path into the slot marked by pickingDrivingLicense.
 * Submitting needs both paths and builds a PilotCertificationBean of type "1", which goes through
 * the presenter when realNameThrough is true and otherwise straight back to the caller. Results
 * return with RESULT_OK under the "certificationBean" extra, and skipping returns a type "0" bean.
 */
package com.jalmetro.harvest.certificatiion.pilotcertificationview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmetro.common.common.modification.activity.ImageSelectorActivity;
import com.jalmetro.common.common.upload.OssUploadClient;
import com.jalmetro.common.common.utils.StringUtils;
import com.jalmetro.common.common.widget.CustomDialog;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.application.AccountSettings;
import com.jalmetro.harvest.base.BaseActivity;
import com.jalmetro.harvest.certificatiion.data.CertificationRepository;
import com.jalmetro.harvest.certificatiion.data.bean.HarvesterCertificationPic;
import com.jalmetro.harvest.certificatiion.data.bean.PilotCertificationBean;
import com.jalmetro.harvest.certificatiion.presenter.PilotCertificationSubmitter;
import com.jalmetro.harvest.util.AppUtils;
import com.jalmetro.harvest.util.AuthenticationState;
import com.jalmetro.harvest.util.errormessage.ErrorMessages;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

/**
 * 飞手认证页
 */
public class HarvestCertificationActivity extends BaseActivity implements View.OnClickListener, PilotCertificationView {

    @BindView(R.id.skip_certification)
    protected Button mSkipCertificationBtn;

    @BindView(R.id.driving_license)
    protected ImageView mDrivingLicenseImg;

    @BindView(R.id.driving_license_delete_btn)
    protected Button mDeleteDrivingLicenseBtn;

    @BindView(R.id.vehicle_license)
    protected ImageView mVehicleLicenseImg;

    @BindView(R.id.vehicle_license_delete_btn)
    protected Button mDeleteVehicleLicenseBtn;         //车辆行驶证删除按钮

    @BindView(R.id.title_text)
    protected TextView mTvTitle;                        //标题

    @BindView(R.id.tvComplete)
    protected TextView mTvTitleRight;                   //提交按钮

    @BindView(R.id.titleLeftImage)
    protected ImageView mTitleLeftImage;                // 标题栏返回按钮

    private DisplayImageOptions imageOptions;

    private PilotCertificationSubmitter presenter;

    /**
     * Set just before the selector opens; addPictures reads it to choose which slot a returned
     * picture fills, so it only holds for the most recent pick.
     */
    protected boolean pickingDrivingLicense;            //正在选择飞手驾驶证

    /**
     * Null or empty means no picture; submit needs both paths non-empty, and the delete dialog
     * sets them back to null.
     */
    protected String drivingLicensePath;                //飞手驾驶证图片路径

    protected String vehicleLicensePath;                //车辆行驶证图片路径

    /**
     * Comes from the "isRealNameThrough" intent extra, default false, and decides whether submit
     * goes through the presenter or returns the bean directly.
     */
    protected boolean realNameThrough;                  //实名认证是否通过

    /**
     * Built by buildCertificationBean on submit and returned by returnResultAndFinish; the skip
     * branch uses its own local bean and leaves this field untouched.
     */
    protected PilotCertificationBean certificationBean;

    @Override
    public void setPresenter(PilotCertificationSubmitter presenter) {
        // Delegates to attachPresenter, the only place the presenter field is written; onClick and
        // onActivityResult call through that field.
        attachPresenter((PilotCertificationSubmitter) presenter);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_harvest_certification);
        // Binding must follow setContentView so the views exist to be found by id.
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        initTitle();
        // All seven clickable views share this activity as listener and are told apart by id in
        // onClick.
        mDeleteVehicleLicenseBtn.setOnClickListener(this);
        mDeleteDrivingLicenseBtn.setOnClickListener(this);
        mSkipCertificationBtn.setOnClickListener(this);
        mTvTitleRight.setOnClickListener(this);
        mTitleLeftImage.setOnClickListener(this);
        mDrivingLicenseImg.setOnClickListener(this);
        mVehicleLicenseImg.setOnClickListener(this);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On a fresh start the flag is read from the launching intent; on re-creation the else
        // branch shows previews for any paths already held and reveals their delete buttons.
        if (savedInstanceState == null) {
            Intent data = getIntent();
            realNameThrough = data.getBooleanExtra("isRealNameThrough", false);
        } else {
            if(!StringUtils.isEmpty(vehicleLicensePath)){
                ImageLoader.getInstance().displayImage(vehicleLicensePath, mVehicleLicenseImg, imageOptions);
                mDeleteVehicleLicenseBtn.setVisibility(View.VISIBLE);
            }
            if(!StringUtils.isEmpty(drivingLicensePath)){
                ImageLoader.getInstance().displayImage(drivingLicensePath, mDrivingLicenseImg, imageOptions);
                mDeleteDrivingLicenseBtn.setVisibility(View.VISIBLE);
            }
        }
        initImageOptions();

        // The new presenter is not stored here; the presenter field is filled only through
        // setPresenter or attachPresenter.
        new PilotCertificationSubmitter(OssUploadClient.getInstance(this),
                new CertificationRepository(this), this);

    }

    private void initTitle() {
        mTvTitleRight.setText(this.getString(R.string.submit));
        mTvTitleRight.setVisibility(View.VISIBLE);
        mTvTitle.setText(this.getString(R.string.harvest_certification));
        mTvTitle.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
            // Tapping either image records the target slot first, so the later addPictures call
            // knows where the picture belongs.
            case R.id.driving_license:
                pickingDrivingLicense = true;
                openImageSelector();
                break;
            case R.id.driving_license_delete_btn:
                showDeleteConfirm(true);
                break;
            case R.id.vehicle_license:
                pickingDrivingLicense = false;
                openImageSelector();
                break;
            case R.id.vehicle_license_delete_btn:
                showDeleteConfirm(false);
                break;
            // Skipping returns a bean with type "0" and no pictures, then closes the screen.
            case R.id.skip_certification: {
                PilotCertificationBean certificationBean = new PilotCertificationBean();
                certificationBean.setPlilotCertificationType("0");
                Intent data = new Intent();
                data.putExtra("certificationBean", certificationBean);
                setResult(RESULT_OK, data);
                finish();
                break;
            }
            case R.id.titleLeftImage:
                onBackPressed();
                break;
            case R.id.tvComplete:
                // Both pictures are required; otherwise code 1908 is passed with empty text, so
                // showToast looks the message up through ErrorMessages.
                if (!StringUtils.isEmpty(drivingLicensePath) && !StringUtils.isEmpty(vehicleLicensePath)) {
                    buildCertificationBean();
                    // With real-name passed, the bean is submitted and the screen waits for
                    // onCertificationSuccess; otherwise the unsent bean goes straight back to the
                    // caller.
                    if(realNameThrough) {
                        presenter.submitPilotCertification(certificationBean);
                    }else{
                        returnResultAndFinish();
                    }
                } else {
                    showToast(1908, "");
                }
                break;
        }
    }

    private void buildCertificationBean(){
        certificationBean = new PilotCertificationBean();
        HarvesterCertificationPic pic = new HarvesterCertificationPic();
        // The pairing is crossed by name: drivingLicensePath goes to setDriverLicense and
        // vehicleLicensePath to setDrivingLicense; keep this mapping when editing.
        pic.setDriverLicense(drivingLicensePath);
        pic.setDrivingLicense(vehicleLicensePath);
        certificationBean.setHarvesterCertificationPic(pic);
        certificationBean.setPlilotCertificationType("1");
    }

    /**
     * Shared by the direct-return path and onCertificationSuccess, so both hand back the same
     * extra key.
     */
    private void returnResultAndFinish(){
        final Intent data = new Intent();
        data.putExtra("certificationBean", certificationBean);
        setResult(RESULT_OK, data);
        finish();
    }


    /**
     * 打开图片选择Activity
     */
    private void openImageSelector() {
        Intent intent = new Intent();
        intent.setClass(this, ImageSelectorActivity.class);
        Bundle bundle = new Bundle();
        // Requests a single image and uses the logo as the loading and failure placeholder.
        bundle.putInt("resultImagesNumMax", 1);
        bundle.putInt("holderImgOnLoading", R.mipmap.logo);
        bundle.putInt("holderImgOnFailure", R.mipmap.logo);
        intent.putExtras(bundle);
        startActivityForResult(intent, 272);
    }

    /**
     * 图片显示选项
     */
    private void initImageOptions() {
        // Corners are rounded with radius 10, images are stretched to the view, and results are
        // cached in memory and on disk; RGB_565 stores 2 bytes per pixel instead of 4, and the
        // logo shows for an empty URI or a failed load.
        imageOptions = new DisplayImageOptions
                .Builder()
                .showImageForEmptyUri(R.mipmap.logo)
                .displayer(new RoundedBitmapDisplayer(10))
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .showImageOnFail(R.mipmap.logo)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    /**
     * 选择图片Activity回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result with a non-null intent and extras is handled; a cancelled pick changes
        // nothing.
        if (RESULT_OK == resultCode && data != null) {
            Bundle extras = data.getExtras();
            if (extras != null) {
                List<String> imgs = extras.getStringArrayList("newlySelectedImages");
                // More than 16 paths throws a RuntimeException; a null list is passed on to
                // uploadImages unchanged.
                if (imgs !=null && imgs.size() > 16) {
                    throw new RuntimeException(" select too many pictures " + imgs.size());
                }
                presenter.uploadImages(imgs);
            }
        }
    }

    /**
     * Public entry used by setPresenter to store the presenter.
     */
    public void attachPresenter(PilotCertificationSubmitter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showToast(int code, String toastMessage) {
        // Non-empty text wins; for example onCertificationSuccess passes code 0 with text, so the
        // text shows and the code is ignored.
        if (!TextUtils.isEmpty(toastMessage)) {
            AppUtils.showToast(toastMessage, false);
        } else {
            AppUtils.showToast(ErrorMessages.getErrorMessageRes(code), false);
        }
    }

    @Override
    public void addPictures(final List<String> pictures) {
        // Runs the update on the UI thread, so callers may invoke this from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Exactly one path is accepted; a null, empty or multi-item list leaves both slots
                // as they were.
                if (pictures != null && pictures.size() == 1) {
                    if (pickingDrivingLicense) {
                        drivingLicensePath = pictures.get(0);
                        ImageLoader.getInstance().displayImage(drivingLicensePath, mDrivingLicenseImg, imageOptions);
                        mDeleteDrivingLicenseBtn.setVisibility(View.VISIBLE);
                    } else {
                        vehicleLicensePath = pictures.get(0);
                        ImageLoader.getInstance().displayImage(vehicleLicensePath, mVehicleLicenseImg, imageOptions);
                        mDeleteVehicleLicenseBtn.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

    }

    /**
     * The flag picks the slot: true clears the driving license, false the vehicle license.
     * Confirming clears the path, resets the image to the add placeholder and hides the delete
     * button, so submit will again demand that picture.
     */
    private void showDeleteConfirm(final boolean drivingLicense) {
        CustomDialog dialog = new CustomDialog(HarvestCertificationActivity.this);
        dialog.setMessage(getResources().getString(R.string.delete_picture_msg));
        dialog.setNegativeButton(getString(R.string.cancel), null);
        dialog.setPositiveButton(getString(R.string.comfirm), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (drivingLicense) {
                    drivingLicensePath = null;
                    mDrivingLicenseImg.setImageResource(R.drawable.tianjialan);
                    mDeleteDrivingLicenseBtn.setVisibility(View.GONE);
                } else {
                    vehicleLicensePath = null;
                    mVehicleLicenseImg.setImageResource(R.drawable.tianjialan);
                    mDeleteVehicleLicenseBtn.setVisibility(View.GONE);
                }
            }
        });
        // The dialog cannot be closed by the back key or an outside touch, so the user must press
        // one of its buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void onCertificationSuccess() {
        // finish only schedules closing, so the authentication state below is still set to
        // AUTHENTICATING after the result is returned.
        showToast(0, getString(R.string.certification_succeed_text));
        returnResultAndFinish();
        AccountSettings.getInstance().setPilotAuthenticationState(AuthenticationState.AUTHENTICATING);
    }
}
