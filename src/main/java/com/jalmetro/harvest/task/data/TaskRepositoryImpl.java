/*
 * Implements the task requests on top of the NetWorkActions singleton. Each public method rejects
 * missing required arguments with a RuntimeException, stores the caller's callback in a field, and
 * starts a request whose reply goes to one of four fixed ResponseCallback fields. Those handlers
 * check the reply's error code, convert the payload where needed, and forward success or failure
 * to the stored callback. Each field holds only the latest callback for its request kind, so
 * calling a method again before its reply arrives sends that reply to the newer callback.
 */
package com.jalmetro.harvest.task.data;

import okhttp3.Request;

import com.jalmetro.common.common.model.ReturnBean;
import com.jalmetro.common.common.network.request.RequestCallbacks;
import com.jalmetro.common.common.utils.StringUtils;
import com.jalmetro.harvest.api.NetWorkActions;
import com.jalmetro.harvest.bean.OrderOneDayWeatherBean;
import com.jalmetro.harvest.bean.OrderOneDayWeatherNetBean;
import com.jalmetro.harvest.order.bean.OrderReportNetBean;
import com.jalmetro.harvest.task.data.bean.TaskDetailBean;
import com.jalmetro.harvest.task.data.bean.TaskDetailNetBean;

public class TaskRepositoryImpl implements TaskRepository {

    /**
     * Each callback field is written by its fetch or submit method and read by the matching
     * response handler; it stays null until that method first runs.
     */
    private DetailCallback detailCallback = null;

    private ResultCallback resultCallback = null;

    private WeatherCallback weatherCallback = null;

    private ReportCallback reportCallback = null;

    @Override
    public void fetchTaskDetail(String taskId, String userOrderType, int entranceType, String taskIncreaseId, DetailCallback callback) {

        // taskId must be non-empty. It is sent as the order number.
        if ("".equals(taskId) || null == taskId) {
            throw new RuntimeException("parameter is not null");
        }

        detailCallback = callback;

        // userOrderType and entranceType go to getTaskDetail in the opposite order from this
        // method's parameters, and every request here shares the same tag string.
        NetWorkActions.getInstance().getTaskDetail(taskId, entranceType,
                userOrderType, taskIncreaseId, detailResponse, "TaskDetailRepository");
    }

    @Override
    public void submitTask(String state, String orderNumber, boolean allianceTask, String area, String flyDosage, String medicineUrl,
                           String flyDrugType, ResultCallback callback, boolean selfOperating) {

        if (StringUtils.anyEmpty(state, orderNumber)) {
            throw new RuntimeException("parameter is not null");
        }

        resultCallback = callback;

        // selfOperating true sends order type "1", false sends "2".
        final String orderType = selfOperating ? "1" : "2";

        // The 0.0, 0, 0 and the two nulls are fixed arguments for parameters of
        // submitOrderTaskWithArea that this method does not take from its caller.
        NetWorkActions.getInstance().submitOrderTaskWithArea(state, orderNumber, allianceTask, area, 0.0, 0, 0, flyDosage, medicineUrl, flyDrugType, null, null, orderType, submitResponse, "TaskDetailRepository");
    }

    @Override
    public void fetchWeather(String taskNumber, String userOrderType, WeatherCallback callback) {

        if (StringUtils.isEmpty(taskNumber)) {
            throw new RuntimeException("parameter is not null");
        }

        weatherCallback = callback;

        NetWorkActions.getInstance().getOrderWeather(taskNumber, userOrderType, weatherResponse,
                "TaskDetailRepository");
    }

    @Override
    public void fetchOrderReport(TaskDetailBean data, ReportCallback callback) {
        if (data == null) {
            throw new RuntimeException("TaskDetailBean bean  is not null");
        }

        reportCallback = callback;

        // With allianceTask true, userOrderType 1 and state COMPLETED_TASK, the request carries
        // "3", "1" and "3"; a non-alliance task with any other user order type sends "2" and "0".
        // getState() must be non-null, since its value is read here.
        NetWorkActions.getInstance().getOrderReport(data.getOrderNumber(), data.isAllianceTask() ? "3" : "2",
                data.getUserOrderType() == 1 ? "1" : "0", String.valueOf(data.getState().getValue()), reportResponse,
                "TaskDetailRepository");
    }

    /**
     * Only errno 0 with non-null data reaches onOrderReport, which receives the whole net bean; a
     * nonzero errno, missing data or a transport failure all call onOrderReportError.
     */
    private RequestCallbacks.ResponseCallback<OrderReportNetBean> reportResponse = new RequestCallbacks.ResponseCallback<OrderReportNetBean>() {
        @Override
        public void onResponse(OrderReportNetBean response, boolean isCache) {
            handleReport(response, isCache);
        }

        @Override
        public void onFailure(int error, Request requestError) {
            reportCallback.onOrderReportError();
        }

        public void handleReport(OrderReportNetBean response, boolean isCache) {
            if (response.getErrno() == 0) {
                if (response.getData() == null) {
                    reportCallback.onOrderReportError();
                } else {
                    reportCallback.onOrderReport(response);
                }
            } else {
                reportCallback.onOrderReportError();
            }
        }
    };

    /**
     * Transport failures and errno 0 without data report the fixed code 1602 with an empty
     * message, while a nonzero errno passes the server's code and message through.
     */
    private RequestCallbacks.ResponseCallback<OrderOneDayWeatherNetBean> weatherResponse =
            new RequestCallbacks.ResponseCallback<OrderOneDayWeatherNetBean>() {


                @Override
                public void onResponse(OrderOneDayWeatherNetBean response, boolean isCache) {
                    handleWeather(response, isCache);
                }

                @Override
                public void onFailure(int error, Request requestError) {
                    weatherCallback.onWeatherError(1602, "");
                }

                public void handleWeather(OrderOneDayWeatherNetBean response, boolean isCache) {
                    if (response.getErrorno() == 0) {

                        final OrderOneDayWeatherNetBean.DataBean resultData = response.getData();

                        // With errno 0 but no data, this reports a weather error.
                        if (null == resultData) {
                            weatherCallback.onWeatherError(1602, "");
                            return;
                        }

                        // The constructor arguments are positional, so their order must match the
                        // DataBean constructor's parameters.
                        OrderOneDayWeatherBean.DataBean dataBean = new OrderOneDayWeatherBean.DataBean(resultData.getRh(), resultData.getWeather(), resultData.getWindDegree(), resultData.getTime(), resultData.getWindSpeed(), resultData.getMaxTemperature(), resultData.getMinTemperature());

                        weatherCallback.onWeather(dataBean);

                    } else {
                        weatherCallback.onWeatherError(response.getErrorno(), response.getErrormsg());
                    }
                }
            };

    /**
     * Every transport failure and every nonzero error code map to 1601, so the caller never sees
     * the server's code; only the info text of a rejected submit is passed on.
     */
    private RequestCallbacks.ResponseCallback<ReturnBean> submitResponse = new RequestCallbacks.ResponseCallback<ReturnBean>() {

        @Override
        public void onResponse(ReturnBean response, boolean isCache) {
            handleSubmit(response, isCache);
        }

        @Override
        public void onFailure(int error, Request requestError) {
            resultCallback.onError(1601, "");
        }

        public void handleSubmit(ReturnBean response, boolean isCache) {
            if (0 == response.getErrorCode()) {
                resultCallback.onSuccess(response);
            } else {
                resultCallback.onError(1601, response.getInfo());
            }
        }
    };

    /**
     * On error code 0 the task detail inside getDatas() is wrapped in a TaskDetailBean; otherwise
     * the server's code and info are forwarded, and a transport failure forwards its error code
     * with a null message.
     */
    private RequestCallbacks.ResponseCallback<TaskDetailNetBean> detailResponse = new RequestCallbacks.ResponseCallback<TaskDetailNetBean>() {

        @Override
        public void onResponse(TaskDetailNetBean response, boolean isCache) {
            handleDetail(response, isCache);
        }

        @Override
        public void onFailure(int error, Request requestError) {
            if (null != detailCallback)
                detailCallback.onDetailError(error, null);

        }

        public void handleDetail(TaskDetailNetBean response, boolean isCache) {
            if (response.getErrorCode() == 0) {
                if (null != detailCallback) {
                    detailCallback.onDetail(new TaskDetailBean(response.getDatas().getTaskDetail()));
                }
            } else {
                detailCallback.onDetailError(response.getErrorCode(), response.getInfo());
            }
        }
    };


}
