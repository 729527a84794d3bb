/*
 * Builds the fixed menu of the personal page. initItems fills seven entries in the constructor,
 * and each row shows the icon, title and subtitle of its entry. The two set...State methods can
 * later replace the entries at index 0 and 1 with new ones whose subtitle is a status name, then
 * redraw the list. Taps hand the position and entry to the constructor's listener, and rows that
 * need different handling are told apart by their item tag.
 */
package com.jalmetro.harvest.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalmetro.common.common.utils.DeviceUtils;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.bean.PersonalUserBean;
import com.jalmetro.harvest.menu.ItemClickListener;
import com.jalmetro.harvest.util.AuthenticationState;
import com.jalmetro.harvest.util.AuthenticationStatus;

import java.util.ArrayList;

/**
 * cell的适配器
 */
public class PersonalAdapter extends RecyclerView.Adapter{

    private Context context;
    /**
     * Filled once by initItems in the constructor and not reassigned afterwards; getItems returns
     * this same list, so changes made through it appear on the next refresh.
     */
    private ArrayList<PersonalUserBean> items;
    private ItemClickListener<PersonalUserBean> itemClickListener;

    public PersonalAdapter(Context context, ItemClickListener<PersonalUserBean> itemClickListener){
        this.context = context;
        this.itemClickListener = itemClickListener;
        initItems();
    }

    public ArrayList<PersonalUserBean> getItems() {
        return items;
    }

    /**
     * 刷新认证项的姓名显示
     */
    public void setRealNameAuthenticationState(AuthenticationStatus status){
        // Assumes index 0 holds the authentication entry, as initItems puts it there; status must
        // not be null because getName is called on it.
        items.set(0,new PersonalUserBean(R.drawable.certification_ico, context.getString(R.string.authentication),
                status.getName() ,1001));
        notifyDataSetChanged();
    }
    /**刷新飞手认证的申请状态
     */
    public void setPilotAuthenticationState(AuthenticationState state) {
        // Replaces index 1 only when the state is non-null and the entry already there carries tag
        // 1008; otherwise nothing changes and no refresh is requested.
        if(state !=null && items.get(1).getItemTag() == 1008) {
            items.set(1, new PersonalUserBean(R.drawable.pilot_certification_ico, context.getString(R.string.pilot_certification),
                    state.getName(), 1008));
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent,viewType);
    }
    public PersonalViewHolder inflateViewHolder(ViewGroup parent, int viewType){
        return new PersonalViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_main_person,parent,false));
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bindItem((PersonalViewHolder)holder,position);
    }
    public void bindItem(PersonalViewHolder holder,final int position){
        final PersonalUserBean bean = items.get(position);

        holder.iconView.setImageResource(bean.getIco());
        holder.titleText.setText(bean.getTitle());
        holder.subtitleText.setText(bean.getSecondTitle());
        // Only the view bound at position 0 receives the string tag; both branches set the same
        // subtitle colour, so every bound row ends up with it.
        if (position == 0)
        {
            holder.itemView.setTag("track_tag_sign_item");
            holder.subtitleText.setTextColor(context.getResources().getColor(R.color.f33333));
        }else {
            holder.subtitleText.setTextColor(context.getResources().getColor(R.color.f33333));
        }
        // The contact entry (tag 1005) shows the phone icon instead of the arrow and pads its
        // subtitle 10 dp on the right; the else branch undoes both because holders are reused
        // across rows.
        if (bean.getItemTag() == 1005){
            holder.arrowIcon.setVisibility(View.GONE);
            holder.telIcon.setVisibility(View.VISIBLE);
            holder.subtitleText.setPadding(0, 0, DeviceUtils.dpToPx(10), 0);
        }else {
            holder.arrowIcon.setVisibility(View.VISIBLE);
            holder.telIcon.setVisibility(View.GONE);
            holder.subtitleText.setPadding(0, 0, 0, 0);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(v,position,bean);
            }
        });
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    class PersonalViewHolder extends RecyclerView.ViewHolder{
        private ImageView iconView;
        private TextView titleText ,subtitleText;
        private ImageView telIcon,arrowIcon ;
        public PersonalViewHolder(View appView) {
           super(appView);
            iconView = (ImageView)appView.findViewById(R.id.iv_item_icon02);
            titleText  =(TextView)appView.findViewById(R.id.tv_item_name);
            subtitleText =(TextView)appView.findViewById(R.id.tv_item_phone_number);
            telIcon = (ImageView)appView.findViewById(R.id.ivTel);
            arrowIcon = (ImageView)appView.findViewById(R.id.image_rightarrow);
        }

    }

    /**
     * Tags identify each entry for click handling and updates: 1001 authentication, 1007 wallet,
     * 1004 payment account, 1003 tools, 1010 coupons, 1005 contact, 1006 settings.
     */
    private void initItems(){
        // Order matters: setRealNameAuthenticationState and setPilotAuthenticationState address
        // entries by index 0 and 1.
        items = new ArrayList<>();
        items.add(new PersonalUserBean(R.drawable.certification_ico, context.getString(R.string.authentication),
                "",1001));
        items.add(new PersonalUserBean(R.drawable.my_wallet_ico, context.getString(R.string.my_wallet),
                "",1007));
        items.add(new PersonalUserBean(R.drawable.personal_account_ico, context.getString(R.string.paymentaccount),
                "", 1004));
        items.add(new PersonalUserBean(R.drawable.tool_ico, context.getString(R.string.my_tool),
                "", 1003));
        items.add(new PersonalUserBean(R.drawable.coupon_ico, context.getString(R.string.coupon),
                "", 1010));
        items.add(new PersonalUserBean(R.drawable.call, context.getString(R.string.contact),
                context.getString(R.string.contact_number), 1005));
        items.add(new PersonalUserBean(R.drawable.shezhi, context.getString(R.string.account_manage_setting),
                "",1006));
    }


}
