/*
 * Loads the current marketing campaign over the network and keeps a per-day record of whether a
 * campaign was shown. loadCampaign sends one request, turns the first entry of a successful reply
 * into a MarketingCampaignBean, and passes either that bean or a numeric failure code to the
 * caller's callback. markShownToday and isRefreshDue share one preference entry. It holds a hash
 * of the refresh time plus the start of the current day, so a stored mark matches only while both
 * stay the same.
 */
package com.jalmetro.harvest.application;

import android.content.Context;
import android.text.TextUtils;

import okhttp3.Request;

import com.jalmetro.common.base.Md5Util;
import com.jalmetro.common.common.network.request.RequestCallbacks;
import com.jalmetro.common.common.utils.DateUtils;
import com.jalmetro.common.common.utils.Preferences;
import com.jalmetro.harvest.api.NetWorkActions;
import com.jalmetro.harvest.bean.MarketingCampaignBean;
import com.jalmetro.harvest.bean.MarketingCampaignNetBean;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class MarketingCampaignRepository implements CampaignLoader {

    /**
     * Used only to open the default Preferences that hold the shown-today hash.
     */
    private Context context;

    private List<UUID> uuids = new ArrayList<>();

    public MarketingCampaignRepository(Context context) {
        this.context = context;
    }

    @Override
    public void loadCampaign(final CampaignLoader.Callback<MarketingCampaignBean> callback) {
        NetWorkActions.getInstance().getMarketingCampaign(new RequestCallbacks.ResponseCallback() {
            @Override
            public void onResponse(Object object, boolean isFromCache) {
                MarketingCampaignNetBean netBean = (MarketingCampaignNetBean) object;
                // A reply is usable only when errorNo is 0 and the list has at least one entry.
                // Only the first entry is converted and any others are ignored. Cached and live
                // replies are treated alike, since isFromCache is never read.
                if (netBean.getErrorNo() == 0 && netBean.getDataBeanList() != null && !netBean.getDataBeanList().isEmpty()) {
                    MarketingCampaignNetBean.DataBean dataBean = netBean.getDataBeanList().get(0);
                    MarketingCampaignBean bean = convertToBean(dataBean);
                    if (bean != null) {
                        callback.onSuccess(bean);
                    } else {
                        // convertToBean gives null only for a null first entry, which is reported
                        // as 103.
                        callback.onFailure(103, null);
                    }
                } else {
                    callback.onFailure(106, null);
                }
            }

            @Override
            public void onFailure(int type, Request error) {
                // Failure type 0 maps to code 101, type 1 to 100 and every other type to 102. The
                // Request itself is not passed on.
                if (type == 0) {
                    callback.onFailure(101, null);
                } else if (type == 1) {
                    callback.onFailure(100, null);
                } else {
                    callback.onFailure(102, null);
                }
            }
        }, newRequestId());
    }

    /**
     * Copies image URL, last refresh time, title and URL into a new bean. A null entry returns
     * null so loadCampaign can report a failure.
     */
    private MarketingCampaignBean convertToBean(MarketingCampaignNetBean.DataBean dataBean) {
        MarketingCampaignBean marketingCampaignBean;

        if (dataBean == null) {
            marketingCampaignBean = null;
        } else {
            marketingCampaignBean = new MarketingCampaignBean();
            marketingCampaignBean.setImgUrl(dataBean.getImgUrl());
            marketingCampaignBean.setRefreshTime(dataBean.getLastRefreshTime());
            marketingCampaignBean.setTitle(dataBean.getTitle());
            marketingCampaignBean.setUrl(dataBean.getUrl());
        }
        return marketingCampaignBean;
    }

    /**
     * Makes a random id for each request and records it in uuids before returning it to the
     * request call.
     */
    private UUID newRequestId() {
        UUID requestId = UUID.randomUUID();
        uuids.add(requestId);
        return requestId;
    }

    @Override
    public void markShownToday(String refreshTime) {
        // The hash must be built exactly as in isRefreshDue, or a stored mark would never match.
        // For refreshTime "T" and a day start D, the hashed text is "T" followed by the decimal
        // digits of D, and storing it replaces any earlier mark.
        String hashValue = Md5Util.md5(TextUtils.concat(refreshTime, String.valueOf(DateUtils.getStartOfDay(System.currentTimeMillis()))).toString());
        Preferences.createDefault(context).putString("marketingCampaign", hashValue);
    }

    @Override
    public boolean isRefreshDue(String refreshTime) {
        // Due unless markShownToday already ran today with this refreshTime. For example, after
        // storing for "T" today, the check for "T" is false for the rest of today, true again on
        // the next day, and true at once for any other refreshTime.
        String hashValue = Md5Util.md5(TextUtils.concat(refreshTime, String.valueOf(DateUtils.getStartOfDay(System.currentTimeMillis()))).toString());
        return !TextUtils.equals(hashValue, Preferences.createDefault(context).getString("marketingCampaign", ""));
    }

}
