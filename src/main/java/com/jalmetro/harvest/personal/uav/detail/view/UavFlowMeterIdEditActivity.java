/*
 * Adapts the generic single-line editor for changing a UAV's flow meter id and reacts to the
 * server's answer. getIntent supplies the base editor with its title bar ids, update URL,
 * parameter name and extra request parameters. onBeforeSubmit logs a statistics event before each
 * submit. onSubmitResult either returns the new id to the caller, opens a duplicate-id dialog or
 * toasts the server message. flowerMeterAlertShowed links that dialog to the events logged by
 * later submits and survives recreation through the saved state.
 */
package com.jalmetro.harvest.personal.uav.detail.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.jalmetro.common.common.model.ReturnBean;
import com.jalmetro.common.common.modification.activity.LineEditorActivity;
import com.jalmetro.common.common.track.StatisticsTool;
import com.jalmetro.common.common.widget.CustomDialog;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.urls.ApiUrls;
import com.jalmetro.harvest.personal.uav.data.HarvestUavDataRepository;
import com.jalmetro.harvest.util.AppUtils;

import java.util.HashMap;

public class UavFlowMeterIdEditActivity extends LineEditorActivity {

    /**
     * Becomes true once the duplicate-id dialog has been shown and is never reset. From then on,
     * every submit on this screen is logged with the after-alert event.
     */
    private boolean flowerMeterAlertShowed;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            flowerMeterAlertShowed = savedInstanceState.getBoolean("UavFlowMeterAlertShowed");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("UavFlowMeterAlertShowed", flowerMeterAlertShowed);
    }

    @Override
    public Intent getIntent() {
        // The extras are written onto the intent from super.getIntent on every call, so anything
        // the base editor reads through getIntent sees these values. Caller extras under the same
        // keys are overwritten, and textValue is refilled from defaultText each time.
        Intent intent = super.getIntent();
        intent.putExtra("titleLayout", R.layout.title_bar_layout);
        intent.putExtra("titleLeftBackId", R.id.titleLeftImage);
        intent.putExtra("titleRightId", R.id.next_textView);
        intent.putExtra("titleNameId", R.id.title_text);
        intent.putExtra("updateUrl", ApiUrls.toolUpdateUrl());
        intent.putExtra("parameterName", "flowMeterId");
        intent.putExtra("textValue", intent.getStringExtra("defaultText"));
        intent.putExtra("title_name", "修改流量计ID");
        intent.putExtra("titleRightText;", getString(R.string.complete));
        intent.putExtra("inputType", 2);
        intent.putExtra("inutValidityChecker", intent.getSerializableExtra("inputValidityChecker"));
        HashMap<String, String> map = new HashMap<>();
        // The caller's id arrives under flowerMeterId and is sent as the toolId request parameter.
        // When that extra is missing, it defaults to 0 and is sent as the string "0".
        map.put("toolId", String.valueOf(intent.getIntExtra("flowerMeterId", 0)));
        intent.putExtra("OtherParameterValue", map);
        return intent;
    }

    @Override
    protected void onSubmitResult(ReturnBean rbJson, String flowerMeterId) {
        // A null response is ignored. Error code 0 means success: the submitted id is handed back
        // under textValue with RESULT_OK, and then the screen closes.
        if (rbJson != null) {
            int result = rbJson.getErrorCode();
            if (result == 0) {//修改成功
                AppUtils.showToast(rbJson.getInfo(), false);
                Intent intent = new Intent();
                intent.putExtra("textValue", flowerMeterId);
                setResult(RESULT_OK, intent);
                finish();
            } else if (result == HarvestUavDataRepository.DUPLICATE_ERROR_CODE) {
                showInvalidFlowMeterDialog();
            } else {
                AppUtils.showToast(rbJson.getInfo(), false);
            }
        }
    }

    @Override
    protected void onBeforeSubmit() {
        super.onBeforeSubmit();

        if (flowerMeterAlertShowed) {
            StatisticsTool.getInstance(this).addEventPoint(getString(R.string.edit_flower_meter_id_invalid_alert_after_click_btn));
        } else {
            StatisticsTool.getInstance(this).addEventPoint(getString(R.string.edit_flower_meter_id_invalid_alert_before_click_btn));
        }
    }

    private void showInvalidFlowMeterDialog() {
        final CustomDialog dialog = new CustomDialog(this);
        dialog.setMessage(getString(R.string.invalid_flow_meter_id_msg));
        dialog.setNegativeButton(getString(R.string.cancel), null);
        dialog.setPositiveButton(getString(R.string.realize), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.dialPhone(UavFlowMeterIdEditActivity.this, getString(R.string.contact_number));
            }
        });
        dialog.show();
        // The flag and the event are recorded right after show, so they mark that the dialog
        // appeared, not which button was pressed. The positive button dials the contact number.
        flowerMeterAlertShowed = true;
        StatisticsTool.getInstance(this).addEventPoint(getString(R.string.edit_flower_meter_id_invalid_alert));
    }
}
