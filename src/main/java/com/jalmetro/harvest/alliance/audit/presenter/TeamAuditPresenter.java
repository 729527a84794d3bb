/*
 * Presenter that loads the teams waiting for audit in the view's alliance and applies agree and
 * refuse decisions to them. The loaded list is copied into teams, and agree and refuse use the
 * position argument to find the matching team in that copy, set its apply state and ask the view
 * to redraw that row. Every action shows loading first and dismisses it on both success and
 * failure, and failures go to view.showError. release cancels all network requests of the data
 * source.
 */
package com.jalmetro.harvest.alliance.audit.presenter;

import com.jalmetro.harvest.alliance.audit.view.AuditJoinView;
import com.jalmetro.harvest.alliance.data.IAllianceDataSource;
import com.jalmetro.harvest.alliance.data.bean.TeamDigestBean;

import java.util.LinkedList;
import java.util.List;

public class TeamAuditPresenter implements TeamAuditActions{

    private IAllianceDataSource dataSource;

    private AuditJoinView view;

    /**
     * Mirror of the list shown on screen; positions passed to agreeJoin and refuseJoin index into
     * it.
     */
    private LinkedList<TeamDigestBean> teams;

    /**
     * Registers itself with the view, so the view can reach this presenter as soon as the
     * presenter is constructed.
     */
    public TeamAuditPresenter(AuditJoinView view
            , IAllianceDataSource dataSource) {
        this.view = view;
        this.dataSource = dataSource;
        this.view.setPresenter(this);
        teams = new LinkedList<>();
    }

    @Override
    public void start() {
        view.displayLoading();
        dataSource.getAllToAuditTeam(view.getAllianceId(), new IAllianceDataSource.IAllianceDataListener() {
            @Override
            public void onSuccess(Object response) {
                // The response is used as a list of TeamDigestBean without any check.
                onTeamsLoaded((List) response);
            }

            @Override
            public void onFail(int errno, String msg) {
                view.dismissLoading();
                view.showError(errno, msg);
            }

            void onTeamsLoaded(List<TeamDigestBean> response) {
                view.dismissLoading();
                // Clearing before adding keeps positions in teams aligned with the list the view
                // is given.
                teams.clear();
                teams.addAll(response);
                view.showTeamList(response);
            }
        });
    }

    @Override
    public void stop() {
    }

    @Override
    public void release() {
        dataSource.cancelAllNetRequest();
    }

    @Override
    public void agreeJoin(String teamId, final int position) {
        view.displayLoading();
        dataSource.agreeTeamJoinAlliance(view.getAllianceId(), teamId, new IAllianceDataSource.IAllianceDataListener() {
            @Override
            public void onSuccess(Object response) {
                // The returned string is not used; success alone marks the team as agreed.
                onJoinHandled((String) response);
            }

            @Override
            public void onFail(int errno, String msg) {
                view.dismissLoading();
                view.showError(errno, msg);
            }

            void onJoinHandled(String response) {
                view.dismissLoading();
                // Assumes that position still refers to the same team as when the list was last
                // loaded by start.
                TeamDigestBean team = teams.get(position);
                team.setTeamApplyState(TeamDigestBean.APPLY_STATE_AGREE);
                view.updateTeam(position, team);
            }
        });
    }

    @Override
    public void refuseJoin(String teamId, final int position) {
        view.displayLoading();
        dataSource.refuseTeamJoinAlliance(view.getAllianceId(), teamId, new IAllianceDataSource.IAllianceDataListener() {
            @Override
            public void onSuccess(Object response) {
                // As in agreeJoin, only success matters; the response string is ignored.
                onJoinHandled((String) response);
            }

            @Override
            public void onFail(int errno, String msg) {
                view.dismissLoading();
                view.showError(errno, msg);
            }

            void onJoinHandled(String response) {
                view.dismissLoading();
                TeamDigestBean team = teams.get(position);
                // Marks the team as refused in the local copy and redraws only that row, without
                // reloading the list.
                team.setTeamApplyState(TeamDigestBean.APPLY_STATE_DISAGREE);
                view.updateTeam(position, team);
            }
        });
    }
}
