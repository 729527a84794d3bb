/*
 * Holds a cancellation's progress reply; data wraps a list of steps, each with a title, content
 * and a long creation time.
 */
package com.jalmetro.harvest.order.cancledetail.data.bean;

import java.util.List;

/**
 * Progress steps of an order's cancellation, newest first.
 */
public class CancleDetailNetBean {

    private int errno;
    private String errmsg;
    private DataBean data;

    public int getErrno() {
        return errno;
    }

    /**
     * Returns errmsg, although it is named getMessage where the sibling beans use getErrmsg.
     */
    public String getMessage() {
        return errmsg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String title;
            private String content;
            /**
             * A long, so values past int's 2147483647 limit still fit.
             */
            private long createTimeUnix;

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public long getCreateTimeUnix() {
                return createTimeUnix;
            }
        }
    }
}
