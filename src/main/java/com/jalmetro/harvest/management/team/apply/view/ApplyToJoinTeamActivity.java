/*
 * A user types a phone number on this screen to find a team, request to join it or share an
 * invitation, while a list shows teams already applied to. initView builds an
 * ApplyTeamPresenterImpl over a TeamRepository, which hands itself back through setPresenter. The
 * presenter then calls the show and on methods here with its results. Each method that shows a
 * single team stores it in teamBean. teamBean decides what a tap on the state label does and is
 * saved across recreation so the same state can be replayed on restore.
 */
package com.jalmetro.harvest.management.team.apply.view;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmetro.common.common.share.ShareSender;
import com.jalmetro.common.common.share.wxshare.WeChatShare;
import com.jalmetro.common.common.utils.AppLog;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.application.AccountSettings;
import com.jalmetro.harvest.base.BaseActivity;
import com.jalmetro.harvest.management.team.apply.presenter.ApplyTeamPresenter;
import com.jalmetro.harvest.management.team.apply.presenter.ApplyTeamPresenterImpl;
import com.jalmetro.harvest.management.team.data.TeamRepository;
import com.jalmetro.harvest.management.team.data.bean.ApplyTeamStateBean;
import com.jalmetro.harvest.management.team.data.bean.ApplyTeamStateBean.SearchTeamState;
import com.jalmetro.harvest.urls.ApiUrls;
import com.jalmetro.harvest.util.AppUtils;
import com.jalmetro.harvest.util.errormessage.ErrorMessages;
import com.jalmetro.harvest.widget.ListDividerDecoration;

import java.util.List;

public class ApplyToJoinTeamActivity extends BaseActivity implements View.OnClickListener, ApplyToJoinTeamView {
    /**
     * Created in initView and refilled by showApplyTeams.
     */
    private ApplyToJoinTeamAdapter adapter;
    @BindView(R.id.et_apply_team_phone)
    protected EditText mEtApplyTeamPhone;
    @BindView(R.id.ll_content)
    protected LinearLayout mLlContent;
    @BindView(R.id.rv_apply_team)
    protected RecyclerView mRvApplyingTeams;
    @BindView(R.id.titleLeftImage)
    protected ImageView mTitleBack;
    @BindView(R.id.title_text)
    protected TextView mTitleText;
    @BindView(R.id.tv_apply_team_address)
    protected TextView mTvApplyTeamAddress;
    @BindView(R.id.tv_apply_team_name)
    protected TextView mTvApplyTeamName;
    @BindView(R.id.tv_apply_team_search)
    protected TextView mTvApplyTeamSearch;
    @BindView(R.id.tv_apply_team_state)
    protected TextView mTvApplyTeamState;
    @BindView(R.id.tvComplete)
    protected TextView mTvComplete;
    private ApplyTeamPresenter presenter;
    /**
     * The last team shown in the detail panel, null until a search, restore or apply result
     * arrives. It is the same object the presenter's applyToJoin mutates on success.
     */
    private ApplyTeamStateBean teamBean;

    @Override
    public void setPresenter(ApplyTeamPresenter presenter) {
        // Called from the presenter's constructor, so presenter stays null until initView creates
        // it.
        bindPresenter(presenter);
    }

    @Override
    protected void initView() {
        this.mTitleText.setText(R.string.apply_team_title);
        this.mTvComplete.setVisibility(View.GONE);
        this.mTvApplyTeamState.setOnClickListener(this);
        this.mTitleBack.setOnClickListener(this);
        this.mTvApplyTeamSearch.setOnClickListener(this);
        this.mRvApplyingTeams.setLayoutManager(new LinearLayoutManager(this));
        this.mRvApplyingTeams.addItemDecoration(new ListDividerDecoration(this, 1));
        this.adapter = new ApplyToJoinTeamAdapter();
        this.mRvApplyingTeams.setAdapter(this.adapter);
        // The presenter registers itself on this view through setPresenter.
        new ApplyTeamPresenterImpl(new TeamRepository(this), this);
        this.presenter.loadApplyingTeams();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_apply_team);
        // Binding has to follow setContentView so the ids exist in the view hierarchy. ButterKnife
        // throws for any required view it cannot find.
        ButterKnife.bind(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the saved team is replayed through the presenter so the detail panel comes
        // back in the same state. This requires presenter to be non-null at this point.
        if (savedInstanceState != null) {
            this.teamBean = (ApplyTeamStateBean) savedInstanceState.getParcelable("saveTeamObject");
            if (this.teamBean != null) {
                this.presenter.onTeamStateChanged(this.teamBean);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // This stores null when no team has been shown, and the restore path skips that case.
        outState.putParcelable("saveTeamObject", this.teamBean);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_apply_team_search:
                // A null Editable becomes an empty string, which the presenter reports as error
                // 1700.
                this.presenter.searchTeam(this.mEtApplyTeamPhone.getText() == null ? "" : this.mEtApplyTeamPhone.getText().toString());
                return;
            case R.id.tv_apply_team_state:
                // Taps before any team is shown do nothing.
                if (this.teamBean == null) {
                    return;
                }
                // equals called on the enum constant tolerates a null state. APPLY_TO_JOIN sends a
                // join request with the number currently in the field, which may differ from the
                // one searched. FAIL opens the invite share, and every other state ignores the
                // tap.
                if (SearchTeamState.APPLY_TO_JOIN.equals(this.teamBean.getApplyTeamState())) {
                    this.presenter.applyToJoin(this.mEtApplyTeamPhone.getText() == null ? "" : this.mEtApplyTeamPhone.getText().toString(), this.teamBean);
                    return;
                } else if (SearchTeamState.FAIL.equals(this.teamBean.getApplyTeamState())) {
                    shareInvite();
                    return;
                } else {
                    return;
                }
            case R.id.titleLeftImage:
                onBackPressed();
                return;
            default:
                return;
        }
    }

    @Override
    public void showLoadingIndicator() {
        showLoading();
    }

    @Override
    public void hideLoadingIndicator() {
        hideLoading();
    }

    /**
     * Builds the title from the user name, with null turned into an empty string. It also builds a
     * page link whose liableName query parameter is the URL-encoded user name. The link is logged
     * and then shared to a WeChat chat session with the share description text.
     */
    private void shareInvite() {
        String title = String.format(getString(R.string.invite_team_share_title), AppUtils.nullToEmpty(AccountSettings.getInstance().getUserName()));
        ShareSender sender = new WeChatShare(this, "YOUR_WECHAT_APP_ID");
        String createTeamUrl = ApiUrls.createTeamPageUrl() + "?liableName=" + Uri.encode(AccountSettings.getInstance().getUserName());
        AppLog.info("shareWXUrl", "shareWXUrl:" + createTeamUrl);
        sender.shareToSession(createTeamUrl, title, getString(R.string.share_desc), "");
    }

    @Override
    public void showApplyTeamState(@NonNull ApplyTeamStateBean state) {
        // The single-team methods share one layout switch: list hidden, detail panel shown,
        // teamBean replaced. They differ only in whether the state label is tappable. Here it is
        // disabled, matching the APPLYING state the presenter shows through this method.
        this.mRvApplyingTeams.setVisibility(View.GONE);
        this.mLlContent.setVisibility(View.VISIBLE);
        this.teamBean = state;
        this.mTvApplyTeamName.setText(state.getTeamName());
        this.mTvApplyTeamAddress.setText(state.getTeamAddress());
        this.mTvApplyTeamState.setText(state.getApplyTeamState().getName());
        this.mTvApplyTeamState.setEnabled(false);
    }

    @Override
    public void onApplySuccess(@NonNull ApplyTeamStateBean state) {
        this.mRvApplyingTeams.setVisibility(View.GONE);
        this.mLlContent.setVisibility(View.VISIBLE);
        this.teamBean = state;
        this.mTvApplyTeamName.setText(state.getTeamName());
        this.mTvApplyTeamAddress.setText(state.getTeamAddress());
        this.mTvApplyTeamState.setText(state.getApplyTeamState().getName());
        // The label is enabled so the tap handler can act. The presenter calls this for the FAIL
        // state, which a tap turns into an invite share.
        this.mTvApplyTeamState.setEnabled(true);
    }

    @Override
    public void onApplyCancel(@NonNull ApplyTeamStateBean state) {
        this.mRvApplyingTeams.setVisibility(View.GONE);
        this.mLlContent.setVisibility(View.VISIBLE);
        this.teamBean = state;
        this.mTvApplyTeamName.setText(state.getTeamName());
        this.mTvApplyTeamAddress.setText(state.getTeamAddress());
        this.mTvApplyTeamState.setText(state.getApplyTeamState().getName());
        // The label is enabled so a tap sends the join request. The presenter calls this for
        // APPLY_TO_JOIN.
        this.mTvApplyTeamState.setEnabled(true);
    }

    @Override
    public void onApplyReject(@NonNull ApplyTeamStateBean state) {
        // Closes the screen without updating teamBean or the panel.
        finish();
    }

    @Override
    public void showError(int errorCode, @Nullable String serverErrorMessage) {
        // A server message takes priority. Without one, the code is mapped to a string resource
        // through ErrorMessages.
        if (TextUtils.isEmpty(serverErrorMessage)) {
            AppUtils.showToast(ErrorMessages.getErrorMessageRes(errorCode), false);
        } else {
            AppUtils.showToast(serverErrorMessage, false);
        }
    }

    public void bindPresenter(ApplyTeamPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showApplyTeams(@NonNull List<ApplyTeamStateBean> states) {
        // This only reveals the list. The detail panel's visibility is left as it was.
        this.mRvApplyingTeams.setVisibility(View.VISIBLE);
        this.adapter.setTeams(states);
        this.adapter.notifyDataSetChanged();
    }
}
