/*
 * Holds a list of wallet changes beside an error code and an info text. datas wraps an ArrayList
 * of entries, each keeping changeMoney, changeTime, changeTitle and withdrawalid as Strings. The
 * nested types are non-static inner classes, so an entry needs a DatasEntity and a WalletBean
 * around it.
 */
package com.jalmetro.harvest.bean;

import java.util.ArrayList;

public class WalletBean {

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

    public class DatasEntity {
        private ArrayList<IncomeListEntity> incomeList;

        /**
         * Stores the given list itself, not a copy, and getIncomeList returns that same object.
         * Changes a caller makes to the list therefore show through here.
         */
        public void setIncomeList(ArrayList<IncomeListEntity> incomeList) {
            this.incomeList = incomeList;
        }

        public ArrayList<IncomeListEntity> getIncomeList() {
            return incomeList;
        }

        public class IncomeListEntity {
            /**
             * Builds a debug text from all four fields in order, quoting each one. For example,
             * changeMoney 12.5 with the rest unset gives IncomeListEntity{changeMoney='12.5',
             * changeTime='null', changeTitle='null', withdrawalid='null'}.
             */
            @Override
            public String toString() {
                return "IncomeListEntity{" +
                        "changeMoney='" + changeMoney + '\'' +
                        ", changeTime='" + changeTime + '\'' +
                        ", changeTitle='" + changeTitle + '\'' +
                        ", withdrawalid='" + withdrawalid + '\'' +
                        '}';
            }

            private String changeMoney;
            private String changeTime;
            private String changeTitle;
            private String withdrawalid;

            public void setChangeMoney(String changeMoney) {
                this.changeMoney = changeMoney;
            }

            public void setChangeTime(String changeTime) {
                this.changeTime = changeTime;
            }

            public void setChangeTitle(String changeTitle) {
                this.changeTitle = changeTitle;
            }

            public String getWithdrawalid() {
                return withdrawalid;
            }

            public void setWithdrawalid(String withdrawalid) {
                this.withdrawalid = withdrawalid;
            }

            public String getChangeMoney() {
                return changeMoney;
            }

            public String getChangeTime() {
                return changeTime;
            }

            public String getChangeTitle() {
                return changeTitle;
            }
        }
    }
}
