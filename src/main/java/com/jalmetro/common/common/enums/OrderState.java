/*
 * Order states coded 1 to 4, each with a Chinese display name; getEnum converts a code to a
 * constant and getValue converts back.
 */
package com.jalmetro.common.common.enums;

public enum OrderState implements HasValue {
    /**
     * These codes differ from AuditState's: DISPATCHED is 1 here but 2 there, so values from the
     * two enums must not be mixed.
     */
    DISPATCHED(1),//待接单
    TO_SPRAY(2),//待作业
    ORDER_COMPLETE(3),//订单完成
    CANCELED(4);//订单取消


    private int mValue;
    private String mName;

    /**
     * A constant whose code has no case here would keep a null name.
     */
    OrderState(int id) {
        mValue = id;
        switch (mValue) {
            case 1:
                mName = "待接单";
                break;
            case 2:
                mName = "待作业";
                break;
            case 3:
                mName = "已完成";
                break;
            case 4:
                mName = "已取消";
                break;
        }
    }

    /**
     * Unknown codes such as 0 or 5 return null.
     */
    public static OrderState getEnum(int id) {
        OrderState result;
        switch (id) {
            case 1:
                result = DISPATCHED;
                break;
            case 2:
                result = TO_SPRAY;
                break;
            case 3:
                result = ORDER_COMPLETE;
                break;
            case 4:
                result = CANCELED;
                break;
            default:
                result = null;
                break;
        }

        return result;
    }

    @Override
    public int getValue() {
        return mValue;
    }

    public String getName() {
        return mName;
    }
}
