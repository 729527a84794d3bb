package com.jalmetro.harvest.widget;

import android.content.Context;

import com.jalmetro.harvest.R;

/**
 * Shows where the flow meter id is printed on the flow meter.
 */
public class FlowMeterTipDialog extends ImageDialog {

    public FlowMeterTipDialog(Context context) {
        super(context);
        setImage(R.drawable.flow_meter_sample);
    }
}
