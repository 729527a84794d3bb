/*
 * Shows a pull-to-refresh list of pushed messages with a banner header on top, and opens the
 * matching detail screen when a message of each kind is tapped. Refresh and load-more ask the
 * presenter for messages newer or older than a boundary id, and the presenter answers through the
 * callbacks in this class. parseMessage turns each raw model into a typed bean according to its
 * type string, and appendMessages places those beans into displayList, which is the list the
 * adapter draws. displayList keeps one shared header bean at index 0, and messageList holds the
 * raw models of the current session. A reload is flagged by an order-detail result, by the
 * fragment being shown again after more than ten minutes, or by event type 4, and the reload runs
 * at the next onStart.
 */
package com.jalmetro.harvest.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmetro.common.base.Md5Util;
import com.jalmetro.common.common.eventbus.Event;
import com.jalmetro.common.common.eventbus.EventSubscriber;
import com.jalmetro.common.common.track.StatisticsTool;
import com.jalmetro.common.common.utils.DeviceUtils;
import com.jalmetro.common.common.utils.ListUtils;
import com.jalmetro.common.common.utils.Preferences;
import com.jalmetro.common.common.utils.StatusBarUtils;
import com.jalmetro.harvest.LinkBroadcastDetailActivity;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.adapter.BroadcastMessageAdapter;
import com.jalmetro.harvest.base.BaseFragment;
import com.jalmetro.harvest.bean.BannerListBean;
import com.jalmetro.harvest.bean.BroadcastHeaderBean;
import com.jalmetro.harvest.bean.BroadcastMessageModel;
import com.jalmetro.harvest.bean.DocNewsBean;
import com.jalmetro.harvest.bean.LinkNewsBean;
import com.jalmetro.harvest.bean.OrderNewsBean;
import com.jalmetro.harvest.bean.ProprietaryOrderNewBean;
import com.jalmetro.harvest.bean.ShufflingImageBean;
import com.jalmetro.harvest.bean.TaskNewsBean;
import com.jalmetro.harvest.broadcast.data.bean.HeroLinkBean;
import com.jalmetro.harvest.broadcast.data.bean.SubscribeOrderNewsBean;
import com.jalmetro.harvest.broadcast.data.bean.SystemNewsBean;
import com.jalmetro.harvest.broadcast.data.bean.UniversityNewsBean;
import com.jalmetro.harvest.broadcast.text.view.TextBroadcastDetailActivity;
import com.jalmetro.harvest.menu.HeaderFadeScrollListener;
import com.jalmetro.harvest.urls.ApiUrls;
import com.jalmetro.harvest.subscribemessage.SubscribeMessageActivity;
import com.jalmetro.harvest.systemmessage.SystemMessageActivity;
import com.jalmetro.harvest.university.H5EditorActivity;
import com.jalmetro.harvest.util.AppUtils;
import com.jalmetro.harvest.util.IdlingManager;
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
 * description：推送消息界面
 */
@EventSubscriber
public class BroadcastFragment extends BaseFragment implements BroadcastMessageAdapter.OnItemClickListener, BroadcastMessageAdapter
        .OnItemLongClickListener, MessagePresenter.BroadcastCallback, MessagePresenter.BannerCallback,RefreshLayout.RefreshDelegate {
    
    private static final String TAG = BroadcastFragment.class.getSimpleName();
    
    @BindView(R.id.task_swipeRefreshLayout)
    RefreshLayout mTaskSwipeRefreshLayout;
    
    @BindView(R.id.taskRecyclerView)
    RecyclerView mTaskRecyclerView;
    
    @BindView(R.id.main_page_front_title)
    ImageView mMainPageFrontTitle;
    
    @BindView(R.id.main_page_title_trans_view)
    View mMainPageTitleTransView;
    
    @BindView(R.id.main_page_separate_line)
    View mMainPageTitleSeparateView;
    
    /**
     * Presenter that fetches messages and banners and deletes messages; it was built with this
     * fragment as both its message callback and its banner callback, so every load result comes
     * back through the on...Loaded and on...Failed methods below.
     */
    private MessagePresenter repository;
    private BroadcastMessageAdapter adapter;
    /**
     * Raw models from the current session. After a full load it also holds one blank model at
     * index 0, which stands in line with the header bean in displayList; load-more pages are
     * appended to the end.
     */
    private LinkedList<BroadcastMessageModel> messageList;
    /**
     * The list the adapter draws, mixing the BroadcastHeaderBean at index 0 with parsed message
     * beans of several unrelated classes. That is why it is typed as Object and why code reading
     * it checks each class with instanceof.
     */
    private LinkedList<Object> displayList;
    private Gson gson;
    /**
     * Set by an order-detail result, by a long hidden period or by event type 4, and only consumed
     * in onStart, which refreshes and then clears it.
     */
    private boolean needReload;
    private Preferences spUtils;
    /**
     * Wall-clock time when the latest refresh began. It stays 0 until onRefresh first runs, and
     * endRefresh uses that 0 to tell that no refresh has started yet.
     */
    private long loadStartTime;
    private long loadEndTime;
    /**
     * Bound to the main looper so the delayed end-of-refresh runnable touches views on the UI
     * thread; onDestroy clears its queue.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Created once by updateHeader and reused afterwards, so the same instance is put back at
     * index 0 after each full load and picks up new banner lists in place.
     */
    private BroadcastHeaderBean headerBean;
    private String activityUrl;
    /**
     * MD5 of the ids in the last accepted load-more page, used to drop a page that comes back
     * twice. It is reset on a full load and on a flagged reload so that an older key cannot reject
     * a fresh page.
     */
    private String lastIdsKey;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the layout given by getContentView; the null check lets the bind
        // step be skipped if no view was produced.
        View content = super.onCreateView(inflater, container, savedInstanceState);
        if (content != null) {
            ButterKnife.bind(this, content);
        }
        // Starts with light status-bar icons; onHiddenChanged changes them later as the fragment
        // is hidden or shown.
        StatusBarUtils.setDarkStatusBarIcon(getActivity(), false);
        return content;
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key string is spelled the same way in onActivityCreated; both places must change
        // together, or the value will not be restored.
        outState.putString("avtivityUrl", activityUrl);
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (null != savedInstanceState) {
            activityUrl = savedInstanceState.getString("avtivityUrl");
        }
    }
    
    @Override
    public void onStart() {
        // Runs the flagged reload before the base onStart. lastIdsKey is cleared so the first
        // load-more page after the reload is not dropped as a repeat of an older page.
        if (needReload) {
            onRefresh(mTaskSwipeRefreshLayout);
            needReload = false;
            lastIdsKey = null;
        }
        super.onStart();
    }
    
    @Override
    protected int getContentView() {
        return R.layout.main_task_layout;
    }
    
    @Override
    protected void initView() {
        // Both lists are created here and passed straight to the adapter, so the adapter reads
        // these same instances; any later change must be followed by an adapter notify call.
        messageList = new LinkedList<>();
        displayList = new LinkedList<>();
        spUtils = Preferences.createDefault(getContext());
        repository = new MessagePresenterImpl(getContext(), this, this);
        adapter = new BroadcastMessageAdapter(displayList, getContext());
        gson = new Gson();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mTaskRecyclerView.setLayoutManager(linearLayoutManager);
        mTaskRecyclerView.setAdapter(adapter);
        // The header fade runs across this scroll range, from 175 dp to 310 dp, which is converted
        // to pixels for the current screen density.
        float start = DeviceUtils.dpToPx(175);
        float end = DeviceUtils.dpToPx(310);
        setupTitleBar();
        mTaskRecyclerView.addOnScrollListener(new HeaderFadeScrollListener(getActivity(), start, end, mMainPageFrontTitle,
                mMainPageTitleTransView, mMainPageTitleSeparateView));
        mTaskSwipeRefreshLayout.setRefreshViewHolder(new RefreshViewHolder(getActivity(), true));
        mTaskSwipeRefreshLayout.setDelegate(this);
        // Starts the first load as soon as the view is set up, with the delegate already attached
        // so the layout can report back to this fragment.
        mTaskSwipeRefreshLayout.beginRefreshing();
        adapter.setOnItemClickListener(this);
        adapter.setOnItemLongClickListener(this);
        // Passing nulls puts an empty header at index 0 before any data arrives, so the header row
        // exists from the start.
        updateHeader(null, null);
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending end-of-refresh runnable so that it cannot reach destroyed views after
        // the fragment is gone.
        mainHandler.removeCallbacksAndMessages(null);
    }
    
    @Override
    public void onLoaded(final List<BroadcastMessageModel> dataList) {
        // Every load path marks itself busy before calling the presenter and idle in each of its
        // callbacks; the two calls must stay paired.
        IdlingManager.markIdle();
        // Passes an empty message, so the delayed runnable only ends the spinner and shows no
        // toast.
        endRefresh("");
        // An empty or null result returns without clearing, so the rows already shown stay. The
        // refresh spinner still ends through endRefresh above.
        if (dataList == null || dataList.isEmpty()) {
            return;
        }
        // The full list is rebuilt in four steps: clear both lists, add the models, add the parsed
        // beans in server order from index 0, then put the blank model and the header back at
        // index 0. For example, 3 valid models give a displayList of header plus 3 beans, 4 rows
        // in all.
        synchronized (BroadcastFragment.class) {
            messageList.clear();
            displayList.clear();
            lastIdsKey = null;
            messageList.addAll(0, dataList);
            appendMessages(dataList, displayList, true);
            messageList.add(0, new BroadcastMessageModel());
            displayList.add(0, headerBean);
            adapter.notifyDataSetChanged();
        }
    }
    
    @Override
    public void onLoadFailed(int code, String msg) {
        IdlingManager.markIdle();
        endRefresh("");
        AppUtils.showToast(msg,false);
    }
    
    @Override
    public void onLoadMoreLoaded(final List<BroadcastMessageModel> dataList) {
        IdlingManager.markIdle();
        mTaskSwipeRefreshLayout.endLoadingMore();
        hindLoading();
        // An empty page means there is nothing older to fetch; the user gets a no-more toast and
        // the lists stay as they are.
        if (dataList == null || dataList.isEmpty()) {
            AppUtils.showToast(R.string.noMore,false);
            return;
        }
        // A page is skipped if its id key equals the key of the last accepted page, or if
        // messageList already holds all of its models. For example, a page with ids 101 and 102
        // gives the key md5("101102"), and the same page delivered again is ignored.
        String nowIdKey = Md5Util.md5(idsKeyOf(dataList));
        if (TextUtils.equals(nowIdKey, lastIdsKey) || messageList.containsAll(dataList)) {
            return;
        }
        messageList.addAll(dataList);
        // Records where the new rows begin, before appending, so the insert notification can name
        // the right range. For example, with 21 rows and 10 models that all parse, rows 21 to 30
        // are reported as inserted.
        int insertStart = displayList.size();
        appendMessages(dataList, displayList, false);
        lastIdsKey = nowIdKey;
        // notifyItemRangeInserted is called after appendMessages has grown displayList, and covers
        // only the rows it actually appended.
        adapter.notifyItemRangeInserted(insertStart, displayList.size() - insertStart);
    }
    
    /**
     * Joins the message ids in list order, with nothing between them. It returns null for a null
     * or empty list, and onLoadMoreLoaded only calls it with a list that has items.
     */
    private String idsKeyOf(List<BroadcastMessageModel> models) {
        if (models == null || models.isEmpty()) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for (BroadcastMessageModel message : models) {
            builder.append(message.getId());
        }
        return builder.toString();
    }
    
    @Override
    public void onLoadMoreFailed(int code, String msg) {
        IdlingManager.markIdle();
        mTaskSwipeRefreshLayout.endLoadingMore();
        hindLoading();
        // Code 1 ends loading quietly, with no toast; any other code shows the presenter's
        // message.
        if (code == 1) {
            return;
        }
        AppUtils.showToast(msg,false);
    }
    
    @Override
    public void onItemClick(View view, int viewType, Object item, int position) {
        // The view type comes from the adapter, and each case casts item to the bean class that
        // parseMessage builds for that kind. Cases 7, 8 and 9 do not read item at all; they open
        // fixed screens and log a statistics event.
        switch (viewType) {
            case 2:
                DocNewsBean docNewsBean = (DocNewsBean) item;
                Intent intent = new Intent(getActivity(), TextBroadcastDetailActivity.class);
                intent.putExtra("mArticleId", docNewsBean.getArticleid());
                intent.putExtra("mBroadcastId", docNewsBean.getMsgId());
                startActivity(intent);
                Log.d(TAG, "onMessageItemClick: DOC_VIEW>>>>" + docNewsBean.getArticleid());
                break;
            case 4:
                TaskNewsBean taskNewsBean = (TaskNewsBean) item;
                // The flag passed to the task launcher is true only when the task type string is
                // exactly "1".
                TaskDetailLauncher.launchTaskDetail(view.getContext(), taskNewsBean.getTaskId(), taskNewsBean.getMsgId(),
                        null, "1".equals(taskNewsBean.getTaskType()), null);
                break;
            case 1:
                //工单消息点击事件
                OrderNewsBean orderNewsBean = (OrderNewsBean) item;
                // The order detail page is opened as a URL built from the order number and this
                // message's id, with self-operating set to false. It is started for result 10010,
                // so that a successful return flags a reload in onActivityResult.
                OrderDetailLink link = new OrderDetailLink.Builder().setOrderNumber(orderNewsBean.getOrderid())
                        .setBroadcastId("" + orderNewsBean.getMsgId()).setSelfOperating(false).build();
                Intent orderIntent = new Intent(getContext(), LinkBroadcastDetailActivity.class);
                orderIntent.putExtra("url", link.buildUrl());
                orderIntent.putExtra("title", getContext().getString(R.string.order_detail));
                startActivityForResult(orderIntent,10010);
                break;
            case 3:
                LinkNewsBean linkNewsBean = (LinkNewsBean) item;
                Intent linkIntent = new Intent(view.getContext(), LinkBroadcastDetailActivity.class);
                linkIntent.putExtra("url", linkNewsBean.getUrlLink());
                startActivity(linkIntent);
                break;
            case 16:
                HeroLinkBean heroLinkBean = (HeroLinkBean) item;
                Intent heroLinkIntent = new Intent(view.getContext(), LinkBroadcastDetailActivity.class);
                heroLinkIntent.putExtra("url", heroLinkBean.getUrlLink());
                startActivity(heroLinkIntent);
                break;

            case 7:
                StatisticsTool.getInstance(getContext()).addEventPoint(getContext().getString(R.string.bdstatistics_university_msg_click));
                Intent universityIntent = new Intent(view.getContext(), H5EditorActivity.class);
                universityIntent.putExtra("url", ApiUrls.messagesUrl());
                universityIntent.putExtra("showSelfTitle", true);
                startActivity(universityIntent);
                break;
            case 8:
                gotoActivity(SystemMessageActivity.class);
                StatisticsTool.getInstance(getContext()).addEventPoint(getContext().getString(R.string.bdstatistics_system_msg_click));
                break;
            case 9:
                gotoActivity(SubscribeMessageActivity.class);
                StatisticsTool.getInstance(getContext()).addEventPoint(getContext().getString(R.string.bdstatistics_subscribe_order_msg_click));
                break;
            default:
                break;
        }
    }
    
    @Override
    public void onItemLongClick(View view, int viewType, Object item, long messageId, int position) {
        // Any row can start a delete. The adapter position and the message id are kept by the
        // dialog's listener and used after the server confirms the delete.
        showDeleteDialog(position, messageId);
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i(TAG,"requestCode:"+requestCode+"resultCode:"+resultCode);
        // -1 is Activity.RESULT_OK, and 10010 is the request code used when an order detail was
        // opened; only that pair flags a reload.
        if (resultCode == -1 && requestCode == 10010) {
            needReload = true;
        }
    }
    
    
    @Override
    public void onHiddenChanged(boolean hidden) {
        // onRefresh saves the refresh start time under "refresh_time"; 0 is the default when
        // nothing has been saved yet.
        long lastRefreshTime = spUtils.getLong("refresh_time", 0L);
        // When the fragment becomes visible more than 10 * 60 * 1000 = 600000 ms after the last
        // refresh, a reload is flagged. The reload itself waits for onStart.
        if (!hidden && (AppUtils.getCurrentMillis() - lastRefreshTime) > (10 * 60 * 1000L)) {
            needReload = true;
        }
        if (hidden) {
            StatusBarUtils.setDarkStatusBarIcon(getActivity(), true);
        } else {
            StatusBarUtils.setDarkStatusBarIcon(getActivity(), false);
            // When the opaque front title is showing because the header has faded out, dark icons
            // stay readable against it, so this overrides the light setting just applied.
            if (mMainPageFrontTitle.getVisibility()== View.VISIBLE){
                StatusBarUtils.setDarkStatusBarIcon(getActivity(), true);
            }
        }
        super.onHiddenChanged(hidden);
    }
    
    @Override
    protected String getStatisticsName() {
        return getClass().getName();
    }
    
    /**
     * Parses each model and adds the non-null results. With atHead, the beans go in at 0, 1, 2 and
     * so on, which keeps server order ahead of anything already in the list; otherwise they are
     * appended. Models that parse to null, such as those of an unknown type, are skipped.
     */
    private void appendMessages(List<BroadcastMessageModel> dataList, LinkedList<Object> displayList, boolean
            atHead) {
        if (dataList == null || displayList == null) {
            return;
        }
        int idx = 0;
        for (int i = 0; i < dataList.size(); i++) {
            BroadcastMessageModel messageModel = dataList.get(i);
            Object msgBean = parseMessage(messageModel);
            if (msgBean != null) {
                if (atHead) {
                    displayList.add(idx, msgBean);
                    idx++;
                } else {
                    displayList.add(msgBean);
                }
            }
        }
    }
    
    private Object parseMessage(BroadcastMessageModel model) {
        // A null model or a missing type gives null, which appendMessages skips.
        if (model == null || TextUtils.isEmpty(model.getType())) {
            return null;
        }
        Object result = null;
        // Each branch below follows one pattern: Gson maps the content JSON to that type's bean,
        // and then the time, read time and id come from the model. Times are multiplied by 1000L,
        // so a news_time of 1500 seconds becomes 1500000 ms.
        if ("doc".equals(model.getType())) {
            //图文消息数据解析
            try {
                DocNewsBean docNewsBean = gson.fromJson(model.getContent(), DocNewsBean.class);
                result = docNewsBean;
                docNewsBean.setMsgTime(model.getNews_time() * 1000L);
                docNewsBean.setReadTime(model.getRead_time());
                docNewsBean.setMsgId(model.getId());
            } catch (JsonSyntaxException | NullPointerException e) {
                e.printStackTrace();
                DocNewsBean docNewsBean = new DocNewsBean();
                result = docNewsBean;
                docNewsBean.setTitle(getString(R.string.broadcast_parse_error) + model.getId());
                docNewsBean.setMsgId(model.getId());
            }
        } else if ("order".equals(model.getType())) {
            //工单消息数据解析
            try {
                OrderNewsBean orderNewsBean = gson.fromJson(model.getContent(), OrderNewsBean.class);
                result = orderNewsBean;
                orderNewsBean.setMsgTime(model.getNews_time() * 1000L);
                orderNewsBean.setReadTime(model.getRead_time());
                orderNewsBean.setMsgId(model.getId());
            } catch (JsonSyntaxException | NullPointerException e) {
                e.printStackTrace();
                OrderNewsBean orderNewsBean = new OrderNewsBean();
                result = orderNewsBean;
                orderNewsBean.setTitle(getString(R.string.broadcast_parse_error) + model.getId());
                orderNewsBean.setMsgId(model.getId());
            }
            
        } else if ("link".equals(model.getType())) {
            try {
                //链接消息数据解析
                LinkNewsBean linkNewsBean = gson.fromJson(model.getContent(), LinkNewsBean.class);
                result = linkNewsBean;
                linkNewsBean.setMsgTime(model.getNews_time() * 1000L);
                linkNewsBean.setReadTime(model.getRead_time());
                linkNewsBean.setMsgId(model.getId());
            } catch (JsonSyntaxException | NullPointerException e) {
                e.printStackTrace();
                LinkNewsBean linkNewsBean = new LinkNewsBean();
                result = linkNewsBean;
                linkNewsBean.setTitle(getString(R.string.broadcast_parse_error) + model.getId());
                linkNewsBean.setMsgId(model.getId());
            }
        } else if ("task".equals(model.getType())) {
            //任务消息数据解析
            try {
                TaskNewsBean taskNewsBean = gson.fromJson(model.getContent(), TaskNewsBean.class);
                result = taskNewsBean;
                taskNewsBean.setMsgTime(model.getNews_time() * 1000L);
                taskNewsBean.setReadTime(model.getRead_time());
                taskNewsBean.setMsgId(model.getId());
            } catch (JsonSyntaxException | NullPointerException e) {
                e.printStackTrace();
                TaskNewsBean taskNewsBean = new TaskNewsBean();
                result = taskNewsBean;
                taskNewsBean.setTitle(getString(R.string.broadcast_parse_error) + model.getId());
                taskNewsBean.setMsgId(model.getId());
            }
        } else if ("proprietaryOrder".equals(model.getType())) {
            //自营工单解析，返回
            try {
                ProprietaryOrderNewBean proprietaryOrderNewBean = gson.fromJson(model.getContent(),
                        ProprietaryOrderNewBean.class);
                result = proprietaryOrderNewBean;
                proprietaryOrderNewBean.setMsgTime(model.getNews_time() * 1000L);
                proprietaryOrderNewBean.setReadTime(model.getRead_time());
                proprietaryOrderNewBean.setMsgId(model.getId());
            } catch (JsonSyntaxException | NullPointerException e) {
                e.printStackTrace();
                ProprietaryOrderNewBean proprietaryOrderNewBean = new ProprietaryOrderNewBean();
                result = proprietaryOrderNewBean;
                proprietaryOrderNewBean.setTitle(getString(R.string.broadcast_parse_error) + model.getId());
                proprietaryOrderNewBean.setMsgId(model.getId());
                
            }
        } else if ("system".equals(model.getType())) {
            // 系统消息解析
            try {
                SystemNewsBean systemNewsBean = gson.fromJson(model.getContent(), SystemNewsBean.class);
                result = systemNewsBean;
                systemNewsBean.setMsgTime(model.getNews_time() * 1000L);
                systemNewsBean.setReadTime(model.getRead_time());
                systemNewsBean.setMsgId(model.getId());
            } catch (JsonSyntaxException | NullPointerException e) {
                e.printStackTrace();
                SystemNewsBean systemNewsBean = new SystemNewsBean();
                result = systemNewsBean;
                systemNewsBean.setTitle(getString(R.string.broadcast_parse_error) + model.getId());
                systemNewsBean.setMsgId(model.getId());
            }
            
        } else if ("university".equals(model.getType())) {
            // 大学消息解析
            try {
                UniversityNewsBean systemNewsBean = gson.fromJson(model.getContent(), UniversityNewsBean.class);
                result = systemNewsBean;
                systemNewsBean.setMsgTime(model.getNews_time() * 1000L);
                systemNewsBean.setReadTime(model.getRead_time());
                systemNewsBean.setMsgId(model.getId());
            } catch (JsonSyntaxException | NullPointerException e) {
                e.printStackTrace();
                UniversityNewsBean systemNewsBean = new UniversityNewsBean();
                result = systemNewsBean;
                systemNewsBean.setTitle(getString(R.string.broadcast_parse_error) + model.getId());
                systemNewsBean.setMsgId(model.getId());
            }
        } else if ("predemand".equals(model.getType())) {
            // 预需求消息解析
            try {
                SubscribeOrderNewsBean subscribeOrderNewsBean = gson.fromJson(model.getContent(), SubscribeOrderNewsBean.class);
                result = subscribeOrderNewsBean;
                subscribeOrderNewsBean.setMsgTime(model.getNews_time() * 1000L);
                subscribeOrderNewsBean.setReadTime(model.getRead_time());
                subscribeOrderNewsBean.setMsgId(model.getId());
            } catch (JsonSyntaxException | NullPointerException e) {
                e.printStackTrace();
                SubscribeOrderNewsBean subscribeOrderNewsBean = new SubscribeOrderNewsBean();
                result = subscribeOrderNewsBean;
                subscribeOrderNewsBean.setTitle(getString(R.string.broadcast_parse_error) + model.getId());
                subscribeOrderNewsBean.setMsgId(model.getId());
            }
            
        } else if ("herolink".equals(model.getType())) {
            // 英雄链接
            try {
                HeroLinkBean heroLinkBean = gson.fromJson(model.getContent(), HeroLinkBean.class);
                result = heroLinkBean;
                heroLinkBean.setMsgTime(model.getNews_time() * 1000L);
                heroLinkBean.setReadTime(model.getRead_time());
                heroLinkBean.setMsgId(model.getId());
            } catch (JsonSyntaxException | NullPointerException e) {
                e.printStackTrace();
                HeroLinkBean heroLinkBean = new HeroLinkBean();
                result = heroLinkBean;
                heroLinkBean.setTitle(getString(R.string.broadcast_parse_error) + model.getId());
                heroLinkBean.setMsgId(model.getId());
            }
        }
        return result;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The start time is kept both for endRefresh's minimum-wait calculation and in preferences
        // for the ten-minute check in onHiddenChanged.
        loadStartTime = System.currentTimeMillis();
        long lastId;
        // The boundary id is the msgId of the first entry when that entry is a message bean, and 0
        // otherwise. After initView the header sits at index 0, so this path takes the header and
        // sends 0 unless that row has been deleted.
        if (displayList.size() == 0) {
            lastId = 0;
        } else {
            Object object = displayList.getFirst();
            if (object instanceof DocNewsBean) {
                lastId = ((DocNewsBean) object).getMsgId();
            } else if (object instanceof OrderNewsBean) {
                lastId = ((OrderNewsBean) object).getMsgId();
            } else if (object instanceof LinkNewsBean) {
                lastId = ((LinkNewsBean) object).getMsgId();
            } else if (object instanceof TaskNewsBean) {
                lastId = ((TaskNewsBean) object).getMsgId();
            } else if (object instanceof ProprietaryOrderNewBean) {
                lastId = ((ProprietaryOrderNewBean) object).getMsgId();
            } else if (object instanceof UniversityNewsBean) {
                lastId = ((UniversityNewsBean) object).getMsgId();
            } else if (object instanceof SystemNewsBean) {
                lastId = ((SystemNewsBean) object).getMsgId();
            } else if (object instanceof SubscribeOrderNewsBean) {
                lastId = ((SubscribeOrderNewsBean) object).getMsgId();
            } else if (object instanceof HeroLinkBean) {
                lastId = ((HeroLinkBean) object).getMsgId();
            } else {
                lastId = 0;
            }
        }
        IdlingManager.markBusy();
        spUtils.putLong("refresh_time", loadStartTime);
        // Messages and banners are requested together; they return through onLoaded and
        // onBannersLoaded separately and in either order.
        repository.loadLatest(lastId);
        repository.loadBanners();
    }

    @Override
    public boolean onLoadMore(RefreshLayout refreshLayout) {
        IdlingManager.markBusy();
        showLoading();
        // The boundary for older messages is the msgId of the last row. If the last row is the
        // header, lastId stays 0.
        Object object = displayList.getLast();
        long lastId = 0;
        if (object instanceof DocNewsBean) {
            lastId = ((DocNewsBean) object).getMsgId();
        } else if (object instanceof OrderNewsBean) {
            lastId = ((OrderNewsBean) object).getMsgId();
        } else if (object instanceof LinkNewsBean) {
            lastId = ((LinkNewsBean) object).getMsgId();
        } else if (object instanceof TaskNewsBean) {
            lastId = ((TaskNewsBean) object).getMsgId();
        } else if (object instanceof ProprietaryOrderNewBean) {
            lastId = ((ProprietaryOrderNewBean) object).getMsgId();
        } else if (object instanceof SystemNewsBean) {
            lastId = ((SystemNewsBean) object).getMsgId();
        } else if (object instanceof UniversityNewsBean) {
            lastId = ((UniversityNewsBean) object).getMsgId();
        } else if (object instanceof SubscribeOrderNewsBean) {
            lastId = ((SubscribeOrderNewsBean) object).getMsgId();
        } else if (object instanceof HeroLinkBean) {
            lastId = ((HeroLinkBean) object).getMsgId();
        }
        repository.loadOlder(lastId);
        // Returning true tells the refresh layout that a load-more has started; onLoadMoreLoaded
        // or onLoadMoreFailed ends it.
        return true;
    }
    
    private void endRefresh(String errMsg) {
        // If onRefresh has not recorded a start time yet, this returns without scheduling
        // anything, so the spinner is not ended here.
        if (loadStartTime == 0) {
            return;
        }
        loadEndTime = System.currentTimeMillis();
        // The elapsed load time goes to AppUtils, which returns how much longer to wait before the
        // spinner ends. For example, a start at 1000 and an end at 1300 pass 300 ms.
        long idle = loadEndTime - loadStartTime;
        long remaining = AppUtils.getRemainingWaitMillis(idle);
        showToastDelayed(remaining, errMsg);
    }
    
    private void showToastDelayed(long delay, final String msg) {
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs on the main looper after the delay. It shows the message if there is one
                // and always ends the refresh spinner.
                showToast(msg);
                mTaskSwipeRefreshLayout.endRefreshing();
            }
        }, delay);
    }
    
    private void showToast(String msg) {
        // A null or empty message shows no toast, which is what both refresh callbacks rely on
        // when they pass "".
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        AppUtils.showToast(msg,false);
    }
    
    private void showDeleteDialog(final int position, final long messageId) {
        MessageDialog dialog = new MessageDialog(getContext());
        dialog.setMessage(getString(R.string.delete_broadcast_tip));
        dialog.setCancelButton(0, getString(R.string.cancel), null);
        dialog.setConfirmButton(0, getString(R.string.comfirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                // The delete call takes a list of ids, but only the one long-pressed id is sent.
                // The row is removed only after the server confirms the delete.
                ArrayList<Long> ids = new ArrayList<>();
                ids.add(messageId);
                repository.deleteBroadcasts(ids, new MessagePresenter.DeleteCallback() {
                    @Override
                    public void onDeleted() {
                        hindLoading();
                        removeItemAt(position);
                    }
                    
                    @Override
                    public void onDeleteFailed(int code, String msg) {
                        hindLoading();
                        // Uses the server's message if there is one; otherwise the error code is
                        // mapped to a string resource.
                        if (!TextUtils.isEmpty(msg)) {
                            AppUtils.showToast(msg,false);
                        } else {
                            AppUtils.showToast(ErrorMessages.getErrorMessageRes(code),false);
                        }
                    }
                });
            }
        });
        dialog.show();
    }
    
    private void removeItemAt(final int position) {
        displayList.remove(position);
        adapter.notifyItemRemoved(position);
        // Rows after the removed one shift up, so they are rebound with their new positions. When
        // the removed row was the last one, no rows follow it and this step is skipped.
        if (position != displayList.size()) { // 如果移除的是最后一个，忽略
            adapter.notifyItemRangeChanged(position, adapter.getItemCount());
        }
        // If deleting brought the list end into view, older messages are fetched at once to fill
        // the space, since no scroll will trigger it. The refresh layout is not used there, so
        // null is passed.
        if (isLastItemVisible()) {
            onLoadMore(null);
        }
    }
    
    private boolean isLastItemVisible() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) mTaskRecyclerView.getLayoutManager();
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        int totalItemCount = layoutManager.getItemCount();
        // 判断是否滚动到底部
        return lastVisibleItem == (totalItemCount - 1);
    }

    @Override
    public void onBannersLoaded(BannerListBean bannerListBean) {
        if (bannerListBean == null) {
            return;
        }
        // Builds two lists side by side from each non-null entry: one with image and click URLs
        // for the carousel, and one with the image URLs alone. Null entries are skipped in both,
        // so the two lists stay the same length.
        List<BannerListBean.PicInfo> bannerList = bannerListBean.getData();
        ArrayList<ShufflingImageBean> shufflingImageBeans = new ArrayList<>();
        ArrayList<String> imagePhones = new ArrayList<>();
        for (int i = 0; i < ListUtils.size(bannerList); i++) {
            BannerListBean.PicInfo picInfo = ListUtils.get(bannerList, i);
            if (picInfo != null) {
                ShufflingImageBean shufflingImageBean = new ShufflingImageBean();
                shufflingImageBean.setUrl(picInfo.getPicUrl());
                shufflingImageBean.setClickUrl(picInfo.getJumpUrl());
                ListUtils.add(shufflingImageBeans, shufflingImageBean);
                ListUtils.add(imagePhones, picInfo.getPicUrl());
            }
        }
        updateHeader(shufflingImageBeans, imagePhones);
        adapter.notifyDataSetChanged();
    }
    
    @Override
    public void onBannersFailed(int code, String msg) {
        AppUtils.showToast(msg,false);
    }
    
    private void updateHeader(ArrayList<ShufflingImageBean> shufflingImageBeans, ArrayList<String> imagePhones) {
        // The header bean is created once and then changed in place, so the instance already at
        // index 0 shows the new banners after the notify call.
        if (headerBean == null) {
            headerBean = new BroadcastHeaderBean();
        }
        // A null argument keeps that list's previous value, which lets initView place an empty
        // header without clearing anything.
        if (shufflingImageBeans != null) {
            headerBean.setBannerList(shufflingImageBeans);
        }
        if (imagePhones != null) {
            headerBean.setPhoneList(imagePhones);
        }
        // The header is inserted only when index 0 does not already hold one, so repeated banner
        // loads never stack extra headers.
        BroadcastHeaderBean old = ListUtils.get(displayList, 0) instanceof BroadcastHeaderBean ?
                (BroadcastHeaderBean) ListUtils.get(displayList, 0) : null;
        if (old == null) {
            ListUtils.insert(displayList, 0, headerBean);
        }
        adapter.notifyDataSetChanged();
    }
    
    private void setupTitleBar() {
        // Resources.getColor(int, Theme) exists only from API 23, so older devices keep the view's
        // layout color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mMainPageTitleTransView.setBackgroundColor(getResources().getColor(R.color.white, null));
        }
        int statusBarHeight = DeviceUtils.getStatusBarHeight(getActivity());
        // Makes the spacer view exactly as tall as the status bar, so the title content sits just
        // below it.
        mMainPageTitleTransView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                statusBarHeight));
    }

    @Override
    public void onReceiveEvent(Event event) {
        super.onReceiveEvent(event);
        // Event types 65537 and 65555 only redraw row 0, the header row.
        if (event.getEventType() == 65537){
            adapter.notifyItemChanged(0);
        }

        if (event.getEventType() == 65555){
            adapter.notifyItemChanged(0);
        }
        // Event type 4 flags a full reload, which runs at the next onStart.
        if (event.getEventType() == 4){
            needReload = true;
        }
    }
}
