/*
 * Fetches administrative areas from the network for the address selector, as one lazily created
 * shared instance. Each load builds a Request holding its task, callback and in-flight tokens,
 * adds it to the shared pendingRequests set and runs the task on the executor. The task starts
 * network calls whose callbacks end in deliverResult or deliverError. Those two methods call the
 * callback only while the request is still in the set and then remove it, all under the
 * pendingRequests lock, so each request reports at most once. getInstance creates the executor and
 * the set, and every way of getting an instance goes through it.
 */
package com.jalmetro.harvest.positionselect.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalmetro.common.common.addressselector.data.AdministrativeAreaProvider;
import com.jalmetro.common.common.model.AdministrativeArea;
import com.jalmetro.common.common.network.request.RequestCallbacks;
import com.jalmetro.common.common.utils.AreaCodes;
import com.jalmetro.harvest.api.NetWorkActions;
import com.jalmetro.common.common.model.AdministrationBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class AdministrativeAreaRemoteProvider implements AdministrativeAreaProvider {
    /**
     * The three static fields are created together in getInstance and are shared by every load.
     */
    private static AdministrativeAreaRemoteProvider instance;
    private static ThreadPoolExecutor executor;
    private static HashSet<Request> pendingRequests;

    public static synchronized AdministrativeAreaRemoteProvider getInstance() {
        if (null == instance) {
            instance = new AdministrativeAreaRemoteProvider();
            // Keeps no core threads and allows at most two, and idle threads end after one minute.
            // The queue has no bound, so tasks wait rather than being rejected.
            executor = new ThreadPoolExecutor(0, 2, 1, TimeUnit.MINUTES, new LinkedBlockingQueue<Runnable>());
            pendingRequests = new HashSet<>();
        }
        return instance;
    }

    private AdministrativeAreaRemoteProvider() {}

    @Override
    public Object loadSubAreas(long areaCode, AreaCallback callback) {
        // A sub-area load asks for one level below the code, with no towns and district type 0.
        return loadAreas(areaCode, 1, callback, false, 0);
    }

    @Override
    public Object loadAreas(final long parentCode, final int level, final AreaCallback callback,
                            final boolean hasTown, final int districtType) {
        if (null == callback) throw new IllegalArgumentException("callback must not be null");

        // AreaCodes.getLevel returns -1 for a code it can't place, and no request is created for
        // it.
        if (-1 == AreaCodes.getLevel(parentCode)) throw new IllegalArgumentException("illegal parentCode "
                + parentCode);

        final Request request = new Request();
        final List<Integer> subLevels = AreaCodes.getSubLevels(parentCode, level);
        // When there is no level below the parent, an empty list is still reported through the
        // executor and deliverResult, so it arrives only while the request is registered, like any
        // other result.
        if (null == subLevels || subLevels.isEmpty()) {
            request.task = new Runnable() {
                @Override
                public void run() {
                    deliverResult(request, new ArrayList<AdministrativeArea>());
                }
            };
            request.callback = callback;
            request.pendingTokens = new ArrayList<>();
            synchronized (pendingRequests) {
                pendingRequests.add(request);
            }
            executor.execute(request.task);
            return request;
        }

        // Level 1 uses pages of 50 rows, and every other level uses pages of 400.
        final int pageSize = 1 == level ? 50 : 400;
        // The same list is handed to every page of this request, so each page appends to what
        // earlier pages collected.
        final List<AdministrativeArea> collected = new ArrayList<>();
        request.task = new Runnable() {
            @Override
            public void run() {
                // Paging starts at offset 0, and the last entry of subLevels sets the deepest
                // level to fetch.
                loadPage(request, parentCode,
                        subLevels.get(subLevels.size() - 1), callback, 0,
                        pageSize, hasTown, districtType, collected);
            }
        };
        request.callback = callback;
        request.pendingTokens = new ArrayList<>();
        synchronized (pendingRequests) {
            pendingRequests.add(request);
        }
        executor.execute(request.task);
        return request;
    }

    // Requests one page; keeps requesting further pages until a page shorter than pageSize arrives.
    private void loadPage(final Request request, final long parentCode, final int maxLevel,
                          final AreaCallback callback, final int offset, final int pageSize, final boolean hasTown,
                          final int districtType,
                          final List<AdministrativeArea> collected) {
        // The token is passed with the network call and stays in pendingTokens until that call's
        // callback runs.
        final Object token = new Object();
        request.pendingTokens.add(token);
        RequestCallbacks.CacheCallback<AdministrationBean> administrationListCallback = new RequestCallbacks
                .CacheCallback<AdministrationBean>() {
            @Override
            public void onSuccess(AdministrationBean administrationBean) {
                synchronized (pendingRequests) {
                    request.pendingTokens.remove(token);
                }

                // A missing response body is reported as Integer.MIN_VALUE, a server errno as
                // itself.
                if (null == administrationBean) {
                    deliverError(request, Integer.MIN_VALUE);
                    return;
                }
                if (administrationBean.getErrno() != 0) {
                    deliverError(request, administrationBean.getErrno());
                    return;
                }

                int count = 0;
                if (null != administrationBean.getData()
                        && !administrationBean.getData().isEmpty()) {
                    for (AdministrationBean.DataBean row : administrationBean.getData()) {
                        try {
                            // Long.valueOf throws NumberFormatException, which is an
                            // IllegalArgumentException, when a code can't be parsed. One bad row
                            // fails the whole request, and rows added before it are never
                            // delivered.
                            collected.add(new AdministrativeArea(row.getRegioname(),
                                    Long.valueOf(row.getCode()), row.getLevel(), row.getShortname(), row.getPinyin(),
                                    row.getParentcode(), row.getTimestamp(),
                                    1 == row.getState()));
                        } catch (IllegalArgumentException e) {
                            deliverError(request, Integer.MIN_VALUE);
                            return;
                        }
                    }
                    count = administrationBean.getData().size();
                }

                // For example, with a page size of 400, a first page of 400 rows requests offset
                // 400. If that page returns 120 rows, 520 areas are delivered. A last page of
                // exactly 400 rows costs one more call that returns 0 rows.
                if (count < pageSize) {
                    deliverResult(request, collected);
                    return;
                }

                loadPage(request, parentCode, maxLevel, callback,
                        offset + pageSize, pageSize, hasTown, districtType, collected);
            }

            @Override
            public void onError(int errno, String error) {
                synchronized (pendingRequests) {
                    request.pendingTokens.remove(token);
                }
                deliverError(request, errno);
            }
        };

        NetWorkActions.getInstance().getAdministrationList(parentCode, maxLevel,
                districtType, hasTown, offset, pageSize, null, administrationListCallback, token);
    }

    /**
     * Runs under the lock so a result and an error can't both reach the callback for one request.
     */
    private void deliverResult(Request request, List<AdministrativeArea> result) {
        synchronized (pendingRequests) {
            if (!pendingRequests.contains(request)) {
                return;
            }
            if (null != request.callback) {
                request.callback.onSuccess(result);
            }
            pendingRequests.remove(request);
            // Drops the task from the executor queue in case it has not started yet.
            executor.remove(request.task);
        }
    }

    private void deliverError(Request request, int errno) {
        synchronized (pendingRequests) {
            if (!pendingRequests.contains(request)) {
                return;
            }
            if (null != request.callback) {
                request.callback.onError(errno);
            }
            pendingRequests.remove(request);
            executor.remove(request.task);
        }
    }

    @Override
    public void saveAreas(List<AdministrativeArea> areas) {

    }

    @Override
    public Object loadAreaChain(final long areaCode, final AreaCallback callback) {
        if (null == callback) throw new IllegalArgumentException("callback must not be null");

        int level = AreaCodes.getLevel(areaCode);
        if (-1 == level) throw new IllegalArgumentException("illegal areaCode " + areaCode);

        final Request request = new Request();
        // The codes list is the ancestors followed by the area itself, so one call fetches the
        // whole chain.
        final List<Long> ancestors = AreaCodes.getAncestorCodes(areaCode);
        ancestors.add(areaCode);
        request.task = new Runnable() {
            @Override
            public void run() {
                fetchAreasByCodes(request, ancestors);
            }
        };
        request.callback = callback;
        request.pendingTokens = new ArrayList<>();
        synchronized (pendingRequests) {
            pendingRequests.add(request);
        }
        executor.execute(request.task);
        return request;
    }

    // Delivers the areas in the order of the given codes, or -1 if any code is missing.
    private void fetchAreasByCodes(final Request request, final List<Long> codes) {
        final Object token = new Object();
        request.pendingTokens.add(token);
        RequestCallbacks.CacheCallback<AdministrationBean> administrationListByIdsCallback =
                new RequestCallbacks.CacheCallback<AdministrationBean>() {
                    @Override
                    public void onSuccess(AdministrationBean administrationBean) {
                        synchronized (pendingRequests) {
                            request.pendingTokens.remove(token);
                        }

                        if (null == administrationBean) {
                            deliverError(request, Integer.MIN_VALUE);
                            return;
                        }
                        if (administrationBean.getErrno() != 0) {
                            deliverError(request, administrationBean.getErrno());
                            return;
                        }

                        List<AdministrativeArea> found = new ArrayList<>();
                        if (null != administrationBean.getData()
                                && !administrationBean.getData().isEmpty()) {
                            for (AdministrationBean.DataBean row : administrationBean.getData()) {
                                try {
                                    found.add(new AdministrativeArea(row.getRegioname(),
                                            Long.valueOf(row.getCode()), row.getLevel(), row.getShortname(),
                                            row.getPinyin(), row.getParentcode(), row.getTimestamp(),
                                            1 == row.getState()));
                                } catch (IllegalArgumentException e) {
                                    deliverError(request, Integer.MIN_VALUE);
                                    return;
                                }
                            }
                        }

                        // The number of rows must match the number of requested codes before the
                        // rows are reordered.
                        if (found.size() != codes.size()) {
                            deliverError(request, -1);
                            return;
                        }

                        List<AdministrativeArea> areas = new ArrayList<>();
                        // The rows are rebuilt in the order of codes. A code with no matching row
                        // is skipped, and if two rows share a code only the first is taken.
                        for (long code : codes) {
                            AdministrativeArea target = null;
                            for (AdministrativeArea area : found) {
                                if (area.getCode() == code) {
                                    target = area;
                                    break;
                                }
                            }

                            if (null != target) {
                                areas.add(target);
                            }
                        }

                        // A shorter list here means a row was a duplicate or had a code that was
                        // not asked for. For example, codes {A, B} and rows {A, A} give one area,
                        // so -1 is reported.
                        if (areas.size() != found.size()) {
                            deliverError(request, -1);
                            return;
                        }

                        deliverResult(request, areas);
                    }

                    @Override
                    public void onError(int errno, String error) {
                        synchronized (pendingRequests) {
                            request.pendingTokens.remove(token);
                        }
                        deliverError(request, errno);
                    }
                };

        NetWorkActions.getInstance().getAdministrationListByIds(codes, null,
                administrationListByIdsCallback, token);
    }

    /**
     * Callers get this object back as an opaque Object handle. It ties together the task to remove
     * from the executor, the callback and the tokens of calls in flight.
     */
    private final class Request {
        Runnable task;
        AreaCallback callback;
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
     * writeToParcel writes nothing, so nothing is read back here. The call only makes sure the
     * shared static executor and set exist before the unparcelled object is used.
     */
    protected AdministrativeAreaRemoteProvider(Parcel in) {
        getInstance();
    }

    public static final Parcelable.Creator<AdministrativeAreaRemoteProvider> CREATOR =
            new Parcelable.Creator<AdministrativeAreaRemoteProvider>() {
        @Override
        public AdministrativeAreaRemoteProvider createFromParcel(Parcel source) {
            return new AdministrativeAreaRemoteProvider(source);
        }

        @Override
        public AdministrativeAreaRemoteProvider[] newArray(int size) {
            return new AdministrativeAreaRemoteProvider[size];
        }
    };
}
