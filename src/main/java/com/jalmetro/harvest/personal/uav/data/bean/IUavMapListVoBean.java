/*
 * Lets list rows report a layout resource id as their view type.
 */
package com.jalmetro.harvest.personal.uav.data.bean;

import android.support.annotation.LayoutRes;

public interface IUavMapListVoBean {

    @LayoutRes
    int getViewType();
}
