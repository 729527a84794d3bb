/*
 * Carries only the status of an unbind request: errno and errmsg, with no payload and getters
 * only.
 */
package com.jalmetro.common.common.flight_trajectory.data;

/**
 * 解除飞行器绑定的结果
 */
public class IFlowMeterDeleteResultBean {
    private int errno;
    private String errmsg;

    public int getErrno() {
        return errno;
    }

    public String getErrmsg() {
        return errmsg;
    }
}
