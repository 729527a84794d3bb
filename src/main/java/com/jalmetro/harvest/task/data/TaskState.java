/*
 * Maps the numeric task state codes used by the task requests to constants with display names;
 * codes 1 to 6 each have their own constant, and OTHER_TASK stands for 0 and for any unknown code.
 */
package com.jalmetro.harvest.task.data;

import com.jalmetro.common.common.enums.HasValue;

public enum TaskState implements HasValue {

    WAITING_RECEIVE_TASK(1),

    WAITING_COMPLETE_TASK(2),

    COMPLETED_TASK(3),

    IGNORED_TASK(4),

    CANCEL_TASK(5),

    QUIT(6),

    OTHER_TASK(0);

    private int mValue = 0;

    private String mName;

    TaskState(int value) {
        this.mValue = value;
        // Value 0 matches no case, so OTHER_TASK keeps a null name.
        switch (value) {
            case 1:
                mName = "待领取";
                break;
            case 2:
                mName = "待作业";
                break;
            case 3:
                mName = "已完成";
                break;
            case 4:
                mName = "已忽略";
                break;
            case 5:
                mName = "已取消";
                break;
            case 6:
                mName = "已退出协同作业";
                break;
        }
    }

    public String getName() {
        return mName;
    }

    @Override
    public int getValue() {
        return mValue;
    }

    public static TaskState getEnum(int value) {
        TaskState taskState = OTHER_TASK;
        for (TaskState t : values()) {
            if (value == t.getValue()) {
                taskState = t;
            }
        }
        return taskState;
    }

    /**
     * Compares raw codes, so isTaskEnum(7, OTHER_TASK) is false although getEnum(7) returns
     * OTHER_TASK.
     */
    public static boolean isTaskEnum(int value, TaskState state) {
        return state.mValue == value;
    }

}
