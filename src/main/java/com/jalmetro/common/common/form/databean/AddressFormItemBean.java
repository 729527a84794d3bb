/*
 * Holds the server settings for an address item, read by Gson, and turns the int flags into
 * booleans: a flag is true only when its value is 1, so 0, 2 or any other number reads as false.
 */
package com.jalmetro.common.common.form.databean;

import android.support.annotation.Keep;

import com.jalmetro.common.common.form.FormItemDataBean;
import com.jalmetro.common.common.form.itemview.address.bean.AddressBean;
import com.google.gson.annotations.SerializedName;

/**
 * 描述: 地址选择的item bean
 */
@Keep
public class AddressFormItemBean extends FormItemDataBean {
    /**
     * 用户可以采取的输入方式
     */
    public static final int USER_INTERACTION_MODE_ADMINISTRATIVE_AREA = 1;
    public static final int USER_INTERACTION_MODE_MAP = 2;
    public static final int USER_INTERACTION_MODE_AUTO_LOCATE = 3;

    /**
     * Compared against the three constants above; a value outside them is returned as is.
     */
    private int userInteractionMode;//用户可以采取的输入方式,参考上面的三个常量
    private int needDetailAddr;//是否需要详细地址
    private int needLaLong;//是否需要经纬度	1代表需要
    private boolean detailAddrOnlyChoose;//详细地址是否只能选择
    private int autoFilled;//地址位置是否可以自动定位
    /**
     * Gson fills this from the JSON key defaultInput rather than from the field name.
     */
    @SerializedName(value = "defaultInput")
    private AddressBean defaultAddress;//已有地址信息

    public int getUserInteractionMode() {
        return userInteractionMode;
    }

    public boolean getNeedDetailAddr() {
        return needDetailAddr == 1;
    }

    public boolean getNeedLaLong() {
        return needLaLong == 1;
    }

    public boolean isDetailAddrOnlyChoose() {
        return detailAddrOnlyChoose;
    }

    public boolean getAutoFilled() {
        return autoFilled == 1;
    }

    public AddressBean getDefaultAddress() {
        return defaultAddress;
    }

    public void setDefaultAddress(AddressBean defaultAddress) {
        this.defaultAddress = defaultAddress;
    }
}
