/*
 * Holds the details of one withdrawal: an error code and an info text around a datas payload. Its
 * withdrawal entry carries sixteen String fields, such as state, withdrawal_amount, bank_card,
 * bank_name, phone and several times (creation_time, checkTime, againCheckTime, payTime,
 * predict_time, predict_account_time, arrive_time). Every field has a plain getter and setter,
 * except that setBank_name turns the text "null" into a real null. The nested types are non-static
 * inner classes, so each needs its enclosing instance.
 */
package com.jalmetro.harvest.bean;

public class WithdrawalProgressBean {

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

        /**
         * Null until setWithdrawal is called, so getDatas().getWithdrawal() may return null even
         * after datas is set.
         */
        private WithdrawalEntity withdrawal;

        public void setWithdrawal(WithdrawalEntity withdrawal) {
            this.withdrawal = withdrawal;
        }

        public WithdrawalEntity getWithdrawal() {
            return withdrawal;
        }

        public class WithdrawalEntity {

            /**
             * Every value here, including times and amounts, is a String, so no format is checked
             * or enforced when it is set.
             */
            private String payTime;
            private String predict_account_time;
            private String state;
            private String againCheckTime;
            private String predict_time;
            private String checkTime;
            private String bank_url;
            private String arrive_time;
            /**
             * id and user_id are separate Strings, and nothing here checks one against the other.
             */
            private String id;
            private String bank_card;
            private String withdrawal_amount;
            private String creation_time;
            private String user_id;
            private String phone;
            private String bank_name;

            /**
             * withdrawalCode is declared below its accessors; the order of declarations has no
             * effect on how they behave.
             */
            public String getWithdrawalCode() {
                return withdrawalCode;
            }

            public void setWithdrawalCode(String withdrawalCode) {
                this.withdrawalCode = withdrawalCode;
            }

            private String withdrawalCode;

            public void setPhone(String phone) {
                this.phone = phone;
            }

            // The literal text "null" is stored as no bank name
            public void setBank_name(String bank_name) {
                // The constant sits on the left, so a null argument gives false and is stored as
                // null anyway. The test is case-sensitive, so "NULL" or " null" are kept as given.
                // getBank_name cannot tell a literal "null" apart from a missing name.
                if ("null".equals(bank_name)) {
                    this.bank_name = null;
                } else {
                    this.bank_name = bank_name;
                }
            }

            public void setPredict_account_time(String predict_account_time) {
                this.predict_account_time = predict_account_time;
            }

            /**
             * state is free text here; nothing restricts it to a fixed set of values.
             */
            public void setState(String state) {
                this.state = state;
            }

            public void setAgainCheckTime(String againCheckTime) {
                this.againCheckTime = againCheckTime;
            }

            public String getPayTime() {
                return payTime;
            }

            public void setPayTime(String payTime) {
                this.payTime = payTime;
            }

            public void setPredict_time(String predict_time) {
                this.predict_time = predict_time;
            }

            public void setCheckTime(String checkTime) {
                this.checkTime = checkTime;
            }

            public void setBank_url(String bank_url) {
                this.bank_url = bank_url;
            }

            public void setArrive_time(String arrive_time) {
                this.arrive_time = arrive_time;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setBank_card(String bank_card) {
                this.bank_card = bank_card;
            }

            public void setWithdrawal_amount(String withdrawal_amount) {
                // The amount is stored unparsed; for example, "100.00" stays exactly that text.
                this.withdrawal_amount = withdrawal_amount;
            }

            public void setCreation_time(String creation_time) {
                this.creation_time = creation_time;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public String getPhone() {
                return phone;
            }

            /**
             * Returns null both when no name was set and when the text "null" was passed to the
             * setter.
             */
            public String getBank_name() {
                return bank_name;
            }

            public String getPredict_account_time() {
                return predict_account_time;
            }

            public String getState() {
                return state;
            }

            public String getAgainCheckTime() {
                return againCheckTime;
            }

            public String getPredict_time() {
                return predict_time;
            }

            public String getCheckTime() {
                return checkTime;
            }

            public String getBank_url() {
                return bank_url;
            }

            public String getArrive_time() {
                return arrive_time;
            }

            public String getId() {
                return id;
            }

            public String getBank_card() {
                return bank_card;
            }

            public String getWithdrawal_amount() {
                return withdrawal_amount;
            }

            public String getCreation_time() {
                return creation_time;
            }

            public String getUser_id() {
                return user_id;
            }
        }
    }
}
