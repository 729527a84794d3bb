/*
 * Hosts the join-alliance page and forwards user actions to a presenter that it never stores
 * directly: the presenter built in initView registers itself through setPresenter. presenter.start
 * runs on every onStart, so the guide or the list is decided again each time the page comes back
 * into view. Search clicks, guide clicks and row clicks go to the presenter, and its callbacks
 * drive the adapter, the toasts and the two mutually exclusive panels. onDestroy releases the
 * presenter so its pending requests are cancelled.
 */
package com.jalmetro.harvest.alliance.join.view;

import android.support.annotation.NonNull;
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

import com.jalmetro.harvest.R;
import com.jalmetro.harvest.alliance.data.AllianceDataSource;
import com.jalmetro.harvest.alliance.data.bean.AllianceDigestBean;
import com.jalmetro.harvest.alliance.join.presenter.AllianceJoinContract;
import com.jalmetro.harvest.alliance.join.presenter.AllianceJoinPresenter;
import com.jalmetro.harvest.application.AccountSettings;
import com.jalmetro.harvest.base.BaseActivity;
import com.jalmetro.harvest.management.RoleManager;
import com.jalmetro.harvest.management.team.adjunction.view.AddTeamActivity;
import com.jalmetro.harvest.management.team.managent.list.view.TeamManagementListActivity;
import com.jalmetro.harvest.util.AppUtils;
import com.jalmetro.harvest.util.errormessage.ErrorMessages;

import java.util.List;

/**
 * Implements AllianceJoinView for AllianceJoinPresenter.
 */
public class AllianceJoinActivity extends BaseActivity implements View.OnClickListener,
                                                            AllianceJoinAdapter.OnItemClickListener,
                                                            AllianceJoinView {

    @BindView(R.id.titleLeftImage)
    protected ImageView mTitleLeftImage;
    @BindView(R.id.title_text)
    protected TextView mTitleText;
    @BindView(R.id.tv_guide_create_team)
    protected TextView mTvGuideCreateTeam;
    @BindView(R.id.ll_guide_create_team)
    protected LinearLayout mLlGuideCreateTeam;
    @BindView(R.id.et_alliance_search)
    protected EditText mEtAllianceSearch;
    @BindView(R.id.tv_alliance_search)
    protected TextView mTvAllianceSearch;
    @BindView(R.id.rv_alliance_result)
    protected RecyclerView mRvAllianceResult;
    @BindView(R.id.ll_search_content)
    protected LinearLayout mLlSearchContent;


    /**
     * Set only when the presenter constructor calls setPresenter from initView; onStart, onClick
     * and onDestroy all assume it is already set.
     */
    private AllianceJoinContract presenter;
    private AllianceJoinAdapter adapter;


    @Override
    public void setPresenter(AllianceJoinContract presenter) {
        bindPresenter(presenter);
    }

    public void bindPresenter(AllianceJoinContract presenter) {
        this.presenter = presenter;
    }


    @Override
    public void showError(int errorCode, String msg) {
        if (!TextUtils.isEmpty(msg)) {
            AppUtils.showToast(msg, false);
        } else {
            AppUtils.showToast(ErrorMessages.getErrorMessageRes(errorCode), false);
        }
    }

    @Override
    public String getSearchKey() {
        // The account user id serves as the key for loading the applying list.
        return AccountSettings.getInstance().getAccountUserId();
    }

    @Override
    public void showGuide(int guideId) {
        // The guide and the search panel are shown one at a time; showList reverses these two
        // visibilities.
        mLlGuideCreateTeam.setVisibility(View.VISIBLE);
        mLlSearchContent.setVisibility(View.GONE);
        // guideId is resolved through the error-message table, so guide texts share codes with
        // error messages.
        mTvGuideCreateTeam.setText(ErrorMessages.getErrorMessageRes(guideId));
    }

    @Override
    public void addItem(@NonNull AllianceDigestBean item) {
        // Prepending to the adapter and scrolling to the top match the presenter's addFirst, which
        // keeps adapter positions equal to the presenter's list indexes.
        adapter.prependDigest(item);
        mRvAllianceResult.scrollToPosition(0);
    }

    @Override
    public void showList(List<AllianceDigestBean> newList) {
        mLlGuideCreateTeam.setVisibility(View.GONE);
        mLlSearchContent.setVisibility(View.VISIBLE);

        adapter.replaceDigests(newList);
    }

    @Override
    public boolean isBossRole() {
        return RoleManager.getInstance().isBossRole();
    }

    @Override
    public boolean isPersonalRole() {
        return RoleManager.getInstance().isPersonal();
    }

    @Override
    public void scrollToItem(int pos) {
        mRvAllianceResult.scrollToPosition(pos);
    }

    @Override
    public void updateItem(int pos, AllianceDigestBean newItem) {
        adapter.updateDigest(pos, newItem);
    }

    @Override
    public void openAddTeam() {
        gotoActivity(AddTeamActivity.class);
    }

    @Override
    public void openTeamManagement() {
        gotoActivity(TeamManagementListActivity.class);
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Running start on every onStart reloads the list, or shows the guide again, whenever the
        // user returns to this page.
        presenter.start();
    }

    @Override
    protected void initView() {
        mTitleText.setText(R.string.join_alliance);
        mTitleLeftImage.setOnClickListener(this);
        mTvAllianceSearch.setOnClickListener(this);
        mTvGuideCreateTeam.setOnClickListener(this);

        // The new presenter is not assigned here; its constructor hands itself back through
        // setPresenter, which fills the presenter field.
        new AllianceJoinPresenter(new AllianceDataSource(), this);

        adapter = new AllianceJoinAdapter(this);
        mRvAllianceResult.setLayoutManager(new LinearLayoutManager(this));
        mRvAllianceResult.setAdapter(adapter);
        adapter.setClickListener(this);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_alliance_join);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // Releasing before super.onDestroy cancels the data source's network requests while the
        // activity is still being torn down.
        presenter.release();
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.titleLeftImage:
                onBackPressed();
                break;
            case R.id.tv_alliance_search:
                presenter.searchAlliance(getSearchText(mEtAllianceSearch));
                break;
            case R.id.tv_guide_create_team:
                presenter.onCreateTeamClick();
                break;
            default:
                break;
        }
    }

    private String getSearchText(TextView tv) {
        // A null view gives null and null text gives an empty string; the presenter treats both as
        // empty input.
        return tv == null ? null : tv.getText() == null ? "" : tv.getText().toString();
    }

    /**
     * Passes the row's id for the request and its adapter position so the presenter can mark that
     * same row as under audit.
     */
    @Override
    public void onItemClick(View itemView, AllianceDigestBean data, int pos) {
        // apply to join.
        presenter.applyToJoin(data.getId(), pos);
    }


    @Override
    public void onBackPressed() {
        // Leaving by back, from the title icon or the system button, always reports RESULT_OK to
        // the caller.
        this.setResult(RESULT_OK);
        super.onBackPressed();
    }

}
