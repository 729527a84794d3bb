/*
 * Stores per-account settings for the current user in the preferences of an AccountInfo chosen by
 * user id, and caches some of them in fields. Every getInstance call reads "userId" from the
 * default preferences and runs initForUser, which empties each cached field and rebinds
 * prefsManager to that user's store, so anything cached before a call is gone after it. String
 * getters and the red-envelope time go to preferences only while their field is empty or
 * non-positive; the team-number int, the enum states and the order flag are read on every call.
 * Setters write preferences and refresh the cache. Name, phone, token and password state pass
 * straight through to AccountInfo.
 */
package com.jalmetro.harvest.application;

import android.text.TextUtils;

import com.jalmetro.common.base.BaseApplication;
import com.jalmetro.common.common.utils.AccountInfo;
import com.jalmetro.common.common.utils.Preferences;
import com.jalmetro.harvest.util.AuthenticationState;
import com.jalmetro.harvest.util.AuthenticationStatus;

public class AccountSettings {

    /**
     * The single shared instance; it is created and rebound only while getInstance holds the class
     * lock.
     */
    private static AccountSettings instance;

    private AuthenticationState pilotAuthenticationState;

    private AuthenticationStatus realNameAuthenticationState;

    private String welletBalance;

    private String teamName;

    private int currentTeamNumber; // 作业队Id

    private long redEnvelopeDayTimeMillis; // 红包按天显示的   毫秒数  作对比用

    private String exportStatist;

    private String splashImageUrl;

    private String historyArea;

    private String teamNumber;

    private String address;

    private String homeWork;

    /**
     * Because initForUser runs on every call, a change to "userId" in the default preferences
     * takes effect at the next getInstance call, and removing it moves the instance to the
     * fallback store. The class lock keeps two threads from creating or rebinding the instance at
     * the same time.
     */
    public static AccountSettings getInstance() {
        synchronized (AccountSettings.class) {
            if (null == instance) {
                instance = new AccountSettings();
            }
            Preferences prefs = Preferences.createDefault(BaseApplication.getInstance());
            String userId = prefs.getString("userId", null);
            instance.initForUser(userId);
            return instance;
        }
    }

    /**
     * Backing store for the bound user. The constructor is private and getInstance always runs
     * initForUser before returning, so prefs() and the pass-through methods always find it set.
     */
    private AccountInfo prefsManager;

    private AccountSettings() {
    }

    /**
     * Resets every cache so the next getter reads the new user's store instead of returning the
     * previous user's value. A null or empty id is replaced by the text of Integer.MAX_VALUE, so
     * initForUser("") binds to AccountInfo.getInstance("2147483647"), a store of its own for the
     * signed-out state.
     */
    public void initForUser(String userId){
        teamName = "";
        teamNumber = "";
        address = "";
        homeWork = "";
        welletBalance = "";
        exportStatist = "";
        splashImageUrl = "";
        historyArea = "";
        currentTeamNumber = 0;
        redEnvelopeDayTimeMillis = 0;

        if (null == userId || userId.isEmpty()) {
            userId = String.valueOf(Integer.MAX_VALUE);
        }
        prefsManager = AccountInfo.getInstance(userId);
    }

    private Preferences prefs() {
        return prefsManager.getPreferences();
    }

    /**
     * The field only copies the last read; 0 comes back when nothing was stored.
     */
    public int getCurrentTeamNumber() {
        currentTeamNumber = prefs().getInt("current_teamNumber", 0);
        return currentTeamNumber;
    }

    public void setCurrentTeamNumber(int currentTeamNumber) {
        prefs().putInt("current_teamNumber", currentTeamNumber);
        this.currentTeamNumber = currentTeamNumber;
    }

    /**
     * 获取飞手认证状态
     */
    public AuthenticationState getPilotAuthenticationState() {
        // Passes -1 when nothing was stored; what that maps to is up to
        // AuthenticationState.getEnum.
        pilotAuthenticationState = AuthenticationState.getEnum(prefs().getInt("pilotAuthenticationState", -1));
        return pilotAuthenticationState;
    }

    /**
     * 设置飞手认证状态
     */
    public void setPilotAuthenticationState(AuthenticationState pilotAuthenticationState) {
        // Null is refused because its int value is what gets stored below.
        if (pilotAuthenticationState == null) {
            throw new IllegalArgumentException("authentication state must not be null!");
        }
        this.pilotAuthenticationState = pilotAuthenticationState;
        prefs().putInt("pilotAuthenticationState", pilotAuthenticationState.getValue());
    }

    public void setSplashImageUrl(String splashImageUrlStr) {
        if (splashImageUrlStr == null) {
            throw new IllegalArgumentException("splashImageUrlStr state must not be null!");
        }
        this.splashImageUrl = splashImageUrlStr;
        prefs().putString("splashImageUrl", splashImageUrlStr);
    }

    /**
     * The cached value wins until initForUser clears it or "" is set, and then the stored value is
     * read again.
     */
    public String getSplashImageUrl() {
        if (TextUtils.isEmpty(splashImageUrl)) {
            splashImageUrl = prefs().getString("splashImageUrl", "");
        }
        return splashImageUrl;
    }

    /**
     * 获取实名认证状态
     */
    public AuthenticationStatus getRealNameAuthenticationState() {
        realNameAuthenticationState = AuthenticationStatus.getEnum(prefs().getInt("realNameAuthenticationState", -1));
        return realNameAuthenticationState;
    }

    /**
     * 设置实名认证状态
     */
    public void setRealNameAuthenticationState(AuthenticationStatus realNameAuthenticationState) {
        if (realNameAuthenticationState == null) {
            throw new IllegalArgumentException("authentication state must not be null!");
        }
        this.realNameAuthenticationState = realNameAuthenticationState;
        prefs().putInt("realNameAuthenticationState", realNameAuthenticationState.getValue());
    }

    /**
     * Same lazy pattern: after setWelletBalance(null) or (""), TextUtils.isEmpty is true, so the
     * next call reads preferences again.
     */
    public String getWelletBalance() {
        if (TextUtils.isEmpty(welletBalance)) {
            welletBalance = prefs().getString("welletBalance", "");
        }
        return welletBalance;
    }

    public void setWelletBalance(String welletBalance) {
        prefs().putString("welletBalance", welletBalance);
        this.welletBalance = welletBalance;
    }

    public String getExportStatist() {
        if (TextUtils.isEmpty(exportStatist)) {
            exportStatist = prefs().getString("export_statist", "");
        }
        return exportStatist;
    }

    public void setExportStatist(String exportStatist) {
        prefs().putString("export_statist", exportStatist);
        this.exportStatist = exportStatist;
    }

    //是否接单
    public boolean isReceivingSendingOrderMsg() {
        // Defaults to true, so order messages are received until they are switched off.
        return prefs().getBoolean("receivingSendingOrderMsg", true);
    }

    //是否接单
    public void setReceivingSendingOrderMsg(boolean show) {
        prefs().putBoolean("receivingSendingOrderMsg", show);
    }

    /**
     * A cached 0 or negative value counts as "not loaded", so a stored non-positive value is read
     * again from preferences on every call.
     */
    public long getRedEnvelopeDayTimeMillis() {
        if (redEnvelopeDayTimeMillis <= 0) {
            redEnvelopeDayTimeMillis = prefs().getLong("redEnvelopeDayTimeMillis", 0);
        }
        return redEnvelopeDayTimeMillis;
    }

    public void setRedEnvelopeDayTimeMillis(long redEnvelopeDayTimeMillis) {
        prefs().putLong("redEnvelopeDayTimeMillis", redEnvelopeDayTimeMillis);
        this.redEnvelopeDayTimeMillis = redEnvelopeDayTimeMillis;
    }


    public void setHomeWork(String homeWork) {
        prefs().putString("mHomeWork", homeWork);
        this.homeWork = homeWork;
    }

    public void setAddress(String address) {
        prefs().putString("mAddress", address);
        this.address = address;
    }

    public void setTeamNumber(String teamNumber) {
        prefs().putString("mTeamNumber", teamNumber);
        this.teamNumber = teamNumber;
    }

    /**
     * Uses the string key "mTeamNumber", which is separate from the int kept under
     * "current_teamNumber".
     */
    public String getTeamNumber() {
        if (TextUtils.isEmpty(teamNumber))
            teamNumber = prefs().getString("mTeamNumber", "");
        return teamNumber;
    }

    public String getTeamName() {
        if (TextUtils.isEmpty(teamName))
            teamName = prefs().getString("mTeamName", "");
        return teamName;
    }

    public void setTeamName(String teamName) {
        prefs().putString("mTeamName", teamName);
        this.teamName = teamName;
    }

    /**
     * Defaults to "0" when nothing is stored, where the other string getters default to "".
     */
    public String getHistoryArea() {
        if (TextUtils.isEmpty(historyArea))
            historyArea = prefs().getString("mHisyoryArea", "0");
        return historyArea;
    }

    public void setHistoryArea(String teamNumber) {
        prefs().putString("mHisyoryArea", teamNumber);
        this.historyArea = teamNumber;
    }

    /**
     * The current user's store is cleared first and only then does the instance rebind to the
     * fallback store. "userId" in the default preferences is left as it is, so the next
     * getInstance call binds to that id again if it is still there.
     */
    public void clearSession() {
        prefsManager.clear();
        initForUser(null);
    }

    public String getAccountUserId() {
        return prefsManager.getUserId();
    }

    public String getUserName() {
        return prefsManager.getUserName();
    }

    public void setUserName(String value) {
        prefsManager.setUserName(value);
    }

    public String getUserPhone() {
        return prefsManager.getUserPhone();
    }

    public void setUserPhone(String value) {
        prefsManager.setUserPhone(value);
    }

    public String getUserToken() {
        return prefsManager.getUserToken();
    }

    public void setUserToken(String value) {
        prefsManager.setUserToken(value);
    }

    /**
     * Writes into the bound user's store, not into the default preferences that getInstance reads
     * the user id from.
     */
    public void setUserId(String value){
        prefs().putString("userId", value);
    }

    public String getUserId(){
        return prefs().getString("userId", null);
    }

    public boolean hasPassword() {
        return prefsManager.hasPassword();
    }

    public void setHasPassword(boolean value) {
        prefsManager.setHasPassword(value);
    }

}
