/*
 * Marks the export page's presenter type, adding nothing beyond the PageLifecycle calls.
 */
package com.jalmetro.harvest.workstatistical.exportstatistical.presenter;

import com.jalmetro.common.base.PageLifecycle;

public interface ExportStatisticalPresenter extends PageLifecycle{
}
