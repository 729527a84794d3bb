/*
 * Fetches administrative region data as AdministrationBean responses, either by parent code or by
 * a list of region codes. Each request method builds a GET URL with query parameters, then passes
 * it with the callback, cache callback and tag to a BaseTransRequest started by performNetwork.
 * The class is a lazily created singleton.
 */
package com.jalmetro.common.common.network;

import com.jalmetro.common.common.model.AdministrationBean;
import com.jalmetro.common.common.network.request.BaseTransRequest;
import com.jalmetro.common.common.network.request.RequestCallbacks;

import java.util.List;

public class RegionQueryManager {

    private static RegionQueryManager instance;

    /**
     * Synchronized, so threads that call this at the same time share one instance.
     */
    public synchronized static RegionQueryManager getInstance() {
        if (instance == null) {
            instance = new RegionQueryManager();
        }

        return instance;
    }

    public void requestRegionsByParent(long parentCode, int child, long timestamp, boolean getAll,
                                       int offset, int limit, RequestCallbacks.ResponseCallback callback,
                                       RequestCallbacks.CacheCallback cacheCallback, Object tag) {
        // The timestamp arrives in milliseconds and is divided by 1000, so 5000 becomes 5; if the
        // result is larger than int can hold, Integer.valueOf throws NumberFormatException.
        BaseTransRequest<AdministrationBean, AdministrationBean> request = new BaseTransRequest<>(
                buildRegionParentUrl(parentCode, child, Integer.valueOf(String.valueOf(timestamp / 1000)), getAll, offset, limit),
                tag,
                callback,
                cacheCallback,
                AdministrationBean.class,
                AdministrationBean.class);
        request.performNetwork(1, null, true, false);
    }

    public void requestRegionsByCodes(List<Long> codes, RequestCallbacks.ResponseCallback callback,
                                      RequestCallbacks.CacheCallback cacheCallback, Object tag) {
        BaseTransRequest<AdministrationBean, AdministrationBean> request = new BaseTransRequest<>(
                buildRegionCodesUrl(codes),
                tag,
                callback,
                cacheCallback,
                AdministrationBean.class,
                AdministrationBean.class);
        request.performNetwork(1, null, true, false);
    }


    private String buildRegionParentUrl(long parent, int child, int timestamp,
                                        boolean getAll, int offset, int limit) {
        String url = "http://api.agri-platform.example/configserver/api/region/" + "query_regional_byparent" + "?";


        // level, timestamp, offset and limit always appear in the URL, in this order.
        url += "level=" + child;

        url += "&timestamp=" + timestamp;

        url += "&offset=" + offset;

        url += "&limit=" + limit;

        // state=0 is added only when getAll is false.
        if (!getAll)
            url += "&state=0";

        // A parent code of 0 leaves parentcode out of the query entirely.
        if (parent != 0)
            url += "&parentcode=" + parent;

        return url;
    }

    public static String buildRegionCodesUrl(List<Long> codes) {
        // A null or empty list throws here, before the URL is built.
        if (codes == null || codes.isEmpty()) {
            throw new IllegalArgumentException("codes must not be empty!");
        }

        String url = "http://api.agri-platform.example/configserver/api/region/query_regional_bycode?codelist=[";

        for (long code : codes) {
            url += code + ",";
        }

        // Drops the trailing comma, so codes 12 and 34 give "...[12,34," and then "...[12,34]".
        url = url.substring(0, url.length() - 1);
        url += "]";

        return url;
    }
}
