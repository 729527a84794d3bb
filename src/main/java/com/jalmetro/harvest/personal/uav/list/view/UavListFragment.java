/*
 * Shows the user's UAVs as a pull-to-refresh list, with an empty-state layout when there are none.
 * onActivityCreated sets up the refresh layout, adapter and listeners, then creates the presenter,
 * which hands itself back through setPresenter. onStart loads the list, and pull-to-refresh
 * reloads it. The presenter reports back through showList, showError, hideLoading and
 * hideRefreshing. Tapping an item opens its detail screen; a delete asks for confirmation, sends
 * the request through the presenter and removes the row locally.
 */
package com.jalmetro.harvest.personal.uav.list.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmetro.common.common.aircraft.data.bean.UavBean;
import com.jalmetro.common.common.aircraft.uavlist.presenter.ListPresenter;
import com.jalmetro.common.common.aircraft.uavlist.presenter.ListPresenterImpl;
import com.jalmetro.common.common.aircraft.uavlist.view.UavListView;
import com.jalmetro.common.common.aircraft.uavlist.view.UavListAdapter;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.application.AccountSettings;
import com.jalmetro.harvest.base.BaseFragment;
import com.jalmetro.harvest.personal.uav.data.HarvestUavDataRepository;
import com.jalmetro.harvest.personal.uav.detail.view.UavDetailActivity;
import com.jalmetro.harvest.util.AppUtils;
import com.jalmetro.harvest.util.errormessage.ErrorMessages;
import com.jalmetro.harvest.widget.MessageDialog;
import com.jalmetro.harvest.widget.refreshlayout.RefreshLayout;
import com.jalmetro.harvest.widget.refreshlayout.RefreshViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.List;

/**
 * 非地图模式 (列表形式)
 * <p>
 */
public class UavListFragment extends BaseFragment implements UavListView,
        UavListAdapter.OnDeleteListener, UavListAdapter.OnItemClickListener, RefreshLayout.RefreshDelegate {


    @BindView(R.id.lv_uav_list)
    protected ListView mLvUavList;

    @BindView(R.id.swipe_uav_list)
    protected RefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.mNoAddTeamMemberShowLinearLayout)
    protected LinearLayout mNoAddTeamMemberShowLinearLayout;
    private ListPresenter presenter;
    private UavListAdapter adapter;

    @Override
    public void setPresenter(ListPresenter presenter) {
        bindPresenter((ListPresenter)presenter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(getContentView(), container, false);
        ButterKnife.bind(this,inflate);
        return  inflate;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads each time the fragment starts, for example on return from the detail screen.
        // presenter must already be set, which onActivityCreated does before onStart on the first
        // attach.
        presenter.loadList(AccountSettings.getInstance().getAccountUserId(), "", "");
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_uav_list;
    }

    @Override
    protected void initView() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mSwipeRefreshLayout.setRefreshViewHolder(new RefreshViewHolder(getContext(), true));
        mSwipeRefreshLayout.setDelegate(this);
        // The adapter is created before the presenter, so showList callbacks always find it.
        adapter = new UavListAdapter(getContext());
        adapter.setOnItemClickListener(this);
        mLvUavList.setAdapter(adapter);
        adapter.setOnDeleteListener(this);
        // Image loading is paused both while the list scrolls and while it flings, as set by the
        // two true flags.
        mLvUavList.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));

        // the presenter attaches itself to this view through setPresenter
        new ListPresenterImpl(this, new HarvestUavDataRepository(getContext()));
    }

    @Override
    protected String getStatisticsName() {
        return null;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pull-to-refresh reloads through loadListQuietly; the refresh animation ends when the
        // presenter calls hideRefreshing.
        presenter.loadListQuietly(AccountSettings.getInstance().getAccountUserId(), "", "");
    }

    @Override
    public boolean onLoadMore(RefreshLayout refreshLayout) {
        return false;
    }

    @Override
    public void onItemClick(UavBean uav, int position) {
        // Null items are ignored. The detail screen receives the UAV id under "uavId" and its
        // editable flag under "intentIsEditable".
        if (uav != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("uavId", uav.getId());
            bundle.putBoolean("intentIsEditable", uav.isEditable());
            gotoActivity(UavDetailActivity.class, bundle);
        }
    }

    @Override
    public void onDelete(UavBean uav) {
        showDeleteDialog(uav);
    }

    @Override
    public void hideLoading() {
        hindLoading();
    }

    @Override
    public void showList(List<UavBean> list) {
        // A null or empty list shows the empty-state layout and hides the list. The adapter is not
        // updated in this case, so it keeps its old rows while hidden.
        if (list == null || list.isEmpty()) {
            mNoAddTeamMemberShowLinearLayout.setVisibility(View.VISIBLE);
            mLvUavList.setVisibility(View.GONE);
        } else {
            mNoAddTeamMemberShowLinearLayout.setVisibility(View.GONE);
            mLvUavList.setVisibility(View.VISIBLE);
            adapter.setUavs(list);
        }
    }

    @Override
    public void showError(int code, String msg) {
        // A non-empty message from the presenter is shown as is; otherwise the code is mapped to a
        // message resource.
        if (!TextUtils.isEmpty(msg)) {
            AppUtils.showToast(msg, false);
        } else {
            AppUtils.showToast(ErrorMessages.getErrorMessageRes(code), false);
        }
    }

    private void showDeleteDialog(final UavBean uav) {
        MessageDialog dialog = new MessageDialog(getContext());
        dialog.setMessage(getString(R.string.uav_delete));
        dialog.setCancelButton(0, getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        dialog.setConfirmButton(0, getString(R.string.confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row is removed from the adapter right after the delete request, without
                // waiting for a result. When that leaves no rows, the screen switches to the empty
                // state.
                presenter.deleteUav(uav.getId(), AccountSettings.getInstance().getAccountUserId());
                adapter.removeUav(uav);
                if(adapter.getCount() <= 0){
                    mNoAddTeamMemberShowLinearLayout.setVisibility(View.VISIBLE);
                    mLvUavList.setVisibility(View.GONE);
                }
            }
        });

        // The dialog closes only through its buttons, not by touching outside it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public void hideRefreshing() {
        mSwipeRefreshLayout.endRefreshing();
    }

    /**
     * Stores the presenter that setPresenter passes in; every load, refresh and delete goes
     * through it.
     */
    public void bindPresenter(ListPresenter presenter) {
        this.presenter = presenter;
    }
}
