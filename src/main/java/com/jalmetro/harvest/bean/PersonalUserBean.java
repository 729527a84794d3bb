package com.jalmetro.harvest.bean;

/**
 * One row of the personal tab: icon, title, subtitle and the tag that tells rows apart.
 */
public class PersonalUserBean {

    private int ico;
    private String title;
    private String secondTitle;
    private int itemTag;

    public PersonalUserBean(int ico, String title, String secondTitle, int itemTag) {
        this.ico = ico;
        this.title = title;
        this.secondTitle = secondTitle;
        this.itemTag = itemTag;
    }

    public int getIco() {
        return ico;
    }

    public String getTitle() {
        return title;
    }

    public String getSecondTitle() {
        return secondTitle;
    }

    public int getItemTag() {
        return itemTag;
    }
}
