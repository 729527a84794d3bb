package com.jalmetro.harvest.bean;

/**
 * A map app offered for navigation: its name, icon, package, whether it is installed, and the
 * link that starts its route planning.
 */
public class GuideMapBean {

    private String name;
    private int iconId;
    private String packageName;
    private boolean installed;
    private String intentUrl;

    public GuideMapBean(String name, int iconId, String packageName, boolean installed) {
        this.name = name;
        this.iconId = iconId;
        this.packageName = packageName;
        this.installed = installed;
    }

    public String getName() {
        return name;
    }

    public int getIconId() {
        return iconId;
    }

    public String getPackageName() {
        return packageName;
    }

    public boolean isInstalled() {
        return installed;
    }

    public String getIntentUrl() {
        return intentUrl;
    }

    public void setIntentUrl(String intentUrl) {
        this.intentUrl = intentUrl;
    }
}
