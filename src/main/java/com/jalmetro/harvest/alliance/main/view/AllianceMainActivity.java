/*
 * Shows the current user's alliance list and sends each user action on it to other screens. A
 * presenter built in initView loads the list for the account user id and answers through the
 * AllianceMainView methods, which switch between the empty text and the RecyclerView and fill the
 * adapter. The header buttons and adapter item callbacks start other activities. Launches that use
 * request code 17 and come back with RESULT_OK set needsReload, and onStart loads only while that
 * flag is set, so the list is fetched after creation and again after such a result.
 */
package com.jalmetro.harvest.alliance.main.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmetro.common.common.enums.OrderPersonType;
import com.jalmetro.common.common.widget.CustomDialog;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.alliance.audit.view.AuditJoinActivity;
import com.jalmetro.harvest.alliance.create.view.CreateAllianceActivity;
import com.jalmetro.harvest.alliance.data.AllianceDataSource;
import com.jalmetro.harvest.alliance.data.bean.AllianceDigestBean;
import com.jalmetro.harvest.alliance.detail.view.AllianceDetailActivity;
import com.jalmetro.harvest.alliance.join.view.AllianceJoinActivity;
import com.jalmetro.harvest.alliance.main.presenter.AllianceListPresenter;
import com.jalmetro.harvest.alliance.main.presenter.AllianceListPresenterContract;
import com.jalmetro.harvest.alliance.recruitment.view.AllianceRecruitmentActivity;
import com.jalmetro.harvest.alliance.statistical.view.AllianceWorkStatisticalActivity;
import com.jalmetro.harvest.application.AccountSettings;
import com.jalmetro.harvest.base.BaseActivity;
import com.jalmetro.harvest.management.RoleManager;
import com.jalmetro.harvest.order.leaderorderlist.view.LeaderOrderListActivity;
import com.jalmetro.harvest.util.AppUtils;
import com.jalmetro.harvest.util.errormessage.ErrorMessages;

import java.util.List;

/**
 * 联盟管理主页
 *
 */

public class AllianceMainActivity extends BaseActivity implements View.OnClickListener, AllianceListAdapter.OnItemActionListener, AllianceMainView {
    @BindView(R.id.titleLeftImage)
    protected ImageView mTitleLeftImage;
    @BindView(R.id.title_text)
    protected TextView mTitleText;
    @BindView(R.id.tv_alliance_main_empty)
    protected TextView mTvAllianceMainEmpty;
    @BindView(R.id.rv_alliance_main)
    protected RecyclerView mRvAllianceMain;
    @BindView(R.id.ll_alliance_join)
    protected LinearLayout mLlAllianceJoin;
    @BindView(R.id.ll_alliance_establish)
    protected LinearLayout mLlAllianceEstablish;

    /**
     * Scroll offset stored in the saved-state bundle under lastRecycleViewPosition and applied
     * again after the activity is recreated.
     */
    private int lastRecyclerPosition;

    private AllianceListPresenterContract presenter;
    private AllianceListAdapter adapter;
    /**
     * Set in onCreate and after an OK result for request code 17, and cleared once onStart has
     * asked for a load, so an ordinary stop and start does not fetch the list again.
     */
    private boolean needsReload;

    @Override
    public void setPresenter(AllianceListPresenterContract presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showProgress() {
        showLoading();
    }

    @Override
    public void hideProgress() {
        hideLoading();
    }

    @Override
    public void showError(int errorCode, String errorMessage) {
        // A non-empty server message is shown as it is; a null or empty one falls back to the
        // string resource that ErrorMessages maps from errorCode.
        if (!TextUtils.isEmpty(errorMessage)) {
            AppUtils.showToast(errorMessage, false);
        } else {
            AppUtils.showToast(ErrorMessages.getErrorMessageRes(errorCode), false);
        }
    }

    @Override
    public void showEmpty() {
        mTvAllianceMainEmpty.setVisibility(View.VISIBLE);
        mRvAllianceMain.setVisibility(View.GONE);
    }

    @Override
    public void showAllianceList(List<AllianceDigestBean> list) {
        // Makes the list visible again before replacing the adapter items, which undoes an earlier
        // showEmpty.
        showList();
        adapter.replaceItems(list);
    }

    private void showList() {
        mTvAllianceMainEmpty.setVisibility(View.GONE);
        mRvAllianceMain.setVisibility(View.VISIBLE);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_alliance_main);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        mTitleText.setText(R.string.alliance);
        mLlAllianceJoin.setOnClickListener(this);
        mTitleLeftImage.setOnClickListener(this);
        mLlAllianceEstablish.setOnClickListener(this);

        // onStart and onDestroy call the presenter without a null check, so it has to be created
        // here before either of them runs.
        presenter = new AllianceListPresenter(new AllianceDataSource(), this);

        adapter = new AllianceListAdapter(this);
        mRvAllianceMain.setLayoutManager(new LinearLayoutManager(this));
        mRvAllianceMain.setAdapter(adapter);
        // Taps on item parts come back to this activity through its OnItemActionListener methods.
        adapter.setClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes the first onStart load the list.
        needsReload = true;
        if (savedInstanceState != null) {
            lastRecyclerPosition = savedInstanceState.getInt("lastRecycleViewPosition");
            // Posted so the scroll runs on a later main-thread pass rather than during onCreate
            // itself.
            mRvAllianceMain.post(new Runnable() {
                @Override
                public void run() {
                    mRvAllianceMain.scrollTo(0, lastRecyclerPosition);
                }
            });
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Loads for the current account user id; clearing the flag afterwards means that coming
        // back without an OK result does not fetch again.
        if (needsReload) {
            presenter.loadAllianceList(AccountSettings.getInstance().getAccountUserId());
            needsReload = false;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("lastRecycleViewPosition", lastRecyclerPosition);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from a launch that used request code 17 marks the list stale;
        // cancelled or other results leave it as it is.
        if (requestCode == 17 && resultCode == Activity.RESULT_OK) {
            needsReload = true;
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the presenter before the base class tears the activity down.
        presenter.release();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_alliance_join: {
                gotoActivityForResult(AllianceJoinActivity.class, 17);
                break;
            }
            case R.id.ll_alliance_establish:
                // Creating an alliance needs boss or personal mode; any other role gets an
                // information dialog, and no screen is opened.
                if (RoleManager.getInstance().isBossOrPersonalMode()) {
                    gotoActivityForResult(CreateAllianceActivity.class, 17);
                } else {
                    showNoPermissionDialog();
                }
                break;
            case R.id.titleLeftImage:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void onMemberCountClick(@NonNull AllianceDigestBean bean) {
        Intent intent = new Intent(this, AllianceDetailActivity.class);
        // The detail screen gets the alliance id as an extra and is started for result, so an OK
        // return reloads the list.
        intent.putExtra("allianceId", bean.getId());
        startActivityForResult(intent, 17);
    }

    @Override
    public void onApplyClick(@NonNull AllianceDigestBean bean) {
        Bundle bundle = new Bundle();
        bundle.putString("allianceId", bean.getId());
        Intent intent = new Intent(this, AuditJoinActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, 17);
    }

    @Override
    public void onOrderClick(@NonNull AllianceDigestBean bean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("intentdata", bean);
        // Self-built alliances open the order list as leader and joined ones as member; any other
        // type adds no query_order_person_type key.
        switch (bean.getType()) {
            case AllianceDigestBean.TYPE_SELF_BUILD:
                bundle.putString("query_order_person_type", OrderPersonType.LEADER.getName());
                break;
            case AllianceDigestBean.TYPE_JOIN:
                bundle.putString("query_order_person_type", OrderPersonType.MEMBER.getName());
                break;
            default:
                break;
        }
        gotoActivity(LeaderOrderListActivity.class, bundle);
    }

    @Override
    public void onWorkStatisticsClick(@NonNull AllianceDigestBean bean) {
        Bundle bundle = new Bundle();
        // The work statistics screen and the recruitment screen both get the alliance code, not
        // its id, under the key allianceNumber.
        bundle.putString("allianceNumber", bean.getCode());
        gotoActivity(AllianceWorkStatisticalActivity.class, bundle);
    }

    @Override
    public void onRecruitmentClick(@NonNull AllianceDigestBean bean) {
        Bundle bundle = new Bundle();
        bundle.putString("allianceNumber", bean.getCode());
        gotoActivity(AllianceRecruitmentActivity.class, bundle);
    }

    private void showNoPermissionDialog() {
        CustomDialog dialog = new CustomDialog(this);
        dialog.setMessage(getString(R.string.no_permissions_create_alliance_tip));
        // The dialog has only a message and a confirm button, with no listener attached.
        dialog.setPositiveButton(getString(R.string.confirm), null);
        dialog.show();
    }
}
