/*
 * Drives the add-client page: an avatar path is processed and saved off the main thread, uploaded,
 * and its URL handed back to the view; a client submit is validated first, then sent to the data
 * source with loading shown around the call. Every failure reaches the view as showError with a
 * numeric code and, where the data source supplies one, a message. The lifecycle methods do
 * nothing.
 */
package com.jalmetro.harvest.clientmanage.addclient.presenter;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.jalmetro.common.common.upload.UploadImageClient;
import com.jalmetro.common.common.model.UploadImage;
import com.jalmetro.common.common.utils.AppLog;
import com.jalmetro.harvest.clientmanage.addclient.view.AddClientView;
import com.jalmetro.harvest.clientmanage.clientlist.data.ClientDataSource;
import com.jalmetro.harvest.clientmanage.clientlist.data.bean.ClientBean;
import com.jalmetro.harvest.util.AppUtils;
import com.jalmetro.common.common.utils.DeviceUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AddClientPresenterImpl implements AddClientPresenter {
    private AddClientView view;
    private UploadImageClient uploader;
    private ClientDataSource clientRepository;

    public AddClientPresenterImpl(AddClientView view, UploadImageClient uploader, ClientDataSource clientRepository) {
        this.view = view;
        this.uploader = uploader;
        this.clientRepository = clientRepository;
        // The view gets its presenter only through this call, since the activity creates this
        // object without keeping the reference itself.
        view.setPresenter(this);
    }

    @Override
    public void uploadAvatar(final String path) {
        new AsyncTask<String, Void, String>() {
            @Override
            protected String doInBackground(String... params) {
                String savePath;
                try {
                    // Runs in doInBackground, off the main thread; an IOException is logged and
                    // turned into a null path, which onPostExecute then reports.
                    savePath = AppUtils.processAndSaveImage(params[0], 1280, 950, 300);
                } catch (IOException e) {
                    e.printStackTrace();
                    AppLog.debug("AddClientPresenter", "processAvatar" + e);
                    savePath = null;
                }
                return savePath;
            }

            @Override
            protected void onPostExecute(String savePath) {
                super.onPostExecute(savePath);
                // onPostExecute runs on the main thread; a null path ends with error 1106 and no
                // upload is started.
                if (savePath == null) {
                    view.showError(1106,null);
                } else {
                    ArrayList<String> list = new ArrayList<>();
                    list.add(savePath);
                    // Only the single processed file is uploaded; the callback may arrive off the
                    // main thread, which is why the view's showAvatar is marked as a worker-thread
                    // call.
                    uploader.uploadImages(list, new UploadImageClient.UploadCallback() {
                        @Override
                        public void onUploadImageFinish(List<String> successImages, List<UploadImage> failedImages) {
                            // A null or empty success list, for example when the one file ended up
                            // in failedImages, reports 1107; otherwise the first and only URL
                            // becomes the avatar.
                            if (successImages == null || successImages.isEmpty()) {
                                view.showError(1107,null);
                                return;
                            }
                            view.showAvatar(successImages.get(0));
                        }
                    },null);
                }
            }
        }.execute(path);
    }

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
    public void addClient(String picurl, String name, String phone) {
        // Invalid input has already been reported by validateInput, so nothing else happens and no
        // loading is shown.
        boolean b = validateInput(name, phone);
        if (b) {
            this.view.showLoading();
            // The new client is sent with id 0 and the avatar URL as given.
            this.clientRepository.addClient(new ClientBean(0, picurl, name, phone), new ClientDataSource.Callback<String>() {
                @Override
                public void onSuccess(String status) {
                    view.hideLoading();
                    // The status text goes through showError with code 0 so the user sees it as a
                    // toast, then showAddSuccess closes the page.
                    view.showError(0,status);
                    view.showAddSuccess();
                }

                @Override
                public void onError(int error, String msg) {
                    view.hideLoading();
                    view.showError(error,msg);
                }
            });
        }
    }

    /**
     * 验证输入内容
     *
     * @param name  名字
     * @param phone 手机号
     * @return 是否输入有效
     */
    private boolean validateInput(String name, String phone) {
        //用户名不为空
        boolean flag = false;
        // Checks run in order and stop at the first failure, so only one error is reported: empty
        // name gives 1102, a name with anything but ASCII letters or CJK ideographs gives 1103,
        // then the phone is checked.
        if (TextUtils.isEmpty(name)) {
            view.showError(1102, null);
        } else {
            //不能包含非法字符
            String v = "^[a-zA-Z\\u4E00-\\u9FA5]+$";
            // matches needs the whole string to fit, so "ab1" or a name containing a space fails,
            // while a name made only of Chinese characters passes.
            boolean matches = name.matches(v);
            if (!matches) {
                view.showError(1103, null);
            } else {
                //电话为空
                if (TextUtils.isEmpty(phone)) {
                    view.showError(1105, null);
                } else {
                    //手机号码格式
                    if (!DeviceUtils.isPhoneNumber(phone)) {
                        // An empty phone and a phone that DeviceUtils rejects both give 1105, so
                        // the view cannot tell the two apart.
                        view.showError(1105, null);
                    } else {
                        //均满足条件
                        flag = true;
                    }
                }
            }
        }
        return flag;

    }
}
