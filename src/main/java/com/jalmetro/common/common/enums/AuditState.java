/*
 * Enumerates order states, each pairing a numeric code with a Chinese display name; getEnum
 * converts a code to a constant and getValue converts back. Codes 1 to 14 are consecutive but
 * SPLIT uses 99, so lookups cannot index an array. Instead, both directions are written out as
 * switch statements, and both must be updated together when a state is added.
 */
package com.jalmetro.common.common.enums;

public enum AuditState implements HasValue {
    TO_AUDIT(1),//待审核
    DISPATCHED(2),//派单中
    TO_SPRAY(3),//待作业
    TO_AUDIT_COMPLETENESS(4),//作业完成度审核中
    COMPLETENESS_AUDIT_PASS(5),//作业完成度审核通过
    TO_AUDIT_SPRAY_EFFECT(6),//作业效果审核中
    EFFECT_AUDIT_PASS(7),//作业效果审核通过
    TO_RESPRAY(8),//待补喷
    TO_AUDIT_RESPRAY_EFFECT(9),//补喷效果审核中
    RESPRAY_EFFECT_AUDIT_PASS(10),//补喷效果审核通过
    RESPRAY_EFFECT_AUDIT_FAIL(11),//补喷效果审核不通过
    CANCELED(12),//已取消
    TO_REPLENISH(13),//待完善
    AUDIT_FAIL(14),//被打回
    SPLIT(99);//已拆单

    /**
     * This is the code that HasValue exposes and getEnum accepts; it is not the ordinal, which for
     * SPLIT is 14 while its code is 99.
     */
    private int mValue;
    private String mName;

    /**
     * The switch needs a case for every constant's code; a missing case leaves getName returning
     * null.
     */
    AuditState(int id) {
        mValue = id;
        switch (mValue) {
            case 1:
                mName = "待审核";
                break;
            case 2:
                mName = "派单中";
                break;
            case 3:
                mName = "待作业";
                break;
            case 4:
                mName = "作业完成度审核中";
                break;
            case 5:
                mName = "作业完成度审核通过";
                break;
            case 6:
                mName = "作业效果审核中";
                break;
            case 7:
                mName = "作业效果审核通过";
                break;
            case 8:
                mName = "待补喷";
                break;
            case 9:
                mName = "补喷效果审核中";
                break;
            case 10:
                mName = "补喷效果审核通过";
                break;
            case 11:
                mName = "补喷效果审核不通过";
                break;
            case 12:
                mName = "已取消";
                break;
            case 13:
                mName = "待完善";
                break;
            case 14:
                mName = "被打回";
                break;
            case 99:
                mName = "已拆单";
                break;
        }
    }

    /**
     * Returns null for any code outside 1 to 14 and 99, for example 0, 15 or 98, so callers must
     * check the result before using it.
     */
    public static AuditState getEnum(int id) {
        AuditState result;
        switch (id) {
            case 1:
                result = TO_AUDIT;
                break;
            case 2:
                result = DISPATCHED;
                break;
            case 3:
                result = TO_SPRAY;
                break;
            case 4:
                result = TO_AUDIT_COMPLETENESS;
                break;
            case 5:
                result = COMPLETENESS_AUDIT_PASS;
                break;
            case 6:
                result = TO_AUDIT_SPRAY_EFFECT;
                break;
            case 7:
                result = EFFECT_AUDIT_PASS;
                break;
            case 8:
                result = TO_RESPRAY;
                break;
            case 9:
                result = TO_AUDIT_RESPRAY_EFFECT;
                break;
            case 10:
                result = RESPRAY_EFFECT_AUDIT_PASS;
                break;
            case 11:
                result = RESPRAY_EFFECT_AUDIT_FAIL;
                break;
            case 12:
                result = CANCELED;
                break;
            case 13:
                result = TO_REPLENISH;
                break;
            case 14:
                result = AUDIT_FAIL;
                break;
            case 99:
                result = SPLIT;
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

    /**
     * Returns the label set by the constructor's switch, not the constant's identifier.
     */
    public String getName() {
        return mName;
    }
}
