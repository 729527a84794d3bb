/*
 * Form item that lets the user pick or shoot images, shows them in a grid, checks the count and
 * returns them as ImageNetBean upload records. The shown ImageBean list lives as the grid view's
 * tag. pictureList is the adapter's copy, rebuilt from that tag by refreshAdapter after each
 * change. bindData must run first, because it creates the list, presenter and adapter that the
 * other methods use. Picker results arrive in onActivityResult, go to the presenter for
 * compression, and come back through setImages. setImages fires the change listener and, for a
 * non-enabled but editable item, submits before showing.
 */
package com.jalmetro.common.common.form.itemview.image.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.jalmetro.common.R;
import com.jalmetro.common.common.agis.geo.ToastUtils;
import com.jalmetro.common.common.form.BaseFormItemView;
import com.jalmetro.common.common.form.databean.ImageFormItemBean;
import com.jalmetro.common.common.form.itemview.image.bean.ImageBean;
import com.jalmetro.common.common.form.itemview.image.bean.ImageNetBean;
import com.jalmetro.common.common.form.itemview.image.presenter.ImagePresenter;
import com.jalmetro.common.common.form.itemview.image.presenter.ImagePresenterImpl;
import com.jalmetro.common.common.modification.activity.ImageSelectorActivity;
import com.jalmetro.common.common.plot.addition.view.PictureSelectorAdapter;
import com.jalmetro.common.common.plot.data.PhotoDataSource;
import com.jalmetro.common.common.utils.AppLog;
import com.jalmetro.common.common.utils.DateUtils;
import com.jalmetro.common.common.utils.Positioner;
import com.jalmetro.common.common.utils.StringUtils;
import com.jalmetro.common.common.utils.message.FlightTrajectoryErrorMapper;
import com.jalmetro.common.common.widget.MyGridView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 图片控件组，可根据配置实现多种样式的图片选择&拍摄以及拍摄图片处理
 * <p>
 * 最小图片数量，最大图片数量，必填，处理方式，图片来源
 */

public class ImageFormView extends BaseFormItemView<ImageFormItemBean> implements ImageFormViewContract {

    //view
    private TextView labelView;
    /**
     * Its tag holds the ArrayList<ImageBean> being shown; getShownImageList reads it back.
     */
    private MyGridView photoGridView;

    //param
    private int maxPicNum;
    private int minPicNum;
    /**
     * Only when true does validate check for emptiness and the minimum count.
     */
    private boolean necessary;
    /**
     * Passed negated to the adapter in two argument positions.
     */
    private boolean editable;
    //图片处理方式
    private int imageProcessType;
    //图片来源限制
    private int imageSourceLimit;
    //保存额外信息
    private HashMap<String, String> extraInfo;

    //work
    private boolean enabled;
    /**
     * Same list object the adapter displays; refreshAdapter clears and refills it in place so the
     * adapter sees changes.
     */
    private ArrayList<PictureSelectorAdapter.PictureInfo> pictureList;
    /**
     * Held while a positioning request runs and set to null once its result is delivered.
     */
    private Positioner locationHelper;
    private ImagePresenter presenter;
    private ValueChangeListener userInputListener;

    public interface ActivityResultListener extends Serializable {
        void onResult(int requestCode, int resultCode, Intent data);
    }

    public ImageFormView(@NonNull Context context) {
        // Defaults to enabled.
        this(context, true);
    }

    /**
     * @param enabled 是否允许操作
     */
    public ImageFormView(@NonNull Context context, boolean enabled) {
        super(context);

        this.enabled = enabled;

        LayoutInflater.from(getContext()).inflate(R.layout.custom_photo_view, this);

        labelView = findViewById(R.id.tv_photo_label);
        photoGridView = findViewById(R.id.gv_photos);
        // A non-enabled item gets a grey label.
        if (!enabled) {
            labelView.setTextColor(getResources().getColor(R.color.gray9));
        }
    }

    @Override
    protected void bindData(ImageFormItemBean viewBean) {

        pictureList = new ArrayList<>();
        // A new presenter is built on each bind; its constructor also calls setPresenter on this
        // view.
        presenter = new ImagePresenterImpl(this, new PhotoDataSource(getContext()));
        labelView.setText(buildLabel(viewBean.getLabel(), viewBean.getHint()));

        editable = viewBean.isEditable();
        maxPicNum = viewBean.getMaxPicNum();
        minPicNum = viewBean.getMinPicNum();
        necessary = viewBean.isNecessary();

        imageProcessType = viewBean.getImageProcessType();
        imageSourceLimit = viewBean.getImageSourceLimit();
        // Any process type other than normal fetches the location at bind time, so extraInfo can
        // be ready before the picker opens. Until it arrives, extraInfo is null.
        if (viewBean.getImageProcessType() != ImageFormItemBean.IMAGE_PROCESS_TYPE_NORMAL) {
            presenter.fetchLocation();
        }

        setImageAdapter(viewBean.getMaxPicNum());

        List<ImageBean> imageList = new ArrayList<>();
        List<ImageNetBean> defaultImages = viewBean.getDefaultImages();
        if (defaultImages != null) {
            for (ImageNetBean netBean : defaultImages) {
                imageList.add(new ImageBean(netBean));
            }
        }
        // Converts server images to ImageBeans and appends them. With no defaults this still
        // installs an empty tag list.
        updateImages(imageList, false);
    }

    @Override
    protected void setUserInputValueChangeListener(ValueChangeListener userInputListener) {
        this.userInputListener = userInputListener;
    }

    @Override
    protected boolean validate() {
        // Items that are not necessary always pass.
        if (necessary) {
            ArrayList<ImageBean> priviewList = getShownImageList();
            if (null == priviewList || priviewList.isEmpty()) {
                showMessage(-1, getResources().getString(R.string.form_item_image_null));
                return false;
            }

            //为了兼顾之前上传的，此处检测所有上传总数时，将原有的imagebeans算上了。
            if (priviewList.size() < minPicNum) {
                // Example: minPicNum 3 with 2 shown images fails with the formatted "too few"
                // message.
                showMessage(-1, getResources().getString(R.string.form_item_image_num_lower, minPicNum));
                return false;
            }
        }

        return true;
    }

    @Override
    protected ArrayList<ImageNetBean> getInput() {
        // Returns null if no tag list was ever set.
        return toNetBeans(getShownImageList());
    }

    /**
     * The parameter is the maximum picture count, used as the adapter limit and the picker quota.
     */
    private void setImageAdapter(int type) {
        final int maxNum = type;
        //在此处区分添加以及查看界面的展示情况
        PictureSelectorAdapter adapter = new PictureSelectorAdapter(getContext(), pictureList,
                maxNum, !editable, new PictureSelectorAdapter.ItemActionListener() {
            @Override
            public void onAddClicked() {
                openImageSelector(maxNum);
            }

            @Override
            public void onDeleteClicked(int position) {
                deletePicture(position);
            }
        }, !editable);
        photoGridView.setAdapter(adapter);
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
            }
        });
    }

    private void openImageSelector(int maxNum) {
        ArrayList<String> imageList = new ArrayList<>();
        // Only entries with a preview path are sent as already selected.
        for (PictureSelectorAdapter.PictureInfo info : pictureList) {
            if (!TextUtils.isEmpty(info.previewPath)) {
                imageList.add(info.previewPath);
            }
        }

        Intent intent = new Intent();
        intent.setClass(getContext(), ImageSelectorActivity.class);
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("selectedImages", imageList);
        // Quota is max minus the entries without a preview path. Example: max 9 with 4 entries, 1
        // of them previewed, gives 9 - (4 - 1) = 6.
        bundle.putInt("resultImagesNumMax", maxNum - (pictureList.size() - imageList.size()));
        bundle.putInt("holderImgOnLoading", R.drawable.flow_meter_moren);
        bundle.putInt("holderImgOnFailure", R.drawable.flow_meter_moren);
        // Camera-only when the source limit is the camera constant.
        bundle.putBoolean("onlyCamera", imageSourceLimit == ImageFormItemBean.IMAGE_SOURCE_CAMERA);

        // The location map goes to the picker for both location and watermark types; watermark
        // text only for the watermark type.
        if (imageProcessType == ImageFormItemBean.IMAGE_PROCESS_TYPE_LOCATION || imageProcessType == ImageFormItemBean.IMAGE_PROCESS_TYPE_WATERMARK) {
            bundle.putSerializable("extraPicInfo", extraInfo);
        }
        if (imageProcessType == ImageFormItemBean.IMAGE_PROCESS_TYPE_WATERMARK) {
            bundle.putString("watermark", buildWatermark());
        }
        intent.putExtras(bundle);

        // Request code 1 is the one onActivityResult accepts.
        startIntentForResult(intent, 1);
    }

    private String buildWatermark() {
        // Without location info, for example before fetchLocation succeeded, no watermark text is
        // built.
        if (extraInfo != null && !extraInfo.isEmpty()) {
            String date = DateUtils.formatDateTime(System.currentTimeMillis());
            // Format arguments in order: current date-time, detail address, province, city,
            // county, then an empty string.
            String result = getResources().getString(R.string.sign_pic_watermark, date, extraInfo.get
                            ("detailAddress"),
                    extraInfo.get("provinceName"),
                    extraInfo.get("cityName"),
                    extraInfo.get("countyName"), "") + "";
            return result;
        } else {
            return null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only request code 1 with RESULT_OK and non-null extras.
        if (1 == requestCode && Activity.RESULT_OK == resultCode && data != null && data.getExtras() != null) {
            ArrayList<String> newlySelectedImages = data.getExtras().getStringArrayList("newlySelectedImages");
            // Throws rather than trims when the total would exceed maxPicNum. Example: max 9 with
            // 7 shown and 3 new gives 10 > 9.
            if (newlySelectedImages != null && newlySelectedImages.size() + pictureList.size() > maxPicNum) {
                throw new RuntimeException("AddImageView select too many pictures " + newlySelectedImages.size());
            }
            //处理相应属性
            presenter.processSelectedImages(newlySelectedImages);
        }
    }

    private void deletePicture(int position) {
        ArrayList<ImageBean> imageList = getShownImageList();
        // An index past the end is only logged.
        if (null != imageList && position < imageList.size()) {
            // Edits the tag list in place, then rebuilds the adapter; userInputListener is not
            // called here.
            imageList.remove(position);
            refreshAdapter();
        } else {
            AppLog.debug("AddImageView", "deletePicture position is illegal ; position is " + position + "  shownImageList is " + imageList);
        }
    }

    /**
     * 拼接后的文字如：现场拍照（拍下设备设施或其他/现场）
     */
    private CharSequence buildLabel(String label, String hint) {
        // An empty label throws; an empty hint returns the plain label.
        if (StringUtils.isEmpty(label)) {
            throw new IllegalArgumentException("PhotoFormItemView label can not be null or empty");
        }
        if (StringUtils.isEmpty(hint)) {
            return label;
        }

        //设置后面hint的字体大小及颜色
        SpannableString spannable = new SpannableString(getResources().getString(R.string.form_item_image_label, label,
                hint));
        // Spans start at label.length(), which lines up only if the form_item_image_label format
        // puts the label first. Everything after it is greyed and shrunk to 80%.
        int colorIndexStart = label.length();
        int colorIndexEnd = spannable.length();

        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), colorIndexStart, colorIndexEnd,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new RelativeSizeSpan(0.8F), colorIndexStart, colorIndexEnd,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        return spannable;
    }

    @Override
    public void setPresenter(ImagePresenter presenter) {
        // Set by the ImagePresenterImpl constructor.
        this.presenter = presenter;
    }

    @Override
    public void showLoading() {
        showLoading(getResources().getString(R.string.loading));
    }

    @Override
    public void hideLoading() {
        hideLoading2();
    }

    @Override
    public void setImages(final List<ImageBean> images) {
        // Proceeds only when no tag list exists or the two lists differ as sets by equals, which
        // avoids loops on unchanged values. For example, the same images in another order count as
        // unchanged.
        if (images != null && (getShownImageList() == null || !images.containsAll(getShownImageList()) || !getShownImageList().containsAll(images))) {//修改的时候可能没变化，防止循环，所以在此处判断是否一致
            if (userInputListener != null) {
                // The listener receives the incoming images converted to upload records, not the
                // merged shown list.
                userInputListener.onValueChanged(toNetBeans(images));
            }
            // For a non-enabled but editable item, the images are shown only after submitValue
            // reports success.
            if (!enabled && editable) {//在查看界面 直接取出所有的图片保存
                submitValue(images, new BooleanCallback() {
                    @Override
                    public void onResult(boolean submitSuccess) {
                        if (submitSuccess) {
                            updateImages(images, false);
                        }
                    }
                });
            } else {
                // With isDelete false, updateImages appends these images to the shown list.
                updateImages(images, false);
            }

        }
    }

    /**
     * @param isDelete 是否是删除图片 删除时则直接根据images的图片信息进行替换
     */
    private void updateImages(List<ImageBean> images, boolean isDelete) {
        // Calls before bindData, when pictureList is still null, are ignored.
        if (images == null || pictureList == null) return;
        ArrayList<ImageBean> currentList = getShownImageList();
        // isDelete true clears the list first so the images replace it; every call shown here
        // passes false.
        if (isDelete) {
            if (currentList != null) {
                currentList.clear();
            }
        }

        if (currentList == null) currentList = new ArrayList<>();
        currentList.addAll(images);
        // Setting the tag again matters when the list was just created because no tag existed.
        photoGridView.setTag(currentList);
        refreshAdapter();
    }

    private void refreshAdapter() {
        ArrayList<ImageBean> finalList = getShownImageList();
        if (finalList == null) {
            finalList = new ArrayList<>();
        }
        pictureList.clear();
        for (int i = 0; i < finalList.size(); i++) {
            PictureSelectorAdapter.PictureInfo pictureInfo = new PictureSelectorAdapter.PictureInfo();
            // Each adapter entry is rebuilt with only its url set.
            pictureInfo.url = finalList.get(i).getUrl();//只给该url赋值
            pictureList.add(pictureInfo);
        }
        ((PictureSelectorAdapter) photoGridView.getAdapter()).notifyDataSetChanged();
    }

    @Override
    public void showMessage(int status, String msg) {
        // A non-empty message is toasted as is; otherwise the status is mapped to a string
        // resource.
        if (!StringUtils.isEmpty(msg)) {
            ToastUtils.showToast(msg);
        } else {
            ToastUtils.showToastRes(FlightTrajectoryErrorMapper.getFlightTrajectoryErrorRes(status));
        }
    }

    @Override
    public void requestLocation(final Positioner.PositioningListener listener) {
        locationHelper = new Positioner();
        locationHelper.doPositioningWithAccuracy(500, 30 * 1000, false, null, new Positioner.PositioningListener() {
            @Override
            public void onPositioned(final boolean success, final Positioner.LocationInfo locationInfo) {
                // The result is posted to this view's message queue, so the presenter's callback
                // and hideLoading run on the UI thread.
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onPositioned(success, locationInfo);
                        // A second request made before delivery replaces the held helper.
                        locationHelper = null;
                    }
                });
            }
        });
    }

    @Override
    public void setImageExtraInfo(HashMap<String, String> extraInfo) {
        // Each successful fetch overwrites the map used for picker extras and the watermark.
        this.extraInfo = extraInfo;
    }

    private ArrayList<ImageBean> getShownImageList() {
        Object tagObj = photoGridView.getTag();
        if (tagObj == null) {
            return null;
        } else {
            // Unchecked cast; the tag must only ever be set to an ArrayList<ImageBean>.
            return (ArrayList<ImageBean>) tagObj;
        }
    }

    private ArrayList<ImageNetBean> toNetBeans(List<ImageBean> oldBeans) {
        // Null in, null out; each ImageBean conversion also turns its millisecond timestamp into
        // seconds.
        if (oldBeans == null) {
            return null;
        }
        ArrayList<ImageNetBean> array = new ArrayList<>();
        for (ImageBean old : oldBeans) {
            array.add(new ImageNetBean(old));
        }
        return array;
    }
}
