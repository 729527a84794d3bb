/*
 * Declares the detail page's two actions on top of the page lifecycle methods the interface
 * inherits.
 */
package com.jalmetro.harvest.alliance.detail.presenter;

import com.jalmetro.common.base.PageLifecycle;

public interface IAllianceDetailPresenter extends PageLifecycle {

    void loadAllianceDetail(String allianceId, String orderNumber);

    void dissolveAlliance(String allianceId);

}
