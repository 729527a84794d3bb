/*
 * Shows an alliance's teams as a selectable list and submits the chosen team ids for one order.
 * The alliance id, order number and order type come from the launching intent or, after
 * recreation, from the saved state. A non-empty alliance id starts loading the team list through
 * the presenter. initView builds the remote source, the data source and the presenter, and the
 * presenter's constructor hands itself back through setPresenter. The presenter field stays null
 * until that has happened, and onCreate calls it. Row taps toggle selection in TeamAdapter. Submit
 * reads the selected ids and, after a confirm dialog, passes them to the presenter, which reports
 * back through the view methods.
 */
package com.jalmetro.harvest.management.selectunionmembers.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalmetro.harvest.R;
import com.jalmetro.harvest.alliance.data.AllianceDataSource;
import com.jalmetro.harvest.alliance.data.IAllianceDataSource;
import com.jalmetro.harvest.alliance.data.bean.AllianceDetailBean;
import com.jalmetro.harvest.base.BaseActivity;
import com.jalmetro.harvest.management.selectunionmembers.presenter.SelectUnionMemberPresenter;
import com.jalmetro.harvest.management.selectunionmembers.presenter.SelectUnionMemberPresenterImpl;
import com.jalmetro.harvest.management.selectunionmembers.remote.UnionMemberRemoteSource;
import com.jalmetro.harvest.management.selectunionmembers.remote.UnionMemberRemoteSourceImpl;
import com.jalmetro.harvest.menu.ItemClickListener;
import com.jalmetro.harvest.util.AppUtils;
import com.jalmetro.harvest.util.errormessage.ErrorMessages;
import com.jalmetro.harvest.widget.MessageDialog;

import java.util.ArrayList;

/**
 * 选择联合作业成员view
 *
 */

public class SelectUnionMemberActivity extends BaseActivity implements
        ItemClickListener<AllianceDetailBean.AllincaeTeamInfo>,SelectUnionMemberView
{
    @BindView(R.id.titleLeftImage)
    protected ImageView mTitleLeftImage;
    @BindView(R.id.title_text)
    protected TextView mTitleText;
    //组别列表
    @BindView(R.id.mUnionRecyclerView)
    protected ListView mUnionListView;

    @BindView(R.id.tv_submit)
    protected TextView mSubmit;

    /**
     * Kept across recreation by onSaveInstanceState and passed unchanged to the presenter.
     */
    private String orderNumber;
    private String orderType;
    private String allianceId;

    /**
     * Names of the currently selected teams, updated on each row tap by the listener set in
     * initListListener.
     */
    private String teamName;
    private ArrayList<String> selectedTeamNames = new ArrayList<>();
    /**
     * Snapshot of the adapter's "、"-joined selected ids, taken when submit is tapped and read
     * later by the confirm button's callback.
     */
    private String selectedTeamIds;

    private TeamAdapter adapter;
    private SelectUnionMemberPresenter presenter;

    /**
     * Called from SelectUnionMemberPresenterImpl's constructor, which initView triggers.
     */
    @Override
    public void setPresenter(SelectUnionMemberPresenter presenter) {
        attachPresenter(presenter);
    }

    @Override
    protected void initView() {
        mTitleText.setText(getString(R.string.synergyworkchoose_unionmember));


        UnionMemberRemoteSource model = new UnionMemberRemoteSourceImpl(this);
        IAllianceDataSource dataSource = new AllianceDataSource();

        // The presenter is not stored here; its constructor attaches itself to this activity
        // through setPresenter.
        new SelectUnionMemberPresenterImpl(this, dataSource, model);
    }

    /**
     * Shows the invalid-argument toast and requests finish; the rest of onCreate still runs after
     * this returns.
     */
    private void showArgsError() {
        AppUtils.showToast(getString(R.string.illegalargumentexception), false);
        finish();
    }




    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_selectunionmember);
        // Binding comes after setContentView because the annotated views must already exist in the
        // inflated layout.
        ButterKnife.bind(this);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On restore the ids come back from onSaveInstanceState and the alliance detail is
        // requested again.
        if (savedInstanceState != null) {
            allianceId = savedInstanceState.getString("allianceId");
            orderNumber = savedInstanceState.getString("orderNumber");
            orderType = savedInstanceState.getString("orderType");
            if (!TextUtils.isEmpty(allianceId)) {
                presenter.loadAllianceDetail(allianceId,orderNumber);
            }
        } else {
            Bundle arg = this.getIntent().getExtras();
            if (arg != null) {
                allianceId = arg.getString("allianceId");
                orderNumber = arg.getString("orderNumber");
                orderType = arg.getString("orderType");
                // Without an alliance id no team list can be loaded, so bad arguments are reported
                // instead of making a request.
                if (!TextUtils.isEmpty(allianceId)) {
                    presenter.loadAllianceDetail(allianceId,orderNumber);
                } else {
                    showArgsError();
                }
                // Order number and order type are checked on their own because submit needs them
                // even when the alliance id is present.
                if (TextUtils.isEmpty(orderNumber) || TextUtils.isEmpty(orderType)) {
                    showArgsError();
                }
            } else {
                showArgsError();
            }
        }
        // TeamAdapter takes this activity as its item click listener and as the Context it
        // inflates rows with.
        adapter = new TeamAdapter(this, this);
        mUnionListView.setAdapter(adapter);
        initListListener();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("allianceId", allianceId);
        outState.putString("orderNumber",orderNumber);
        outState.putString("orderType", orderType);
    }

    @Override
    public void showLoadingView() {
        showLoading();
    }

    @Override
    public void hideLoadingView() {
        hideLoading();

    }

    @Override
    public void showError(int errorCode, String errorMsg) {
        if (!TextUtils.isEmpty(errorMsg)) {
            AppUtils.showToast(errorMsg, false);
        } else {
            AppUtils.showToast(ErrorMessages.getErrorMessageRes(errorCode), false);
        }
    }

    @Override
    public void showTeams(ArrayList<AllianceDetailBean.AllincaeTeamInfo> teams) {
        adapter.setTeams(teams);

    }

    @Override
    public void closePage() {
        finish();
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    /**
     * Called by the presenter just before closePage, so the launching screen receives RESULT_OK
     * only after a successful submit.
     */
    @Override
    public void setOkResult() {
        setResult(RESULT_OK);
    }


    public void attachPresenter(SelectUnionMemberPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onItemClick(View v, int position, AllianceDetailBean.AllincaeTeamInfo item) {
    }


    /**
     * Drops entries whose text equals teamName when a row is deselected.
     */
    private void removeTeamName(String teamName) {
        for (int i = 0; i < selectedTeamNames.size(); i++) {
            if (selectedTeamNames.get(i).equals(teamName)) selectedTeamNames.remove(i);
        }
    }

    @OnClick({R.id.titleLeftImage, R.id.tv_submit})
    public void onClick(View v) {
        // The back image and the submit text both arrive here through the click listeners set up
        // by ButterKnife's binding.
        switch (v.getId()) {
            case R.id.titleLeftImage:
                finish();
                break;
            case R.id.tv_submit:
                // getSelectedIds gives null before any team list is set and "" when nothing is
                // selected; isEmpty treats both as no selection and shows a prompt instead of the
                // dialog.
                selectedTeamIds = adapter.getSelectedIds();
                if (TextUtils.isEmpty(selectedTeamIds)) {
                    AppUtils.showToast(getString(R.string.assigend_task_select_null), false);
                } else {
                    showConfirmDialog();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Only the confirm button starts the submit, using the ids captured when submit was tapped,
     * and the cancel listener is empty. Because the dialog cannot be canceled by the back key or
     * an outside touch, the user has to press one of the two buttons.
     */
    private void showConfirmDialog() {
        MessageDialog messageDialog = new MessageDialog(this);
        messageDialog.setMessage(getResources().getString(R.string.synergyworkchoose_task_dialog_title));
        messageDialog.setConfirmButton(R.drawable.dialog_cancel_ico, getResources().getString(R.string.comfirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.assignMembers(selectedTeamIds, orderNumber, orderType);
            }
        });
        messageDialog.setCancelButton(R.drawable.dialog_comfirm_ico, getResources().getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        messageDialog.setCanceledOnTouchOutside(false);
        messageDialog.setCancelable(false);
        messageDialog.show();

    }

    private void initListListener() {
        mUnionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TeamAdapter.SelectableTeam object = (TeamAdapter.SelectableTeam) adapter.getItem(position);
                // toggleItem flips the row first, so isSelected then holds the new state: a row
                // that became unselected drops its name, and a row that became selected adds it.
                adapter.toggleItem(position);
                if (!object.isSelected()) {
                    removeTeamName(object.getInfo().getTeamName());
                } else {
                    teamName = object.getInfo().getTeamName();
                    selectedTeamNames.add(teamName);
                }
            }
        });
    }
}
