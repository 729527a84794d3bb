package com.jalmetro.harvest.task.presenter;

import com.jalmetro.common.base.PageLifecycle;

public interface TaskPresenter extends PageLifecycle {

    /**
     * Shows the loading state, then requests the task detail; taskId must be non-empty.
     */
    void loadTaskDetail(String taskId, String userOrderType, int entranceType, String taskIncreaseId);

    void submitTask(String taskId, String assignmentNumber, String userOrderType, String source, String formId,
                    String orderWorkerMobile, boolean submitted, boolean isComplete);
}
