/*
 * Feeds a GridView with one cell per weather reading, reusing inflated cells through a ViewHolder
 * kept in each view's tag. getView fills six text fields from the entry, adds a fixed humidity
 * label and picks a background drawable by position. setItems replaces the list, after which the
 * caller must call notifyDataSetChanged, as OneDayWeatherActivity.showData does.
 */
package com.jalmetro.common.common.weather.one_day.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalmetro.common.R;
import com.jalmetro.common.common.weather.one_day.bean.OneDayDataBean;

import java.util.ArrayList;

public class OneDayAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<OneDayDataBean.DatasBean> items;

    public void setItems(ArrayList<OneDayDataBean.DatasBean> items) {
        this.items = items;
    }

    /**
     * The context is used in getView both to inflate cells and to load background drawables; the
     * no-argument constructor leaves context and items unset.
     */
    public OneDayAdapter(Context context, ArrayList<OneDayDataBean.DatasBean> items) {
        this.context = context;
        this.items = items;
    }

    public OneDayAdapter() {
    }

    @Override
    public int getCount() {
        // Requires items to be non-null, because isEmpty is called on it before the null test; an
        // empty list gives a count of 0.
        return (items.isEmpty() || items == null) ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        OneDayDataBean.DatasBean mItem = items.get(i);
        OneDayAdapter.ViewHolder holder;
        // A null convertView means a fresh cell: inflate the layout once, look up its children and
        // store them in the tag, so recycled cells skip findViewById.
        if (view == null) {

            view = View.inflate(context, R.layout.one_day_weather_item, null);
            holder = new OneDayAdapter.ViewHolder();
            holder.dateView = (TextView) view.findViewById(R.id.item_date);
            holder.weatherView = (TextView) view.findViewById(R.id.item_weather);
            holder.temperatureView = (TextView) view.findViewById(R.id.item_temperature);
            holder.windView = (TextView) view.findViewById(R.id.item_wind);
            holder.windPowerView = (TextView) view.findViewById(R.id.item_windpower);
            holder.humidityPercentView = (TextView) view.findViewById(R.id.item_humiditypercent);
            holder.humidityView = (TextView) view.findViewById(R.id.item_humidity);
            holder.itemLayout = (LinearLayout) view.findViewById(R.id.mOneDayItemLinearlayout);
            view.setTag(holder);
        } else {
            holder = (OneDayAdapter.ViewHolder) view.getTag();
        }
        holder.dateView.setText(mItem.getTime());
        holder.weatherView.setText(mItem.getWeather());
        // The ℃ suffix is appended to the text as is, so a null temperature displays as "null℃".
        holder.temperatureView.setText(mItem.getTemperature() + "℃");
        holder.windView.setText(mItem.getWindDegree());
        holder.windPowerView.setText(mItem.getWindSpeed());
        holder.humidityPercentView.setText(mItem.getRh());
        holder.humidityView.setText("湿度");

        // Positions 0 to 2 get one background, position 3 another and every later position a
        // third; with twelve entries, cells 4 through 11 all share the last drawable.
        if (i == 0 || i == 1 || i == 2) {
            holder.itemLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.weather_item_right_bottom_top));

        } else if (i == 3) {
            holder.itemLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.weather_item_bottom_top));

        } else {

            holder.itemLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.one_day_weather_right_bottom));
        }
        return view;
    }

    /**
     * Keeps the looked-up child views of one cell, so a recycled cell needs no further lookups.
     */
    class ViewHolder {
        private TextView dateView;
        private TextView weatherView;
        private TextView temperatureView;
        private TextView windView;
        private TextView windPowerView;
        private TextView humidityPercentView;
        private TextView humidityView;
        private LinearLayout itemLayout;
    }
}
