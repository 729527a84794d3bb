/*
 * Loads administrative areas from the network for the address selector: either the sub-areas under
 * a parent code, fetched page by page, or the chain of ancestors down to one code, fetched in a
 * single call. Each load builds a PendingRequest that holds its runnable, its callback and its
 * outstanding network tokens, adds it to the shared inFlight set, and queues the runnable on the
 * shared executor. Network callbacks drop their token under the inFlight lock and then finish
 * through deliverResult or deliverError. Those two report only while the request is still in
 * inFlight and then remove it, so each request reports at most once. getInstance must have run
 * before any load, because it creates the executor and the set; unparceling calls it for that
 * reason.
 */
package com.jalmetro.harvest.account;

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
     * Singleton created lazily by getInstance; the executor and inFlight statics are created
     * together with it.
     */
    private static AdministrativeAreaRemoteProvider instance;

    /**
     * Idle threads end after 60 seconds, and queued tasks wait in an unbounded queue.
     */
    private static ThreadPoolExecutor executor;
    /**
     * Requests that have not yet reported a result or an error; its monitor also guards token
     * removal and callback delivery.
     */
    private static HashSet<PendingRequest> inFlight;

    /**
     * Returned to callers as an opaque handle; it has no equals or hashCode here, so inFlight
     * tracks each request by identity.
     */
    private final class PendingRequest {
        Runnable task;
        AreaCallback callback;
        // one marker per network request still outstanding for this load
        List<Object> tokens;
    }

    /**
     * Synchronized so that concurrent first calls create only one instance, one executor and one
     * set.
     */
    public static synchronized AdministrativeAreaRemoteProvider getInstance() {
        if (null == instance) {
            instance = new AdministrativeAreaRemoteProvider();
            executor = new ThreadPoolExecutor(0, 2
                    , 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
            inFlight = new HashSet<>();
        }
        return instance;
    }

    private AdministrativeAreaRemoteProvider() { }

    @Override
    public Object loadSubAreas(long parentCode, AreaCallback loadAreasCallback) {
        return loadAreas(parentCode, 1, loadAreasCallback, false, 0);
    }

    @Override
    public Object loadAreas(long parentCode, int levelSelector, final AreaCallback loadAreasCallback
                            , final boolean districtSelector, final int gov) {
        if (null == loadAreasCallback) {
            throw new IllegalArgumentException("mLoadAreasCallback must not be null");
        }
        // AreaCodes.getLevel reports -1 for a code it does not recognise, so such a code is
        // rejected before any work is queued.
        if (-1 == AreaCodes.getLevel(parentCode)) {
            throw new IllegalArgumentException("illegal parentCode "+ parentCode);
        }
        final PendingRequest request = new PendingRequest();

        // When no sub-levels exist, an empty list is still delivered through the executor, so the
        // callback comes from a worker thread, as it does in the network path.
        final List<Integer> subCodes = AreaCodes.getSubLevels(parentCode, levelSelector);
        if (null == subCodes || subCodes.isEmpty()) {
            request.task = new Runnable() {
                @Override
                public void run() {
                    deliverResult(request, new ArrayList<AdministrativeArea>());
                }
            };
            request.callback = loadAreasCallback;
            request.tokens = new ArrayList<>();
            synchronized (inFlight) {
                inFlight.add(request);
            }
            executor.execute(request.task);
            return request;
        }
        // Pages hold 50 entries when levelSelector is 1 and 400 otherwise.
        final int pageSize = 1 == levelSelector ? 50 : 400;

        // Shared by every page of this load; each page appends to it, and the last page delivers
        // it.
        final List<AdministrativeArea> areas = new ArrayList<>();
        request.task = new Runnable() {
            @Override
            public void run() {
                // Only the last entry of subCodes is sent to the server, as lastCode.
                fetchPage(request, parentCode, subCodes.get(subCodes.size()-1)
                        , loadAreasCallback, 0, pageSize, districtSelector, gov, areas);
            }
        };
        request.callback = loadAreasCallback;
        request.tokens = new ArrayList<>();
        synchronized (inFlight) {
            inFlight.add(request);
        }
        executor.execute(request.task);
        return request;
    }

    // Requests one page and keeps paging until a page comes back shorter than the limit.
    private void fetchPage(final PendingRequest request, final long parentCode
            , final int lastCode, final AreaCallback loadAreasCallback
            , final int offset, final int limit, final boolean showDistrict, final int gov
            , final List<AdministrativeArea> areas) {

        // A fresh object per page request; it is passed as the request tag and recorded in
        // request.tokens until the response arrives.
        final Object token = new Object();
        request.tokens.add(token);

        NetWorkActions.getInstance().getAdministrationList(parentCode, lastCode, gov
                , showDistrict, offset, limit, null, new RequestCallbacks.CacheCallback<AdministrationBean>() {
            @Override
            public void onSuccess(AdministrationBean administrationBean) {
                synchronized (inFlight) {
                    request.tokens.remove(token);
                }
                // A missing response body is reported as Integer.MIN_VALUE.
                if (null == administrationBean) {
                    deliverError(request, Integer.MIN_VALUE);
                    return;
                }
                // A non-zero server errno is passed to the callback unchanged.
                if (administrationBean.getErrno() != 0) {
                    deliverError(request, administrationBean.getErrno());
                    return;
                }
                int total = 0;
                if (null != administrationBean.getData() && !administrationBean.getData().isEmpty()){
                    for (AdministrationBean.DataBean region : administrationBean.getData()) {
                        try {
                            // If any single region throws IllegalArgumentException while it is
                            // converted, the whole load fails with Integer.MIN_VALUE, and the
                            // areas gathered so far are discarded.
                            areas.add(new AdministrativeArea(region.getRegioname(), Long.valueOf(region.getCode()),
                                    region.getLevel(), region.getShortname(), region.getPinyin(),
                                    region.getParentcode(), region.getTimestamp(), 1 == region.getState()));
                        } catch (IllegalArgumentException e) {
                            deliverError(request, Integer.MIN_VALUE);
                            return;
                        }
                    }
                    total = administrationBean.getData().size();
                }
                // With limit 50 and 112 areas, pages of 50, 50 and 12 come back at offsets 0, 50
                // and 100; the short third page ends the load. With exactly 100 areas, a third
                // request returns 0 entries, which also counts as short.
                if (total < limit) {
                    deliverResult(request, areas);
                } else {
                    // The next page is requested straight from the network callback, not through
                    // the executor.
                    fetchPage(request, parentCode, lastCode, loadAreasCallback,
                            offset + limit, limit, showDistrict, gov, areas);
                }
            }

            @Override
            public void onError(int i, String s) {
                synchronized (inFlight) {
                    request.tokens.remove(token);
                }
                deliverError(request, i);
            }
        }, token);
    }

    /**
     * The membership check under the lock means a response that arrives after the request has
     * already finished is ignored; the callback itself runs while the lock is held.
     */
    private void deliverResult(PendingRequest request, final List<AdministrativeArea> areas) {
        synchronized (inFlight) {
            if (inFlight.contains(request)) {
                if (null != request.callback) {
                    request.callback.onSuccess(areas);
                }
                inFlight.remove(request);
                // Removes the task from the executor queue if it has not started yet.
                executor.remove(request.task);
            }
        }
    }

    /**
     * Same one-shot rule as deliverResult, but it passes the error code to onError.
     */
    private void deliverError(PendingRequest request, int err) {
        synchronized (inFlight) {
            if (inFlight.contains(request)) {
                if (null != request.callback) {
                    request.callback.onError(err);
                }
                inFlight.remove(request);
                executor.remove(request.task);
            }
        }
    }

    @Override
    public void saveAreas(List<AdministrativeArea> areas) { }

    @Override
    public Object loadAreaChain(long areaCode, final AreaCallback loadAreasCallback) {
        if (null == loadAreasCallback) {
            throw new IllegalArgumentException("mLoadAreasCallback must not be null");
        }
        int level = AreaCodes.getLevel(areaCode);
        if (-1 == level) {
            throw new IllegalArgumentException("illegal areaCode " + areaCode);
        }
        final PendingRequest request = new PendingRequest();
        // The ancestor codes with areaCode appended, so the list runs from the top level down to
        // the requested area.
        final List<Long> codes = AreaCodes.getAncestorCodes(areaCode);
        codes.add(areaCode);

        request.task = new Runnable() {
            @Override
            public void run() {
                fetchAreasByCode(request, codes);
            }
        };

        request.callback = loadAreasCallback;
        request.tokens = new ArrayList<>();

        synchronized (inFlight) {
            inFlight.add(request);
        }

        executor.execute(request.task);

        return request;
    }

    /**
     * Fetches every code in one request and delivers the areas in the same order as codes.
     */
    private void fetchAreasByCode(final PendingRequest request, final List<Long> codes) {
        final Object token = new Object();
        request.tokens.add(token);

        NetWorkActions.getInstance().getAdministrationListByIds(codes, null
                , new RequestCallbacks.CacheCallback<AdministrationBean>() {
            @Override
            public void onSuccess(AdministrationBean administrationBean) {
                synchronized (inFlight) {
                    request.tokens.remove(token);
                }
                if (null == administrationBean) {
                    deliverError(request, Integer.MIN_VALUE);
                    return;
                }
                if (administrationBean.getErrno() != 0) {
                    deliverError(request, administrationBean.getErrno());
                    return;
                }
                List<AdministrativeArea> areas = new ArrayList<>();

                if (null != administrationBean.getData() && !administrationBean.getData().isEmpty()){
                    for (AdministrationBean.DataBean region : administrationBean.getData()) {
                        try {
                            areas.add(new AdministrativeArea(region.getRegioname(), Long.valueOf(region.getCode()),
                                    region.getLevel(), region.getShortname(), region.getPinyin(),
                                    region.getParentcode(), region.getTimestamp(), 1 == region.getState()));
                        } catch (IllegalArgumentException e) {
                            deliverError(request, Integer.MIN_VALUE);
                            return;
                        }
                    }
                }
                // The response must contain exactly one entry per requested code; any other count
                // fails with -1.
                if (areas.size() != codes.size()) {
                    deliverError(request, -1);
                    return;
                }
                // put the areas into the order of the requested codes
                List<AdministrativeArea> want = new ArrayList<AdministrativeArea>();
                // For each requested code, the first area with that code is taken. Requested codes
                // 1, 2, 3 answered as 3, 1, 2 become 1, 2, 3.
                for (Long code : codes) {

                    for (AdministrativeArea area : areas) {
                        // Compares primitive longs so that the boxed Long is not compared by
                        // reference.
                        if (area.getCode() == code.longValue()) {
                            want.add(area);
                            break;
                        }
                    }
                }
                // This catches duplicates that kept the count equal: codes 1, 2 answered as 1, 1
                // pass the size check but yield only one match, so the load fails with -1.
                if (want.size() != areas.size()) {
                    deliverError(request, -1);
                    return;
                }

                deliverResult(request, want);
            }

            @Override
            public void onError(int i, String s) {
                synchronized (inFlight) {
                    request.tokens.remove(token);
                }
                deliverError(request, i);
            }
        }, token);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Nothing is written, because the provider carries no per-instance state.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    /**
     * Reads nothing from the parcel; it only makes sure the shared executor and set exist in this
     * process. The object it builds is separate from the singleton but uses the same statics.
     */
    protected AdministrativeAreaRemoteProvider(Parcel in) {
        getInstance();
    }

    /**
     * Lets the provider be passed inside Intents and Bundles; every unparceled copy shares the
     * static request state.
     */
    public static final Parcelable.Creator<AdministrativeAreaRemoteProvider> CREATOR = new Parcelable.Creator<AdministrativeAreaRemoteProvider>() {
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
