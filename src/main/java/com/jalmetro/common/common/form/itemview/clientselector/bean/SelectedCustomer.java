/*
 * Getter-only result of the customer picker, Serializable so it can travel whole. customerType
 * stays a string, so any comparison with UserType values is done on text.
 */
package com.jalmetro.common.common.form.itemview.clientselector.bean;

import java.io.Serializable;

/**
 * 客户选择页返回的客户（"selectedCustomer"）。customerType 为 UserType 的值。
 */
public class SelectedCustomer implements Serializable {
    private String customerId;
    private String customerName;
    private String customerType;

    public String getCustomerId() {
        return customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getCustomerType() {
        return customerType;
    }
}
