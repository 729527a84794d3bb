/*
 * Lets the user pick one option from a letter-grouped list under a title bar supplied by the
 * caller, then returns the pick to the caller. onCreate reads the options, the preselected index
 * and the title resources from the intent on first launch. After recreation it reads them from the
 * saved bundle instead, using the same keys. validateArguments throws on any missing value, and
 * initView then inserts the title bar above the list and attaches a SingleSelectionAdapter. A tap
 * reaches onItemSelected. After 500 ms finishWithSelection closes the screen with RESULT_OK and
 * the chosen bean.
 */
package com.jalmetro.harvest.personal.uav.adjunction.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jalmetro.common.base.BaseActivity;
import com.jalmetro.common.common.model.SingleSelectionBean;
import com.jalmetro.harvest.R;

import java.util.ArrayList;

public class OrderlySingleSelectionActivity extends BaseActivity implements View.OnClickListener, SingleSelectionAdapter.SelectionListener {


    /**
     * This is the same list object that is passed to the adapter, which sorts it in place. After
     * initView it is therefore in sorted order, and that order is what onSaveInstanceState stores.
     */
    private ArrayList<SingleSelectionBean> options;
    /**
     * Index of the preselected option, or -1 when the extra is absent. Any negative value means no
     * preselection, and values at or above the list size are rejected.
     */
    private int defaultCheck;
    /**
     * Layout and view ids for the caller's title bar. A value of 0 means the extra was not
     * supplied, and validation rejects it.
     */
    @LayoutRes
    private int titleLayoutId;
    @IdRes
    private int titleLeftBackId;
    @IdRes
    private int titleNameId;
    @IdRes
    private int titleRightId;
    private String titleName;

    /**
     * Set from defaultCheck in initView and replaced on each tap. It is the only thing returned to
     * the caller.
     */
    private SingleSelectionBean selection;

    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_selection);
        // A null bundle means a fresh launch, so values come from the intent. Otherwise they come
        // from the keys written by onSaveInstanceState, including "titleLayout" for titleLayoutId.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            options = intent.getParcelableArrayListExtra("dataList");
            titleLayoutId = intent.getIntExtra("titleLayout", 0);
            titleLeftBackId = intent.getIntExtra("titleLeftBackId", 0);
            titleRightId = intent.getIntExtra("titleRightId", 0);
            titleNameId = intent.getIntExtra("titleNameId", 0);
            defaultCheck = intent.getIntExtra("defaultCheck", -1);
            titleName = intent.getStringExtra("titleName");
        } else {
            options = savedInstanceState.getParcelableArrayList("dataList");
            titleLayoutId = savedInstanceState.getInt("titleLayout");
            titleLeftBackId = savedInstanceState.getInt("titleLeftBackId");
            titleRightId = savedInstanceState.getInt("titleRightId");
            titleNameId = savedInstanceState.getInt("titleNameId");
            defaultCheck = savedInstanceState.getInt("defaultCheck", -1);
            titleName = savedInstanceState.getString("titleName");
        }
        // validateArguments either returns true or throws. Bad arguments therefore stop onCreate
        // with an exception instead of leaving a blank screen.
        if (validateArguments(options, defaultCheck, titleLayoutId, titleLeftBackId, titleRightId, titleNameId,
                titleName)) {
            initView();
        }

    }

    private void initView() {
        listView = (ListView) findViewById(R.id.single_lv);
        // The title layout is inflated without a parent. That is why it can be inserted into the
        // list's parent below.
        View titleView = View.inflate(this, titleLayoutId, null);
        if (titleView == null) {
            throw new IllegalArgumentException("OrderlySingleSelectionActivity intent lacks title bar!");
        }
        ((ViewGroup) listView.getParent()).addView(titleView, 0);
        // With defaultCheck -1, selection stays null until the user taps a row.
        if (defaultCheck >= 0) {
            selection = options.get(defaultCheck);
        }

        // All three ids must exist inside the inflated title layout. findViewById returns null
        // otherwise, and these calls would throw.
        TextView titleNameText = (TextView) titleView.findViewById(titleNameId);
        titleNameText.setText(titleName);
        titleNameText.setVisibility(View.VISIBLE);
        titleView.findViewById(titleRightId).setVisibility(View.GONE);
        titleView.findViewById(titleLeftBackId).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
        // The adapter sorts options in place before building its rows. Its preselected row is the
        // one at defaultCheck in the sorted order.
        SingleSelectionAdapter adapter = new SingleSelectionAdapter(options, defaultCheck, this);
        listView.setAdapter(adapter);
        adapter.setListener(this);
    }

    /**
     * Checks run in order and throw IllegalArgumentException at the first failure. For example,
     * with 3 options a defaultCheck of 3 fails, while -1 passes.
     */
    private boolean validateArguments(ArrayList<SingleSelectionBean> options, int defaultCheck,
                                      int titleLayout, int titleLeftBackId, int titleRightId, int titleNameId,
                                      String titleName) {
        if (options == null || options.isEmpty()) {
            throw new IllegalArgumentException("OrderlySingleSelectionActivity options list must not be empty!");
        }
        if (defaultCheck >= this.options.size()) {
            throw new IllegalArgumentException("OrderlySingleSelectionActivity invalid default " +
                    "selected index " + defaultCheck + " for options size " + this.options.size());
        }
        if (titleLayout == 0) {
            throw new IllegalArgumentException("OrderlySingleSelectionActivity titleLayoutId must " +
                    "not be empty!");
        }
        if (titleLeftBackId == 0) {
            throw new IllegalArgumentException("OrderlySingleSelectionActivity titleLeftBackId " +
                    "must not be empty!");
        }
        if (titleRightId == 0) {
            throw new IllegalArgumentException("OrderlySingleSelectionActivity titleRightId " +
                    "must not be empty!");
        }
        if (titleNameId == 0) {
            throw new IllegalArgumentException("OrderlySingleSelectionActivity titleNameId " +
                    "must not be empty!");
        }
        if (TextUtils.isEmpty(titleName)) {
            throw new IllegalArgumentException("OrderlySingleSelectionActivity titleName " +
                    "must not be empty!");
        }
        return true;
    }

    /**
     * Writes the same keys onCreate reads back when the activity is recreated.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList("dataList", options);
        outState.putInt("defaultCheck", defaultCheck);
        outState.putInt("titleLayout", titleLayoutId);
        outState.putInt("titleLeftBackId", titleLeftBackId);
        outState.putString("titleName", titleName);
        outState.putInt("titleNameId", titleNameId);
        outState.putInt("titleRightId", titleRightId);
    }

    @Override
    public void onItemSelected(SingleSelectionBean selection, int position) {
        // The Handler is created on the main thread, so finishWithSelection also runs there. If
        // the user taps several rows within 500 ms, each tap schedules its own finish.
        this.selection = selection;
        // Short delay so the checked state is visible before the screen closes
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finishWithSelection();
            }
        }, 500);
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * The bean goes back under "selection" with RESULT_OK. Leaving with the back button never
     * reaches here, so the caller then gets the default RESULT_CANCELED.
     */
    private void finishWithSelection() {
        Intent intent = new Intent();
        intent.putExtra("selection", selection);
        setResult(RESULT_OK, intent);
        finish();
    }
}
