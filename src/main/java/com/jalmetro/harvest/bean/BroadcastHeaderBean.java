/*
 * Holds a carousel image list and a phone number list, both null until set.
 */
package com.jalmetro.harvest.bean;

import java.util.ArrayList;

public class BroadcastHeaderBean {
    private ArrayList<ShufflingImageBean> mCarouselList;
    private ArrayList<String> mPhoneList;

    public ArrayList<ShufflingImageBean> getCarouselList() {
        return mCarouselList;
    }

    /**
     * Named setBannerList, but it writes mCarouselList, which getCarouselList reads back.
     */
    public void setBannerList(ArrayList<ShufflingImageBean> carouselList) {
        this.mCarouselList = carouselList;
    }

    public ArrayList<String> getPhoneList() {
        return mPhoneList;
    }

    public void setPhoneList(ArrayList<String> phoneList) {
        this.mPhoneList = phoneList;
    }
}
