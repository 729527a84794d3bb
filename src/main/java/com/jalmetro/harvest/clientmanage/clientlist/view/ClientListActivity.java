/*
 * Shows the signed-in user's clients and routes taps to the detail, add and dial screens. onCreate
 * reads the user id from default preferences and refuses to continue without one; initView wires
 * the title bar, the adapter and the list, and creates a presenter that it does not keep.
 * clientPresenter is assigned only through setPresenter, so the load in onStart relies on the
 * presenter having handed itself back. Results arrive through showClients or showError and are
 * pushed into the adapter or shown as a toast.
 */
package com.jalmetro.harvest.clientmanage.clientlist.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmetro.common.common.track.StatisticsTool;
import com.jalmetro.common.common.utils.AppLog;
import com.jalmetro.common.common.utils.Preferences;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.base.BaseActivity;
import com.jalmetro.harvest.clientmanage.addclient.view.AddClientActivity;
import com.jalmetro.harvest.clientmanage.clientdetail.view.ClientDetailInfoActivity;
import com.jalmetro.harvest.clientmanage.clientlist.data.ClientRepository;
import com.jalmetro.harvest.clientmanage.clientlist.data.bean.ClientBean;
import com.jalmetro.harvest.clientmanage.clientlist.presenter.ClientListPresenter;
import com.jalmetro.harvest.clientmanage.clientlist.presenter.ClientListPresenterImpl;
import com.jalmetro.harvest.util.AppUtils;
import com.jalmetro.harvest.util.errormessage.ErrorMessages;
import com.jalmetro.harvest.widget.refreshlayout.RefreshLayout;

import java.util.List;

/**
 * 客户列表
 */
public class ClientListActivity extends BaseActivity implements View.OnClickListener, ClientListAdapter.OnClientActionListener, ClientListView {

    @BindView(R.id.titleLeftImage)
    protected ImageView mTitleLeftImage;
    @BindView(R.id.title_text)
    protected TextView mTitleText;
    @BindView(R.id.next_textView)
    protected TextView mTitleAdd;
    @BindView(R.id.recycler_view)
    protected RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    protected RefreshLayout mRefreshLayout;
    private ClientListAdapter adapter;
    private ClientListPresenter clientPresenter;
    private String userId;

    @Override
    public void setPresenter(ClientListPresenter presenter) {
        setClientPresenter(presenter);
    }

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing key falls back to the empty string, so both an absent and a blank id reach the
        // check below.
        userId = Preferences.createDefault(this).getString("userId", "");
        if (TextUtils.isEmpty(userId)) {
            // Throwing here aborts creation, so the later steps never run with an empty id.
            throw new IllegalArgumentException("In the ClientListActivity uid did not get");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs each time the screen becomes visible again, so returning from the add or
        // detail screen reloads the list.
        clientPresenter.loadClientList(userId);
    }

    /**
     * 从xml获取控件，后续设置控件属性
     */
    @Override
    protected void initView() {
        mTitleText.setText(R.string.client_manage);
        mTitleLeftImage.setOnClickListener(this);
        mTitleAdd.setOnClickListener(this);
        mTitleAdd.setText(R.string.add);
        mTitleAdd.setVisibility(View.VISIBLE);

        adapter = new ClientListAdapter(this);
        adapter.setListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        //竖向
        mRecyclerView.setLayoutManager(layoutManager);

        mRecyclerView.setAdapter(adapter);
        // The instance is not stored in this class; it only reaches clientPresenter if it calls
        // setPresenter with itself.
        new ClientListPresenterImpl(this,new ClientRepository(this));
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_client_list);
        ButterKnife.bind(this);
    }

    @Override
    public void showClients(List<ClientBean> clients) {
        // An empty result shows a toast and clears the rows from the previous load.
        if (clients.isEmpty()) {
            AppUtils.showToast(R.string.no_data, false);
        }
        adapter.setClients(clients);
    }

    @Override
    public void showError(int statusCode, String msg) {
        AppLog.debug("ClientListActivity", String.valueOf(statusCode));
        // A non-empty server message is shown as is; otherwise the status code is mapped to a
        // string resource, for example when msg is null.
        if (!TextUtils.isEmpty(msg)) {
            AppUtils.showToast(msg, false);
        } else {
            AppUtils.showToast(ErrorMessages.getErrorMessageRes(statusCode), false);
        }
    }

    public void setClientPresenter(ClientListPresenter presenter) {
        this.clientPresenter = presenter;
    }

    @Override
    public void onItemClick(int position, ClientBean client) {
        // Only the client's cid is forwarded; the adapter position is not needed to find the
        // detail.
        openClientDetail(client.getCid());
    }

    @Override
    public void callPhone(String phone) {
        AppUtils.dialPhone(this, phone);
    }

    @Override
    public void onClick(View view) {
        // Clicks from any other view id fall through without effect.
        switch (view.getId()) {
            case R.id.titleLeftImage:
                onBackPressed();
                break;
            case R.id.next_textView:
                //添加客户
                StatisticsTool.getInstance(this).addEventPoint(getString(R.string.bdstatistics_client_manage_add));
                gotoActivity(AddClientActivity.class);
                break;
        }
    }
    /**
     * 根据客户ID，显示详情
     *
     * @param clientId 客户ID
     */
    private void openClientDetail(int clientId) {
        Bundle bundle = new Bundle();
        // The detail screen receives the id as an int under the key "clientId".
        bundle.putInt("clientId", clientId);
        gotoActivity(ClientDetailInfoActivity.class, bundle);
    }
}
