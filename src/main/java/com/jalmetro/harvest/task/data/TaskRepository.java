/*
 * Declares the data access behind a task detail page: four asynchronous requests, each paired with
 * its own callback interface that receives either the converted result or an error. Results never
 * come back as return values, and a failed report request carries no code or message.
 */
package com.jalmetro.harvest.task.data;

import com.jalmetro.common.common.model.ReturnBean;
import com.jalmetro.harvest.bean.OrderOneDayWeatherBean;
import com.jalmetro.harvest.order.bean.OrderReportNetBean;
import com.jalmetro.harvest.task.data.bean.TaskDetailBean;

public interface TaskRepository {


    interface DetailCallback {

        void onDetailError(int code, String message);

        void onDetail(TaskDetailBean data);
    }

    interface ResultCallback {

        void onSuccess(ReturnBean returnBean);

        void onError(int code, String message);
    }

    interface WeatherCallback {

        void onWeather(OrderOneDayWeatherBean.DataBean bean);

        void onWeatherError(int code, String message);
    }

    interface ReportCallback {

        void onOrderReport(OrderReportNetBean data);

        void onOrderReportError();
    }

    void fetchTaskDetail(String taskId, String userOrderType, int entranceType, String taskIncreaseId,
                         DetailCallback callback);

    /**
     * allianceTask and selfOperating are separate flags: the first decides the task type that is
     * sent, the second the order type.
     */
    void submitTask(String state, String orderNumber, boolean allianceTask, String area,
                    String flyDosage, String medicineUrl,
                    String flyDrugType, ResultCallback callback, boolean selfOperating);

    void fetchWeather(String taskNumber, String userOrderType, WeatherCallback callback);

    /**
     * Every query parameter of the report request is derived from the detail bean, so it needs a
     * bean from a prior detail fetch.
     */
    void fetchOrderReport(TaskDetailBean data, ReportCallback callback);

}
