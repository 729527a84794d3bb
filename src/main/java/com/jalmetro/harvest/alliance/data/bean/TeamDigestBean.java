/*
 * Holds one team's id, name, creator and the current user's application state for that team. The
 * state is the only field that can change after construction.
 */
package com.jalmetro.harvest.alliance.data.bean;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public class TeamDigestBean {
    /**
     * The application state uses 1 for pending audit, 2 for agreed and 3 for disagreed.
     */
    public static final int APPLY_STATE_AUDIT = 1;
    public static final int APPLY_STATE_AGREE = 2;
    public static final int APPLY_STATE_DISAGREE = 3;
    private String mTeamId;
    private String mTeamName;
    private String mCreatorName;
    @TeamApplyState
    private int mTeamApplyState;

    public TeamDigestBean(String teamId, String teamName, String creatorName, @TeamApplyState int teamApplyState) {
        mTeamId = teamId;
        mTeamName = teamName;
        mCreatorName = creatorName;
        mTeamApplyState = teamApplyState;
    }

    public String getTeamId() {
        return mTeamId;
    }

    public String getTeamName() {
        return mTeamName;
    }

    public String getCreatorName() {
        return mCreatorName;
    }

    @TeamApplyState
    public int getTeamApplyState() {
        return mTeamApplyState;
    }

    /**
     * Lets a caller update the state in place, for example from 1 to 2 once an application is
     * approved, without rebuilding the object.
     */
    public void setTeamApplyState(@TeamApplyState int teamApplyState) {
        mTeamApplyState = teamApplyState;
    }

    /**
     * The annotation is a source-only marker with no listed values, so the compiler accepts any
     * int here.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER})
    private @interface TeamApplyState {

    }
}
