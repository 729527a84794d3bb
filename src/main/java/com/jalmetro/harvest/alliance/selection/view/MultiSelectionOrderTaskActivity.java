/*
 * Multi-select variant of the order-task picker that loads options from the network provider with
 * no parameters and shows the right-hand complete button. Loading is repeated on every onStart, so
 * returning to the page refetches the list. Pressing complete returns all checked orders as a
 * parcelable list under "selectionChoice" with RESULT_OK, records a statistics event and closes
 * the page. If nothing is checked, it shows a toast and the page stays open.
 */
package com.jalmetro.harvest.alliance.selection.view;

import android.content.Intent;
import android.view.View;

import com.jalmetro.common.common.track.StatisticsTool;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.alliance.data.bean.OrderTaskDigestBean;
import com.jalmetro.harvest.alliance.selection.options.NetworkSelectionProvider;
import com.jalmetro.harvest.alliance.selection.presenter.OrderTaskSelectionPresenter;
import com.jalmetro.harvest.alliance.selection.presenter.OrderTaskSelectionPresenterImpl;
import com.jalmetro.harvest.util.AppUtils;

import java.util.ArrayList;

public class MultiSelectionOrderTaskActivity extends OrderTaskSelectionView {

    @Override protected String getPageTitle() {
        return "多选列表";
    }

    @Override protected boolean isRightButtonVisible() {
        return true;
    }

    @Override protected OrderTaskSelectionPresenter createPresenter() {

        return new OrderTaskSelectionPresenterImpl(new NetworkSelectionProvider(), this);
    }

    @Override protected OrderTaskAdapter createAdapter() {
        return new OrderTaskAdapter(this, true);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Relies on initView having already called createPresenter, which attaches the presenter
        // to this page.
        this.presenter.loadSelectionOptions();
    }

    @Override protected void onCompleteClick(View v) {
        super.onCompleteClick(v);

        ArrayList<OrderTaskDigestBean> orders = adapter.getSelectedOrders();
        // A null or empty selection leaves the result unset and the page open.
        if (orders == null || orders.isEmpty()) {
            AppUtils.showToast(R.string.no_data_choice, false);
            return;
        }

        Intent data = new Intent();

        // The single-select page stores one bean under this same key, so the caller must read it
        // as a list only when this page was launched.
        data.putParcelableArrayListExtra("selectionChoice", orders);

        setResult(RESULT_OK, data);

        StatisticsTool.getInstance(this)
                .addEventPoint(getString(R.string.bdstatistics_select_ordertask_success));
        finish();
    }
}
