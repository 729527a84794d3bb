/*
 * RecyclerView adapter for the client rows. setClients copies the given list, sorts it by
 * ClientBean's natural order and redraws every row. Each bound row shows a first-letter header
 * only where its pinyin initial differs from the row above, which groups rows only as well as that
 * sort places equal initials together. Avatar and phone taps are passed to an optional
 * OnClientActionListener.
 */
package com.jalmetro.harvest.clientmanage.clientlist.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalmetro.common.common.utils.ImageUtils;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.clientmanage.clientlist.data.bean.ClientBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 客户列表 adapter
 */
public class ClientListAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<ClientBean> clients = new ArrayList<>();
    private OnClientActionListener listener;
    private DisplayImageOptions imageOptions;


    public ClientListAdapter(Context context) {
        this.context = context;
        // The default avatar covers both an empty URI and a failed load; corners are rounded with
        // radius 10 and RGB_565 stores 2 bytes per pixel instead of 4.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.touxiang)
                .displayer(new RoundedBitmapDisplayer(10))
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .showImageOnFail(R.drawable.touxiang)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    public void setClients(List<ClientBean> clients) {
        // Null input is ignored; an empty list clears the rows already shown.
        if (clients == null) return;

        this.clients.clear();
        this.clients.addAll(clients);
        // The sort uses ClientBean's compareTo; the header logic in onBindViewHolder assumes it
        // keeps equal first pinyin characters adjacent.
        Collections.sort(this.clients);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so the layout_ attributes on the item's root view are applied.
        return new ClientViewHolder(LayoutInflater.from(context), parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ClientViewHolder clientViewHolder = (ClientViewHolder) holder;
        final String indexChar;
        final ClientBean client = clients.get(position);

        // The pinyin must be non-null and non-empty, since charAt(0) would throw on an empty
        // string.
        char firstChar = client.getPinyin().charAt(0);
        String tempIndex = "" + firstChar;
        // Example: pinyin "li", "liu", "wang" gives a visible 'l' at 0, no header at 1, and 'w' at
        // 2; the comparison is case-sensitive, so "Li" after "liu" shows a header.
        if (position == 0) {
            indexChar = tempIndex;
        } else {
            char forwardChar = clients.get(position - 1).getPinyin().charAt(0);
            if (TextUtils.equals(String.valueOf(forwardChar), tempIndex)) {
                indexChar = null;
            } else {
                indexChar = tempIndex;
            }
        }

        // The avatar URL is rewritten to a 300x300 thumbnail before loading.
        ImageLoader.getInstance().displayImage(ImageUtils.getOssThumbnailUrl(client.getAvatar(),300,300), clientViewHolder.avatarView,
                imageOptions);

        clientViewHolder.indexView.setVisibility(indexChar != null ? View.VISIBLE : View.GONE);
        // The letter is set even when hidden, so a recycled holder never keeps a stale one.
        clientViewHolder.indexView.setText(tempIndex);
        clientViewHolder.nameView.setText(client.getName());
        // New listeners are made on every bind so each captures this row's client; the null check
        // allows setListener never to be called.
        clientViewHolder.phoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.callPhone(client.getPhone());
                }
            }
        });

        clientViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // position is the value captured when this row was bound; setClients rebinds
                    // all rows through notifyDataSetChanged.
                    listener.onItemClick(position, client);
                }
            }
        });
    }

    public void setListener(OnClientActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return clients.size();
    }

    private class ClientViewHolder extends RecyclerView.ViewHolder {
        private TextView indexView;
        private ImageView avatarView;
        private TextView nameView;
        private ImageView phoneView;
        private LinearLayout itemLayout;

        private ClientViewHolder(LayoutInflater inflater, ViewGroup parent) {
            // attachToRoot is false because the RecyclerView adds the item view itself.
            this(inflater.inflate(R.layout.client_list_item, parent, false));
        }

        private ClientViewHolder(View itemView) {
            super(itemView);
            indexView = (TextView) itemView.findViewById(R.id.tv_client_index);
            avatarView = (ImageView) itemView.findViewById(R.id.iv_client_avatar);
            nameView = (TextView) itemView.findViewById(R.id.tv_client_name);
            phoneView = (ImageView) itemView.findViewById(R.id.iv_client_phone);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.ll_client_item);
        }
    }

    /**
     * Implemented by ClientListActivity to open a client's detail screen or dial the client's
     * phone.
     */
    interface OnClientActionListener {
        void onItemClick(int position, ClientBean client);

        void callPhone(String phone);
    }
}
