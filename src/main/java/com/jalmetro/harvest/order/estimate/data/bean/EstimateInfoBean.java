/*
 * Gson model for the rating-options reply. It carries an error number, a message, and a list of
 * star levels, and each star holds its selectable marks. The JSON keys come from @SerializedName.
 */
package com.jalmetro.harvest.order.estimate.data.bean;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class EstimateInfoBean {

    /**
     * errno 0 means success to EstimateRepository; any other value routes errMsg to onError.
     */
    @SerializedName("errmsg")
    private String errMsg;
    @SerializedName("errno")
    private int errno;
    @SerializedName("data")
    private List<Star> data;

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public int getErrno() {
        return errno;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public List<Star> getData() {
        return data;
    }

    public void setData(List<Star> data) {
        this.data = data;
    }

    /**
     * One rating level; starId is what the activity submits, and starName becomes the heading text
     * when the star is tapped.
     */
    public static class Star {

        @SerializedName("starId")
        private int starId;
        @SerializedName("starName")
        private String starName;
        @SerializedName("markList")
        private List<Mark> markList;

        private boolean selected;

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public int getStarId() {
            return starId;
        }

        public String getStarName() {
            return starName;
        }

        /**
         * The activity passes this list straight to MarkAdapter, so toggled selections are stored
         * here.
         */
        public List<Mark> getMarkList() {
            return markList;
        }

        /**
         * One selectable tag under a star; markName is both displayed and submitted.
         */
        public static class Mark {

            @SerializedName("markId")
            private int markId;
            @SerializedName("markName")
            private String markName;

            /**
             * Flipped by MarkAdapter on each tap and read by getSelectedMarkNames. It stays on
             * this object, so the marks keep their state when another star is shown and then this
             * one again.
             */
            private boolean selected;

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }

            public int getMarkId() {
                return markId;
            }

            public String getMarkName() {
                return markName;
            }
        }
    }
}
