/*
 * Wraps a day-report progress response: an error number, an error message and a list of DataBean
 * entries. Each entry carries the same values as DayReportProgressDataBean under names without the
 * m prefix. Every class here has only an implicit no-argument constructor, getters and setters, so
 * an instance is filled one field at a time. No code here interprets errno or checks the list.
 */
package com.jalmetro.harvest.management.dayreport.data;

import java.util.List;

public class DayReportProgressDataNetBean {

    private int errno;
    private String errmsg;
    /**
     * Stays null until setData is called, so callers must check it before iterating.
     */
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static, so entries can be created without an enclosing response object. The fields start at
     * zero or null until their setters run.
     */
    public static class DataBean {

        private String flyUserId;
        private String orderNumber;
        /**
         * taskId and scheduleId are ints, while flyUserId and orderNumber are strings, matching
         * the types in DayReportProgressDataBean.
         */
        private int taskId;
        private String reportDate;
        private String cropName;
        private double orderArea;
        private String orderAddress;
        private double reportArea;
        private int flag;
        private String flyUserName;
        private int scheduleId;

        public int getScheduleId() {
            return scheduleId;
        }

        public void setScheduleId(int scheduleId) {
            this.scheduleId = scheduleId;
        }

        public String getFlyUserId() {
            return flyUserId;
        }

        public void setFlyUserId(String flyUserId) {
            this.flyUserId = flyUserId;
        }

        public String getFlyUserName() {
            return flyUserName;
        }

        public void setFlyUserName(String flyUserName) {
            this.flyUserName = flyUserName;
        }

        public String getOrderNumber() {
            return orderNumber;
        }

        public void setOrderNumber(String orderNumber) {
            this.orderNumber = orderNumber;
        }

        public int getTaskId() {
            return taskId;
        }

        public void setTaskId(int taskId) {
            this.taskId = taskId;
        }

        public String getReportDate() {
            return reportDate;
        }

        public void setReportDate(String reportDate) {
            this.reportDate = reportDate;
        }

        public String getCropName() {
            return cropName;
        }

        public void setCropName(String cropName) {
            this.cropName = cropName;
        }

        public double getOrderArea() {
            return orderArea;
        }

        public void setOrderArea(double orderArea) {
            this.orderArea = orderArea;
        }

        public String getOrderAddress() {
            return orderAddress;
        }

        public void setOrderAddress(String orderAddress) {
            this.orderAddress = orderAddress;
        }

        public double getReportArea() {
            return reportArea;
        }

        public void setReportArea(double reportArea) {
            this.reportArea = reportArea;
        }

        public int getFlag() {
            return flag;
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }
    }
}
