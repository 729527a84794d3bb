/*
 * Holds the server limits for an image item: where images may come from, how they are processed,
 * how many may be added, and the images already attached, which Gson reads from the defaultInput
 * key.
 */
package com.jalmetro.common.common.form.databean;

import android.support.annotation.Keep;

import com.jalmetro.common.common.form.FormItemDataBean;
import com.jalmetro.common.common.form.itemview.image.bean.ImageNetBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class ImageFormItemBean extends FormItemDataBean {

    /**
     * 加水印 // 0=无;1=时间地点水印;2=位置和图片的结合
     */
    public static final int IMAGE_PROCESS_TYPE_NORMAL = 0;
    public static final int IMAGE_PROCESS_TYPE_WATERMARK = 1;
    public static final int IMAGE_PROCESS_TYPE_LOCATION = 2;
    /**
     * 图片获取方式为全部(0),还是只能拍照(1)
     */
    public static final int IMAGE_SOURCE_ALL = 0;
    public static final int IMAGE_SOURCE_CAMERA = 1;

    private int imageSourceLimit;//图片获取方式
    private int imageProcessType;//    加水印  // 0=无;1=时间地点水印;2=位置和图片的结合
    /**
     * Neither count is checked here, so min above max, or both 0, pass through unchanged to
     * whoever reads them.
     */
    private int maxPicNum;// 最大图片数量
    private int minPicNum;// 最小图片数量

    /**
     * Null when the server sends no images, so readers must check before iterating.
     */
    @SerializedName(value = "defaultInput")
    private List<ImageNetBean> defaultImages;//已有图片数据

    public int getMinPicNum() {
        return minPicNum;
    }

    public void setMinPicNum(int minPicNum) {
        this.minPicNum = minPicNum;
    }

    public int getMaxPicNum() {
        return maxPicNum;
    }

    public void setMaxPicNum(int maxPicNum) {
        this.maxPicNum = maxPicNum;
    }

    public List<ImageNetBean> getDefaultImages() {
        return defaultImages;
    }

    public void setDefaultImages(List<ImageNetBean> defaultImages) {
        this.defaultImages = defaultImages;
    }

    public int getImageSourceLimit() {
        return imageSourceLimit;
    }

    public void setImageSourceLimit(int imageSourceLimit) {
        this.imageSourceLimit = imageSourceLimit;
    }

    public int getImageProcessType() {
        return imageProcessType;
    }

    public void setImageProcessType(int imageProcessType) {
        this.imageProcessType = imageProcessType;
    }
}
