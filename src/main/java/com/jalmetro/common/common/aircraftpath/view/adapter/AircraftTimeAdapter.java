/*
 * Binds each flight segment to one list row, showing its time range, speed, dose, wait time,
 * areas, spray time and dose per unit area. Rows are recycled through a ViewHolder stored in the
 * view tag, so every getView call rewrites every field and label, including visibility, instead of
 * relying on what a reused view showed before. The mode is chosen per row from the client type and
 * work type given at construction: harvest mode hides both dose blocks and switches the labels and
 * title to their harvest wording.
 */
package com.jalmetro.common.common.aircraftpath.view.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalmetro.common.R;
import com.jalmetro.common.common.aircraftpath.data.bean.AircraftTimeBean;
import com.jalmetro.common.common.enums.ProductType;
import com.jalmetro.common.common.utils.DateUtils;
import com.jalmetro.common.common.utils.type.OperationType;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 显示轨迹list适配器
 */
public class AircraftTimeAdapter extends ArrayAdapter<AircraftTimeBean> {

    private LayoutInflater inflater;
    private OperationType clientType;
    private int workType;
    private Context context;

    public AircraftTimeAdapter(Context context, int resource, List<AircraftTimeBean> objects, OperationType clientType, int workType) {
        super(context, resource, objects);
        // Fails fast because isHarvestMode dereferences clientType on every row.
        if (clientType == null) throw new IllegalArgumentException("ClientTypeEnum is Null !!!");
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.clientType = clientType;
        this.workType = workType;
    }

    @Override
    @NonNull
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        ViewHolder holder;
        // First use of a row: inflate the layout, look up its children once and cache them in the
        // tag for later reuse.
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.aircraft_path_time_item, null);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.aircraftPathTitle);
            holder.timeRange = (TextView) convertView.findViewById(R.id.starEndTime);
            holder.speed = (TextView) convertView.findViewById(R.id.aircraftSpeed);
            holder.dose = (TextView) convertView.findViewById(R.id.sprayingDose);
            holder.waitTime = (TextView) convertView.findViewById(R.id.waitTime);
            holder.plotArea = (TextView) convertView.findViewById(R.id.tvPlotArea);
            holder.sprayArea = (TextView) convertView.findViewById(R.id.sprayArea);
            holder.sprayTime = (TextView) convertView.findViewById(R.id.sprayTime);
            holder.dosePerMu = (TextView) convertView.findViewById(R.id.sprayingDosePerMu);

            //收割模式下隐藏喷药部分 喷药量、单位面积喷药量
            holder.doseLayout = (LinearLayout) convertView.findViewById(R.id.mLlSprayingDose);
            holder.speedLayout = (LinearLayout) convertView.findViewById(R.id.mLlspeed);
            holder.speedLabel = (TextView) convertView.findViewById(R.id.mTvSpeedTv);
            holder.timeUnitLabel = (TextView) convertView.findViewById(R.id.mTvTimeUnits);
            holder.dosePerMuLayout = (LinearLayout) convertView.findViewById(R.id.mLlSprayingDosePerMu);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AircraftTimeBean data = getItem(position);
        // Both times are taken as epoch milliseconds and joined with a hyphen.
        holder.timeRange.setText(DateUtils.formatHourMinuteSecond(new Date(data.getStartTime())) + "-" + DateUtils.formatHourMinuteSecond(new Date(data.getEndTime())));
        DecimalFormat df2 = new DecimalFormat("0.00");
        String speedStr = df2.format(data.getSpeed());
        // Comparing against the formatted zero keeps the check in the same locale. For example,
        // 0.004 formats to the zero string and shows as 0, while 1.5 shows as 1.50.
        holder.speed.setText(speedStr.equals(df2.format(0)) ? "0" : speedStr);
        holder.dose.setText(data.getDrugAmount() + "");
        holder.waitTime.setText(data.getWaitTime() + "");
        holder.plotArea.setText(String.format(Locale.CHINA, "%.2f", data.getPlotArea()));
        holder.sprayArea.setText(String.format(Locale.CHINA, "%.2f", data.getDrugArea()));
        holder.sprayTime.setText(data.getDuringTime() + "");

        // 单位面积喷药量 = 喷药量/小区面积
        double areaPerMuDrugAmount = 0;
        // A zero plot area skips the division and leaves the figure at 0. Otherwise the int dose
        // is divided as a double, e.g. 25 / 2.0 = 12.5, which %.0f prints as 13.
        if (0.0 != data.getPlotArea()) {
            areaPerMuDrugAmount = data.getDrugAmount() / data.getPlotArea();
        }

        holder.dosePerMu.setText(String.format(Locale.CHINA, "%.0f", areaPerMuDrugAmount));

        // Harvest mode applies if either the work type matches the harvest product value or the
        // client type is HARVEST.
        int workType = this.workType == ProductType.HARVEST.getValue() ? 1 : 0;
        if (isHarvestMode() || workType == 1) {
            //收割模式 隐藏喷药量、喷药量/亩
            holder.doseLayout.setVisibility(View.GONE);
            holder.dosePerMuLayout.setVisibility(View.GONE);
            holder.speedLabel.setText("收割速度");
            holder.timeUnitLabel.setText("收割时间");
            // Row numbers are 1-based, so position 0 is titled with 1.
            holder.title.setText(String.format(getContext().getString(R.string.aircraft_path_data_reap_title), "" + (position + 1)));
        } else {
            // Visibility and labels are reset here because a recycled row may have last shown a
            // harvest item.
            holder.doseLayout.setVisibility(View.VISIBLE);
            holder.dosePerMuLayout.setVisibility(View.VISIBLE);
            holder.speedLabel.setText(context.getString(R.string.aircraft_speed));
            holder.timeUnitLabel.setText(R.string.spray_time_time);
            holder.title.setText(String.format(getContext().getString(R.string.aircraft_path_data_pilot_title), "" + (position + 1)));
        }

        return convertView;
    }

    private boolean isHarvestMode() {
        // Matches by enum constant name, so the result is true only for the HARVEST constant.
        return OperationType.HARVEST.name().equals(clientType.name());
    }

    private static class ViewHolder {
        TextView title;
        TextView timeRange;
        TextView speed;
        TextView dose;
        TextView waitTime;
        TextView plotArea;
        TextView sprayArea;
        TextView sprayTime;
        TextView dosePerMu;

        private LinearLayout doseLayout;
        private LinearLayout speedLayout;
        private TextView speedLabel;
        private TextView timeUnitLabel;
        private LinearLayout dosePerMuLayout;
    }
}
