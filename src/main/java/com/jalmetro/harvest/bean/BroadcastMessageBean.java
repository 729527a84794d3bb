package com.jalmetro.harvest.bean;

import java.util.List;

/**
 * A page of feed messages. Each text is kept as parsed JSON and handed on as JSON text, to be
 * read by the bean of its contentype (order, link, task ...).
 */
public class BroadcastMessageBean {

    private int errno;
    private String errmsg;
    private List<DataBean> data;

    public int getErrno() {
        return errno;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private long id;
        private String contentype;
        private Object text;
        private long time;
        /** 1 when the user has read the message. */
        private int readed;

        public long getId() {
            return id;
        }

        public String getContentype() {
            return contentype;
        }

        public Object getText() {
            return text;
        }

        public long getTime() {
            return time;
        }

        public int getReaded() {
            return readed;
        }
    }
}
