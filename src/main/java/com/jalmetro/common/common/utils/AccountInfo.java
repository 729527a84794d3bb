/*
 * Per-user account settings kept in a Preferences store named by the user id. A static map holds
 * one AccountInfo per id. Getters read from the store lazily and cache the value, and setters
 * write to the store and then null the cache, so the next get reads the stored value again.
 * getInstance must supply the id before getPreferences can work.
 */
package com.jalmetro.common.common.utils;

import android.text.TextUtils;

import com.jalmetro.common.base.BaseApplication;

import java.util.HashMap;

public class AccountInfo {

    /**
     * Created lazily and accessed only inside the synchronized block of getInstance.
     */
    private static HashMap<String, AccountInfo> instances;
    private String userId;
    private String cachedUserPhone;
    private String cachedUserName;
    private String cachedUserToken;
    private Boolean cachedHasPassword;
    private Boolean cachedPushDeviceReported;

    private AccountInfo() {
    }

    public static AccountInfo getInstance(String userId) {
        synchronized (AccountInfo.class) {
            if (instances == null) {
                instances = new HashMap<>();
            }

            // A null or empty id falls back to a fixed id, so callers without an id share one
            // instance and store.
            if (userId == null || userId.isEmpty()) {
                userId = String.valueOf(Integer.MAX_VALUE);
            }

            AccountInfo info = instances.get(userId);
            if (info == null) {
                info = new AccountInfo();
                info.userId = userId;
                // A new instance records its own id in its own store once, when first created.
                info.getPreferences().putString("userId", userId);
                instances.put(userId, info);
            }
            return info;
        }
    }

    /**
     * Builds the store on every call from the application instance and the id; throws if the id is
     * null or empty.
     */
    public Preferences getPreferences() {
        if (userId == null || userId.isEmpty()) {
            throw new RuntimeException("AccountInfo user id not initialized!");
        }
        return Preferences.create(BaseApplication.getInstance(), userId);
    }

    public void clear() {
        getPreferences().remove("userToken");
        getPreferences().remove("hasReportPushDeviceId");
        clearCachedFields();
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        // TextUtils.isEmpty also treats a cached empty string as not loaded, so an empty stored
        // name is read from the store on each call.
        if (TextUtils.isEmpty(this.cachedUserName)) {
            this.cachedUserName = getPreferences().getString("userName", null);
        }
        return this.cachedUserName;
    }

    public void setUserName(String userName) {
        if (userName == null) {
            this.getPreferences().remove("userName");
        } else {
            this.getPreferences().putString("userName", userName);
        }
        // The cache is cleared rather than set, so the next getUserName reads the value just
        // stored.
        this.cachedUserName = null;
    }

    public String getUserPhone() {
        if (TextUtils.isEmpty(cachedUserPhone)) {
            cachedUserPhone = this.getPreferences().getString("userPhone", null);
        }
        return cachedUserPhone;
    }


    public void setUserPhone(String phone) {
        if (phone == null) {
            getPreferences().remove("userPhone");
        } else {
            getPreferences().putString("userPhone", phone);
        }

        cachedUserPhone = null;

        // Also records the phone in the default store under lastLoginPhone, outside the per-user
        // store, and this happens even when phone is null.
        Preferences.createDefault(BaseApplication.getInstance()).putString("lastLoginPhone", phone);
    }

    public boolean isPushDeviceIdReported() {
        // Here null means not loaded. The value is cached only when the key exists, so a missing
        // key returns false and is checked again on the next call.
        if (cachedPushDeviceReported == null
                && getPreferences().contains("hasReportPushDeviceId")) {
            cachedPushDeviceReported = getPreferences().getBoolean("hasReportPushDeviceId", false);
        }
        return cachedPushDeviceReported != null ? cachedPushDeviceReported : false;
    }

    public void setPushDeviceIdReported(boolean val) {
        getPreferences().putBoolean("hasReportPushDeviceId", val);
        cachedPushDeviceReported = null;
    }

    public String getUserToken() {
        if (TextUtils.isEmpty(cachedUserToken)) {
            cachedUserToken = getPreferences().getString("userToken", null);
        }
        return cachedUserToken;
    }

    public void setUserToken(String token) {
        if (token == null) {
            getPreferences().remove("userToken");
        } else {
            getPreferences().putString("userToken", token);
        }
        cachedUserToken = null;
    }

    public boolean hasPassword() {
        // Uses the same lazy rule as the push flag: an absent key gives false without caching.
        if (cachedHasPassword == null && getPreferences().contains("hasPw")) {
            cachedHasPassword = getPreferences().getBoolean("hasPw", false);
        }
        return cachedHasPassword != null ? cachedHasPassword : false;
    }

    public void setHasPassword(boolean hasPw) {
        getPreferences().putBoolean("hasPw", hasPw);
        cachedHasPassword = null;
    }

    /**
     * cachedUserName is not reset here; clear leaves the stored name as well.
     */
    private void clearCachedFields() {
        cachedUserPhone = null;
        cachedUserToken = null;
        cachedHasPassword = null;
        cachedPushDeviceReported = null;
    }
}
