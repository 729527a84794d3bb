/*
 * Keeps a customer's plots in a Preferences store named after customerId plus "plotData". Each
 * plot is stored as Gson JSON under its UUID string, and a Gson array of UUIDs under "plotKeys"
 * acts as the index. A plot counts as present only while its UUID is in that index, so a save
 * writes the plot and then the index, and a delete removes both. Lookups by bean compare JSON with
 * the "pictureUrl" field removed, so two plots that differ only there match. Whole-cache reads
 * return null rather than an empty list when the index is empty or absent, except the geometry
 * filter, which returns an empty list.
 */
package com.jalmetro.harvest.clientmanage.plot.data;

import android.content.Context;
import android.support.annotation.MainThread;
import android.text.TextUtils;

import com.jalmetro.common.common.plot.data.bean.PlotBean;
import com.jalmetro.common.common.utils.Preferences;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：客户地块数据本地缓存（共用）
 */
@MainThread
public class CommonPlotDataLocalCache {

    /**
     * One Gson instance serves every write and every bean comparison, so stored JSON and probe
     * JSON are produced the same way.
     */
    private Gson mGson = new Gson();
    private static final String PREFERENCES_NAME = "plotData";
    /**
     * Index key for the JSON array of all plot UUIDs; it cannot collide with plot keys, which are
     * UUID strings.
     */
    private static final String PLOT_UUID_KEYS = "plotKeys";
    private Preferences mPreferences;

    public CommonPlotDataLocalCache(Context context, String customerId) {
        // One store per customer: customer "c1" uses the store "c1plotData".
        mPreferences = Preferences.create(context, customerId + PREFERENCES_NAME);

        // Passes customerId to PlotDataLocalCacheUtil.saveCachePlotCustomerId each time a cache is
        // built.
        PlotDataLocalCacheUtil util = new PlotDataLocalCacheUtil();
        util.saveCachePlotCustomerId(customerId);

    }

    /**
     * 保存客户需要添加的地块信息
     *
     * @param plotBean 地块信息
     * @return 保存结果
     */
    public boolean savePlotData(PlotBean plotBean) {
        // A null bean returns false without touching the store.
        if (plotBean == null) {
            return false;
        }
        String plotJson = mGson.toJson(plotBean);
        return savePlotData(plotJson);
    }

    /**
     * 保存地块信息（生成UUID）
     *
     * @param plotJson 地块信息
     * @return 保存结果
     */
    public boolean savePlotData(String plotJson) {
        // Each call draws a fresh random UUID, so saving the same JSON twice gives two separate
        // entries.
        return savePlotData(getRandomUUid(), plotJson);
    }

    /**
     * 保存地块信息
     *
     * @param uuid     uuid
     * @param plotJson 地块信息
     * @return 保存结果
     */
    public boolean savePlotData(UUID uuid, String plotJson) {
        // The plot value is written before the index; if this write reports false, the index is
        // left alone and false is returned.
        boolean plotResult = mPreferences.putString(uuid.toString(), plotJson);
        return plotResult && savePlotUUid(uuid);
    }

	/**
	 * 有则更新，无则保存
	 */
	public boolean saveOrUpdate(UUID uuid, PlotBean plotBean) {
		// Without a UUID the bean is stored as a new entry.
		if (uuid == null) {
			return savePlotData(plotBean);
		} else {
			// Only an indexed UUID is overwritten in place; an unknown UUID is not reused, and the
			// bean goes under a new random UUID instead.
			return isExist(uuid) ? savePlotData(uuid, mGson.toJson(plotBean)) : savePlotData(plotBean);
		}
	}

    /**
     * 获取地块详细信息 Json
     *
     * @param uuid uuid
     * @return 地块详细信息
     */
    public String getPlotBeanJsonString(UUID uuid) {
        // A UUID missing from the index yields null even if its key still holds a value; an
        // indexed UUID whose key is absent yields the empty string.
        return uuid == null || !isExist(uuid) ? null : mPreferences.getString(uuid.toString(), "");
    }

    /**
     * 获取所有的地块信息
     *
     * @return 地块信息列表
     */
    public ArrayList<PlotBean> getAllPlotBean() {
        ArrayList<UUID> uuids = getAllPlotUUid();
        // Returns null, not an empty list, when nothing is indexed.
        if (uuids == null || uuids.isEmpty()) {
            return null;
        }

        ArrayList<PlotBean> list = new ArrayList<>();
        // Follows index order, which is the order UUIDs were first saved; an entry with empty JSON
        // adds a null element.
        for (UUID uuid : uuids) {
            list.add(getPlotBean(uuid));
        }

        return list;
    }

    /**
     * 获取所有带地块几何信息的地块信息
     *
     * @return 地块信息列表
     */
    public ArrayList<PlotBean> getAllPlotBeanWithGeom() {
        ArrayList<PlotBean> list = getAllPlotBean();
        ArrayList<PlotBean>listTemp = new ArrayList<>();
        // Unlike getAllPlotBean, an empty cache gives an empty list here, never null.
        if (list == null || list.isEmpty()) {
            return listTemp;
        }

        for (PlotBean plotBean:list){
            // Keeps a bean only if it is non-null and its farmland geometry is neither empty nor
            // the literal text "null".
            if(plotBean != null && !TextUtils.isEmpty(plotBean.getFarmlandGeom())&&!"null".equals(plotBean.getFarmlandGeom()))
            listTemp.add(plotBean);
        }
        return listTemp;
    }

    /**
     * 获取所有的地块信息 Json
     *
     * @return 地块信息列表 Json
     */
    public ArrayList<String> getAllPlotBeanJsonString() {
        ArrayList<UUID> uuids = getAllPlotUUid();

        if (uuids == null || uuids.isEmpty()) {
            return null;
        }

        ArrayList<String> list = new ArrayList<>();
        for (UUID uuid : uuids) {
            // Each element comes from getPlotBeanJsonString, so the list order matches the index.
            list.add(getPlotBeanJsonString(uuid));
        }

        return list;
    }

    /**
     * 获取对应的地块信息
     *
     * @param uuid 地块UUID
     * @return 地块信息
     */
    public PlotBean getPlotBean(UUID uuid) {
        String json = getPlotBeanJsonString(uuid);

        // Null or empty JSON maps to a null bean instead of being handed to Gson.
        return TextUtils.isEmpty(json) ? null : mGson.fromJson(json, PlotBean.class);
    }

    /**
     * 获取随机产生的 UUID
     *
     * @return 随机 UUID
     */
    private UUID getRandomUUid() {
        return UUID.randomUUID();
    }

    /**
     * 获取所有的地块 UUid
     *
     * @return 地块 UUid 列表
     */
    public ArrayList<UUID> getAllPlotUUid() {
        // The index is absent until the first save, and that case yields null.
        String json = mPreferences.getString(PLOT_UUID_KEYS, "");

		// The TypeToken keeps the generic element type so Gson builds UUID values.
		return TextUtils.isEmpty(json) ? null : mGson.fromJson(json, new TypeToken<ArrayList<UUID>>() {
		}.getType());
	}

	/**
	 * 保存地块 UUID
	 */
	private boolean savePlotUUid(UUID uuid) {
		if (uuid == null) {
			return false;
		}

		ArrayList<UUID> uuids = getAllPlotUUid();
		if (uuids == null || uuids.isEmpty()) {
			// An index read as empty is replaced with a new list before the append.
			uuids = new ArrayList<>();
		}

        // isExist reads the index again from the store; this check keeps each UUID in the index
        // only once, so overwriting a plot does not duplicate its key.
        if (!isExist(uuid)) {
            uuids.add(uuid);
        }

		// The whole list is rewritten each time, and the store's result for that write is
		// returned.
		return mPreferences.putString(PLOT_UUID_KEYS, mGson.toJson(uuids));
	}

    /**
     * Plot 是否存在
     *
     * @param uuid uuid
     * @return 当地是否已经存在该客户信息地块
     */
    public boolean isExist(UUID uuid) {
        if (uuid == null) {
            return false;
        }

        ArrayList<UUID> uuids = getAllPlotUUid();
        return uuids != null && !uuids.isEmpty() && uuids.contains(uuid);
    }

    /**
     * Compares plotJson with every stored plot after dropping "pictureUrl" from both and returns
     * true if any org.json text matches. Empty input or an empty cache gives false, and a
     * JSONException is logged and ends the scan with the result found so far.
     */
    public boolean isExist(String plotJson) {

        ArrayList<String> plotStrings = getAllPlotBeanJsonString();
        boolean result = false;

        if (!TextUtils.isEmpty(plotJson) && plotStrings != null && !plotStrings.isEmpty()) {
            try {
                JSONObject old = new JSONObject(plotJson);
                old.remove("pictureUrl");
                String oldJson = old.toString();

                for (String plotString : plotStrings) {
                    JSONObject temp = new JSONObject(plotString);
                    temp.remove("pictureUrl");
                    String newJson = temp.toString();


                    //忽略图片比较
                    result = result || TextUtils.equals(oldJson, newJson);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * Plot 是否存在
     *
     * @param plotBean plotBean
     * @return 当地是否已经存在该客户信息地块
     */
    public boolean isExist(PlotBean plotBean) {
        // The bean is serialized the same way as on save, so it can match a stored entry field for
        // field.
        return plotBean != null && isExist(mGson.toJson(plotBean));
    }

    /**
     * 根据地块信息返回对应的 UUID
     *
     * @param plotBean 地块信息
     * @return 地块信息对应的 UUID
     */
    public UUID getUUid(PlotBean plotBean) {
        // Returns the first indexed UUID, in index order, whose stored JSON equals the bean's JSON
        // once "pictureUrl" is dropped from both, or null when nothing matches.
        if (isExist(plotBean)) {
            try {
                String plotJson = mGson.toJson(plotBean);
                JSONObject old = new JSONObject(plotJson);
                old.remove("pictureUrl");
                String oldJson = old.toString();

                // The isExist check above ensures the index is non-empty, so this loop does not
                // get a null list.
                for (UUID uuid : getAllPlotUUid()) {

                    String temp = mPreferences.getString(uuid.toString(), "");
                    JSONObject json = new JSONObject(temp);
                    json.remove("pictureUrl");
                    String newJson = json.toString();

                    if (TextUtils.equals(newJson, oldJson)) {
                        return uuid;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    public boolean deletePlot(PlotBean plotBean) {
        // getUUid returns null when no stored plot matches, and deletePlot(UUID) then throws, so
        // callers check isExist(plotBean) first.
        return deletePlot(getUUid(plotBean));
    }

    public boolean deletePlot(UUID uuid) {
        if (uuid == null) {
            throw new NullPointerException("deletePlot uuid can not be empty");
        }
        boolean result = false;
        // An unindexed UUID is left untouched and false is returned.
        if (isExist(uuid)) {
            ArrayList<UUID> uuids = getAllPlotUUid();
            // The plot value is removed before the index is rewritten; the return value reflects
            // only the index write.
            mPreferences.remove(uuid.toString());
            uuids.remove(uuid);

            result = mPreferences.putString(PLOT_UUID_KEYS, mGson.toJson(uuids));
        }

        return result;
    }
}
