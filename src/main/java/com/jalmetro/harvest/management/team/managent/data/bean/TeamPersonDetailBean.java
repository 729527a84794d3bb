/*
 * Holds one member's detail reply. TeamMemberRepository.loadTeamPersonDetail passes the whole bean
 * to onSuccess when errorCode is 0, and otherwise passes errorCode and info to onError. Callers
 * then reach the member through datas and teamDetail, and either of those may be null.
 */
package com.jalmetro.harvest.management.team.managent.data.bean;

/**
 * One team member's detail.
 */
public class TeamPersonDetailBean {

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
        private TeamDetailEntity teamDetail;

        public TeamDetailEntity getTeamDetail() {
            return teamDetail;
        }

        /**
         * applicant : 成员用户id
         * applyForId : 成员在团队中的id
         * roleId : 角色
         * reserveOrderFlag : 预约接单权限, 0 开启
         * switchFlag : 查看无人机权限, 1 关闭
         */
        public static class TeamDetailEntity {
            private String applicant;
            /**
             * An int here, while updateMemberAuthority and updateTeamManagerAuth take applyForId
             * as a String, so it must be converted before those calls.
             */
            private int applyForId;
            private String headUrl;
            private String liableName;
            /**
             * A long, since an 11-digit number exceeds int's limit of 2147483647.
             */
            private long phone;
            private String roleId;
            private String positionName;
            /**
             * Matches updateTeamManagerAuth, which sends 0 when isOpen is true and 1 when it is
             * false.
             */
            private int reserveOrderFlag;
            private int switchFlag;

            public String getApplicant() {
                return applicant;
            }

            public int getApplyForId() {
                return applyForId;
            }

            public String getHeadUrl() {
                return headUrl;
            }

            public String getLiableName() {
                return liableName;
            }

            public long getPhone() {
                return phone;
            }

            public String getRoleId() {
                return roleId;
            }

            public String getPositionName() {
                return positionName;
            }

            public int getReserveOrderFlag() {
                return reserveOrderFlag;
            }

            public int getSwitchFlag() {
                return switchFlag;
            }
        }
    }
}
