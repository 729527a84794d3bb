/*
 * Loads a text broadcast article over the network and hands it to a listener, either as a
 * TextBroadcastBean or as a numeric error code. Each request is tagged with a random UUID that is
 * kept in pendingRequests until its response or failure arrives, so cancelRequests can reach
 * whatever is still outstanding. Marking an article as read is passed on to ArticleReadReporter.
 */
package com.jalmetro.harvest.broadcast.data;

import android.support.annotation.Nullable;

import okhttp3.Request;

import com.jalmetro.common.common.broadcast.data.BroadcastRepository;
import com.jalmetro.common.common.broadcast.data.bean.TextBroadcastBean;
import com.jalmetro.common.common.network.request.RequestCallbacks;
import com.jalmetro.common.common.utils.DeviceUtils;
import com.jalmetro.common.common.utils.AppLog;
import com.jalmetro.harvest.api.NetWorkActions;
import com.jalmetro.harvest.bean.TextBroadcastNetBean;
import com.jalmetro.harvest.workconfirm.broadcast.ArticleReadReporter;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class BroadcastDataRepository implements BroadcastRepository {

    /**
     * Ids of requests that have been sent but not yet answered. An id is added just before its
     * request is issued and removed in either callback.
     */
    private List<UUID> pendingRequests = new ArrayList<>();

    @Override
    public void fetchBroadcast(long articleId, final BroadcastLoadCallback<TextBroadcastBean> broadcastDataListener) {
        // Zero is accepted and only negative ids are rejected; both checks throw before any
        // request starts.
        if (articleId < 0) {
            throw new IllegalArgumentException("getBroadcastArticleDetail articleId can not be less than 0");
        }
        if (broadcastDataListener == null) {
            throw new NullPointerException("getBroadcastArticleDetail broadcastDataListener cannot not be empty");
        }
        // With no network the listener gets 100 at once.
        if (DeviceUtils.isNetworkAvailable()) {
            // The same id is handed to getTextBroadcast, which lets NetWorkActions.cancelRequest
            // reach this request later.
            final UUID requestId = UUID.randomUUID();
            pendingRequests.add(requestId);
            NetWorkActions.getInstance().getTextBroadcast(articleId, new RequestCallbacks.ResponseCallback() {
                @Override
                public void onResponse(Object response, boolean cached) {
                    handleResponse((TextBroadcastNetBean) response, cached);
                }

                // Drops the id first. Error code 0 counts as success; any other code is forwarded
                // to onError with the server's message.
                public void handleResponse(TextBroadcastNetBean response, boolean cached) {
                    pendingRequests.remove(requestId);
                    AppLog.verbose("BroadcastDataRepository", "request success, response=" + response);
                    if (response.getErrorCode() == 0) {
                        TextBroadcastBean broadcastBean = toBroadcastBean(response);
                        if (broadcastBean != null) {
                            broadcastDataListener.onSuccess(broadcastBean);
                        } else {
                            // A success code whose data or content is missing is reported as 103,
                            // with no message.
                            broadcastDataListener.onError(103, null);
                        }
                    } else {
                        broadcastDataListener.onError(response.getErrorCode(), response.getErrorMsg());
                    }
                }

                @Override
                public void onFailure(int failureCode, Request error) {
                    pendingRequests.remove(requestId);
                    // Failure codes map to listener codes as follows: 0 gives 101, 1 gives 100
                    // (the same code as no network), and anything else gives 102.
                    if (failureCode == 0) {
                        broadcastDataListener.onError(101, null);
                    } else if (failureCode == 1) {
                        broadcastDataListener.onError(100, null);
                    } else {
                        broadcastDataListener.onError(102, null);
                    }
                }
            }, requestId);
        } else {
            broadcastDataListener.onError(100, null);
        }
    }

    @Override
    public void markAsRead(long broadcastId) {
        // A new reporter is created on each call, and this class keeps no reference to it.
        new ArticleReadReporter().markRead(broadcastId);
    }

    @Override
    public void cancelRequests() {
        if (pendingRequests == null || pendingRequests.isEmpty()) {
            return;
        }
        for (UUID requestId : pendingRequests) {
            NetWorkActions.cancelRequest(requestId);
        }
    }

    @Nullable
    private TextBroadcastBean toBroadcastBean(@Nullable TextBroadcastNetBean netBean) {
        if (netBean == null
                || netBean.getData() == null
                || netBean.getData().getContent() == null) {
            return null;
        }
        TextBroadcastNetBean.DataEntity.ContentEntity content = netBean.getData().getContent();
        return new TextBroadcastBean(content.getImage(),
                content.getArticleId(),
                content.getDigest(),
                content.getText(),
                content.getTitle(),
                content.getLabel(),
                netBean.getData().getCreateTime());
    }
}
