/*
 * Holds a shop picker item: a flag for showing a list and the preselected shop result.
 */
package com.jalmetro.common.common.form.databean;

import android.support.annotation.Keep;

import com.jalmetro.common.common.form.FormItemDataBean;

@Keep
public class StoresFormItemBean extends FormItemDataBean {
    private boolean isShowCluesList;//是否显示最新的小店查询的列表
    /**
     * Null when no shop is preset; ShopRelateResultBean resolves from this same package.
     */
    private ShopRelateResultBean defaultInput;//已选小店信息

    public boolean isShowCluesList() {
        return isShowCluesList;
    }

    public void setShowCluesList(boolean showCluesList) {
        isShowCluesList = showCluesList;
    }

    public ShopRelateResultBean getDefaultInput() {
        return defaultInput;
    }

    public void setDefaultInput(ShopRelateResultBean defaultInput) {
        this.defaultInput = defaultInput;
    }
}
