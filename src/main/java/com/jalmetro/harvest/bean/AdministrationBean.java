package com.jalmetro.harvest.bean;

import java.util.List;

/**
 * 行政区域列表
 */
public class AdministrationBean {

    private int errno;
    private List<DataBean> data;

    public int getErrno() {
        return errno;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String regioname;
        /**
         * Numeric text; callers parse it with Long.valueOf.
         */
        private String code;
        private int level;
        private String shortname;
        private String pinyin;
        private Long parentcode;
        private int timestamp;
        private int state;

        public String getRegioname() {
            return regioname;
        }

        public String getCode() {
            return code;
        }

        public int getLevel() {
            return level;
        }

        public String getShortname() {
            return shortname;
        }

        public String getPinyin() {
            return pinyin;
        }

        public Long getParentcode() {
            return parentcode;
        }

        public int getTimestamp() {
            return timestamp;
        }

        public int getState() {
            return state;
        }
    }
}
