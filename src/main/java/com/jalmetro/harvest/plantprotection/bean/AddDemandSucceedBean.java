/*
 * Reply to a demand request: errorCode 0 means success, and otherwise info holds the message to
 * show.
 */
package com.jalmetro.harvest.plantprotection.bean;

/**
 * 发布/修改/取消需求的返回
 */
public class AddDemandSucceedBean {

    private int errorCode;
    private String info;

    public int getErrorCode() {
        return errorCode;
    }

    public String getInfo() {
        return info;
    }
}
