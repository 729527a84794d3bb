/*
 * Holds the cancel-reason reply: errno, errmsg and a list that pairs each reason's int id with its
 * text.
 */
package com.jalmetro.harvest.order.cancelorder.data.bean;

import java.util.List;

/**
 * Reasons a user may pick when cancelling an order.
 */
public class CancelReasonNetBean {

    private int errno;
    private String errmsg;
    /**
     * Null if the reply carries no list; nothing in this class fills it.
     */
    private List<DataEntity> data;

    public int getErrno() {
        return errno;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {

        private int id;
        private String value;

        public int getId() {
            return id;
        }

        public String getValue() {
            return value;
        }
    }
}
