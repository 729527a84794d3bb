/*
 * Carries one team application for display and for passing between Android components: team name,
 * address, applicant and a SearchTeamState. Values come in only through the public constructor,
 * and only the state has a setter. Parcelling writes the three strings and then the state's
 * ordinal, and the Parcel constructor reads them back in that order, so field order and enum
 * declaration order must stay stable.
 */
package com.jalmetro.harvest.management.team.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalmetro.common.common.enums.HasValue;

public class ApplyTeamStateBean implements Parcelable {

    /**
     * Rebuilds instances through the protected Parcel constructor; Android finds this field by its
     * name when unparcelling.
     */
    public static final Creator<ApplyTeamStateBean> CREATOR = new Creator<ApplyTeamStateBean>() {
        @Override
        public ApplyTeamStateBean createFromParcel(Parcel in) {
            return new ApplyTeamStateBean(in);
        }

        @Override
        public ApplyTeamStateBean[] newArray(int size) {
            return new ApplyTeamStateBean[size];
        }
    };

    private String mTeamName;
    private String mTeamAddress;
    private String mApplicant;
    private SearchTeamState mApplyTeamState;

    public String getTeamName() {
        return mTeamName;
    }

    public String getTeamAddress() {
        return mTeamAddress;
    }

    public SearchTeamState getApplyTeamState() {
        return mApplyTeamState;
    }

    public void setApplyTeamState(SearchTeamState applyTeamState) {
        this.mApplyTeamState = applyTeamState;
    }

    /**
     * Arguments are assigned in a different order than they are declared, but each value lands in
     * its matching field; any of them may be null.
     */
    public ApplyTeamStateBean(String teamName, String teamAddress, String applicant, SearchTeamState applyTeamState) {
        this.mTeamName = teamName;
        this.mTeamAddress = teamAddress;
        this.mApplyTeamState = applyTeamState;
        this.mApplicant = applicant;
    }

    public String getApplicant() {
        return mApplicant;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mTeamName);
        dest.writeString(this.mTeamAddress);
        dest.writeString(this.mApplicant);
        // Stores the constant's position in the enum declaration, not getValue, and -1 for a null
        // state; APPLYING writes 0, not 1.
        dest.writeInt(this.mApplyTeamState == null ? -1 : this.mApplyTeamState.ordinal());
    }

    protected ApplyTeamStateBean(Parcel in) {
        this.mTeamName = in.readString();
        this.mTeamAddress = in.readString();
        this.mApplicant = in.readString();
        int tmpMApplyTeamState = in.readInt();
        // Indexes values() with the stored ordinal, so adding or reordering constants between a
        // write and a read yields a different state; -1 becomes null.
        this.mApplyTeamState = tmpMApplyTeamState == -1 ? null : SearchTeamState.values()[tmpMApplyTeamState];
    }

    /**
     * Each constant carries a numeric value, returned by getValue, and a display name that the
     * constructor sets.
     */
    public enum SearchTeamState implements HasValue {

        APPLYING(1), APPLY_TO_JOIN(2), FAIL(3), SUCCESS(4);

        private int mValue;
        private String mName;

        SearchTeamState(int value) {
            this.mValue = value;
            // Only values 1 to 3 get a name; SUCCESS, with value 4, keeps mName null, so getName
            // returns null for it.
            switch (value) {
                case 1:
                    this.mName = "等待通过";
                    break;
                case 2:
                    this.mName = "申请加入";
                    break;
                case 3:
                    this.mName = "邀请创建";
                    break;
            }
        }

        @Override
        public int getValue() {
            return this.mValue;
        }

        public String getName() {
            return this.mName;
        }

        /**
         * Maps a numeric value back to its constant using the same 1 to 4 numbering as the
         * constructor calls. Any other number, such as 0 or 5, returns null, so callers must
         * handle a null result.
         */
        public static SearchTeamState getEnum(int value) {
            SearchTeamState state = null;
            switch (value) {
                case 1:
                    state = APPLYING;
                    break;
                case 2:
                    state = APPLY_TO_JOIN;
                    break;
                case 3:
                    state = FAIL;
                    break;
                case 4:
                    state = SUCCESS;
                    break;
            }
            return state;
        }
    }

}
