/*
 * Kept by @Keep and Serializable, so it can travel whole. type is held as a string, so its codes
 * are text, not numbers.
 */
package com.jalmetro.common.common.form.databean;

import android.support.annotation.Keep;

import java.io.Serializable;

/**
 * 关联的小店。type: "1" 签约门店, "2" 已有门店, "3" 线索。
 */
@Keep
public class ShopRelateResultBean implements Serializable {
    private String shopId;
    private String shopName;
    private String type;

    public String getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public String getType() {
        return type;
    }
}
