/*
 * Shows a pull-to-refresh list of subscribed broadcast messages, opens a detail screen for the
 * tapped message, and deletes a message on long press. Raw BroadcastMessageModel pages come back
 * through MessagePresenter callbacks and are turned by convertModel into typed beans in
 * displayItems, which backs the adapter. onRefresh asks for messages newer than the first shown
 * item, and onLoaded replaces the whole list with the result. onLoadMore asks for messages older
 * than the last shown item, and onLoadMoreLoaded appends them unless the page repeats. A type-4
 * event, or an OK result from an order detail screen, triggers another refresh.
 */
package com.jalmetro.harvest.subscribemessage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalmetro.common.base.Md5Util;
import com.jalmetro.common.common.eventbus.Event;
import com.jalmetro.common.common.eventbus.EventSubscriber;
import com.jalmetro.common.common.utils.Preferences;
import com.jalmetro.harvest.LinkBroadcastDetailActivity;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.adapter.BroadcastMessageAdapter;
import com.jalmetro.harvest.base.BaseActivity;
import com.jalmetro.harvest.bean.BannerListBean;
import com.jalmetro.harvest.bean.BroadcastMessageModel;
import com.jalmetro.harvest.bean.DocNewsBean;
import com.jalmetro.harvest.bean.LinkNewsBean;
import com.jalmetro.harvest.bean.OrderNewsBean;
import com.jalmetro.harvest.bean.ProprietaryOrderNewBean;
import com.jalmetro.harvest.bean.TaskNewsBean;
import com.jalmetro.harvest.broadcast.text.view.TextBroadcastDetailActivity;
import com.jalmetro.harvest.fragment.BroadcastFragment;
import com.jalmetro.harvest.util.AppUtils;
import com.jalmetro.harvest.util.OrderDetailLink;
import com.jalmetro.harvest.util.TaskDetailLauncher;
import com.jalmetro.harvest.workconfirm.broadcast.MessagePresenter;
import com.jalmetro.harvest.workconfirm.broadcast.MessagePresenterImpl;
import com.jalmetro.harvest.util.errormessage.ErrorMessages;
import com.jalmetro.harvest.widget.MessageDialog;
import com.jalmetro.harvest.widget.refreshlayout.RefreshLayout;
import com.jalmetro.harvest.widget.refreshlayout.RefreshViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 订阅消息
 */

@EventSubscriber
public class SubscribeMessageActivity extends BaseActivity implements
        BroadcastMessageAdapter.OnItemClickListener,BroadcastMessageAdapter.OnItemLongClickListener,
        MessagePresenter.BroadcastCallback, MessagePresenter.BannerCallback,
        RefreshLayout.RefreshDelegate {
    private static final String TAG = SubscribeMessageActivity.class.getSimpleName();
    @BindView(R.id.taskRecyclerView)
    RecyclerView mTaskRecyclerView;
    @BindView(R.id.task_swipeRefreshLayout)
    RefreshLayout mTaskSwipeRefreshLayout;
    private BroadcastMessageAdapter messageAdapter;
    /**
     * Raw models as received; onLoadMoreLoaded checks a new page against this list with
     * containsAll, so the check relies on BroadcastMessageModel equality.
     */
    private LinkedList<BroadcastMessageModel> messageModels;
    /**
     * Converted beans handed to the adapter; each change to this list is followed by an adapter
     * notify call, and its first and last entries supply the paging edge ids.
     */
    private LinkedList<Object> displayItems;
    private MessagePresenter presenter;
    private Preferences commonUtils;
    @BindView(R.id.titleLeftImage)
    ImageView mTitleLeftImage;
    @BindView(R.id.title_text)
    TextView mTitleText;

    private Gson gson;
    /**
     * Set by a type-4 event and consumed by the next onStart, so a refresh waits until the screen
     * is visible again.
     */
    private boolean needRefreshOnStart;

    /**
     * Stays 0 until the first onRefresh; endRefresh does nothing while it is 0.
     */
    private long requestStartTime;
    private long requestEndTime;

    /**
     * Uses the views bound in setContentView (mTitleText, the recycler, the refresh layout), so it
     * must run after that method.
     */
    @Override
    protected void initView() {
        mTitleText.setText(getString(R.string.subscribe_order_title));
        messageModels = new LinkedList<>();
        displayItems = new LinkedList<>();
        commonUtils = Preferences.createDefault(getContext());
        presenter = new MessagePresenterImpl(getContext(),this,this);
        messageAdapter = new BroadcastMessageAdapter(displayItems,getContext());
        gson = new Gson();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mTaskRecyclerView.setLayoutManager(linearLayoutManager);
        mTaskRecyclerView.setAdapter(messageAdapter);
        mTaskSwipeRefreshLayout.setRefreshViewHolder(new RefreshViewHolder(this, true));
        mTaskSwipeRefreshLayout.setDelegate(this);
        // Starts the refresh animation for the first load; the matching end comes from endRefresh
        // or onLoadFailed.
        mTaskSwipeRefreshLayout.beginRefreshing();
        messageAdapter.setOnItemClickListener(this);
        messageAdapter.setOnItemLongClickListener(this);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_system_message);
        // Binding comes after setContentView so the ids in the layout resolve to real views.
        ButterKnife.bind(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        // The flag is cleared after the refresh starts, so several events before one onStart lead
        // to a single reload.
        if(needRefreshOnStart) {
            onRefresh(mTaskSwipeRefreshLayout);
            needRefreshOnStart = false;
        }
        super.onStart();
    }
    /**
     * Carries the delayed end-of-refresh runnables; onDestroy drops every pending one so none
     * touches the views after the screen is gone.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onReceiveEvent(Event event) {
        super.onReceiveEvent(event);
        if(event.getEventType() == 4) {
            needRefreshOnStart = true;
        }
    }

    @OnClick(R.id.titleLeftImage)
    public void onClick() {
        finish();
    }
    @Override
    public void onItemClick(View view, int type, Object item, int position) {
        // The adapter supplies the type code: 1 order, 2 doc, 3 link, 4 task, 5 proprietary order;
        // any other code is ignored.
        switch (type) {
            case 1: {
                OrderNewsBean orderNewsBean = (OrderNewsBean) item;
                OrderDetailLink orderDetailLink = new OrderDetailLink.Builder()
                        .setOrderNumber(orderNewsBean.getOrderid())
                        .setBroadcastId("" + orderNewsBean.getMsgId())
                        .setSelfOperating(false)
                        .build();
                Intent intent = new Intent(getContext(),LinkBroadcastDetailActivity.class);
                intent.putExtra("url",orderDetailLink.buildUrl());
                intent.putExtra("title", getContext().getString(R.string.order_detail));
                // Request code 10010 ties this launch to onActivityResult, which reloads the list
                // when the detail screen returns RESULT_OK.
                startActivityForResult(intent, 10010);

                break;
            }

            case 2: {
                DocNewsBean bean = (DocNewsBean) item;
                Intent intent = new Intent(this, TextBroadcastDetailActivity.class);
                intent.putExtra("mArticleId", bean.getArticleid());
                intent.putExtra("mBroadcastId", bean.getMsgId());
                startActivity(intent);
                Log.d(TAG, "onMessageItemClick: DOC_VIEW>>>>" + bean.getArticleid());
                break;

            }
            case 3:
                Intent intent = new Intent(view.getContext(), LinkBroadcastDetailActivity.class);
                intent.putExtra("url", ((LinkNewsBean) item).getUrlLink());
                startActivity(intent);
                break;
            case 4: {
                TaskNewsBean taskNewsBean = (TaskNewsBean) item;
                // The task counts as the type-"1" kind only when getTaskType() is exactly "1";
                // null or any other value passes false.
                TaskDetailLauncher.launchTaskDetail(view.getContext(), taskNewsBean.getTaskId(),
                        null, String.valueOf(taskNewsBean.getMsgId()),
                        "1".equals(taskNewsBean.getTaskType()),
                        null);
                break;
            }
            case 5: {
            ProprietaryOrderNewBean proprietaryOrderNewBean = (ProprietaryOrderNewBean) item;
                // Gives the same result as "1".equals(...): true only for "1", false for null, ""
                // or any other value.
                boolean selfOperation = TextUtils.isEmpty(proprietaryOrderNewBean.getUserOrderType())
                        ? false : "1".equals(proprietaryOrderNewBean.getUserOrderType());
                OrderDetailLink proprietaryOrderDetailLink = new OrderDetailLink.Builder()
                        .setOrderNumber(proprietaryOrderNewBean.getProprietaryOrderId())
                        .setBroadcastId("" + proprietaryOrderNewBean.getMsgId())
                        .setSelfOperating(selfOperation)
                        .build();
                Intent proprietaryOrderIntent = new Intent(getContext(),LinkBroadcastDetailActivity.class);
                proprietaryOrderIntent.putExtra("url",proprietaryOrderDetailLink.buildUrl());
                proprietaryOrderIntent.putExtra("title", getContext().getString(R.string.order_detail));
                startActivityForResult(proprietaryOrderIntent, 10010);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onItemLongClick(View view, int type, Object item, long id, int position) {
        // The id from the adapter identifies the message on the server, and position identifies
        // the row to drop on success.
        showDeleteDialog(position, id);
    }

    /**
     * position is captured when the dialog opens and is used unchanged once the delete succeeds.
     */
    private void showDeleteDialog(final int position, final long id) {
        MessageDialog dialog = new MessageDialog(getContext());
        dialog.setMessage(getString(R.string.delete_broadcast_tip));
        dialog.setCancelButton(0, getString(R.string.cancel), null);
        dialog.setConfirmButton(0, getString(R.string.comfirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                // The presenter takes a list, and this dialog always sends exactly one id.
                ArrayList<Long> ids = new ArrayList<>();
                ids.add(id);
                presenter.deleteBroadcasts(ids, new MessagePresenter.DeleteCallback() {
                    @Override
                    public void onDeleted() {
                        hindLoading();
                        // The row is removed from the screen only after the server confirms the
                        // delete; on failure the list is left untouched.
                        removeItem(position);
                    }

                    @Override
                    public void onDeleteFailed(int code, String message) {
                        hindLoading();
                        // A server message is shown as it is; with none, the error code is mapped
                        // to a string resource.
                        if (!TextUtils.isEmpty(message)) {
                            AppUtils.showToast(message, false);
                        } else {
                            AppUtils.showToast(ErrorMessages.getErrorMessageRes(code), false);
                        }
                    }
                });
            }
        });
        dialog.show();
    }

    private void removeItem(int position) {
        // Only displayItems loses the entry; messageModels keeps the raw model.
        displayItems.remove(position);
        messageAdapter.notifyItemRemoved(position);
        // Rows after the removed one move up by one, so they are rebound to refresh the positions
        // they report on click; removing the last row leaves none to rebind.
        if(position != displayItems.size()) {
            messageAdapter.notifyItemRangeChanged(position,messageAdapter.getItemCount());
        }
        // When removal brings the list end on screen, the next older page is requested so the list
        // can fill again.
        if(isLastItemVisible()) {
            onLoadMore(null);
        }
    }

    /**
     * With an empty list both positions are -1, so this returns true; onLoadMore then returns
     * early because displayItems is empty.
     */
    private boolean isLastItemVisible() {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mTaskRecyclerView.getLayoutManager();
        int lastItemPosition = linearLayoutManager.getItemCount()-1;
        int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
        return lastVisibleItem == lastItemPosition;
    }

    /**
     * The elapsed request time goes to AppUtils.getRemainingWaitMillis, and the spinner is stopped
     * after the delay it returns. Example: start at 10,000 ms and end at 10,300 ms give a
     * waitMillis of 300.
     */
    private void endRefresh(final String toastContent) {
        if(requestStartTime != 0) {
            requestEndTime = System.currentTimeMillis();
            long waitMillis = requestEndTime - requestStartTime;
            long remainingMillis = AppUtils.getRemainingWaitMillis(waitMillis);
            endRefreshWithMessage(remainingMillis,toastContent);
        }
    }

    private void endRefreshWithMessage(final long delayMillis,final String message) {
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Empty text shows no toast, so onLoaded's endRefresh("") only stops the spinner.
                showToast(message);
                mTaskSwipeRefreshLayout.endRefreshing();
            }
        }, delayMillis);
    }

    private void showToast(final String message) {
        if (!TextUtils.isEmpty(message)) {
            AppUtils.showToast(message, false);
        }
    }

    @Override
    public void onLoaded(List<BroadcastMessageModel> newsList) {
        // The spinner stops even when the result is empty, but an empty or null result then
        // returns and leaves the current list on screen.
        endRefresh("");
        if(newsList == null || newsList.isEmpty()) {
            return;
        }
        synchronized (BroadcastFragment.class) {
            messageModels.clear();
            displayItems.clear();
            // A new first page means the last appended page is no longer tracked, so the repeat
            // check starts fresh.
            lastIdsKey = null;
            messageModels.addAll(0, newsList);
            addConvertedModels(newsList,displayItems,true);
            // The placeholder goes to the head of messageModels only; displayItems gets no
            // matching entry.
            BroadcastMessageModel emptyFakeModel = new BroadcastMessageModel();
            messageModels.add(0, emptyFakeModel);
            messageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Models that convert to null are skipped. With reverseOrder true the items go in at 0, 1, 2,
     * …, so they land before any existing entries in their original order: converting [A, B] into
     * [X] gives [A, B, X]; with false it gives [X, A, B].
     */
    private void addConvertedModels(List<BroadcastMessageModel> newModels,List<Object> convertedNewModels,boolean reverseOrder) {
        if(newModels == null || convertedNewModels == null) {
            return;
        }

        int offset = 0;
        for(int i=0;i<newModels.size();i++) {
            Object item = convertModel(newModels.get(i));
            if(item != null) {
                if(reverseOrder) {
                    convertedNewModels.add(offset,item);
                    ++offset;
                } else {
                    convertedNewModels.add(item);
                }
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
       Log.i(TAG,"requestCode:"+requestCode+"resultCode:"+resultCode);
       // Only the two order detail launches use 10010, so other results are ignored.
       if(resultCode == Activity.RESULT_OK && requestCode == 10010) {
            onRefresh(mTaskSwipeRefreshLayout);
       }
    }

    /**
     * MD5 of the id string of the last appended page; a page with the same ids is not appended
     * twice.
     */
    private String lastIdsKey;
    @Override
    public void onLoadFailed(int code, String message) {
        // The spinner stops at once here, without the delay endRefresh applies.
        mTaskSwipeRefreshLayout.endRefreshing();
        // Code 1 ends the refresh with no toast; every other code shows the message.
        if(code != 1) {
            AppUtils.showToast(message,false);
        }
    }

    @Override
    public void onLoadMoreLoaded(List<BroadcastMessageModel> newModels) {
        mTaskSwipeRefreshLayout.endLoadingMore();
        if(newModels == null || newModels.isEmpty()) {
            return;
        }

        // The key joins the ids with no separator: ids 41, 40, 39 give "414039", which is then
        // hashed.
        String idsKey = Md5Util.md5(buildIdsKey(newModels));
        if(!TextUtils.equals(idsKey,lastIdsKey) && !messageModels.containsAll(newModels)) {
            messageModels.addAll(newModels);
            // The range is measured on displayItems after conversion, so unconvertible models are
            // not counted: with 20 rows and 3 converted items the insert is (20, 3).
            int insertStart = displayItems.size();
            addConvertedModels(newModels,displayItems,false);
            lastIdsKey = idsKey;
            messageAdapter.notifyItemRangeInserted(insertStart,displayItems.size() - insertStart);
        }
    }

    private String buildIdsKey(List<BroadcastMessageModel> models) {
        StringBuilder stringBuilder = null;
        if(models != null && !models.isEmpty()) {
            stringBuilder = new StringBuilder();
            for(BroadcastMessageModel model : models) {
                stringBuilder.append(model.getId());
            }
        }
        // Returns null for a null or empty list; onLoadMoreLoaded never gets here with such a
        // list.
        return stringBuilder == null ? null : stringBuilder.toString();
    }

    @Override
    public void onLoadMoreFailed(int code, String message) {
        mTaskSwipeRefreshLayout.endLoadingMore();
        if (code != 1) {
            AppUtils.showToast(message, false);
        }
    }




    @Override
    public void onBannersLoaded(BannerListBean bannerListBean) {
    }

    @Override
    public void onBannersFailed(int code, String message) {

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Marks the request start so endRefresh can work out how long the request took.
        requestStartTime = System.currentTimeMillis();
        long lastEdgeId = 0;
        // An empty list, or a first item of none of the five bean types, sends 0 as the edge id.
        if (displayItems.size() == 0) {
            lastEdgeId = 0;
        } else {

            Object firstModel = displayItems.getFirst();
            if (firstModel instanceof DocNewsBean) {
                lastEdgeId = ((DocNewsBean) firstModel).getMsgId();
            } else if (firstModel instanceof OrderNewsBean) {
                lastEdgeId = ((OrderNewsBean) firstModel).getMsgId();
            } else if (firstModel instanceof LinkNewsBean) {
                lastEdgeId = ((LinkNewsBean) firstModel).getMsgId();
            } else if (firstModel instanceof TaskNewsBean ) {
                lastEdgeId = ((TaskNewsBean) firstModel).getMsgId();
            } else if (firstModel instanceof ProprietaryOrderNewBean) {
                lastEdgeId = ((ProprietaryOrderNewBean) firstModel).getMsgId();
            }
        }
        // The edge id is the msgId of the newest item shown, because loaded pages sit at the head
        // of displayItems.
        presenter.loadLatestFiltered(lastEdgeId,"128");
    }

    /**
     * The refreshLayout argument is never read, so removeItem can pass null; every path returns
     * false.
     */
    @Override
    public boolean onLoadMore(RefreshLayout refreshLayout) {

        long lastEdgeId = 0;
        // Nothing to page from while the list is empty.
        if (displayItems.isEmpty()) return false;
        Object lastModel = displayItems.getLast();
        if (lastModel instanceof DocNewsBean) {
            lastEdgeId = ((DocNewsBean) lastModel).getMsgId();
        } else if (lastModel instanceof OrderNewsBean) {
            lastEdgeId = ((OrderNewsBean) lastModel).getMsgId();
        } else if (lastModel instanceof LinkNewsBean) {
            lastEdgeId = ((LinkNewsBean) lastModel).getMsgId();
        } else if (lastModel instanceof TaskNewsBean) {
            lastEdgeId = ((TaskNewsBean) lastModel).getMsgId();
        } else if (lastModel instanceof ProprietaryOrderNewBean) {
            lastEdgeId = ((ProprietaryOrderNewBean) lastModel).getMsgId();
        }
        // Pages older than the bottom item's msgId, with the same "128" filter as onRefresh.
        presenter.loadOlderFiltered(lastEdgeId,"128");
        return false;
    }

    /**
     * Returns null for a null model, a blank type or an unknown type, and addConvertedModels drops
     * those. Each known type is parsed from the JSON content into its bean and stamped with time,
     * read time and message id.
     */
    private Object convertModel(BroadcastMessageModel rawModel) {
        if (rawModel == null || TextUtils.isEmpty(rawModel.getType())) {
            return null;
        }
        Object msgModel = null;
        if ("doc".equals(rawModel.getType())) {
            try {
                // Gson gives null for null or empty content, so the first setter throws
                // NullPointerException and the catch builds the fallback bean.
                msgModel = gson.fromJson(rawModel.getContent(), DocNewsBean.class);
                ((DocNewsBean) msgModel).setMsgTime(rawModel.getNews_time() * 1000L);
                ((DocNewsBean) msgModel).setReadTime(rawModel.getRead_time());
                ((DocNewsBean) msgModel).setMsgId(rawModel.getId());
            } catch (JsonSyntaxException | NullPointerException e) {
                e.printStackTrace();
                // Even on a parse failure the row shows an error title with the id and keeps its
                // msgId, so it can still serve as a paging edge and be deleted.
                msgModel = new DocNewsBean();
                ((DocNewsBean) msgModel).setTitle(getString(R.string.broadcast_parse_error) + rawModel.getId());
                ((DocNewsBean) msgModel).setMsgId(rawModel.getId());
            }
        } else if ("order".equals(rawModel.getType())) {
            try {
                msgModel = gson.fromJson(rawModel.getContent(), OrderNewsBean.class);
                ((OrderNewsBean) msgModel).setMsgTime(rawModel.getNews_time() * 1000L);
                ((OrderNewsBean) msgModel).setReadTime(rawModel.getRead_time());
                ((OrderNewsBean) msgModel).setMsgId(rawModel.getId());
            } catch (JsonSyntaxException | NullPointerException e) {
                e.printStackTrace();
                msgModel = new OrderNewsBean();
                ((OrderNewsBean) msgModel).setTitle(getString(R.string.broadcast_parse_error) + rawModel.getId());
                ((OrderNewsBean) msgModel).setMsgId(rawModel.getId());
            }

        } else if ("link".equals(rawModel.getType())) {
            try {
                msgModel = gson.fromJson(rawModel.getContent(), LinkNewsBean.class);
                ((LinkNewsBean) msgModel).setMsgTime(rawModel.getNews_time() * 1000L);
                ((LinkNewsBean) msgModel).setReadTime(rawModel.getRead_time());
                ((LinkNewsBean) msgModel).setMsgId(rawModel.getId());
            } catch (JsonSyntaxException | NullPointerException e) {
                e.printStackTrace();
                msgModel = new LinkNewsBean();
                ((LinkNewsBean) msgModel).setTitle(getString(R.string.broadcast_parse_error) + rawModel.getId());
                ((LinkNewsBean) msgModel).setMsgId(rawModel.getId());
            }
        } else if ("task".equals(rawModel.getType())) {
            try {
                msgModel = gson.fromJson(rawModel.getContent(), TaskNewsBean.class);
                ((TaskNewsBean) msgModel).setMsgTime(rawModel.getNews_time() * 1000L);
                ((TaskNewsBean) msgModel).setReadTime(rawModel.getRead_time());
                ((TaskNewsBean) msgModel).setMsgId(rawModel.getId());

            } catch (JsonSyntaxException | NullPointerException e) {
                e.printStackTrace();
                msgModel = new TaskNewsBean();
                ((TaskNewsBean) msgModel).setTitle(getString(R.string.broadcast_parse_error) + rawModel.getId());
                ((TaskNewsBean) msgModel).setMsgId(rawModel.getId());
            }
        } else if ("proprietaryOrder".equals(rawModel.getType())) {
            try {
                msgModel = gson.fromJson(rawModel.getContent(), ProprietaryOrderNewBean.class);
                ((ProprietaryOrderNewBean) msgModel).setMsgTime(rawModel.getNews_time() * 1000L);
                ((ProprietaryOrderNewBean) msgModel).setReadTime(rawModel.getRead_time());
                ((ProprietaryOrderNewBean) msgModel).setMsgId(rawModel.getId());
            } catch (JsonSyntaxException | NullPointerException e) {
                e.printStackTrace();
                msgModel = new ProprietaryOrderNewBean();
                ((ProprietaryOrderNewBean) msgModel).setTitle(getString(R.string.broadcast_parse_error) + rawModel.getId());
                ((ProprietaryOrderNewBean) msgModel).setMsgId(rawModel.getId());
            }

        } else if ("predemand_msg".equals(rawModel.getType())) {
            // "predemand_msg" content is parsed into DocNewsBean, the same bean "doc" uses.
            try {
                msgModel = gson.fromJson(rawModel.getContent(), DocNewsBean.class);
                ((DocNewsBean) msgModel).setMsgTime(rawModel.getNews_time() * 1000L);
                ((DocNewsBean) msgModel).setReadTime(rawModel.getRead_time());
                ((DocNewsBean) msgModel).setMsgId(rawModel.getId());
            } catch (JsonSyntaxException | NullPointerException e) {
                e.printStackTrace();
                msgModel = new DocNewsBean();
                ((DocNewsBean) msgModel).setTitle(getString(R.string.broadcast_parse_error) + rawModel.getId());
                ((DocNewsBean) msgModel).setMsgId(rawModel.getId());
            }
        }
        return msgModel;
    }

}
