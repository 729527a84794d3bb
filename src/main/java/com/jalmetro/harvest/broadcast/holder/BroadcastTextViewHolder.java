/*
 * Holds the views of one text broadcast row for a RecyclerView. Each view is looked up once in the
 * constructor and exposed through a getter for binding code to fill.
 */
package com.jalmetro.harvest.broadcast.holder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalmetro.harvest.R;

public class BroadcastTextViewHolder extends RecyclerView.ViewHolder {

    private ImageView logoImage;
    private TextView  titleText;
    private TextView  digestText;
    private TextView  timeText;
    private ImageView newTag;
    private LinearLayout containerLayout;
    private TextView heroInvitationText;

    public BroadcastTextViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds item views itself; the parent only
        // supplies layout params.
        this(inflater.inflate(R.layout.item_broadcast_text, parent, false));
    }

    /**
     * The casts assume the layout's view types: a wrong type throws ClassCastException, and an id
     * missing from the item view leaves its field null.
     */
    public BroadcastTextViewHolder(View itemView) {
        super(itemView);

        logoImage = (ImageView) itemView.findViewById(R.id.iv_broadcast_text_logo);
        newTag = (ImageView) itemView.findViewById(R.id.iv_broadcast_text_new);
        titleText = (TextView) itemView.findViewById(R.id.tv_broadcast_text_title);
        // The digest view id has order in its name, yet like the others it is found in the item
        // view passed in.
        digestText = (TextView) itemView.findViewById(R.id.tv_broadcast_order_text_digest);
        timeText = (TextView) itemView.findViewById(R.id.tv_broadcast_text_time);
        // The hero invitation view is looked up like the rest and is returned as is by
        // getHeroInvitationText.
        heroInvitationText=(TextView)itemView.findViewById(R.id.mTvHeroInvitation);
        containerLayout = (LinearLayout) itemView.findViewById(R.id.ll_text_broadcast_container);
    }

    public LinearLayout getContainerLayout() {
        return containerLayout;
    }

    public TextView getDigestText() {
        return digestText;
    }

    public ImageView getNewTag() {
        return newTag;
    }

    public ImageView getLogoImage() {
        return logoImage;
    }

    public TextView getTimeText() {
        return timeText;
    }

    public TextView getTitleText() {
        return titleText;
    }

    public TextView getHeroInvitationText() {
        return heroInvitationText;
    }
}
