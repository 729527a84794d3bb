/*
 * Models the team a pilot belongs to: errorCode, info and datas.userTeam, which holds the leader's
 * name, the team name and the leader's phone. Every field has only a getter.
 */
package com.jalmetro.harvest.bean;

/**
 * Description: 飞手所属团队
 */
public class BelongPilotTeamBean {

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
         * Read as datas.getUserTeam(). It stays null unless the source fills it, so check it
         * before reading the three fields below.
         */
        private UserTeamEntity userTeam;

        public UserTeamEntity getUserTeam() {
            return userTeam;
        }

        /**
         * liableName : 队长姓名
         * teamName : 团队名称
         * phone : 队长电话
         */
        public static class UserTeamEntity {
            private String liableName;
            private String teamName;
            /**
             * Held as a long, so an absent phone reads as 0 and leading zeros are not kept.
             */
            private long phone;

            public String getLiableName() {
                return liableName;
            }

            public String getTeamName() {
                return teamName;
            }

            public long getPhone() {
                return phone;
            }
        }
    }
}
