/*
 * Connects the progress report view to a commit repository. The constructor registers itself with
 * the view. submit first runs validateInput, which reads fields from the view and reports the
 * first problem through showError with code -1. Only when every check passes does submit show
 * loading and start the commit. The returned token is the only state kept between calls, and
 * release uses it to cancel the request. The listener hides loading and then reports success or
 * failure to the view.
 */
package com.jalmetro.harvest.management.reportingprogress.presenter;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.jalmetro.common.base.BaseApplication;
import com.jalmetro.common.common.eventbus.Event;
import com.jalmetro.common.common.eventbus.EventBusHelper;
import com.jalmetro.common.common.eventbus.EventSubscriber;
import com.jalmetro.common.common.track.StatisticsTool;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.management.reportingprogress.data.ICommitRepository;
import com.jalmetro.harvest.management.reportingprogress.data.ReportingProgressNetBean;
import com.jalmetro.harvest.management.reportingprogress.view.ReportingProgressView;

/**
 * 进展上报页面Presenter
 */
@EventSubscriber
public class ReportingProgressPresenterImpl implements ReportingProgressPresenter {

    private ReportingProgressView view;
    private ICommitRepository repository;
    /**
     * Cookie from the most recent commit; null until the first submit, and replaced by each later
     * submit.
     */
    private Object commitToken;

    public ReportingProgressPresenterImpl(@NonNull ReportingProgressView view, @NonNull ICommitRepository repository) {
        if (view == null) {
            throw new IllegalArgumentException("reportProgressView must not be empty!");
        }
        if (repository == null) {
            throw new IllegalArgumentException("commitRepository must not be empty!");
        }

        this.view = view;
        this.repository = repository;
        // The presenter hands itself to the view, so the view can call validateInput and submit.
        view.setPresenter(this);
    }

    /**
     * 验证数据
     */
    @Override
    public boolean validateInput() {
        // The checks run in a fixed order, and only the first failing one shows an error.
        boolean validate = false;
        if (view.getDate() == null) {
            view.showError(-1, "请选择日期");
        } else if (view.getDate().getTime() / 1000 <= 0) {
            view.showError(-1, "日期不合法");
        }
        else if (!TextUtils.isEmpty(view.getOrderAddress()) && !TextUtils.isEmpty(view.getCropName())) {
            if (TextUtils.isEmpty(view.getWorkMu())) {
                view.showError(-1, "请输入作业亩数");
            } else {
                try {
                    // Parsed only to check the format; for example "abc" shows the invalid-number
                    // error and returns false.
                    Double.parseDouble(view.getWorkMu());
                } catch (NumberFormatException e) {
                    view.showError(-1, "作业亩数不合法,请重新输入");
                    return validate;
                }
                // Zero or negative areas such as "0" or "-1.5" are rejected.
                if (!TextUtils.isEmpty(view.getWorkMu()) && (Double.parseDouble(view.getWorkMu()) <= 0)) {
                    view.showError(-1, "作业亩数不可为0,请重新输入");
                } else if (TextUtils.isEmpty(view.getPlaneNumber())) {
                    view.showError(-1, "请输入作业收割机数");
                } else if (!TextUtils.isEmpty(view.getPlaneNumber()) && (Integer.parseInt(view.getPlaneNumber()) <= 0)) {
                    view.showError(-1, "作业收割机数不可为0,请重新输入");
                }
                else if (TextUtils.isEmpty(view.getPersonNumber())) {
                    view.showError(-1, "请输入作业人数");
                } else if (!TextUtils.isEmpty(view.getPersonNumber()) && (Integer.parseInt(view.getPersonNumber()) <= 0)) {
                    view.showError(-1, "作业人数不可为0,请重新输入");
                }
                else if (TextUtils.isEmpty(view.getCarNumber())) {
                    view.showError(-1, "请输入作业车数量");
                }

                else {
                    validate = true;
                }
            }
        } else {
            view.showError(-1, "请选择作业订单");
        }
        return validate;
    }

    /**
     * 提交作业数据
     */
    @Override
    public void submit() {
        // Nothing is sent and loading is not shown unless validation passes.
        if (validateInput()) {

            view.showLoading();
            // The date is sent as a seconds string, and the order area is formatted to one
            // decimal, so 12.34 becomes "12.3".
            commitToken = repository.commitValueData(view.getOrderNumber(), view.getWorkMu(), String.valueOf(view.getDate().getTime() / 1000)
                    , view.getPlaneNumber(), view.getCarNumber(), view.getRemarks(), view.getOrderType(),view.getWorkType()
                    , view.getPersonNumber(), String.format("%.1f", view.getOrderArea()), view.getOrderAddress(), view.getCropName(),view.isConfirmed(), new ICommitRepository.commitValueListener() {
                        @Override
                        public void commitSucceed(ReportingProgressNetBean responseBean) {
                            view.hideLoading();
                            // Success is also passed through showError, with code 2601 and an
                            // empty message.
                            view.showError(2601,"");
                            // After a successful submit, an Event is posted on the bus for other
                            // subscribers.
                            EventBusHelper.post(new Event(65544));
                            /*统计进展上报成功事件*/
                            StatisticsTool.getInstance(view.getContext()).addEventPoint(BaseApplication.getInstance().getString(R.string.bdstatistics_report_progress_success));
                            view.setWorkConfirmBean(view.getWorkConfirmBean());
                            // onSubmitted runs last, after loading is hidden, the event is posted
                            // and the statistics point is recorded.
                            view.onSubmitted();
                        }

                        @Override
                        public void commitFailure(int errno, String errMessage) {
                            // On failure the view gets the repository's code and message
                            // unchanged.
                            view.hideLoading();
                            view.showError(errno, errMessage);
                        }
            });

        }
    }

    /**
     * No work is done on start or stop.
     */
    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    /**
     * Cancels only the latest request, and only if submit has reached the repository; the token is
     * not cleared afterwards.
     */
    @Override
    public void release() {
        if (commitToken != null){
            repository.cancelCommitDeletion(commitToken);
        }
    }

}
