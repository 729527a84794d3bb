/*
 * Pairs a harvester with a selected flag and lets the pair pass through a Parcel, as the activity
 * does when saving adapter rows. Equality and hash use only the harvester id, so two wrappers for
 * the same harvester match whatever their flags.
 */
package com.jalmetro.harvest.personal.uav.selection.view;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalmetro.common.common.aircraft.data.bean.UavBean;
import com.jalmetro.harvest.personal.uav.data.bean.HarvesterBean;

public class UavWrapper implements Parcelable {
    public static final Creator<UavWrapper> CREATOR = new Creator<UavWrapper>() {
        public UavWrapper createFromParcel(Parcel in) {
            return new UavWrapper(in);
        }

        public UavWrapper[] newArray(int size) {
            return new UavWrapper[size];
        }
    };
    HarvesterBean harvester;
    boolean selected;

    public UavWrapper(HarvesterBean harvester, boolean selected) {
        this.harvester = harvester;
        this.selected = selected;
    }

    @Override
    public boolean equals(Object o) {
        // The selection flag is ignored: wrappers for harvester id 5 match whether selected or
        // not.
        return o != null
                && o instanceof UavWrapper
                && ((UavWrapper) o).harvester != null
                && harvester.getId() == ((UavWrapper) o).harvester.getId();
    }

    @Override
    public int hashCode() {
        return harvester == null ? 0 : harvester.getId();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the Parcel constructor: harvester first, then the flag as
        // one byte.
        dest.writeParcelable(this.harvester, flags);
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
    }

    protected UavWrapper(Parcel in) {
        this.harvester = in.readParcelable(UavBean.class.getClassLoader());
        this.selected = in.readByte() != 0;
    }
}
