package com.jalmetro.harvest.bean;

/**
 * Description: 订单已选农机手, kept as JSON in the order's preferences ("order_choose_member")
 */
public class OrderChooseMemberBean {

    private int applicant;
    private String liableName;

    public int getApplicant() {
        return applicant;
    }

    public String getLiableName() {
        return liableName;
    }

}
