/*
 * Models the reply telling whether a reservation or deletion may go ahead. errno and errmsg carry
 * the status; data names the blocking order.
 */
package com.jalmetro.harvest.reservation.data.bean;

import android.support.annotation.Keep;

/**
 * Keeps the class and its field names through code shrinking, so reflection-based parsing still
 * finds the reply keys.
 */
@Keep
public class IsCanReserveNetBean {

    private int errno;
    private String errmsg;
    private DataEntity data;

    public int getErrno() {
        return errno;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public DataEntity getData() {
        return data;
    }

    /**
     * The unfinished order that blocks the reservation or the deletion.
     */
    @Keep
    public static class DataEntity {

        /**
         * Read together with unionId to identify the blocking order; data may be null when nothing
         * blocks.
         */
        private String orderNumber;
        private String unionId;

        public String getOrderNumber() {
            return orderNumber;
        }

        public String getUnionId() {
            return unionId;
        }
    }
}
