/*
 * Models one team member's work on an order: errorCode, info and datas.workDetail, which holds the
 * area, a set of times as strings, a flow meter id, avatar, name, phone and state. The two outer
 * levels have getters and setters, so a caller can build or replace the wrapper and its
 * workDetail. The detail itself has getters only.
 */
package com.jalmetro.harvest.bean;

/**
 * Net form of {@link OrderCorrelationTeamMemeberBean}: a team member's work on an order.
 */
public class OrderCorrelationTeamMemeberNaitveBean {

    private int errorCode;
    private String info;
    private DatasBean datas;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public DatasBean getDatas() {
        return datas;
    }

    public void setDatas(DatasBean datas) {
        this.datas = datas;
    }

    public static class DatasBean {

        private WorkDetailBean workDetail;

        public WorkDetailBean getWorkDetail() {
            return workDetail;
        }

        public void setWorkDetail(WorkDetailBean workDetail) {
            this.workDetail = workDetail;
        }

        public static class WorkDetailBean {

            /**
             * A double, so fractional areas keep their decimals. An absent area reads as 0.0.
             */
            private double area;
            /**
             * All the time fields (completion, creation, get, ignore, start) are strings and are
             * not parsed here. Any of them may be null.
             */
            private String completionTime;
            private String creationTime;
            private String flowMeterId;
            private String getTime;
            private String headUrl;
            private String ignoreTime;
            /**
             * Written in snake case, unlike the liableName fields in the other beans. Its getter
             * keeps the underscore.
             */
            private String liable_name;
            /**
             * A long, so an absent phone reads as 0 and leading zeros are not kept.
             */
            private long phone;
            private String startTime;
            /**
             * An int whose values this class does not define.
             */
            private int state;

            public double getArea() {
                return area;
            }

            public String getCompletionTime() {
                return completionTime;
            }

            public String getCreationTime() {
                return creationTime;
            }

            public String getFlowMeterId() {
                return flowMeterId;
            }

            public String getGetTime() {
                return getTime;
            }

            public String getHeadUrl() {
                return headUrl;
            }

            public String getIgnoreTime() {
                return ignoreTime;
            }

            public String getLiable_name() {
                return liable_name;
            }

            public long getPhone() {
                return phone;
            }

            public String getStartTime() {
                return startTime;
            }

            public int getState() {
                return state;
            }
        }
    }
}
