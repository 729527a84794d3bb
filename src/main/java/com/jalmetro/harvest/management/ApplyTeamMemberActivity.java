/*
 * Shows a list of people applying to join the team and lets the user agree to one from its row.
 * Applicants are fetched in onResume, so the list reloads each time the screen comes back to the
 * front. The response fills ApplicantListAdapter. A click on a row's agree area sends state "2"
 * for that applicant and, on success, marks that row through the adapter. Each request carries a
 * random Double tag kept in requestTags, and onDestroy cancels the request for every recorded tag.
 */
package com.jalmetro.harvest.management;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import okhttp3.Request;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalmetro.common.common.model.ReturnBean;
import com.jalmetro.common.common.network.request.RequestCallbacks;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.api.NetWorkActions;
import com.jalmetro.harvest.application.AccountSettings;
import com.jalmetro.harvest.base.BaseActivity;
import com.jalmetro.harvest.bean.AddTeamMemberBean;
import com.jalmetro.harvest.management.adapter.ApplicantListAdapter;
import com.jalmetro.harvest.menu.ItemClickListener;
import com.jalmetro.harvest.util.AppUtils;
import com.jalmetro.harvest.widget.ListDividerDecoration;

import java.util.ArrayList;

/**
 * Implements ItemClickListener, so onItemClick receives row clicks with the clicked applicant as
 * its model.
 */
public class ApplyTeamMemberActivity extends BaseActivity implements ItemClickListener<AddTeamMemberBean.DatasEntity.ApplicantListEntity> {

    @BindView(R.id.btn_setting)
    protected ImageView mBtnSetting;
    @BindView(R.id.title_text)
    protected TextView mTitleText;
    @BindView(R.id.tvComplete)
    protected TextView mTvComplete;
    @BindView(R.id.RvAddPilot)
    protected RecyclerView mRvAddPilot;

    private ApplicantListAdapter applicantAdapter;
    /**
     * Holds a tag for every request this screen starts. Entries are never removed, so the list
     * grows by one per load or agree action until onDestroy walks it.
     */
    private ArrayList<Double> requestTags = new ArrayList<>();
    @BindView(R.id.next_textView)
    protected TextView mNextTextView;

    @Override
    protected void initView() {
        mTitleText.setText(R.string.add_team_member);
        initRecyclerView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadApplicantList();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_addteam_member_layout);
        // Binding right after inflating fills the @BindView fields; before this call they are
        // null.
        ButterKnife.bind(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @OnClick(R.id.titleLeftImage)
    public void onClick() {
        finish();
    }

    private void initRecyclerView() {

        applicantAdapter = new ApplicantListAdapter(this, this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRvAddPilot.setLayoutManager(linearLayoutManager);
        // Rows are laid out vertically with the divider_shape drawable between them.
        mRvAddPilot.addItemDecoration(new ListDividerDecoration(this, LinearLayoutManager.VERTICAL,
                0, R.drawable.divider_shape));
        // The adapter starts empty and is filled only when loadApplicantList's response arrives.
        mRvAddPilot.setAdapter(applicantAdapter);


    }

    @Override
    public void onItemClick(View view, int position, AddTeamMemberBean.DatasEntity.ApplicantListEntity model) {
        // Only taps on the agree area act; a click on any other view in the row is ignored.
        if (view.getId() == R.id.item_pilot_agree_rl) {
            //发送数据到服务器,同意加入团队
            sendApplyState(model.getApplyForId(), position);

        }
    }


    private void loadApplicantList() {
        showLoading(getString(R.string.loading));
        // Math.random gives a fresh tag in [0, 1) for each request. The same value is later passed
        // to cancelRequest in onDestroy.
        Double rtag = Math.random();
        requestTags.add(rtag);
        NetWorkActions.getInstance().getAddTeamMemberInfo(new RequestCallbacks.ResponseCallback<AddTeamMemberBean>() {
            @Override
            public void onResponse(AddTeamMemberBean addTeamMemberBean, boolean b) {
                // Error code 0 means success. Any other code shows the server's info text as a
                // toast; both branches hide the loading dialog.
                if (addTeamMemberBean.getErrorCode() == 0) {
                    hindLoading();
                    ArrayList<AddTeamMemberBean.DatasEntity.ApplicantListEntity> applicantList = addTeamMemberBean.getDatas().getApplicantList();
                    // A null list leaves the adapter's current rows as they are. An empty list is
                    // still handed to the adapter but does not touch the stored team number.
                    if (applicantList != null) {
                        if (applicantList.size() != 0) {
                            // For example, three applicants returned give setCurrentTeamNumber(3),
                            // and then the adapter receives all three.
                            AccountSettings.getInstance().setCurrentTeamNumber(applicantList.size());
                        }
                        applicantAdapter.setApplicants(applicantList);
                    }
                } else {
                    hindLoading();
                    AppUtils.showToast(addTeamMemberBean.getInfo(), false);
                }
            }

            @Override
            public void onFailure(int i, Request requestError) {
                hindLoading();
                AppUtils.showToast(getString(R.string.network_err), false);
            }
        }, rtag);
    }

    /**
     * position is final so the callback marks the same row that was clicked. For example, a tap on
     * row 4 leads to markAgreed(4) once the server replies with code 0.
     */
    private void sendApplyState(int id, final int position) {
        showLoading(getString(R.string.loading));
        Double rtag = Math.random();
        requestTags.add(rtag);
        // "2" is the agree state, the same code the detail screen sends from its agree button.
        NetWorkActions.getInstance().updateApplyState(id, String.valueOf(2), new RequestCallbacks.ResponseCallback<ReturnBean>() {
            @Override
            public void onResponse(ReturnBean returnBean, boolean b) {
                hindLoading();
                if (returnBean.getErrorCode() == 0) {
                    AppUtils.showToast(returnBean.getInfo(), false);
                    applicantAdapter.markAgreed(position);
                } else {
                    AppUtils.showToast(returnBean.getInfo(), false);
                }

            }

            @Override
            public void onFailure(int i, Request requestError) {
                AppUtils.showToast(getString(R.string.network_err), false);
                hindLoading();
            }
        }, rtag);
    }

    @Override
    protected void onDestroy() {
        // Runs the base destruction first, then cancels every tagged request, including ones that
        // already finished.
        super.onDestroy();
        for (Double rtag : requestTags) {
            NetWorkActions.cancelRequest(rtag);
        }
    }
}
