/*
 * Drives the join-alliance page by keeping a local copy of alliance digests in the same order as
 * the list the view shows, so positions from the view index straight into it. start either shows a
 * guide (non-boss users, split by personal role) or loads the applying list from the data source.
 * searchAlliance first scrolls to an already loaded match and only asks the data source when none
 * is found. applyToJoin marks the chosen row as under audit when the request succeeds. All results
 * come back through data source listeners, and release cancels any requests still pending.
 */
package com.jalmetro.harvest.alliance.join.presenter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.jalmetro.harvest.alliance.data.IAllianceDataSource;
import com.jalmetro.harvest.alliance.data.bean.AllianceDigestBean;
import com.jalmetro.harvest.alliance.join.view.AllianceJoinView;

import java.util.LinkedList;
import java.util.List;

public class AllianceJoinPresenter implements AllianceJoinContract{

    private AllianceJoinView view;
    private IAllianceDataSource dataSource;

    /**
     * Mirrors the view's rows: handleList replaces it wholesale when the view's list is replaced,
     * and handleAlliance prepends when the view prepends, so index i here is row i on screen.
     */
    private LinkedList<AllianceDigestBean> allianceList;
    private boolean isPersonal;

    public AllianceJoinPresenter(@NonNull IAllianceDataSource ds,
                                 @NonNull AllianceJoinView v) {
        dataSource = ds;
        view = v;

        allianceList = new LinkedList<>();
        // Registering with the view here is how the view gets its presenter reference; the view
        // holds no other path to this object.
        view.setPresenter(this);
    }

    @Override
    public void start() {
        if (!view.isBossRole()) {
            // isPersonal is set only on this branch and read by onCreateTeamClick; it stays
            // false until start takes this path.
            isPersonal = view.isPersonalRole();
            if (isPersonal) {
                view.showGuide(2403);
            } else {
                view.showGuide(2402);
            }
            return;
        }

        view.showLoading();
        // The search key comes from the view; the shown activity returns the account user id.
        dataSource.getAllApplyingAllianceList(view.getSearchKey(), new IAllianceDataSource.IAllianceDataListener() {
            @Override
            public void onSuccess(Object o) {
                List<AllianceDigestBean> digestBeen = (List<AllianceDigestBean>)o;
                handleList(digestBeen);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                view.hideLoading();
                view.showError(errorCode, msg);
            }

            private void handleList(List<AllianceDigestBean> digestBeen) {
                view.hideLoading();

                // Clearing before addAll keeps stale rows from shifting indexes, e.g. an old list
                // of 5 and a new list of 3 leaves exactly 3 entries.
                allianceList.clear();
                allianceList.addAll(digestBeen);
                view.showList(digestBeen);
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
    public void searchAlliance(@Nullable String id) {
        if (isEmptyInput(id)) {
            view.showError(2401, null);
            return;
        }

        // A local match by code costs no request; only an id not already in the list falls through
        // to the remote lookup.
        int index = findAllianceIndex(id);
        if (index > -1) {
            view.scrollToItem(index);
            return;
        }

        view.showLoading();
        dataSource.searchAllianceById(id, new IAllianceDataSource.IAllianceDataListener() {
            @Override
            public void onSuccess(Object o) {
                AllianceDigestBean item = (AllianceDigestBean) o;
                handleAlliance(item);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                view.hideLoading();
                view.showError(errorCode, msg);
            }

            private void handleAlliance(AllianceDigestBean item) {
                view.hideLoading();

                // A null result with a successful callback means nothing matched and is reported
                // with code 2406; a found item goes to the front of both the cache and the view.
                if (item != null) {
                    allianceList.addFirst(item);
                    view.addItem(item);
                } else {
                    view.showError(2406, null);
                }
            }
        });
    }

    @Override
    public void applyToJoin(String id, final int pos) {
        view.showLoading();
        dataSource.applyToJoinAlliance(id, new IAllianceDataSource.IAllianceDataListener() {
            @Override
            public void onSuccess(Object o) {
                String oId  = (String) o;
                handleApplied(oId);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                view.hideLoading();
                view.showError(errorCode, msg);
            }

            private void handleApplied(String oId) {
                view.hideLoading();

                // pos is the row position captured when the user clicked, so it relies on the
                // cache and the view staying aligned until the reply arrives.
                AllianceDigestBean item = allianceList.get(pos);
                item.setApplyState(AllianceDigestBean.APPLY_STATE_AUDIT);
                view.updateItem(pos, item);

                // The success notice is shown through showError with message code 2407.
                view.showError(2407, null);
            }
        });
    }

    @Override
    public void onCreateTeamClick() {
        if (isPersonal) {
            view.openAddTeam();
        } else {
            view.openTeamManagement();
        }
    }

    /**
     * Linear scan comparing the search id with each item's code; returns the first matching index,
     * e.g. a match at the third row gives 2, and -1 when nothing matches.
     */
    private int findAllianceIndex(@NonNull String allianceId) {
        if (allianceList == null || allianceList.isEmpty()) {
            return -1;
        }

        for (int i = 0; i < allianceList.size(); i++) {
            if (allianceId.equals(allianceList.get(i).getCode())) {
                return i;
            }
        }

        return -1;
    }

    private boolean isEmptyInput(String text) {
        // Only null or zero length counts as empty, so an input of spaces is still searched.
        return text == null || text.length() == 0;
    }

}
