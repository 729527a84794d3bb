/*
 * Callbacks OrderEstimatePresenter uses to drive the rating page: the loading state, the star
 * list, errors, the commit button's state, and submit success.
 */
package com.jalmetro.harvest.order.estimate.view;

import com.jalmetro.common.base.BaseView;
import com.jalmetro.harvest.order.estimate.data.bean.EstimateInfoBean;
import com.jalmetro.harvest.order.estimate.presenter.OrderEstimatePresenter;

import java.util.List;

public interface OrderEstimateView extends BaseView<OrderEstimatePresenter> {

    void dismissLoading();

    void showError(int errorCode, String errorMsg);

    /**
     * Called only with a non-empty list; the activity derives lastPosition from its size.
     */
    void showStars(List<EstimateInfoBean.Star> stars);

    void enableCommit();

    void disableCommit();

    void showSubmitSuccess();

    void showLoading();
}
