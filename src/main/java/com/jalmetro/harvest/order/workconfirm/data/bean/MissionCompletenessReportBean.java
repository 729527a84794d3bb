/*
 * Holds one team's completion state: the other members' reports, the current user's report, work
 * times, service sheet, medical info and the drug flag. Two totals are derived from the member
 * list: how many members are unfinished, and the summed area of finished members. The totals are
 * recomputed only by the constructor and setMemberTaskReports. Changing the list or a report's
 * fields later leaves them as they were. The current user's report never enters either total.
 */
package com.jalmetro.harvest.order.workconfirm.data.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 当前作业团队完成情况
 */
public class MissionCompletenessReportBean implements Serializable{
    private String actualWorkStartTime;
    private String actualWorkEndTime;
    private String serviceConfirmSheet;
    private String medicalInformation;
    /**
     * Must be non-null, because computing the totals iterates it.
     */
    private List<MemberTaskReport> memberTaskReports;
    // 未完成任务人数
    private int unfinishedMemberCount;
    // 成员已参与作业面积
    private double memberSprayedArea;
    // 当前登录用户上报对象
    private MemberTaskReport currentUserReport;

    public boolean isDrugIsMandatory() {
        return drugIsMandatory;
    }

    public void setDrugIsMandatory(boolean drugIsMandatory) {
        this.drugIsMandatory = drugIsMandatory;
    }

    // 是否强制用药
    private boolean drugIsMandatory;


    /**
     * Totals are computed at once, so a null list throws NullPointerException. For example,
     * members finished with 10.5, unfinished with 4, and finished with 2 give an unfinished count
     * of 1 and an area of 12.5.
     */
    public MissionCompletenessReportBean(List<MemberTaskReport> memberTaskReports, MemberTaskReport currentUserReport) {
        this.memberTaskReports = memberTaskReports;
        this.currentUserReport = currentUserReport;
        calculateMemberSprayedAreaAndUnfinishedMemberCount();
    }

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

    public List<MemberTaskReport> getMemberTaskReports() {
        return memberTaskReports;
    }

    /**
     * Only this setter is synchronized; the constructor and getters are not.
     */
    public synchronized void setMemberTaskReports(List<MemberTaskReport> memberTaskReports) {
        this.memberTaskReports = memberTaskReports;
        calculateMemberSprayedAreaAndUnfinishedMemberCount();
    }

    public int getUnfinishedMemberCount() {
        return unfinishedMemberCount;
    }

    public double getMemberSprayedArea() {
        return memberSprayedArea;
    }

    public MissionCompletenessReportBean.MemberTaskReport getCurrentUserReport() {
        return currentUserReport;
    }

    public void setCurrentUserReport(MissionCompletenessReportBean.MemberTaskReport currentUserReport) {
        this.currentUserReport = currentUserReport;
    }

    // 计算所有成员已参与作业面积及未完成任务人数
    private void calculateMemberSprayedAreaAndUnfinishedMemberCount() {
        // Resetting both totals first keeps repeated calls from adding onto earlier results.
        unfinishedMemberCount = 0;
        memberSprayedArea = 0;
        for (MissionCompletenessReportBean.MemberTaskReport memberTaskReport : memberTaskReports) {
            // An unfinished member's area is left out of the sum, however large it is.
            if (!memberTaskReport.isFinished) {
                ++unfinishedMemberCount;
            } else {
                memberSprayedArea += memberTaskReport.sprayedArea;
            }
        }
    }
    /**
     * 成员任务完成情况
     */
    public static class MemberTaskReport implements Serializable {
        // 作业上报用户名称
        private String userName;
        // 上报用户角色名称
        private String userRoleName;
        // 上报用户和机构关系
        private String userRoleAlias;
        // 上报用户是否具有邀请组队成员的权限,机构的领导或队长
        private boolean hasPermission2InviteOrderCooperators;
        // 用户任务id
        private String taskId;
        // 已作业面积
        private double sprayedArea;
        // 是否已绑定流量计
        private boolean hasBoundFlowCounter;
        // 是否已完成任务
        private boolean isFinished;
        // 是否为订单所有者
        private boolean isOrderOwner;
        // 联系电话
        private String phoneNumber;
        // 作业天数
        private int totalSprayedDays;

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public void setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }


        public int getTotalUavCount() {
            return totalUavCount;
        }

        public void setTotalUavCount(int totalUavCount) {
            this.totalUavCount = totalUavCount;
        }

        // 无人机数量
        private int totalUavCount;

       /**
        * Only userName and sprayedArea are checked: the name must be non-empty and the area not
        * negative. Phone number, sprayed days and UAV count start as null or 0 and are set later
        * through setters.
        */
       public MemberTaskReport(String userName, String userRoleName,
                                String userRoleAlias,
                                boolean hasPermission2InviteOrderCooperators,
                                String taskId,
                                double sprayedArea,
                                boolean hasBoundFlowCounter,
                                boolean isFinished,
                                boolean isOrderOwner) {
            if (userName == null || userName.isEmpty())
                throw new IllegalArgumentException("userName must not be empty!");

           if (sprayedArea < 0)
               throw new IllegalArgumentException("sprayedArea must not be negative!");

           this.userName = userName;
            this.userRoleName = userRoleName;
           this.userRoleAlias = userRoleAlias;
           this.hasPermission2InviteOrderCooperators = hasPermission2InviteOrderCooperators;
            this.taskId = taskId;
            this.sprayedArea = sprayedArea;
            this.hasBoundFlowCounter = hasBoundFlowCounter;
            this.isFinished = isFinished;
            this.isOrderOwner = isOrderOwner;
        }

        public String getUserName() {
            return userName;
        }

        /**
         * Unlike the constructor, this accepts null or empty; the repository uses it to replace
         * the "currUser" placeholder.
         */
        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserRoleName() {
            return userRoleName;
        }

        public void setUserRoleName(String userRoleName) {
            this.userRoleName = userRoleName;
        }

        public String getUserRoleAlias() {
            return userRoleAlias;
        }

        public void setUserRoleAlias(String userRoleAlias) {
            this.userRoleAlias = userRoleAlias;
        }

        public boolean isHasPermission2InviteOrderCooperators() {
            return hasPermission2InviteOrderCooperators;
        }

        public void setHasPermission2InviteOrderCooperators(boolean hasPermission2InviteOrderCooperators) {
            this.hasPermission2InviteOrderCooperators = hasPermission2InviteOrderCooperators;
        }

        public String getTaskId() {
            return taskId;
        }

        public void setTaskId(String taskId) {
            this.taskId = taskId;
        }

        public double getSprayedArea() {
            return sprayedArea;
        }

        /**
         * Neither the constructor's negative check nor the parent's totals are applied here.
         */
        public void setSprayedArea(double sprayedArea) {
            this.sprayedArea = sprayedArea;
        }

        public boolean isHasBoundFlowCounter() {
            return hasBoundFlowCounter;
        }

        public void setHasBoundFlowCounter(boolean hasBoundFlowCounter) {
            this.hasBoundFlowCounter = hasBoundFlowCounter;
        }

        public boolean isFinished() {
            return isFinished;
        }

        /**
         * Changing this does not update the parent's unfinished count or area.
         */
        public void setFinished(boolean finished) {
            isFinished = finished;
        }

        public boolean isOrderOwner() {
            return isOrderOwner;
        }

        public void setOrderOwner(boolean orderOwner) {
            isOrderOwner = orderOwner;
        }

        public int getTotalSprayedDays() {
            return totalSprayedDays;
        }

        public void setTotalSprayedDays(int totalSprayedDays) {
            this.totalSprayedDays = totalSprayedDays;
        }

    }


}
