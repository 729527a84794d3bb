/*
 * Plain data holder for one administrative region shown in a selectable list. It holds a numeric
 * code, full and short names, parent code, timestamp, pinyin, level and state, plus a check flag
 * for selection. It has no Gson annotations and no logic.
 */
package com.jalmetro.harvest.bean;

public class AdministrationDisplayBean {

    /**
     * 选中状态
     */
    private boolean mIsCheck;
    private long mCode;
    private String mRegionName;
    private String mShortName;
    /**
     * A boxed Long, so getParentCode can return null when the value is unset. Unboxing that into a
     * long throws NullPointerException, unlike the primitive mCode, which defaults to 0.
     */
    private Long mParentCode;
    private long mTimestamp;
    private String mPinyin;
    private int mLevel;
    private int mState;

    /**
     * The selection flag lives only in this object and defaults to false.
     */
    public boolean isCheck() {
        return mIsCheck;
    }

    public void setCheck(boolean check) {
        mIsCheck = check;
    }

    public long getCode() {
        return mCode;
    }

    public void setCode(long code) {
        mCode = code;
    }

    public String getRegionName() {
        return mRegionName;
    }

    public void setRegionName(String regionName) {
        mRegionName = regionName;
    }

    public String getShortName() {
        return mShortName;
    }

    public void setShortName(String shortName) {
        mShortName = shortName;
    }

    public Long getParentCode() {
        return mParentCode;
    }

    public void setParentCode(Long parentCode) {
        mParentCode = parentCode;
    }

    public long getTimestamp() {
        return mTimestamp;
    }

    public void setTimestamp(long timestamp) {
        mTimestamp = timestamp;
    }

    public String getPinyin() {
        return mPinyin;
    }

    public void setPinyin(String pinyin) {
        mPinyin = pinyin;
    }

    public int getLevel() {
        return mLevel;
    }

    public void setLevel(int level) {
        mLevel = level;
    }

    public int getState() {
        return mState;
    }

    public void setState(int state) {
        mState = state;
    }
}
