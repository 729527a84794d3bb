/*
 * Contract for submitting a progress report asynchronously and cancelling the pending request,
 * with results delivered through the nested listener.
 */
package com.jalmetro.harvest.management.reportingprogress.data;

import android.support.annotation.NonNull;

public interface ICommitRepository {

    /**
     * 提交进展信息
     */
    Object commitValueData(@NonNull String orderNumber, @NonNull String workArea,
                         @NonNull String timestamp, @NonNull String planeCount,
                         @NonNull String carCount, String remark, @NonNull int orderType
            , String workTypeStr,@NonNull String peopleCount, @NonNull String orderArea
            , @NonNull String orderAddress, @NonNull String cropName,
                         boolean validateFLag, @NonNull commitValueListener listener);

    /**
     * 取消提交请求
     *
     * @param cookie 提交时返回的请求标识
     */
    void cancelCommitDeletion(Object cookie);

    /**
     * Callback for the outcome of one submission; CommitRepository answers each reply with a call
     * to one of these two methods.
     */
    interface commitValueListener {

        /**
         * 提交数据结果返回
         *
         * @param reportingProgressNetBean 进展信息的网络Bean
         */
        void commitSucceed(ReportingProgressNetBean reportingProgressNetBean);
        /**
         * Reports a failed submission with a numeric code and a message, which may be null.
         */
        void commitFailure(int errno, String errMessage);
    }
}
