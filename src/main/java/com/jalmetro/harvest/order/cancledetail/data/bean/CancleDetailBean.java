/*
 * Serializable view model holding the ordered list of cancellation progress entries, each with a
 * title, info text and a time. The repository builds it from the network bean and the activity
 * keeps it in saved state across recreation. @Keep protects both classes from being renamed or
 * removed by code shrinking.
 */
package com.jalmetro.harvest.order.cancledetail.data.bean;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;

@Keep
public class CancleDetailBean implements Serializable {

    /**
     * Stores the given list by reference. The adapter later displays this same list object.
     */
    public CancleDetailBean(ArrayList<CancleReasonInfo> cancleReasonInfos) {
        mCancleDetailProgressInfos = cancleReasonInfos;
    }

    private ArrayList<CancleReasonInfo> mCancleDetailProgressInfos;

    public ArrayList<CancleReasonInfo> getCancleDetailProgressInfos() {
        return mCancleDetailProgressInfos;
    }

    public void setCancleDetailProgressInfos(ArrayList<CancleReasonInfo> cancleDetailProgressInfos) {
        mCancleDetailProgressInfos = cancleDetailProgressInfos;
    }

    /**
     * One progress step. It must be Serializable because it is written out as part of the outer
     * bean's list.
     */
    @Keep
    public static class CancleReasonInfo implements Serializable {
        private String cancleProgressTitle;
        private String cancleProgressInfo;
        /**
         * Held in seconds; the adapter multiplies it by 1000 before formatting.
         */
        private long cancleProgressTime;

        public long getCancleProgressTime() {
            return cancleProgressTime;
        }

        public void setCancleProgressTime(long cancleProgressTime) {
            this.cancleProgressTime = cancleProgressTime;
        }

        public CancleReasonInfo(String cancleProgressTitle, String cancleProgressInfo, long cancleProgressTime) {
            this.cancleProgressTitle = cancleProgressTitle;
            this.cancleProgressInfo = cancleProgressInfo;
            this.cancleProgressTime = cancleProgressTime;
        }

        public String getCancleProgressInfo() {
            return cancleProgressInfo;
        }

        public void setCancleProgressInfo(String cancleProgressInfo) {
            this.cancleProgressInfo = cancleProgressInfo;
        }

        public String getCancleProgressTitle() {
            return cancleProgressTitle;
        }

        public void setCancleProgressTitle(String cancleProgressTitle) {
            this.cancleProgressTitle = cancleProgressTitle;
        }
    }
}
