/*
 * Holds a fund response: an error code, an info string and a datas object whose list carries fund
 * pool entries, each with a detail text, a creation time string and a money amount. Setters fill
 * the fields and getters read them back, with no checks or defaults beyond Java's null and zero.
 */
package com.jalmetro.harvest.bean;

import java.util.List;

public class WorkFundBean {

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
     * An inner class, not a static one, so constructing it directly needs an enclosing
     * WorkFundBean instance.
     */
    public class DatasEntity {
        private List<FundPoolEntity> fundPool;

        public void setFundPool(List<FundPoolEntity> fundPool) {
            this.fundPool = fundPool;
        }

        public List<FundPoolEntity> getFundPool() {
            return fundPool;
        }

        public class FundPoolEntity {

            private String detail;
            /**
             * The time stays the raw string it was set with; nothing here parses it.
             */
            private String create_time;
            private double money;

            public void setDetail(String detail) {
                this.detail = detail;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public void setMoney(double money) {
                this.money = money;
            }

            public String getDetail() {
                return detail;
            }

            public String getCreate_time() {
                return create_time;
            }

            public double getMoney() {
                return money;
            }
        }
    }
}
