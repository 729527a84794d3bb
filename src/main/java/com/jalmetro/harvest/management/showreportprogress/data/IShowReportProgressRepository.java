package com.jalmetro.harvest.management.showreportprogress.data;

/**
 * Each request method returns an opaque handle; pass it to cancelgetShowReportProgressDeletion to
 * cancel that request, whichever call produced it.
 */
public interface IShowReportProgressRepository {
    void cancelgetShowReportProgressDeletion(Object deletionRequest);
    /**
     *  请求获取用户填报进度
     *  @param scheduleId 日程Id
     * */
    Object getValueDataFromNet(String scheduleId, IShowReportProgressListener mShowReportProgressListener);

    /**
     * 删除详情页的进度
     * @param scheduleId 日程Id
     * */
    Object deleteDataToNet(String scheduleId, IShowReportProgressDeleteListener mShowReportProgressDeleteListener);

    /**
     * 更新用户填报进度
     * @param scheduleId 日程id
     * @param orderNumber 订单Id
     * @param orderForm 完成进度
     * @param taskId 任务Id
     * @param orderAddress 地址
     * @param cropName 作物
     * @param reportArea 作业亩数
     * */
    Object upDataReportProgress(String scheduleId, String orderNumber, String orderForm, String taskId, String orderAddress, String cropName, double reportArea,IShowReportProgressUpDataListener mShowReportProgressUpDataListener);

    /**
     *  获取用户填报进度结果监听
     *  */
    interface IShowReportProgressListener{
        void getShowReportProgressSucceed(ShowReportProgressBean reportProgressBean);

        /**
         * errorCode is the server errno, or the network failure reason when no response arrived.
         */
        void getShowReportProgressFailure(String errMsg,int errorCode);
    }

    /**
     *   删除用户填报进度结果监听
     * */
    interface IShowReportProgressDeleteListener{
        void getShowReportProgressDeleteSucceed();

        /**
         * errMsg can be null when the request failed at the network level.
         */
        void getShowReportProgressDeleteFailure(String errMsg,int errorCode);
    }

    /**
     * 更新用户填报进度数据结果监听
     * */
    interface IShowReportProgressUpDataListener{
        void getShowReportProgressUpDataSucceed();

        /**
         * errMsg can be null when the request failed at the network level.
         */
        void getShowReportProgressUpDataFailure(String errMsg,int errorCode);
    }

    interface UpDateSucceedListener{
        void upDateSucceedListener();
    }
}
