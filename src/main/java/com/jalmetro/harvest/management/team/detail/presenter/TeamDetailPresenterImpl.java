/*
 * Drives the team detail screen: each public method starts a TeamDataSource request or a
 * background image job and reports the outcome to the TeamDetailView passed in at construction.
 * Loading and disbanding wrap the request in showLoading and dismissLoading. Saving the address
 * and uploading a photo update the view with the edited flag set to true, while fillDetailViews
 * fills every field with it set to false. A photo goes through three steps in order: it is
 * compressed on an AsyncTask, uploaded through UploadImageClient, and then its remote path is
 * recorded with the repository.
 */
package com.jalmetro.harvest.management.team.detail.presenter;

import android.os.AsyncTask;
import android.support.annotation.NonNull;

import com.jalmetro.common.common.model.AdministrativeArea;
import com.jalmetro.common.common.model.UploadImage;
import com.jalmetro.common.common.upload.MainThreadUploadCallback;
import com.jalmetro.common.common.upload.UploadImageClient;
import com.jalmetro.harvest.management.team.data.TeamDataSource;
import com.jalmetro.harvest.management.team.data.bean.CreateTeamSuccessBean;
import com.jalmetro.harvest.management.team.data.bean.TeamDetailBean;
import com.jalmetro.harvest.management.team.detail.view.TeamDetailView;
import com.jalmetro.harvest.util.AppUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TeamDetailPresenterImpl implements TeamDetailPresenter {
    private UploadImageClient imageUploader;
    private TeamDetailView view;
    private TeamDataSource teamRepository;

    public TeamDetailPresenterImpl(TeamDataSource teamRepository,
                                   TeamDetailView view,
                                   UploadImageClient imageUploader) {
        this.teamRepository = teamRepository;
        this.view = view;
        this.imageUploader = imageUploader;
        // Registers itself with the view during construction, so the view can call the presenter
        // as soon as it exists.
        this.view.setPresenter(this);
    }

    @Override
    public void saveTeamInfo(String provinceJSON, String cityJSON, String countyJSON,
                             final String detailAddress, String teamName) {
        // Blank means only null or zero length, and the method then returns without any message to
        // the view. A blank county is allowed: Gson yields null for it and buildAreaName leaves it
        // out.
        if(isBlank(provinceJSON) || isBlank(cityJSON)) {
            return;
        }
        Gson gson = new Gson();
        try {
            AdministrativeArea province = gson.fromJson(provinceJSON, AdministrativeArea.class);
            AdministrativeArea city = gson.fromJson(cityJSON, AdministrativeArea.class);
            AdministrativeArea county = gson.fromJson(countyJSON, AdministrativeArea.class);
            // Built before the request so the final value can be used inside the success callback.
            final String areaName = buildAreaName(province, city, county);
            teamRepository.updateTeamAddress(province, city, county, detailAddress, teamName, new TeamDataSource.Callback<String>() {
                @Override
                public void onSuccess(String response) {
                    view.showLocation(areaName, detailAddress, true);
                    // The server's response text is passed under code -1, after the location is
                    // shown as edited.
                    view.showErrorMessage(-1, response);
                }

                @Override
                public void onError(int errorCode, String message) {
                    view.showErrorMessage(errorCode, message);
                }
            });
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void uploadPhoto(final String photoPath, final int photoType, final String teamID) {
        // Compression runs in doInBackground, off the main thread; onPostExecute then hands the
        // result on.
        new AsyncTask<String, Integer, String>() {
            @Override
            protected String doInBackground(String... params) {
                String compressedFile = null;
                try {
                    // An IOException leaves compressedFile null, which handleCompressedPath
                    // reports as error 1819.
                    compressedFile = AppUtils.processAndSaveImage(params[0], 1280, 950, 300);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return compressedFile;
            }

            @Override
            protected void onPostExecute(String s) {
                handleCompressedPath(s);
            }

            protected void handleCompressedPath(String compressedPath) {
                super.onPostExecute(compressedPath);
                if(compressedPath == null) {
                    // image could not be compressed
                    view.showErrorMessage(1819, null);
                } else {
                    List<String> photosToBeUploaded = new ArrayList<>();
                    photosToBeUploaded.add(compressedPath);
                    imageUploader.uploadImages(photosToBeUploaded, new MainThreadUploadCallback() {
                        @Override
                        public void onUiUploadImageFinish(List<String> filePaths, List<UploadImage> errList) {
                            if(filePaths == null || filePaths.isEmpty()) {
                                // upload or update of the photo failed
                                view.showErrorMessage(1820, null);
                                return;
                            }
                            // Only the first returned path is used, since the list sent for upload
                            // holds exactly one file.
                            final String remotePath = filePaths.get(0);
                            teamRepository.updateTeamPicture(remotePath, photoType, teamID, new TeamDataSource.Callback<String>() {
                                @Override
                                public void onSuccess(String response) {
                                    view.showPhoto(remotePath, photoType, true);
                                    view.showErrorMessage(-1, response);
                                }

                                @Override
                                public void onError(int errorCode, String message) {
                                    // The repository's own code and message are dropped and the
                                    // generic 1820 is shown instead.
                                    view.showErrorMessage(1820, null);
                                }
                            });
                        }
                    }, null);
                }
            }
        }.execute(photoPath);
    }

    @Override
    public void loadTeamDetail(String teamID) {
        // Both callbacks call dismissLoading first, on success and on error alike.
        view.showLoading();
        teamRepository.getTeamDetail(teamID, new TeamDataSource.Callback<TeamDetailBean>() {
            @Override
            public void onSuccess(TeamDetailBean data) {
                view.dismissLoading();
                // A null bean still dismisses the loading indicator but shows nothing else.
                if(data != null) {
                    view.showTeamDetail(data);
                    fillDetailViews(data);
                }
            }

            @Override
            public void onError(int code, String message) {
                view.dismissLoading();
                view.showErrorMessage(code, message);
            }
        });
    }

    @Override
    public void showTeamDetail(@NonNull TeamDetailBean detail) {
        fillDetailViews(detail);
    }

    @Override
    public void disbandTeam(String teamId) {
        view.showLoading();
        teamRepository.dismissTeam(teamId, new TeamDataSource.Callback<CreateTeamSuccessBean>() {
            @Override
            public void onSuccess(CreateTeamSuccessBean data) {
                view.dismissLoading();
                if(data != null) {
                    // Code 0 carries the server's info text, then the view gets the user role
                    // returned by the disband call.
                    view.showErrorMessage(0, data.getInfo());
                    view.showDisbandResult(data.getUserRole());
                }
            }

            @Override
            public void onError(int i, String s) {
                view.dismissLoading();
                // server code 600099 is shown under a local error code
                if(i == 600099) {
                    view.showErrorMessage(1822, s);
                } else {
                    view.showErrorMessage(i, s);
                }
            }
        });
    }

    /**
     * Pushes every bean field into the view with edited set to false. The photo type numbers 1 to
     * 4 are the same values uploadPhoto passes as photoType. "%.0f" rounds to a whole number, so
     * 12.6 becomes "13".
     */
    private void fillDetailViews(TeamDetailBean detail) {
        view.showLocation(detail.getRegionDesc(), detail.getDetailAddr(), false);
        view.showTeamName(detail.getTeamName(), false);
        view.showLegalPersonName(detail.getLegalPersonName(), false);
        view.showLegalPersonId(detail.getLegalPersonId(), false);
        view.showBusinessLicenseNumber(detail.getBusinessLicenseNumber(), false);
        view.showUavNum(String.valueOf(detail.getUavNum()), false);
        view.showWorkCarNum(String.valueOf(detail.getWorkCarNum()), false);
        view.showOperationalCapability(String.format(Locale.CHINA, "%.0f", detail.getOperationalCapability()), false);
        view.showHistoricalWorkArea(String.format(Locale.CHINA, "%.0f", detail.getHistoricalWorkArea()), false);

        view.showPhoto(detail.getBusinessLicensePhoto(), 4, false);
        view.showPhoto(detail.getUavPhoto(), 3, false);

        // Reads indexes 1 and 2, so the list must hold at least three entries; index 0 is never
        // shown.
        view.showPhoto(detail.getLegalPersonIdCardPhoto().get(1), 1, false);
        view.showPhoto(detail.getLegalPersonIdCardPhoto().get(2), 2, false);
    }

    /**
     * The lifecycle hooks do nothing here.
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
     * Joins the display names with no separator: names "A" and "B" with a null county give "AB".
     * Returns "" if the province or city parsed to null, for example from the JSON text "null".
     */
    private String buildAreaName(AdministrativeArea province, AdministrativeArea city, AdministrativeArea county) {
        if(province == null || city == null) {
            return "";
        }
        StringBuilder areaNameBuilder = new StringBuilder(AppUtils.getAreaDisplayName(province));
        areaNameBuilder.append(AppUtils.getAreaDisplayName(city));
        if(county != null) {
            areaNameBuilder.append(AppUtils.getAreaDisplayName(county));
        }
        return areaNameBuilder.toString();
    }

    private boolean isBlank(String str) {
        // A string made only of spaces counts as not blank.
        return str == null || str.length() == 0;
    }
}
