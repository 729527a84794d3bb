/*
 * Supplies income records to a list view through BaseAdapter. Each row shows the changed amount,
 * truncated to two decimals and placed in a string resource format, along with the change time and
 * the title. Rows reuse convertView with a holder stored in its tag, so child views are looked up
 * only once per inflated row.
 */
package com.jalmetro.harvest.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalmetro.harvest.R;
import com.jalmetro.harvest.application.MyApplication;
import com.jalmetro.harvest.bean.WalletBean;
import com.jalmetro.harvest.util.AppUtils;

import java.util.ArrayList;

/**
 * 我的钱包 cell的适配器
 */

public class WalletAdapter extends BaseAdapter{
    /**
     * Null until setIncomeList; getCount treats null as empty.
     */
    private ArrayList<WalletBean.DatasEntity.IncomeListEntity> incomeList;
    private Context context;

    public WalletAdapter(Context context) {
        this.context = context;
    }

    public void setIncomeList(ArrayList<WalletBean.DatasEntity.IncomeListEntity> incomeList) {
        this.incomeList = incomeList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return incomeList == null ? 0 : incomeList.size();
    }

    @Override
    public Object getItem(int position) {
        return incomeList.get(position) ;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WalletItemHolder viewHolder;
        WalletBean.DatasEntity.IncomeListEntity bean = incomeList.get(position);

        // A null convertView means a new row is needed; otherwise the holder stored in the reused
        // view's tag is taken back.
        if (convertView == null) {
            // Inflated with the application context and no parent, so the item layout's root
            // layout parameters are not applied from a parent here.
            convertView = View.inflate(MyApplication.getInstance(), R.layout.item_mywallet_listview, null);
            viewHolder = new WalletItemHolder();
            viewHolder.moneyText = (TextView) convertView.findViewById(R.id.tv_money);
            viewHolder.orderNumberText = (TextView) convertView.findViewById(R.id.tv_order_number);
            viewHolder.timeText = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (WalletItemHolder) convertView.getTag();
        }

        // The amount goes through AppUtils.truncateToTwoDecimals before being put into the
        // yuan_null format string.
        viewHolder.moneyText.setText(String.format(context.getString(R.string.yuan_null),
                AppUtils.truncateToTwoDecimals(bean.getChangeMoney())));

        viewHolder.timeText.setText(bean.getChangeTime());
        viewHolder.orderNumberText.setText(bean.getChangeTitle());

        return convertView;
    }

    /**
     * Holds the three text views of one row so getView can refill them without new lookups.
     */
    class WalletItemHolder {
        public TextView orderNumberText;
        public TextView timeText;
        public TextView moneyText;
    }

}
