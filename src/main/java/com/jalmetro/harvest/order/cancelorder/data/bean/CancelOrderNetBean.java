/*
 * Holds a cancel-order reply of errno and errmsg, both read-only with no setters.
 */
package com.jalmetro.harvest.order.cancelorder.data.bean;

public class CancelOrderNetBean {

    private int errno;
    private String errmsg;

    public int getErrno() {
        return errno;
    }

    public String getErrmsg() {
        return errmsg;
    }
}
