/*
 * Loads a team's joined orders from TeamMemberRepository and tells JoinOrderView what to display.
 * The constructor registers itself on the view via setPresenter, so creating the presenter is
 * enough to connect the two. Each load shows the loading indicator first, and every callback path
 * hides it before showing orders, the empty state or an error.
 */
package com.jalmetro.harvest.management.team.managent.joinorder.presenter;

import com.jalmetro.harvest.management.team.managent.data.TeamCallbacks;
import com.jalmetro.harvest.management.team.managent.data.bean.JoinOrderBean;
import com.jalmetro.harvest.management.team.managent.data.TeamMemberRepository;
import com.jalmetro.harvest.management.team.managent.joinorder.view.JoinOrderView;

import java.util.ArrayList;

public class JoinOrderPresenterImpl implements JoinOrderPresenter {

    private JoinOrderView view;
    private TeamMemberRepository dataSource;

    public JoinOrderPresenterImpl(JoinOrderView view, TeamMemberRepository dataSource) {
        this.view = view;
        this.dataSource = dataSource;
        // The view takes its presenter reference from this call, so the view has no presenter
        // until this constructor has run.
        view.setPresenter(this);
    }

    @Override
    public void loadJoinOrders(String teamId) {
        // Every callback branch below calls hideLoadingView, so the indicator shown here is always
        // dismissed, whatever the result.
        view.showLoading();
        dataSource.loadJoinOrders(teamId, new TeamCallbacks.JoinOrderListCallback() {
            @Override
            public void onSuccess(ArrayList<JoinOrderBean> data) {
                // A null list and an empty list both lead to the empty state, so showOrders only
                // ever receives at least one order.
                if (data == null || data.size() == 0) {
                    view.hideLoadingView();
                    view.showEmpty();
                    return;
                }
                view.hideLoadingView();
                view.showOrders(data);
            }

            @Override
            public void onError(int code, String desc) {
                view.hideLoadingView();
                view.showError(code, desc);
            }
        });
    }

    @Override
    public void start() {
        //空方法
    }

    @Override
    public void stop() {
        //空方法
    }

    @Override
    public void release() {
        //空方法
    }
}
