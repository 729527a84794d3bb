package com.jalmetro.harvest.management.team.managent.data.bean;

/**
 * Reply to a change of a member's check-UAV authority. errorCode 0 means it was changed.
 */
public class AllowCheckUvaBean {

    private int errorCode;
    private String info;

    public int getErrorCode() {
        return errorCode;
    }

    public String getInfo() {
        return info;
    }
}
