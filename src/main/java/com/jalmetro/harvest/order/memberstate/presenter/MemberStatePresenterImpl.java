/*
 * Connects the member-state view to the repository. loadMemberState shows loading and starts a
 * fetch; its callback hides loading before showing the member, the timeline or an error. The
 * constructor registers the presenter with the view, and release cancels every request the
 * repository has started.
 */
package com.jalmetro.harvest.order.memberstate.presenter;

import com.jalmetro.harvest.order.memberstate.data.MemberStateDataSource;
import com.jalmetro.harvest.order.memberstate.data.MemberStateRepository;
import com.jalmetro.harvest.order.memberstate.data.bean.MemberStateBean;
import com.jalmetro.harvest.order.memberstate.view.MemberStateView;

import java.util.ArrayList;

/**
 * Presenter层
 */
public class MemberStatePresenterImpl implements MemberStatePresenter {

  private MemberStateView  view;
  private MemberStateRepository repository;

  public MemberStatePresenterImpl(MemberStateView view, MemberStateRepository repository) {
    this.view = view;
    this.repository = repository;
    // Registering here means the view must already exist when this presenter is built.
    view.setPresenter(this);
  }

  @Override public void start() {

  }

  @Override public void stop() {

  }

  @Override public void release() {
    repository.cancelRequests();
  }

  @Override public void loadMemberState(String teamId, String orderNumber,
      boolean selfOperatingOrder, int workType, String msgType) {
    view.showLoading();
    repository.fetchMemberState(teamId, orderNumber, selfOperatingOrder, workType, msgType,
        new MemberStateDataSource.Callback() {
          @Override public void onSuccess(MemberStateBean memberStateBean) {
            //隐藏loading
            view.onLoadFinished();

            // A null bean, which comes from a reply without data, closes the view instead of
            // showing anything.
            if (memberStateBean != null){
              view.showMemberInfo(memberStateBean);

              ArrayList<MemberStateBean.MemberStateListBean> list = memberStateBean.getMemberStateList();
              // showNoDataText runs in both branches; only the choice between the empty-view
              // update and the list display depends on whether entries exist.
              if (list == null || list.size() == 0){
                view.updateEmptyView();
                view.showNoDataText(memberStateBean);
              } else {
                view.showStateList(list);
                view.showNoDataText(memberStateBean);
              }

            } else {
              view.closeView();
            }
          }

          @Override public void onError(int errorCode, String error) {
            view.showError(errorCode,error);
            view.onLoadFinished();
            // Only this one code closes the view; every other code, including transport codes 100
            // to 102 from the repository, just shows the error.
            if (errorCode == 105002){
              view.closeView();
            }
          }
        });
  }
}
