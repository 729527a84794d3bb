/*
 * Plain holder of three integer codes, namely authentication state, team state and role, which
 * CertificationRepository builds from the server's user state response.
 */
package com.jalmetro.harvest.certificatiion.data.bean;

import android.support.annotation.Keep;

@Keep
public class UserStateBean {
    private int mAuthState;
    private int mTeamState;
    private int mRole;

    /**
     * Leaves all three codes at 0.
     */
    public UserStateBean() {
    }

    /**
     * Arguments are taken in the order auth state, team state, role.
     */
    public UserStateBean(int mAuthState, int mTeamState, int mRole) {
        this.mAuthState = mAuthState;
        this.mTeamState = mTeamState;
        this.mRole = mRole;
    }

    public int getAuthState() {
        return mAuthState;
    }

    public void setAuthState(int authState) {
        this.mAuthState = authState;
    }

    public int getTeamState() {
        return mTeamState;
    }

    public void setTeamState(int teamState) {
        this.mTeamState = teamState;
    }

    public int getRole() {
        return mRole;
    }

    public void setRole(int role) {
        this.mRole = role;
    }
}
