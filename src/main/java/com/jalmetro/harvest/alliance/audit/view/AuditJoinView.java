/*
 * Contract the presenter uses to drive the join-audit screen: toggling loading, reporting errors,
 * pushing the full team list or one changed row, and supplying the alliance id.
 */
package com.jalmetro.harvest.alliance.audit.view;

import com.jalmetro.common.base.BaseView;
import com.jalmetro.harvest.alliance.audit.presenter.TeamAuditActions;
import com.jalmetro.harvest.alliance.data.bean.TeamDigestBean;

import java.util.List;

public interface AuditJoinView extends BaseView<TeamAuditActions> {

    void displayLoading();

    /**
     * position is the adapter row index that the agree or refuse callback handed to the presenter.
     */
    void updateTeam(int position, TeamDigestBean teamDigestBean);

    void showError(int code, String msg);

    void showTeamList(List<TeamDigestBean> list);

    void dismissLoading();

    String getAllianceId();
}
