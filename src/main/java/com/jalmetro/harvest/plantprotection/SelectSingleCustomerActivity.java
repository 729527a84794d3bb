/*
 * Lists the current account's customers in sorted order, lets exactly one be checked, and returns
 * it to the caller under "selectedCustomer". setContentView binds the views and builds the
 * response callback; initView uses those bound fields, so it must run after setContentView.
 * onStart and pull-to-refresh both go through onRefresh, which posts the request. The callback
 * turns each reply into ClientBean rows and swaps the contents of the shared customers list on the
 * UI thread. The selection is held twice: in selectedClient and in the check flag on that bean.
 */
package com.jalmetro.harvest.plantprotection;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import okhttp3.FormBody;
import okhttp3.Request;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalmetro.common.common.network.request.RequestCallbacks;
import com.jalmetro.common.common.utils.AppLog;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.api.NetWorkActions;
import com.jalmetro.harvest.application.AccountSettings;
import com.jalmetro.harvest.base.BaseActivity;
import com.jalmetro.harvest.clientmanage.addclient.view.AddClientActivity;
import com.jalmetro.harvest.plantprotection.adapter.ClientListAdapter;
import com.jalmetro.harvest.plantprotection.bean.ClientBean;
import com.jalmetro.harvest.plantprotection.bean.DemandClientNewBean;
import com.jalmetro.harvest.util.AppUtils;
import com.jalmetro.harvest.widget.SelectDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 单选客户
 */
public class SelectSingleCustomerActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.titleLeftImage)
    protected ImageView mIvBack;
    @BindView(R.id.refreshLayout)
    protected SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.title_text)
    protected TextView mTvTitle;
    @BindView(R.id.tvComplete)
    protected TextView mTvComplete;
    @BindView(R.id.lvCustomers)
    protected ListView mLvCustomers;
    @BindView(R.id.commit)
    protected TextView mCommit;

    /**
     * The same list object the adapter holds, so the callback changes its contents in place
     * instead of replacing it.
     */
    private ArrayList<ClientBean> customers;
    /**
     * The single bean whose check flag is set, or null. Reset on every successful reload.
     */
    private ClientBean selectedClient;
    private RequestCallbacks.ResponseCallback<DemandClientNewBean> customerCallback;
    private String accountId;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_choose_customer);
        // Must follow setContentView so the @BindView fields exist before initView uses them.
        ButterKnife.bind(this);
        //客户信息返回
        customerCallback = new RequestCallbacks.ResponseCallback<DemandClientNewBean>() {
            @Override
            public void onResponse(DemandClientNewBean demandClientBean, boolean cache) {
                handleCustomers(demandClientBean, cache);
            }

            public void handleCustomers(DemandClientNewBean demandClientBean, boolean cache) {
                if (demandClientBean.getErrorCode() == 0) {
                    List<DemandClientNewBean.DatasBean.CustomerListBean> customerList =
                            demandClientBean.getDatas().getCustomerList();

                    //取到最终客户列表
                    final List<ClientBean> clients = new ArrayList<>();
                    if (customerList != null && !customerList.isEmpty()) {
                        for (DemandClientNewBean.DatasBean.CustomerListBean customer : customerList) {
                            // Only the name, phone and numeric customer id (as a string) come from
                            // the reply; the other constructor arguments are fixed literals.
                            ClientBean client = new ClientBean(customer.getName(), "1", "",
                                    customer.getPhone(), "1", "", "", String.valueOf(customer.getCustomerId()),
                                    false);
                            clients.add(client);
                        }
                        // Sorted by ClientBean's natural ordering, and only when there is at least
                        // one customer.
                        Collections.sort(clients);
                    }

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mRefreshLayout.setRefreshing(false);
                            // The list is cleared and the selection dropped before new rows are
                            // added, so selectedClient never points at a bean that is no longer
                            // listed.
                            customers.clear();
                            selectedClient = null;
                            customers.addAll(clients);
                            ((ClientListAdapter) mLvCustomers.getAdapter()).notifyDataSetChanged();
                        }
                    });
                } else {
                    // A non-zero error code stops the spinner and shows the server's info text,
                    // leaving the current list as it is.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mRefreshLayout.setRefreshing(false);
                            AppUtils.showToast(demandClientBean.getInfo(), false);
                        }
                    });
                }
            }

            @Override
            public void onFailure(int errorId, Request error) {
                // Every failure, whatever its error id, gets the same network-error toast.
                AppLog.debug("SelectSingleCustomerActivity", "net request fail, err " + errorId);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mRefreshLayout.setRefreshing(false);
                        AppUtils.showToast(SelectSingleCustomerActivity.this.getString(R.string.network_err),
                                false);
                    }
                });
            }
        };
    }

    @Override
    protected void initView() {
        mTvComplete.setVisibility(View.VISIBLE);

        accountId = AccountSettings.getInstance().getUserId();
        // The request is keyed by this id, so an empty id is treated as fatal.
        if (TextUtils.isEmpty(accountId)) {
            throw new RuntimeException("SelectSingleCustomerActivity account id is empty!");
        }

        mIvBack.setVisibility(View.VISIBLE);
        mTvTitle.setText(R.string.place_order_text);
        mTvComplete.setText(R.string.add);
        mTvComplete.setVisibility(View.VISIBLE);
        mTvComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoActivity(AddClientActivity.class);
            }
        });

        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setColorSchemeResources(R.color.swip1, R.color.swip2);

        //单选，刷新页面
        customers = new ArrayList<>();
        final ClientListAdapter adapter = new ClientListAdapter(customers, this);
        mLvCustomers.setAdapter(adapter);
        mLvCustomers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Keeps exactly one row checked by clearing the previous bean first. Tapping the
                // already-selected row clears it and sets it again, so it stays checked.
                ClientBean client = customers.get(position);

                if (selectedClient != null) {
                    selectedClient.setIscheck(false);
                }

                client.setIscheck(true);
                selectedClient = client;
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Shows the spinner first, because onRefresh is called directly here and not through a
        // swipe. Each start reloads, so customers added on the add-client screen appear on return
        // with no selection.
        mRefreshLayout.setRefreshing(true);
        onRefresh();
    }

    @OnClick(R.id.titleLeftImage)
    protected void onBackClick() {
        finish();
    }

    @OnClick(R.id.commit)
    protected void onCompleteClick() {
        // 完成，返回上一页
        if (selectedClient == null) {
            AppUtils.showToast("请先选择客户", false);
        } else {
            Intent intent = new Intent();
            intent.putExtra("selectedCustomer", selectedClient);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @OnClick(R.id.tvAddCustomer)
    protected void onAddCustomerClick() {
        // 添加客户弹框
        List<String> items = new ArrayList<>();
        items.add(getString(R.string.add_client));
        // The dialog has a single item, so any selection opens the add-client screen.
        SelectDialog pvDialog = new SelectDialog(this, items, getString(R.string.place_order_add));
        pvDialog.show();
        pvDialog.setOnSelectListener(new SelectDialog.OnSelectListener() {
            @Override
            public void onSelect(String result, int position) {
                gotoActivity(AddClientActivity.class);
            }
        });
    }

    /**
     * Results from other screens are ignored; the list is refreshed in onStart instead.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private void requestCustomers(RequestCallbacks.ResponseCallback<DemandClientNewBean> callback) {
        // The account id ties the list, and its disk cache, to this account.
        FormBody params = new FormBody.Builder().add("userId", accountId).build();
        NetWorkActions.getInstance().getClientNewDemand(callback, "SelectSingleCustomerActivity", params);
    }

    /**
     * The entry point for both the swipe gesture and onStart; the reply always goes to
     * customerCallback.
     */
    @Override
    public void onRefresh() {
        requestCustomers(customerCallback);
    }
}
