package com.jalmetro.harvest.alliance.recruitment.presenter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.jalmetro.common.base.PageLifecycle;
import com.jalmetro.harvest.alliance.data.bean.OrderTaskDigestBean;

public interface AllianceRecruitmentPresenter extends PageLifecycle {
    /**
     * taskBean needs a non-empty order number. The remark may be null, the alliance number may not.
     */
    void addRecruitment(OrderTaskDigestBean taskBean, @Nullable String remark, @NonNull String allianceNumber);
}
