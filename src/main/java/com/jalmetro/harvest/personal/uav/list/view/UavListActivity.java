/*
 * Shows one user's UAVs as a pull-to-refresh list. It offers an add entry, opens the detail screen
 * on a row tap and deletes rows after a confirmation. The presenter created in initView is stored
 * by attachPresenter and then calls showList, showError and hideRefreshing on this view. Two
 * intent flags set the mode. With isShowAllList, the signed-in account's list is loaded and an
 * empty result shows the empty-state layout; otherwise userId's list is loaded. isShowAddView
 * controls whether the add entry is visible. Both flags and userId survive recreation through the
 * saved state.
 */
package com.jalmetro.harvest.personal.uav.list.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmetro.common.common.aircraft.data.bean.UavBean;
import com.jalmetro.common.common.aircraft.uavlist.presenter.ListPresenter;
import com.jalmetro.common.common.aircraft.uavlist.presenter.ListPresenterImpl;
import com.jalmetro.common.common.aircraft.uavlist.view.UavListView;
import com.jalmetro.common.common.track.StatisticsTool;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.application.AccountSettings;
import com.jalmetro.harvest.base.BaseActivity;
import com.jalmetro.harvest.personal.uav.adjunction.view.AddUavActivity;
import com.jalmetro.harvest.personal.uav.data.HarvestUavDataRepository;
import com.jalmetro.harvest.personal.uav.data.bean.HarvesterBean;
import com.jalmetro.harvest.personal.uav.detail.view.UavDetailActivity;
import com.jalmetro.harvest.util.AppUtils;
import com.jalmetro.harvest.util.errormessage.ErrorMessages;
import com.jalmetro.harvest.widget.MessageDialog;
import com.jalmetro.harvest.widget.refreshlayout.RefreshLayout;
import com.jalmetro.harvest.widget.refreshlayout.RefreshViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.List;

public class UavListActivity extends BaseActivity implements View.OnClickListener
        , UavListView, HarvesterListAdapter.OnDeleteListener, HarvesterListAdapter.OnRowClickListener
        , RefreshLayout.RefreshDelegate {

    @BindView(R.id.next_textView)
    protected TextView mNextTextView;
    @BindView(R.id.titleLeftImage)
    protected ImageView mTitleLeftImage;
    @BindView(R.id.title_text)
    protected TextView mTitleText;
    @BindView(R.id.mNoAddTeamMemberShowLinearLayout)
    protected LinearLayout mNoAddTeamMemberShowLinearLayout;
    @BindView(R.id.swipe_uav_list)
    protected RefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.lv_uav_list)
    protected ListView mLvUavList;

    /**
     * Null until the presenter constructor reaches setPresenter. onStart, onRefresh and the delete
     * confirm all call it without a null check, so initView must run first.
     */
    private ListPresenter presenter;
    private boolean isShowAddView;
    private boolean isShowAllList;
    private String userId;

    private HarvesterListAdapter adapter;

    @Override
    public void setPresenter(ListPresenter presenter) {
        attachPresenter((ListPresenter) presenter);
    }

    @Override
    protected void initView() {
        mTitleText.setText(R.string.uav_management);
        mNextTextView.setText(R.string.add);
        mNextTextView.setVisibility(View.VISIBLE);
        mSwipeRefreshLayout.setRefreshViewHolder(new RefreshViewHolder(this, true));
        mNextTextView.setOnClickListener(this);
        mTitleLeftImage.setOnClickListener(this);
        mSwipeRefreshLayout.setDelegate(this);

        //初始化适配器
        adapter = new HarvesterListAdapter(this);
        adapter.setRowClickListener(this);
        mLvUavList.setAdapter(adapter);
        adapter.setDeleteListener(this);
        mLvUavList.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));

        // the presenter is handed back through setPresenter
        new ListPresenterImpl(this, new HarvestUavDataRepository(this));
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_uav_list);
        ButterKnife.bind(this);
    }

    @Override
    public void showList(List<UavBean> list) {
        // Conversion runs first, so the adapter always receives a non-null list, which is empty
        // when list is null or empty.
        List<HarvesterBean> harvesters = convertToHarvesters(list);

        // Only the all-list mode switches between the list and the empty-state layout. In the
        // other mode an empty result leaves whichever of the two is currently visible and just
        // hands the adapter an empty list.
        if (isShowAllList) {
            if (list == null || list.isEmpty()) {
                mNoAddTeamMemberShowLinearLayout.setVisibility(View.VISIBLE);
                mLvUavList.setVisibility(View.GONE);
            } else {
                mNoAddTeamMemberShowLinearLayout.setVisibility(View.GONE);
                mLvUavList.setVisibility(View.VISIBLE);
                adapter.setHarvesters(harvesters);
            }
        } else {
            adapter.setHarvesters(harvesters);
        }
    }

    @Override
    public void showError(int typeCode, String msg) {
        // A non-empty server message wins. With a null or empty msg, the text is looked up in
        // ErrorMessages by typeCode.
        if (!TextUtils.isEmpty(msg)) {
            AppUtils.showToast(msg, false);
        } else {
            AppUtils.showToast(ErrorMessages.getErrorMessageRes(typeCode), false);
        }

    }

    @Override
    public void hideRefreshing() {
        mSwipeRefreshLayout.endRefreshing();
    }

    public void attachPresenter(ListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the saved values replace the intent's. On a first start the intent
        // supplies them: both flags default to true, and userId is null when absent.
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        } else {
            Intent intent = getIntent();
            if (intent != null) {
                userId = intent.getStringExtra("intent_user_id");
                isShowAddView = intent.getBooleanExtra("intent_is_show_add_view", true);
                isShowAllList = intent.getBooleanExtra("intent_is_show_all_list", true);
            }
        }
        if (isShowAddView) {
            mNextTextView.setVisibility(View.VISIBLE);
        } else {
            mNextTextView.setVisibility(View.GONE);
        }
    }

    private void restoreState(Bundle savedInstanceState) {
        // Bundle.getBoolean returns false for a missing key, unlike the intent path, which
        // defaults to true. These keys therefore rely on onSaveInstanceState having written them.
        userId = savedInstanceState.getString("intent_user_id");
        isShowAddView = savedInstanceState.getBoolean("intent_is_show_add_view");
        isShowAllList = savedInstanceState.getBoolean("intent_is_show_all_list");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("intent_user_id", userId);
        outState.putBoolean("intent_is_show_add_view", isShowAddView);
        outState.putBoolean("intent_is_show_all_list", isShowAllList);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so returning from the add or detail screen reloads the list. The
        // all-list mode uses the signed-in account id and ignores userId. The other mode uses
        // userId from the intent, which may be null.
        if (isShowAllList) {
            presenter.loadList(AccountSettings.getInstance().getUserId(), "", "");
        } else {
            presenter.refreshList(userId, "", "");
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pull-to-refresh uses the quiet variants of the same two calls, chosen by the same flag
        // as onStart.
        if (isShowAllList) {
            presenter.loadListQuietly(AccountSettings.getInstance().getUserId(), "", "");
        } else {
            presenter.refreshListQuietly(userId, "", "");
        }
    }

    @Override
    public boolean onLoadMore(RefreshLayout refreshLayout) {
        // Always false, so no further page is requested.
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titleLeftImage:
                onBackPressed();
                break;
            case R.id.next_textView:
                StatisticsTool.getInstance(this).addEventPoint(getString(R.string.bdstatistics_uav_add));
                gotoActivity(AddUavActivity.class);
                break;
        }
    }

    private void showDeleteConfirm(final HarvesterBean harvester) {
        MessageDialog dialog = new MessageDialog(this);
        dialog.setMessage(getString(R.string.uav_delete));
        dialog.setCancelButton(0, getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        dialog.setConfirmButton(0, getString(R.string.confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete request is sent and the row is removed locally at once, without
                // waiting for the result. The request carries the signed-in account id even when
                // the list shows userId's UAVs.
                presenter.deleteUav(harvester.getId(), AccountSettings.getInstance().getUserId());
                adapter.removeHarvester(harvester);
                if (isShowAllList) {
                    // The empty-state layout appears only in the all-list mode, once the last row
                    // has been removed.
                    if (adapter.getCount() <= 0) {
                        mNoAddTeamMemberShowLinearLayout.setVisibility(View.VISIBLE);
                        mLvUavList.setVisibility(View.GONE);
                    }
                }
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public void onRowClick(HarvesterBean bean, int position) {
        if (bean != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("uavId", bean.getId());
            // The detail screen receives the row's id under uavId and its editable flag under
            // intentIsEditable.
            bundle.putBoolean("intentIsEditable", bean.isEditable());
            gotoActivity(UavDetailActivity.class, bundle);
        }
    }

    @Override
    public void onDeleteClick(HarvesterBean harvester) {
        showDeleteConfirm(harvester);
    }

    private List<HarvesterBean> convertToHarvesters(List<UavBean> list) {
        List<HarvesterBean> harvesters = new ArrayList<>();

        if (list == null || list.size() == 0) {
            return harvesters;
        }

        for (UavBean uav : list) {
            // Each element is cast, so the presenter must deliver HarvesterBean instances. Any
            // other UavBean here throws ClassCastException.
            harvesters.add((HarvesterBean) uav);
        }
        return harvesters;
    }
}
