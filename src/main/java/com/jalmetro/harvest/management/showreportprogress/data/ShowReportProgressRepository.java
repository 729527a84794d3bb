/*
 * Sends the three progress requests (query, delete and update) through the shared NetWorkActions
 * singleton and turns their responses into calls on the caller's listener. Each request method
 * throws on empty required strings, stores the given listener in a field, and starts the request
 * with one of three fixed callback objects. It then returns a fresh Object that tags the request
 * so it can be cancelled later. The callbacks read the stored listener fields when the response
 * arrives, so one repository instance tracks only the latest listener for each kind of request.
 */
package com.jalmetro.harvest.management.showreportprogress.data;

import okhttp3.Request;

import com.jalmetro.common.common.network.request.RequestCallbacks;
import com.jalmetro.harvest.api.NetWorkActions;
import com.jalmetro.harvest.management.reportingprogress.data.ReportingProgressBean;

public class ShowReportProgressRepository implements IShowReportProgressRepository{

    @Override
    public void cancelgetShowReportProgressDeletion(Object deletionRequest) {
        // Accepts a token from any of the three request methods, not only from deletion; a null
        // token is ignored.
        if(deletionRequest != null) {
            NetWorkActions.cancelRequest(deletionRequest);
        }
    }

    private  static final String NET_TAG = "ShowReportProgressRepository";

    /**
     * Replaced on every query call, so a response to an earlier query is delivered to whichever
     * listener was stored last.
     */
    private IShowReportProgressListener mShowReportProgressListener = null;
    private IShowReportProgressDeleteListener mShowReportProgressDeleteListener = null;
    private IShowReportProgressUpDataListener mShowReportProgressUpDataListener = null;

    @Override
    public Object getValueDataFromNet(String scheduleId, IShowReportProgressListener mShowReportProgressListener) {
        if ("".equals(scheduleId) || scheduleId == null) {
            throw new RuntimeException("parameter is not null");
        } else {
            // A new Object for each call gives each request its own cancellation tag, and that
            // same instance is returned to the caller.
            Object request = new Object();
            // Stored before the request starts, so the callback sees this listener even if the
            // response arrives at once.
            this.mShowReportProgressListener = mShowReportProgressListener;
            NetWorkActions.getInstance().getShowReportProgress(scheduleId, mGetDetailListener,request);
            return request;
        }
    }

    @Override
    public Object deleteDataToNet(String scheduleId, IShowReportProgressDeleteListener mShowReportProgressDeleteListener) {
        if ("".equals(scheduleId) || scheduleId == null) {
            throw new RuntimeException("parameter is not null");
        } else {
            this.mShowReportProgressDeleteListener = mShowReportProgressDeleteListener;
            Object request = new Object();
            NetWorkActions.getInstance().deleteSchedule(scheduleId, mDeleteDetailListener, request);
            return request;
        }
    }

    @Override
    public Object upDataReportProgress(String scheduleId, String orderNumber, String orderForm, String taskId, String orderAddress, String cropName, double reportArea, IShowReportProgressUpDataListener mShowReportProgressUpDataListener) {
        // orderNumber is checked before scheduleId, so with both empty the orderNumber message is
        // thrown; taskId is not checked here and reportArea is passed through as given.
        if ("".equals(orderNumber) || orderNumber == null) {
            throw new RuntimeException("orderNumber is not null");
        }
        if ("".equals(scheduleId) || scheduleId == null) {
            throw new RuntimeException("scheduleId is not null");
        }
        if ("".equals(orderForm) || orderForm == null) {
            throw new RuntimeException("orderForm is not null");
        }
        if ("".equals(orderAddress) || orderAddress == null) {
            throw new RuntimeException("orderAddress is not null");
        }
        if ("".equals(cropName) || cropName == null) {
            throw new RuntimeException("cropName is not null");
        }else{
            Object request = new Object();
            this.mShowReportProgressUpDataListener = mShowReportProgressUpDataListener;
            NetWorkActions.getInstance().updateReportProgress(scheduleId,orderNumber,orderForm,taskId,orderAddress,cropName,reportArea,mUpDateDetailListener,request);
            return request;
        }
    }

    /**
     * Errno 0 with data builds and delivers the display bean; errno 0 with null data or with no
     * listener reports nothing at all.
     */
    private RequestCallbacks.ResponseCallback<ShowReportProgressNetBean> mGetDetailListener = new RequestCallbacks.ResponseCallback<ShowReportProgressNetBean>() {
        @Override
        public void onResponse(ShowReportProgressNetBean response, boolean fromCache) {
            if(response.getErrno() == 0){
                if (mShowReportProgressListener != null && response.getData() != null) {
                    ShowReportProgressNetBean.DataBean dataBean = response.getData();
                    // Copies each value by getter, so the two constructors' different parameter
                    // orders do not swap people and car counts or area and address.
                    ShowReportProgressBean.DataBean reportProgressNetBean = new  ShowReportProgressBean.DataBean(dataBean.getOrderNumber(),dataBean.getNote(),dataBean.getPeopleCount(), dataBean.getCarCount(),dataBean.getPlaneCount(),dataBean.getOrderArea(),dataBean.getOrderAddress(),dataBean.getCropName(),dataBean.getScheduleTime(),dataBean.getTaskId(),dataBean.getReportArea(),dataBean.getOrderForm());
                    mShowReportProgressListener.getShowReportProgressSucceed(new ShowReportProgressBean(reportProgressNetBean));
                    }
            }else {
                mShowReportProgressListener.getShowReportProgressFailure(response.getErrmsg(),response.getErrno());
            }
        }

        @Override
        public void onFailure(int reason, Request error) {
            if(mShowReportProgressListener != null){
                // A transport failure uses a fixed network-error message and passes the callback's
                // reason value as the error code.
                mShowReportProgressListener.getShowReportProgressFailure("网络异常,请检查网络", reason);
            }
        }
    };

    /**
     * Delete and update both parse the response as ReportingProgressBean and use only its errno
     * and errmsg.
     */
    private RequestCallbacks.ResponseCallback<ReportingProgressBean> mDeleteDetailListener = new RequestCallbacks.ResponseCallback<ReportingProgressBean>() {
        @Override
        public void onResponse(ReportingProgressBean response, boolean fromCache) {
            if(response.getErrno() == 0){
                if(mShowReportProgressDeleteListener != null){
                    mShowReportProgressDeleteListener.getShowReportProgressDeleteSucceed();
                }
            }else {
                mShowReportProgressDeleteListener.getShowReportProgressDeleteFailure(response.getErrmsg(),response.getErrno());
            }
        }

        @Override
        public void onFailure(int reason, Request error) {
            if(mShowReportProgressDeleteListener != null){
                // A transport failure gives a null message together with the reason code.
                mShowReportProgressDeleteListener.getShowReportProgressDeleteFailure(null,reason);
            }
        }
    };

        /**
         * Same success and failure handling as the delete callback, routed to the update listener.
         */
        private RequestCallbacks.ResponseCallback<ReportingProgressBean> mUpDateDetailListener = new RequestCallbacks.ResponseCallback<ReportingProgressBean>() {
        @Override
        public void onResponse(ReportingProgressBean response, boolean fromCache) {
            if(response.getErrno() == 0){
                if(mShowReportProgressUpDataListener != null){
                    mShowReportProgressUpDataListener.getShowReportProgressUpDataSucceed();
                }
            }else {
                mShowReportProgressUpDataListener.getShowReportProgressUpDataFailure(response.getErrmsg(),response.getErrno());
            }
        }

        @Override
        public void onFailure(int reason, Request error) {
            if(mShowReportProgressUpDataListener != null){
                mShowReportProgressUpDataListener.getShowReportProgressUpDataFailure(null,reason);
            }
        }
    };
}
