/*
 * Holds the values used to set up the work-confirmation page: order area, work duration, address,
 * order type code, platform-order flag, task id, order number, and whether the bottom button is
 * shown. The single constructor sets every field, and each field also has a getter and setter, so
 * any value can be replaced after construction. Nothing is validated. It implements Serializable
 * and its fields are only primitives and Strings, so standard Java serialization carries the whole
 * state.
 */
package com.jalmetro.harvest.order.workconfirm.data.bean;

import java.io.Serializable;

/**
 * 初始化“作业确认”页面所需的参数的封装类
 */

public class WorkConfirmConstructionBean implements Serializable {

    /**
     * 订单类型
     */
    public final static int ORDER_TYPE_ORDER = 1; // 普通订单
    /**
     * These three codes are the only order types defined here. mOrderType is a plain int, though,
     * and neither the constructor nor setOrderType rejects other values.
     */
    public final static int ORDER_TYPE_TASK = 2; // 任务
    public final static int ORDER_TYPE_ALLIANCE = 3; // 联盟订单

    /** 订单面积 */
    private double mOrderArea;

    /** 作业时间 */
    private String mWorkDuration;

    /** 作业地址 */
    private String mOrderAddress;

    /** 订单类型 */
    private int mOrderType;

    /** 是否平台订单 */
    private boolean mIsPlatformOrder;

    /** 任务编号 */
    private String mTaskId;

    /** 订单编号 */
    private String mOrderNumber;

    /**
     * This flag does not use the m prefix, so its accessors are isShowBottomButton and
     * setShowBottomButton.
     */
    private boolean isShowBottomButton;

    public String getWorkDuration() {
        return mWorkDuration;
    }

    /**
     * The duration is stored as free text and never parsed, so its format is whatever the caller
     * supplies.
     */
    public void setWorkDuration(String mWorkDuration) {
        this.mWorkDuration = mWorkDuration;
    }

    public boolean isShowBottomButton() {
        return isShowBottomButton;
    }

    public void setShowBottomButton(boolean showBottomButton) {
        isShowBottomButton = showBottomButton;
    }

    /**
     * All arguments are positional. taskId and orderNumber are adjacent Strings and the two flags
     * are booleans, so a call that swaps any of them still compiles.
     */
    public WorkConfirmConstructionBean(double orderArea,String workDuration, String orderAddress, int orderType, boolean isPlatformOrder, String taskId, String orderNumber,boolean isShowBottomButton) {
        this.mOrderArea = orderArea;
        this.mWorkDuration = workDuration;
        this.mOrderAddress = orderAddress;
        this.mOrderType = orderType;
        this.mIsPlatformOrder = isPlatformOrder;
        this.mTaskId = taskId;
        this.mOrderNumber = orderNumber;
        this.isShowBottomButton = isShowBottomButton;
    }

    public double getOrderArea() {
        return mOrderArea;
    }

    /**
     * Any double is accepted, including zero, negative values and NaN.
     */
    public void setOrderArea(double orderArea) {
        mOrderArea = orderArea;
    }

    public String getOrderAddress() {
        return mOrderAddress;
    }

    public void setOrderAddress(String orderAddress) {
        mOrderAddress = orderAddress;
    }

    public int getOrderType() {
        return mOrderType;
    }

    public void setOrderType(int orderType) {
        mOrderType = orderType;
    }

    public boolean isPlatformOrder() {
        return mIsPlatformOrder;
    }

    public void setPlatformOrder(boolean platformOrder) {
        mIsPlatformOrder = platformOrder;
    }

    public String getTaskId() {
        return mTaskId;
    }

    public void setTaskId(String taskId) {
        mTaskId = taskId;
    }

    public String getOrderNumber() {
        return mOrderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        mOrderNumber = orderNumber;
    }
}
