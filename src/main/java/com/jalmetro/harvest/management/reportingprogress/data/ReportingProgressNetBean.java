package com.jalmetro.harvest.management.reportingprogress.data;

/**
 * Server reply to a progress report: errno 0 means it was stored, errmsg tells why otherwise.
 */
public class ReportingProgressNetBean {

    private int errno;
    private String errmsg;

    public int getErrno() {
        return errno;
    }

    public String getErrmsg() {
        return errmsg;
    }
}
