/*
 * Presenter contract for the add-team page: submit a team, compress and upload an image for a
 * numbered slot, and turn picked areas into address text.
 */
package com.jalmetro.harvest.management.team.adjunction.presenter;

import android.support.annotation.NonNull;

import com.jalmetro.common.base.PageLifecycle;
import com.jalmetro.harvest.management.team.data.bean.TeamBean;

public interface AddTeamPresenter extends PageLifecycle {
    void submitTeam(@NonNull TeamBean teamBean);

    void compressAndUpload(String image, int type);

    void parseAddress(String province, String city, String county);
}
