/*
 * Describes the response of the progress query request: a status code, a message and a nested
 * DataBean with the same twelve values that ShowReportProgressBean.DataBean holds. The
 * repository's query callback receives it and treats errno 0 as success. On success it copies the
 * nested values one getter at a time into the display bean. A non-zero errno instead sends errmsg
 * and errno to the failure listener. Field names here carry no prefix, unlike the display bean.
 */
package com.jalmetro.harvest.management.showreportprogress.data;

/**
 *  用户填报数据网络请求的实体类
 * */
public class ShowReportProgressNetBean {

    /**
     * Zero marks success in the repository callback; any other value is passed on unchanged as the
     * failure code.
     */
    private int errno;
    /**
     * Read only when errno is non-zero, and then passed as is as the failure message.
     */
    private String errmsg;
    /**
     * May be null; on errno 0 with null data the repository reports nothing to the listener.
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

        private String orderNumber;
        private String note;
        private int carCount;
        private int peopleCount;
        private int planeCount;
        private String orderAddress;
        /**
         * The ordered area, which the presenter shows to one decimal inside the work order text,
         * separate from reportArea, which it shows as the worked area.
         */
        private double orderArea;
        private String cropName;
        /**
         * Seconds since the epoch as text, copied unchanged into the display bean and parsed only
         * there.
         */
        private String scheduleTime;
        private int taskId;
        private double reportArea;
        private int orderForm;

        public int getOrderForm() {
            return orderForm;
        }

        public void setOrderForm(int orderForm) {
            this.orderForm = orderForm;
        }

        public double getReportArea() {
            return reportArea;
        }

        public void setReportArea(double reportArea) {
            this.reportArea = reportArea;
        }

        /**
         * Takes car count before people count and address before order area, the reverse of the
         * display bean constructor.
         */
        public DataBean(String orderNumber, String note, int carCount, int peopleCount,
                        int planeCount, String orderAddress, double orderArea,
                        String cropName, String scheduleTime, int taskId,
                        double reportArea, int orderForm) {
            this.orderNumber = orderNumber;
            this.note = note;
            this.carCount = carCount;
            this.peopleCount = peopleCount;
            this.planeCount = planeCount;
            this.orderAddress = orderAddress;
            this.orderArea = orderArea;
            this.cropName = cropName;
            this.scheduleTime = scheduleTime;
            this.taskId = taskId;
            this.reportArea = reportArea;
            this.orderForm = orderForm;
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

        public String getScheduleTime() {
            return scheduleTime;
        }

        public void setScheduleTime(String scheduleTime) {
            this.scheduleTime = scheduleTime;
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

        public int getPlaneCount() {
            return planeCount;
        }

        public void setPlaneCount(int planeCount) {
            this.planeCount = planeCount;
        }

        public int getPeopleCount() {
            return peopleCount;
        }

        public void setPeopleCount(int peopleCount) {
            this.peopleCount = peopleCount;
        }

        public int getCarCount() {
            return carCount;
        }

        public void setCarCount(int carCount) {
            this.carCount = carCount;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }
    }
}
