/*
 * Binds the daily weather entries to grid cells. Each cell shows the formatted date, or "today"
 * for the current date, plus the weather text, a high/low temperature pair and wind. A background
 * is chosen by position, then may be replaced by a highlight that depends on the mode: the first
 * cell in location mode, or cells whose show flag is "0" in order mode. setData swaps the list and
 * refreshes the grid.
 */
package com.jalmetro.common.common.weather.weather.view;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalmetro.common.R;
import com.jalmetro.common.common.weather.data.bean.WeatherBean;
import com.jalmetro.common.common.widget.calendar.CalendarUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class WeatherDateAdapter extends BaseAdapter {

    private final int columnCount = 8;
    private Context context;
    /**
     * Stays null until setData is called. getCount then reports 0, so the grid asks for no views.
     */
    private ArrayList<WeatherBean.WeatherDataInfo> items;

    /**
     * The activity's TYPE_LOCATION or TYPE_ORDER value, which picks the highlight rule in getView.
     */
    private int type;

    public WeatherDateAdapter(Context context, int mType) {
        this.context = context;
        this.type = mType;
    }

    /**
     * Keeps a reference to the given list rather than a copy, and notifyDataSetChanged makes the
     * grid rebuild its cells.
     */
    public void setData(ArrayList<WeatherBean.WeatherDataInfo> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        WeatherBean.WeatherDataInfo dataInfo = items.get(i);
        ViewHolder holder;
        // Inflates a new cell only when the grid offers no recycled one, and caches its child
        // views in the tag. A recycled cell reuses the cached holder.
        if (null == view) {
            view = LayoutInflater.from(context).inflate(R.layout.item_weather_caledar_layout, null);
            holder = new ViewHolder();
            holder.date = view.findViewById(R.id.item_date);
            holder.weather = view.findViewById(R.id.item_weather);
            holder.temperature = view.findViewById(R.id.item_temperature);
            holder.wind = view.findViewById(R.id.item_wind);
            holder.container = view.findViewById(R.id.ll);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Positions 0 to 3 get one border background, position 4 gets another, and every later
        // position gets a third. Each cell's background is reset here, so recycled cells do not
        // keep an earlier highlight.
        if (i >= 0 && i <= 3) {
            holder.container.setBackground(context.getResources().getDrawable(R.drawable.weather_item_right_bottom_top));
        } else if (i == 4) {
            holder.container.setBackground(context.getResources().getDrawable(R.drawable.weather_item_bottom_top));
        } else {
            holder.container.setBackground(context.getResources().getDrawable(R.drawable.weather_item_right_bottom));
        }

        //set date
        bindDateText(dataInfo.getCurrentDate(), holder.date);

        //显示第一项选中
        if (type == WeatherCaledarActivity.TYPE_LOCATION && i == 0) {
            // In location mode the first cell is drawn as selected, replacing the position-based
            // background.
            holder.container.setBackground(context.getResources().getDrawable(R.drawable.weather_selected_bg));
        }

        //当天显示为"今天"
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        // The current date is formatted in the same yyyyMMdd form as the entries. A match
        // overwrites the text that bindDateText just set.
        String currentDate = simpleDateFormat.format(new Date());
        if (currentDate.equals(dataInfo.getCurrentDate())) {
            holder.date.setText(context.getString(R.string.today));
        }

        //set temperature
        String high = TextUtils.isEmpty(dataInfo.getMaxTemperature()) ? "" : dataInfo.getMaxTemperature();
        String low = TextUtils.isEmpty(dataInfo.getMinTemperature()) ? "" : dataInfo.getMinTemperature();
        // Each value is put into its own format string and the two results are joined. An empty
        // value is passed as "" rather than null.
        String maxTempText = String.format(context.getString(R.string.max_temperature_du), high);
        String minTempText = String.format(context.getString(R.string.min_temperature_du), low);
        holder.temperature.setText(maxTempText + minTempText);

        //set wind
        String windDirection = TextUtils.isEmpty(dataInfo.getWindDirection()) ? "" : dataInfo.getWindDirection();

        //set weather
        String weather = TextUtils.isEmpty(dataInfo.getWeatherInfo()) ? "" : dataInfo.getWeatherInfo();
        holder.weather.setText(weather);

        //set wind
        String wind = TextUtils.isEmpty(dataInfo.getWindSpeed()) ? "" : dataInfo.getWindSpeed();
        // Wind is shown only when a speed is present. The direction is appended to it, so a
        // direction with no speed shows nothing.
        String result = TextUtils.isEmpty(wind) ? "" : wind + windDirection;
        holder.wind.setText(result);

        if (type == WeatherCaledarActivity.TYPE_ORDER) {
            // In order mode, any entry whose show flag equals "0" gets the selected background. A
            // null flag is skipped.
            if (dataInfo.getShowFlag() != null && dataInfo.getShowFlag().equals("0")) {
                holder.container.setBackground(context.getResources().getDrawable(R.drawable.weather_selected_bg));
            }
        }

        return view;
    }

    /**
     * Turns a yyyyMMdd string into the weather_data format using month and day. Characters 4 and 5
     * give the month and characters 6 and 7 give the day, and both pass through
     * CalendarUtil.trimLeadingZero. An empty value clears the text.
     */
    private void bindDateText(String currentDate, TextView tvDate) {
        if (TextUtils.isEmpty(currentDate)) {
            tvDate.setText("");
            return;
        }
        // A value that is not exactly 8 characters long is shown unchanged instead of being split.
        if (currentDate.length() != 8) {
            tvDate.setText(currentDate);
            return;
        }
        String month = CalendarUtil.trimLeadingZero(currentDate.substring(4, 6));
        String data = CalendarUtil.trimLeadingZero(currentDate.substring(6, currentDate.length()));
        String date = String.format(context.getString(R.string.weather_data), month, data);
        tvDate.setText(date);
    }

    private static class ViewHolder {
        TextView date;
        TextView temperature;
        TextView wind;
        TextView weather;
        LinearLayout container;
    }
}
