/*
 * Mirrors the team list reply: an errorCode and info envelope around a datas payload that holds
 * the member rows and team-level values. The repository treats errorCode 0 as success and then
 * passes the whole bean to TeamBeanMapper.toTeamListBean; for any other code it forwards errorCode
 * and info. TeamListEntity rows sort by the uppercase pinyin of liableName, as MemberInfo rows do
 * by memberName.
 */
package com.jalmetro.harvest.management.team.managent.data.bean;

import android.text.TextUtils;

import com.jalmetro.common.common.utils.PinyinUtils;

import java.util.ArrayList;

public class TeamListNetBean{


    private DatasEntity datas;

    private String info;
    /**
     * As an int it reads 0 when never set, and the repository takes 0 as success.
     */
    private int errorCode;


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

    public DatasEntity getDatas() {
        return datas;
    }

    public void setDatas(DatasEntity datas) {
        this.datas = datas;
    }

    /**
     * Payload of a successful reply. Its values are kept in raw form, and only reserveH5Switch
     * gets an interpreting helper.
     */
    public static class DatasEntity {
        /**
         * applyCount : 团队申请数
         * teamName : 团队名称
         * isBelongToTeam : 是否属于过团队
         * chargePhone : 负责人电话
         * isManageTeamAuth : 是否有管理权限
         * userHeadUrl：用户头像
         * reserveH5Switch:0代表打开，其他值代表关闭
         */
        private ArrayList<TeamListEntity> teamList;
        private int applyCount;
        private String teamName;
        /**
         * A yes/no answer kept as a String, as is isManageTeamAuth; this class does not parse
         * either one.
         */
        private String isBelongToTeam;
        private String chargePhone;
        private String isManageTeamAuth;
        private String userHeadUrl;
        private int reserveH5Switch;

        /**
         * True only for exactly 0, so 1, 2 or -1 all read as closed. A field that is never set
         * keeps the int default 0 and reads as open.
         */
        public boolean isReserveH5SwitchOpen(){
            return reserveH5Switch == 0;
        }

        public String getUserHeadUrl() {
            return userHeadUrl;
        }

        public void setUserHeadUrl(String userHeadUrl) {
            this.userHeadUrl = userHeadUrl;
        }

        public String getChargePhone() {
            return chargePhone;
        }

        public void setChargePhone(String chargePhone) {
            this.chargePhone = chargePhone;
        }

        public String getTeamName() {
            return teamName;
        }

        public void setTeamName(String teamName) {
            this.teamName = teamName;
        }

        public String getIsBelongToTeam() {
            return isBelongToTeam;
        }

        public void setIsBelongToTeam(String isBelongToTeam) {
            this.isBelongToTeam = isBelongToTeam;
        }

        public String getIsManageTeamAuth() {
            return isManageTeamAuth;
        }

        public void setIsManageTeamAuth(String isManageTeamAuth) {
            this.isManageTeamAuth = isManageTeamAuth;
        }

        public int getApplyCount() {
            return applyCount;
        }

        public void setApplyCount(int applyCount) {
            this.applyCount = applyCount;
        }

        public ArrayList<TeamListEntity> getTeamList() {
            return teamList;
        }

        public void setTeamList(ArrayList<TeamListEntity> teamList) {
            this.teamList = teamList;
        }

    }

    /**
     * One member row as it arrives. Here roleId and applicant are Strings and the name is
     * liableName, where MemberInfo uses ints and memberName.
     */
    public static class TeamListEntity implements Comparable<TeamListEntity> {

        private String headUrl;
        private String liableName;
        private String roleId;
        private int applyForId;
        private String applicant;
        private String positionName;
        private String userType;
        private String phone;
        private  boolean isbusy;

        public boolean isbusy() {
            return isbusy;
        }

        public void setIsbusy(boolean isbusy) {
            this.isbusy = isbusy;
        }

        public String getPositionName() {
                return positionName;
            }

            public void setPositionName(String positionName) {
                this.positionName = positionName;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getRoleId() {
                return roleId;
            }

            public void setRoleId(String roleId) {
                this.roleId = roleId;
            }

            public String getUserType() {
                return userType;
            }

            public void setUserType(String userType) {
                this.userType = userType;
            }

        /**
         * Built from liableName on each call and uppercased, with "#" standing in for an empty
         * result; this is the same rule as MemberInfo.getPinyin.
         */
        public String getPinyin() {
            String pinyin = PinyinUtils.toPinyin(liableName).toUpperCase();
            return TextUtils.isEmpty(pinyin)?"#":pinyin;
        }

        public int getApplyForId() {
            return applyForId;
        }

        public void setApplyForId(int applyForId) {
            this.applyForId = applyForId;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public void setHeadUrl(String headUrl) {
            this.headUrl = headUrl;
        }

        public String getApplicant() {
            return applicant;
        }

        public void setApplicant(String applicant) {
            this.applicant = applicant;
        }

        public String getLiableName() {
            return liableName;
        }

        public void setLiableName(String liableName) {
            this.liableName = liableName;
        }

        /**
         * Orders rows by that pinyin key, so "#" rows sort ahead of lettered ones and equal pinyin
         * compares as 0. Each comparison recomputes both keys.
         */
        @Override
        public int compareTo(TeamListEntity another) {
            return this.getPinyin().compareTo(another.getPinyin());
        }
    }
}
