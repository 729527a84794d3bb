/*
 * Single-select picker for one alliance. On creation it reads the alliance number from saved state
 * or, when there is none, from the launching intent, and fails fast if the number is missing.
 * Every onStart loads options from the alliance provider with that number. The complete button is
 * hidden; selecting a row returns that bean under "selectionChoice" with RESULT_OK and closes the
 * page.
 */
package com.jalmetro.harvest.alliance.selection.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.jalmetro.harvest.R;
import com.jalmetro.harvest.alliance.data.bean.OrderTaskDigestBean;
import com.jalmetro.harvest.alliance.selection.options.AllianceSelectionProvider;
import com.jalmetro.harvest.alliance.selection.presenter.OrderTaskSelectionPresenter;
import com.jalmetro.harvest.alliance.selection.presenter.OrderTaskSelectionPresenterImpl;

public class SingleOrderTaskSelectionActivity extends OrderTaskSelectionView {

    private String allianceNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without saved state, read the arguments from the launching intent
        Bundle arg = savedInstanceState;
        if (arg == null) {
            Intent intent = getIntent();
            if (intent != null)
                arg = intent.getExtras();
        }

        // validateBundle never returns false: a null bundle or an empty number throws, so the page
        // cannot start without a number.
        if (validateBundle(arg)) {
            allianceNumber = arg.getString("allianceNumber");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saving the number lets a recreated page read it from savedInstanceState instead of the
        // intent.
        outState.putString("allianceNumber", allianceNumber);
    }


    @Override
    protected void onStart() {
        super.onStart();
        // The number is the only parameter passed on to the alliance provider.
        this.presenter.loadSelectionOptions(allianceNumber);
    }

    private boolean validateBundle(Bundle bundle) {
        if (bundle == null) {
            throw new IllegalArgumentException("Parameters in the wrong way, please ensure the parameters in the bundle");
        } else {
            if (TextUtils.isEmpty(bundle.getString("allianceNumber"))) {
                throw new NullPointerException("INTENT_KEY_ALLIANCE_NUMBER must not be empty");
            }
        }
        return true;
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.alliance_order_list);
    }

    @Override
    protected boolean isRightButtonVisible() {
        return false;
    }

    @Override
    protected OrderTaskSelectionPresenter createPresenter() {
        return new OrderTaskSelectionPresenterImpl(new AllianceSelectionProvider(), this);
    }

    @Override
    protected OrderTaskAdapter createAdapter() {
        return new OrderTaskAdapter(this, false);
    }

    @Override
    public void onOrderSelectionChanged(OrderTaskDigestBean bean, int position, boolean isSelected) {

        super.onOrderSelectionChanged(bean, position, isSelected);
        // Deselection events are ignored; the first selection ends the page.
        if (!isSelected) {
            return;
        }

        Intent data = new Intent();

        data.putExtra("selectionChoice", bean);

        setResult(RESULT_OK, data);
        finish();
    }
}
