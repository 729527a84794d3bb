/*
 * Sends the UAVs a user picked to be bound to an order and drives the view through progress,
 * finish and errors. submitSelection checks its input, joins the ids into one string and calls
 * bindToolToOrder. The callback hides progress and then either finishes the view and shows the
 * returned text, or shows the error.
 */
package com.jalmetro.harvest.personal.uav.selection.presenter;

import android.text.TextUtils;

import com.jalmetro.common.common.aircraft.data.UavDataSource;
import com.jalmetro.common.common.aircraft.data.bean.UavBean;
import com.jalmetro.harvest.personal.uav.selection.view.UavSelectionView;

import java.util.List;

public class DefaultUavSelectionPresenter extends UavSelectionPresenter {
    private UavDataSource dataSource;
    private UavSelectionView view;

    public DefaultUavSelectionPresenter(UavSelectionView view, UavDataSource dataSource) {
        super(view, dataSource);
        this.dataSource = dataSource;
        this.view = view;
    }

    @Override
    public void submitSelection(List<UavBean> selections, String orderId) {
        // An empty selection is ignored silently, with no progress or error shown.
        if (selections == null || selections.isEmpty()) {
            return;
        }
        if (orderId == null || orderId.length() == 0) {
            // error code for a missing order id
            view.showError(1209, null);
            return;
        }
        view.showProgress();
        String uavIds = buildIdString(selections);
        if (!TextUtils.isEmpty(uavIds)) {

            // On success the view finishes first and then shows the returned text under code 1210.
            dataSource.bindToolToOrder(uavIds, orderId, new UavDataSource.Callback<String>() {
                @Override
                public void onSuccess(String success) {
                    view.hideProgress();
                    view.finishWithSelection();
                    view.showError(1210, success);
                }

                @Override
                public void onError(int errorCode, String message) {
                    view.hideProgress();
                    view.showError(errorCode, message);
                }

            });
        }

    }

    /**
     * Joins the ids with the separator 、 and then cuts off the last character, which is the
     * trailing separator. For example, ids 3 and 7 give "3、7". A null or empty list returns null.
     */
    private String buildIdString(List<UavBean> selections) {
        String ids = null;
        if (selections != null && !selections.isEmpty()) {
            StringBuilder builder = new StringBuilder();
            for (UavBean wrapper : selections) {
                builder.append(String.valueOf(wrapper.getId()));
                builder.append("、");
            }
            ids = builder.toString().substring(0, builder.toString().length() - 1);
        }
        return ids;
    }
}
