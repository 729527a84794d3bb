/*
 * Callbacks the recruitment presenter uses to drive the screen: progress on and off, an error code
 * with an optional message, and the created post to open.
 */
package com.jalmetro.harvest.alliance.recruitment.view;

import com.jalmetro.common.base.BaseView;
import com.jalmetro.harvest.alliance.recruitment.presenter.AllianceRecruitmentPresenter;
import com.jalmetro.harvest.alliance.recruitment.data.bean.AllianceRecruitmentPostBean;

public interface AllianceRecruitmentView extends BaseView<AllianceRecruitmentPresenter> {
    void showProgress();

    void showError(int errorCode, String message);

    void onPostCreated(AllianceRecruitmentPostBean recruitmentPost);

    void hideProgress();
}
