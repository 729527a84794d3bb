/*
 * Models the join-request list response: errorCode, info and datas.applicantList, where each
 * applicant has a request id, avatar, leader name, team name and state. Only state has a setter,
 * so it is the one field that can change after the object is built.
 */
package com.jalmetro.harvest.bean;

import java.util.ArrayList;

/**
 * Description: 入队申请列表
 */
public class AddTeamMemberBean {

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
        /**
         * Declared as ArrayList rather than List. Nothing in this class creates it, so it stays
         * null unless it is filled.
         */
        private ArrayList<ApplicantListEntity> applicantList;

        public ArrayList<ApplicantListEntity> getApplicantList() {
            return applicantList;
        }

        /**
         * state : 1 申请中, 2 已同意, 3 已拒绝
         */
        public static class ApplicantListEntity {
            private int applyForId;
            private String headUrl;
            private String liableName;
            private String teamName;
            /**
             * Takes the values 1, 2 and 3 listed above. setState does not check the range, so any
             * int is stored.
             */
            private int state;

            public int getApplyForId() {
                return applyForId;
            }

            public String getHeadUrl() {
                return headUrl;
            }

            public String getLiableName() {
                return liableName;
            }

            public String getTeamName() {
                return teamName;
            }

            public int getState() {
                return state;
            }

            public void setState(int state) {
                this.state = state;
            }
        }
    }
}
