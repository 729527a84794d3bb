package com.jalmetro.harvest.alliance.recruitment.presenter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.jalmetro.common.base.PageLifecycle;
import com.jalmetro.harvest.alliance.data.bean.OrderTaskDigestBean;

public interface AllianceRecruitmentPresenter extends PageLifecycle {
    /**
     * taskBean needs a non-empty order number. The title may be null, the description may not.
     */
    void addRecruitment(OrderTaskDigestBean taskBean, @Nullable String title, @NonNull String description);
}
