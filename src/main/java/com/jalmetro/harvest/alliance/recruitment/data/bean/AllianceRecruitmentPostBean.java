/*
 * Holds a recruitment post's URL and id; both are set once in the constructor and after that are
 * only read through getters.
 */
package com.jalmetro.harvest.alliance.recruitment.data.bean;

public class AllianceRecruitmentPostBean {
    private String mHeroPostUrl; // 联盟招募贴地址
    private String mPostId;

    public String getHeroPostUrl() {
        return mHeroPostUrl;
    }

    public String getPostId() {
        return mPostId;
    }

    public AllianceRecruitmentPostBean(String heroPostUrl, String postId) {
        mHeroPostUrl = heroPostUrl;
        mPostId = postId;
    }
}
