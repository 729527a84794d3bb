/*
 * Holds the load response as plain fields: an errno/errmsg envelope plus data, which holds the
 * current user's own fields and a teamTask list with one entry per member. When read by Gson,
 * field names are the JSON keys unless @SerializedName overrides them, as for phone and area.
 * Almost every value is kept as a string and interpreted only by MissionReportConverter. There,
 * role is parsed as an integer, area as a double, and flags are compared with "0", "1" or "2".
 */
package com.jalmetro.harvest.order.workconfirm.data.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 作业细项完成情况数据传输对象
 */
public class MemberCompletenessReportNetBean {
    /**
     * The repository treats 0 as success and forwards any other value with errmsg.
     */
    private int errno;
    private String errmsg;
    /**
     * The converter reads this without a null check, so a missing data block throws and the
     * repository reports code 106.
     */
    private DataBean data;

    public int getErrno() {
        return errno;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * This text is embedded in the repository's log line for a DTO that failed conversion.
     */
    @Override
    public String toString() {
        return "MemberCompletenessReportNetBean{" +
                "errno=" + errno +
                ", errmsg='" + errmsg + '\'' +
                ", data=" + data +
                '}';
    }

    public static class DataBean {
        private String actualWorkStartTime;
        private String actualWorkEndTime;
        private String serviceConfirmSheet;
        private String medicalInformation;
        /**
         * "0" marks the current user's flow counter as bound; anything else counts as unbound.
         */
        private String oneselfBound;
        /**
         * Must be a numeric string, or conversion fails.
         */
        private String oneselfRole;
        /**
         * Must be non-empty, or conversion fails.
         */
        private String oneselfRoleName;
        private String oneselfPositionName;
        /**
         * Only "1" makes the current user the order owner.
         */
        private String isOrderOwner;

        public String getIsUseDrug() {
            return isUseDrug;
        }

        public void setIsUseDrug(String isUseDrug) {
            this.isUseDrug = isUseDrug;
        }

        /**
         * Only "1" makes drug use mandatory in the converted report.
         */
        private String isUseDrug;    //是否强制用药

        public String getActualWorkStartTime() {
            return actualWorkStartTime;
        }

        public void setActualWorkStartTime(String actualWorkStartTime) {
            this.actualWorkStartTime = actualWorkStartTime;
        }

        public String getActualWorkEndTime() {
            return actualWorkEndTime;
        }

        public void setActualWorkEndTime(String actualWorkEndTime) {
            this.actualWorkEndTime = actualWorkEndTime;
        }

        public String getServiceConfirmSheet() {
            return serviceConfirmSheet;
        }

        public void setServiceConfirmSheet(String serviceConfirmSheet) {
            this.serviceConfirmSheet = serviceConfirmSheet;
        }

        public String getMedicalInformation() {
            return medicalInformation;
        }

        public void setMedicalInformation(String medicalInformation) {
            this.medicalInformation = medicalInformation;
        }

        public String getOneselfBound() {
            return oneselfBound;
        }

        public void setOneselfBound(String oneselfBound) {
            this.oneselfBound = oneselfBound;
        }

        public String getOneselfRole() {
            return oneselfRole;
        }

        public void setOneselfRole(String oneselfRole) {
            this.oneselfRole = oneselfRole;
        }

        public String getOneselfRoleName() {
            return oneselfRoleName;
        }

        public void setOneselfRoleName(String oneselfRoleName) {
            this.oneselfRoleName = oneselfRoleName;
        }

        public String getOneselfPositionName() {
            return oneselfPositionName;
        }

        public void setOneselfPositionName(String oneselfPositionName) {
            this.oneselfPositionName = oneselfPositionName;
        }

        public String getIsOrderOwner() {
            return isOrderOwner;
        }

        public void setIsOrderOwner(String isOrderOwner) {
            this.isOrderOwner = isOrderOwner;
        }

        public double getSubmitOrderArea() {
            return submitOrderArea;
        }

        /**
         * A primitive with no setter: an absent value stays 0.0 and becomes the current user's
         * sprayed area.
         */
        private double submitOrderArea;

        public List<MemberReportNetBean> getTeamTask() {
            return teamTask;
        }

        public void setTeamTask(List<MemberReportNetBean> teamTask) {
            this.teamTask = teamTask;
        }

        /**
         * Null or empty is allowed and yields a report with no other members.
         */
        private List<MemberReportNetBean> teamTask;

        /**
         * Work times, sheet, medical info and isUseDrug are left out of this text.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "oneselfBound='" + oneselfBound + '\'' +
                    ", oneselfRole='" + oneselfRole + '\'' +
                    ", oneselfRoleName='" + oneselfRoleName + '\'' +
                    ", oneselfPositionName='" + oneselfPositionName + '\'' +
                    ", isOrderOwner='" + isOrderOwner + '\'' +
                    ", submitOrderArea='" + submitOrderArea + '\'' +
                    ", teamTask=" + teamTask +
                    '}';
        }

        /**
         * One team member's entry; the converter needs liableName, a numeric role and roleName, or
         * it throws with this entry's text.
         */
        public static class MemberReportNetBean implements Serializable{
            /**
             * Read from the JSON key "phone" and copied onto the member report after construction.
             */
            @SerializedName("phone")
            private String phoneNumber;

            public String getPhoneNumber() {
                return phoneNumber;
            }

            public void setPhoneNumber(String phoneNumber) {
                this.phoneNumber = phoneNumber;
            }

            /**
             * Copied as the member report's task id without any check.
             */
            private String userTaskId;
            private String teamId;
            /**
             * "2" marks the member unfinished; any other value, including null, counts as
             * finished.
             */
            private String state;
            /**
             * Read from the JSON key "area"; null becomes 0, otherwise the text must parse as a
             * non-negative double.
             */
            @SerializedName("area")
            private String sprayedArea;
            private String liableName;
            private String headUrl;
            /**
             * "0" means the member's flow counter is bound.
             */
            private String bound;
            private String role;
            private String roleName;
            /**
             * Becomes the member report's userRoleAlias and may be null.
             */
            private String positionName;

            public String getUserTaskId() {
                return userTaskId;
            }

            public void setUserTaskId(String userTaskId) {
                this.userTaskId = userTaskId;
            }

            public String getTeamId() {
                return teamId;
            }

            public void setTeamId(String teamId) {
                this.teamId = teamId;
            }

            public String getState() {
                return state;
            }

            public void setState(String state) {
                this.state = state;
            }

            public String getSprayedArea() {
                return sprayedArea;
            }

            public void setSprayedArea(String sprayedArea) {
                this.sprayedArea = sprayedArea;
            }

            public String getLiableName() {
                return liableName;
            }

            public void setLiableName(String liableName) {
                this.liableName = liableName;
            }

            public String getHeadUrl() {
                return headUrl;
            }

            public void setHeadUrl(String headUrl) {
                this.headUrl = headUrl;
            }

            public String getBound() {
                return bound;
            }

            public void setBound(String bound) {
                this.bound = bound;
            }

            public String getRole() {
                return role;
            }

            public void setRole(String role) {
                this.role = role;
            }

            public String getRoleName() {
                return roleName;
            }

            public void setRoleName(String roleName) {
                this.roleName = roleName;
            }

            public String getPositionName() {
                return positionName;
            }

            public void setPositionName(String positionName) {
                this.positionName = positionName;
            }

            /**
             * Phone number is left out of this text.
             */
            @Override
            public String toString() {
                return "MemberReport{" +
                        "userTaskId='" + userTaskId + '\'' +
                        ", teamId='" + teamId + '\'' +
                        ", state='" + state + '\'' +
                        ", sprayedArea='" + sprayedArea + '\'' +
                        ", liableName='" + liableName + '\'' +
                        ", headUrl='" + headUrl + '\'' +
                        ", bound='" + bound + '\'' +
                        ", role='" + role + '\'' +
                        ", roleName='" + roleName + '\'' +
                        ", positionName='" + positionName + '\'' +
                        '}';
            }
        }
    }
}
