/*
 * Handles the multi-picture pilot certification page. It compresses and uploads a batch of
 * pictures, submits the certification, and checks the form fields for the selected certification
 * type. Results go to a view held in a static field, which each constructor overwrites, so every
 * instance and the static validator share whichever view was registered last. validateSubmission
 * therefore needs a constructor to have run before it is called.
 */
package com.jalmetro.harvest.certificatiion.presenter;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.jalmetro.common.common.model.UploadImage;
import com.jalmetro.common.common.upload.MainThreadUploadCallback;
import com.jalmetro.common.common.upload.UploadImageClient;
import com.jalmetro.harvest.certificatiion.data.AuthenticationDataSource;
import com.jalmetro.harvest.certificatiion.data.bean.PilotCertificationBean;
import com.jalmetro.harvest.certificatiion.pilotcertificationview.PilotCertificationView;
import com.jalmetro.harvest.order.estimate.data.bean.CommitEstimateNetBean;
import com.jalmetro.harvest.application.AccountSettings;
import com.jalmetro.harvest.util.AppUtils;
import com.jalmetro.harvest.util.StringChecker;

import java.util.ArrayList;
import java.util.List;

public class PilotCertificationSubmitter {

    private AuthenticationDataSource repository;
    private UploadImageClient uploader;
    private static PilotCertificationView resultView;

    public PilotCertificationSubmitter(UploadImageClient uploader, AuthenticationDataSource repository, PilotCertificationView resultView) {
        this.repository = repository;
        this.uploader = uploader;
        this.resultView = resultView;
        resultView.setPresenter(this);
    }


    /**
     * A null or empty list is ignored, and no loading is shown. Otherwise loading stays on through
     * compression and upload and is hidden on every outcome.
     */
    public void uploadImages(final List<String> paths) {//区别于PilotCertificationPresenter#uploadImage，这里用多张图片
        if (paths != null && !paths.isEmpty()) {
            resultView.showLoading();
            new AsyncTask<List<String>, Void, List<String>>() {

                @Override
                protected List<String> doInBackground(List<String>... actures) {
                    return compressImages(actures);
                }

                @Override
                protected void onPostExecute(List<String> strings) {
                    onImagesCompressed(strings);
                }

                protected List<String> compressImages(List<String>... params) {
                    List<String> result = new ArrayList<>();
                    // Images are compressed one by one. If any of them throws, null is returned
                    // so that the compression error is shown.
                    for(String each: params[0])
                    try { result.add(AppUtils.processAndSaveImage(each, 1280, 950, 300)); }
                    catch (Exception e) {e.printStackTrace(); return null;}
                    return result;
                }

                // A null list means compression failed and shows toast 1800. Otherwise every
                // compressed path is uploaded in one batch, and all returned URLs go to the view,
                // or toast 1801 is shown if none come back.
                protected void onImagesCompressed(List<String> imagePath) {
                    super.onPostExecute(imagePath);
                    if (imagePath == null) {
                        resultView.showToast(1800, null);
                        resultView.hideLoading();
                    } else {
                        uploader.uploadImages(imagePath, new MainThreadUploadCallback() {
                            @Override
                            public void onUiUploadImageFinish(List<String> urls, List<UploadImage> images) {
                                resultView.hideLoading();
                                if (urls != null && !urls.isEmpty()) {
                                    resultView.addPictures(urls);
                                } else {
                                    resultView.showToast(1801, null);
                                }
                            }
                        }, null);
                    }
                }
            }.execute(paths);
        }
    }

    /**
     * Sends the bean without checks. A delivered response with a nonzero errno still counts as a
     * failure, and its server message is shown as a toast; errno 0 marks the certification as
     * successful.
     */
    public void submitPilotCertification(PilotCertificationBean bean)
    {
        resultView.showLoading();
        repository.submitPilotCertification(bean, new AuthenticationDataSource.AuthenticationCallback<CommitEstimateNetBean>() {
            @Override
            public void onSuccess(CommitEstimateNetBean data) {
                resultView.hideLoading();
                if (data.getErrno() == 0) {
                    resultView.onCertificationSuccess();
                } else {
                    resultView.showToast(data.getErrno(), data.getErrmsg());
                }
            }

            @Override
            public void onError(int errno, String errMsg) {
                resultView.hideLoading();
                resultView.showToast(errno, errMsg);
            }
        });
    }

    /**
     * The checks depend on the type string. "1" needs at least one picture. "2" needs a driver
     * name and a well-formed phone number. "3" needs a nonzero stored history area. Any other type
     * passes with no checks. The first check that fails shows its code and returns false.
     */
    public static boolean validateSubmission(String type, ArrayList<String> pictures, String drivername, String driverphone)
    {

        if("1".equals(type))
        {
            if(pictures.isEmpty())
            {
                resultView.showToast(1908, "");
                return false;
            }
        }
        else if("2".equals(type))
        {
            if(TextUtils.isEmpty(drivername))
            {
                resultView.showToast(1920, "");
                return false;
            }
            else if(TextUtils.isEmpty(driverphone))
            {
                resultView.showToast(1909, "");
                return false;
            }
            else if(!StringChecker.isPhoneNumber(driverphone))
            {
                resultView.showToast(1105, null);
                return false;
            }
        }
        else if ("3".equals(type))
        {
            String historyarea = AccountSettings.getInstance().getHistoryArea();
            // Zero is matched only in these three spellings, so a stored value of "0.000" would
            // pass.
            if(TextUtils.isEmpty(historyarea) || "0".equals(historyarea) || "0.0".equals(historyarea) ||
                    "0.00".equals(historyarea))
            {
                resultView.showToast(1921, null);
                return false;
            }
        }

        return true;
    }
}
