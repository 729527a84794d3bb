/*
 * Describes one administrative division by its numeric code, level, names and parent code, and
 * checks on construction that the code fits the level's digit pattern and that the parent code
 * agrees with it. Province, city and county codes have 6 digits, and town and village codes have
 * 12. For province, city, county and town, the constructor derives the parent code from the code
 * itself and accepts a caller's parentCode only if it is equal. Instances pass between Android
 * components as a Parcelable, whose write and read steps must keep the same field order.
 */
package com.jalmetro.common.common.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AdministrativeArea implements Parcelable {
    /**
     * Level values are distinct powers of two. The constructor accepts only the six positive ones,
     * so LEVEL_ILLEGAL or any other value falls into the default branch and throws.
     */
    public static final int LEVEL_COUNTRY = 1;
    public static final int LEVEL_PROVINCE = 2;
    public static final int LEVEL_CITY = 4;
    public static final int LEVEL_COUNTY = 8;
    public static final int LEVEL_TOWN = 16;
    public static final int LEVEL_VILLAGE = 32;
    public static final int LEVEL_ILLEGAL = -1;

    public static final Creator<AdministrativeArea> CREATOR = new Creator<AdministrativeArea>() {
        @Override
        public AdministrativeArea createFromParcel(Parcel in) {
            return new AdministrativeArea(in);
        }

        @Override
        public AdministrativeArea[] newArray(int size) {
            return new AdministrativeArea[size];
        }
    };

    public String getName() {
        return mName;
    }

    public long getCode() {
        return mCode;
    }

    public int getLevel() {
        return mLevel;
    }

    public String getShortName() {
        return mShortName;
    }

    public String getPinyin() {
        return mPinyin;
    }

    public long getParentCode() {
        return mParentCode;
    }

    public int getTimestamp() {
        return mTimestamp;
    }

    public boolean isDisabled() {
        return mDisabled;
    }

    private String mName;

    private long mCode;

    private int mLevel;

    private String mShortName;

    private String mPinyin;

    private long mParentCode;

    private int mTimestamp;

    private boolean mDisabled;

    /**
     * code is unboxed on assignment, so a null code throws NullPointerException before any check
     * runs. parentCode is never read for a country and may be null for a province. Short name,
     * pinyin, timestamp and disabled are stored without checks.
     */
    public AdministrativeArea(String name, Long code, int level, String shortName, String pinyin, Long parentCode, int timestamp, boolean disabled) {
        mName = name;
        mCode = code;
        mLevel = level;
        mShortName = shortName;
        mPinyin = pinyin;
        mTimestamp = timestamp;
        mDisabled = disabled;

        if (null == name || name.isEmpty()) {
            throw new IllegalArgumentException("name must not be empty");
        }

        //检查code/parentCode的合法性
        switch (level) {
            // A country keeps the default parent code of 0 and ignores the parentCode argument.
            case LEVEL_COUNTRY: {
                if (code != 0) {
                    throw new IllegalArgumentException("code of level " + level + " must be 0");
                }
            }
            break;
            case LEVEL_PROVINCE: {
                if (code < 100000 || code > 999999 || 0 != (code % 10000)) {
                    throw new IllegalArgumentException("code of level " + level + " must be 6 digits and end with 0000");
                }

                // A province's parent is always 0. A null parentCode is accepted; any other value
                // must equal 0.
                mParentCode = 0L;
                if (null != parentCode && parentCode != mParentCode) {
                    throw new IllegalArgumentException("parentCode " + parentCode + " != expected " + mParentCode);
                }
            }
            break;
            case LEVEL_CITY: {
                if (code < 100000 || code > 999999 || 0 != (code % 100)) {
                    throw new IllegalArgumentException("code of level " + level + " must be 6 digits and end with 00");
                }

                // The parent is the code with its last four digits zeroed: 110100 - (110100 %
                // 10000) = 110000, and that value must be passed as parentCode.
                mParentCode = code - (code % 10000);
                if (null == parentCode || parentCode != mParentCode) {
                    throw new IllegalArgumentException("parentCode " + parentCode + " != expected " + mParentCode);
                }
            }
            break;
            case LEVEL_COUNTY: {
                if (code < 100000 || code > 999999 || 0 == (code % 100)) {
                    throw new IllegalArgumentException("code of level " + level + " must be 6 digits and end with non-00");
                }

                // The parent is the code with its last two digits zeroed: 110101 - (110101 % 100)
                // = 110100.
                mParentCode = code - (code % 100);
                if (null == parentCode || parentCode != mParentCode) {
                    throw new IllegalArgumentException("parentCode " + parentCode + " != expected " + mParentCode);
                }
            }
            break;
            case LEVEL_TOWN: {
                //第7~9位不为000
                if (code < 100000000000L || code > 999999999999L || 0 == (code % 1000000) / 1000) {
                    throw new IllegalArgumentException("code of level " + level + " must be 12 digits and 7th~9th digits must not be 000");
                }

                // Dropping the last six digits gives the county code: 110101001000 / 1000000 =
                // 110101.
                mParentCode = code / 1000000; //前6位
                if (null == parentCode || parentCode != mParentCode) {
                    throw new IllegalArgumentException("parentCode " + parentCode + " != expected " + mParentCode);
                }
            }
            break;
            case LEVEL_VILLAGE: {
                //最后三位不为000
                if (code < 100000000000L || code > 999999999999L || 0 == code % 1000) {
                    throw new IllegalArgumentException("code of level " + level + " must be 12 digits and 10th~12th digits must not be 000");
                }

                // Dividing a 12-digit value by 1000000000 leaves its first three digits, and only
                // those are compared. 110101001001 gives 110, so any parentCode whose quotient is
                // also 110 passes and is stored unchanged.
                if (null == parentCode || code / 1000000000 != parentCode / 1000000000) {
                    throw new IllegalArgumentException("illegal parentCode " + parentCode + " for " + code);
                }

                mParentCode = parentCode;
            }
            break;
            default: {
                throw new IllegalArgumentException("illegal level " + level);
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean is written as one byte, 1 or 0. The Parcel constructor reads the fields back
        // in this same order.
        dest.writeString(mName);
        dest.writeLong(mCode);
        dest.writeInt(mLevel);
        dest.writeString(mShortName);
        dest.writeString(mPinyin);
        dest.writeLong(mParentCode);
        dest.writeInt(mTimestamp);
        dest.writeByte(mDisabled ? (byte) 1 : (byte) 0);
    }

    /**
     * Rebuilds an instance without the public constructor's checks, so values read from the parcel
     * are taken as they are.
     */
    protected AdministrativeArea(Parcel in) {
        mName = in.readString();
        mCode = in.readLong();
        mLevel = in.readInt();
        mShortName = in.readString();
        mPinyin = in.readString();
        mParentCode = in.readLong();
        mTimestamp = in.readInt();
        mDisabled = in.readByte() != 0;
    }

    @Override
    public String toString() {
        return "AdministrativeArea{" +
                "mName='" + mName + '\'' +
                ", mCode=" + mCode +
                ", mLevel=" + mLevel +
                ", mShortName='" + mShortName + '\'' +
                ", mPinyin='" + mPinyin + '\'' +
                ", mParentCode=" + mParentCode +
                ", mTimestamp=" + mTimestamp +
                ", mDisabled=" + mDisabled +
                '}';
    }
}
