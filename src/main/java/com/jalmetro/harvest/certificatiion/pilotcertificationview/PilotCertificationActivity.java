/*
 * Collects a certification type from a radio group, certificate photos, optional referee details
 * and a sample image case, and returns them to the caller as a PilotCertificationBean. Photo picks
 * go to ImageSelectorActivity and come back in onActivityResult, where the new paths are passed to
 * the presenter's uploadImages; addPictures appends URLs to the pictures list that the photo grid
 * adapter displays. The image case is picked in SingleSelectionActivity and drives the sample grid
 * and its label. On submit the bean is built from the current fields and validated by the
 * presenter, then either submitted through the presenter when real-name verification has passed or
 * handed straight back with setResult.
 */
package com.jalmetro.harvest.certificatiion.pilotcertificationview;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalmetro.common.common.model.SingleSelectionBean;
import com.jalmetro.common.common.modification.activity.ImageSelectorActivity;
import com.jalmetro.common.common.modification.activity.SingleSelectionActivity;
import com.jalmetro.common.common.plot.addition.view.PictureSelectorAdapter;
import com.jalmetro.common.common.upload.OssUploadClient;
import com.jalmetro.common.common.widget.MyGridView;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.application.AccountSettings;
import com.jalmetro.harvest.base.BaseActivity;
import com.jalmetro.harvest.certificatiion.data.CertificationRepository;
import com.jalmetro.harvest.certificatiion.data.bean.PilotCertificationBean;
import com.jalmetro.harvest.certificatiion.presenter.PilotCertificationSubmitter;
import com.jalmetro.harvest.util.AppUtils;
import com.jalmetro.harvest.util.AuthenticationState;
import com.jalmetro.harvest.util.errormessage.ErrorMessages;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class PilotCertificationActivity extends BaseActivity implements PilotCertificationView {

    /**
     * Bundle key under which the picture list is saved in onSaveInstanceState and restored in
     * onCreate.
     */
    private static final String KEY_PICTURE_LIST = "showPicture";

    @BindView(R.id.title_text)
    protected TextView mTvTitle;

    @BindView(R.id.tvComplete)
    protected TextView mTvTitleRight;

    @BindView(R.id.mRbPilotCertification)
    protected RadioButton mRbPilotCertification;

    @BindView(R.id.mRbRecommendPreson)
    protected RadioButton mRbRecommendPreson;

    @BindView(R.id.mRbHistoryWorkArea)
    protected RadioButton mRbHistoryWorkArea;

    @BindView(R.id.mRadioGroupIdentity)
    protected RadioGroup mRadioGroup;

    @BindView(R.id.mIvPilotCertificationShow)
    protected ImageView mIvPilotCertificationShow;

    @BindView(R.id.mIvPilotCertification)
    protected ImageView mIvPilotCertification;

    @BindView(R.id.mRlPilotCertification)
    protected RelativeLayout mRlPilotCertification;

    @BindView(R.id.mEtRecommendPresonName)
    protected EditText mEtRecommendPresonName;

    @BindView(R.id.mEtRecommendPresonPhone)
    protected EditText mEtRecommendPresonPhone;

    @BindView(R.id.mLlRecommend)
    protected LinearLayout mLlRecommend;

    @BindView(R.id.mTvHistoryArea)
    protected TextView mTvHistoryArea;

    @BindView(R.id.mLlHistoryArea)
    protected LinearLayout mLlHistoryArea;

    @BindView(R.id.mLlPilotCertification)
    protected LinearLayout mLlPilotCertification;

    @BindView(R.id.mBtnSkip)
    protected TextView mBtnSkip;

    @BindView(R.id.gridview)
    protected MyGridView mGvPhotosView;

    @BindView(R.id.mGridView)
    protected MyGridView mGridView;

    @BindView(R.id.mTvCertificationTypeName)
    protected TextView mTvCertificationTypeName;

    /**
     * Photos shown in the photo grid. The grid adapter receives this exact list in initPhotoGrid,
     * so the field must not be reassigned after that; it is only appended to, removed from and
     * then re-notified.
     */
    private ArrayList<PictureSelectorAdapter.PictureInfo> pictures;

    /**
     * Assigned only through setPresenter and setCertificationPresenter; onClick and
     * onActivityResult dereference it.
     */
    private PilotCertificationSubmitter presenter;

    /**
     * Type written into the bean: "1", "2" or "3" from the radio group. It is separate from
     * selectedType, which drives the sample images and the image-case name.
     */
    private String certificationType = "1";

    private String refereesName;
    private String refereesPhone;

    /**
     * Rebuilt by buildCertificationBean before validation and again before returning, so it
     * reflects the fields at that moment.
     */
    private PilotCertificationBean certificationBean;

    private DisplayImageOptions imageOptions;
    private ArrayList<SingleSelectionBean> certificationTypes;
    /**
     * Last image case returned by the selector. It stays null until a named selection arrives, and
     * the bean then falls back to the default case name.
     */
    private SingleSelectionBean selectedType;
    /**
     * Read from the "isRealNameThrough" extra and false when there are no extras. It hides the
     * history-area option and decides whether submit goes through the presenter or straight back
     * to the caller.
     */
    private boolean realNameThrough;
    private CertificationSampleAdapter sampleAdapter;

    @Override
    public void setPresenter(PilotCertificationSubmitter presenter) {
        setCertificationPresenter(presenter);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // pictures must be set before initPhotoGrid because the adapter takes the list reference
        // there. mGridView must already be bound when super.onCreate returns.
        if (null == savedInstanceState) {
            pictures = new ArrayList<>();
        } else {
            pictures = savedInstanceState.getParcelableArrayList(KEY_PICTURE_LIST);
        }
        sampleAdapter = new CertificationSampleAdapter(this);
        mGridView.setAdapter(sampleAdapter);
        initPhotoGrid();
        // The grid and label start on case "2", the same name buildCertificationBean uses when
        // nothing has been selected.
        sampleAdapter.loadSampleImages("2");
        mTvCertificationTypeName.setText(getString(R.string.certification_type_utc));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList(KEY_PICTURE_LIST, pictures);
    }

    @Override
    protected void initView() {
        // getExtras is null for an intent without extras, which leaves realNameThrough false.
        if (null != getIntent().getExtras()) {
            realNameThrough = getIntent().getExtras().getBoolean("isRealNameThrough");
        }

        if (!realNameThrough) {
            mRbHistoryWorkArea.setVisibility(View.GONE);
        }

        initTitleBar();

        // The submitter is not stored here; presenter is set only when setPresenter receives it,
        // and that must happen before any click or selection result is handled.
        new PilotCertificationSubmitter(OssUploadClient.getInstance(this), new CertificationRepository(this), this);

        setupRadioGroup();

        buildDisplayOptions();

        // certificationTypes must exist before openCertificationTypeSelector sends it as the
        // selector's data list.
        setupCertificationTypes();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_pilot_certification_layout);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.mRlPilotCertification, R.id.mLlSelectImageCase, R.id.mIvPilotCertificationShow, R.id.mBtnSkip, R.id.titleLeftImage, R.id.tvComplete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.titleLeftImage:
                finish();
                break;
            case R.id.mRlPilotCertification:
                openImageSelector();
                break;
            case R.id.mIvPilotCertificationShow:
                openImageSelector();
                break;
            case R.id.tvComplete:
                // Referee fields are read and trimmed on every submit, whatever the radio choice,
                // so input made only of spaces becomes empty.
                refereesName = mEtRecommendPresonName.getText().toString().trim();
                refereesPhone = mEtRecommendPresonPhone.getText().toString().trim();

                // The bean is built before validation; the presenter separately receives the same
                // type, picture URLs and referee values to check.
                buildCertificationBean();
                if (presenter.validateSubmission(certificationType, getPictureUrls(), refereesName, refereesPhone)) {
                    // Without real-name verification nothing is submitted here;
                    // returnResultAndFinish rebuilds the bean and returns it to the caller.
                    if (realNameThrough) {
                        presenter.submitPilotCertification(certificationBean);
                    } else {
                        returnResultAndFinish();
                    }
                }
                break;
            case R.id.mLlSelectImageCase:
                openCertificationTypeSelector();
                break;
            case R.id.mBtnSkip:
                // Skip returns RESULT_OK with a bean whose type is "0" and whose URLs, referees
                // and case name are unset.
                PilotCertificationBean bean = new PilotCertificationBean();
                bean.setPlilotCertificationType("0");
                Intent intent = new Intent();
                intent.putExtra("certificationBean", bean);
                setResult(RESULT_OK, intent);
                finish();

                break;
            default:
                break;
        }
    }

    @Override
    public void showToast(int errorId, String errorDesc) {
        // A non-empty description wins; otherwise errorId is mapped to a message resource.
        // onCertificationSuccess passes 0 with text, so the text is shown.
        if (!TextUtils.isEmpty(errorDesc)) {
            AppUtils.showToast(errorDesc, false);
        } else {
            AppUtils.showToast(ErrorMessages.getErrorMessageRes(errorId), false);
        }
    }

    @Override
    public void addPictures(final List<String> urls) {
        // The append and the refresh are posted to the UI thread, so the list and the adapter
        // change only there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each URL becomes a new PictureInfo with only url set. No count check is made
                // here; the 16 limit is enforced when selections come back.
                for (int i = 0; i < urls.size(); i++) {
                    PictureSelectorAdapter.PictureInfo pictureInfo = new PictureSelectorAdapter.PictureInfo();
                    pictureInfo.url = urls.get(i);
                    pictures.add(pictureInfo);

                }
                ((PictureSelectorAdapter) mGvPhotosView.getAdapter()).notifyDataSetChanged();
            }
        });
    }

    /**
     * Each of the three show methods makes exactly one of the three sections visible; the radio
     * group listener picks which.
     */
    public void showPilotCertificationLayout() {
        mLlHistoryArea.setVisibility(View.GONE);
        mLlRecommend.setVisibility(View.GONE);
        mLlPilotCertification.setVisibility(View.VISIBLE);
    }

    public void showRecommendLayout() {
        mLlHistoryArea.setVisibility(View.GONE);
        mLlRecommend.setVisibility(View.VISIBLE);
        mLlPilotCertification.setVisibility(View.GONE);
    }

    public void showHistoryAreaLayout() {
        mLlHistoryArea.setVisibility(View.VISIBLE);
        mLlRecommend.setVisibility(View.GONE);
        mLlPilotCertification.setVisibility(View.GONE);
    }

    @Override
    public void onCertificationSuccess() {
        // errorId 0 is harmless here because a non-empty description is always given.
        showToast(0, getString(R.string.certification_succeed_text));
        returnResultAndFinish();
        // This still runs after finish(), since finish only schedules the close.
        AccountSettings.getInstance().setPilotAuthenticationState(AuthenticationState.AUTHENTICATING);
    }

    public void openCertificationTypeSelector() {
        // The title layout and view ids let the selection screen use this same title bar. The
        // result comes back under request 8194 with a "selection" extra.
        Intent intent = new Intent(this, SingleSelectionActivity.class);
        intent.putExtra("titleLayout", R.layout.title_bar_layout);
        intent.putExtra("titleLeftBackId", R.id.titleLeftImage);
        intent.putExtra("titleRightId", R.id.tvComplete);
        intent.putExtra("titleNameId", R.id.title_text);
        intent.putExtra("titleName", getString(R.string.certification_image_case));
        intent.putExtra("dataList", certificationTypes);
        startActivityForResult(intent, 8194);
    }

    private void initTitleBar() {
        mTvTitleRight.setText(getString(R.string.submit));
        mTvTitleRight.setVisibility(View.VISIBLE);

        mTvTitle.setText(getString(R.string.pilot_certification_title));
        mTvTitle.setVisibility(View.VISIBLE);


    }

    /**
     * Picks a single image (max 1) with the logo as placeholder, request 272. Unlike
     * openPhotoSelector, it sends no preselected paths.
     */
    private void openImageSelector() {
        Intent intentImg = new Intent();
        intentImg.setClass(this, ImageSelectorActivity.class);
        Bundle selectBundle = new Bundle();
        selectBundle.putInt("resultImagesNumMax", 1);
        selectBundle.putInt("holderImgOnLoading", R.mipmap.logo);
        selectBundle.putInt("holderImgOnFailure", R.mipmap.logo);

        intentImg.putExtras(selectBundle);
        startActivityForResult(intentImg, 272);

    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled selector, a result without data or one without extras is ignored.
        if (Activity.RESULT_OK == resultCode && null != data && null != data.getExtras()) {
            // Request codes 256 and 272 come from openPhotoSelector and openImageSelector. The
            // total is capped at 16, the adapter's limit. For example, 14 held plus 3 new is 17,
            // which throws instead of uploading.
            if (256 == requestCode || 272 == requestCode) {
                List<String> newlySelectedImages = data.getExtras().getStringArrayList("newlySelectedImages");
                if (newlySelectedImages != null && newlySelectedImages.size() + pictures.size() > 16) {
                    throw new RuntimeException(" select too many pictures " + newlySelectedImages.size());
                }

                // Only the new paths go to the presenter; pictures grows only in addPictures.
                presenter.uploadImages(newlySelectedImages);
            } else if (8194 == requestCode
                    && Activity.RESULT_OK == resultCode && data != null) {
                // A selection without a name leaves the label and samples unchanged. Id "6"
                // empties the sample grid.
                selectedType = data.getParcelableExtra("selection");

                if (selectedType != null && !TextUtils.isEmpty(selectedType.getName())) {
                    mTvCertificationTypeName.setText(selectedType.getName());
                    sampleAdapter.loadSampleImages(selectedType.getId());
                }
            }
        }

    }

    /**
     * Sole place presenter is assigned; setPresenter delegates here.
     */
    public void setCertificationPresenter(PilotCertificationSubmitter presenter) {
        this.presenter = presenter;
    }

    /**
     * Rebuilds the bean so it carries the latest fields, then returns it under
     * "certificationBean", the same key and result code the skip button uses.
     */
    private void returnResultAndFinish() {
        buildCertificationBean();
        Intent intent = new Intent();
        intent.putExtra("certificationBean", certificationBean);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void buildCertificationBean() {
        // A fresh bean on each call, so no value from an earlier build can linger.
        certificationBean = new PilotCertificationBean();
        certificationBean.setPlilotCertificationType(certificationType);
        certificationBean.setPilotCertificationUrl(getPictureUrls());
        certificationBean.setRefereesPersonalName(refereesName);
        certificationBean.setRefereesPersonalPhone(refereesPhone);
        // Falls back to the startup case name when nothing, or a nameless item, was selected.
        certificationBean.setImageCaseName(selectedType != null && !TextUtils.isEmpty(selectedType.getName())
                ? selectedType.getName() : getString(R.string.certification_type_utc));
    }

    private void setupRadioGroup() {
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Choosing a radio button both swaps the visible section and sets
                // certificationType. The history option re-reads the area from AccountSettings
                // each time it is chosen.
                switch (checkedId) {
                    case R.id.mRbPilotCertification:
                        showPilotCertificationLayout();
                        certificationType = "1";
                        break;
                    case R.id.mRbRecommendPreson:
                        showRecommendLayout();
                        certificationType = "2";
                        break;
                    case R.id.mRbHistoryWorkArea:
                        showHistoryAreaLayout();
                        certificationType = "3";
                        mTvHistoryArea.setText(AccountSettings.getInstance().getHistoryArea());
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void buildDisplayOptions() {
        imageOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.mipmap.logo) //设置图片Uri为空的时候显示的图片
                .displayer(new RoundedBitmapDisplayer(10))
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .showImageOnFail(R.mipmap.logo)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    private void initPhotoGrid() {
        // The adapter gets the pictures list and a limit of 16; its add and delete callbacks lead
        // back to openPhotoSelector and removePicture.
        PictureSelectorAdapter adapter = new PictureSelectorAdapter(getContext(), pictures, 16, false, new PictureSelectorAdapter.ItemActionListener() {
            @Override
            public void onAddClicked() {
                openPhotoSelector();
            }

            @Override
            public void onDeleteClicked(int index) {
                removePicture(index);
            }
        });

        mGvPhotosView.setAdapter(adapter);
    }

    private void removePicture(int index) {
        // index comes from the adapter's delete callback, and the grid is refreshed right after
        // the removal.
        pictures.remove(index);
        ((PictureSelectorAdapter) mGvPhotosView.getAdapter()).notifyDataSetChanged();
    }

    private void openPhotoSelector() {
        ArrayList<String> picturePaths = new ArrayList<String>();
        // Pictures with a preview path go back as preselected, so they count inside the new
        // maximum.
        for (PictureSelectorAdapter.PictureInfo info : pictures) {
            if (!TextUtils.isEmpty(info.previewPath)) {
                picturePaths.add(info.previewPath);

            }
        }

        Intent intentImg = new Intent();
        intentImg.setClass(this, ImageSelectorActivity.class);
        Bundle selectBundle = new Bundle();
        selectBundle.putStringArrayList("selectedImages", picturePaths);
        // Only pictures without a preview path are subtracted. For example, 5 pictures with 2
        // previews give 16 - (5 - 2) = 13, covering the 2 preselected plus up to 11 more.
        selectBundle.putInt("resultImagesNumMax", 16 - (pictures.size() - picturePaths.size()));
        selectBundle.putInt("holderImgOnLoading", R.mipmap.logo);
        selectBundle.putInt("holderImgOnFailure", R.mipmap.logo);
        intentImg.putExtras(selectBundle);
        startActivityForResult(intentImg, 256);
    }

    private ArrayList<String> getPictureUrls() {
        // One entry per picture in grid order, whatever getUrl returns; the list is empty when
        // there are no pictures.
        ArrayList<String> imageUrls = new ArrayList<String>();

        if (!pictures.isEmpty()) {
            for (PictureSelectorAdapter.PictureInfo info : pictures) {

                imageUrls.add(info.getUrl());

            }
        }

        return imageUrls;
    }

    private void setupCertificationTypes() {
        // Ids "1" to "6" are the ones loadSampleImages switches on, so a selected item's id maps
        // straight to its sample images.
        certificationTypes = new ArrayList<>();
        certificationTypes.add(new SingleSelectionBean("1", getString(R.string.certification_type_aopa)));
        certificationTypes.add(new SingleSelectionBean("2", getString(R.string.certification_type_utc)));
        certificationTypes.add(new SingleSelectionBean("3", getString(R.string.certification_type_asfc)));
        certificationTypes.add(new SingleSelectionBean("4", getString(R.string.certification_type_jf)));
        certificationTypes.add(new SingleSelectionBean("5", getString(R.string.certification_type_ntgj)));
        certificationTypes.add(new SingleSelectionBean("6", getString(R.string.order_evaluation_other)));
    }
}
