/*
 * Shows the identity step: real name, ID number, and front and back ID card photos. It asks the
 * host activity, through CertificationErrorView, to pick images with request code 1 (front) or 2
 * (back). The host uploads each pick and calls setPositivePhoto or setReversePhoto with the
 * resulting URL, which is stored, displayed and given a delete button. The host reads the URLs and
 * text back through the getters at submit time. The URLs survive recreation through the saved
 * instance state, and a confirmed delete clears them.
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
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmetro.common.common.utils.StringUtils;
import com.jalmetro.common.common.widget.CustomDialog;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.base.BaseFragment;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class IdentityAuthenticationFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.real_name)
    protected EditText mRealName;
    @BindView(R.id.id_card)
    protected EditText mIdCard;
    @BindView(R.id.id_card_positive_img)
    protected ImageView mIdCardPositiveImg;
    @BindView(R.id.id_card_reverse_img)
    protected ImageView mIdCardReverseImg;
    @BindView(R.id.id_card_positive_img_delete_btn)
    protected Button mIdCardPositiveImgDeleteBtn;
    @BindView(R.id.id_card_reverse_img_delete_btn)
    protected Button mIdCardReverseImgDeleteBtn;

    /**
     * Holds the uploaded URL, not the local file path. Null until set and after a delete, and
     * restored in onActivityCreated.
     */
    private String positivePhotoUrl;

    private String reversePhotoUrl;

    private DisplayImageOptions displayOptions;

    /**
     * The host activity, cast in onAttach. Attaching to a context that does not implement
     * CertificationErrorView throws ClassCastException.
     */
    private CertificationErrorView pickListener;

    @Override
    protected int getContentView() {
        return R.layout.fragment_identity_authentication;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context != null) {
            pickListener = (CertificationErrorView) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds only when the base class inflated a root; on a null root the @BindView fields stay
        // unset.
        View root = super.onCreateView(inflater, container, savedInstanceState);
        if (root != null) {
            ButterKnife.bind(this, root);
        }
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Restores each saved URL. The image is reloaded and its delete button shown only when the
        // URL is non-empty, so a deleted photo stays on its placeholder.
        if (savedInstanceState != null) {
            positivePhotoUrl = savedInstanceState.getString("save_positive_photo");
            if (!StringUtils.isEmpty(positivePhotoUrl)) {
                loadImage(positivePhotoUrl, mIdCardPositiveImg);
                mIdCardPositiveImgDeleteBtn.setVisibility(View.VISIBLE);
            }
            reversePhotoUrl = savedInstanceState.getString("save_reverse_photo");
            if (!StringUtils.isEmpty(reversePhotoUrl)) {
                loadImage(reversePhotoUrl, mIdCardReverseImg);
                mIdCardReverseImgDeleteBtn.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void initView() {
        mIdCardPositiveImg.setOnClickListener(this);
        mIdCardReverseImg.setOnClickListener(this);
        mIdCardPositiveImgDeleteBtn.setOnClickListener(this);
        mIdCardReverseImgDeleteBtn.setOnClickListener(this);
        // Rounded corners of 10 px, the logo for an empty or failed URI, and memory plus disk
        // caching. Both loaded photos share this config.
        displayOptions = new DisplayImageOptions.Builder()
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
        // Stores null for a deleted or never-set photo; the restore then leaves that slot empty.
        outState.putString("save_positive_photo", positivePhotoUrl);
        outState.putString("save_reverse_photo", reversePhotoUrl);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_card_positive_img:
                // Codes 1 and 2 must match the cases in the host's showUploadResult, or the upload
                // result lands in the wrong slot.
                pickListener.pickImage(1);
                break;
            case R.id.id_card_reverse_img:
                pickListener.pickImage(2);
                break;
            case R.id.id_card_positive_img_delete_btn:
                // The flag is false for the front photo and true for the back, matching
                // showDeletePhotoDialog's parameter.
                showDeletePhotoDialog(false);
                break;
            case R.id.id_card_reverse_img_delete_btn:
                showDeletePhotoDialog(true);
                break;
            default:
                break;
        }
    }

    /**
     * Called by the host after upload, on the UI thread. It replaces any previous front URL.
     */
    protected void setPositivePhoto(String photo) {
        positivePhotoUrl = photo;
        loadImage(photo, mIdCardPositiveImg);
        mIdCardPositiveImgDeleteBtn.setVisibility(View.VISIBLE);
    }

    protected void setReversePhoto(String photo) {
        reversePhotoUrl = photo;
        loadImage(photo, mIdCardReverseImg);
        mIdCardReverseImgDeleteBtn.setVisibility(View.VISIBLE);
    }

    /**
     * Returns the raw EditText text, with no trimming or checks here.
     */
    protected String getRealName() {
        return mRealName.getText().toString();
    }

    protected String getIdCardNumber() {
        return mIdCard.getText().toString();
    }

    private void loadImage(String imgUrl, ImageView imageView) {
        // Skips loading for a null or empty URL, leaving the current image in place.
        if (!TextUtils.isEmpty(imgUrl)) {
            ImageLoader.getInstance().displayImage(imgUrl, imageView, displayOptions);
        }
    }

    /**
     * Only confirm clears a photo; cancel, outside touches and the back key all leave it. Clearing
     * restores the placeholder drawable, nulls the URL so the getters return null, and hides the
     * delete button.
     */
    private void showDeletePhotoDialog(final boolean isReverse) {
        CustomDialog customDialog = new CustomDialog(getActivity());
        customDialog.setMessage(getResources().getString(R.string.delete_picture_msg));
        customDialog.setNegativeButton(getString(R.string.cancel), null);
        customDialog.setPositiveButton(getString(R.string.comfirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isReverse) {
                    mIdCardReverseImg.setImageResource(R.drawable.id_card_reverse_img);
                    reversePhotoUrl = null;
                    mIdCardReverseImgDeleteBtn.setVisibility(View.GONE);
                } else {
                    mIdCardPositiveImg.setImageResource(R.drawable.id_card_positive_img);
                    positivePhotoUrl = null;
                    mIdCardPositiveImgDeleteBtn.setVisibility(View.GONE);
                }
            }
        });
        customDialog.setCanceledOnTouchOutside(false);
        customDialog.setCancelable(false);
        customDialog.show();
    }

    /**
     * Read by the host's buildAuthenticationBean; null means no front photo is currently set.
     */
    public String getPositivePhotoUrl() {
        return positivePhotoUrl;
    }

    public String getReversePhotoUrl() {
        return reversePhotoUrl;
    }
}
