package com.jalmetro.harvest.task.presenter;

import com.jalmetro.common.base.PageLifecycle;

public interface TaskPresenter extends PageLifecycle {

    /**
     * Shows the loading state, then requests the task detail; taskId must be non-empty.
     */
    void loadTaskDetail(String taskId, String userOrderType, int entranceType, String taskIncreaseId);

    void submitTask(String state, String orderNumber, String area, String flyDosage, String medicineUrl,
                    String flyDrugType, boolean allianceTask, boolean selfOperating);
}
