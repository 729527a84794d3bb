/*
 * Combines the local database provider with the remote provider. Each load asks the local provider
 * first and repeats the request remotely only when the local side reports an error; loadAreas also
 * caches the remote results in the local database. The returned ProxyRequest holds the local
 * handle and, once the fallback starts, the remote handle. Local callbacks arrive on the local
 * provider's worker thread, so the remote request is started from that thread.
 */
package com.jalmetro.harvest.positionselect.data;

import android.os.Parcel;

import com.jalmetro.common.common.addressselector.data.AdministrativeAreaProvider;
import com.jalmetro.common.common.model.AdministrativeArea;
import com.jalmetro.common.common.utils.AreaCodes;

import java.util.ArrayList;
import java.util.List;

/**
 * 行政区域提供者代理，融合了互联网请求的行政区域提供者和本地的行政区域提供者，综合提供行政区域数据。
 * <p/>
 * 本类使用单例模式实现，要获取本类的单例，调用{@link #getInstance()}方法。
 */
public class AdministrativeAreaProviderProxy implements AdministrativeAreaProvider {

    /**
     * 本类的单例实例，使用{@link #getInstance()}方法获取。
     */
    private static AdministrativeAreaProviderProxy instance;

    /**
     * 本地的行政区域数据提供者。
     */
    private AdministrativeAreaLocalDBProvider localProvider = null;

    /**
     * 互联网的行政区域数据提供者。
     */
    private AdministrativeAreaRemoteProvider remoteProvider = null;

    /**
     * 获取本类的单例实例，创建实例时传入本地行政区域数据提供者和互联网的行政区域数据提供者实例。
     *
     * @return 本类的单例实例。
     */
    public synchronized static AdministrativeAreaProviderProxy getInstance() {
        if (null == instance) {
            // The first call also runs the local provider's getInstance, which creates the
            // executor it needs.
            instance = new AdministrativeAreaProviderProxy(AdministrativeAreaLocalDBProvider.getInstance(), AdministrativeAreaRemoteProvider.getInstance());
        }
        return instance;
    }

    /**
     * 私有构造方法，确保本类只能通过{@link #getInstance()}获取实例。
     *
     * @param localProvider 本地的行政区域数据提供者。
     * @param remoteProvider 互联网的行政区域数据提供者。
     */
    private AdministrativeAreaProviderProxy(AdministrativeAreaLocalDBProvider localProvider, AdministrativeAreaRemoteProvider remoteProvider) {
        this.localProvider = localProvider;
        this.remoteProvider = remoteProvider;
    }

    // Parcelable相关
    @Override
    public int describeContents() {
        // The proxy writes no state into a Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    @Override
    public Object loadSubAreas(long areaCode, final AreaCallback callback) {
        // Uses the same defaults as the local provider: one level, enabled rows, timestamp greater
        // than 0.
        return loadAreas(areaCode, 1, callback, false, 0);
    }

    @Override
    public Object loadAreas(final long parentCode, final int level, final AreaCallback callback, final boolean disabled, final int timestamp) {
        final ProxyRequest request = new ProxyRequest();
        // The local provider throws IllegalArgumentException here, on the caller's thread, for a
        // null callback or an unrecognised code, and no remote fallback is tried.
        request.localRequest = localProvider.loadAreas(parentCode, level, new AreaCallback() {
            @Override
            public void onSuccess(List<AdministrativeArea> areas) {
                // 首先尝试检索本地数据库。
                // 检索成功，则直接回调。
                callback.onSuccess(areas);
            }

            @Override
            public void onError(int errorCode) {
                // 其次，检索不到，检索互联网。
                requestRemote(request, parentCode, level, callback, disabled, timestamp);
            }
        }, disabled, timestamp);
        return request;
    }

    private void requestRemote(final ProxyRequest request, final long parentCode, final int level, final AreaCallback callback, final boolean disabled, final int timestamp) {
        // A one-level request is widened to two levels for the remote provider, and the extra
        // level is filtered out below. Any other level count is passed through unchanged.
        request.remoteRequest = remoteProvider.loadAreas(parentCode, 1 == level ? 2 : level, new AreaCallback() {
            @Override
            public void onSuccess(List<AdministrativeArea> areas) {
                // 检索成功，则缓存至本地数据库。
                localProvider.saveAreas(areas);

                if (1 == level) {
                    // 若检索层级数为1，则需要过滤返回的列表。
                    List<Integer> subLevels = AreaCodes.getSubLevels(parentCode, 1);
                    // If no sub-level is found, the unfiltered list is passed through.
                    if (null != subLevels && !subLevels.isEmpty()) {
                        int subLevel = subLevels.get(0);
                        List<AdministrativeArea> returnList = new ArrayList<AdministrativeArea>();
                        for (AdministrativeArea area : areas) {
                            // Keeps only the areas at the first sub-level. For example, if the
                            // remote result holds towns and villages and that sub-level is the
                            // town level, only the towns reach the caller.
                            if (area.getLevel() == subLevel) {
                                returnList.add(area);
                            }
                        }
                        areas = returnList;
                    }
                }
                // 回调。
                callback.onSuccess(areas);
            }

            // The remote error code is passed through unchanged.
            @Override
            public void onError(int errorCode) {
                // 检索全部失败，则告诉调用者检索失败。
                callback.onError(errorCode);
            }
        }, disabled, timestamp);
    }

    @Override
    public Object loadAreaChain(final long areaCode, final AreaCallback callback) {
        final ProxyRequest request = new ProxyRequest();
        // Same local-then-remote fallback as loadAreas, but here the remote chain result is not
        // saved to the local database.
        request.localRequest = localProvider.loadAreaChain(areaCode, new AreaCallback() {
            @Override
            public void onSuccess(List<AdministrativeArea> areas) {
                // 首先尝试检索本地数据库。
                // 检索成功，则直接回调。
                callback.onSuccess(areas);
            }

            @Override
            public void onError(int errorCode) {
                // 其次，检索不到，检索互联网。
                requestRemoteByCode(request, areaCode, callback);
            }
        });
        return request;
    }

    private void requestRemoteByCode(final ProxyRequest request, final long areaCode, final AreaCallback callback) {
        request.remoteRequest = remoteProvider.loadAreaChain(areaCode, new AreaCallback() {
            @Override
            public void onSuccess(List<AdministrativeArea> areas) {
                // The remote chain is forwarded to the caller as received.
                callback.onSuccess(areas);
            }

            @Override
            public void onError(int errorCode) {
                callback.onError(errorCode);
            }
        });
    }

    @Override
    public void saveAreas(List<AdministrativeArea> areas) {
        // A null or empty list is skipped, so the local saveAreas never receives a null list
        // through this path.
        if (null != areas && !areas.isEmpty()) {
            localProvider.saveAreas(areas);
        }
    }

    /**
     * Handles for the two underlying requests, filled in as each one starts.
     */
    private final class ProxyRequest {
        Object localRequest;
        Object remoteRequest;
    }
}
