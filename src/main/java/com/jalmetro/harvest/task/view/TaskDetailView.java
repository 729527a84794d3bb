package com.jalmetro.harvest.task.view;

import com.jalmetro.common.base.BaseView;
import com.jalmetro.harvest.bean.OrderOneDayWeatherBean;
import com.jalmetro.harvest.bean.ShufflingImageBean;
import com.jalmetro.harvest.task.data.bean.TaskDetailBean;
import com.jalmetro.harvest.task.presenter.TaskPresenter;

import java.util.ArrayList;

/**
 * Screen contract the TaskPresenter drives; the activity bound above implements the display,
 * navigation and loading calls listed here.
 */
public interface TaskDetailView extends BaseView<TaskPresenter>{
    void showToast(String message);

    void showTaskStatus(TaskDetailBean orderDetailBean);

    void showTaskDetail(TaskDetailBean tasks);

    void showCoordinates(ArrayList<TaskDetailBean.CoordinatesBean> coordinates);

    void showOrderPerson(TaskDetailBean tasks);

    void showCropInfo(TaskDetailBean tasks);

    void showWeatherInfo(TaskDetailBean tasks);

    void showDrugType(TaskDetailBean tasks);

    void showAssembledAddress(TaskDetailBean tasks);

    void finishTask();

    void openMap();

    void openReportProgress();

    void openAddDrugCrop();

    void openOperationStandard();

    void showShufflingImages(ArrayList<ShufflingImageBean> shufflingImageBeans);

    void refreshWeather();

    void refreshTask();

    /**
     * Controls only whether the upload button accepts taps; its visibility is set separately.
     */
    void setUploadButtonEnabled(boolean isEnabled);

    void showStatusMessage(int code, String message);

    /**
     * Returns whether the three values pass the view's checks; the result is the only signal, and
     * nothing is shown to the user from this call itself.
     */
    boolean validateInput(String dtlId, String user, String token);

    void showWeather(OrderOneDayWeatherBean.DataBean bean);

    void setWorkAssistanceVisible(boolean visible);

    void setProgressButtonVisible(boolean visible);

    void showLoading();

    void hideLoading();

    void openTrajectory();

    void openNavigation();
}
