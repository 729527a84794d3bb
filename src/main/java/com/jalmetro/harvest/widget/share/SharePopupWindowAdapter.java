/*
 * Turns share entries into grid items, each with an icon and a title, and gives the icon that
 * entry's own click listener. The list comes from outside through setShareInfos. The caller must
 * then call notifyDataSetChanged, as the popup does, because setting the list alone does not
 * redraw anything.
 */
package com.jalmetro.harvest.widget.share;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmetro.common.common.utils.ListUtils;
import com.jalmetro.harvest.R;

import java.util.List;

public class SharePopupWindowAdapter extends RecyclerView.Adapter<SharePopupWindowAdapter.ViewHolder> {

    private Context context;
    /**
     * Null until setShareInfos is first called; held by reference, not copied.
     */
    private List<ShareInfoDataBean> shareInfos;

    public SharePopupWindowAdapter(Context context){
        this.context = context;
    }

    public void setShareInfos(List<ShareInfoDataBean> shareInfos) {
        this.shareInfos = shareInfos;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindItemHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return ListUtils.size(shareInfos);
    }

    public ViewHolder createItemHolder(final ViewGroup parent, int viewType){
        // Inflated against parent with attachToRoot false, so the grid's layout params apply while
        // RecyclerView does the attaching itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.share_popup_window_item, parent, false);
        return new ViewHolder(itemView);
    }

    public void bindItemHolder(ViewHolder holder, int position){
        ShareInfoDataBean shareInfoDataBean = ListUtils.get(shareInfos, position);
        // The entry holds a drawable resource ID, which is resolved through the context's
        // resources on every bind.
        holder.mShareIcon.setImageDrawable(context.getResources().getDrawable(shareInfoDataBean.getShareIconResId()));
        // Only the icon gets a click listener, not the title; binding a recycled holder replaces
        // its earlier listener.
        holder.mShareIcon.setOnClickListener(shareInfoDataBean.getClickListener());
        holder.mShareTitle.setText(shareInfoDataBean.getShareTitle());
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_share_icon)
        protected ImageView mShareIcon;

        @BindView(R.id.tv_share_title)
        protected TextView mShareTitle;

        public ViewHolder(View itemView) {
            super(itemView);

            // Fills mShareIcon and mShareTitle here, before bindItemHolder reads them.
            ButterKnife.bind(this, itemView);
        }
    }
}
