/*
 * Lists seven agrochemical categories, from herbicide to nutrient regulator, coded 0 to 6 with a
 * Chinese display name for each; getEnum converts a code to its constant.
 */
package com.jalmetro.common.common.enums;

public enum DrugType implements HasValue {
    /**
     * Codes run from 0 to 6 and match each constant's ordinal, but getEnum uses an explicit
     * switch, so reordering the constants keeps lookups correct.
     */
    CHU_CAO_JI(0),
    SHA_CHONG_JI(1),
    SHA_JUN_JI(2),
    SHA_MAN_JI(3),
    YE_MIAN_FEI(4),
    ZHI_WU_SHNEG_ZHANG_TIAO_JIE_JI(5),
    YING_YANG_TIAO_JIE_JI(6);

    private int mValue;
    private String mName;

    /**
     * Every code from 0 to 6 has a name case; a constant added without one would report a null
     * name.
     */
    DrugType(int id) {
        mValue = id;
        switch (mValue) {
            case 0:
                mName = "除草剂";
                break;
            case 1:
                mName = "杀虫剂";
                break;
            case 2:
                mName = "杀菌剂";
                break;
            case 3:
                mName = "杀螨剂";
                break;
            case 4:
                mName = "叶面肥";
                break;
            case 5:
                mName = "植物生长调节剂";
                break;
            case 6:
                mName = "营养调节剂";
                break;
        }
    }

    /**
     * Returns null for codes below 0 or above 6, for example -1 or 7.
     */
    public static DrugType getEnum(int id) {
        DrugType result;
        switch (id) {
            case 0:
                result = CHU_CAO_JI;
                break;
            case 1:
                result = SHA_CHONG_JI;
                break;
            case 2:
                result = SHA_JUN_JI;
                break;
            case 3:
                result = SHA_MAN_JI;
                break;
            case 4:
                result = YE_MIAN_FEI;
                break;
            case 5:
                result = ZHI_WU_SHNEG_ZHANG_TIAO_JIE_JI;
                break;
            case 6:
                result = YING_YANG_TIAO_JIE_JI;
                break;
            default:
                result = null;
                break;
        }

        return result;
    }

    @Override
    public int getValue() {
        return mValue;
    }

    public String getName() {
        return mName;
    }
}
