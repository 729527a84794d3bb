/*
 * Fetches one member's state for an order over the network and turns the reply into callbacks.
 * Each fetch tags its request with a random id kept in a list, so cancelRequests can later cancel
 * every request this repository has started. Server replies with error code 0 are converted to a
 * display bean. Other server codes and transport failures reach the caller through onError.
 */
package com.jalmetro.harvest.order.memberstate.data;

import okhttp3.Request;

import com.jalmetro.common.common.network.request.RequestCallbacks;
import com.jalmetro.harvest.api.NetWorkActions;
import com.jalmetro.harvest.order.memberstate.data.bean.MemberStateBean;
import com.jalmetro.harvest.order.memberstate.data.bean.MemberStateConverter;
import com.jalmetro.harvest.order.memberstate.data.bean.MemberStateInfoNetBean;

import java.util.ArrayList;

/**
 * Model层
 */
public class MemberStateRepository implements MemberStateDataSource {

  /**
   * Ids of the requests started by fetchMemberState; cancelRequests goes over every id added here.
   */
  private ArrayList<Double> requestIds;

  public MemberStateRepository() {
    requestIds = new ArrayList<>();
  }

  public void fetchMemberState(String teamId, String orderNumber, boolean selfOperatingOrder,
      int workType, String msgType, final Callback callback) {

    double requestId = Math.random();
    requestIds.add(requestId);

    NetWorkActions.getInstance()
        .getMemberState(teamId, orderNumber, selfOperatingOrder, workType, msgType,
            new RequestCallbacks.ResponseCallback() {
              @Override public void onResponse(Object data, boolean isHintCache) {
                handleResponse((MemberStateInfoNetBean) data, isHintCache);
              }

              public void handleResponse(MemberStateInfoNetBean netInfo, boolean isHintCache) {
                //请求成功
                if (netInfo.getErrCode() == 0) {
                  MemberStateBean memberStateBean =
                      MemberStateConverter.memberStateNetToMemberStateBean(netInfo);
                  // The converter returns null when the reply has no data object, and that null is
                  // passed on to onSuccess as is.
                  callback.onSuccess(memberStateBean);
                } else {
                  callback.onError(netInfo.getErrCode(), netInfo.getMessage());
                }
              }

              @Override public void onFailure(int failType, Request error) {
                // Transport failures carry no message: failType 0 becomes code 101, 1 or 2 become
                // 100, and any other type becomes 102.
                if (failType == 0) {
                  callback.onError(101, null);
                } else if (failType == 1
                    || failType == 2) {
                  callback.onError(100,null);
                } else {
                  callback.onError(102,null);
                }
              }
            },requestId);
  }

  public void cancelRequests(){
    for (double requestId : requestIds){
      NetWorkActions.cancelRequest(requestId);
    }
  }
}
