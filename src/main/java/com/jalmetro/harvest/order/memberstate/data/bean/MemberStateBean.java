/*
 * Holds what the member-state screen shows: the member's name, phone and head image URL, a flag
 * copied from the server's isShowRightWidget, and a list of timed entries. Each entry pairs a
 * timestamp with label/value lines built by MemberStateConverter, so the list reads as a timeline
 * of the member's work.
 */
package com.jalmetro.harvest.order.memberstate.data.bean;

import java.util.ArrayList;

/**
 * 展示用的成员状态Bean类
 */
public class MemberStateBean {

  private String mHeadUrl;

  private String mName;

  private String mPhone;

  private ArrayList<MemberStateListBean> mMemberStateList;

  /**
   * Copied from the server flag isShowRightWidget, which stays false when the reply omits it.
   */
  private boolean isShowRightText;

  public String getHeadUrl() {
    return mHeadUrl;
  }

  public void setHeadUrl(String mHeadUrl) {
    this.mHeadUrl = mHeadUrl;
  }

  public String getName() {
    return mName;
  }

  public void setName(String mName) {
    this.mName = mName;
  }

  public String getPhone() {
    return mPhone;
  }

  public void setPhone(String mPhone) {
    this.mPhone = mPhone;
  }

  /**
   * One timeline entry. mTimeStr holds the raw long timestamp from the server, not a formatted
   * string. The work info list may be empty when the source report had no filled-in fields.
   */
  public static class MemberStateListBean {
    //时间戳
    private long mTimeStr;
    private ArrayList<WorkInfo> mWorkInfoList;

    public long getTimeStr() {
      return mTimeStr;
    }

    public void setTimeStr(long mTimeStr) {
      this.mTimeStr = mTimeStr;
    }

    public ArrayList<WorkInfo> getWorkInfoList() {
      return mWorkInfoList;
    }

    public void setWorkInfoList(ArrayList<WorkInfo> mWorkInfoList) {
      this.mWorkInfoList = mWorkInfoList;
    }
  }

  public ArrayList<MemberStateListBean> getMemberStateList() {
    return mMemberStateList;
  }

  public void setMemberStateList(ArrayList<MemberStateListBean> mMemberStateList) {
    this.mMemberStateList = mMemberStateList;
  }

  /**
   * A label and its value text; the converter passes an empty value for entries that are only a
   * label.
   */
  public static class WorkInfo {

    private String mDescText;

    private String mDescVauleText;

    public WorkInfo(String mDescText, String mDescVauleText) {
      this.mDescText = mDescText;
      this.mDescVauleText = mDescVauleText;
    }

    public String getDescText() {
      return mDescText;
    }

    public void setDescText(String mDescText) {
      this.mDescText = mDescText;
    }

    public String getDescVauleText() {
      return mDescVauleText;
    }

    public void setDescVauleText(String mDescVauleText) {
      this.mDescVauleText = mDescVauleText;
    }
  }

  public boolean isShowRightText() {
    return isShowRightText;
  }

  public void setShowRightText(boolean showRightText) {
    isShowRightText = showRightText;
  }
}
