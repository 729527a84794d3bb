/*
 * Declares the broadcast-message loading operations and the three callback interfaces their
 * results arrive through. BroadcastCallback and BannerCallback are not passed to any method here,
 * so an implementation must receive them elsewhere. DeleteCallback is supplied with each
 * deleteBroadcasts call.
 */
package com.jalmetro.harvest.workconfirm.broadcast;

import com.jalmetro.harvest.bean.BannerListBean;
import com.jalmetro.harvest.bean.BroadcastMessageModel;

import java.util.List;

public interface MessagePresenter {
    interface BroadcastCallback {
        /** 首次加载成功。 */
        void onLoaded(List<BroadcastMessageModel> data);
        /** 加载更多成功。 */
        void onLoadMoreLoaded(List<BroadcastMessageModel> data);
        /** 首次加载失败。 */
        void onLoadFailed(int error, String message);
        /** 加载更多失败。 */
        void onLoadMoreFailed(int error, String message);

    }

    interface BannerCallback {
        /** 加载banner成功。 */
        void onBannersLoaded(BannerListBean data);
        /** 加载banner失败。 */
        void onBannersFailed(int error, String message);
    }

    interface DeleteCallback {
        /** 删除成功。 */
        void onDeleted();
        /** 删除失败。 */
        void onDeleteFailed(int error, String message);
    }

    void loadBanners();
    void loadLatest(long userid);
    void loadLatestFiltered(long userid, String filter);
    /**
     * In MessagePresenterImpl, lastid is sent where the latest loads send Long.MAX_VALUE.
     */
    void loadOlder(long lastid);
    void loadOlderFiltered(long lastid, String filter);
    void deleteBroadcasts(List<Long> msgId, DeleteCallback deleteCallback);
}
