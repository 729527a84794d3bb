/*
 * Drives the work-confirmation page. It checks what the user entered, turns each report load and
 * submit into a numeric mode (1, 8, 32 or 36), passes it to the data source, and routes the
 * asynchronous results back to the view. A loaded report is laid out by the private
 * showMissionReport according to its mode, and a submit's mode decides whether the page closes or
 * moves on to openEstimate. The handles of the pending load and submit are kept in two fields so
 * release can cancel them, and each callback clears its own handle. Photos go either as a batch
 * through the photo data source, or one at a time, compressed on a background thread and then
 * uploaded.
 */
package com.jalmetro.harvest.order.workconfirm.presenter;

import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.jalmetro.common.common.model.UploadImage;
import com.jalmetro.common.common.plot.data.PhotoDataSource;
import com.jalmetro.common.common.plot.data.PhotoUploader;
import com.jalmetro.common.common.upload.MainThreadUploadCallback;
import com.jalmetro.common.common.upload.UploadImageClient;
import com.jalmetro.common.common.utils.NumberParser;
import com.jalmetro.common.common.utils.StringUtils;
import com.jalmetro.harvest.application.AccountSettings;
import com.jalmetro.harvest.order.reportdruginfo.data.bean.ReportCropDrugJsonBean;
import com.jalmetro.harvest.order.workconfirm.data.WorkConfirmDataSource;
import com.jalmetro.harvest.order.workconfirm.data.bean.MissionCompletenessReportBean;
import com.jalmetro.harvest.order.workconfirm.view.WorkConfirmView;
import com.jalmetro.harvest.util.AppUtils;
import com.jalmetro.harvest.util.IdlingManager;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class WorkConfirmPresenterImpl implements WorkConfirmPresenter {

    private WorkConfirmView view;
    private WorkConfirmDataSource repository;
    private PhotoDataSource plotRepository;
    private UploadImageClient imageUploader;

    /**
     * Handles returned by the repository for the pending load and submit, or null when nothing is
     * pending. A second call overwrites the field, so release can cancel only the latest request
     * of each kind.
     */
    private Object missionRequest;
    private Object submitRequest;

    /**
     * Only the view and the repository are checked for null. The view receives this presenter as
     * the last step, after every field is assigned.
     */
    public WorkConfirmPresenterImpl(@NonNull WorkConfirmView workConfirmView,
                                    @NonNull WorkConfirmDataSource workConfirmRepository,
                                    PhotoDataSource photoDataSource,
                                    UploadImageClient uploadImageClient) {
        if (null == workConfirmView) {
            throw new IllegalArgumentException("workConfirmView must not be empty!");
        }
        if (null == workConfirmRepository) {
            throw new IllegalArgumentException("memberCompletenessReportRepository must not be empty!");
        }
        this.view = workConfirmView;
        this.repository = workConfirmRepository;
        this.plotRepository = photoDataSource;
        this.imageUploader = uploadImageClient;
        this.view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    /**
     * Cancels whatever load or submit is still pending. Each cancel has its own try block, so an
     * exception from the first cancel does not stop the second.
     */
    @Override
    public void release() {
        if (null != missionRequest) {
            try {
                this.repository.cancelLoad(missionRequest);
            } catch (Exception e) {
                e.fillInStackTrace();
            }
        }

        if (null != submitRequest) {
            try {
                this.repository.cancelSubmit(submitRequest);
            } catch (Exception e) {
                e.fillInStackTrace();
            }
        }
    }

    /**
     * Loads the report for the current user, so no applyUserId is sent. An empty orderId stops
     * here with status 2301 and loads nothing.
     */
    @Override
    public void fetchCurrentMissionReport(@NonNull String orderId, boolean isConfirm) {
        if (StringUtils.isEmpty(orderId)) {
            this.view.showStatusMessage(2301, null);
            return;
        }

        // For example, isConfirm=true sends mode 36 and false sends mode 32. showMissionReport and
        // sendWorkReport branch on these same values.
        requestMissionReport(orderId, null, isConfirm ? 36 : 32);
    }

    /**
     * Loads the report of one given member. Both ids are required, and they are checked in order,
     * so when both are empty only 2301 is shown.
     */
    @Override
    public void fetchMissionReport(@NonNull String orderId, @NonNull String applyUserId, boolean isConfirm) {
        if (StringUtils.isEmpty(orderId)) {
            this.view.showStatusMessage(2301, null);
            return;
        }

        if (StringUtils.isEmpty(applyUserId)) {
            this.view.showStatusMessage(2302, null);
            return;
        }

        // isConfirm=true gives mode 8 and false gives mode 1. Mode 1 is the only one for which
        // showMissionReport always shows the current user's attendance.
        requestMissionReport(orderId, applyUserId, isConfirm ? 8 : 1);
    }

    /**
     * Checks run in order and the first failure shows its status and returns. Nothing is sent
     * until every check passes.
     */
    @Override
    public void submitWorkReport(@NonNull final String orderId, @NonNull final String applyUserId,
                                 boolean isClosedWorkAndOrder, boolean isNeedCounter,
                                 boolean isAreaOrder, double massifSprayArea, final double totalSprayArea,
                                 int beginFlowCounter, int finishFlowCounter,
                                 String memberNumber, String memberIds) {
        //判断状况
        if (StringUtils.isEmpty(orderId)) {
            view.showStatusMessage(2301, null);
            return;
        }
        if (StringUtils.isEmpty(applyUserId)) {
            view.showStatusMessage(2302, null);
            return;
        }
        // An area order needs a positive plot area. Any other order must have a plot area of zero
        // or less, so 0.0 passes while 2.5 is rejected with 2304.
        if (isAreaOrder) {
            if (massifSprayArea <= 0) {
                this.view.showStatusMessage(2303, null);
                return;
            }
        } else {
            if (massifSprayArea > 0) {
                this.view.showStatusMessage(2304, null);
                return;
            }
        }
        // The counters are checked only when a counter is needed. Here a begin reading of 0 is
        // accepted, while the finish reading must be above 0.
        if (isNeedCounter) {
            if (beginFlowCounter < 0) {
                this.view.showStatusMessage(2312, null);
                return;
            }
            if (finishFlowCounter <= 0) {
                this.view.showStatusMessage(2307, null);
                return;
            }
        }

        // Mode 8 when a flow counter is used, otherwise 1. For both modes the success handler
        // closes the page.
        sendWorkReport(orderId, applyUserId, null,
                isNeedCounter ? 8 : 1,
                isClosedWorkAndOrder, massifSprayArea, totalSprayArea,
                beginFlowCounter, finishFlowCounter,
                null, null,
                memberNumber, memberIds);

    }

    /**
     * Checks run in order and the first failure returns with its status, so the user sees one
     * message at a time.
     */
    @Override
    public void submitMissionConfirm(@NonNull final String orderId, String applyUserId,
                                     boolean isAreaOrder, double massifSprayArea, double totalSprayArea,
                                     int beginFlowCounter, int finishFlowCounter,
                                     boolean isNeedToInviteUser,
                                     boolean isNeedCounter,
                                     String etMemberNumber,
                                     String etDuration, String etRemarks,
                                     String memberIds, boolean isNeedServiceConfirm) {
        //判断状况
        if (StringUtils.isEmpty(orderId)) {
            view.showStatusMessage(2301, null);
            return;
        }

        if (isAreaOrder) {
            if (massifSprayArea <= 0) {
                this.view.showStatusMessage(2303, null);
                return;
            }
        } else {
            if (massifSprayArea > 0) {
                this.view.showStatusMessage(2304, null);
                return;
            }
        }

        if (totalSprayArea <= 0) {
            this.view.showStatusMessage(2305, null);
            return;
        }

        // NumberParser falls back to -1, so a blank or non-numeric member count fails this check
        // just like 0 does.
        if (NumberParser.parseInt(etMemberNumber, -1) <= 0) {
            this.view.showStatusMessage(2310, null);
            return;
        }

        if (NumberParser.parseInt(etDuration, -1) <= 0) {
            this.view.showStatusMessage(2311, null);
            return;
        }

        // The duration must be strictly greater than the member count. For example, 3 members with
        // a duration of 3 are rejected, while a duration of 4 passes.
        if (NumberParser.parseInt(etDuration, -1) <= NumberParser.parseInt(etMemberNumber, -1)) {
            this.view.showStatusMessage(2312, null);
            return;
        }

        // Unlike submitWorkReport, a begin reading of 0 is rejected here.
        if (isNeedCounter) {
            if (beginFlowCounter <= 0) {
                this.view.showStatusMessage(2312, null);
                return;
            }
            if (finishFlowCounter <= 0) {
                this.view.showStatusMessage(2307, null);
                return;
            }
        }

        //判断备注和日志
        if (TextUtils.isEmpty(etRemarks) && !isNeedToInviteUser) {
            // Remarks can be left empty only when users are being invited.
            this.view.showStatusMessage(2309, null);
            return;
        }

        // With service confirmation, the member id list must be present and must not be exactly
        // the text "[]".
        if (isNeedServiceConfirm && (memberIds == null || "[]".equals(memberIds))) {
            this.view.showStatusMessage(2313, null);
            return;
        }

        // Inviting users selects mode 36 and also sets the close flag. Only mode 32 lets a
        // finished order move the view on to openEstimate.
        sendWorkReport(orderId, null, applyUserId,
                isNeedToInviteUser ? 36 : 32,
                isNeedToInviteUser, massifSprayArea, totalSprayArea,
                beginFlowCounter, finishFlowCounter,
                etMemberNumber, etDuration,
                etRemarks, memberIds);

    }

    /**
     * A null or empty list returns at once, without showing the uploading state.
     */
    @Override
    public void uploadImages(List<String> listImagePaths) {
        // A loading box covers the upload and both callbacks hide it. A successful but empty
        // result is reported as status 1203.
        if (null != listImagePaths && !listImagePaths.isEmpty()) {
            this.view.showUploading();
            plotRepository.compressAndUploadWithoutParams(listImagePaths, new PhotoUploader.UploadCallback<List<String>>() {
                @Override
                public void onSuccess(List<String> result) {
                    WorkConfirmPresenterImpl.this.view.hideUploading();
                    if (null != result && !result.isEmpty()) {
                        WorkConfirmPresenterImpl.this.view.showPhotos(result);
                    } else {
                        WorkConfirmPresenterImpl.this.view.showStatusMessage(1203, null);
                    }
                }

                @Override
                public void onError(int code, String message) {
                    WorkConfirmPresenterImpl.this.view.hideUploading();
                    WorkConfirmPresenterImpl.this.view.showStatusMessage(code, message);
                }
            });
        }
    }

    /**
     * Shows the loading state, stores the request handle for release, and lets the callbacks lay
     * out the page. The mode is final so the callback can pass it on to showMissionReport.
     */
    private void requestMissionReport(@NonNull String orderId, String applyUserId, final int mode) {
        this.view.showReportLoading();
        this.missionRequest = this.repository.loadMemberReport(orderId,
                applyUserId, mode,
                new WorkConfirmDataSource.ReportLoadListener() {
                    @Override
                    public void onLoadSuccess(MissionCompletenessReportBean missionCompletenessReportBean) {
                        WorkConfirmPresenterImpl.this.view.hideReportLoading();
                        WorkConfirmPresenterImpl.this.view.showMissionReport(missionCompletenessReportBean);
                        // The view first gets the whole bean, then showMissionReport pushes the
                        // parts that depend on the mode.
                        WorkConfirmPresenterImpl.this.showMissionReport(missionCompletenessReportBean, mode);
                        WorkConfirmPresenterImpl.this.missionRequest = null;
                    }

                    @Override
                    public void onLoadError(int code, String errorMessage) {
                        WorkConfirmPresenterImpl.this.view.hideReportLoading();
                        WorkConfirmPresenterImpl.this.view.showStatusMessage(code, errorMessage);
                        // A failed load closes the page after the message, so the page is never
                        // left without a report.
                        WorkConfirmPresenterImpl.this.view.closePage();
                        WorkConfirmPresenterImpl.this.missionRequest = null;
                    }
                });
    }

    /**
     * Lays out a loaded report on the view. For example, mode 8 with 2 unfinished members lists
     * those members, leaves out the user's own attendance, shows the submit button with (true,
     * false) and skips showUavsAndDaysReport.
     */
    private void showMissionReport(@NonNull MissionCompletenessReportBean missionCompletenessReportBean, int mode) {

        // The unfinished list is built only for modes 36, 32 and 8, and only while at least one
        // member is unfinished. Mode 1 never reaches it.
        if ((36 == mode
                || 32 == mode
                || 8 == mode)
                && missionCompletenessReportBean.getUnfinishedMemberCount() > 0) {
            List<MissionCompletenessReportBean.MemberTaskReport> listMemberReports = new ArrayList<>();

            List<MissionCompletenessReportBean.MemberTaskReport> memberTaskReportList = missionCompletenessReportBean.getMemberTaskReports();
            if (null != memberTaskReportList && memberTaskReportList.size() > 0) {
                for (MissionCompletenessReportBean.MemberTaskReport memberTaskReport : memberTaskReportList) {
                    // Skips null entries, finished members and the logged-in user, who is matched
                    // by user name against AccountSettings.
                    if (null != memberTaskReport && !memberTaskReport.isFinished()
                            && !AccountSettings.getInstance().getUserName().equals(memberTaskReport.getUserName())) {
                        listMemberReports.add(memberTaskReport);
                    }
                }
            }

            this.view.showMemberReports(listMemberReports);
        }

        // An empty member list shows the own work report and the single complete button. Team
        // members, attendance and area are skipped in that case.
        if (missionCompletenessReportBean.getMemberTaskReports().isEmpty()) {
            this.view.showMyWorkReport();
            this.view.showSubmitButton(false, true);
        } else {
            List<MissionCompletenessReportBean.MemberTaskReport> memberTaskReportList = missionCompletenessReportBean.getMemberTaskReports();
            this.view.showTeamMembers(memberTaskReportList);

            boolean isNeedOperateCurrentUserAttendance;
            // Own attendance is shown when every member has finished, or always in mode 1.
            if (missionCompletenessReportBean.getUnfinishedMemberCount() == 0 || 1 == mode) {
                isNeedOperateCurrentUserAttendance = true;
            } else {
                isNeedOperateCurrentUserAttendance = false;
            }
            if (isNeedOperateCurrentUserAttendance) {
                String roleName = null;
                // The role name goes to the view only when the current user may invite order
                // cooperators; otherwise null is passed.
                if (missionCompletenessReportBean.getCurrentUserReport().isHasPermission2InviteOrderCooperators()) {
                    roleName = missionCompletenessReportBean.getCurrentUserReport().getUserRoleName();
                }

                this.view.showMyAttendance(missionCompletenessReportBean.getCurrentUserReport().getUserName(), roleName, false);
            }

            // In this branch the member list is non-empty, so the first argument is true here.
            this.view.showSubmitButton(null != memberTaskReportList && !memberTaskReportList.isEmpty(), isNeedOperateCurrentUserAttendance);
            this.view.showTeamSprayedArea(missionCompletenessReportBean.getMemberSprayedArea());
        }

        this.view.setFlowCounterBound(missionCompletenessReportBean.getCurrentUserReport().isHasBoundFlowCounter());
        // The drones-and-days report appears only when no member is unfinished, and only for the
        // order owner or in mode 8.
        if ((missionCompletenessReportBean.getCurrentUserReport().isOrderOwner()
                || 8 == mode)
                && missionCompletenessReportBean.getUnfinishedMemberCount() == 0) {
            this.view.showUavsAndDaysReport();
        }

        String actualWorkStartTime = missionCompletenessReportBean.getActualWorkStartTime();
        String actualWorkEndTime = missionCompletenessReportBean.getActualWorkEndTime();
        // Both times are parsed as ints with -1 as the fallback. Only positive values reach the
        // view, so a blank or non-numeric time shows nothing.
        int nActualWorkStartTime = NumberParser.parseInt(actualWorkStartTime, -1);
        if (nActualWorkStartTime > 0) {
            view.showWorkStartTime(nActualWorkStartTime);
        }
        int nActualWorkEndTime = NumberParser.parseInt(actualWorkEndTime, -1);
        if (nActualWorkEndTime > 0) {
            view.showWorkEndTime(nActualWorkEndTime);
        }
        List<String> listJsonStr = new ArrayList<>();
        String serviceConfirmSheet = missionCompletenessReportBean.getServiceConfirmSheet();
        // The sheet is read as a JSON array of strings. If parsing fails partway, the entries read
        // before the failure are still passed to showPhotos.
        if (!TextUtils.isEmpty(serviceConfirmSheet)) {

            try {
                JSONArray jsonArray = new JSONArray(serviceConfirmSheet);
                for (int j = 0; j < jsonArray.length(); j++) {
                    String s = jsonArray.getString(j);
                    listJsonStr.add(s);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            this.view.showPhotos(listJsonStr);
        }

        // showDrugList is always called, even with an empty list when no drug data is present or
        // parsing fails at the first element.
        List<ReportCropDrugJsonBean.MedicalInformation> listMedicalInformation = new ArrayList<>();
        String strMedicalInformation = missionCompletenessReportBean.getMedicalInformation();
        if (!TextUtils.isEmpty(strMedicalInformation)) {
            try {
                JSONArray jsonArray = new JSONArray(strMedicalInformation);
                for (int i = 0; i < jsonArray.length(); i++) {
                    String s = jsonArray.getString(i);
                    // Each array element is converted with Gson into one MedicalInformation. A
                    // JSONException keeps the entries already added.
                    ReportCropDrugJsonBean.MedicalInformation medicalInformation = new Gson().fromJson(s, ReportCropDrugJsonBean.MedicalInformation.class);
                    listMedicalInformation.add(medicalInformation);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // 显示接口返回的药品列表
        this.view.showDrugList(listMedicalInformation);
    }

    /**
     * 提交作业成员报告（包括作业和成员）
     */
    private void sendWorkReport(@NonNull final String orderId, String applyUserId, String phoneNo, final int mode,
                                boolean isClosedWorkAndOrder, double missionArea, double totalArea,
                                int beginFlowCounter, int finishFlowCounter,
                                String memberNumber, String etDuration, String etRemarks,
                                String memberIds) {
        // The submit handle is stored so release can cancel it. The phoneNo argument is what
        // reaches the repository: submitMissionConfirm fills it with its applyUserId,
        // submitWorkReport with null.
        this.view.showSubmitting();
        // The busy mark is matched by markIdle in both the success and the error callback, so the
        // idling state is released whatever the outcome.
        IdlingManager.markBusy();
        this.submitRequest = this.repository.submitServiceReport(missionArea, totalArea, beginFlowCounter,
                finishFlowCounter, isClosedWorkAndOrder, orderId, phoneNo, mode,
                memberNumber, etDuration, etRemarks, memberIds,
                new WorkConfirmDataSource.SubmitResultListener() {
                    @Override
                    public void onSubmitSuccess(boolean isOrderFinished) {
                        // On success the confirmation message, onSubmitFinished and
                        // postWorkConfirmed all run before navigating away.
                        WorkConfirmPresenterImpl.this.view.showStatusMessage(2308, null);
                        WorkConfirmPresenterImpl.this.view.onSubmitFinished();
                        WorkConfirmPresenterImpl.this.view.postWorkConfirmed();
                        IdlingManager.markIdle();
                        // On success the page closes in every case except mode 32 with a finished
                        // order, which moves on to openEstimate instead.
                        if (1 == mode || 8 == mode) {
                            WorkConfirmPresenterImpl.this.view.closePage();
                        } else if (32 == mode && isOrderFinished) {
                            WorkConfirmPresenterImpl.this.view.openEstimate(orderId);
                        } else {
                            WorkConfirmPresenterImpl.this.view.closePage();
                        }
                        WorkConfirmPresenterImpl.this.submitRequest = null;
                    }

                    @Override
                    public void onSubmitError(int code, String errorMessage) {
                        // On error the page stays open, so the user can correct the input and
                        // submit again.
                        IdlingManager.markIdle();
                        WorkConfirmPresenterImpl.this.view.onSubmitFinished();
                        WorkConfirmPresenterImpl.this.view.showStatusMessage(code, errorMessage);
                        WorkConfirmPresenterImpl.this.submitRequest = null;
                    }
                });
    }

    @Override
    public void removeEmptyMedicalInformation(ArrayList<ReportCropDrugJsonBean.MedicalInformation> listMedicalInformation) {

        // Removes the entries whose count and unit are both 0 and which have no front or back
        // image URL; the list is changed in place.
        for (int i = 0; i < listMedicalInformation.size(); i++) {
            ReportCropDrugJsonBean.MedicalInformation medicalInformation = listMedicalInformation.get(i);
            if (medicalInformation.getDrugNumber() == 0
                    && medicalInformation.getUnitMu() == 0
                    && TextUtils.isEmpty(medicalInformation.getDrugPositiveUrl())
                    && TextUtils.isEmpty(medicalInformation.getDrugReverseUrl())) {
                // For example, with [empty, empty, filled], index 0 is removed, i drops to -1 and
                // then rises to 0 again, so the second empty entry is also checked and removed,
                // and the filled one is kept.
                listMedicalInformation.remove(i);
                // 删除后下一项移到当前位置，需重新检查
                i--;
            }
        }

    }

    /**
     * Uploads a single image. It is compressed on a background thread, and the upload starts in
     * onPostExecute on the main thread.
     */
    @Override
    public void uploadImage(String imagePath) {
        final ArrayList<String> list = new ArrayList<>();
        list.add(imagePath);
        view.showUploading();
        // The raw AsyncTask passes the path as Object; doInBackground casts the params back to
        // String[] and onPostExecute casts its result back to String.
        new AsyncTask() {
            @Override
            protected void onPostExecute(Object o) {

                uploadCompressed((String) o);
            }

            @Override
            protected Object doInBackground(Object[] params) {
                return compressImage((String[]) params);
            }

            protected String compressImage(String... image) {
                String imageSavePath = null;
                try {
                    // The sizes are passed as given. An IOException only logs and returns null, so
                    // the upload still goes ahead with the original path.
                    imageSavePath = AppUtils.processAndSaveImage(image[0], 1280, 950, 150);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return imageSavePath;
            }

            protected void uploadCompressed(String imageSavePath) {
                super.onPostExecute(imageSavePath);
                // The list starts with the original path, and it is replaced only when compression
                // produced a file.
                if (null != imageSavePath) {
                    list.set(0, imageSavePath);
                }
                // Only the finish callback is handled. It hides the uploading state and shows the
                // first returned path, so the result list must hold at least one entry.
                WorkConfirmPresenterImpl.this.imageUploader.uploadImages(list, new MainThreadUploadCallback() {

                    @Override
                    public void onUiUploadImageFinish(List<String> filePaths, List<UploadImage> listUploadImage) {
                        WorkConfirmPresenterImpl.this.view.hideUploading();
                        WorkConfirmPresenterImpl.this.view.showUploadedImage(filePaths.get(0));
                    }
                }, null);
            }
        }.execute(new String[]{imagePath});
    }

}
