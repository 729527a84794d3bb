/*
 * Keeps, for the logged-in user, a JSON list of the customer IDs whose plots are cached, and
 * collects the cached plots that have geometry across all of those customers. The store name is
 * the user ID followed by "plotData", so each account has its own list. saveCachePlotCustomerId
 * reads the list through getAllCachePlotCustomerIds, appends one ID and writes the whole list
 * back. getAllPlotBeanWithGeom walks the same list and opens a CommonPlotDataLocalCache for each
 * ID.
 */
package com.jalmetro.harvest.clientmanage.plot.data;

import android.text.TextUtils;

import com.jalmetro.common.common.plot.data.bean.PlotBean;
import com.jalmetro.common.common.utils.Preferences;
import com.jalmetro.harvest.application.AccountSettings;
import com.jalmetro.harvest.application.MyApplication;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * 描述:本地存储 地块管理工具类
 */
public class PlotDataLocalCacheUtil {
    private final String PREFERENCES_NAME = "plotData";
    private Gson mGson;
    private Preferences mPreferences;

    public PlotDataLocalCacheUtil() {
        // The user ID is read once, here, so an instance keeps writing to the store of the account
        // that was logged in when it was built.
        mPreferences = Preferences.create(MyApplication.getInstance(), AccountSettings.getInstance().getUserId() + PREFERENCES_NAME);
        mGson = new Gson();
    }

    /**
     * 保存缓存数据的客户ID
     */
    public boolean saveCachePlotCustomerId(String customerId) {
        // An ID already present returns false without writing, so this method never adds a
        // duplicate to the list.
        if (isExit(customerId)) {
            return false;
        }

        ArrayList<String> allCachePlotCustomerIds = getAllCachePlotCustomerIds();
        if (allCachePlotCustomerIds == null) allCachePlotCustomerIds = new ArrayList<>();
        allCachePlotCustomerIds.add(customerId);

        // The whole list is serialized again as a JSON array and replaces the previous value; the
        // result is whatever putString reports.
        return mPreferences.putString("allCachePlotUserId", mGson.toJson(allCachePlotCustomerIds));
    }

    /**
     * 所有缓存数据的客户ID
     */
    public ArrayList<String> getAllCachePlotCustomerIds() {
        String string = mPreferences.getString("allCachePlotUserId", "");
        // A missing or empty value yields null, not an empty list, so callers must check for null.
        return TextUtils.isEmpty(string) ? null : mGson.fromJson(string, new TypeToken<ArrayList<String>>() {
        }.getType());
    }

    /**
     * 是否存在缓存数据的客户ID
     */
    public boolean isExit(String id) {
        ArrayList<String> allCachePlotCustomerIds = getAllCachePlotCustomerIds();
        return allCachePlotCustomerIds != null && !allCachePlotCustomerIds.isEmpty() && allCachePlotCustomerIds.contains(id);
    }

    /* 获取缓存数据中有规则点集的数据 */
    public ArrayList<PlotBean> getAllPlotBeanWithGeom() {
        ArrayList<String> allCachePlotCustomerIds = getAllCachePlotCustomerIds();
        // Returns null when no IDs are stored, but returns an empty list when IDs exist and none
        // of their caches has plots with geometry.
        if (allCachePlotCustomerIds == null || allCachePlotCustomerIds.isEmpty()) return null;
        ArrayList<PlotBean> list = new ArrayList<>();
        for (String id : allCachePlotCustomerIds) {
            CommonPlotDataLocalCache commonPlotDataLocalCache = new CommonPlotDataLocalCache(MyApplication.getInstance(), id);
            ArrayList<PlotBean> allPlotBeanWithGeom = commonPlotDataLocalCache.getAllPlotBeanWithGeom();
            list.addAll(allPlotBeanWithGeom);
        }
        return list;
    }

}
