/*
 * Collects two photos, a vehicle license and a driving license, and keeps their paths for the host
 * to read through the getters. Tapping an image asks the host listener to pick a picture, and a
 * chosen path comes in through setVehicleLicensePath or setDrivingLicensePath, which draw the
 * image and show its delete button. Both paths and the authentication type are saved in
 * onSaveInstanceState and restored in onActivityCreated. A confirmed delete puts back the
 * placeholder and clears the path, so a getter returns null for a missing photo.
 */
package com.jalmetro.harvest.certificatiion.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmetro.common.common.utils.StringUtils;
import com.jalmetro.common.common.widget.CustomDialog;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.base.BaseFragment;
import com.jalmetro.harvest.certificatiion.data.bean.AuthenticationTypeEnum;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * 收获认证的个人认证界面
 */
public class HarvestAuthenticationFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.vehicle_license_img)
    protected ImageView mVehicleLicenseImg;
    @BindView(R.id.vehicle_license_img_delete_btn)
    protected Button mVehicleLicenseImgDeleteBtn;
    @BindView(R.id.driving_license_img)
    protected ImageView mDrivingLicenseImg;
    @BindView(R.id.driving_license_img_delete_btn)
    protected Button mDrivingLicenseImgDeleteBtn;
    @BindView(R.id.notify_layout)
    protected LinearLayout mNotifyLayout;
    @BindView(R.id.view)
    protected View mView;

    //界面回调接口
    private CertificationErrorView listener;
    private DisplayImageOptions imageOptions;
    //行驶证路径
    private String vehicleLicensePath;
    //驾驶证路径
    private String drivingLicensePath;
    //认证类型
    private int authenticationType;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context != null) {
            // The host context is cast to CertificationErrorView, so a host that does not
            // implement it fails here with ClassCastException; onClick relies on listener being
            // set.
            listener = (CertificationErrorView) context;
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_harvest_authentication;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=super.onCreateView(inflater,container,savedInstanceState);
        // Views are bound only when the base class actually inflated a layout.
        if (view!=null)
            ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // On first creation the type comes from the arguments, which must have been set or
        // getArguments() returns null. On recreation the type and both paths come from the saved
        // bundle. In both cases a missing type falls back to IDENTITY_AND_HARVEST_AUTHENTICATION.
        if (savedInstanceState == null) {
            authenticationType = getArguments().getInt("authentication_type", AuthenticationTypeEnum
                    .IDENTITY_AND_HARVEST_AUTHENTICATION.getValue());
        } else {
            authenticationType = savedInstanceState.getInt("authentication_type", AuthenticationTypeEnum
                    .IDENTITY_AND_HARVEST_AUTHENTICATION.getValue());
            vehicleLicensePath = savedInstanceState.getString("save_vehicle_license");
            drivingLicensePath = savedInstanceState.getString("save_driving_license");
            // A restored path redraws its image and shows its delete button; a null or empty path
            // leaves the placeholder.
            if(!StringUtils.isEmpty(vehicleLicensePath)){
                loadImage(vehicleLicensePath, mVehicleLicenseImg);
                mVehicleLicenseImgDeleteBtn.setVisibility(View.VISIBLE);
            }
            if (!StringUtils.isEmpty(drivingLicensePath)){
                loadImage(drivingLicensePath, mDrivingLicenseImg);
                mDrivingLicenseImgDeleteBtn.setVisibility(View.VISIBLE);
            }
        }
        // Harvest-only authentication shows the notice layout and hides mView; other types keep
        // the layout defaults.
        if (AuthenticationTypeEnum.HARVEST_AUTHENTICATION.getValue() == authenticationType) {
            mNotifyLayout.setVisibility(View.VISIBLE);
            mView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initView() {
        mVehicleLicenseImg.setOnClickListener(this);
        mVehicleLicenseImgDeleteBtn.setOnClickListener(this);
        mDrivingLicenseImgDeleteBtn.setOnClickListener(this);
        mDrivingLicenseImg.setOnClickListener(this);
        // Images are drawn with corners of radius 10, stretched to the view, cached in memory and
        // on disk, and decoded as RGB_565, 2 bytes per pixel instead of 4. Empty or failing URIs
        // show the logo.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.mipmap.logo)
                .displayer(new RoundedBitmapDisplayer(10))
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .showImageOnFail(R.mipmap.logo)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    @Override
    protected String getStatisticsName() {
        return getClass().getName();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("save_vehicle_license", vehicleLicensePath);
        outState.putString("save_driving_license", drivingLicensePath);
        outState.putInt("authentication_type", authenticationType);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.vehicle_license_img:
                // The vehicle image passes 3 and the driving image passes 4; the two taps differ
                // only in that number.
                listener.pickImage(3);
                break;
            case R.id.vehicle_license_img_delete_btn:
                confirmDelete(false);
                break;
            case R.id.driving_license_img:
                listener.pickImage(4);
                break;
            case R.id.driving_license_img_delete_btn:
                confirmDelete(true);
                break;
            default:
                break;
        }
    }

    /**
     * 把图片显示到ImageView上
     *
     * @param imagePath 图片路径
     */
    public void setVehicleLicensePath(String imagePath) {
        // The path is stored and the delete button shown even when imagePath is empty; loadImage
        // then skips drawing, so the old picture stays.
        this.vehicleLicensePath = imagePath;
        loadImage(imagePath, mVehicleLicenseImg);
        mVehicleLicenseImgDeleteBtn.setVisibility(View.VISIBLE);
    }

    /**
     * 把图片显示到ImageView上
     *
     * @param imagePath 图片路径
     */
    public void setDrivingLicensePath(String imagePath) {
        this.drivingLicensePath = imagePath;
        loadImage(imagePath, mDrivingLicenseImg);
        mDrivingLicenseImgDeleteBtn.setVisibility(View.VISIBLE);
    }

    /**
     * 加载图片
     *
     * @param imagePath 图片路径
     * @param imageView 图片控件
     */
    private void loadImage(String imagePath, ImageView imageView) {
        // Empty or null paths are skipped and never handed to ImageLoader.
        if (!TextUtils.isEmpty(imagePath)) {
            ImageLoader.getInstance().displayImage(imagePath, imageView, imageOptions);
        }
    }

    /**
     * 提示删除图片是否删
     */
    private void confirmDelete(final boolean isDriving) {
        // The dialog cannot be dismissed by touching outside it or by pressing back, so the user
        // must pick cancel or confirm. Cancel is given no listener and changes nothing here.
        CustomDialog customDialog = new CustomDialog(getActivity());
        customDialog.setMessage(getResources().getString(R.string.delete_picture_msg));
        customDialog.setNegativeButton(getString(R.string.cancel), null);
        customDialog.setPositiveButton(getString(R.string.comfirm), new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // isDriving selects which photo is reset. Its placeholder drawable is restored,
                // its path is nulled so the getter reports no photo, and its delete button is
                // hidden.
                if (isDriving) {
                    mDrivingLicenseImg.setImageResource(R.drawable.harvest_authentication_driving_license_img);
                    drivingLicensePath = null;
                    mDrivingLicenseImgDeleteBtn.setVisibility(View.GONE);
                } else {
                    mVehicleLicenseImg.setImageResource(R.drawable.harvest_authentication_vehicle_license_img);
                    vehicleLicensePath = null;
                    mVehicleLicenseImgDeleteBtn.setVisibility(View.GONE);
                }

            }
        });
        customDialog.setCanceledOnTouchOutside(false);
        customDialog.setCancelable(false);
        customDialog.show();
    }

    /**
     * 获取行驶证路径
     *
     * @return 行驶证路径
     */
    public String getVehicleLicensePath() {
        // Null before a photo is chosen, after a confirmed delete, or after restoring a state that
        // had none.
        return vehicleLicensePath;
    }

    /**
     * 获取驾驶证路径
     *
     * @return 驾驶证路径
     */
    public String getDrivingLicensePath() {
        return drivingLicensePath;
    }
}
