/*
 * Result of a successful authentication submission, holding the server's message, the user ID, a
 * state string and the real-name authentication status, each with a getter and setter.
 */
package com.jalmetro.harvest.certificatiion.data.bean;

import com.jalmetro.harvest.util.AuthenticationStatus;

public class AuthenticationPersonInfoBean {

    private AuthenticationStatus mRealNameAuthenticationState;
    private String mMsgInfo;
    private String mUserId;
    /**
     * Kept as the server's raw string, separate from the typed real-name status.
     */
    private String mState;

    /**
     * Filled by CertificationRepository.toPersonInfoBean; msgInfo comes from the response's
     * top-level info text, while the other arguments come from its nested data.
     */
    public AuthenticationPersonInfoBean(String msgInfo, String userId,
                                        String state, String userType,
                                        AuthenticationStatus realNameAuthenticationState) {
        mMsgInfo = msgInfo;
        mUserId = userId;
        mState = state;
        mRealNameAuthenticationState = realNameAuthenticationState;
    }

    public AuthenticationStatus getRealNameAuthenticationState() {
        return mRealNameAuthenticationState;
    }

    public void setRealNameAuthenticationState(AuthenticationStatus realNameAuthenticationState) {
        mRealNameAuthenticationState = realNameAuthenticationState;
    }

    public String getMsgInfo() {
        return mMsgInfo;
    }

    public void setMsgInfo(String msgInfo) {
        this.mMsgInfo = msgInfo;
    }

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String userId) {
        this.mUserId = userId;
    }

    public String getState() {
        return mState;
    }

    public void setState(String state) {
        this.mState = state;
    }
}
