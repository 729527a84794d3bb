/*
 * Holds one recruitment poster's id and URL, which are set once in the constructor and never
 * changed afterwards because the class has no setters.
 */
package com.jalmetro.harvest.alliance.data.bean;

import android.support.annotation.NonNull;

/**
 * <p>
 * 招商信息的 Bean
 * </p>
 */
public class AllianceRecruitmentBean {

    /**
     * 招商海报证书ID
     */
    private String mId;
    /**
     * 招商海报链接URL
     */
    private String mRecruitUrl;

    public AllianceRecruitmentBean(@NonNull String id, @NonNull String recruitUrl) {
        mId = id;
        mRecruitUrl = recruitUrl;
    }

    public String getId() {
        return mId;
    }


    public String getRecruitUrl() {
        return mRecruitUrl;
    }
}
