/*
 * Maps the member-state JSON reply through Gson's SerializedName annotations: an error code and
 * message at the top, and a data object with the member's profile, two timestamps and three report
 * sections. One report class serves all three sections (the fly_report array, submit and clean),
 * so each section uses the same submit-prefixed keys. The converter then picks which fields to
 * show for each section. Keys absent from the JSON leave Java defaults: null strings and lists, 0
 * times and false.
 */
package com.jalmetro.harvest.order.memberstate.data.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 接口返回的成员状态类
 */
public class MemberStateInfoNetBean {
  /**
   * The repository treats 0 as success; any other value goes to onError with message as the text.
   */
  @SerializedName("errno")
  private int errCode;

  public int getErrCode() {
    return errCode;
  }

  public void setErrCode(int errCode) {
    this.errCode = errCode;
  }

  @SerializedName("errmsg")
  private String message;

  public String getMessage() {
    return message;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  /**
   * Null when the reply has no data key, in which case the converter returns null.
   */
  @SerializedName("data")
  private DataBean mDataBean;

  public DataBean getDataBean() {
    return mDataBean;
  }

  public void setDataBean(DataBean dataBean) {
    this.mDataBean = dataBean;
  }

  public class DataBean {
    @SerializedName("userName")
    private String userName;

    @SerializedName("userPhone")
    private String userPhone;

    @SerializedName("userHeadUrl")
    private String userHeadUrl;

    @SerializedName("isShowRightWidget")
    private boolean isShowRightWidget;

    /**
     * The converter adds a join entry only when this is positive, and likewise a start entry for
     * startTime.
     */
    @SerializedName("joinTime")
    private long joinTime;

    @SerializedName("startTime")
    private long startTime;

    /**
     * Each element becomes one timeline entry; the list is null when the key is absent, and the
     * converter then skips it.
     */
    @SerializedName("fly_report")
    private ArrayList<FlyReport> mFlyReportList;

    /**
     * Holds a single report object, not a list, and becomes at most one timeline entry.
     */
    @SerializedName("submit")
    private FlyReport mSubmitList;

    @SerializedName("clean")
    private FlyReport mClean;

    public String getUserName() {
      return userName;
    }

    public void setUserName(String userName) {
      this.userName = userName;
    }

    public String getUserPhone() {
      return userPhone;
    }

    public void setUserPhone(String userPhone) {
      this.userPhone = userPhone;
    }

    public String getUserHeadUrl() {
      return userHeadUrl;
    }

    public void setUserHeadUrl(String userHeadUrl) {
      this.userHeadUrl = userHeadUrl;
    }

    public boolean isShowRightWidget() {
      return isShowRightWidget;
    }

    public void setShowRightWidget(boolean showRightWidget) {
      isShowRightWidget = showRightWidget;
    }

    public long getJoinTime() {
      return joinTime;
    }

    public void setJoinTime(long joinTime) {
      this.joinTime = joinTime;
    }

    public long getStartTime() {
      return startTime;
    }

    public void setStartTime(long startTime) {
      this.startTime = startTime;
    }

    public ArrayList<FlyReport> getFlyReportList() {
      return mFlyReportList;
    }

    public void setFlyReportList(ArrayList<FlyReport> flyReportList) {
      this.mFlyReportList = flyReportList;
    }

    public FlyReport getSubmitList() {
      return mSubmitList;
    }

    public void setSubmitList(FlyReport submitList) {
      this.mSubmitList = submitList;
    }

    public FlyReport getClean() {
      return mClean;
    }

    public void setClean(FlyReport clean) {
      this.mClean = clean;
    }

    /**
     * Counts, area and work days arrive as strings and are shown verbatim with a unit appended, so
     * no numeric parsing happens; only the time is a long.
     */
    public class FlyReport {

      @SerializedName("submitArea")
      private String area;

      @SerializedName("submitCarCounter")
      private String carCounter;

      @SerializedName("submitTime")
      private long time;

      @SerializedName("submitWorkDays")
      private String workCycle;

      @SerializedName("submitPlaneCounter")
      private String planeCounter;

      @SerializedName("submitPeopleCounter")
      private String workPeopleCounter;

      public long getTime() {
        return time;
      }

      public void setTime(long time) {
        this.time = time;
      }

      public String getWorkPeopleCounter() {
        return workPeopleCounter;
      }

      public void setWorkPeopleCounter(String workPeopleCounter) {
        this.workPeopleCounter = workPeopleCounter;
      }

      public String getWorkCycle() {
        return workCycle;
      }

      public void setWorkCycle(String workCycle) {
        this.workCycle = workCycle;
      }

      public String getCarCounter() {
        return carCounter;
      }

      public void setCarCounter(String carCounter) {
        this.carCounter = carCounter;
      }

      public String getPlaneCounter() {
        return planeCounter;
      }

      public void setPlaneCounter(String planeCounter) {
        this.planeCounter = planeCounter;
      }

      public String getArea() {
        return area;
      }

      public void setArea(String area) {
        this.area = area;
      }
    }
  }
}
