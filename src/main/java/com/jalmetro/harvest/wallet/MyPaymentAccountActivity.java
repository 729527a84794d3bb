/*
 * Lists the user's payment accounts in a pull-to-refresh RecyclerView and lets the user add, pick
 * or remove one. Loading runs through loadAccountList, called from onStart and also from onRefresh
 * through a handler message. accountListCallback stores the result in accountList, and
 * showAccountResult then pushes it into the adapter, with a delay once a pull refresh has started.
 * A long click asks for confirmation, records the row in removePosition and sends a delete request
 * whose callback removes that row from the adapter. The accountFlag read from the launching intent
 * decides whether tapping a row hands the account to CarryCashActivity, and it is passed on to
 * AddPaymentAccountActivity.
 */
package com.jalmetro.harvest.wallet;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import okhttp3.Request;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalmetro.common.common.model.ReturnBean;
import com.jalmetro.common.common.network.request.RequestCallbacks;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.adapter.AccountListAdapter;
import com.jalmetro.harvest.api.NetWorkActions;
import com.jalmetro.harvest.application.AccountSettings;
import com.jalmetro.harvest.base.BaseActivity;
import com.jalmetro.harvest.bean.AccountListBean;
import com.jalmetro.harvest.menu.ItemClickListener;
import com.jalmetro.harvest.menu.ItemLongClickListener;
import com.jalmetro.harvest.util.AppUtils;
import com.jalmetro.harvest.wallet.add.payment.account.view.AddPaymentAccountActivity;
import com.jalmetro.harvest.widget.ListDividerDecoration;
import com.jalmetro.harvest.widget.MessageDialog;
import com.jalmetro.harvest.widget.refreshlayout.RefreshLayout;
import com.jalmetro.harvest.widget.refreshlayout.RefreshViewHolder;

import java.util.List;

public class MyPaymentAccountActivity extends BaseActivity implements ItemClickListener<AccountListBean.DatasEntity.AccountListEntity> ,
        ItemLongClickListener<AccountListBean.DatasEntity.AccountListEntity>, RefreshLayout.RefreshDelegate {
    /**
     * Serves both as the tag for this screen's network requests and as the log tag.
     */
    private static final String TAG = MyPaymentAccountActivity.class.getSimpleName();
    private AccountListAdapter adapter ;
    /**
     * Taken from the "accountFlage" extra and left at 0 when there are no extras; only the value 1
     * makes a row click select an account.
     */
    private int accountFlag ;

    @BindView(R.id.paymentRecyclerView) RecyclerView mPaymentRecyclerView;

    @BindView(R.id.title_text)TextView mTitle ;
    @BindView(R.id.next_textView)TextView mNextTextView ;
    @BindView(R.id.accountSwipeRefreshLayout)RefreshLayout mAccountRefreshLayout;

    /**
     * Row index of the most recently confirmed removal, read when the delete response arrives; a
     * second confirmation before the first reply overwrites it.
     */
    private int removePosition ;
    /**
     * Last list the server returned successfully; an error response leaves it unchanged, so the
     * adapter is refilled with the previous list, which is null before the first success.
     */
    List<AccountListBean.DatasEntity.AccountListEntity> accountList ;
    /**
     * refreshStartTime is set only in onRefresh and never reset, so once a pull refresh has
     * started it stays non-zero for the life of the activity.
     */
    private long refreshStartTime, refreshEndTime;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 200) {
                // 重新获取提币账号列表
                loadAccountList();
            }
            super.handleMessage(msg);
        }
    };
    private RequestCallbacks.ResponseCallback<AccountListBean> accountListCallback = new RequestCallbacks.ResponseCallback<AccountListBean>() {
        @Override
        public void onResponse(AccountListBean response, boolean fromCache) {
            handleAccountList(response,fromCache);
        }

        public void handleAccountList(AccountListBean response, boolean fromCache) {


            // An error code of 0 means success; any other code reports the list error and leaves
            // accountList untouched.
            if (response.getErrorCode() == 0) {

                // A null list keeps the previous accountList, reports the error and returns.
                if (response.getDatas().getAccountList() == null) {
                    showAccountResult(getString(R.string.accountListErr));
                    return;
                }
                accountList = response.getDatas().getAccountList();
                showAccountResult("");

                // An empty list is still stored and shown, with an extra toast saying there are no
                // accounts.
                if (response.getDatas().getAccountList().size() == 0) {
                    AppUtils.showToast(getResources().getString(R.string.accountListNull), false);
                }
            } else {
                showAccountResult(getString(R.string.accountListErr));
            }
        }

        @Override
        public void onFailure(int errorCode, Request error) {
            showAccountResult(getString(R.string.network_err));
        }
    };

    /**
     * Both outcomes hide the loading indicator that removeAccount showed.
     */
    private RequestCallbacks.ResponseCallback<ReturnBean> removeCallback = new RequestCallbacks.ResponseCallback<ReturnBean>() {
        @Override
        public void onResponse(ReturnBean response, boolean fromCache) {
            handleRemoveResponse(response,fromCache);
        }

        public void handleRemoveResponse(ReturnBean response, boolean fromCache) {
            hindLoading();

            if (response.getErrorCode() == 0) {
                // Removes only the row recorded in removePosition instead of reloading the whole
                // list.
                adapter.removeAccount(removePosition);
            } else {
                AppUtils.showToast(response.getInfo(), false);
            }
        }

        @Override
        public void onFailure(int errorCode, Request error) {
            hindLoading();
            AppUtils.showToast(getString(R.string.remove_failure), false);
        }
    };
@Override
    protected void setContentView() {
        setContentView(R.layout.my_payment_account_layout);
        ButterKnife.bind(this);
    }

    @Override
    protected void onStart() {
        // Reloads each time the activity becomes visible, including when coming back from the add
        // screen.
        loadAccountList();
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending reload messages and delayed result runnables so none of them touch the
        // adapter or the refresh layout after destruction.
        handler.removeCallbacksAndMessages(null);
    }
    @Override
    protected void initView() {
        mTitle.setText(getString(R.string.paymentaccount));
        mNextTextView.setText(R.string.add);
        mNextTextView.setVisibility(View.VISIBLE);

        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        // The activity itself is passed for all three constructor arguments.
        adapter = new AccountListAdapter(this,this,this) ;

        mPaymentRecyclerView.setLayoutManager(mLinearLayoutManager);
        mPaymentRecyclerView.addItemDecoration(new ListDividerDecoration(this, LinearLayoutManager.VERTICAL, 40, R.drawable.divider_shape));

        mAccountRefreshLayout.setRefreshViewHolder(new RefreshViewHolder(this, true));
        mAccountRefreshLayout.setDelegate(this);
        mAccountRefreshLayout.beginRefreshing();

        mPaymentRecyclerView.setAdapter(adapter);

        Bundle bundle = getIntent().getExtras() ;

        if (bundle != null) {
            accountFlag = bundle.getInt("accountFlage",0) ;
        }
    }
    private void loadAccountList() {
        // 获取提币账号列表
        NetWorkActions.getInstance().getAccountList(accountListCallback, TAG, AccountSettings.getInstance().getAccountUserId());
    }
    private void removeAccount(int accountId) {
        showLoading();
        NetWorkActions.getInstance().deleteAccount(AccountSettings.getInstance().getAccountUserId(), accountId, removeCallback, TAG);
    }
    @OnClick({R.id.titleLeftImage,R.id.next_textView})
    public void onClick(View v) {

        switch (v.getId()){

            case R.id.titleLeftImage :

                    finish();

                break;

            case R.id.next_textView :

                Bundle bundle = new Bundle();
                // Forwards the same flag under the same key so the add screen receives the
                // caller's mode.
                bundle.putInt("accountFlage",accountFlag);
                gotoActivity(AddPaymentAccountActivity.class, bundle);

                break;
        }

    }

    @Override
    public void onItemClick(View v, int pos, AccountListBean.DatasEntity.AccountListEntity data) {
        // With any other flag value a tap does nothing.
        if (accountFlag == 1) {

            Intent intent = new Intent(MyPaymentAccountActivity.this, CarryCashActivity.class);
            Bundle bundle = new Bundle() ;
            bundle.putSerializable("bankBean",data);
            intent.putExtras(bundle) ;
            // CLEAR_TOP returns to an existing CarryCashActivity in the task and clears what sits
            // above it, and finish also closes this list.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onItemLongClick(View v, final int pos, final AccountListBean.DatasEntity.AccountListEntity data) {
        final MessageDialog dialog = new MessageDialog(this);
        dialog.setMessage(getResources().getString(R.string.remove_message));
        dialog.setCancelButton(R.drawable.dialog_cancel_ico, getResources().getString(R.string.cancel), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setConfirmButton(R.drawable.dialog_comfirm_ico, getResources().getString(R.string.comfirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position has to be stored before the request, because the callback reads it
                // when the response arrives.
                removePosition = pos ;
                removeAccount(data.getId());
            }
        });
        // The dialog can be closed only through its buttons, not by touching outside it or
        // pressing back.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        handler.sendEmptyMessage(200);
        // showAccountResult measures the elapsed refresh time from this start time.
        refreshStartTime = System.currentTimeMillis();
    }

    @Override
    public boolean onLoadMore(RefreshLayout refreshLayout) {
        return false;
    }

    private void showAccountResult(String result) {
        // 下拉刷新过则延迟结束刷新动画，否则直接显示结果
        if (refreshStartTime != 0L) {
            refreshEndTime = System.currentTimeMillis();
            // AppUtils turns the elapsed time into the remaining delay; for example, if a refresh
            // began at 1000 ms and the result arrived at 1300 ms, 300 ms is passed in.
            long delayMillis = AppUtils.getRemainingWaitMillis(refreshEndTime - refreshStartTime);
            showAccountResultDelayed(delayMillis, result);
        } else {
            showToast(result);
            adapter.setAccounts(accountList);
        }
    }

    private void showAccountResultDelayed(long delayMillis, final String result) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The adapter update, the end of the refresh animation and the toast all wait for
                // the same delay, so the list changes at the moment the animation stops.
                adapter.setAccounts(accountList);
                mAccountRefreshLayout.endRefreshing();
                showToast(result);
                Log.i(TAG, "+++动画结束" + AppUtils.getCurrentDateTime());
            }
        } , delayMillis);
    }

    private void showToast(String result) {
        // An empty message, as passed on success, shows no toast.
        if (!TextUtils.isEmpty(result)) {
            AppUtils.showToast(result, false);
        }
    }
}
