/*
 * Value type for a chosen client in a form, kept by @Keep and carried whole as Serializable;
 * equality uses all three fields.
 */
package com.jalmetro.common.common.form.itemview.clientselector.bean;

import android.support.annotation.Keep;
import android.text.TextUtils;

import java.io.Serializable;

/**
 * 表单中选择的用户。cType: 1 候选人, 2 农代, 3 直销客户, 4 以上为邀请的人员（角色id + 4）。
 */
@Keep
public class ClientFormBean implements Serializable {
    private String cId;
    private String cName;
    private int cType;

    public String getcId() {
        return cId;
    }

    public void setcId(String cId) {
        this.cId = cId;
    }

    public String getcName() {
        return cName;
    }

    public void setcName(String cName) {
        this.cName = cName;
    }

    public int getcType() {
        return cType;
    }

    public void setcType(int cType) {
        this.cType = cType;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ClientFormBean)) {
            return false;
        }
        ClientFormBean other = (ClientFormBean) o;
        // TextUtils.equals treats two nulls as equal, so beans with a null id and name match
        // whenever cType matches.
        return cType == other.cType && TextUtils.equals(cId, other.cId) && TextUtils.equals(cName, other.cName);
    }

    @Override
    public int hashCode() {
        // The hash leaves out cName, which equals also checks, so equal beans still hash alike.
        // For example, cId "7" with cType 2 gives 55*31+2 = 1707.
        return cId == null ? cType : cId.hashCode() * 31 + cType;
    }

    @Override
    public String toString() {
        return "ClientFormBean{cId=" + cId + ", cName=" + cName + ", cType=" + cType + "}";
    }
}
