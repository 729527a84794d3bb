/*
 * Binds a list of ClientBean entries into choose-customer rows, reusing each inflated row through
 * a holder kept in the view's tag. Each row shows a first-letter index header only when its pinyin
 * first character differs from the previous row's, so the headers group correctly only if the list
 * arrives sorted by pinyin. A blank pinyin is replaced with "#" on the bean itself. The check
 * image follows the bean's check flag, so selection is read from the data and never kept in the
 * view.
 */
package com.jalmetro.harvest.plantprotection.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalmetro.harvest.R;
import com.jalmetro.harvest.plantprotection.bean.ClientBean;

import java.util.ArrayList;

/**
 * 客户选择列表适配器
 */

public class ClientListAdapter extends BaseAdapter {
    private final Context context;
    /**
     * The initial empty list is replaced by whatever the constructor receives, which may be null.
     */
    private ArrayList<ClientBean> clients = new ArrayList<>();

    public ClientListAdapter(ArrayList<ClientBean> clients, Context context) {
        this.clients = clients;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getView is never reached with it.
        return clients != null ? clients.size() : 0;

    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ClientViewHolder vh;
        // The bean is read before the view is bound because both the header logic and the text
        // fields need it.
        ClientBean item=clients.get(position);
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_choose_customer_listview, null);
            vh = new ClientViewHolder();
            vh.indexView = (TextView) convertView.findViewById(R.id.tv_index);
            vh.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            vh.typeView = (TextView) convertView.findViewById(R.id.tvCustomerType);
            vh.addressView = (TextView) convertView.findViewById(R.id.tv_address);
            vh.checkImage= (ImageView) convertView.findViewById(R.id.btn_img);
            convertView.setTag(vh);
        } else {
            vh = (ClientViewHolder) convertView.getTag();
        }
        // 首字母索引：与上一项首字母不同时显示
        String c;
        // A blank pinyin is written back as "#", so this bean stays "#" for later binds and for
        // the next row's comparison.
        if(TextUtils.isEmpty(item.getPinyin())){
            item.setPinyin("#");
        }
        // The header letter is the pinyin's first character, e.g. "zhang" gives "z".
        c=item.getPinyin().charAt(0)+"";
        String index = null;
        // The first row has nothing above it and always shows its header.
        if (position == 0) {
            index = c;
        } else {
            String prePinyin = clients.get(position - 1).getPinyin();
            String preC = TextUtils.isEmpty(prePinyin) ? "#" : prePinyin.charAt(0) + "";
            if (!TextUtils.equals(preC, c)) {
                index = c;
            }
        }
        //初始化
        if(item.getIscheck()==false){
            // INVISIBLE keeps the image's space, so checked and unchecked rows line up.
            vh.checkImage.setVisibility(View.INVISIBLE);
        }else{
            vh.checkImage.setVisibility(View.VISIBLE);
        }
        //设置显示数据
        vh.indexView.setVisibility(index == null ? View.GONE : View.VISIBLE);
        // The text is set even when the header is hidden, which keeps a reused row from showing a
        // stale letter if it becomes visible.
        vh.indexView.setText(c);
        vh.nameView.setText(item.getName());
        // Only whether the type is null matters here; any non-null type shows the same fixed
        // label.
        if (item.getType() == null ) {
            vh.typeView.setVisibility(View.GONE);
        } else {
            vh.typeView.setVisibility(View.VISIBLE);
            vh.typeView.setText(context.getString(R.string.plant_protection_client));
        }
        vh.addressView.setText(item.getAddress());
        return convertView;
    }

    static class ClientViewHolder {
        TextView indexView;
        TextView nameView;
        TextView typeView;
        TextView addressView;
        ImageView checkImage;
    }
}
