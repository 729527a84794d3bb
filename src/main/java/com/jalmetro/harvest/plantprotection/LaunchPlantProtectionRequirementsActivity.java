/*
 * Screen for publishing a plant-protection demand. The user must pick a customer first, then that
 * customer's plots, each through a child screen whose result lands in onActivityResult. submit()
 * checks the customer, the plots, the work date and a positive price in that order, stopping at
 * the first failure with a toast. It then builds a form from those results plus the launch extras
 * and posts it through NetWorkActions.addDemand.
 */
package com.jalmetro.harvest.plantprotection;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import okhttp3.FormBody;
import okhttp3.Request;

import com.jalmetro.common.common.agis.type.MapType;
import com.jalmetro.common.common.network.request.RequestCallbacks;
import com.jalmetro.common.common.plot.data.bean.PlotBean;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.api.NetWorkActions;
import com.jalmetro.harvest.base.BaseActivity;
import com.jalmetro.harvest.plantprotection.bean.AddDemandSucceedBean;
import com.jalmetro.harvest.plantprotection.bean.ClientBean;
import com.jalmetro.harvest.util.AppUtils;

import java.util.ArrayList;

/**
 * 发布植保需求：选择客户、客户的地块，填写作业日期、单价和备注后发布。
 * "release_demand_type" tells where it was opened (1000 statistics, 2000 alliance with
 * "allianceNumber", 3000 demand list); a published demand ends the screen with result 10001.
 */
public class LaunchPlantProtectionRequirementsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Passed as the request tag of the addDemand call.
     */
    private static final String TAG = "LaunchPlantProtectionRequirementsActivity";
    /**
     * Request codes let onActivityResult tell the customer result from the plot result.
     */
    private static final int REQUEST_CUSTOMER = 1;
    private static final int REQUEST_PLOTS = 2;

    private TextView customerText;
    private TextView plotsText;
    private EditText workDateEdit;
    private EditText priceEdit;
    private EditText noteEdit;

    /**
     * Null until a customer is picked; both plot selection and submit refuse to run while it is
     * null.
     */
    private ClientBean customer;
    /**
     * Null means no plots are chosen. It is reset when the customer changes, so submit's check
     * also blocks stale plot data.
     */
    private ArrayList<String> plotNumbers;
    /**
     * area, address, location and plot are all filled together from the plot picker's result.
     */
    private String area;
    private String address;
    private String location;
    private PlotBean plot;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_launch_plant_protection);
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.title_text)).setText(R.string.launch_demand_title);
        findViewById(R.id.titleLeftImage).setOnClickListener(this);
        customerText = (TextView) findViewById(R.id.tv_demand_customer);
        plotsText = (TextView) findViewById(R.id.tv_demand_plots);
        workDateEdit = (EditText) findViewById(R.id.et_demand_work_date);
        priceEdit = (EditText) findViewById(R.id.et_demand_price);
        noteEdit = (EditText) findViewById(R.id.et_demand_note);
        customerText.setOnClickListener(this);
        plotsText.setOnClickListener(this);
        findViewById(R.id.tv_demand_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titleLeftImage:
                finish();
                break;
            case R.id.tv_demand_customer:
                startActivityForResult(new Intent(this, SelectSingleCustomerActivity.class), REQUEST_CUSTOMER);
                break;
            case R.id.tv_demand_plots:
                if (customer == null) {
                    AppUtils.showToast(R.string.launch_demand_customer_empty, false);
                } else {
                    Intent intent = new Intent(this, SelectPlotActivity.class);
                    // The plot picker is told whose plots to show by the chosen customer's account
                    // id.
                    intent.putExtra("mUserId", customer.getAccountId());
                    // SelectPlotActivity draws on the CMAP fragment.
                    ArrayList<MapType> mapTypes = new ArrayList<>();
                    mapTypes.add(MapType.MAP_TYPE_CMAP);
                    intent.putExtra("optionalMapTypes", mapTypes);
                    startActivityForResult(intent, REQUEST_PLOTS);
                }
                break;
            case R.id.tv_demand_submit:
                submit();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result returns here, so earlier selections stay as they were.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_CUSTOMER) {
            customer = (ClientBean) data.getSerializableExtra("selectedCustomer");
            customerText.setText(customer.getName());
            // Plots belong to one customer, so a new customer clears them.
            plotNumbers = null;
            plotsText.setText("");
        } else if (requestCode == REQUEST_PLOTS) {
            plotNumbers = data.getStringArrayListExtra("selectedLists");
            area = data.getStringExtra("sumMu");
            address = data.getStringExtra("checkAddress");
            location = data.getStringExtra("checkLocation");
            plot = (PlotBean) data.getSerializableExtra("plotBean");
            // Shows the plot count and the area text, for example 3 plots and "12.5".
            plotsText.setText(getString(R.string.launch_demand_plots_value, plotNumbers.size(), area));
        }
    }

    private void submit() {
        if (customer == null) {
            AppUtils.showToast(R.string.launch_demand_customer_empty, false);
            return;
        }
        if (plotNumbers == null || plotNumbers.isEmpty()) {
            AppUtils.showToast(R.string.launch_demand_plots_empty, false);
            return;
        }
        String workDate = workDateEdit.getText().toString().trim();
        if (TextUtils.isEmpty(workDate)) {
            AppUtils.showToast(R.string.launch_demand_work_date_empty, false);
            return;
        }
        String price = priceEdit.getText().toString().trim();
        double priceValue;
        // An empty or unparsable price becomes 0, which the next check rejects. "abc" gives 0 and
        // a toast; "-5" parses but still fails the <= 0 test.
        try {
            priceValue = TextUtils.isEmpty(price) ? 0 : Double.parseDouble(price);
        } catch (NumberFormatException e) {
            priceValue = 0;
        }
        if (priceValue <= 0) {
            AppUtils.showToast(R.string.launch_demand_price_empty, false);
            return;
        }
        // Joins crop names with the caesura string resource between them. Two crops A and B give
        // A, then the sign, then B; no crops give "".
        StringBuilder crops = new StringBuilder();
        if (plot.getCrops() != null) {
            for (PlotBean.CropBean crop : plot.getCrops()) {
                crops.append(crops.length() == 0 ? "" : getString(R.string.sign_chinese_caesura)).append(crop.getName());
            }
        }
        // releaseDemandType falls back to 0 when the launch extra is missing. unitPrice sends the
        // trimmed text as typed, not the parsed double, so "08" goes out as "08".
        FormBody.Builder builder = new FormBody.Builder()
                .add("releaseDemandType", String.valueOf(getIntent().getIntExtra("release_demand_type", 0)))
                .add("customerId", customer.getAccountId())
                .add("customerName", customer.getName())
                .add("farmlandNumbers", TextUtils.join(",", plotNumbers))
                .add("area", area)
                .add("address", address == null ? "" : address)
                .add("location", location == null ? "" : location)
                .add("cropsName", crops.toString())
                .add("workDate", workDate)
                .add("unitPrice", price)
                .add("note", noteEdit.getText().toString());
        // allianceNumber is sent only when the launch extra is present and non-empty.
        String allianceNumber = getIntent().getStringExtra("allianceNumber");
        if (!TextUtils.isEmpty(allianceNumber)) {
            builder.add("allianceNumber", allianceNumber);
        }
        // Each callback below calls hideLoading, so the indicator is cleared on both success and
        // failure.
        showLoading();
        NetWorkActions.getInstance().addDemand(new RequestCallbacks.ResponseCallback<AddDemandSucceedBean>() {
            @Override
            public void onResponse(AddDemandSucceedBean result, boolean fromCache) {
                hideLoading();
                // errorCode 0 is success. Any other code shows the reply's info text and keeps the
                // screen open, so the user can edit and retry.
                if (result.getErrorCode() == 0) {
                    AppUtils.showToast(R.string.launch_demand_success, false);
                    // The caller receives result code 10001, not RESULT_OK.
                    setResult(10001);
                    finish();
                } else {
                    AppUtils.showToast(result.getInfo(), false);
                }
            }

            @Override
            public void onFailure(int errorCode, Request error) {
                hideLoading();
                AppUtils.showToast(getString(R.string.network_err), false);
            }
        }, TAG, builder.build());
    }
}
