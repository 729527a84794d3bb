/*
 * Describes a customer the user can pick for a demand. It is Serializable so it can pass between
 * screens as an Intent extra, as "selectedCustomer" is read in
 * LaunchPlantProtectionRequirementsActivity. compareTo orders customers by the pinyin string
 * worked out from the name at construction.
 */
package com.jalmetro.harvest.plantprotection.bean;

import android.text.TextUtils;

import com.jalmetro.common.common.utils.PinyinUtils;

import java.io.Serializable;

/**
 * 可选的客户，按姓名拼音排序
 */
public class ClientBean implements Serializable, Comparable<ClientBean> {

    private String name;
    /**
     * 客户类型，null时不显示类型标签
     */
    private String type;
    private String address;
    private String phone;
    private String state;
    private String headPortrait;
    private String remark;
    /**
     * 客户id
     */
    private String accountId;
    /**
     * Selection flag for list screens; changing it does not affect ordering.
     */
    private boolean ischeck;
    /**
     * Sort key used by compareTo; it is computed once, so later name changes would not update it.
     */
    private String pinyin;

    public ClientBean(String name, String type, String address, String phone, String state,
                      String headPortrait, String remark, String accountId, boolean ischeck) {
        this.name = name;
        this.type = type;
        this.address = address;
        this.phone = phone;
        this.state = state;
        this.headPortrait = headPortrait;
        this.remark = remark;
        this.accountId = accountId;
        this.ischeck = ischeck;
        // An empty or null name gives "", which sorts before any non-empty pinyin.
        this.pinyin = TextUtils.isEmpty(name) ? "" : PinyinUtils.toPinyin(name);
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getAddress() {
        return address;
    }

    public String getAccountId() {
        return accountId;
    }

    public boolean getIscheck() {
        return ischeck;
    }

    public void setIscheck(boolean ischeck) {
        this.ischeck = ischeck;
    }

    public String getPinyin() {
        return pinyin;
    }

    /**
     * Replacing the pinyin changes where this customer falls in any later sort.
     */
    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    @Override
    public int compareTo(ClientBean another) {
        // Plain String comparison, so "li" sorts before "wang", and case and spacing in the pinyin
        // affect the order.
        return pinyin.compareTo(another.pinyin);
    }
}
