/*
 * One selectable entry with a required id and name, a pinyin sort key computed from the name, an
 * optional right-icon int and an optional attached Parcelable. Entries sort by pinyin with "#"
 * keys last, and equality rests on the id alone. When parcelled, the attached object is read back
 * with this class's class loader. For that reason, each constructor and setter that takes one
 * rejects an object whose class comes from a different loader.
 */
package com.jalmetro.common.common.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.jalmetro.common.common.utils.PinyinUtils;

public class SingleSelectionBean implements Parcelable, Comparable<SingleSelectionBean> {
    private String mId;
    private String mName;
    private String mPinyin;
    private int mRightIcon;
    private Parcelable mParcelable;

    public SingleSelectionBean(String id, String name) {
        if (id == null || id.isEmpty()) {
            throw new IllegalArgumentException("mId must not be empty");
        }
        if (name == null || name.isEmpty()) {
            throw new IllegalArgumentException("mName must not be empty");
        }

        mId = id;
        mName = name;

        // Only these two exact strings, the second including its trailing space, get the key "#",
        // which compareTo places after every other entry. All other names go through PinyinUtils.
        if ("没有我需要的厂商和机型".equals(name) || "自行组装 ".equals(name)) {
            mPinyin = "#";
        } else {
            mPinyin = PinyinUtils.toPinyin(name);
        }
    }

    public SingleSelectionBean(String id, String name, int rightIcon) {
        this(id, name);

        mRightIcon = rightIcon;
    }

    public SingleSelectionBean(String id, String name, Parcelable parcelable) {
        this(id, name);

        guaranteeParcelableIsCustomDefined(parcelable);
        mParcelable = parcelable;
    }

    public SingleSelectionBean(String id, String name, int rightIcon, Parcelable parcelable) {
        this(id, name, rightIcon);

        guaranteeParcelableIsCustomDefined(parcelable);
        mParcelable = parcelable;
    }

    public int getRightIcon() {
        return mRightIcon;
    }

    /**
     * An empty or null pinyin is reported as "#". compareTo uses this same value.
     */
    public String getPinyin() {
        return TextUtils.isEmpty(mPinyin) ? "#" : mPinyin;
    }

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public void setParcelable(Parcelable parcelable) {
        guaranteeParcelableIsCustomDefined(parcelable);
        mParcelable = parcelable;
    }

    public Parcelable getParcelable() {
        return mParcelable;
    }

    @Override
    public int compareTo(@NonNull SingleSelectionBean bean) {
        String pinyin = getPinyin();
        String other = bean.getPinyin();
        // If exactly one side is "#", that side compares greater and sorts last. Otherwise plain
        // String order applies, so two "#" keys compare equal.
        if ("#".equals(pinyin) != "#".equals(other)) {
            return "#".equals(pinyin) ? 1 : -1;
        }
        return pinyin.compareTo(other);
    }

    @Override
    public int hashCode() {
        // A constant hash stays consistent with equals, which compares only ids, because any two
        // equal beans share it.
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof SingleSelectionBean && ((SingleSelectionBean) obj).getId().equals(getId());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mId);
        dest.writeString(mName);
        dest.writeString(mPinyin);
        dest.writeInt(mRightIcon);
        // The stored pinyin is written raw, so a null stays null after reading, and getPinyin
        // still reports "#" for it. The Parcel constructor reads the fields in this same order.
        dest.writeParcelable(mParcelable, flags);
    }

    protected SingleSelectionBean(Parcel in) {
        mId = in.readString();
        mName = in.readString();
        mPinyin = in.readString();
        mRightIcon = in.readInt();
        mParcelable = in.readParcelable(getClass().getClassLoader());
    }

    /**
     * A null parcelable passes. Any other must have been loaded by this class's own loader, which
     * is the loader readParcelable is given when unparcelling.
     */
    private void guaranteeParcelableIsCustomDefined(Parcelable parcelable) {
        if ((null != parcelable && parcelable.getClass().getClassLoader() != getClass().getClassLoader())) {
            throw new IllegalArgumentException("parcelable " + parcelable + " is NOT custom defined class, class loader may confuse!");
        }
    }

    public static final Creator<SingleSelectionBean> CREATOR = new Creator<SingleSelectionBean>() {
        @Override
        public SingleSelectionBean createFromParcel(Parcel in) {
            return new SingleSelectionBean(in);
        }

        @Override
        public SingleSelectionBean[] newArray(int size) {
            return new SingleSelectionBean[size];
        }
    };
}
