/*
 * Declares what the team detail screen asks of its presenter: loading, showing, editing address
 * and name, uploading photos and disbanding, on top of the PageLifecycle hooks.
 */
package com.jalmetro.harvest.management.team.detail.presenter;

import android.support.annotation.NonNull;

import com.jalmetro.common.base.PageLifecycle;
import com.jalmetro.harvest.management.team.data.bean.TeamDetailBean;

public interface TeamDetailPresenter extends PageLifecycle {
    void disbandTeam(String teamId);

    void showTeamDetail(@NonNull TeamDetailBean detail);

    void loadTeamDetail(String teamId);

    void uploadPhoto(String photoPath, int photoType, String teamID);

    void saveTeamInfo(String provinceJSON, String cityJSON,
                      String countyJSON, String detailAddress, String teamName);
}
