/*
 * Fetches administrative areas over the network through RegionQueryManager and delivers them to an
 * AreaCallback from a shared static executor. Each load call builds a PendingRequest, adds it to
 * the static pendingRequests set and queues its task. The task issues one or more network calls,
 * and completeWithAreas or completeWithError delivers the result only while the request is still
 * in the set, then removes it. Area lists are fetched page by page until a short page arrives. An
 * area chain is fetched in one call for the code and its ancestors, then ordered from the top
 * level down. Both ways of making an instance run getInstance, so the executor and the set exist
 * before any load call.
 */
package com.jalmetro.common.common.addressselector.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalmetro.common.common.model.AdministrationBean;
import com.jalmetro.common.common.model.AdministrativeArea;
import com.jalmetro.common.common.network.RegionQueryManager;
import com.jalmetro.common.common.network.request.RequestCallbacks;
import com.jalmetro.common.common.utils.AreaCodes;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 概述：行政区划远程获取器
 * 功能说明：使用网络请求来获得行政区划信息
 */
public class AdministrativeAreaRemoteProvider implements AdministrativeAreaProvider {


    /**
     * 异步线程池，当前采用两个线程来执行网络请求
     */
    private static ThreadPoolExecutor executor;


    /**
     * 待处理请求的集合
     */
    private static HashSet<PendingRequest> pendingRequests;


    /**
     * Private, so instances come only from getInstance or from the Parcel creator.
     */
    private AdministrativeAreaRemoteProvider() {
    }

    /**
     * 远程行政区划提供器单例
     */
    private static AdministrativeAreaRemoteProvider instance;

    /**
     * Lazily creates the singleton together with the static executor and request set. It is
     * synchronized so that concurrent first calls create them only once.
     */
    public static synchronized AdministrativeAreaRemoteProvider getInstance() {
        if (null == instance) {
            instance = new AdministrativeAreaRemoteProvider();
            // 核心线程数0,最大线程数2,线程生命周期60秒
            executor = new ThreadPoolExecutor(0, 2, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
            pendingRequests = new HashSet<PendingRequest>();
        }
        return instance;
    }

    /**
     * 异步请求以areaCode为板块对应的下级行政区划列表
     *
     * @param parentCode 行政区划代码
     * @param callback   请求回调
     *
     *
     * @return 返回取消请求Token，调用者可以取消请求
     *
     * @throws IllegalArgumentException 当areaCode不正确，或者callback为null时
     */
    @Override
    public Object loadSubAreas(long parentCode, AreaCallback callback) {

        return loadAreas(parentCode, 1 , callback,false,0);
    }

    @Override
    public Object loadAreas(final long parentCode,
                            final int level,
                            final AreaCallback callback,
                            final boolean fetchInfo,
                            final int page) {

        // Arguments are checked synchronously, so these exceptions reach the caller before
        // anything is queued. A level of -1 from AreaCodes marks an invalid code.
        if (null == callback) {
            throw new IllegalArgumentException("callback must not be null");
        }

        if (-1 == AreaCodes.getLevel(parentCode)) {
            throw new IllegalArgumentException("illegal parentCode " + parentCode);
        }

        final PendingRequest request = new PendingRequest();

        // 构建拉取子集范围
        final List<Integer> subLevels = AreaCodes.getSubLevels(parentCode, level);

        // subLevels lists the levels to fetch below parentCode. Only its last entry is sent to the
        // server, as the end level of the query.
        if (null!=subLevels && !subLevels.isEmpty()) {

                // 只获取一级时每页50条，否则每页400条
                final int pageSize = 1 == level ? 50 : 400;
                // Shared across all pages of this request. Each page appends to it, and the final
                // page hands the whole list to the callback. The page size is 50 when one level is
                // requested and 400 otherwise.
                final List<AdministrativeArea> accumulated = new ArrayList<AdministrativeArea>();
                request.task = new Runnable() {
                    @Override
                    public void run() {
                        // The first page starts at offset 0. The caller's page argument travels on
                        // as the request code of every page.
                        fetchAreaPage(request, parentCode, subLevels.get(subLevels.size() - 1), callback, 0, pageSize,fetchInfo,page, accumulated);
                    }
                };
                request.callback = callback;
                request.pendingTokens = new ArrayList<Object>();

                // The request is added before execute so that its completion finds it in the set.
                // A request that is no longer in the set gets no callback.
                synchronized (pendingRequests) {
                    pendingRequests.add(request);
                }
                executor.execute(request.task);
        } else {
            // When there are no sub levels to fetch, the request still goes through the executor
            // and completes with an empty list. This way the callback arrives asynchronously in
            // both branches.
            request.task = new Runnable() {
                @Override
                public void run() {
                    completeWithAreas(request, new ArrayList<AdministrativeArea>());
                }
            };

            request.callback = callback;
            request.pendingTokens = new ArrayList<Object>();

            synchronized (pendingRequests) {
                pendingRequests.add(request);
            }
            executor.execute(request.task);
        }

        // The PendingRequest itself is the caller's handle for this load.
        return request;
    }

    private void fetchAreaPage(final PendingRequest request,
                               final long parentCode,
                               final int endLevel,
                               final AreaCallback callback,
                               final int start,
                               final int size,
                               final boolean fetchInfo,
                               final int requestCode,
                               final List<AdministrativeArea> accumulated) {

        // A fresh token identifies this single network call. It is listed in pendingTokens while
        // the call is outstanding and removed when either callback arrives.
        final Object token = new Object();

        request.pendingTokens.add(token);

        // Asks for the window of size entries starting at offset start, and passes the token along
        // with the callback.
        RegionQueryManager.getInstance().requestRegionsByParent(parentCode, endLevel, requestCode, fetchInfo, start, size, null, new RequestCallbacks.CacheCallback<AdministrationBean>() {
            @Override
            public void onSuccess(AdministrationBean administrationBean) {

                synchronized (pendingRequests) {
                    // 请求到结果后，这个标识就可以删除了，即使请求取消了也没关系
                    request.pendingTokens.remove(token);
                }

                // A null response maps to Integer.MIN_VALUE, and a nonzero errno is passed through
                // as the error code. In both cases the areas gathered from earlier pages are
                // dropped.
                if (null == administrationBean) {
                    completeWithError(request, Integer.MIN_VALUE);
                } else {
                    if (0 != administrationBean.getErrno()) {
                        completeWithError(request,administrationBean.getErrno());
                        return;
                    }

                    int intentSize = 0;
                    if (null != administrationBean.getData() && !administrationBean.getData().isEmpty()) {

                        for (AdministrationBean.DataBean entry : administrationBean.getData()) {
                            try {
                                // Long.valueOf throws NumberFormatException, a subclass of
                                // IllegalArgumentException. A non-numeric code therefore ends the
                                // whole request with Integer.MIN_VALUE, as does an
                                // IllegalArgumentException from the constructor. A state of 1 maps
                                // to true in the last argument.
                                accumulated.add(new AdministrativeArea(entry.getRegioname(), Long.valueOf(entry.getCode()), entry.getLevel(),entry.getShortname(),entry.getPinyin(),entry.getParentcode(), entry.getTimestamp(),1==entry.getState() ));
                            } catch (IllegalArgumentException e) {
                                // 获取到错误数据，按错误返回
                                completeWithError(request, Integer.MIN_VALUE);
                                return;
                            }
                        }
                        intentSize = administrationBean.getData().size();
                    }

                    // 如果显示的元素不足一页，则获取完毕
                    if (intentSize < size) {
                        // A page shorter than size ends paging, while a full page triggers the
                        // next call at start + size. With size 400 and 950 areas, pages at offsets
                        // 0, 400 and 800 return 400, 400 and 150 entries, and the third completes
                        // with all 950. With exactly 800 areas, a third call that returns no
                        // entries ends it.
                        completeWithAreas(request, accumulated);
                    } else {
                        // 还需要再继续查找
                        fetchAreaPage(request, parentCode, endLevel, callback, start + size, size, fetchInfo,requestCode,accumulated);
                    }
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {

                synchronized (pendingRequests) {
                    // 请求到结果后，这个标识就可以删除了，即使请求取消了也没关系
                    request.pendingTokens.remove(token);
                }

                completeWithError(request,errorCode);
            }
        }, token);
    }


    /**
     * Delivers a success at most once. The check and the removal happen under the pendingRequests
     * lock, so a request that is already completed or removed from the set is ignored. The
     * callback runs while that lock is held.
     */
    private void completeWithAreas(final PendingRequest request, final List<AdministrativeArea> area) {
        synchronized (pendingRequests) {
            // 异步请求到结果时，检查请求是否取消了
            if (pendingRequests.contains(request)) {
                if (null != request.callback) {
                    request.callback.onSuccess(area);
                }

                // 这个请求可以删除了
                pendingRequests.remove(request);
                // Drops the task from the executor queue in case it has not started yet.
                executor.remove(request.task);
            }
        }
    }

    /**
     * Error counterpart of completeWithAreas, with the same once-only check under the lock.
     */
    private void completeWithError(final PendingRequest request, int error) {
        synchronized (pendingRequests) {
            // 异步请求到结果时，检查请求是否取消了
            if (pendingRequests.contains(request)) {
                if (null != request.callback) {
                    request.callback.onError(error);
                }
                // 这个请求可以删除了
                pendingRequests.remove(request);
                executor.remove(request.task);
            }
        }
    }

    /**
     * 远程数据忽略此方法
     */
    @Override
    public void saveAreas(List<AdministrativeArea> areas) {
    }

    /**
     * 异步请求行政区号相应的区域链列表
     *
     * @return 返回取消请求标识，调用者可以根据取消请求标识取消读取操作
     *
     * @throws IllegalArgumentException 当areaCode不正确，或者callback为null时
     */
    @Override
    public Object loadAreaChain(final long areaCode, final AreaCallback callback) {
        // Same synchronous validation as in loadAreas.
        if (null == callback) {
            throw new IllegalArgumentException("callback must not be null");
        }

        int level = AreaCodes.getLevel(areaCode);
        if (-1 == level) {
            throw new IllegalArgumentException("illegal areaCode " + areaCode);
        }

        final PendingRequest request = new PendingRequest();

        // The chain is the ancestor codes followed by areaCode itself. This list fixes both the
        // expected result count and the output order.
        final List<Long> ancestors = AreaCodes.getAncestorCodes(areaCode);
        ancestors.add(areaCode);

        request.task = new Runnable() {
            @Override
            public void run() {
                fetchAreasByCodes(request, ancestors);
            }
        };

        request.callback = callback;
        request.pendingTokens = new ArrayList<Object>();

        synchronized (pendingRequests) {
            pendingRequests.add(request);
        }
        executor.execute(request.task);

        return request;
    }

    private void fetchAreasByCodes(final PendingRequest request,
                                   final List<Long> codes) {

        final Object token = new Object();

        request.pendingTokens.add(token);

        // All codes of the chain go out in one request, so there is no paging here.
        RegionQueryManager.getInstance().requestRegionsByCodes(codes, null, new RequestCallbacks.CacheCallback<AdministrationBean>() {
            @Override
            public void onSuccess(AdministrationBean administrationBean) {
                synchronized (pendingRequests) {
                    // 请求到结果后，这个标识就可以删除了，即使请求取消了也没关系
                    request.pendingTokens.remove(token);
                }

                if (null == administrationBean) {
                    completeWithError(request, Integer.MIN_VALUE);
                } else {
                    if (0 != administrationBean.getErrno()) {
                        completeWithError(request, administrationBean.getErrno());
                        return;
                    }

                    List<AdministrativeArea> areaList = new ArrayList<AdministrativeArea>();
                    if (null != administrationBean.getData() && !administrationBean.getData().isEmpty()) {
                        for (AdministrationBean.DataBean entry : administrationBean.getData()) {
                            try {
                                areaList.add(new AdministrativeArea(entry.getRegioname(), Long.valueOf(entry.getCode()), entry.getLevel(),entry.getShortname(),entry.getPinyin(),entry.getParentcode(), entry.getTimestamp(),1==entry.getState() ));
                            } catch (IllegalArgumentException e) {
                                // 获取到错误数据，按错误返回
                                completeWithError(request, Integer.MIN_VALUE);
                                return;
                            }
                        }
                    }

                    // A mismatch between the returned entries and the requested codes fails with
                    // -1. It is checked first by count, then again after ordering, when a
                    // requested code had no matching area.
                    if (areaList.size() != codes.size()) {
                        completeWithError(request, -1);
                    } else {

                        // 按照从上到下的方式排序一下
                        List<AdministrativeArea> sortedAreas = new ArrayList<AdministrativeArea>();
                        // Reorders the areas to follow codes, from the top ancestor down to
                        // areaCode. For each code, the first area with an equal code is taken.
                        for (long  code : codes) {
                            for (AdministrativeArea area : areaList) {
                                if (area.getCode() == code) {
                                    sortedAreas.add(area);
                                    break;
                                }
                            }
                        }

                        if (sortedAreas.size() != areaList.size()) {
                            completeWithError(request, -1);
                        } else {
                            completeWithAreas(request, sortedAreas);
                        }
                    }
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                synchronized (pendingRequests) {
                    request.pendingTokens.remove(token);
                }

                completeWithError(request,errorCode);
            }
        }, token);
    }

    /**
     * 一个内部的异步请求结构信息
     */
    private final class PendingRequest {
        /**
         * The Runnable queued on the executor. It is also what gets removed from the queue on
         * completion.
         */
        Runnable task;
        /**
         * Receives at most one outcome, through completeWithAreas or completeWithError.
         */
        AreaCallback callback;
        /**
         * Tokens of the network calls still outstanding for this request. Paging adds one token
         * per page.
         */
        List<Object> pendingTokens;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    /**
     * Nothing is written to the Parcel. Unparceling builds a new instance rather than returning
     * the singleton. It calls getInstance so that the static executor and request set exist before
     * the instance is used.
     */
    protected AdministrativeAreaRemoteProvider(Parcel in) {
        getInstance();
    }

    public static final Parcelable.Creator<AdministrativeAreaRemoteProvider> CREATOR = new Parcelable.Creator<AdministrativeAreaRemoteProvider>() {
        public AdministrativeAreaRemoteProvider createFromParcel(Parcel source) {
            return new AdministrativeAreaRemoteProvider(source);
        }

        public AdministrativeAreaRemoteProvider[] newArray(int size) {
            return new AdministrativeAreaRemoteProvider[size];
        }
    };
}
