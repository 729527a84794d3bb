/*
 * Posts a date range to a fixed HTTP endpoint and turns the reply into the two display objects
 * that BigMapRepository promises. loadUavLocations checks its arguments, stores the caller's
 * callback in a field and starts the request. The responseListener field later reads that same
 * field, so a second call made before the first reply arrives sends the first reply to the newer
 * callback. handleResponse maps each reply to exactly one callback: an error for a non-zero errno
 * or missing data, otherwise a copied drone list plus the totals.
 */
package com.jalmetro.common.common.bigmap.data;

import com.jalmetro.common.common.bigmap.data.bean.BigMapAmountBean;
import com.jalmetro.common.common.bigmap.data.bean.BigMapUAVBean;
import com.jalmetro.common.common.bigmap.data.bean.BigMapUAVNetBean;
import com.jalmetro.common.common.network.request.BaseTransRequest;
import com.jalmetro.common.common.network.request.RequestCallbacks;
import com.jalmetro.common.common.utils.StringUtils;

import okhttp3.FormBody;
import okhttp3.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取机队数据实现类
 */

public class BigMapRepositoryImpl implements BigMapRepository {

    private BigMapLoadCallback callback;

    @Override
    public void loadUavLocations(String userIds,String startDate, String endDate, BigMapLoadCallback callback) {
        // Arguments are rejected up front with a NullPointerException when StringUtils.anyEmpty
        // flags any of the three strings or the callback is null, so no request is built for them.
        if(StringUtils.anyEmpty(userIds,startDate, endDate) || callback == null){
            throw new NullPointerException("parameter is not null");
        }
        this.callback = callback;
        // The form body carries the two dates under the keys startDate and endDate.
        FormBody params = new FormBody.Builder()
                .add("startDate", startDate)
                .add("endDate", endDate)
                .build();
        BaseTransRequest<BigMapUAVNetBean, BigMapUAVNetBean> transRequest = new BaseTransRequest<BigMapUAVNetBean, BigMapUAVNetBean>("http://api.cropsync.example/flowcounter_web/big_map/get_team_auv_info_location", new Object(), responseListener, false, BigMapUAVNetBean.class, BigMapUAVNetBean.class);
        transRequest.performNetwork(1, params);

    }

    RequestCallbacks.ResponseCallback responseListener = new RequestCallbacks.ResponseCallback<BigMapUAVNetBean>() {
        @Override
        public void onResponse(BigMapUAVNetBean netBean, boolean fromCache) {
            handleResponse(netBean, fromCache);
        }

        /**
         *  业务异常(无数据)
         * @param errCode 错误码
         * @param request 失败的请求
         */
        @Override
        public void onFailure(int errCode, Request request) {
            // Transport-level failures pass their code through with an empty message.
            callback.onError(errCode,"");
        }

        // Null data takes priority over errno, so errno 0 or errno 100002 with no data both report
        // code 13. Any other non-zero errno is reported as itself. The success branch below needs
        // errno 0 and data present, so each reply reaches exactly one callback method.
        public void handleResponse(BigMapUAVNetBean netBean , boolean fromCache){
            //数据异常
            if (netBean.getErrno() == 13||netBean.getData()==null) {
                callback.onError(13,"");
            }
            else if(netBean.getErrno() == 100002){
                callback.onError(100002,"");

            }else if(netBean.getErrno() == 100001){
                callback.onError(100001,"");
            }else if(netBean.getErrno() != 0){
                callback.onError(netBean.getErrno(),"");
            }
            if (netBean.getErrno() == 0 && netBean.getData() != null) {
                BigMapAmountBean bigMapAmountBean = new BigMapAmountBean();
                List<BigMapUAVBean> bigMapUAVBean = new ArrayList<>();

                bigMapAmountBean.setAllArea(netBean.getData().getAllArea());
                bigMapAmountBean.setFreeUavNum(netBean.getData().getFreeUAVNum());
                bigMapAmountBean.setUnFlowNum(netBean.getData().getUnFlowNum());
                bigMapAmountBean.setWorkingUavNum(netBean.getData().getWorkingUAVNum());

                // Each network list item is copied field by field; waitTime is not among the
                // copied fields, so it stays null in the resulting beans.
                for(BigMapUAVNetBean.DataBean.ListBean uav:netBean.getData().getList()){
                    BigMapUAVBean uavBean =  new BigMapUAVBean();
                    uavBean.setDate(uav.getDate());
                    uavBean.setDrugAmount(uav.getDrugAmount());
                    uavBean.setDrugAmountMu(uav.getDrugAmountMu());
                    uavBean.setDrugArea(uav.getDrugArea());
                    uavBean.setDuringTime(uav.getDuringTime());
                    uavBean.setFlyTimes(uav.getFlyTimes());
                    uavBean.setModuleId(uav.getModuleId());
                    uavBean.setName(uav.getName());
                    uavBean.setPolygonArea(uav.getPolygonArea());
                    uavBean.setPositionX(uav.getPositionX());
                    uavBean.setPositionY(uav.getPositionY());
                    uavBean.setSpeed(uav.getSpeed());
                    bigMapUAVBean.add(uavBean);
                }
                callback.onSuccess(bigMapUAVBean, bigMapAmountBean);
            }
        }
    };
}
