/*
 * Gson model of the reservation day list that CalendarMultiplePickerActivity loads: errno and info
 * carry the result code and message, and each DayData gives one day's time, busy flag and order
 * number. @Keep stops code shrinking from renaming the classes and fields that Gson matches by
 * name.
 */
package com.jalmetro.harvest.order.reservation;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/********************************************
 * 功能说明:
 * 预约日期列表
 ********************************************/
@Keep
public class ReservationDayNetBean {

    /**
     * Read from errorCode or errno; the picker treats 0 as success and otherwise shows info or a
     * message for the code.
     */
    @SerializedName(value = "errorCode", alternate = "errno")
    private int errno;
    @SerializedName(value = "info", alternate = "errmsg")
    private String info;
    @SerializedName(value = "data")
    private List<DayData> dataList;

    public int getErrno() {
        return errno;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public List<DayData> getDataList() {
        return dataList;
    }

    public void setDataList(List<DayData> dataList) {
        this.dataList = dataList;
    }

    @Keep
    public class DayData {
        /**
         * Epoch seconds as text. isBusy 1 marks a busy day; the "number" key is read as
         * orderNumber.
         */
        private String time;
        /**
         * The picker compares this with 1; any other value is shown as a free day.
         */
        private int isBusy;
        @SerializedName(value = "number")
        private long orderNumber;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public int getIsBusy() {
            return isBusy;
        }

        public void setIsBusy(int isBusy) {
            this.isBusy = isBusy;
        }

        public long getOrderNumber() {
            return orderNumber;
        }
    }
}
