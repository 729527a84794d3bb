/*
 * Fills a list view with SearchAddressBean rows, each showing the title and the address. It keeps
 * the list given to the constructor and reads the count and items straight from it. Row views are
 * inflated from search_address_item only when no recycled view is passed in, and the two TextViews
 * are cached in a ViewHolder stored as the view tag, so reused rows skip findViewById.
 */
package com.jalmetro.common.common.address.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jalmetro.common.R;

import java.util.List;

/**
 * 选择位置适配器
 */
public class SearchAddressAdapter extends ArrayAdapter {

    private Context context;

    private LayoutInflater inflater;

    private List<SearchAddressBean> beans;

    public SearchAddressAdapter(Context context, int resource, List objects) {
        super(context, resource, objects);
        this.context = context;
        // The raw list is kept as SearchAddressBean items; the element type is only checked when
        // getBean reads a row.
        this.beans = objects;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    public SearchAddressBean getBean(int position){
    	return beans.get(position);
    }
    
    @Override
    public Object getItem(int position) {
        return getBean(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.search_address_item, null);
            holder = new ViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.addressTitle);
            holder.addressView = (TextView) convertView.findViewById(R.id.address);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

		SearchAddressBean bean = getBean(position);
        // A null bean shows empty text instead of failing.
        holder.addressView.setText(bean == null ? "" : bean.getAddress());
        holder.titleView.setText(bean == null ? "" : bean.getTitle() );
        return convertView;
    }

    private static class ViewHolder {
        TextView addressView;
        TextView titleView;
    }
}
