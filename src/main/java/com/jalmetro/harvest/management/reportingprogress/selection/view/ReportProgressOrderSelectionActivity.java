/*
 * Single-choice order picker for progress reporting, built on the shared OrderTaskSelectionView
 * with the progress-report data source feeding its presenter. Checking a row returns that
 * OrderTaskDigestBean to the caller under the extra key selectionChoice with RESULT_OK and closes
 * the screen.
 */
package com.jalmetro.harvest.management.reportingprogress.selection.view;

import android.content.Intent;

import com.jalmetro.harvest.alliance.data.bean.OrderTaskDigestBean;
import com.jalmetro.harvest.alliance.selection.presenter.OrderTaskSelectionPresenter;
import com.jalmetro.harvest.alliance.selection.presenter.OrderTaskSelectionPresenterImpl;
import com.jalmetro.harvest.alliance.selection.view.OrderTaskAdapter;
import com.jalmetro.harvest.alliance.selection.view.OrderTaskSelectionView;
import com.jalmetro.harvest.management.reportingprogress.selection.data.ReportProgressOrderSelectionDataSource;

public class ReportProgressOrderSelectionActivity extends OrderTaskSelectionView {
    @Override
    protected String getPageTitle() {
        return "单选列表";
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloads on every start, so coming back to the screen refetches the list.
        presenter.loadSelectionOptions();
    }

    @Override
    protected boolean isRightButtonVisible() {
        return false;
    }

    @Override
    protected OrderTaskSelectionPresenter createPresenter() {
        return new OrderTaskSelectionPresenterImpl(new ReportProgressOrderSelectionDataSource(),this);
    }

    @Override
    protected OrderTaskAdapter createAdapter() {
        return new OrderTaskAdapter(this,false);
    }

    @Override
    public void onOrderSelectionChanged(OrderTaskDigestBean orderTaskDigest, int position, boolean isChecked) {
        super.onOrderSelectionChanged(orderTaskDigest, position, isChecked);
        // Unchecking only runs the base handling; the first checked row ends the activity, so at
        // most one choice is returned.
        if (isChecked) {
            Intent intent = new Intent();
            intent.putExtra("selectionChoice", orderTaskDigest);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
