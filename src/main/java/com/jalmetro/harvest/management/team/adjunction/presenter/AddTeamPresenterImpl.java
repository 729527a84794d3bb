/*
 * Drives the add-team page: it validates and submits a team, compresses and uploads one image at a
 * time, turns JSON area selections into address text, and loads existing team details when
 * started. Its constructor registers it with the view, so the view holds its presenter as soon as
 * construction finishes. Every result goes back through the view. Image upload and submission show
 * the loading view first and hide it on each completion path. Failures surface through showError
 * as numeric codes or server descriptions. The integer type given to compressAndUpload comes back
 * unchanged with the uploaded key, so the view knows which image slot to fill.
 */
package com.jalmetro.harvest.management.team.adjunction.presenter;

import android.os.AsyncTask;
import android.support.annotation.NonNull;

import com.jalmetro.common.common.model.AdministrativeArea;
import com.jalmetro.common.common.model.UploadImage;
import com.jalmetro.common.common.upload.MainThreadUploadCallback;
import com.jalmetro.common.common.upload.UploadImageClient;
import com.jalmetro.harvest.management.team.adjunction.view.AddTeamView;
import com.jalmetro.harvest.management.team.data.TeamDataSource;
import com.jalmetro.harvest.management.team.data.bean.CreateTeamSuccessBean;
import com.jalmetro.harvest.management.team.data.bean.TeamBean;
import com.jalmetro.harvest.util.AppUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AddTeamPresenterImpl implements AddTeamPresenter {
    private AddTeamView view;
    private UploadImageClient uploadClient;
    private TeamDataSource dataSource;

    /**
     * All three fields are assigned before view.setPresenter, so the view receives a presenter
     * that is already fully set up.
     */
    public AddTeamPresenterImpl(AddTeamView view, UploadImageClient client, TeamDataSource dataSource) {
        this.view = view;
        this.uploadClient = client;
        this.dataSource = dataSource;
        view.setPresenter(this);
    }

    @Override
    public void compressAndUpload(final String image, final int type) {
        view.showLoadingView();
        // Compression runs in doInBackground, off the main thread. onPostExecute runs on the main
        // thread, where the upload is started and the view is updated.
        new AsyncTask<String, Void, String>() {
            @Override
            protected String doInBackground(String... params) {
                String path = null;
                try {
                    // Returns the saved path of the processed copy. On IOException the path stays
                    // null, and onPostExecute treats that as a compression failure.
                    path = AppUtils.processAndSaveImage(params[0], 1280, 950, 300);
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
                return path;
            }

            @Override
            protected void onPostExecute(String result) {
                onImageCompressed(result);
            }

            protected void onImageCompressed(String path) {
                super.onPostExecute(path);
                // A null path means compression failed: error 1800 is shown and the loading view
                // is hidden here, since no upload follows.
                if (path == null) {
                    //压缩图片失败
                    view.showError(1800, null);
                    view.hideLoadingView();
                } else {
                    //上传图片
                    ArrayList<String> images = new ArrayList<>();
                    images.add(path);
                    // Only one image is uploaded, so only the first returned key is used. The
                    // third argument is passed as null.
                    uploadClient.uploadImages(images, new MainThreadUploadCallback() {
                        @Override
                        public void onUiUploadImageFinish(List<String> imageKeys, List<UploadImage> uploadImages) {
                            view.hideLoadingView();
                            // A null or empty key list counts as an upload failure with code 1801.
                            // Loading is hidden first in either case.
                            if (imageKeys != null && !imageKeys.isEmpty()) {
                                view.onImageUploaded(imageKeys.get(0), type);
                            } else {
                                view.showError(1801, null);
                            }
                        }
                    }, null);
                }
            }
        }.execute(image);
    }

    /**
     * Validation runs before the loading view appears, so a rejected team only shows its
     * validation error and nothing is sent.
     */
    @Override
    public void submitTeam(@NonNull TeamBean teamBean) {
        //校验数据
        if (validateTeam(teamBean)) {
            //显示加载页
            view.showLoadingView();
            dataSource.createTeam(teamBean, new TeamDataSource.Callback<CreateTeamSuccessBean>() {
                @Override
                public void onSuccess(CreateTeamSuccessBean rspBean) {
                    // On success, the server's info text is shown through showError with code 0.
                    // The view displays it as given when it is non-empty.
                    view.hideLoadingView();
                    //提示信息
                    view.showError(0,rspBean.getInfo());
                    // Team id, name and role reach the view before showSubmitSuccess, so they are
                    // stored before the page reports success and closes.
                    view.showAddResult(rspBean.getTeamId(),teamBean.getTeamName(),rspBean.getUserRole());
                    view.showSubmitSuccess();
                }

                @Override
                public void onError(int errorCode, String description) {
                    view.hideLoadingView();
                    view.showError(errorCode, description);
                }
            });
        }
    }

    /**
     * Province and city must be non-empty JSON strings. County may be null or empty; Gson then
     * yields null, and the address is built from province and city only.
     */
    @Override
    public void parseAddress(String provinceJson, String cityJson, String countyJson) {
        if (isEmpty(provinceJson) || isEmpty(cityJson)) {
            //保证省（直辖市）、市不能为空
            return;
        }

        Gson gson = new Gson();
        try {
            AdministrativeArea province = gson.fromJson(provinceJson, AdministrativeArea.class);
            AdministrativeArea city = gson.fromJson(cityJson, AdministrativeArea.class);
            AdministrativeArea county = gson.fromJson(countyJson, AdministrativeArea.class);
            String addressDesc = buildAddressText(province, city, county);
            // The view gets the text and the parsed areas together, so the areas it keeps match
            // the text it shows.
            if (!isEmpty(addressDesc)) {
                view.showAddress(addressDesc, province, city, county);
            }
        } catch (JsonSyntaxException e) {
            // Malformed JSON in any of the three strings stops parsing and leaves the shown
            // address unchanged.
            e.printStackTrace();
        }

    }

    /**
     * Joins the display names with no separator: with province "P", city "C" and a null county,
     * the result is "PC". Returns an empty string when province or city parsed to null, for
     * example from the JSON text null.
     */
    private String buildAddressText(AdministrativeArea province, AdministrativeArea city, AdministrativeArea county) {
        String addressText = "";
        if (province != null && city != null) {
            String provinceText = AppUtils.getAreaDisplayName(province);
            StringBuilder textBuilder = new StringBuilder(provinceText);
            String cityText = AppUtils.getAreaDisplayName(city);
            textBuilder.append(cityText);
            if (county != null) {
                String countyText = AppUtils.getAreaDisplayName(county);
                textBuilder.append(countyText);
            }
            addressText = textBuilder.toString();
        }
        return addressText;
    }

    /**
     * Checks stop at the first failure, and each failure shows its own code: an empty name gives
     * 1803 and an empty UAV count gives 1808. A count that is zero, negative or not a parseable
     * int gives 1815. For example, "0", "abc" and the int-overflowing "99999999999" all give 1815,
     * while "3" passes.
     */
    private boolean validateTeam(@NonNull TeamBean team) {
        //校验队名
        if (isEmpty(team.getTeamName())) {
            view.showError(1803, null);
            return false;
        }
        //校验无人机数量，无人机数量必须大于0
        String uavNum = team.getUavNum();
        if (isEmpty(uavNum)) {
            view.showError(1808, null);
            return false;
        } else {
            try {
                int num = Integer.parseInt(uavNum);
                if (num <= 0) {
                    view.showError(1815, null);
                    return false;
                }
            } catch (NumberFormatException ex) {
                ex.printStackTrace();
                view.showError(1815, null);
                return false;
            }
        }

        return true;
    }

    @Override
    public void start() {
        // Requests team details with both arguments null. A null team shows nothing, and errors go
        // to showError.
        dataSource.getTeamDetailByType(null, null, new TeamDataSource.Callback<TeamBean>() {
            @Override
            public void onSuccess(TeamBean team) {
                if (team != null) {
                    view.showTeamInfo(team);
                }
            }

            @Override
            public void onError(int errorCode, String description) {
                view.showError(errorCode, description);
            }
        });
    }

    @Override
    public void stop() {

    }

    @Override
    public void release() {

    }

    /**
     * Whitespace-only text counts as non-empty here.
     */
    private boolean isEmpty(String text) {
        return text == null || 0 == text.length();
    }

}
