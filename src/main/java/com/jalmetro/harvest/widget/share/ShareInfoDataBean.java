package com.jalmetro.harvest.widget.share;

import android.view.View;

/**
 * One share target of the share popup: icon, title and what a tap on the icon does.
 */
public class ShareInfoDataBean {
    private int shareIconResId;
    private String shareTitle;
    private View.OnClickListener clickListener;

    public int getShareIconResId() {
        return shareIconResId;
    }

    public void setShareIconResId(int shareIconResId) {
        this.shareIconResId = shareIconResId;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
