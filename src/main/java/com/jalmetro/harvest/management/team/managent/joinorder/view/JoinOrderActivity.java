/*
 * Lists the orders and tasks a team has joined and opens one when tapped. initView creates the
 * presenter, whose constructor hands itself back through setPresenter, then reads an int "teamId"
 * from the intent extras. Only a positive id creates the adapter and starts loading; otherwise the
 * screen shows a toast and finishes. The presenter then calls back showOrders, showEmpty or
 * showError. Tapping a row opens it only in boss mode or when the account's team number equals
 * this team's id, the same rule the adapter uses to show the row's right arrow.
 */
package com.jalmetro.harvest.management.team.managent.joinorder.view;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalmetro.common.common.enums.ModuleType;
import com.jalmetro.common.common.utils.StringUtils;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.application.AccountSettings;
import com.jalmetro.harvest.base.BaseActivity;
import com.jalmetro.harvest.management.RoleManager;
import com.jalmetro.harvest.util.AppUtils;
import com.jalmetro.harvest.util.TaskDetailLauncher;
import com.jalmetro.harvest.util.errormessage.ErrorMessages;
import com.jalmetro.harvest.util.OrderDetailLink;
import com.jalmetro.harvest.management.team.managent.data.bean.JoinOrderBean;
import com.jalmetro.harvest.management.team.managent.data.TeamMemberRepository;
import com.jalmetro.harvest.management.team.managent.joinorder.presenter.JoinOrderPresenter;
import com.jalmetro.harvest.management.team.managent.joinorder.presenter.JoinOrderPresenterImpl;

import java.util.ArrayList;

public class JoinOrderActivity extends BaseActivity implements JoinOrderView {

    @BindView(R.id.title_text)
    protected TextView mTitleText;
    @BindView(R.id.listView)
    protected ListView mListView;
    @BindView(R.id.join_order_is_empty)
    protected RelativeLayout mRlJoinOrderEmpty;

    private JoinOrderAdapter adapter;
    private int teamId;
    private JoinOrderPresenter presenter;

    /**
     * Called from the JoinOrderPresenterImpl constructor in initView; presenter stays null until
     * then.
     */
    @Override
    public void setPresenter(JoinOrderPresenter presenter) {
        bindPresenter(presenter);
    }

    @Override
    protected void initView() {
        // This must run before presenter.loadJoinOrders below, because the constructor is what
        // sets the presenter field.
        new JoinOrderPresenterImpl(this, new TeamMemberRepository());
        mTitleText.setText(getString(R.string.join_order));
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The team check compares the account's team number string with the decimal form
                // of teamId; for example, teamId 57 matches team number "57".
                if (RoleManager.getInstance().isBossMode()) {
                    openOrder(adapter.getOrderAt(i));
                } else if (AccountSettings.getInstance().getTeamNumber().equals(String.valueOf(teamId))) {
                    openOrder(adapter.getOrderAt(i));
                }
            }
        });
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Bundle.getInt returns 0 when the key is absent, so a missing id fails the positive
            // check below.
            teamId = bundle.getInt("teamId");
            if (teamId > 0) {
                // The adapter exists only on this branch, and the item click listener reads it.
                adapter = new JoinOrderAdapter(this, String.valueOf(teamId));
                mListView.setAdapter(adapter);
                // The id is passed to the presenter as its decimal string.
                presenter.loadJoinOrders(teamId + "");
            } else {
                showErrorAndFinish();
            }
        } else {
            showErrorAndFinish();
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_join_order_layout);
        ButterKnife.bind(this);
    }

    /**
     * Bound to the title's left image; a click simply goes back.
     */
    @OnClick(R.id.titleLeftImage)
    public void onClick() {
        onBackPressed();
    }

    @Override
    public void hideLoadingView() {
        hideLoading();
    }

    @Override
    public void showOrders(ArrayList<JoinOrderBean> data) {
        // Showing the list and hiding the empty layout here reverses whatever showEmpty set
        // before.
        adapter.setOrders(data);
        mListView.setVisibility(View.VISIBLE);
        mRlJoinOrderEmpty.setVisibility(View.GONE);
    }

    @Override
    public void showError(int code, String desc) {
        // The repository reports an empty order list as 1100.
        if (code == 1100) {
            showEmpty();
        } else if (!StringUtils.isEmpty(desc)) {
            AppUtils.showToast(desc, false);
        } else {
            AppUtils.showToast(ErrorMessages.getErrorMessageRes(code), false);
        }
    }

    @Override
    public void showEmpty() {
        // Used both for empty results and for error code 1100; it hides the list and shows the
        // empty layout.
        mListView.setVisibility(View.GONE);
        mRlJoinOrderEmpty.setVisibility(View.VISIBLE);
    }

    public void bindPresenter(JoinOrderPresenter presenter) {
        this.presenter = presenter;
    }

    private void openOrder(JoinOrderBean bean) {
        // Item type "1" opens through OrderDetailLink with participant entrance, "2" through
        // TaskDetailLauncher; any other type does nothing.
        if ("1".equals(bean.getItemType())) {
            new OrderDetailLink.Builder()
                    .setOrderNumber(bean.getId())
                    .setSelfOperating(bean.isSelfOperatingOrder())
                    .setEntranceType(ModuleType.PARTICIPANT.getName())
                    .build().launch(this);
        } else if ("2".equals(bean.getItemType())) {
            TaskDetailLauncher.launchTaskDetail(
                    this,
                    bean.getId(),
                    StringUtils.isEmpty(bean.getIncreaseId()) ? null : Long.parseLong(bean.getIncreaseId()),
                    null, bean.isSelfOperatingOrder(),
                    ModuleType.PARTICIPANT
            );
        }
    }

    /**
     * Used when the extras are missing or the team id is not positive; it finishes without loading
     * anything.
     */
    private void showErrorAndFinish() {
        AppUtils.showToast(getString(R.string.illegalargumentexception), false);
        finish();
    }
}
