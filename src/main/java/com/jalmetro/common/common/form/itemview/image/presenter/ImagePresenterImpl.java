/*
 * Presenter that connects an ImageFormViewContract view with a PhotoDataSource.
 * processSelectedImages hands new paths to the repository for compression into the clue directory.
 * It then pairs each saved file with an optional Base64 side file of JSON extra info and gives the
 * view ImageBeans. fetchLocation asks the view for a position and, on success, pushes a string map
 * of coordinates, time and region data back through setImageExtraInfo. Loading is shown before
 * each asynchronous call and hidden in its callback.
 */
package com.jalmetro.common.common.form.itemview.image.presenter;

import android.util.Base64;

import com.jalmetro.common.common.form.itemview.image.bean.ExtraInfoImageBean;
import com.jalmetro.common.common.form.itemview.image.bean.ImageBean;
import com.jalmetro.common.common.form.itemview.image.view.ImageFormViewContract;
import com.jalmetro.common.common.plot.data.PhotoDataSource;
import com.jalmetro.common.common.plot.data.PhotoUploader;
import com.jalmetro.common.common.utils.FileUtils;
import com.jalmetro.common.common.utils.Positioner;
import com.jalmetro.common.common.utils.StringUtils;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ImagePresenterImpl implements ImagePresenter {

    private ImageFormViewContract imageView;
    private Gson gson;
    private PhotoDataSource repository;

    public ImagePresenterImpl(ImageFormViewContract imageView, PhotoDataSource repository) {
        this.imageView = imageView;
        gson = new Gson();
        this.repository = repository;

        // Registers with the view at construction, so creating a presenter replaces the one the
        // view holds.
        imageView.setPresenter(this);
    }

    /**
     * Lifecycle hooks are empty; all work starts from the two interface calls.
     */
    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void release() {

    }

    @Override
    public void processSelectedImages(final List<String> newPictureList) {
        // Returns before showLoading, so empty or null input never leaves a spinner that needs
        // hiding.
        if (newPictureList == null || newPictureList.isEmpty()) return;

        imageView.showLoading();
        repository.compressAndUploadToDir(newPictureList, FileUtils.getClueDir().getAbsolutePath(), new PhotoUploader
                .UploadCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> saveSuccessPics) {
                imageView.hideLoading();

                List<ImageBean> imageBeanList = new ArrayList<>();
                // Results are matched to inputs by index: saveSuccessPics entry i is treated as
                // coming from newPictureList entry i.
                for (int i = 0; i < saveSuccessPics.size(); i++) {
                    try {
                        String oldName = new File(newPictureList.get(i)).getName();
                        String content = null;
                        // Side file name is the original file name up to its first dot, for
                        // example "IMG_01.jpg" gives "IMG_01" in the clue directory. A name
                        // without a dot makes substring throw, which drops only that image.
                        File file = new File(FileUtils.getClueDir(), oldName.substring(0, oldName.indexOf(".")));
                        if (file.exists()) {
                            // When the side file exists, its Base64 (NO_WRAP) content is decoded
                            // into the JSON string. Otherwise content stays null and the bean gets
                            // no extra fields.
                            content = new String(Base64.decode(FileUtils.readFileToString(file.getAbsolutePath()),
                                    Base64
                                            .NO_WRAP));
                        }
                        ExtraInfoImageBean oldImagebean = new ExtraInfoImageBean(saveSuccessPics.get(i), content);
                        imageBeanList.add(toImageBean(oldImagebean));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Called even when every image failed, giving the view an empty list.
                imageView.setImages(imageBeanList);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                imageView.hideLoading();
                imageView.showMessage(errorCode, errorMsg);
            }
        });
    }

    @Override
    public void fetchLocation() {
        imageView.showLoading();

        imageView.requestLocation(new Positioner.PositioningListener() {
            @Override
            public void onPositioned(boolean success, Positioner.LocationInfo locationInfo) {
                // Extra info is stored before loading is hidden.
                handleLocation(success, locationInfo);
                imageView.hideLoading();
            }
        });
    }

    private void handleLocation(boolean success, Positioner.LocationInfo locationInfo) {
        if (success) {
            fillExtraInfo(locationInfo);
        } else {
            // Passing a null message makes the view map status 200200 to a message resource.
            imageView.showMessage(200200, null);
        }
    }

    private void fillExtraInfo(Positioner.LocationInfo localInfo) {
        // A successful fix with null info is ignored without a message.
        if (localInfo != null) {
            HashMap<String, String> extraInfo = new HashMap<>();
            // These keys must match the ones toImageBean reads and the ones ImageFormView uses for
            // its watermark.
            extraInfo.put("longitude", String.valueOf(localInfo.longitude));
            extraInfo.put("latitude", String.valueOf(localInfo.latitude));
            extraInfo.put("timestamp", String.valueOf(localInfo.timestamp));
            extraInfo.put("provinceCode", String.valueOf(localInfo.getCode2()));
            // Names go through nullToEmpty, while coordinates, time and codes go through
            // String.valueOf.
            extraInfo.put("provinceName", StringUtils.nullToEmpty(localInfo.province));
            extraInfo.put("cityCode", String.valueOf(localInfo.getCode4()));
            extraInfo.put("cityName", StringUtils.nullToEmpty(localInfo.city));
            extraInfo.put("countyCode", String.valueOf(localInfo.getRawCode()));
            extraInfo.put("countyName", StringUtils.nullToEmpty(localInfo.district));
            extraInfo.put("detailAddress", StringUtils.nullToEmpty(localInfo.formattedAddress));
            imageView.setImageExtraInfo(extraInfo);
        }
    }

    /**
     * 将附加信息解析为ImageBean
     */
    private ImageBean toImageBean(ExtraInfoImageBean oldBean) {
        if (oldBean == null) {
            return null;
        }
        String json = oldBean.getExtraJson();
        // Gson returns null for null or empty JSON, and the next test catches that case. Parsing
        // happens before the emptiness check.
        HashMap<String, String> hashMap = gson.fromJson(json, HashMap.class);
        if (StringUtils.isEmpty(json) || hashMap == null) {
            // Only the path is set; the other ten constructor arguments are null.
            return new ImageBean(oldBean.getImagePath(), null, null, null, null, null, null, null,
                    null, null,
                    null);

        } else {
            // Arguments are positional: longitude, latitude, timestamp, then province, city and
            // county code/name pairs, then detail address.
            return new ImageBean(oldBean.getImagePath(),
                    hashMap.get("longitude"),
                    hashMap.get("latitude"),
                    hashMap.get("timestamp"),
                    hashMap.get("provinceCode"),
                    hashMap.get("provinceName"),
                    hashMap.get("cityCode"),
                    hashMap.get("cityName"),
                    hashMap.get("countyCode"),
                    hashMap.get("countyName"),
                    hashMap.get("detailAddress"));
        }
    }
}
