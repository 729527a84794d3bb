/*
 * Immutable result of a create-team call: error code, message, team id, user role and user type,
 * fixed by the constructor and read only through getters.
 */
package com.jalmetro.harvest.management.team.data.bean;

public class CreateTeamSuccessBean {

    private int mErrorCode;
    private String mInfo;
    private String mTeamId;
    private int mUserRole;
    private String mUserType;

    /**
     * Every argument is stored as given, with no checks.
     */
    public CreateTeamSuccessBean(int errorCode, String info, String teamId, int userRole, String userType) {
        this.mErrorCode = errorCode;
        this.mInfo = info;
        this.mTeamId = teamId;
        this.mUserRole = userRole;
        this.mUserType = userType;
    }

    public String getUserType() {
        return mUserType;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getInfo() {
        return mInfo;
    }

    public String getTeamId() {
        return mTeamId;
    }

    public int getUserRole() {
        return mUserRole;
    }

}
