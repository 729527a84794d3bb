/*
 * Callbacks an add-team presenter uses to drive its screen: a resolved address with province, city
 * and district, submit results and errors, a loading state, uploaded images and an existing team's
 * details.
 */
package com.jalmetro.harvest.management.team.adjunction.view;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;

import com.jalmetro.common.base.BaseView;
import com.jalmetro.common.common.model.AdministrativeArea;
import com.jalmetro.harvest.management.team.adjunction.presenter.AddTeamPresenter;
import com.jalmetro.harvest.management.team.data.bean.TeamBean;

public interface AddTeamView extends BaseView<AddTeamPresenter> {
    void showAddress(String address, AdministrativeArea province, AdministrativeArea city, AdministrativeArea district);

    void showAddResult(String result, String message, int code);

    void showError(int errorCode, @Nullable String message);

    void showLoadingView();

    void showSubmitSuccess();

    void hideLoadingView();

    /**
     * Marked for a worker thread, so implementations must not touch views directly here.
     */
    @WorkerThread
    void onImageUploaded(String imageUrl, int imageType);

    void showTeamInfo(@NonNull TeamBean team);
}
