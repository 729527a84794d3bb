/*
 * Shows each string of a list as the text of a single-label row. The row's TextView is looked up
 * once on inflation and kept in the view tag, so a recycled row only needs its text replaced with
 * the string at its position.
 */
package com.jalmetro.common.common.aircraftpath.view.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jalmetro.common.R;

import java.util.List;

public class TimeListAdapter extends ArrayAdapter<String> {

    private LayoutInflater inflater;

    public TimeListAdapter(Context context, int resource, List<String> objects) {
        super(context, resource, objects);
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.time_list_view_item, null);
            holder = new ViewHolder();
            holder.label = (TextView) convertView.findViewById(R.id.timeListTextView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Set on every call, since a recycled row still holds an earlier label.
        holder.label.setText(getItem(position));
        return convertView;
    }

    private static class ViewHolder {
        TextView label;
    }
}
