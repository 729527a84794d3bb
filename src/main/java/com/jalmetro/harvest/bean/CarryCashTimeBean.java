/*
 * Models the withdrawal time query: errorCode, info and datas.withdrawalTime, read through getters
 * only.
 */
package com.jalmetro.harvest.bean;

/**
 * 提现时间查询返回值: datas.withdrawalTime is empty when withdrawal is open now.
 */
public class CarryCashTimeBean {

    private DatasBean datas;
    private int errorCode;
    private String info;

    public DatasBean getDatas() {
        return datas;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getInfo() {
        return info;
    }

    public static class DatasBean {

        /**
         * Kept as text and not parsed into a time here.
         */
        private String withdrawalTime;

        public String getWithdrawalTime() {
            return withdrawalTime;
        }
    }
}
