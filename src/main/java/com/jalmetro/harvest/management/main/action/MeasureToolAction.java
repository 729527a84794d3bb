/*
 * Logs a click statistic chosen by the calling class, then opens the measuring tool screen with
 * its start options in a Bundle. Unlike the actions that call AuthStateUtil, it runs no check
 * before launching. Instead it hands the stored real-name state to the activity as an int, leaving
 * the activity to act on it.
 */
package com.jalmetro.harvest.management.main.action;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jalmetro.common.common.agis.type.MapType;
import com.jalmetro.common.common.track.StatisticsTool;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.adapter.BroadcastMessageAdapter;
import com.jalmetro.harvest.application.AccountSettings;
import com.jalmetro.harvest.farmland.MeasureToolActivity;
import com.jalmetro.harvest.util.AuthenticationStatus;
import com.jalmetro.harvest.management.main.MainAdministrationFragment;

import java.util.ArrayList;

public class MeasureToolAction implements MenuAction {

    private Context context;

    private Class targetClass;

    public MeasureToolAction(Context context, Class targetClass) {
        this.context = context;
        this.targetClass = targetClass;
    }

    @Override
    public void perform() {
        // Class objects are compared by identity, so only these exact two origins log their
        // distinct events; any other origin logs nothing but still launches.
        if (targetClass == BroadcastMessageAdapter.class) {
            StatisticsTool.getInstance(context).addEventPoint(context.getString(R.string.bdstatistics_click_home_measure_tool));
        } else if (targetClass == MainAdministrationFragment.class) {
            StatisticsTool.getInstance(context).addEventPoint(context.getString(R.string.bdstatistics_click_management_measure_tool));
        }
        launchMeasureTool();
    }

    private void launchMeasureTool() {
        Bundle bundle = new Bundle();
        // The list offers a single map type and, as an ArrayList, is stored as a Serializable
        // extra under optionalMapTypes.
        ArrayList optionalMapTypes = new ArrayList<>();
        optionalMapTypes.add(MapType.MAP_TYPE_CMAP);
        bundle.putSerializable("optionalMapTypes", optionalMapTypes);
        // Passes the base title layout's resource id for the activity to use.
        bundle.putInt("intentLayoutId", R.layout.base_title_layout);
        // Reads the stored real-name state, so it reflects the last successful profile fetch.
        // -1 (the stored default) until a profile fetch has stored the state.
        AuthenticationStatus authState = AccountSettings.getInstance().getRealNameAuthenticationState();
        bundle.putInt("AuthenticationState", authState == null ? -1 : authState.getValue());
        Intent intent = new Intent(context, MeasureToolActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
