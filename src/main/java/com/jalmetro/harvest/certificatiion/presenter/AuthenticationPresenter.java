/*
 * Drives an identity certification form. It compresses and uploads identity photos, checks and
 * submits the person's identity details, and turns area selections passed in as JSON into a
 * display address. Each action shows loading on the view and works through the shared uploader or
 * repository asynchronously. It then hides loading and reports either the outcome or a numeric
 * error code to that same view. The lifecycle hooks do nothing, so after construction the public
 * calls may come in any order.
 */
package com.jalmetro.harvest.certificatiion.presenter;

import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.jalmetro.common.common.model.AdministrativeArea;
import com.jalmetro.common.common.model.UploadImage;
import com.jalmetro.common.common.upload.MainThreadUploadCallback;
import com.jalmetro.common.common.upload.UploadImageClient;
import com.jalmetro.harvest.certificatiion.data.AuthenticationDataSource;
import com.jalmetro.harvest.certificatiion.data.bean.AuthenticationBean;
import com.jalmetro.harvest.certificatiion.data.bean.AuthenticationPersonInfoBean;
import com.jalmetro.harvest.certificatiion.data.bean.PilotCertificationBean;
import com.jalmetro.harvest.certificatiion.view.CertificationInfoView;
import com.jalmetro.harvest.util.AppUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AuthenticationPresenter implements AuthenticationContract {

    private AuthenticationDataSource repository;
    private CertificationInfoView view;
    private UploadImageClient uploader;

    /**
     * Registers itself with the view at once, so the view can reach the presenter as soon as the
     * presenter is built.
     */
    public AuthenticationPresenter(UploadImageClient uploader, CertificationInfoView view, AuthenticationDataSource repository) {
        this.uploader = uploader;
        this.view = view;
        this.repository = repository;
        view.setPresenter(this);
    }

    /**
     * Compression runs on a background thread and its result comes back on the main thread, where
     * the upload starts. Loading stays visible across both steps and is hidden on every outcome.
     */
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

            // Any IOException yields null instead of a path, and the next step reports that as
            // error 1800.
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
                    // The uploader gets a one-item list, so only the first returned URL is used.
                    // imageType plays no part in the upload and is passed back to the view
                    // unchanged with the URL.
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
        // Loading is shown only after validation passes; a failed check has already reported its
        // own error, and nothing is sent. The pilot certification object is used only in
        // validation and is not passed to the repository.
        if (validateAuthentication(bean, pilotCertificationBean)) {
            view.showLoading();

            repository.submitAuthentication(bean, new AuthenticationDataSource.AuthenticationCallback<AuthenticationPersonInfoBean>() {

                @Override
                public void onSuccess(AuthenticationPersonInfoBean data) {
                    // 提交成功
                    view.hideLoading();
                    view.showPersonInfo(data);
                    view.showSubmitSuccess();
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
     * Checks run in a fixed order and stop at the first failure, so the user sees one error code
     * per attempt. For example, an ID number of 17 characters passes the blank check but fails the
     * length check with 1907, while 18 or more characters pass. Province, city and county are area
     * objects, and all three must be present.
     */
    private boolean validateAuthentication(@NonNull AuthenticationBean bean, PilotCertificationBean pilotCertificationBean) {
        if (isBlank(bean.getName())) {
            view.showError(1900, null);
            return false;
        } else if (isBlank(bean.getIdCardNumber())) {
            view.showError(1901, null);
            return false;
        } else if (!TextUtils.isEmpty(bean.getIdCardNumber()) && bean.getIdCardNumber().length() < 18) {
            view.showError(1907, null);
            return false;
        } else if (this.hasMissingArea(bean.getProvince(), bean.getCity(), bean.getCounty())) {
            view.showError(1902, null);
            return false;
        } else if (isBlank(bean.getDetailAddress())) {
            view.showError(1903, null);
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
        } else if (pilotCertificationBean == null) {
            view.showError(1922, null);
            return false;
        }

        return true;
    }

    @Override
    public void resolveAddress(String province, String city, String county) {
        // Province and city are required, and a blank one ends the call silently without touching
        // the view. County may be null; Gson returns null for null input, and the address then
        // leaves the county out.
        if (isBlank(province) || isBlank(city)) {
            return;
        }

        Gson gson = new Gson();
        AdministrativeArea provinceBean;
        AdministrativeArea cityBean;
        AdministrativeArea countyBean;
        try {
            provinceBean = gson.fromJson(province, AdministrativeArea.class);
            cityBean = gson.fromJson(city, AdministrativeArea.class);
            countyBean = gson.fromJson(county, AdministrativeArea.class);
        } catch (JsonSyntaxException e) {
            // Malformed JSON in any of the three strings abandons the whole call, and no address
            // is shown.
            e.printStackTrace();
            return;
        }

        String addr = composeAddress(provinceBean, cityBean, countyBean);
        if (!isBlank(addr)) {
            view.showAddress(addr, provinceBean, cityBean, countyBean);
        }
    }

    /**
     * Display names are joined with no separator: province "A" and city "B" with no county give
     * "AB". If province or city parses to null, as the JSON literal null does, the result is empty
     * and resolveAddress shows nothing.
     */
    private String composeAddress(AdministrativeArea provinceBean, AdministrativeArea cityBean, AdministrativeArea countyBean) {
        String addr = "";
        if (provinceBean != null && cityBean != null) {
            StringBuilder addrBuilder = new StringBuilder(AppUtils.getAreaDisplayName(provinceBean)).append(AppUtils.getAreaDisplayName(cityBean));
            if (countyBean != null) {
                addrBuilder.append(AppUtils.getAreaDisplayName(countyBean));
            }
            addr = addrBuilder.toString();
        }
        return addr;
    }

    /**
     * The lifecycle hooks are empty; the presenter holds no state that needs starting or
     * releasing.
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
     * Returns true if any of the three levels is null, so county is required here, unlike in
     * resolveAddress.
     */
    private boolean hasMissingArea(AdministrativeArea provinceBean, AdministrativeArea cityBean, AdministrativeArea countyBean) {
        return (provinceBean == null || cityBean == null || countyBean == null);
    }

    /**
     * Whitespace-only text counts as blank: "  " returns true.
     */
    private boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }
}
