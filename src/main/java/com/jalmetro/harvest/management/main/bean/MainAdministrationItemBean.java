/*
 * Holds one menu entry as a drawable resource id, a string resource id, and either an integer
 * click id or a MenuAction, depending on which constructor built it.
 */
package com.jalmetro.harvest.management.main.bean;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

import com.jalmetro.harvest.management.main.action.MenuAction;

public class MainAdministrationItemBean {
    @DrawableRes private int mIconId;
    @StringRes   private int mDescId;
    private int mClickEventId;
    private MenuAction mPageChangeEvent;

    public MainAdministrationItemBean(@DrawableRes int drawableId, @StringRes int detailsId, int clickId) {
        this.mIconId = drawableId;
        this.mDescId = detailsId;
        this.mClickEventId = clickId;
    }

    public MainAdministrationItemBean(@DrawableRes int drawableId, @StringRes int detailsId, MenuAction pageChangeEvent) {
        this.mIconId = drawableId;
        this.mDescId = detailsId;
        this.mPageChangeEvent = pageChangeEvent;
    }

    public int getIconId() {
        return mIconId;
    }

    public int getDescId() {
        return mDescId;
    }

    /**
     * Stays 0 for entries built with the MenuAction constructor, since that constructor never sets
     * it.
     */
    public int getClickEventId() {
        return mClickEventId;
    }
}
