/*
 * Declares the screen callbacks, typed to PilotCertificationSubmitter through BaseView, for
 * toasts, loading state, appending picture URLs and certification success.
 */
package com.jalmetro.harvest.certificatiion.pilotcertificationview;

import com.jalmetro.common.base.BaseView;
import com.jalmetro.harvest.certificatiion.presenter.PilotCertificationSubmitter;

import java.util.List;

public interface PilotCertificationView extends BaseView<PilotCertificationSubmitter> {
    void showToast(int errorId, String errorDesc);

    void addPictures(List<String> pictures);

    void hideLoading();

    void showLoading();

    void onCertificationSuccess();
}
