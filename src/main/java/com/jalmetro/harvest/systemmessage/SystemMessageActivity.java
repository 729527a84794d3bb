/*
 * Shows a pull-to-refresh list of system broadcast messages. It loads the newest page and older
 * pages through MessagePresenter and uses Gson to turn each raw BroadcastMessageModel into a typed
 * bean. Two lists run side by side: messageModels keeps the raw models for duplicate checks while
 * paging, and messages holds the parsed beans that the adapter draws. A refresh anchors on the
 * first bean's msgId and paging anchors on the last bean's msgId, with results arriving in
 * onLoaded and onLoadMoreLoaded. Taps open a detail screen chosen by item type, and long presses
 * delete an item after confirmation.
 */
package com.jalmetro.harvest.systemmessage;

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

@EventSubscriber
public class SystemMessageActivity extends BaseActivity implements BroadcastMessageAdapter.OnItemClickListener,
		BroadcastMessageAdapter.OnItemLongClickListener, MessagePresenter.BroadcastCallback,
		MessagePresenter.BannerCallback, RefreshLayout.RefreshDelegate {

	@BindView(R.id.taskRecyclerView)
	RecyclerView mTaskRecyclerView;
	@BindView(R.id.task_swipeRefreshLayout)
	RefreshLayout mTaskSwipeRefreshLayout;
	@BindView(R.id.titleLeftImage)
	ImageView mTitleLeftImage;
	@BindView(R.id.title_text)
	TextView mTitleText;
	/**
	 * Raw models from the presenter, used by onLoadMoreLoaded to reject pages already held.
	 */
	private LinkedList<BroadcastMessageModel> messageModels;
	/**
	 * Parsed beans; the adapter is built on this same list, so each change here must be followed
	 * by a matching adapter notify call.
	 */
	private LinkedList<Object> messages;
	private BroadcastMessageAdapter adapter;
	private Preferences helper;
	private MessagePresenter presenter;
	private Gson gson;
	/**
	 * MD5 of the concatenated ids of the last page appended, or null after a full reload.
	 */
	private String lastIdsKey;
	private static final String TAG = SystemMessageActivity.class.getSimpleName();
	/**
	 * Stays 0 until the first onRefresh, which makes endRefresh do nothing before then.
	 */
	private long refreshStartTime;
	private long refreshEndTime;
	/**
	 * Posts to the main looper so the delayed refresh ending can touch views; onDestroy clears it.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Set by an event while the screen may be in the background and used up on the next onStart.
	 */
	private boolean needRefresh;

	@Override
	protected void initView() {
		mTitleText.setText("系统消息");
		messageModels = new LinkedList<>();
		messages = new LinkedList<>();
		helper = Preferences.createDefault(getContext());
		presenter = new MessagePresenterImpl(getContext(), this, this);
		adapter = new BroadcastMessageAdapter(messages, getContext());
		gson = new Gson();
		LinearLayoutManager manager = new LinearLayoutManager(this);
		mTaskRecyclerView.setLayoutManager(manager);
		mTaskRecyclerView.setAdapter(adapter);
		mTaskSwipeRefreshLayout.setRefreshViewHolder(new RefreshViewHolder(this, true));
		mTaskSwipeRefreshLayout.setDelegate(this);
		// The delegate and listeners are set on the layout just before this refresh starts.
		mTaskSwipeRefreshLayout.beginRefreshing();
		adapter.setOnItemClickListener(this);
		adapter.setOnItemLongClickListener(this);

	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_system_message);
		// Binding needs the layout inflated first, because it looks up the views by id.
		ButterKnife.bind(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	protected void onStart() {
		// The flag is cleared after use, so each event causes at most one extra reload.
		if (needRefresh) {
			onRefresh(mTaskSwipeRefreshLayout);
			needRefresh = false;
		}
		super.onStart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Passing null removes every pending runnable, so a delayed endRefreshing can't run on a
		// destroyed screen.
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	public void onReceiveEvent(Event event) {
		super.onReceiveEvent(event);
		// Only event type 4 is acted on here; any other type is left to the base class.
		if (event.getEventType() == 4)
			needRefresh = true;
	}

	@OnClick(R.id.titleLeftImage)
	public void onClick() {
		finish();
	}

	@Override
	public void onItemClick(View view, int type, Object data, int position) {
		// The type codes come from the adapter; data is cast to the bean that matches each code,
		// so a wrong pairing would throw ClassCastException.
		switch (type) {
			case 1: // order
				OrderNewsBean orderNewsBean = (OrderNewsBean) data;
				OrderDetailLink helper = new OrderDetailLink.Builder().setOrderNumber(orderNewsBean.getOrderid())
						.setBroadcastId(orderNewsBean.getMsgId() + "").setSelfOperating(false).build();
				Intent intent = new Intent(getContext(), LinkBroadcastDetailActivity.class);
				intent.putExtra("url", helper.buildUrl());
				intent.putExtra("title", getContext().getString(R.string.order_detail));
				// Started for result with 10010, so onActivityResult reloads the list when the
				// detail screen returns RESULT_OK.
				startActivityForResult(intent, 10010);
				break;
			case 2: // doc
				DocNewsBean docNewsBean = (DocNewsBean) data;
				Intent i = new Intent(this, TextBroadcastDetailActivity.class);
				i.putExtra("mArticleId", docNewsBean.getArticleid());
				i.putExtra("mBroadcastId", docNewsBean.getMsgId());
				startActivity(i);
				Log.d(TAG, "onMessageItemClick: DOC_VIEW>>>>" + docNewsBean.getArticleid());
				break;
			case 3: // link
				Intent bd = new Intent(view.getContext(), LinkBroadcastDetailActivity.class);
				LinkNewsBean linkNewsBean = (LinkNewsBean) data;
				bd.putExtra("url", linkNewsBean.getUrlLink());
				startActivity(bd);
				break;
			case 4: // task
				TaskNewsBean taskNewsBean = (TaskNewsBean) data;
				// A task type of "1" passes true for the flag; any other value, or null, passes
				// false.
				TaskDetailLauncher.launchTaskDetail(view.getContext(), taskNewsBean.getTaskId(), null,
						String.valueOf(taskNewsBean.getMsgId()), "1".equals(taskNewsBean.getTaskType()), null);
				break;

			case 5: // proprietary order
				ProprietaryOrderNewBean proprietaryOrderNewBean = (ProprietaryOrderNewBean) data;

				// Only the exact value "1" counts as self-operating; null, empty or any other
				// value gives false.
				boolean isSelfOperating = !TextUtils.isEmpty(proprietaryOrderNewBean.getUserOrderType()) ? "1".equals(proprietaryOrderNewBean
						.getUserOrderType()) : false;

				OrderDetailLink linkHelper = new OrderDetailLink.Builder()
						.setOrderNumber(proprietaryOrderNewBean.getProprietaryOrderId())
						.setBroadcastId(proprietaryOrderNewBean.getMsgId() + "")
						.setSelfOperating(isSelfOperating)
						.build();
				Intent ti = new Intent(getContext(), LinkBroadcastDetailActivity.class);
				ti.putExtra("url", linkHelper.buildUrl());
				ti.putExtra("title", getContext().getString(R.string.order_detail));
				startActivityForResult(ti, 10010);
				break;
			default:
				break;
		}
	}


	@Override
	public void onItemLongClick(final View itemView, int type, Object data, final long id, final int position) {
		// The adapter position and message id are captured now and used later when the delete
		// succeeds.
		showDeleteConfirm(position, id);
	}

	private void showDeleteConfirm(final int position, final long id) {

		MessageDialog messageDialog = new MessageDialog(getContext());
		messageDialog.setMessage(getString(R.string.delete_broadcast_tip));
		messageDialog.setCancelButton(0, getString(R.string.cancel), null);

		messageDialog.setConfirmButton(0, getString(R.string.comfirm), new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showLoading();
				ArrayList<Long> msgIds = new ArrayList<>();
				msgIds.add(id);
				// The row is removed only after the presenter confirms the deletion, so a failed
				// delete leaves the list unchanged.
				presenter.deleteBroadcasts(msgIds, new MessagePresenter.DeleteCallback() {
					@Override
					public void onDeleted() {
						hindLoading();
						removeItem(position);
					}

					@Override
					public void onDeleteFailed(int code, String message) {
						hindLoading();
						// A message from the server is shown first; if none is given, a text
						// looked up from the error code is shown instead.
						if (!TextUtils.isEmpty(message)) {
							AppUtils.showToast(message, false);
							return;
						}
						AppUtils.showToast(ErrorMessages.getErrorMessageRes(code), false);
					}
				});
			}
		});

		messageDialog.show();
	}

	private void removeItem(int position) {
		// Only the parsed list shrinks; the matching raw model stays in messageModels.
		messages.remove(position);
		adapter.notifyItemRemoved(position);
		// Rows after the removed one shift up by one, so they are rebound to refresh their
		// positions; removing the last row needs no rebind.
		if (position != messages.size()) {
			adapter.notifyItemRangeChanged(position, adapter.getItemCount());//刷新被删除的地方
		}

		//判断删除的是否在最后是，如果最后是则加载更多
		if (isLastItemVisible()) {
			onLoadMore(null);
		}
	}

	private boolean isLastItemVisible() {
		LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mTaskRecyclerView.getLayoutManager();
		int lastItemPosition = linearLayoutManager.findLastVisibleItemPosition();
		// After removing the only row, the last visible position is -1 and the count minus one is
		// also -1, so this returns true; onLoadMore then returns early because the list is empty.
		return lastItemPosition == linearLayoutManager.getItemCount() - 1;
	}


	private void endRefresh(String message) {
		// Without a start time there is nothing to measure, and the refresh indicator is left as
		// it is.
		if (refreshStartTime == 0)
			return;

		refreshEndTime = System.currentTimeMillis();
		// The delay comes from AppUtils.getRemainingWaitMillis for the elapsed time. For example,
		// a start at 1000 ms and an end at 1300 ms passes 300.
		long remainingTime = AppUtils.getRemainingWaitMillis(refreshEndTime - refreshStartTime);
		finishRefreshDelayed(remainingTime, message);
	}

	private void finishRefreshDelayed(long remainingTime, final String message) {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// An empty message posts no toast, so a successful load only stops the indicator.
				showToast(message);
				mTaskSwipeRefreshLayout.endRefreshing();
			}
		}, remainingTime);
	}


	private void showToast(String message) {
		if (!TextUtils.isEmpty(message)) {
			AppUtils.showToast(message, false);
		}
	}

	@Override
	public void onLoaded(List<BroadcastMessageModel> dataList) {
		// The indicator is stopped before the empty check, so an empty result still ends the
		// refresh and keeps the current rows.
		endRefresh("");
		if (dataList == null || dataList.isEmpty())
			return;

		// This holds the class lock of BroadcastFragment while both lists are swapped.
		synchronized (BroadcastFragment.class) {
			messageModels.clear();
			messages.clear();
			// Resetting the key stops the first page after a reload from being taken for the page
			// appended before it.
			lastIdsKey = null;
			messageModels.addAll(0, dataList);
			// The list was just cleared, so inserting from the front gives the parsed beans in
			// server order, without models whose type is unknown.
			convertModels(dataList, messages, true);
			messageModels.add(0, new BroadcastMessageModel());
			adapter.notifyDataSetChanged();
		}
	}

	// When append is true the parsed messages are inserted at the start, keeping their order
	private void convertModels(List<BroadcastMessageModel> models, LinkedList<Object> messages, boolean append) {
		if (models == null || messages == null) return;
		int startPos = 0;
		for (int i = 0; i < models.size(); i++) {
			// A null result, for an unknown or empty type, is skipped and adds no row.
			Object obj = parseMessage(models.get(i));
			if (obj == null) continue;
			if (append) {
				// startPos counts only the beans inserted, so a skipped model leaves no gap.
				messages.add(startPos++, obj);
			} else
				messages.add(obj);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.i(TAG, "requestCode:" + requestCode + "resultCode:" + resultCode);
		// Only the order detail screens use request code 10010.
		if (resultCode == RESULT_OK && requestCode == 10010) {
			onRefresh(mTaskSwipeRefreshLayout);
		}
	}

	@Override
	public void onLoadFailed(int code, String message) {
		mTaskSwipeRefreshLayout.endRefreshing();
		// A failure with code 1 stops the indicator without any toast.
		if (code == 1) return;
		AppUtils.showToast(message, false);
	}

	@Override
	public void onLoadMoreLoaded(List<BroadcastMessageModel> dataList) {
		mTaskSwipeRefreshLayout.endLoadingMore();

		if (dataList == null || dataList.isEmpty())
			return;

		String md5 = Md5Util.md5(buildIdsKey(dataList));
		// A page is skipped if its id hash matches the last appended page or if every model is
		// already held by equals. For example, a repeated page with ids 12 and 11 hashes "1211"
		// again and is dropped.
		if (!TextUtils.equals(md5, lastIdsKey) && !messageModels.containsAll(dataList)) {
			messageModels.addAll(dataList);
			int insertStart = messages.size();
			convertModels(dataList, messages, false);
			lastIdsKey = md5;
			// The count comes from the parsed list, so it can be smaller than the page when models
			// are skipped.
			adapter.notifyItemRangeInserted(insertStart, messages.size() - insertStart);
		}
	}

	private String buildIdsKey(List<BroadcastMessageModel> dataList) {
		if (dataList == null || dataList.isEmpty()) return null;
		StringBuilder builder = new StringBuilder();
		for (BroadcastMessageModel model : dataList) {
			// Ids are joined with no separator, and the result is what gets hashed.
			builder.append(model.getId());
		}
		return builder.toString();
	}

	@Override
	public void onLoadMoreFailed(int code, String message) {
		mTaskSwipeRefreshLayout.endLoadingMore();
		if (code == 1) return;
		AppUtils.showToast(message, false);
	}

	@Override
	public void onRefresh(RefreshLayout refreshLayout) {
		refreshStartTime = System.currentTimeMillis();
		long firstMessageId = 0;
		// An empty list sends 0 as the anchor.
		if (messages.size() == 0)
			firstMessageId = 0;
		else {
			Object obj = messages.getFirst();
			// Any bean type not listed here also gives 0.
			firstMessageId = obj instanceof DocNewsBean ? ((DocNewsBean) obj).getMsgId() :
					obj instanceof OrderNewsBean ? ((OrderNewsBean) obj).getMsgId() :
							obj instanceof LinkNewsBean ? ((LinkNewsBean) obj).getMsgId() :
									obj instanceof TaskNewsBean ? ((TaskNewsBean) obj).getMsgId() :
											obj instanceof ProprietaryOrderNewBean ?
													((ProprietaryOrderNewBean) obj).getMsgId() : 0;
		}
		presenter.loadLatestFiltered(firstMessageId, "32");
	}

	@Override
	public boolean onLoadMore(RefreshLayout refreshLayout) {
		long lastMessageId = 0;
		// Nothing to page from while the list is empty.
		if (messages.isEmpty()) return false;
		Object obj = messages.getLast();
		lastMessageId = obj instanceof DocNewsBean ? ((DocNewsBean) obj).getMsgId() :
				obj instanceof OrderNewsBean ? ((OrderNewsBean) obj).getMsgId() :
						obj instanceof LinkNewsBean ? ((LinkNewsBean) obj).getMsgId() :
								obj instanceof TaskNewsBean ? ((TaskNewsBean) obj).getMsgId() :
										obj instanceof ProprietaryOrderNewBean ?
												((ProprietaryOrderNewBean) obj).getMsgId() : 0;
		presenter.loadOlderFiltered(lastMessageId, "32");
		// Always false; the result arrives later in onLoadMoreLoaded or onLoadMoreFailed, which
		// end the loading-more state.
		return false;
	}

	@Override
	public void onBannersLoaded(BannerListBean bannerListBean) {
	}

	@Override
	public void onBannersFailed(int code, String message) {
	}

	/**
	 * Maps the type string to its bean and returns null for a null model, an empty type or an
	 * unknown type. On a JSON syntax error or empty content it returns a placeholder titled with the parse-error
	 * text plus the id, with msgId set so refresh anchors and deletion still work. Time and read
	 * time stay unset.
	 */
	private Object parseMessage(BroadcastMessageModel model) {
		Object message = null;
		if (model == null || TextUtils.isEmpty(model.getType()))
			return null;

		if ("doc".equals(model.getType())) {
			try {
				// Gson returns null for empty content, so the setter below throws
				// NullPointerException, and the catch builds the placeholder.
				DocNewsBean bean = gson.fromJson(model.getContent(), DocNewsBean.class);
				message = bean;
				// news_time is in seconds. It is a long, so the multiply can't overflow:
				// 1,700,000,000 × 1000 needs 64 bits.
				bean.setMsgTime(model.getNews_time() * 1000);
				bean.setReadTime(model.getRead_time());
				bean.setMsgId(model.getId());
			} catch (JsonSyntaxException | NullPointerException e) {

				e.printStackTrace();
				DocNewsBean docNewsBean = new DocNewsBean();
				message = docNewsBean;
				docNewsBean.setTitle(getString(R.string.broadcast_parse_error) + model.getId());
				docNewsBean.setMsgId(model.getId());
			}
		} else if ("order".equals(model.getType())) {
			try {
				OrderNewsBean bean = gson.fromJson(model.getContent(), OrderNewsBean.class);
				message = bean;
				bean.setMsgTime(model.getNews_time() * 1000);
				bean.setReadTime(model.getRead_time());
				bean.setMsgId(model.getId());
			} catch (JsonSyntaxException | NullPointerException e) {

				e.printStackTrace();
				OrderNewsBean orderNewsBean = new OrderNewsBean();
				message = orderNewsBean;
				orderNewsBean.setTitle(getString(R.string.broadcast_parse_error) + model.getId());
				orderNewsBean.setMsgId(model.getId());
			}
		} else if ("link".equals(model.getType())) {
			try {
				LinkNewsBean linkNewsBean = gson.fromJson(model.getContent(), LinkNewsBean.class);
				message = linkNewsBean;
				linkNewsBean.setMsgTime(model.getNews_time() * 1000);
				linkNewsBean.setReadTime(model.getRead_time());
				linkNewsBean.setMsgId(model.getId());
			} catch (JsonSyntaxException | NullPointerException e) {
				e.printStackTrace();
				LinkNewsBean linkNewsBean = new LinkNewsBean();
				message = linkNewsBean;
				linkNewsBean.setTitle(getString(R.string.broadcast_parse_error) + model.getId());
				linkNewsBean.setMsgId(model.getId());
			}
		} else if ("task".equals(model.getType())) {
			try {
				TaskNewsBean taskNewsBean = gson.fromJson(model.getContent(), TaskNewsBean.class);
				message = taskNewsBean;
				taskNewsBean.setMsgTime(model.getNews_time() * 1000);
				taskNewsBean.setReadTime(model.getRead_time());
				taskNewsBean.setMsgId(model.getId());
			} catch (JsonSyntaxException | NullPointerException e) {
				e.printStackTrace();
				TaskNewsBean taskNewsBean = new TaskNewsBean();
				message = taskNewsBean;
				taskNewsBean.setTitle(getString(R.string.broadcast_parse_error) + model.getId());
				taskNewsBean.setMsgId(model.getId());
			}
		} else if ("proprietaryOrder".equals(model.getType())) {
			try {
				ProprietaryOrderNewBean proprietaryOrderNewBean = gson.fromJson(model.getContent(), ProprietaryOrderNewBean.class);
				message = proprietaryOrderNewBean;
				proprietaryOrderNewBean.setMsgTime(model.getNews_time() * 1000);
				proprietaryOrderNewBean.setReadTime(model.getRead_time());
				proprietaryOrderNewBean.setMsgId(model.getId());
			} catch (JsonSyntaxException | NullPointerException e) {
				e.printStackTrace();
				ProprietaryOrderNewBean proprietaryOrderNewBean = new ProprietaryOrderNewBean();
				message = proprietaryOrderNewBean;
				proprietaryOrderNewBean.setTitle(getString(R.string.broadcast_parse_error) + model.getId());
				proprietaryOrderNewBean.setMsgId(model.getId());
			}
		}

		// Stays null when no type string matched, and convertModels then skips it.
		return message;
	}


}
