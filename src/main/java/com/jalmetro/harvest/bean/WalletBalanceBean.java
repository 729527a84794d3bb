/*
 * Holds a wallet balance result: an error code, an info text and a datas payload carrying a single
 * userWallet value. That value is kept as a String and stored and returned unchanged.
 */
package com.jalmetro.harvest.bean;

public class WalletBalanceBean {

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
     * A non-static inner class, so it needs an enclosing WalletBalanceBean instance to exist.
     */
    public class DatasEntity {

        private String userWallet;

        public void setUserWallet(String userWallet) {
            this.userWallet = userWallet;
        }

        public String getUserWallet() {
            return userWallet;
        }
    }
}
