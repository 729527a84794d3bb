/*
 * Declares the operations a task detail screen offers to TaskPresenter, the presenter type given
 * to BaseView. They cover showing task data, contacts, coordinates, weather, images and status,
 * toggling entries and menus, and loading indicators. The interface holds no state and fixes no
 * call order.
 */
package com.jalmetro.harvest.task.view;

import com.jalmetro.common.base.BaseView;
import com.jalmetro.harvest.bean.OrderOneDayWeatherBean;
import com.jalmetro.harvest.bean.ShufflingImageBean;
import com.jalmetro.harvest.task.data.bean.TaskDetailBean;
import com.jalmetro.harvest.task.presenter.TaskPresenter;

import java.util.ArrayList;

public interface TaskDetailView extends BaseView<TaskPresenter>{
    void showDrugTypes(String message);

    void showContacts(TaskDetailBean orderDetailBean);

    void showTaskDetail(TaskDetailBean tasks);

    /**
     * Takes the concrete ArrayList of the nested TaskDetailBean.CoordinatesBean type, so callers
     * must pass that list type rather than any List.
     */
    void showCoordinates(ArrayList<TaskDetailBean.CoordinatesBean> coordinates);

    void keepTaskDetail(TaskDetailBean tasks);

    void showTeamMembers(TaskDetailBean tasks);

    void showPlaneNumber(TaskDetailBean tasks);

    void showAssembledAddress(TaskDetailBean tasks);

    void showStateButton(TaskDetailBean tasks);

    void openTeamMemberStatusListener();

    void reloadTask();

    void hideCoordinationEntry();

    void showCoordinationEntry();

    void hideWeather();

    void showShufflingImages(ArrayList<ShufflingImageBean> shufflingImageBeans);

    void openMemberStateListener();

    void hideMenu();

    /**
     * Shows or hides the report-progress entry.
     */
    void setReportProgressVisible(boolean visible);

    /**
     * Pairs an int code with a message; what the code values mean is left to implementations.
     */
    void showStatusMessage(int code, String message);

    /**
     * Keeps the meeting point for navigation; returns whether all three values are present.
     */
    boolean setAssembledAddress(String latitude, String longitude, String address);

    void showWeather(OrderOneDayWeatherBean.DataBean bean);

    void setWorkAssistanceVisible(boolean visible);

    void setProgressButtonVisible(boolean visible);

    /**
     * Declared as a pair with hideLoading; nothing in the interface makes each show be matched by
     * a hide.
     */
    void showLoading();

    void hideLoading();

    void showWeatherLayout();

    void showGiveUpMenu();
}
