/*
 * Holds the reply of reasons for changing the work time; each reason has an int id, its text and a
 * check flag.
 */
package com.jalmetro.harvest.order.changeworktime.data.bean;

import java.util.List;

/**
 * Reasons offered for changing an order's work time.
 */
public class ChangeWorkTimeLabelNetBean {

    private int errno;
    private String errmsg;
    private List<ChangeReasons> data;

    public int getErrno() {
        return errno;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public List<ChangeReasons> getData() {
        return data;
    }

    public static class ChangeReasons {

        private int id;
        private String value;
        /**
         * check is the only field with a setter, so it can change after the list is built, while
         * id and value stay as received or as constructed.
         */
        private boolean check;

        /**
         * Leaves id at 0, value at null and check at false.
         */
        public ChangeReasons() {
        }

        public ChangeReasons(int id, String value, boolean check) {
            this.id = id;
            this.value = value;
            this.check = check;
        }

        public int getId() {
            return id;
        }

        public String getValue() {
            return value;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
