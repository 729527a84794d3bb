/*
 * Drives the task detail page: it forwards view actions to a TaskRepository, implements all four
 * of its callback interfaces itself, and turns each result into calls on TaskDetailView. A detail
 * load is a chain: loadTaskDetail shows loading, then onDetail fills the view and starts the order
 * report and weather requests, and the weather callbacks end the loading state. A submit shows
 * loading and, on success, asks the view to reload the task. The weather request uses the taskId
 * given to the constructor, not the one passed to loadTaskDetail.
 */
package com.jalmetro.harvest.task.presenter;

import android.text.TextUtils;

import com.jalmetro.common.common.enums.DrugType;
import com.jalmetro.common.common.model.ReturnBean;
import com.jalmetro.common.common.utils.StringUtils;
import com.jalmetro.harvest.bean.OrderOneDayWeatherBean;
import com.jalmetro.harvest.bean.ShufflingImageBean;
import com.jalmetro.harvest.management.RoleManager;
import com.jalmetro.harvest.order.bean.OrderReportNetBean;
import com.jalmetro.harvest.task.data.TaskRepository;
import com.jalmetro.harvest.task.data.TaskState;
import com.jalmetro.harvest.task.data.bean.TaskDetailBean;
import com.jalmetro.harvest.task.view.TaskDetailView;

import java.util.ArrayList;

public class TaskPresenterImpl implements TaskPresenter, TaskRepository.DetailCallback, TaskRepository.WeatherCallback,
        TaskRepository.ReportCallback, TaskRepository.ResultCallback {

    private TaskDetailView view = null;

    private TaskRepository repository = null;

    private String taskId = null;

    /**
     * All three arguments are required; the stored taskId is used later only for the weather
     * request started by onDetail.
     */
    public TaskPresenterImpl(TaskDetailView view, TaskRepository repository, String taskId) {
        if (null == repository || null == view || StringUtils.isEmpty(taskId)) {
            throw new RuntimeException("parameter is not null");
        }

        this.view = view;

        this.repository = repository;

        this.taskId = taskId;

    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void release() {

    }

    @Override
    public void loadTaskDetail(String taskId, String userOrderType, int entranceType, String taskIncreaseId) {
        if (StringUtils.isEmpty(taskId)) {
            // An empty id fails here with NullPointerException before the loading state is shown,
            // while the repository itself throws a plain RuntimeException for the same case.
            throw new NullPointerException("parameter is not null");
        }

        view.showLoading();

        repository.fetchTaskDetail(taskId, userOrderType, entranceType, taskIncreaseId, this);
    }

    @Override
    public void submitTask(String state, String orderNumber, String area, String flyDosage, String medicineUrl,
                           String flyDrugType, boolean allianceTask, boolean selfOperating) {
        // Only state is checked here; an empty orderNumber is rejected by the repository's own
        // check.
        if (StringUtils.isEmpty(state)) {
            throw new NullPointerException("parameter is not null");
        }

        view.showLoading();

        // The repository takes the allianceTask flag before area and the drug fields, unlike this
        // method's own parameter order.
        repository.submitTask(state, orderNumber, allianceTask, area, flyDosage, medicineUrl,
                flyDrugType, this, selfOperating);
    }

    /**
     * Starts the weather request without showing loading; onWeather and onWeatherError still hide
     * it, which ends the loading begun by loadTaskDetail.
     */
    public void loadWeather(String taskId, String userOrderType) {
        if (StringUtils.isEmpty(taskId)) {
            throw new NullPointerException("parameter is not null");
        }

        repository.fetchWeather(taskId, userOrderType, this);
    }

    /**
     * A null bean changes nothing on screen, and this method never hides the loading state; that
     * happens in the weather callbacks.
     */
    @Override
    public void onDetail(TaskDetailBean data) {

        if (null != data) {
            view.keepTaskDetail(data);

            view.showTaskDetail(data);

            final TaskState state = data.getState();

            // WAITING_RECEIVE_TASK shows the give-up menu. In WAITING_COMPLETE_TASK a boss or
            // captain can also open each member's state. Every other state hides the menu and
            // opens each member's work status.
            if (TaskState.WAITING_RECEIVE_TASK == state) {

                view.showGiveUpMenu();

            } else if (TaskState.WAITING_COMPLETE_TASK == state) {

                if (RoleManager.getInstance().isBossOrCaptain()) {

                    view.hideMenu();

                    view.openMemberStateListener();
                } else {

                    view.hideMenu();
                }

            } else {

                view.openTeamMemberStatusListener();

                view.hideMenu();

            }

            ArrayList<TaskDetailBean.CoordinatesBean> coordinates = data.getCoordinates();

            view.showCoordinates(coordinates);

            // A NullPointerException from buildBanners propagates out of this method, so the later
            // view calls and the report and weather requests do not run.
            view.showShufflingImages(buildBanners(data.getFarmlandUrl(), data.getPlantsLargeUrl()));

            view.showContacts(data);

            view.showStateButton(data);

            view.showTeamMembers(data);

            view.showDrugTypes(formatDrugTypes(data.getDrugType()));

            view.showPlaneNumber(data);

            view.showAssembledAddress(data);

            // The assembly point is passed on only when its address and both coordinates are
            // non-empty, and setAssembledAddress takes latitude before longitude.
            if (!TextUtils.isEmpty(data.getaAssembledAddress()) &&
                    !TextUtils.isEmpty(data.getaAssembledAddressLongitude()) && !TextUtils.isEmpty(data.getaAssembledAddressLatitude()))
                view.setAssembledAddress(data.getaAssembledAddressLatitude(), data.getaAssembledAddressLongitude(), data.getaAssembledAddress());

            view.showCoordinationEntry();

            // The report and weather requests start only after a successful detail because the
            // report request is built from this bean.
            loadOrderReport(data);

            // A NullPointerException from the weather request is printed and ignored, so the
            // detail already shown stays on screen.
            try {
                loadWeather(taskId, String.valueOf(data.getUserOrderType()));
            } catch (NullPointerException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Turns comma-separated drug type codes into DrugType names, e.g. "1,3" gives the name of code
     * 1, a comma, then the name of code 3. Null or empty input gives "". A non-numeric or unknown
     * code is skipped, and a single one gives "".
     */
    private String formatDrugTypes(String drugTypeS) {
        String result = "";
        if (TextUtils.isEmpty(drugTypeS)) {
            return "";
        } else if (drugTypeS.contains(",")) {
            // split drops trailing empty strings, so "1,2," gives the same result as "1,2".
            String[] drug = drugTypeS.split(",");
            String temp = "";
            // The last code is handled after the loop so it gets no trailing comma; a non-numeric
            // code before it drops both its name and its comma, e.g. "x,3" gives only the name of
            // 3.
            for (int i = 0; i < drug.length - 1; i++) {
                try {
                    String value = drug[i];
                    DrugType drugType = DrugType.getEnum(Integer.parseInt(value));
                    temp += drugType.getName() + ",";
                } catch (NumberFormatException | NullPointerException ex) {
                    NumberFormatException exception = new NumberFormatException(" drugTypeS[i] :" + drug[i]);
                }
            }
            try {
                temp += DrugType.getEnum(Integer.parseInt(drug[drug.length - 1])).getName();
            } catch (NumberFormatException | NullPointerException ex) {
                NumberFormatException exception = new NumberFormatException(" drugTypeS[i] :" + drug[drug.length - 1]);
            }
            result = temp;
        } else {
            try {
                result = DrugType.getEnum(Integer.parseInt(drugTypeS)).getName();
            } catch (NumberFormatException | NullPointerException ex) {
                NumberFormatException exception = new NumberFormatException(" drugTypeS[i] :" + drugTypeS);
            }
        }
        return result;
    }

    @Override
    public void onDetailError(int code, String message) {

        // hideCoordinationEntry undoes the showCoordinationEntry that onDetail calls on success.
        view.hideLoading();

        view.showStatusMessage(code, message);

        view.hideCoordinationEntry();
    }

    /**
     * Turns the comma-separated farmland URLs into one banner bean each, so two URLs give two
     * banners; a null or empty list gives an empty result, and a non-empty list requires
     * plantsLargeUrl.
     */
    private ArrayList<ShufflingImageBean> buildBanners(String messagePicUrl, String plantsLargeUrl) {

        final ArrayList<ShufflingImageBean> beanList = new ArrayList<>();

        if (!"".equals(messagePicUrl) && null != messagePicUrl) {


            if (TextUtils.isEmpty(plantsLargeUrl)) {
                throw new NullPointerException("plantsLargeUrl is null");
            }
            // The default banner placeholder is swapped for the crop's large image
            String newMessagePicUrl = messagePicUrl.replaceAll("http://bucket.example/banner.jpg", plantsLargeUrl);
            final String[] urls = newMessagePicUrl.split(",");
            for (int i = 0; i < urls.length; i++) {
                final ShufflingImageBean bean = new ShufflingImageBean();
                bean.setUrl(urls[i]);
                beanList.add(bean);
            }
        }

        return beanList;
    }

    /**
     * A successful submit shows the fixed status code 1600 and asks the view to reload the task.
     */
    @Override
    public void onSuccess(ReturnBean returnBean) {
        view.hideLoading();
        view.showStatusMessage(1600, "");
        view.reloadTask();
    }

    @Override
    public void onError(int code, String message) {
        view.hideLoading();
        view.showStatusMessage(code, message);
    }

    @Override
    public void onWeather(OrderOneDayWeatherBean.DataBean bean) {

        view.hideLoading();

        view.showWeatherLayout();

        view.showWeather(bean);
    }

    @Override
    public void onWeatherError(int code, String message) {

        // A weather failure only hides the weather area; the rest of the detail stays.
        view.hideLoading();

        view.hideWeather();
    }

    public void loadOrderReport(TaskDetailBean data) {
        repository.fetchOrderReport(data, this);
    }

    @Override
    public void onOrderReport(OrderReportNetBean returnBean) {

        if (null != returnBean) {

            if (returnBean.getData() != null) {

                // Only a value of exactly 1 shows report progress or work assistance. Any other
                // value disables or hides them.
                if (1 == returnBean.getData().getCanSchedule()) {
                    view.setReportProgressVisible(true);
                } else {
                    view.setReportProgressVisible(false);
                }

                if (1 == returnBean.getData().getIsShowSchedule()) {
                    view.setWorkAssistanceVisible(true);
                } else {
                    view.setWorkAssistanceVisible(false);
                }

                // Confirmation 0 shows the progress button and 1 hides it; any other value leaves
                // it unchanged.
                if (returnBean.getData().getConfirmation() == 0) {
                    view.setProgressButtonVisible(true);
                } else if (1 == returnBean.getData().getConfirmation()) {
                    view.setProgressButtonVisible(false);
                }
            } else {
                // Missing data here gives the same result as onOrderReportError: all three widgets
                // shown.
                view.setReportProgressVisible(true);
                view.setProgressButtonVisible(true);
                view.setWorkAssistanceVisible(true);
            }
        }
    }

    @Override
    public void onOrderReportError() {
        view.setReportProgressVisible(true);
        view.setProgressButtonVisible(true);
        view.setWorkAssistanceVisible(true);
    }
}
