/*
 * Models the detail of one join request: errorCode, info and datas.applyForDetail, which holds the
 * applicant's avatar, leader name, phone, team name and state. Every field has only a getter, so
 * the object is read-only once it is filled.
 */
package com.jalmetro.harvest.bean;

/**
 * Description: 入队申请详情
 */
public class ApplyDetailBean {

    private int errorCode;
    private String info;
    private DatasEntity datas;

    public int getErrorCode() {
        return errorCode;
    }

    public String getInfo() {
        return info;
    }

    public DatasEntity getDatas() {
        return datas;
    }

    public static class DatasEntity {
        private ApplyForDetailEntity applyForDetail;

        public ApplyForDetailEntity getApplyForDetail() {
            return applyForDetail;
        }

        /**
         * state : 1 申请中, 2 已同意, 3 已拒绝
         */
        public static class ApplyForDetailEntity {
            private String headUrl;
            private String liableName;
            /**
             * Held as a number, so a leading zero cannot be represented, and an absent phone reads
             * as 0.
             */
            private long phone;
            private String teamName;
            /**
             * Uses the same 1/2/3 coding as the state in the applicant list.
             */
            private int state;

            public String getHeadUrl() {
                return headUrl;
            }

            public String getLiableName() {
                return liableName;
            }

            public long getPhone() {
                return phone;
            }

            public String getTeamName() {
                return teamName;
            }

            public int getState() {
                return state;
            }
        }
    }
}
