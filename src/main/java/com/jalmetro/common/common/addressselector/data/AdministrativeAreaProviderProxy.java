/*
 * Serves administrative-area queries from a local provider first and falls back to a remote one.
 * Each load call creates a ProxyRequest, starts the local lookup and returns that object to the
 * caller as its handle. The matching remote load starts only when the local provider reports an
 * error. Remote area-list results are saved to the local provider before the caller's callback
 * runs, so later local lookups can find them. Both providers are written to and restored from a
 * Parcel with the proxy.
 */
package com.jalmetro.common.common.addressselector.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalmetro.common.common.model.AdministrativeArea;
import com.jalmetro.common.common.utils.AreaCodes;

import java.util.ArrayList;
import java.util.List;

/***
 * 概述：行政区数据请求处理器
 * 功能说明：便捷缓存数据型的二级缓存模型：
 * 所有查询请求将通过本地缓存区域优先返回结果
 * 当本地无缓存结果时，查询远端并将远网结果缓存到本地。
 */
public class AdministrativeAreaProviderProxy implements Parcelable, AdministrativeAreaProvider {


    /**
     * Handle returned to callers. remoteRequest stays null unless the local stage reported an
     * error and the remote fallback started.
     */
    private final class ProxyRequest {
        Object localRequest;
        Object remoteRequest;
    }

    /**
     * Assigned in the Parcel constructor. The local provider is both the first source and the
     * store that remote area-list results are saved into.
     */
    private AdministrativeAreaProvider localProvider;
    private AdministrativeAreaProvider remoteProvider;

    /**
     * 异步请求以areaCode为板块对应的下级行政区划列表
     *
     * @param areaCode 行政区划代码
     * @param callback 请求回调
     *
     *
     * @return 返回取消请求Token，调用者可以取消请求
     *
     * @throws IllegalArgumentException 当areaCode不正确，或者callback为null时
     */
    @Override
    public Object loadSubAreas(long areaCode , AreaCallback callback) {
        return loadAreas(areaCode, 1, callback, false, 0);
    }

    @Override
    public Object loadAreas(final long parentCode, final int endLevel, final AreaCallback callback, final boolean fetchInfo, final int requestCode) {
        final ProxyRequest request = new ProxyRequest();
        request.localRequest = this.localProvider.loadAreas(parentCode, endLevel, new AreaCallback() {
            @Override
            public void onSuccess(List<AdministrativeArea> areas) {
                callback.onSuccess(areas);
            }

            @Override
            public void onError(int errorCode) {
                // A local error is treated as a cache miss. The same arguments go to the remote
                // provider, and the original callback receives the final result.
                loadAreasRemote(request, parentCode, endLevel, callback, fetchInfo, requestCode);
            }
        }, fetchInfo, requestCode);
        // Returned before either stage finishes. remoteRequest is filled in later if the fallback
        // starts.
        return request;
    }

    private void loadAreasRemote(final ProxyRequest request, final long parentCode, final int endLevel, final AreaCallback callback, final boolean fetchInfo, final int page) {

        // An endLevel of 1 is widened to 2 for the remote call, so two levels are fetched and
        // saved locally. The last argument is the caller's requestCode, passed on under the name
        // page.
        request.remoteRequest =  this.remoteProvider.loadAreas(parentCode,
                // 一级只能全拉
                1 == endLevel ? 2 : endLevel, new AreaCallback() {
                    @Override
                    public void onSuccess(List<AdministrativeArea> areas) {
                        localProvider.saveAreas(areas);

                        // After saving the wider result, a one-level request is narrowed back.
                        // With subLevels [a, b], only areas whose level equals a, the first level
                        // below parentCode, reach the callback. If AreaCodes gives no sub levels,
                        // the full list is passed on.
                        if (1 == endLevel) {
                            List<Integer> subLevels = AreaCodes.getSubLevels(parentCode, 1);
                            if (null != subLevels && !subLevels.isEmpty()) {
                                int scopeLevel = subLevels.get(0);
                                List<AdministrativeArea> scopeAreas = new ArrayList<AdministrativeArea>();
                                for (AdministrativeArea area : areas) {
                                    if (area.getLevel() == scopeLevel) {
                                        scopeAreas.add(area);
                                    }
                                }
                                areas = scopeAreas;
                            }
                        }

                        callback.onSuccess(areas);
                    }

                    @Override
                    public void onError(int errorCode) {
                        callback.onError(errorCode);
                    }
                }, fetchInfo, page);
    }

    @Override
    public Object loadAreaChain(final long areaCode, final AreaCallback callback) {
        final ProxyRequest request = new ProxyRequest();

        // Same local-first pattern as loadAreas, but a remote chain result goes to the callback
        // without being saved locally.
        request.localRequest = this.localProvider.loadAreaChain(areaCode, new AreaCallback() {
            @Override
            public void onSuccess(List<AdministrativeArea> areas) {
                callback.onSuccess(areas);
            }

            @Override
            public void onError(int errorCode) {
                loadAreaChainRemote(request, areaCode, callback);
            }
        });

        return request;
    }

    private void loadAreaChainRemote(final ProxyRequest request, long areaCode, final AreaCallback callback) {
        request.remoteRequest = this.remoteProvider.loadAreaChain(areaCode, new AreaCallback() {
            @Override
            public void onSuccess(List<AdministrativeArea> areas) {
                callback.onSuccess(areas);
            }

            @Override
            public void onError(int errorCode) {
                callback.onError(errorCode);
            }
        });
    }

    /**
     * 保存一组区域数据到本地
     *
     * @param areas 带保存的区域列表
     */
    @Override
    public void saveAreas(List<AdministrativeArea> areas) {
        // Null or empty lists are skipped before they reach the local provider.
        if (null != areas && !areas.isEmpty()) {
            this.localProvider.saveAreas(areas);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor: local first, then
        // remote.
        dest.writeParcelable(this.localProvider, flags);
        dest.writeParcelable(this.remoteProvider, flags);
    }

    protected AdministrativeAreaProviderProxy(Parcel in) {
        this.localProvider = (AdministrativeAreaProvider) in.readParcelable(AdministrativeAreaProvider.class.getClassLoader());
        this.remoteProvider = (AdministrativeAreaProvider) in.readParcelable(AdministrativeAreaProvider.class.getClassLoader());
    }

    public static final Parcelable.Creator<AdministrativeAreaProviderProxy> CREATOR = new Parcelable.Creator<AdministrativeAreaProviderProxy>() {
        public AdministrativeAreaProviderProxy createFromParcel(Parcel source) {
            return new AdministrativeAreaProviderProxy(source);
        }

        public AdministrativeAreaProviderProxy[] newArray(int size) {
            return new AdministrativeAreaProviderProxy[size];
        }
    };
}
