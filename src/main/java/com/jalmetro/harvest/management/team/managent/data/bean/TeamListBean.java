/*
 * Carries the team roster ready for display: the members as MemberInfo rows, plus the team name,
 * captain phone, apply count, head image URL and whether to show reservation tips. All values come
 * in through the constructor, and every value except the tips flag can be replaced by a setter.
 * MemberInfo rows order themselves by the uppercase pinyin of the member name, so sorting the list
 * gives an alphabetical roster.
 */
package com.jalmetro.harvest.management.team.managent.data.bean;

import android.text.TextUtils;

import com.jalmetro.common.common.utils.PinyinUtils;

import java.util.ArrayList;

public class TeamListBean {

	private ArrayList<MemberInfo> mTeamList;
	private String mTeamName;
	private String mCaptainPhone;
	private int mTeamApplyCount;
    private String mPilotHeadUrl;
	/**
	 * Read-only after construction, since there is no setter.
	 */
	private boolean mIsShowReservationTips;
	public TeamListBean(ArrayList<MemberInfo> teamList, String teamName,
        String captainPhone,
        int teamApplyCount, String headUrl, boolean isShowReservationTips) {
		// The list reference is stored as given, not copied, so changes the caller makes through
		// it are seen here, and the other way round.
		mTeamList = teamList;
		mTeamName = teamName;
		mCaptainPhone = captainPhone;
		mTeamApplyCount = teamApplyCount;
		mPilotHeadUrl = headUrl;
		mIsShowReservationTips = isShowReservationTips;
	}

	public boolean isShowReservationTips(){
		return mIsShowReservationTips;
	}

	public ArrayList<MemberInfo> getTeamList() {
		return mTeamList;
	}

    public String getPilotHeadUrl() {
        return mPilotHeadUrl;
    }

    public void setPilotHeadUrl(String pilotHeadUrl) {
        mPilotHeadUrl = pilotHeadUrl;
    }

    public void setTeamList(ArrayList<MemberInfo> teamList) {
		mTeamList = teamList;
	}

	public String getTeamName() {
		return mTeamName;
	}

	public void setTeamName(String teamName) {
		mTeamName = teamName;
	}

	public String getCaptainPhone() {
		return mCaptainPhone;
	}

	public void setCaptainPhone(String captainPhone) {
		mCaptainPhone = captainPhone;
	}

	public int getTeamApplyCount() {
		return mTeamApplyCount;
	}

	public void setTeamApplyCount(int teamApplyCount) {
		mTeamApplyCount = teamApplyCount;
	}

	/**
	 * One roster row. Unlike the net entity, roleId and applicant are ints here, and the name
	 * field is memberName.
	 */
	public static class MemberInfo implements Comparable<MemberInfo>{
		// applyForId    加入团队的 ID
		//	headUrl:     用户头像
		//	applicant:   申请人 ID
		//	memberName:  成员姓名
		//	positionName:  职位
		//	phone       电话
		//	roleId:      角色
		//  userType:   用户类型
		//	isbusy:     状态
        private int applyForId;
        private String headUrl;
        private int applicant;
		private String memberName;
		private String positionName;
		private String phone;
		private int roleId;
		private String userType;
		private boolean isbusy;
		public MemberInfo(int applyForId, String headUrl, int applicant, String memberName, String positionName, String phone, int roleId, String userType, boolean isbusy) {
			this.applyForId = applyForId;
			this.headUrl = headUrl;
			this.applicant = applicant;
			this.memberName = memberName;
			this.positionName = positionName;
			this.phone = phone;
			this.roleId = roleId;
			this.userType = userType;
			this.isbusy = isbusy;
		}

		/**
		 * Compares the pinyin strings by char code. "#" (0x23) sorts before any digit or uppercase
		 * letter, so members whose name yields no pinyin come first. Two names with the same
		 * pinyin compare equal, and both keys are recomputed on every comparison.
		 */
		@Override
		public int compareTo(MemberInfo another) {
			return this.getPinyin().compareTo(another.getPinyin());
		}

		public boolean isbusy() {
			return isbusy;
		}

		public void setIsbusy(boolean isbusy) {
			this.isbusy = isbusy;
		}

		/**
		 * Recomputed from memberName on each call. An empty pinyin result becomes "#", so every
		 * row has a sort key.
		 */
		public String getPinyin() {
			String pinyin = PinyinUtils.toPinyin(memberName).toUpperCase();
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

		public int getApplicant() {
			return applicant;
		}

		public void setApplicant(int applicant) {
			this.applicant = applicant;
		}

		public String getMemberName() {
			return memberName;
		}

		public void setMemberName(String memberName) {
			this.memberName = memberName;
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

		public int getRoleId() {
			return roleId;
		}

		public void setRoleId(int roleId) {
			this.roleId = roleId;
		}

		public String getUserType() {
			return userType;
		}

		/**
		 * Prints every field, phone and head URL included, in declaration order.
		 */
		@Override
		public String toString() {
			return "MemberInfo{" +
					"applyForId=" + applyForId +
					", headUrl='" + headUrl + '\'' +
					", applicant=" + applicant +
					", memberName='" + memberName + '\'' +
					", positionName='" + positionName + '\'' +
					", phone='" + phone + '\'' +
					", roleId=" + roleId +
					", userType='" + userType + '\'' +
					", isbusy=" + isbusy +
					'}';
		}

		public void setUserType(String userType) {
			this.userType = userType;
		}
	}
}
