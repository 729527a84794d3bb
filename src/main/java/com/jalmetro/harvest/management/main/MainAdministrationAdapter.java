/*
 * Feeds a list of menu item beans into a grid, turning each into an icon-and-title cell whose
 * click builds a MenuAction through ActionFactory and runs it. Cells are recycled through a
 * ViewHolder kept as the view's tag, so the three child lookups happen once per inflated cell.
 * Each getView call then rebinds the icon, the text and a fresh click listener for the item at
 * that position.
 */
package com.jalmetro.harvest.management.main;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalmetro.harvest.R;
import com.jalmetro.harvest.management.main.action.ActionFactory;
import com.jalmetro.harvest.management.main.bean.MainAdministrationItemBean;

import java.util.List;

public class MainAdministrationAdapter extends BaseAdapter {

    private List<MainAdministrationItemBean> items;

    private Context context;

    public MainAdministrationAdapter(List<MainAdministrationItemBean> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list reports zero cells, so the grid asks for no positions.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        if (null == convertView) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_main_administration, null);
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.iv_item_administration);
            viewHolder.title = (TextView) convertView.findViewById(R.id.tv_item_administration);
            viewHolder.container = (LinearLayout) convertView.findViewById(R.id.ll_item_administration);
            // Storing the holder as the tag lets a recycled convertView skip inflation and the
            // findViewById calls.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final MainAdministrationItemBean item = (MainAdministrationItemBean) getItem(position);
        viewHolder.icon.setImageResource(item.getIconId());
        viewHolder.title.setText(item.getDescId());
        // A new listener is set on every bind so a recycled cell acts for its current item, not
        // the one it first showed.
        viewHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fragment class is passed as the origin so actions can choose
                // fragment-specific statistics events.
                new ActionFactory(context,MainAdministrationFragment.class).create(item.getClickEventId()).perform();
            }
        });

        return convertView;
    }

    class ViewHolder {
        ImageView icon;
        TextView title;
        LinearLayout container;
    }
}
