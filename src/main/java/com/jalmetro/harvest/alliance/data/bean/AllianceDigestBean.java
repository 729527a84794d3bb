/*
 * A serializable summary of one alliance that can be built in two ways. One constructor takes a
 * member count and an alliance type; the other takes a creator name and an apply state. Each
 * constructor leaves the other constructor's fields at their defaults. compareTo orders beans by
 * type alone, so sorting a list puts TYPE_SELF_BUILD (1) ahead of TYPE_JOIN (2).
 */
package com.jalmetro.harvest.alliance.data.bean;

import android.support.annotation.IntDef;
import android.support.annotation.NonNull;

import java.io.Serializable;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 简要的联盟信息 Bean
 */
public class AllianceDigestBean implements Serializable,Comparable<AllianceDigestBean> {

    public static final int TYPE_SELF_BUILD = 1;

    public static final int TYPE_JOIN = 2;

    public static final int APPLY_STATE_TO_JOIN = 0;

    public static final int APPLY_STATE_AUDIT = 1;

    public static final int APPLY_STATE_JOINED = 2;

    /**
     * 联盟 ID
     */
    private String mId;

    /**
     * 联盟名称
     */
    private String mName;

    /**
     * 联盟成员数量
     */
    private int mMemberCount;

    /**
     * 联盟类型
     */
    @AllianceType
    private int mType;

    /**
     * 联盟审核的状态
     */
    @AllianceApplyState
    private int mApplyState;

    /**
     * 联盟创建者姓名
     */
    private String mCreatorName;

    /**
     * 搜索联盟编号
     */
    private String mCode;

    public String getCreatorName() {
        return mCreatorName;
    }

    public int getApplyState() {
        return mApplyState;
    }

    /**
     * Leaves mApplyState at 0, which equals APPLY_STATE_TO_JOIN, and leaves mCreatorName null.
     */
    public AllianceDigestBean(@NonNull String id, String code, @NonNull String name,
                              int memberCount, @AllianceType int type) {
        mId = id;
        mName = name;
        mMemberCount = memberCount;
        mType = type;
        mCode=code;
    }

    public String getCode() {
        return mCode;
    }

    //数据类加构造
    public AllianceDigestBean(@NonNull String id, String code, @NonNull String name,
                              @NonNull String creatorName, @AllianceApplyState int applyState) {
        // This constructor never sets mType or mMemberCount, so both stay 0; compareTo treats type
        // 0 as lower than TYPE_SELF_BUILD, so these beans sort ahead of both typed kinds.
        mCode=code;
        mId = id;
        mName = name;
        mApplyState = applyState;
        mCreatorName = creatorName;
    }

    /**
     * 设置联盟审核的状态
     *
     * @param applyState 联盟审核的状态
     */
    public void setApplyState(@AllianceApplyState int applyState) {
        mApplyState = applyState;
    }

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public int getMemberCount() {
        return mMemberCount;
    }

    public int getType() {
        return mType;
    }

    /**
     * Compares mType and nothing else. For example, a self-built bean (1) against a joined bean
     * (2) returns -1, and two beans of the same type return 0, so a stable sort such as
     * Collections.sort keeps their existing order.
     */
    @Override
    public int compareTo(@NonNull AllianceDigestBean o) {
        int opponentType = o.getType();
        if (mType < opponentType) {
            // 此联盟要靠前
            return -1;
        } else if (mType == opponentType) {
            // 一样
            return 0;
        } else {
            // 要被靠后
            return 1;
        }
    }

    /**
     * With SOURCE retention these annotations only drive lint checks at build time; at run time
     * any int is still accepted by the annotated fields and parameters.
     */
    @IntDef({TYPE_SELF_BUILD, TYPE_JOIN})
    @Target({ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER})
    @Retention(RetentionPolicy.SOURCE)
    private @interface AllianceType {
    }

    @IntDef({APPLY_STATE_TO_JOIN, APPLY_STATE_AUDIT, APPLY_STATE_JOINED})
    @Target({ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER})
    @Retention(RetentionPolicy.SOURCE)
    private @interface AllianceApplyState {
    }
}
