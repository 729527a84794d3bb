/*
 * Drives the drug report screen: it shows loading, calls the repository to fetch or submit the
 * report, and turns each callback into view updates, error messages or closing the activity.
 * Photos are compressed on a background AsyncTask and then uploaded through UploadImageClient, and
 * the type decides whether the result goes to a crop photo or a drug photo slot. Two list helpers
 * prepare report data: one builds three placeholder crop photo entries, and one strips empty
 * medicine entries in place.
 */
package com.jalmetro.harvest.order.reportdruginfo.presenter;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.jalmetro.common.common.upload.MainThreadUploadCallback;
import com.jalmetro.common.common.upload.UploadImageClient;
import com.jalmetro.common.common.model.UploadImage;
import com.jalmetro.harvest.order.reportdruginfo.data.ReportDrugInfoDataSource;
import com.jalmetro.harvest.order.reportdruginfo.data.ReportDrugInfoRepository;
import com.jalmetro.harvest.order.reportdruginfo.data.bean.ReportCropDrugJsonBean;
import com.jalmetro.harvest.order.reportdruginfo.data.bean.ReportCropDrugTeamMemberBean;
import com.jalmetro.harvest.order.reportdruginfo.view.ReportCropDrugInfoView;
import com.jalmetro.harvest.util.AppUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ReportDrugInfoPresenterImpl implements ReportDrugInfoPresenter {

    private ReportCropDrugInfoView view;
    private ReportDrugInfoRepository repository;
    private UploadImageClient uploader;

    public ReportDrugInfoPresenterImpl(ReportCropDrugInfoView view,
                                       ReportDrugInfoRepository repository,
                                       UploadImageClient uploader) {
        this.view = view;
        this.repository = repository;
        this.uploader = uploader;
        // Registering here means the view holds this presenter as soon as construction finishes.
        view.setPresenter(this);
    }


    public void loadDrugInfo(String orderId, int state, String assignedTeamMemberInfo, String teamId) {
        view.showLoading();
        repository.fetchDrugInfo(orderId, state, assignedTeamMemberInfo, teamId, new ReportDrugInfoDataSource.Callback<ReportCropDrugJsonBean, ReportCropDrugTeamMemberBean>() {
            @Override
            public void onSuccess(ReportCropDrugJsonBean result, ReportCropDrugTeamMemberBean teamMemberBean) {
                // A null converted report is treated as a failure: code 1100 is shown with no
                // message and the activity is closed.
                if (result != null) {
                    view.hideLoadingIndicator();
                    view.showReportInfo(result);
                    view.showTeamMembers(teamMemberBean);
                } else if (result == null) {
                    view.showErrorMessage(1100, null);
                    view.hideLoadingIndicator();
                    view.closeActivity();
                }
            }

            @Override
            public void onError(int code, String msg) {
                view.hideLoadingIndicator();
                view.showErrorMessage(code, msg);
            }
        });
    }

    /**
     * On success the activity is closed before the fixed success text is shown with code 0; errors
     * keep the screen open.
     */
    public void submitReport(String orderId, boolean selfOperating, String state, String jsonStr) {
        view.showLoading();
        repository.submitReport(orderId, state, selfOperating, jsonStr, new ReportDrugInfoDataSource.Callback<String, ReportCropDrugTeamMemberBean>() {
            @Override
            public void onSuccess(String result, ReportCropDrugTeamMemberBean bean) {
                view.hideLoadingIndicator();
                view.closeActivity();
                view.showErrorMessage(0, result);
            }

            @Override
            public void onError(int code, String msg) {
                view.hideLoadingIndicator();
                view.showErrorMessage(code, msg);
            }
        });

    }

    public void submitReportAndReload(String orderId, boolean selfOperating, String state, String jsonStr) {
        view.showLoading();
        repository.submitReport(orderId, state, selfOperating, jsonStr, new ReportDrugInfoDataSource.Callback<String, ReportCropDrugTeamMemberBean>() {
            @Override
            public void onSuccess(String result, ReportCropDrugTeamMemberBean bean) {
                // Unlike submitReport, success keeps the screen open and leaves the loading
                // indicator showing, reporting code 2900 with an empty message before asking the
                // view to reload.
                view.showErrorMessage(2900, "");
                view.reloadReport();

            }

            @Override
            public void onError(int code, String msg) {
                view.hideLoadingIndicator();
                view.showErrorMessage(code, msg);
            }
        });

    }

    /**
     * Compression runs in doInBackground and the upload starts from onPostExecute on the main
     * thread; the loading indicator is hidden only in the upload callback.
     */
    public void uploadPhoto(String url, int type) {
        final ArrayList<String> paths = new ArrayList<>();
        String path = url;
        paths.add(path);
        view.showLoading();

        new AsyncTask<String, Void, String>() {
            @Override
            protected String doInBackground(String... params) {
                return compressImage(params);
            }

            @Override
            protected void onPostExecute(String compressedImage) {
                uploadCompressed(compressedImage);
            }

            protected String compressImage(String... params) {
                String res = null;

                try {
                    // The size arguments are passed straight to AppUtils; an IOException is
                    // printed and yields null.
                    res = AppUtils.processAndSaveImage(params[0], 1280, 950, 150);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return res;
            }

            protected void uploadCompressed(String image) {
                super.onPostExecute(image);
                // When compression returned null, the original path stays in the list, so the
                // uncompressed file is uploaded.
                if (image != null) {
                    paths.set(0, image);
                }

                uploader.uploadImages(paths, new MainThreadUploadCallback() {
                    @Override
                    public void onUiUploadImageFinish(List<String> filePath, List<UploadImage> resultData) {
                        view.hideLoadingIndicator();
                        // Types 50018, 50019 and 50020 go to the crop photo slot along with the
                        // type; every other type sets the drug photo, and both use only the first
                        // returned path.
                        if (type == 50018 || type == 50019 || type == 50020) {
                            view.setCropPhotoUrl(filePath.get(0), type);
                        } else {
                            view.setDrugPhotoUrl(filePath.get(0));
                        }

                    }
                }, null);
            }
        }.execute(path);
    }

    /**
     * Only a null or empty input produces the three placeholders, indexed 0 to 2 with fixed
     * descriptions and empty URLs; a non-empty input yields an empty list and is itself left
     * unchanged.
     */
    public ArrayList<ReportCropDrugJsonBean.CropInfo> createDefaultCropInfos(ArrayList<ReportCropDrugJsonBean.CropInfo> cropInfos) {
        ArrayList<ReportCropDrugJsonBean.CropInfo> res = new ArrayList<>();
        if (cropInfos == null || cropInfos.isEmpty()) {
            for (int i = 0; i < 3; i++) {
                String desc = "";
                ReportCropDrugJsonBean.CropInfo cropInfo = new ReportCropDrugJsonBean.CropInfo();
                cropInfo.setIndex(i);
                if (i == 0) {
                    desc = "作业地块整体照片";
                } else if (i == 1) {
                    desc = "作物近景照片";
                } else if (i == 2) {
                    desc = "作业病虫害照片";
                }
                cropInfo.setDesc(desc);
                cropInfo.setUrl("");

                res.add(cropInfo);
            }
        }
        return res;
    }

    public void removeEmptyMedicalInfo(ArrayList<ReportCropDrugJsonBean.MedicalInformation> medicalInformations) {
        for (int i = 0; i < medicalInformations.size(); i++) {
            ReportCropDrugJsonBean.MedicalInformation tmp = medicalInformations.get(i);
            // An entry counts as empty only when both amounts are zero and both photo URLs are
            // empty.
            if (tmp.getDrugNumber() == 0 && tmp.getUnitMu() == 0 && TextUtils.isEmpty(tmp.getDrugPositiveUrl()) &&
                    TextUtils.isEmpty(tmp.getDrugReverseUrl())) {
                medicalInformations.remove(i);
                // Stepping back re-checks the element shifted into slot i: for [empty, empty,
                // filled], i goes from 0 to -1 after the first removal, back to 0, removes the
                // second empty entry, and the filled entry stays.
                i--;
            }
        }
    }


    /**
     * All three lifecycle hooks do nothing.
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
}
