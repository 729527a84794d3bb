/*
 * Shows payment accounts in a RecyclerView, one row per entry in the list given to setAccounts.
 * Each bind reads the entry at its position and fills the row with the bank name, the last four
 * characters of the account, the holder name and a logo. It also picks the row background by
 * matching the bank name against localized bank name strings. Row taps and long presses go to the
 * two constructor listeners along with the bound position and entry. The list is stored by
 * reference, so removeAccount changes the caller's list as well.
 */
package com.jalmetro.harvest.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalmetro.common.common.utils.DeviceUtils;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.bean.AccountListBean;
import com.jalmetro.harvest.menu.ItemClickListener;
import com.jalmetro.harvest.menu.ItemLongClickListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

/**
 * 账号列表adapter
 */
public class AccountListAdapter extends RecyclerView.Adapter {
    /**
     * Null until setAccounts is called; getItemCount treats null as an empty list.
     */
    private List<AccountListBean.DatasEntity.AccountListEntity> accounts;
    /**
     * Both listeners are called without null checks on every tap or long press, so they must be
     * non-null once rows can be touched.
     */
    private ItemClickListener<AccountListBean.DatasEntity.AccountListEntity> clickListener;
    private ItemLongClickListener<AccountListBean.DatasEntity.AccountListEntity> longClickListener;
    /**
     * Used while binding to read the bank name strings and the default drawables.
     */
    private Context context;

    public AccountListAdapter(Context context, ItemClickListener<AccountListBean.DatasEntity.AccountListEntity> listener,
                              ItemLongClickListener<AccountListBean.DatasEntity.AccountListEntity> longClickListener)
    {
        this.clickListener = listener;
        this.longClickListener = longClickListener;
        this.context = context;
    }

    /**
     * Replaces the whole list and rebinds every row; passing null leaves the view empty.
     */
    public void setAccounts(List<AccountListBean.DatasEntity.AccountListEntity> accounts) {
        this.accounts = accounts;
        notifyDataSetChanged();
    }

    /**
     * 移除银行卡
     * @param position
     */
    public void removeAccount(int position){
        // position must be in 0..size-1 or List.remove throws; the full refresh rebinds all rows,
        // so the positions captured by the click listeners match the shifted list again.
        accounts.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public AccountViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        return new AccountViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.payment_account_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bindAccount((AccountViewHolder) holder, position);
    }

    /**
     * Sets every view in the row on each bind, because a recycled holder still carries the
     * previous row's text, background and image.
     */
    public void bindAccount(AccountViewHolder holder, final int position) {
        final AccountListBean.DatasEntity.AccountListEntity bean = accounts.get(position);
        String bankName = bean.getBankName();
        String bankAccount = bean.getAccount();
        String realName = bean.getRealName();
        if (!TextUtils.isEmpty(bankName)){
            holder.bankNameText.setText(bankName);
            // Matching is by substring and checked in order green, red, blue, so a name containing
            // strings from two groups gets the first matching group's background.
            if (bankName.contains(context.getString(R.string.bank_abc)) || bankName.contains(context.getString(R.string.bank_psbc))
                    || bankName.contains(context.getString(R.string.bank_rcc))){
                holder.accountRow.setBackgroundResource(R.drawable.account_item_bg_green);
            }else if (bankName.contains(context.getString(R.string.bank_boc)) || bankName.contains(context.getString(R.string.bank_icbc))){
                holder.accountRow.setBackgroundResource(R.drawable.account_item_bg_red);
            }else if (bankName.contains(context.getString(R.string.bank_ccb))){
                holder.accountRow.setBackgroundResource(R.drawable.account_item_bg_blue);
            }else {
                holder.accountRow.setBackgroundResource(R.drawable.account_item_default_bg);
            }
        }else {
            holder.bankNameText.setText(context.getString(R.string.unknow));
            holder.accountRow.setBackgroundResource(R.drawable.account_item_default_bg);
        }
        // Keeps only the last four characters, e.g. "6222020012345678" becomes "5678"; empty
        // values and values of four characters or fewer are shown as they are.
        if (!TextUtils.isEmpty(bankAccount) && bankAccount.length() > 4){
            bankAccount = bankAccount.substring(bankAccount.length()-4,bankAccount.length());
        }
        holder.accountIdText.setText(bankAccount);
        // The logo loads asynchronously with memory and disk caching, a loading placeholder, a
        // failure image and 20 dp rounded corners; with no URL a default icon is set directly.
        if (!TextUtils.isEmpty(bean.getBankUrl())) {
            ImageLoader.getInstance().displayImage(bean.getBankUrl(), holder.bankLogo,
                    new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.image_loading)
                            .showImageOnFail(R.drawable.image_empty)
                            .cacheInMemory(true)
                            .cacheOnDisk(true)
                            .displayer(new RoundedBitmapDisplayer(DeviceUtils.dpToPx(20)))
                            .build(), null);
        } else {
            holder.bankLogo.setImageDrawable(context.getResources().getDrawable(R.drawable.blank_default_ico));
        }
        if (!TextUtils.isEmpty(realName)) {
            holder.accountNameText.setText(realName);
        } else {
            // Cleared explicitly so a recycled row does not keep the previous holder's name.
            holder.accountNameText.setText("");
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position captured at bind time along with the entry read from that
                // position.
                clickListener.onItemClick(v, position, bean);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                longClickListener.onItemLongClick(v, position, bean);
                // Returning true consumes the long press, so lifting the finger does not also
                // fire the click listener.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return accounts == null ? 0 : accounts.size();
    }

    /**
     * Looks up the row's child views once per inflated row, so binding does not call findViewById
     * again.
     */
    class AccountViewHolder extends RecyclerView.ViewHolder {
        TextView accountNameText, bankNameText, accountIdText,bankCardText;
        ImageView bankLogo;
        RelativeLayout accountRow;

        public AccountViewHolder(View itemView) {
            super(itemView);
            bankLogo = (ImageView) itemView.findViewById(R.id.bank_log_image);
            bankNameText = (TextView) itemView.findViewById(R.id.account_type_name);
            bankCardText = (TextView) itemView.findViewById(R.id.bankCard_text);
            accountIdText = (TextView) itemView.findViewById(R.id.account_id);
            accountNameText = (TextView) itemView.findViewById(R.id.account_name);
            accountRow = (RelativeLayout) itemView.findViewById(R.id.account_rl);
        }

    }
}
