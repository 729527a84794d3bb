/*
 * Holds an order's report-flag reply with errno, errmsg and a data object of three int flags; the
 * outer fields have setters, while the flags are read-only.
 */
package com.jalmetro.harvest.order.bean;

/**
 * Report flags of an order: whether progress can be uploaded, work assistance shown, and the
 * crop/drug confirmation done.
 */
public class OrderReportNetBean {

    private int errno;
    private String errmsg;
    /**
     * Null when the reply has no data object, so check it before reading the flags.
     */
    private DataBean data;

    public int getErrno() {
        return errno;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * The flags are ints rather than booleans, and one missing from the reply stays 0.
         */
        private int canSchedule;
        private int isShowSchedule;
        private int confirmation;

        public int getCanSchedule() {
            return canSchedule;
        }

        public int getIsShowSchedule() {
            return isShowSchedule;
        }

        public int getConfirmation() {
            return confirmation;
        }
    }
}
