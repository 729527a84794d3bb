/*
 * Runs the add-tool form: the user types a model and a flow-meter value, picks one photo, and
 * submits. onActivityResult copies the picked photo to a randomly named file, then shrinks,
 * rotates and recompresses it, and records the paths in selectedImage. On submit, validateInput
 * stores the trimmed text in model and flowMeter, and submitTool uploads selectedImage.localPath;
 * once a URL returns it passes that URL and the stored text to saveToolInfo. requestCallback ends
 * every attempt by clearing submitting and the loading view. On success it reopens MyToolActivity
 * with the incoming flag and closes this screen.
 */
package com.jalmetro.harvest.personal;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import okhttp3.Request;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalmetro.common.common.model.ReturnBean;
import com.jalmetro.common.common.model.UploadImage;
import com.jalmetro.common.common.modification.activity.ImageSelectorActivity;
import com.jalmetro.common.common.network.request.RequestCallbacks;
import com.jalmetro.common.common.phone.detail.PhotoDetailActivity;
import com.jalmetro.common.common.upload.OssUploadClient;
import com.jalmetro.common.common.upload.UploadImageClient;
import com.jalmetro.common.common.utils.AppLog;
import com.jalmetro.common.common.utils.FileUtils;
import com.jalmetro.common.common.utils.ImageUtils;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.api.NetWorkActions;
import com.jalmetro.harvest.application.AccountSettings;
import com.jalmetro.harvest.base.BaseActivity;
import com.jalmetro.harvest.util.AppUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class AddMyToolActivity extends BaseActivity {
    /**
     * Filled by validateInput when submit is tapped and read later in the upload callback, so they
     * hold what the fields contained at the last submit tap.
     */
    private String model;
    private String flowMeter;
    /**
     * Read from the "flage" extra and handed back under the same key when MyToolActivity is
     * reopened. It stays null if the intent had no extras.
     */
    private String flag;
    /**
     * True from the moment an upload starts until requestCallback answers or submitTool throws. A
     * tap on next_textView while it is true starts nothing.
     */
    private boolean submitting;
    @BindView(R.id.title_text)
    protected TextView mTitleText;
    @BindView(R.id.type_textView)
    protected TextView mTypeTextView;
    @BindView(R.id.type_rl)
    protected LinearLayout mTypeRl;
    @BindView(R.id.model_edit)
    protected EditText mModelEdit;
    @BindView(R.id.image_rl)
    protected RelativeLayout mImageRl;
    @BindView(R.id.image_result)
    protected ImageView mImageResult;
    @BindView(R.id.submit_btn)
    protected TextView mSubmitBtn;
    @BindView(R.id.titleLeftImage)
    protected ImageView mTitleLeftImage;
    @BindView(R.id.mFlowMeterEdit)
    protected EditText mFlowMeterEdit;
    @BindView(R.id.next_textView)
    protected TextView mSummbit;
    @BindView(R.id.mFowMeterImage)
    protected ImageView mFowMeterImage;
    @BindView(R.id.mFowMeterRelativelayout)
    protected RelativeLayout mFowMeterRelativelayout;
    private ArrayList<String> photoPaths = new ArrayList<>();
    @Override
    protected void initView() {
        mTitleText.setText(getString(R.string.add_tool));
        mSummbit.setVisibility(View.VISIBLE);
        mSummbit.setText(getString(R.string.submit));
        mFowMeterRelativelayout.setVisibility(View.VISIBLE);
        photoPaths.add("drawable://");
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Because a default is given, a missing key yields "" rather than null.
            flag = bundle.getString("flage", "");
        }
    }
    @Override
    protected void setContentView() {
        setContentView(R.layout.add_mytool);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.type_rl,R.id.image_rl,R.id.image_result,R.id.titleLeftImage,R.id.submit_btn,R.id.next_textView,R.id.mFowMeterImage})
    public void onClick(View view){

        switch (view.getId()) {
            case R.id.titleLeftImage:
                finish();
                break;
            case R.id.image_result:
                openImageSelector();
                break;
            case R.id.image_rl:
                openImageSelector();
                break;
            case R.id.mFowMeterImage:
                // The list is reset to a single entry on every tap, so repeated taps never make it
                // grow.
                photoPaths.clear();
                photoPaths.add("drawable://2130837963");

                if (!photoPaths.isEmpty()) {

                    Intent intent = new Intent(this, PhotoDetailActivity.class);
                    intent.putStringArrayListExtra("photoList", photoPaths);
                    intent.putExtra("position", 1);
                    startActivity(intent);
                }
                break;
            case R.id.next_textView:
                // validateInput is evaluated before the submitting check, so its toasts and its
                // refresh of model and flowMeter happen on every tap.
                if (validateInput() && !submitting) {

                    try {
                        // The flag is set before any work so that a second tap is refused at once.
                        // The catch clears it again if showLoading or submitTool throws before a
                        // callback is arranged.
                        submitting = true;
                        AddMyToolActivity.this.showLoading();
                        submitTool();
                    }catch (Exception e){
                        AppLog.error("AddMyToolActivity","Exception:"+e);
                        submitting = false;
                    }
                }
                break;
            default:
                break;
        }


    }
    /**
     * Opens the picker for at most one image, preselecting the original of the current pick if
     * there is one. The result returns to onActivityResult under request code 2002, and both
     * placeholders use the logo.
     */
    private void openImageSelector() {
        Intent intent = new Intent();
        intent.setClass(this, ImageSelectorActivity.class);

        ArrayList<String> selectedImagePaths = new ArrayList<>();
        if (selectedImage != null && !TextUtils.isEmpty(selectedImage.sourcePath)) {
            selectedImagePaths.add(selectedImage.sourcePath);
        }

        Bundle bundle = new Bundle();
        bundle.putInt("resultImagesNumMax", 1);
        bundle.putStringArrayList("selectedImages", selectedImagePaths);
        bundle.putInt("holderImgOnLoading", R.mipmap.logo);
        bundle.putInt("holderImgOnFailure", R.mipmap.logo);

        intent.putExtras(bundle);
        startActivityForResult(intent, 2002);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the returned list decides the outcome. Missing data, missing extras, or a null or
        // empty list keep the current image as it was.
        switch (requestCode) {
            case 2002:
                List<String> resultImagePaths = new ArrayList<>();
                if (data != null && data.getExtras() != null) {
                    resultImagePaths = data.getExtras().getStringArrayList("newlySelectedImages");
                }
                if (resultImagePaths != null && !resultImagePaths.isEmpty()) {
                    try {

                        // only one image
                        String selectedImagePath = resultImagePaths.get(0);
                        // Keeps the extension including the dot, e.g. "/x/a.jpg" gives ".jpg". A
                        // file name with no dot gives "".
                        String extension = "";
                        // Comparing against the last '/' ignores dots in folder names:
                        // "/a.b/photo" gives "", while "/a.b/photo.png" gives ".png".
                        if (selectedImagePath.lastIndexOf('.') > selectedImagePath.lastIndexOf('/')) {
                            extension = selectedImagePath.substring(selectedImagePath.lastIndexOf('.'));
                        }
                        // A fresh UUID name for each pick leaves the user's original file
                        // untouched, since the steps below rewrite targetPath in place.
                        String targetPath = new File(FileUtils.getPicturesDir(), UUID.randomUUID().toString() + extension).getAbsolutePath();
                        FileUtils.copyFile(selectedImagePath, targetPath);

                        // Decoding within a 1280 by 950 bound limits memory. The EXIF rotation is
                        // read from the copy before compressAndSaveJpg overwrites it.
                        Bitmap sourceBitmap = ImageUtils.decodeSampledBitmap(targetPath, 1280, 950);
                        Bitmap bitmap = ImageUtils.rotateBitmap(sourceBitmap, ImageUtils.getExifRotation(targetPath));

                        int compressSize = 300;
                        ImageUtils.compressAndSaveJpg(bitmap, compressSize, targetPath);

                        mImageResult.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage("file://" + targetPath, mImageResult);
                        mImageRl.setVisibility(View.INVISIBLE);
                        // uploadUrl is cleared so it never holds the URL of an earlier photo
                        // before the new one is uploaded.
                        if (selectedImage == null) {
                            selectedImage = new SelectedImage();
                        }
                        selectedImage.localPath = targetPath;
                        selectedImage.sourcePath = selectedImagePath;
                        selectedImage.uploadUrl = null;
                    } catch (IOException e) {
                        AppLog.warn("AddMyToolActivity", "process image fail " + e);
                    } catch (OutOfMemoryError e) {
                        AppLog.warn("AddMyToolActivity", "process image fail " + e);
                    }
                }
                break;
            default:
                break;
        }


    }

    /**
     * localPath is the processed copy that gets uploaded. sourcePath is the file the user picked,
     * used to preselect it in the picker. uploadUrl is the address the upload returns.
     */
    static final class SelectedImage implements Serializable {
        String localPath;
        String uploadUrl;
        String sourcePath;
    }
    /**
     * Created up front so validateInput can read localPath without a null check; localPath stays
     * null until a photo is processed.
     */
    private SelectedImage selectedImage = new SelectedImage();

    /**
     * Returns true only when the trimmed model is not empty and a photo has been processed;
     * flowMeter may be empty. Only the first problem is toasted: a model of "  " trims to "" and
     * shows model_null even when no photo is chosen.
     */
    private boolean validateInput() {
        model = mModelEdit.getText().toString().trim();
        flowMeter = mFlowMeterEdit.getText().toString().trim();
        if (TextUtils.isEmpty(model)) {
            AppUtils.showToast(getResources().getString(R.string.model_null), false);
        } else if (selectedImage.localPath == null) {
            AppUtils.showToast(getResources().getString(R.string.toolImg_null), false);
        } else {
            return true;
        }
        return false;
    }

    /**
     * Uploads the picked photo, then saves the tool with its url; requestCallback reports the end.
     */
    private void submitTool() {
        List<String> images = new ArrayList<>();
        images.add(selectedImage.localPath);
        // The failure path goes through runOnUiThread because requestCallback touches views. A
        // null or empty URL list counts as failure and reports onFailure(0, null).
        OssUploadClient.getInstance(this).uploadImages(images, new UploadImageClient.UploadCallback() {
            @Override
            public void onUploadImageFinish(List<String> urls, List<UploadImage> failedImages) {
                if (urls == null || urls.isEmpty()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            requestCallback.onFailure(0, null);
                        }
                    });
                    return;
                }
                selectedImage.uploadUrl = urls.get(0);
                AccountSettings settings = AccountSettings.getInstance();
                // model and flowMeter are the values validateInput stored at the last submit tap.
                // The result arrives at requestCallback.
                NetWorkActions.getInstance().saveToolInfo(settings.getAccountUserId(), selectedImage.uploadUrl, model, "",
                        flowMeter, settings.getUserName(), settings.getAccountUserId(), "", "", "", "", "", 0, "",
                        requestCallback, "AddMyToolActivity");
            }
        }, null);
    }

    /**
     * Used both by saveToolInfo and directly by the upload failure path, so every attempt ends in
     * one of its two methods.
     */
    private RequestCallbacks.ResponseCallback<ReturnBean> requestCallback = new RequestCallbacks.ResponseCallback<ReturnBean>() {
        @Override
        public void onResponse(ReturnBean data, boolean fromCache) {
            handleResponse(data, fromCache);
        }

        public void handleResponse(ReturnBean data, boolean fromCache) {
            // Reset first, so any answer, success or error code, lets the user submit again.
            submitting = false;
            hindLoading();
            AppUtils.showToast(data.getInfo(), false);
            int errorCode = data.getErrorCode();
            // Only errorCode 0 leaves the screen; any other code keeps the form open after showing
            // the server's info text.
            if (errorCode == 0) {
                Bundle bundle = new Bundle();
                bundle.putString("flage", flag);
                Intent evaluateIntent = new Intent(getApplicationContext(), MyToolActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP closes the activities above an existing MyToolActivity
                // in the task and brings it forward; flag is passed back to it.
                evaluateIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                evaluateIntent.putExtras(bundle);
                startActivity(evaluateIntent);
                AddMyToolActivity.this.finish();

            }}

        @Override
        public void onFailure(int httpStatus, Request error) {
            // Same reset as on a response, so the form can be submitted again after a network or
            // upload failure.
            submitting = false;
            hindLoading();
            AppUtils.showToast(AddMyToolActivity.this.getString(com.jalmetro.harvest.R.string.add_err), false);
        }
    };
}
