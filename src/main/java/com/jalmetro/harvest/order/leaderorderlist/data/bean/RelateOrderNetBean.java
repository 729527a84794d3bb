/*
 * Holds an order number with its user order type, both set once in the constructor and never
 * exposed by getters.
 */
package com.jalmetro.harvest.order.leaderorderlist.data.bean;

public class RelateOrderNetBean {
    private String orderNumber;
    private int userOrderType;

    public RelateOrderNetBean(String orderNumber, int userOrderType) {
        this.orderNumber = orderNumber;
        this.userOrderType = userOrderType;
    }
}
