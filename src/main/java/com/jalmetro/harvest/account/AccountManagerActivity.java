/*
 * Shows and edits the logged-in user's account details: name, address, whether the user owns a
 * plane, and avatar. onResume takes one of three paths: load the profile from the server when no
 * name is held yet, upload a freshly cropped avatar, or just redraw the views. Each row starts
 * another activity for a result, and onActivityResult copies the returned choice into the fields.
 * The avatar goes from selection, to a temp copy, to the system crop, to a JPEG overwrite of that
 * copy, and the next onResume uploads it and posts its URL. remoteAvatarInfo holds the last
 * server-confirmed avatar, so any failed step can copy it back over avatarInfo.
 */
package com.jalmetro.harvest.account;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import okhttp3.Request;
import okhttp3.FormBody;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalmetro.common.common.addressselector.acitivity.AddressSelectorActivity;
import com.jalmetro.common.common.model.AdministrativeArea;
import com.jalmetro.common.common.model.ReturnBean;
import com.jalmetro.common.common.model.SingleSelectionBean;
import com.jalmetro.common.common.model.UploadImage;
import com.jalmetro.common.common.modification.activity.ImageSelectorActivity;
import com.jalmetro.common.common.modification.activity.SingleSelectionActivity;
import com.jalmetro.common.common.network.request.BaseTransRequest;
import com.jalmetro.common.common.network.request.RequestCallbacks;
import com.jalmetro.common.common.upload.OssUploadClient;
import com.jalmetro.common.common.upload.UploadImageClient;
import com.jalmetro.common.common.utils.AppLog;
import com.jalmetro.common.common.utils.DeviceUtils;
import com.jalmetro.common.common.utils.FileUtils;
import com.jalmetro.common.common.utils.ImageUtils;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.api.NetWorkActions;
import com.jalmetro.harvest.urls.ApiUrls;
import com.jalmetro.harvest.application.AccountSettings;
import com.jalmetro.harvest.base.BaseActivity;
import com.jalmetro.harvest.bean.PersonalBean;
import com.jalmetro.harvest.util.AppUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class AccountManagerActivity extends BaseActivity {
    // holder object for avatar info.
    static final class AvatarInfo implements Serializable {
        // local path for avatar image, might be:
        // 1. avatar image selected from image selector.
        // 2. avatar image cropped from original image.
        String localPath;
        // original selected path of image selector.
        String selectedPath;
        // remote url for updated avatar.
        String avatarUrl;
        // cropped or not, used for detect an image selected or changed.
        boolean cropped;

        /**
         * Copies all four fields into the existing out object rather than replacing it. It runs
         * remote to current to revert a failed avatar change, and current to remote to commit one
         * the server accepted.
         */
        public static void copyFrom(final AvatarInfo src, final AvatarInfo out) {
            out.localPath = src.localPath;
            out.selectedPath = src.selectedPath;
            out.avatarUrl = src.avatarUrl;
            out.cropped = src.cropped;
        }
    }

    // start activity for get single image result.
    private static final int REQ_CODE_SELECT_IMAGE = 2004;

    // start activity for select a certain choice.
    private static final int REQ_CODE_SELECT_SINGLE = 2002;

    // start activity for get address of special user.
    private static final int REQ_CODE_SELECT_ADDRESS = 2003;

    // start activity for crop image to square.
    private static final int REQ_CODE_CROP_SQUARE_IMAGE = 2005;

    // text resources for option choice.
    private final static String[] planeOptions =  {
            "没有",
            "有"
    };

    // name of current logged user.
    private String name;

    // select address info.
    private AdministrativeArea province;
    /**
     * city and county are only assigned together with province, both in the address result and in
     * loadUserInfo, and refreshViews reads them whenever province is non-null.
     */
    private AdministrativeArea city;
    private AdministrativeArea county;
    private String detailAddress;

    // avatar info.
    private AvatarInfo avatarInfo;
    /**
     * Separate object from avatarInfo, so local edits never show up here until copyFrom commits
     * them after a successful upload.
     */
    private AvatarInfo remoteAvatarInfo;

    // user own plane or not.
    private boolean ownsPlane;

    @BindView(R.id.title_text)
    protected TextView mTvTitle;
    @BindView(R.id.ivAvatar)
    protected ImageView mIvAvatar;
    @BindView(R.id.tvName)
    protected TextView mTvName;
    @BindView(R.id.tvNameType)
    protected TextView mTvNameType;
    @BindView(R.id.llOwnsPlane)
    protected LinearLayout mLlOwnsPlane;
    @BindView(R.id.tvAddress)
    protected TextView mTvAddress;
    @BindView(R.id.tvOwnsPlane)
    protected TextView mTvOwnsPlane;

    /**
     * Set just before the crop activity starts and read back in the REQ_CODE_CROP_SQUARE_IMAGE
     * branch.
     */
    private Uri cropOutputUri;

    @Override
    protected void initView() {

    }

    /**
     * Left empty; the layout is set in onCreate through the Activity overload that takes a layout
     * id.
     */
    @Override
    protected void setContentView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_manager);
        // Must follow setContentView so the views exist; it fills the @BindView fields and
        // attaches the @OnClick handlers through the generated binding class.
        ButterKnife.bind(this);

        mTvTitle.setText(R.string.accountmanager);

        initTitles();

        // On recreation every field is read back under the keys used in onSaveInstanceState; on
        // first launch name stays null, so onResume loads the profile from the server.
        if (savedInstanceState != null) {
            avatarInfo = (AvatarInfo)savedInstanceState.getSerializable("mAvatarInfo");
            remoteAvatarInfo = (AvatarInfo)savedInstanceState.getSerializable("mAvatarInfoRemote");
            name = savedInstanceState.getString("mName", null);
            province = savedInstanceState.getParcelable("mProvince");
            city = savedInstanceState.getParcelable("mCity");
            county = savedInstanceState.getParcelable("mCounty");
            detailAddress = savedInstanceState.getString("mDetailAddress", null);
            ownsPlane = savedInstanceState.getBoolean("mOwnsPlane", false);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // AvatarInfo implements Serializable so it can be stored here; each key must match the one
        // read in onCreate.
        outState.putSerializable("mAvatarInfo", avatarInfo);
        outState.putSerializable("mAvatarInfoRemote", remoteAvatarInfo);
        outState.putString("mName", name);
        outState.putParcelable("mProvince", province);
        outState.putParcelable("mCity", city);
        outState.putParcelable("mCounty", county);
        outState.putString("mDetailAddress", detailAddress);
        outState.putBoolean("mOwnsPlane", ownsPlane);
    }

    @Override
    public void onResume() {
        super.onResume();

        // An empty name means the profile has not been loaded yet. The middle branch catches a
        // cropped local image that has no URL yet. onActivityResult runs before onResume, so
        // returning from a successful crop lands here and starts the upload.
        if (TextUtils.isEmpty(name)) {
            loadUserInfo();
        } else if (avatarInfo != null && avatarInfo.avatarUrl == null && avatarInfo.localPath != null && avatarInfo.cropped) {
            uploadAvatar();
        } else {
            refreshViews();
        }
    }

    @Override
    public void onDestroy() {
        // Cancels network requests issued for this activity, such as the profile request in
        // loadUserInfo, which passes this as its last argument.
        NetWorkActions.cancelRequest(this);

        super.onDestroy();
    }

    private void initTitles() {
        mTvTitle.setText(getString(R.string.accountmanager));
        mTvNameType.setText(getString(R.string.fuze));
    }

    @OnClick(R.id.titleLeftImage)
    public void backIconOnClick(View v) {
        finish();
    }

    @OnClick(R.id.llAvatar)
    protected void llAvatarOnClick() {
        // A max of 1 and an empty pre-selected list make the selector return at most one image;
        // the logo is used as the thumbnail placeholder while loading and on failure.
        ArrayList<String> selectedImages = new ArrayList<>();
        Bundle bundle = new Bundle();
        bundle.putInt("resultImagesNumMax", 1);    // 只需要选中一张就可以了
        bundle.putStringArrayList("selectedImages", selectedImages); // 之前已经选中的图像
        bundle.putInt("holderImgOnLoading", R.mipmap.logo);
        bundle.putInt("holderImgOnFailure", R.mipmap.logo);
        Intent intentFromImageSelector = new Intent(this, ImageSelectorActivity.class);
        intentFromImageSelector.putExtras(bundle);
        startActivityForResult(intentFromImageSelector, REQ_CODE_SELECT_IMAGE);
    }

    @OnClick(R.id.llAddress)
    protected void llAddressOnClick(View v) {
        Intent i = new Intent(this, AddressSelectorActivity.class);
        // The area provider is handed over as an intent extra, so the selector works with this
        // same provider object's data source.
        i.putExtra("administrativeAreaProviderProxy", AdministrativeAreaRemoteProvider.getInstance());

        // customize layout.
        i.putExtra("titleLayout", R.layout.title_bar_layout);
        i.putExtra("mTitleLeftBackId", R.id.titleLeftImage);
        i.putExtra("mTitleRightId", R.id.tvComplete);
        i.putExtra("mTitleNameId", R.id.title_text);
        i.putExtra("mTitleName", getString(R.string.address));

        // Current values pre-fill the selector; detail and areas are added independently, so an
        // address with only a detail text still opens pre-filled.
        if (detailAddress != null) {
            i.putExtra("addressDetail", detailAddress);
        }
        if (province != null) { // if one of them is not null, others should not be null.
            i.putExtra("addressProvince", province);
            i.putExtra("addressCity", city);
            i.putExtra("addressCounty", county);
        }

        // The update URL and server field names go to the selector; this activity sends no address
        // request itself and only copies the returned values into its fields.
        i.putExtra("mUpdateUrl", ApiUrls.updateFlyUserUrl());
        i.putExtra("mAddressField", "position_county_id");
        i.putExtra("addressDetailField", "detailedAddress");

        startActivityForResult(i, REQ_CODE_SELECT_ADDRESS);
    }

    @OnClick(R.id.llOwnsPlane)
    protected void llOwnsPlaneOnClick(View v) {
        Intent i = new Intent(this, SingleSelectionActivity.class);
        i.putExtra("titleLayout", R.layout.title_bar_layout);
        i.putExtra("titleLeftBackId", R.id.titleLeftImage);
        i.putExtra("titleRightId", R.id.tvComplete);
        i.putExtra("titleNameId", R.id.title_text);
        i.putExtra("titleName", getString(R.string.owns_plane));

        // The ids "0" and "1" match the server's plane field, which loadUserInfo reads with "1"
        // meaning the user owns a plane.
        i.putExtra("field", "plane");
        i.putExtra("updateUrl", ApiUrls.updateFlyUserUrl());

        ArrayList<SingleSelectionBean> selections = new ArrayList<>();
        selections.add(new SingleSelectionBean("0", planeOptions[0]));
        selections.add(new SingleSelectionBean("1", planeOptions[1]));
        i.putExtra("dataList", selections); // 其中的name是在数据列表里显示的名字
        // Index into dataList: ownsPlane true gives 1, false gives 0.
        i.putExtra("defaultCheck", ownsPlane ? 1 : 0); // 实始可知时的默认选择，数据列表的索引

        startActivityForResult(i, REQ_CODE_SELECT_SINGLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQ_CODE_SELECT_SINGLE:
                if (RESULT_OK == resultCode && data != null) {
                    // 如果选择数据成功就更新是否拥有飞机
                    ownsPlane = ((SingleSelectionBean) data.getParcelableExtra("selection")).
                            getId().equals("1");
                }
                break;
            case REQ_CODE_SELECT_ADDRESS:
                if (RESULT_OK == resultCode && data != null) {
                    // Replaced even when the extra is absent, in which case detailAddress becomes
                    // null.
                    detailAddress = data.getStringExtra("addressDetail");
                    //进行地址处理
                    String provinceStr = data.getStringExtra("province");
                    String cityStr = data.getStringExtra("city");
                    String countyStr = data.getStringExtra("county");
                    // Areas are only decoded when a province came back. Decoding runs in order, so
                    // if city fails to parse, province already holds the new value while city and
                    // county keep their old ones.
                    if (!TextUtils.isEmpty(provinceStr)) {
                        try {
                            Gson gson = new Gson();
                            province = gson.fromJson(provinceStr, AdministrativeArea.class);
                            city = gson.fromJson(cityStr, AdministrativeArea.class);
                            county = gson.fromJson(countyStr, AdministrativeArea.class);
                        } catch (JsonSyntaxException | NullPointerException e) {
                            AppLog.logException(AccountManagerActivity.class.getSimpleName(),
                                    "unexpected province " + provinceStr + ", city " + cityStr + ", county " + countyStr, e);
                        }
                    }
                }
                break;
            case REQ_CODE_SELECT_IMAGE:
                if (RESULT_OK == resultCode && data != null && data.getExtras() != null) {
                    ArrayList<String> mSelectPath = data.getExtras().getStringArrayList(
                            "newlySelectedImages");
                    if (mSelectPath != null && (! mSelectPath.isEmpty())) {
                        try {
                            // Only the first returned path is used, matching the max of 1
                            // requested in llAvatarOnClick.
                            String originPathName = mSelectPath.get(0);
                            // Keeps the extension from the last dot, e.g. "/a/b/photo.jpg" gives
                            // ".jpg". With no dot in the file name the suffix is "".
                            String suffix = "";
                            // Comparing against the last '/' keeps a dot in a directory name from
                            // counting: for "/a.b/photo" the last '.' is at 2 and the last '/' at
                            // 4, so the suffix stays "".
                            if (originPathName.lastIndexOf('.') > originPathName.lastIndexOf('/')) {
                                suffix = originPathName.substring(originPathName.lastIndexOf('.'));
                            }

                            // use a new temp file to store origin selected avatar.
                            File selectedImageFile = new File(FileUtils.getPicturesDir(),
                                    UUID.randomUUID().toString() + suffix);
                            // The crop works on this private copy, so the file the user picked is
                            // left as it was; an IOException here reaches the catch, which
                            // restores the remote avatar.
                            FileUtils.copyFile(originPathName, selectedImageFile.getAbsolutePath());

                            // No URL and not cropped marks the avatar as pending but not ready, so
                            // onResume will not upload it until the crop succeeds.
                            avatarInfo.localPath = selectedImageFile.getAbsolutePath();
                            avatarInfo.selectedPath = originPathName;
                            avatarInfo.avatarUrl = null;
                            avatarInfo.cropped = false;

                            Intent intent = new Intent("com.android.camera.action.CROP");
                            intent.resolveActivity(getPackageManager());
                            intent.setDataAndType(Uri.fromFile(selectedImageFile), "image/*");
                            intent.putExtra("crop", "true");
                            // Requests a 1:1 crop scaled to 150 by 150.
                            intent.putExtra("aspectX", 1);
                            intent.putExtra("aspectY", 1);
                            intent.putExtra("outputX", 150);
                            intent.putExtra("outputY", 150);
                            intent.putExtra("return_init-data", true);

                            // The crop output goes to a fixed file on external storage, which the
                            // crop branch later opens through cropOutputUri.
                            cropOutputUri = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/small.jpg");
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, cropOutputUri);
                            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                            startActivityForResult(intent, REQ_CODE_CROP_SQUARE_IMAGE);
                        }  catch (IOException | ActivityNotFoundException e) {
                            AppLog.warn(AccountManagerActivity.class.getSimpleName(), "process selected image fail " + e);

                            // revert current avatar.
                            AvatarInfo.copyFrom(remoteAvatarInfo, avatarInfo);
                        }
                    }
                }
                break;
            case REQ_CODE_CROP_SQUARE_IMAGE:
                // Cancelling the crop restores the remote avatar; after a fresh load that leaves
                // localPath null and cropped false, so nothing is uploaded.
                if (RESULT_OK != resultCode) {
                    // revert current avatar.
                    AvatarInfo.copyFrom(remoteAvatarInfo, avatarInfo);
                    break;
                }
                try {
                    // The crop output is decoded and written as a JPEG at quality 100 over the
                    // copied file at localPath, whatever suffix that file has. Setting cropped
                    // then lets the next onResume upload it.
                    InputStream cropInput = getContentResolver().openInputStream(cropOutputUri);
                    Bitmap bitmap;
                    try {
                        bitmap = BitmapFactory.decodeStream(cropInput);
                    } finally {
                        if (cropInput != null) {
                            cropInput.close();
                        }
                    }
                    ImageUtils.compressAndSaveJpg(bitmap, 100, avatarInfo.localPath);
                    avatarInfo.cropped = true;
                } catch (IOException | OutOfMemoryError e) {
                    AppLog.warn(AccountManagerActivity.class.getSimpleName(), "crop image fail " + e);

                    // revert current avatar.
                    AvatarInfo.copyFrom(remoteAvatarInfo, avatarInfo);
                }
                super.onActivityResult(requestCode, resultCode, data);
                break;
            default:
                // Unknown request codes are only logged and change no state.
                AppLog.warn(AccountManagerActivity.class.getSimpleName(),
                        "unknown request code " + requestCode);
                break;
        }
    }

    private void refreshViews() {
        mTvName.setText(name);
        // Names are joined with no separator, followed by the detail text; with province null only
        // the detail is shown.
        if (province != null) {
            mTvAddress.setText(String.format(Locale.CHINA, "%s%s%s%s", province.getName(), city.getName(), county.getName(), detailAddress));
        } else { // value may not provided.
            mTvAddress.setText(detailAddress);
        }
        // Maps the flag onto the option texts: true shows index 1, false shows index 0.
        mTvOwnsPlane.setText(planeOptions[ownsPlane ? 1 : 0]);
        // Only a server URL is displayed, so a cropped image appears once its upload succeeds. The
        // 27.5dp radius is converted to pixels, and the image is cached in memory and on disk.
        if (avatarInfo != null && ! TextUtils.isEmpty(avatarInfo.avatarUrl)) {
            ImageLoader.getInstance().displayImage(avatarInfo.avatarUrl, mIvAvatar, new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.avatar_unlogged).
                    displayer(new RoundedBitmapDisplayer(DeviceUtils.dpToPx(27.5f))).cacheInMemory(true).cacheOnDisk(true).build(), null);
        }
    }

    private void loadUserInfo() {
        // Each callback below calls hideLoading before doing anything else.
        showLoading();
        AppLog.verbose("AccountManagerActivity", "(AccountInfo.getInstance().getUserId:" + AccountSettings.getInstance().getUserId());
        NetWorkActions.getInstance().getPersonalInfo(AccountSettings.getInstance().getUserId(), new RequestCallbacks.ResponseCallback<PersonalBean>() {
            @Override
            public void onResponse(PersonalBean bean, boolean isCache) {
                hideLoading();
                PersonalBean.DatasEntity.UserEntity user = null;
                // A user is taken only when the error code is 0; a non-zero code or a missing user
                // shows a network error and closes the screen.
                if (bean.getErrorCode() == 0) {
                    user = bean.getDatas().getUser();
                }
                if (user == null) {
                    AppUtils.showToast(getString(R.string.network_err), false);
                    finish();
                } else {
                    try {
                        name = user.getLiable_name();
                        if (user.getProvince() != null) {
                            // A missing or non-numeric code makes Long.parseLong throw
                            // NumberFormatException, an IllegalArgumentException, which the catch
                            // below handles. The third argument is 2, 4 and 8 for the three
                            // levels, and each child's sixth argument is its parent's code.
                            province = new AdministrativeArea(user.getProvince(), Long.parseLong(
                                    user.getProvinceCode()), 2,
                                    null, null, 0L, 0, false);
                            city = new AdministrativeArea(user.getCity(), Long.parseLong(
                                    user.getCityCode()), 4, null,
                                    null, province.getCode(), 0, false);
                            county = new AdministrativeArea(user.getCounty(),
                                    Long.parseLong(user.getCountyCode()), 8,
                                    null, null, city.getCode(), 0, false);
                        }
                        detailAddress = user.getDetailedAddress();
                        AppLog.verbose("AccountManagerActivity", "mProvince:"+ String.valueOf(province) +"  mCity:" +String.valueOf(city));
                        AppLog.verbose("AccountManagerActivity", "mCounty:" + String.valueOf(county) +"  mDetailAddress:"+ detailAddress);
                        // A null plane value counts as false, and only "1" counts as true.
                        ownsPlane = user.getPlane() != null && user.getPlane().equals("1");
                        // Both avatar objects start from the server URL with no local path and
                        // cropped false, so nothing is pending for upload.
                        avatarInfo = new AvatarInfo();
                        avatarInfo.avatarUrl = user.getHead_url();
                        // clone one to store remote information and keep temporal avatar.
                        remoteAvatarInfo = new AvatarInfo();
                        AvatarInfo.copyFrom(avatarInfo, remoteAvatarInfo);
                        refreshViews();
                    } catch (NullPointerException | IllegalArgumentException e) {
                        AppLog.error("AccountManagerActivity", "userInfoBean is invalid " + user);
                        AppUtils.showToast(getString(R.string.network_err), false);
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(int errCode, Request error) {
                hideLoading();
                AppUtils.showToast(getString(R.string.network_err), false);
                finish();
            }
        }, this);
    }

    private void uploadAvatar() {
        // Repeats the pending check from onResume, so a call with nothing cropped does nothing.
        if (avatarInfo != null && avatarInfo.avatarUrl == null && avatarInfo.localPath != null && avatarInfo.cropped) {
            showLoading();
            List<String> selectedImages = new java.util.ArrayList<>();
            selectedImages.add(avatarInfo.localPath);
            // Uploads the single cropped file; the callback receives the resulting URLs, of which
            // only the first is used.
            OssUploadClient.getInstance(this).uploadImages(selectedImages, new UploadImageClient.UploadCallback() {
                @Override
                public void onUploadImageFinish(final List<String> urls, List<UploadImage> uploadImages) {
                    // A null or empty URL list means the upload failed, and the local change is
                    // reverted.
                    if (urls != null && !urls.isEmpty()) {
                        // update the user's avatar url.
                        FormBody requestParams = new FormBody.Builder().add("head_url", urls.get(0)).build();
                        new BaseTransRequest<>(ApiUrls.updateFlyUserUrl(),
                                AccountManagerActivity.this, new RequestCallbacks.ResponseCallback<ReturnBean>() {
                            @Override
                            public void onResponse(ReturnBean bean, boolean isCache) {
                                if (bean == null || bean.getErrorCode() != 0) {
                                    revertAvatar();
                                } else {
                                    // The local URL is set only after the server accepts it, then
                                    // copied to remoteAvatarInfo so it becomes the new confirmed
                                    // state. This also clears the pending condition checked in
                                    // onResume.
                                    avatarInfo.avatarUrl = urls.get(0);
                                    AvatarInfo.copyFrom(avatarInfo, remoteAvatarInfo);

                                    // UI work goes through runOnUiThread, so it runs on the main
                                    // thread whichever thread delivers this callback.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            hideLoading();
                                            refreshViews();
                                            AppUtils.showToast(getString(R.string.avatar_set_success), false);
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onFailure(int errCode, Request error) {
                                revertAvatar();
                            }
                        }, false, ReturnBean.class, ReturnBean.class).performNetwork(1, requestParams);
                    } else {
                        revertAvatar();
                    }
                }
            }, null);
        }
    }

    /**
     * Copying the remote state back resets avatarUrl, localPath and cropped; with cropped false
     * the next onResume redraws instead of retrying the upload.
     */
    private void revertAvatar() {
        AvatarInfo.copyFrom(remoteAvatarInfo, avatarInfo);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                AppUtils.showToast(getString(R.string.network_err), false);
            }
        });
    }
}
