/*
 * Shows the join requests for one alliance in a list and lets the user agree to or refuse each
 * one. The alliance id comes from saved state or, on a first launch, from the intent extras, and
 * getAllianceId exposes it to the presenter. The activity is the presenter's view: the presenter
 * pushes the whole list through showTeamList and single rows through updateTeam, while row taps
 * from AuditJoinAdapter go back to the presenter with the team id and row position. The presenter
 * is started in onStart and released in onDestroy.
 */
package com.jalmetro.harvest.alliance.audit.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmetro.harvest.R;
import com.jalmetro.harvest.alliance.audit.presenter.TeamAuditActions;
import com.jalmetro.harvest.alliance.audit.presenter.TeamAuditPresenter;
import com.jalmetro.harvest.alliance.data.AllianceDataSource;
import com.jalmetro.harvest.alliance.data.bean.TeamDigestBean;
import com.jalmetro.harvest.base.BaseActivity;
import com.jalmetro.harvest.util.AppUtils;
import com.jalmetro.harvest.util.errormessage.ErrorMessages;

import java.util.List;

public class AuditJoinActivity extends BaseActivity implements View.OnClickListener,
        AuditJoinAdapter.OnAuditClickListener, AuditJoinView {

    /**
     * Set only by setPresenter or attachPresenter. onStart and onDestroy use it without a null
     * check, so it must be attached before the activity starts.
     */
    private TeamAuditActions mPresenter;

    private AuditJoinAdapter mAdapter;

    /**
     * Read in onCreate and written back in onSaveInstanceState, so a recreated activity keeps the
     * same alliance.
     */
    private String allianceId;

    @BindView(R.id.titleLeftImage)
    protected ImageView mTitleLeftImage;
    @BindView(R.id.title_text)
    protected TextView mTitleText;
    @BindView(R.id.rv_audit_join)
    protected RecyclerView mRvAuditJoin;

    @Override
    public void setPresenter(TeamAuditActions presenter) {
        attachPresenter(presenter);
    }

    @Override
    public String getAllianceId() {
        return allianceId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state wins over the intent. When the activity is recreated, the extras are never
        // read, which is why onSaveInstanceState has to store the id.
        Bundle bundle = savedInstanceState;
        if (bundle == null) {
            Intent intent = getIntent();
            if (intent != null)
                bundle = intent.getExtras();
        }
        // validateArguments either returns true or throws, so this assignment runs whenever
        // onCreate returns normally.
        if (validateArguments(bundle)) {
            allianceId = bundle.getString("allianceId");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        mPresenter.start();
    }

    /**
     * Throws IllegalArgumentException for a null bundle and NullPointerException when allianceId
     * is null or empty. It never returns false.
     */
    private boolean validateArguments(Bundle bundle) {
        if (bundle == null)
            throw new IllegalArgumentException("Parameters in the wrong way, please ensure the parameters in the bundle");
        if (TextUtils.isEmpty(bundle.getString("allianceId"))) {
            throw new NullPointerException("INTENT_KEY_ALLIANCE_ID must not be empty");
        }
        return true;
    }

    public void attachPresenter(TeamAuditActions presenter) {
        mPresenter = presenter;
    }

    @Override
    public void displayLoading() {
        showLoading();
    }

    @Override
    public void dismissLoading() {
        hideLoading();
    }

    @Override
    public void showError(int errorCode, String msg) {
        // A non-empty message takes precedence. Otherwise the error code is mapped to a string
        // resource.
        if (!TextUtils.isEmpty(msg)) {
            AppUtils.showToast(msg, false);
        } else {
            AppUtils.showToast(ErrorMessages.getErrorMessageRes(errorCode), false);
        }
    }

    @Override
    public void updateTeam(int position, TeamDigestBean team) {
        mAdapter.updateTeam(position, team);
    }

    @Override
    public void showTeamList(List<TeamDigestBean> list) {
        mAdapter.setTeams(list);
    }

    @Override
    protected void onDestroy() {
        mPresenter.release();
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("allianceId", allianceId);
    }

    @Override
    protected void initView() {
        mTitleText.setText(R.string.alliance_audit_join_team);
        mAdapter = new AuditJoinAdapter(this);
        mRvAuditJoin.setLayoutManager(new LinearLayoutManager(this));
        mRvAuditJoin.setAdapter(mAdapter);
        mTitleLeftImage.setOnClickListener(this);
        mAdapter.setClickListener(this);
        // The new presenter is not stored here. mPresenter is filled only when setPresenter or
        // attachPresenter is called with it.
        new TeamAuditPresenter(this, new AllianceDataSource());
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_audit_join_alliance);
        ButterKnife.bind(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titleLeftImage:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // RESULT_OK is returned on every back navigation, including the title-bar image, whether
        // or not any request was handled.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    public void onAgreeClick(View view, TeamDigestBean team, int position) {
        // The row position is passed along so the presenter can refresh just that row through
        // updateTeam.
        mPresenter.agreeJoin(team.getTeamId(), position);
    }

    @Override
    public void onRefuseClick(View view, TeamDigestBean team, int position) {
        mPresenter.refuseJoin(team.getTeamId(), position);
    }
}
