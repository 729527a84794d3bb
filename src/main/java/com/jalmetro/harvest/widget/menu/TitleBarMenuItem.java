package com.jalmetro.harvest.widget.menu;

/**
 * One title-bar menu entry as the page sends it: an id reported back on selection and the text
 * shown.
 */
public class TitleBarMenuItem {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
