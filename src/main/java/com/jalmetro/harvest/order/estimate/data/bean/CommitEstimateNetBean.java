package com.jalmetro.harvest.order.estimate.data.bean;

/**
 * Result of a submitted form: errno 0 on success, else errno and the server's message.
 */
public class CommitEstimateNetBean {

    private int errno;
    private String errmsg;

    public int getErrno() {
        return errno;
    }

    public String getErrmsg() {
        return errmsg;
    }
}
