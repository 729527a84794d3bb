/*
 * Connects the progress page's view to the repository. Each user action validates its inputs,
 * shows a loading message, and starts a request with this object as the listener, storing the
 * returned token. The repository later calls one of the six listener methods, and each of them
 * first hides loading, then updates the view, shows an error or posts an event-bus event. Only the
 * latest token is kept, and release cancels that one request and unregisters from the event bus.
 */
package com.jalmetro.harvest.management.showreportprogress.presenter;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.jalmetro.common.common.eventbus.Event;
import com.jalmetro.common.common.eventbus.EventBusHelper;
import com.jalmetro.harvest.management.showreportprogress.data.IShowReportProgressRepository;
import com.jalmetro.harvest.management.showreportprogress.data.ShowReportProgressBean;
import com.jalmetro.harvest.management.showreportprogress.view.ShowReportProgressView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ShowReportProgressPresenterImpl implements ShowReportProgressPresenter,
        IShowReportProgressRepository.IShowReportProgressDeleteListener,
        IShowReportProgressRepository.IShowReportProgressListener,
        IShowReportProgressRepository.IShowReportProgressUpDataListener{

    private ShowReportProgressView view;
    private IShowReportProgressRepository repository;
    /**
     * Holds only the most recent request token; starting a new request overwrites it, so release
     * can cancel only the last one.
     */
    private Object request;


    public ShowReportProgressPresenterImpl(@NonNull ShowReportProgressView reportProgressView, @NonNull IShowReportProgressRepository commitRepository) {
        if (reportProgressView == null) {
            throw new IllegalArgumentException("reportProgressView must not be empty!");
        }
        if (commitRepository == null) {
            throw new IllegalArgumentException("commitRepository must not be empty!");
        }
        this.view = reportProgressView;
        this.repository = commitRepository;
        // Registers itself on the view during construction, so the view must be ready to accept a
        // presenter before this constructor runs.
        this.view.setPresenter(this);
    }

    @Override
    public void loadReportProgress() {
        if (validateScheduleId(view.getScheduleId())) {
            view.showLoading("正在查询...");
            request = repository.getValueDataFromNet(view.getScheduleId(), this);
        }
    }

    @Override
    public void deleteReportProgress() {
        if (validateScheduleId(view.getScheduleId())) {
            view.showLoading("正在删除...");
            request = repository.deleteDataToNet(view.getScheduleId(), this);
        }
    }

    /**
     * Throws NullPointerException on the first null or empty value, checked in parameter order,
     * and otherwise returns true, so a caller's if test never sees false.
     */
    public boolean validateUpdateParams(String scheduleId, String orderNumber, String orderForm, String taskId, String orderAddress, String cropName) {
        if (TextUtils.isEmpty(scheduleId)) {
            throw new NullPointerException("scheduleId is null");
        }
        if(TextUtils.isEmpty(orderNumber)){
            throw new NullPointerException("orderNumber is null");
        }
        if(TextUtils.isEmpty(orderForm)){
            throw new NullPointerException("orderForm is null");
        }
        if(TextUtils.isEmpty(taskId)){
            throw new NullPointerException("taskId is null");
        }
        if(TextUtils.isEmpty(orderAddress)){
            throw new NullPointerException("orderAddress is null");
        }
        if(TextUtils.isEmpty(cropName)){
            throw new NullPointerException("cropName is null");
        }
        return true;
    }

    /**
     * Throws on a null or empty id and otherwise returns true.
     */
    public boolean validateScheduleId(String scheduleId) {
        if (TextUtils.isEmpty(scheduleId)) {
            throw new NullPointerException("scheduleId is null");
        }
        return true;
    }

    @Override
    public void updateReportProgress(String orderNumber, String scheduleId, String orderForm, String taskId, String orderAddress, String cropName,double reportArea) {
        if(validateUpdateParams(scheduleId,orderNumber,orderForm,taskId,orderAddress,cropName)){
            view.showLoading("正在更新...");
            request = repository.upDataReportProgress(scheduleId,orderNumber,orderForm,taskId,orderAddress,cropName,reportArea,this);
        }
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void release() {
        if (request != null) {
            // Goes through the repository, which passes the tag on to NetWorkActions for
            // cancellation.
            repository.cancelgetShowReportProgressDeletion(request);
        }
        EventBusHelper.unregister(this);
        System.gc();
    }

    @Override
    public void getShowReportProgressSucceed(ShowReportProgressBean reportProgressBean) {
        view.hideLoading();
        ShowReportProgressBean.DataBean dataBean = reportProgressBean.getData();
        if (dataBean != null) {
            view.setWorkCarText(String.valueOf(dataBean.getCarCount()));
            view.setPlaneNumberText(String.valueOf(dataBean.getPlaneCount()));
            view.setRemarks(dataBean.getNote());
            view.setWorkPersonText(String.valueOf(dataBean.getPeopleCount()));
            // %.1f rounds to one decimal, so a report area of 12.36 shows as "12.4".
            view.setWorkMuText(String.format("%.1f", dataBean.getReportArea()));
            // Joins crop, area and address with slashes; for example, crop A, order area 30 and
            // address B give "A/30.0亩/B".
            view.setWorkOrderText(dataBean.getCropName() + "/" + String.format("%.1f", dataBean.getOrderArea()) + "亩/" + dataBean.getOrderAddress());
            view.setOrderNumber(dataBean.getOrderNumber());
            view.setTaskId(dataBean.getTaskId());
            view.setOrderType(dataBean.getOrderForm());
            try {
                // scheduleTime is in seconds
                long aLong = ((long) Integer.parseInt(dataBean.getScheduleTime()) * 1000L);
                SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
                String time = sdf.format(new Date(aLong));
                view.setTimeText(time);
            } catch (Exception e) {
                throw new NumberFormatException("parseInt is  not Transformation able");
            }
        }
    }

    @Override
    public void getShowReportProgressFailure(String errMsg, int errorCode) {
        view.hideLoading();
        view.showError(errorCode,errMsg);
    }

    @Override
    public void getShowReportProgressDeleteSucceed() {
        view.hideLoading();
        // The success text is shown through showError with code -1.
        view.showError(-1,"删除成功");
        // Sticky, so subscribers registering later still receive it. The view then closes.
        EventBusHelper.postSticky(new Event(65544));
        view.closePage();
    }

    @Override
    public void getShowReportProgressDeleteFailure(String errMsg, int errorCode) {
        view.hideLoading();
        view.showError(errorCode,errMsg);
    }

    @Override
    public void getShowReportProgressUpDataSucceed() {
        view.hideLoading();
        // Update success posts both events without sticky delivery and leaves the page open,
        // unlike delete.
        EventBusHelper.post(new Event(65545));
        EventBusHelper.post(new Event(65544));
    }

    @Override
    public void getShowReportProgressUpDataFailure(String errMsg, int errorCode) {
        view.hideLoading();
        view.showError(errorCode,errMsg);
    }


}
