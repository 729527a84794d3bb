/*
 * Drives the client detail page: it loads one client through the data source and shows it, and it
 * turns a picked picture into a new avatar. selectImage compresses the picture into a private copy
 * and keeps that path pending. The next start() uploads the pending path, saves the first uploaded
 * URL as the client's avatar and shows it. The clientId stored by loadClient is the one start()
 * updates, so loadClient has to run first. Each load and upload shows the view's loading indicator
 * and hides it again when it ends.
 */
package com.jalmetro.harvest.clientmanage.clientdetail.presenter;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.jalmetro.common.common.model.UploadImage;
import com.jalmetro.common.common.upload.MainThreadUploadCallback;
import com.jalmetro.common.common.upload.OssUploadClient;
import com.jalmetro.common.common.utils.FileUtils;
import com.jalmetro.common.common.utils.ImageUtils;
import com.jalmetro.common.common.utils.AppLog;
import com.jalmetro.harvest.clientmanage.clientdetail.view.ClientDetailView;
import com.jalmetro.harvest.clientmanage.clientlist.data.ClientDataSource;
import com.jalmetro.harvest.clientmanage.clientlist.data.bean.ClientBean;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ClientDetailPresenter implements ClientDetailPresenterContract{
    private ClientDetailView view;
    private ClientDataSource clientDataSource;
    /**
     * Pending upload paths, holding at most one entry because selectImage clears the list before
     * adding. It is emptied only when an upload returns a success, so after a failed upload the
     * same path is uploaded again on the next start().
     */
    private final ArrayList<String> imagePaths;
    /**
     * Stays 0 until loadClient stores it; start() uses it for the avatar update.
     */
    private int clientId;
    private OssUploadClient imageUploader;

    public ClientDetailPresenter(ClientDetailView v, ClientDataSource clientDataSource, OssUploadClient imageUploader){
        this.view=v;
        this.clientDataSource=clientDataSource;
        // The presenter hands itself to the view here, so the view has a presenter as soon as this
        // constructor returns.
        view.setPresenter(this);
        imagePaths = new ArrayList<String>();
        this.imageUploader=imageUploader;
    }

    @Override
    public void loadClient(int clientId) {
        this.clientId=clientId;
        view.showLoadingIndicator();
        clientDataSource.loadClientDetail(clientId, new ClientDataSource.Callback<ClientBean>() {
            @Override
            public void onSuccess(ClientBean data) {
                view.hideLoadingIndicator();
                view.showClient(data);
            }

            @Override
            public void onError(int code, String message) {
                view.hideLoadingIndicator();
                view.showError(code,message);
            }
        });
    }

    @Override
    public void selectImage(String path) {
        // A null or empty path is ignored. If compression fails, the error is logged and the
        // pending list keeps whatever it held before.
        if (!TextUtils.isEmpty(path)) {
            //图片压缩
            try {
                String picPath = compressImage(path);
                imagePaths.clear();
                imagePaths.add(picPath);
            } catch (IOException e) {
                AppLog.logException("ClientDetailPresenter", "onActivityResult fail to process image " + path, e);
            } catch (OutOfMemoryError e) {
                AppLog.logException("ClientDetailPresenter", "onActivityResult fail to process image " + path, e);
            }
        }
    }

    @Override
    public void start() {
        if (imagePaths != null && !imagePaths.isEmpty()) {
            view.showLoadingIndicator();
            AppLog.debug("ClientDetailPresenter", "The image Url to be uploaded >>>" + imagePaths.get(0));
            imageUploader.uploadImages(imagePaths, new MainThreadUploadCallback() {
                @Override
                public void onUiUploadImageFinish(final List<String> successList, List<UploadImage> failList) {
                    AppLog.debug("ClientDetailPresenter", "successList集合大小:" + successList.size() + " failList集合大小:" + failList);
                    // Only the first successful URL is used. The pending path is cleared before
                    // the avatar update, so a later start() does not upload it again.
                    if (successList.size() > 0) {
                        imagePaths.clear();
                        clientDataSource.updateAvatar(clientId, successList.get(0), new ClientDataSource.Callback<String>() {
                            @Override
                            public void onSuccess(String data) {
                                view.showAvatar(successList.get(0));
                                view.hideLoadingIndicator();
                                // The message is null, so the view shows the toast mapped from
                                // code 1101 once the avatar update succeeds.
                                view.showError(1101,null);
                            }

                            @Override
                            public void onError(int code, String message) {
                                view.hideLoadingIndicator();
                                view.showError(code,message);
                            }
                        });
                    } else {
                        // No upload succeeded, so the path stays pending and the view shows the
                        // message for code 1107.
                        view.hideLoadingIndicator();
                        view.showError(1107,null);
                    }
                }
            }, null);
        }
    }

    @Override
    public void stop() {
        clientDataSource.cancelAll();
    }

    @Override
    public void release() {

    }

    //图片压缩
    private String compressImage(String imagePath) throws IOException {
        // Copies the picture into the pictures directory under its own file name, then overwrites
        // that copy with a downsampled, rotated JPEG; the source file is left as it was. Picking
        // /sdcard/DCIM/a.jpg gives <pictures dir>/a.jpg, and any earlier copy with that name is
        // replaced.
        String originFileName = new File(imagePath).getName();
        String internalImagePath = new File(FileUtils.getPicturesDir(), originFileName).getAbsolutePath();
        FileUtils.copyFile(imagePath, internalImagePath);
        Bitmap bitmap = ImageUtils.decodeSampledBitmap(internalImagePath, 1280, 950);
        // 拍照旋转图片Bitmap
        int rotateAngle = ImageUtils.getExifRotation(internalImagePath);
        ImageUtils.compressAndSaveJpg(ImageUtils.rotateBitmap(bitmap, rotateAngle), 300, internalImagePath);
        return internalImagePath;
    }
}
