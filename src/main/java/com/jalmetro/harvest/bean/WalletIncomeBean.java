/*
 * Holds a list of wallet income records with an error code and an info text. Each record keeps
 * changeType, changeMoney, orderNumber, changeTime and streamType as Strings, and the setters do
 * no parsing or checks.
 */
package com.jalmetro.harvest.bean;

import java.util.ArrayList;

public class WalletIncomeBean {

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
     * Shares its name with WalletBean.DatasEntity but is a separate type, so entries of one cannot
     * go into the other's list.
     */
    public class DatasEntity {
        private ArrayList<IncomeListEntity> incomeList;

        /**
         * Keeps the passed list by reference; a null argument leaves getIncomeList returning null.
         */
        public void setIncomeList(ArrayList<IncomeListEntity> incomeList) {
            this.incomeList = incomeList;
        }

        public ArrayList<IncomeListEntity> getIncomeList() {
            return incomeList;
        }

        /**
         * Unlike the entry in WalletBean, this one has no toString override, so printing it shows
         * the default Object text.
         */
        public class IncomeListEntity {

            /**
             * changeType and streamType are Strings, so comparisons against them must use equals
             * rather than numeric tests.
             */
            private String changeType;
            private String changeMoney;
            private String orderNumber;
            private String changeTime;
            private String streamType;

            public void setChangeType(String changeType) {
                this.changeType = changeType;
            }

            public void setChangeMoney(String changeMoney) {
                this.changeMoney = changeMoney;
            }

            public void setOrderNumber(String orderNumber) {
                this.orderNumber = orderNumber;
            }

            public void setChangeTime(String changeTime) {
                this.changeTime = changeTime;
            }

            public void setStreamType(String streamType) {
                this.streamType = streamType;
            }

            public String getChangeType() {
                return changeType;
            }

            public String getChangeMoney() {
                return changeMoney;
            }

            public String getOrderNumber() {
                return orderNumber;
            }

            public String getChangeTime() {
                return changeTime;
            }

            public String getStreamType() {
                return streamType;
            }
        }
    }
}
