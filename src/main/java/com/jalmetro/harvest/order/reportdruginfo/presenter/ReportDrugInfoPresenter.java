/*
 * Marks the report presenter as a page lifecycle participant, adding no methods.
 */
package com.jalmetro.harvest.order.reportdruginfo.presenter;

import com.jalmetro.common.base.PageLifecycle;

public interface ReportDrugInfoPresenter extends PageLifecycle {
}
