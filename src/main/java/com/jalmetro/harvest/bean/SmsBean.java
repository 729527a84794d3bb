/*
 * Holds one SMS as a sender address and a message snippet, both settable.
 */
package com.jalmetro.harvest.bean;

/**
 * 一条收到的短信：发件号码和内容
 */
public class SmsBean {

    private String address;
    /**
     * A snake case name; the getter and setter keep the underscore.
     */
    private String msg_snippet;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getMsg_snippet() {
        return msg_snippet;
    }

    public void setMsg_snippet(String msg_snippet) {
        this.msg_snippet = msg_snippet;
    }
}
