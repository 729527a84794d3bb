/*
 * Drives the certification submit page. It compresses and uploads single identity photos,
 * validates and submits identity details with optional pilot data, and submits pilot certification
 * as a separate request. Each call shows loading on the view and waits for the uploader or
 * repository callback. It then hides loading and reports success or a numeric error code to that
 * same view. The two submissions are independent calls, and the presenter keeps no state between
 * them beyond its three collaborators.
 */
package com.jalmetro.harvest.certificatiion.presenter;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.jalmetro.common.common.model.UploadImage;
import com.jalmetro.common.common.upload.MainThreadUploadCallback;
import com.jalmetro.common.common.upload.UploadImageClient;
import com.jalmetro.harvest.certificatiion.data.AuthenticationDataSource;
import com.jalmetro.harvest.certificatiion.data.bean.AuthenticationBean;
import com.jalmetro.harvest.certificatiion.data.bean.AuthenticationPersonInfoBean;
import com.jalmetro.harvest.certificatiion.data.bean.PilotCertificationBean;
import com.jalmetro.harvest.certificatiion.view.CertificationSubmitView;
import com.jalmetro.harvest.order.estimate.data.bean.CommitEstimateNetBean;
import com.jalmetro.harvest.util.AppUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PilotCertificationPresenter implements PilotCertificationContract {

    private AuthenticationDataSource repository;
    private CertificationSubmitView view;
    private UploadImageClient uploader;

    public PilotCertificationPresenter(UploadImageClient uploader, CertificationSubmitView view, AuthenticationDataSource repository) {
        this.uploader = uploader;
        this.view = view;
        this.repository = repository;
        view.setPresenter(this);
    }

    /**
     * The lint suppression covers the anonymous AsyncTask, which holds a reference to this
     * presenter and its view until the task finishes. A compression failure gives error 1800, an
     * empty upload result gives 1801, and only the first URL is used.
     */
    @SuppressLint("StaticFieldLeak")
    @Override
    public void uploadImage(String imagePath, final int imageType) {
        view.showLoading();
        new AsyncTask<String, Void, String>() {

            @Override
            protected String doInBackground(String... strings) {
                return compressImage(strings);
            }

            @Override
            protected void onPostExecute(String s) {
                onImageCompressed(s);
            }

            protected String compressImage(String... params) {
                String result = null;
                try {
                    result = AppUtils.processAndSaveImage(params[0], 1280, 950, 300);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return result;
            }

            protected void onImageCompressed(String imagePath) {
                super.onPostExecute(imagePath);
                if (imagePath == null) {
                    view.showError(1800, null);
                    view.hideLoading();
                } else {
                    ArrayList<String> images = new ArrayList<>();
                    images.add(imagePath);
                    uploader.uploadImages(images, new MainThreadUploadCallback() {
                        @Override
                        public void onUiUploadImageFinish(List<String> urls, List<UploadImage> images) {
                            view.hideLoading();
                            if (urls != null && !urls.isEmpty()) {
                                view.showUploadResult(urls.get(0), imageType);
                            } else {
                                view.showError(1801, null);
                            }
                        }
                    }, null);
                }
            }
        }.execute(imagePath);
    }

    @Override
    public void submitAuthentication(@NonNull AuthenticationBean bean, PilotCertificationBean pilotCertificationBean) {
        if (validateAuthentication(bean, pilotCertificationBean)) {
            // Loading appears only after validation passes. The pilot data is checked here but is
            // not sent with the identity details.
            view.showLoading();

            repository.submitAuthentication(bean, new AuthenticationDataSource.AuthenticationCallback<AuthenticationPersonInfoBean>() {

                @Override
                public void onSuccess(AuthenticationPersonInfoBean data) {
                    view.hideLoading();
                    // The flag tells the view whether pilot data came with this submission.
                    view.showSubmitSuccess(pilotCertificationBean != null);
                }

                @Override
                public void onError(int errno, String errMsg) {
                    view.hideLoading();
                    view.showError(errno, errMsg);
                }
            });
        }
    }

    /**
     * Checks stop at the first failure. Unlike the other identity form, no address is required
     * here. Pilot data is optional: when it is null the check is skipped, and when it is present
     * both its driver license and driving license pictures must be non-blank, or error 1922 is
     * shown.
     */
    private boolean validateAuthentication(@NonNull AuthenticationBean bean, PilotCertificationBean pilotCertificationBean) {
        if (isBlank(bean.getName())) {
            view.showError(1900, null);
            return false;
        } else if (isBlank(bean.getIdCardNumber())) {
            view.showError(1901, null);
            return false;
        } else if (!TextUtils.isEmpty(bean.getIdCardNumber()) && bean.getIdCardNumber().length() < 18) {
            // Blank numbers were rejected just above, so this only catches short ones: 17
            // characters fail and 18 pass.
            view.showError(1907, null);
            return false;
        } else if (isBlank(bean.getIdCardPositionUrl())) {
            view.showError(1904, null);
            return false;
        } else if (isBlank(bean.getIdCardReverseUrl())) {
            view.showError(1905, null);
            return false;
        } else if (!bean.isReadAgreement()) {
            view.showError(1906, null);
            return false;
        } else if (pilotCertificationBean != null && (isBlank(pilotCertificationBean.getHarvesterCertificationPic().getDriverLicense())
                || isBlank(pilotCertificationBean.getHarvesterCertificationPic().getDrivingLicense()))) {
            view.showError(1922, null);
            return false;
        }

        return true;
    }

    /**
     * Sends the bean with no validation; loading is hidden in both callbacks.
     */
    @Override
    public void submitPilotCertification(PilotCertificationBean bean) {
        view.showLoading();
        repository.submitPilotCertification(bean, new AuthenticationDataSource.AuthenticationCallback<CommitEstimateNetBean>() {
            @Override
            public void onSuccess(CommitEstimateNetBean data) {
                view.hideLoading();
                // A delivered response can still carry a server error. errno 0 means success, and
                // any other value is shown with the server's message.
                if (data.getErrno() == 0) {
                    view.showSuccess();
                } else {
                    view.showError(data.getErrno(), data.getErrmsg());
                }
            }

            @Override
            public void onError(int errno, String errMsg) {
                view.hideLoading();
                view.showError(errno, errMsg);
            }
        });
    }

    /**
     * The lifecycle hooks are empty, so nothing needs to be started or released.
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

    /**
     * Treats null and whitespace-only strings as blank.
     */
    private boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }
}
