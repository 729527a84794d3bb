/*
 * Loads broadcast messages and banners from the server for the message screen, and sends message
 * ids for deletion. Message loads use the userId read from preferences at construction. Two shared
 * response callbacks turn a successful BroadcastMessageBean into models through toModels, merge
 * local read state through markReadState, and pass the list to the BroadcastCallback: latest loads
 * reach onLoaded and older loads reach onLoadMoreLoaded. Without a network, the load and delete
 * methods report code 2 and send no request. Deletion results go only to the DeleteCallback passed
 * with that call.
 */
package com.jalmetro.harvest.workconfirm.broadcast;

import android.content.Context;

import okhttp3.Request;

import com.jalmetro.common.base.BaseApplication;
import com.jalmetro.common.common.network.request.RequestCallbacks;
import com.jalmetro.common.common.utils.DeviceUtils;
import com.jalmetro.common.common.utils.Preferences;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.api.NetWorkActions;
import com.jalmetro.harvest.bean.BannerListBean;
import com.jalmetro.harvest.bean.BroadcastMessageBean;
import com.jalmetro.harvest.bean.BroadcastMessageModel;
import com.jalmetro.harvest.bean.BroadcastReadStateModel;
import com.jalmetro.harvest.bean.CommonBean;
import com.jalmetro.harvest.database.AppDatabase;
import com.jalmetro.harvest.database.DatabaseProvider;
import com.jalmetro.harvest.database.ReadStateStore;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class MessagePresenterImpl implements MessagePresenter {
    private Context context;
    private BroadcastCallback view;
    /**
     * Assigned only in the constructor, so every message request uses the id that was stored when
     * the presenter was created.
     */
    private long userId;
    /**
     * May be null; loadBanners checks it before each use.
     */
    private BannerCallback bannerCallback;
    private AppDatabase database = DatabaseProvider.getDatabase();
    private ReadStateStore readStateStore = DatabaseProvider.getReadStateStore();

    /**
     * Shared by loadLatest and loadLatestFiltered, so both paths report through onLoaded and
     * onLoadFailed.
     */
    private RequestCallbacks.ResponseCallback<BroadcastMessageBean> latestCallback = new RequestCallbacks.ResponseCallback<BroadcastMessageBean>() {
        @Override
        public void onResponse(BroadcastMessageBean broadcastMessageBean, boolean b) {
            // On success the list can be null when the server returned no items, because toModels
            // and markReadState both pass null through; the view then receives onLoaded(null).
            if (broadcastMessageBean.getErrno() == 0) {
                List<BroadcastMessageModel> models = toModels(broadcastMessageBean);
                List<BroadcastMessageModel> data = markReadState(models);
                view.onLoaded(data);
            } else if (broadcastMessageBean.getErrno() == 60060) {
                view.onLoadFailed(broadcastMessageBean.getErrno(), context.getString(R.string.re_login));
            } else {
                view.onLoadFailed(broadcastMessageBean.getErrno(), broadcastMessageBean.getErrmsg());
            }
        }

        @Override
        public void onFailure(int i, Request requestError) {
            view.onLoadFailed(i, context.getString(R.string.result_err));
        }
    };

    /**
     * Same branching as latestCallback, but it reports to the load-more methods used by loadOlder
     * and loadOlderFiltered.
     */
    private RequestCallbacks.ResponseCallback<BroadcastMessageBean> olderCallback = new RequestCallbacks.ResponseCallback<BroadcastMessageBean>() {
        @Override
        public void onResponse(BroadcastMessageBean broadcastMessageBean, boolean b) {
            if (broadcastMessageBean.getErrno() == 0) {
                List<BroadcastMessageModel> models = toModels(broadcastMessageBean);
                List<BroadcastMessageModel> data = markReadState(models);
                view.onLoadMoreLoaded(data);
            } else if (broadcastMessageBean.getErrno() == 60060) {
                view.onLoadMoreFailed(broadcastMessageBean.getErrno(), context.getString(R.string.re_login));
            } else {
                view.onLoadMoreFailed(broadcastMessageBean.getErrno(), broadcastMessageBean.getErrmsg());
            }
        }

        @Override
        public void onFailure(int i, Request requestError) {
            view.onLoadMoreFailed(i, context.getString(R.string.result_err));
        }
    };

    public MessagePresenterImpl(Context context, BroadcastCallback view, BannerCallback bannerCallback) {
        this.context = context;
        this.view = view;
        this.bannerCallback = bannerCallback;
        // A missing key yields "0", which makes isValidUserId false. A stored value that is not a
        // number makes Long.parseLong throw NumberFormatException from the constructor.
        String sUserId = Preferences.createDefault(context).getString("userId", "0");
        userId = Long.parseLong(sUserId);
    }

    @Override
    public void loadLatest(long userid) {
        // When userId is 0 or negative, nothing is sent and no callback fires, so the view gets no
        // answer.
        if (isValidUserId(userId)) {
            if (DeviceUtils.isNetworkAvailable()) {
                // Long.MAX_VALUE takes the place of the lastid that loadOlder sends; the 10 and
                // "down" arguments are the same in all four loads.
                NetWorkActions.getInstance().getBroadcastMessages(userId, 10, Long.MAX_VALUE,
                        "down", latestCallback, null, "BroadcastNetworkLoadDataHelper");
            } else {
                // Code 2 is not listed in ErrorMessages, so it resolves through its default
                // branch; the message passed with it is network_err.
                view.onLoadFailed(2, context.getString(R.string.network_err));
            }
        }
    }

    boolean isValidUserId(long userId) {
        return userId > 0L;
    }

    @Override
    public void loadBanners() {
        // No network check is made here, and the response is forwarded without inspecting any
        // error field.
        NetWorkActions.getInstance().getBannerList(new RequestCallbacks.ResponseCallback<BannerListBean>() {
            @Override
            public void onResponse(BannerListBean bannerListBean, boolean b) {
                if (null != bannerCallback) {
                    bannerCallback.onBannersLoaded(bannerListBean);
                }
            }

            @Override
            public void onFailure(int i, Request requestError) {
                if (null != bannerCallback) {
                    bannerCallback.onBannersFailed(i, context.getString(R.string.network_err));
                }
            }
        }, "BroadcastNetworkLoadDataHelper");
    }

    @Override
    public void loadLatestFiltered(long userid, String filter) {
        if (DeviceUtils.isNetworkAvailable()) {
            NetWorkActions.getInstance().getBroadcastMessagesByType(userId, 10, Long.MAX_VALUE,
                    "down", filter, latestCallback, null,"BroadcastNetworkLoadDataHelper");
        } else {
            view.onLoadFailed(2, context.getString(R.string.network_err));
        }
    }

    @Override
    public void loadOlder(long lastid) {
        if (isValidUserId(userId)) {
            if (DeviceUtils.isNetworkAvailable()) {
                NetWorkActions.getInstance().getBroadcastMessages(userId, 10, lastid,
                        "down", olderCallback, null, "BroadcastNetworkLoadDataHelper");
            } else {
                view.onLoadMoreFailed(2, context.getString(R.string.network_err));
            }
        }
    }

    @Override
    public void loadOlderFiltered(long lastid, String filter) {
        if (DeviceUtils.isNetworkAvailable()) {
            NetWorkActions.getInstance().getBroadcastMessagesByType(userId, 10, lastid,
                    "down", filter, olderCallback, null,"BroadcastNetworkLoadDataHelper");
        } else {
            view.onLoadMoreFailed(2, context.getString(R.string.network_err));
        }
    }

    @Override
    public void deleteBroadcasts(final List<Long> ids, final MessagePresenter.DeleteCallback callback) {
        // A null callback fails immediately. Null or empty ids are reported as 2201 without a
        // request, and ErrorMessages maps 2201 to broadcast_id_empty.
        if (callback == null) {
            throw new NullPointerException("deleteBroadcast broadcastDeleteDataListener is empty");
        }
        if (ids == null || ids.isEmpty()) {
            callback.onDeleteFailed(2201, null);
            return;
        }

        if (DeviceUtils.isNetworkAvailable()) {
            NetWorkActions.getInstance().acknowledgeMessages(toIdJson(ids), new RequestCallbacks.ResponseCallback<CommonBean>() {
                @Override
                public void onResponse(CommonBean commonBean, boolean b) {
                    if (commonBean.getErrorCode() == 0) {
                        callback.onDeleted();
                    } else if (commonBean.getErrorCode() == 13) {
                        callback.onDeleteFailed(2202, null);
                    } else {
                        callback.onDeleteFailed(commonBean.getErrorCode(), commonBean.getInfo());
                    }
                }

                @Override
                public void onFailure(int i, Request requestError) {
                    // The request failure kind is remapped: 0 becomes 101, 1 becomes 100 and any
                    // other value becomes 102, always with a null message.
                    if (i == 0) {
                        callback.onDeleteFailed(101, null);
                    } else if (i == 1) {
                        callback.onDeleteFailed(100, null);
                    } else {
                        callback.onDeleteFailed(102, null);
                    }
                }
            }, this);
        } else {
            callback.onDeleteFailed(2, context.getString(R.string.network_err));
        }
    }

    /**
     * Returns null, not an empty list, when the response has no data, so callers must allow a null
     * list.
     */
    private List<BroadcastMessageModel> toModels(BroadcastMessageBean source) {
        List<BroadcastMessageModel> models = null;
        List<BroadcastMessageBean.DataBean> dataBeans = source.getData();
        if (dataBeans != null && dataBeans.size() > 0) {
            models = new ArrayList<>();
            for (BroadcastMessageBean.DataBean bean : dataBeans) {
                long read_time = 0;
                if (bean.getReaded() == 1) {//1标示已经读取
                    // For example, a read item with time 1500 gets (1500 + 1000) * 1000 =
                    // 2,500,000. An unread item keeps 0, which markReadState treats as the cue to
                    // take the stored read time.
                    read_time = (bean.getTime() + 1000) * 1000L;
                }

                // The text is re-serialized to a JSON string with Gson, and every model starts
                // with the final flag set to false.
                models.add(new BroadcastMessageModel(bean.getId(), bean.getContentype(), new Gson().toJson(bean.getText()),
                        bean.getTime(), read_time, false));
            }
        }

        return models;
    }

    /**
     * Ids not yet in the store are saved with the model's read time and a false flag; stored ids
     * give a model the server has not marked read their stored read time. The same list instance
     * is returned.
     */
    private List<BroadcastMessageModel> markReadState(List<BroadcastMessageModel> models) {
        List<BroadcastMessageModel> dataBeans = null;
        if (models != null) {
            dataBeans = models;
            BroadcastReadStateModel read;
            ReadStateStore reader = DatabaseProvider.getReadStateStore();
            for (int i = 0; i < dataBeans.size(); i++) {
                BroadcastMessageModel data = dataBeans.get(i);
                long broadcastId = data.getId();
                read = reader.getReadState(broadcastId);
                if (read == null) {
                    reader.saveReadState(new BroadcastReadStateModel(broadcastId, data.getRead_time(), false));
                } else if (data.getRead_time() == 0) {
                    data.setRead_time(read.getRead_time());
                }
            }
        }
        return dataBeans;
    }


    private String toIdJson(List<Long> ids) {
        // deleteBroadcasts rejects empty lists before calling this, so the empty-string branch is
        // not reached from there.
        if (ids == null || ids.isEmpty()) {
            return "";
        }
        Gson json = new Gson();
        return json.toJson(ids);
    }
}
