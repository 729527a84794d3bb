/*
 * Holds a withdrawal result: an error code, an info text and a datas payload carrying a single
 * withdrawalid String.
 */
package com.jalmetro.harvest.bean;

public class WithdrawalBean {

    private DatasEntity datas;
    private int errorCode;
    private String info;

    public void setDatas(DatasEntity datas) {
        this.datas = datas;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public DatasEntity getDatas() {
        return datas;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getInfo() {
        return info;
    }

    /**
     * A non-static inner class; withdrawalid stays null until setWithdrawalid is called.
     */
    public class DatasEntity {

        private String withdrawalid;

        public void setWithdrawalid(String withdrawalid) {
            this.withdrawalid = withdrawalid;
        }

        public String getWithdrawalid() {
            return withdrawalid;
        }
    }
}
