/*
 * Presenter contract for the progress report page: check the entered fields, submit them, and
 * follow the page lifecycle.
 */
package com.jalmetro.harvest.management.reportingprogress.presenter;

import com.jalmetro.common.base.PageLifecycle;

public interface ReportingProgressPresenter extends PageLifecycle{

    /**
     * 验证数据
     *
     */
    boolean validateInput();

    /**
     * 提交作业数据
     */
    void submit();
}
