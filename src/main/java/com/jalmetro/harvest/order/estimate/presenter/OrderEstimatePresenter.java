/*
 * Drives the rating page between an EstimateDataSource and an OrderEstimateView. Every load or
 * submit shows loading first and dismisses it in both callback branches. It then routes the result
 * to showStars, showSubmitSuccess or showError. It also holds the page's small rules: when a
 * rating may be sent, how the comma-joined mark names are trimmed, and when the commit button is
 * enabled.
 */
package com.jalmetro.harvest.order.estimate.presenter;

import android.text.TextUtils;

import com.jalmetro.harvest.order.estimate.data.EstimateDataSource;
import com.jalmetro.harvest.order.estimate.data.bean.EstimateInfoBean;
import com.jalmetro.harvest.order.estimate.view.OrderEstimateActivity;
import com.jalmetro.harvest.order.estimate.view.OrderEstimateView;

import java.util.List;

public class OrderEstimatePresenter implements EstimatePresenter {

    private EstimateDataSource dataSource;
    private OrderEstimateView view;

    public OrderEstimatePresenter(EstimateDataSource dataSource,
                                  OrderEstimateView view) {
        this.dataSource = dataSource;
        this.view = view;
        // Registering with the view here means the view holds this presenter as soon as
        // construction ends.
        view.setPresenter(this);
    }


    public void loadEstimates() {
        view.showLoading();
        dataSource.fetchEstimates(new EstimateDataSource.Callback<List<EstimateInfoBean.Star>>() {
            @Override
            public void onSuccess(List<EstimateInfoBean.Star> stars) {
                view.dismissLoading();
                // An empty or null star list is shown as error 106 with an empty message, so the
                // view resolves the text from the code.
                if(stars != null && !stars.isEmpty()) {
                    view.showStars(stars);
                } else {
                    view.showError(106, "");
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                view.dismissLoading();
                view.showError(errorCode, errorMsg);
            }
        });

    }

    public void submitEstimate(String orderNumber, int starId,
                               String marks, String words) {
        view.showLoading();
        // A raw Callback, so onSuccess receives an Object; the repository passes null there.
        dataSource.submitEstimate(orderNumber, starId, marks, words, new EstimateDataSource.Callback() {
            @Override
            public void onSuccess(Object o) {
                view.dismissLoading();
                view.showSubmitSuccess();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                view.dismissLoading();
                view.showError(errorCode, errorMsg);
            }
        });

    }


    public void cancelRequests() {
        dataSource.cancelRequests();
    }


    /**
     * Marks or a comment are required only when the chosen position is not
     * OrderEstimateActivity.lastPosition. For example, with lastPosition 2, position 0 with no
     * marks and blank text gives error 2005 and returns false. Position 2 under the same input
     * returns true.
     */
    public boolean validate(int selectedPosition, String marks, String otherWords) {
        boolean result = true;
        if (selectedPosition != OrderEstimateActivity.lastPosition) {
            if (TextUtils.isEmpty(marks) && TextUtils.isEmpty(otherWords)) {
                view.showError(2005, "");
                result = false;
            }
        }
        return result;
    }


    /**
     * Drops one trailing comma, if present. "A,B," becomes "A,B", "," becomes "", and null or ""
     * comes back unchanged.
     */
    public String trimTrailingComma(String marks) {
        String result = marks;
        if(!TextUtils.isEmpty(result)) {
            String lastChar = result.substring(result.length() - 1, result.length());
            if(",".equals(lastChar)) {
                result = result.substring(0, result.length() - 1);
            }
        }

        return result;
    }

    /**
     * The button is enabled if either a mark is selected or a comment exists. The activity may
     * re-enable it afterwards for the last position.
     */
    public void updateCommitState(boolean hasSelectedMark, boolean hasComment) {
        if(!hasSelectedMark && !hasComment) {
            view.disableCommit();
        } else {
            view.enableCommit();
        }
    }

    /**
     * The lifecycle hooks do nothing; request cancelling goes through cancelRequests instead.
     */
    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void release() {

    }
}
