/*
 * Shows one team's details within an alliance, with a title-bar menu that offers to leave the
 * alliance. The identifiers and team name come from the launch intent on first creation and from
 * saved state afterwards. onSaveInstanceState writes them back under the same keys. The presenter
 * loads the team info, and showTeamInfo fills the list and shows the menu only when the data's
 * oneself value is "1". A successful exit returns RESULT_OK to the caller and closes the screen.
 */
package com.jalmetro.harvest.alliance.teaminfo.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmetro.common.common.utils.DeviceUtils;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.alliance.data.AllianceDataSource;
import com.jalmetro.harvest.alliance.data.bean.AllianceTeamInfoBean;
import com.jalmetro.harvest.alliance.teaminfo.presenter.TeamInfoPresenter;
import com.jalmetro.harvest.alliance.teaminfo.presenter.TeamInfoPresenterContract;
import com.jalmetro.harvest.base.BaseActivity;
import com.jalmetro.harvest.util.AppUtils;
import com.jalmetro.harvest.util.errormessage.ErrorMessages;

public class TeamInfoActivity extends BaseActivity implements View.OnClickListener, TeamInfoView {
    @BindView(R.id.rv_alliance_team_info)
    protected RecyclerView mRvAllianceTeamInfo;

    @BindView(R.id.titleLeftImage)
    protected ImageView mTitleLeftImage;

    @BindView(R.id.title_ivMenu)
    protected ImageView mTitleMenu;

    @BindView(R.id.tv_team_info_name)
    protected TextView mTeamInfoName;

    @BindView(R.id.title_text)
    protected TextView mTitleText;

    /**
     * Half the screen width in pixels, computed when the popup is built and reused for its
     * drop-down offset.
     */
    private int menuWidth;

    /**
     * Created lazily by initMenuPopup and set back to null when its item is tapped, so the next
     * menu tap builds it again.
     */
    private PopupWindow menuPopup;

    private TeamInfoAdapter adapter;

    private String teamName;
    private String teamBoss;
    private String teamId;
    private String allianceId;
    private TeamInfoPresenterContract presenter;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_alliance_team_info);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        // The presenter's constructor calls setPresenter, which stores it in the presenter field;
        // that field must be set before onCreate calls loadTeamInfo.
        new TeamInfoPresenter(new AllianceDataSource(), this);

        mTitleText.setText(getString(R.string.alliance_team_info_title));
        mTitleLeftImage.setOnClickListener(this);

        adapter = new TeamInfoAdapter(this);
        mRvAllianceTeamInfo.setLayoutManager(new LinearLayoutManager(this));
        mRvAllianceTeamInfo.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read on a fresh start and saved state after recreation; both use the same key
        // strings.
        if (savedInstanceState == null) {
            Intent intent = getIntent();

            allianceId = intent.getStringExtra("intent_key_alliance_id");
            teamId = intent.getStringExtra("intent_key_team_id");
            teamName = intent.getStringExtra("intent_key_team_name");
            teamBoss = intent.getStringExtra("intent_key_team_boss");
        } else {
            allianceId = savedInstanceState.getString("intent_key_alliance_id");
            teamId = savedInstanceState.getString("intent_key_team_id");
            teamName = savedInstanceState.getString("intent_key_team_name");
            teamBoss = savedInstanceState.getString("intent_key_team_boss");
        }

        // Only the alliance id is required; teamId is passed as it is, even if null. The presenter
        // and mTeamInfoName must already have been set up by initView at this point.
        if (!TextUtils.isEmpty(allianceId)) {
            presenter.loadTeamInfo(teamId, allianceId);
        } else {
            AppUtils.showToast(getString(R.string.illegalargumentexception), false);
            finish();
        }

        if (!TextUtils.isEmpty(teamName)) {
            mTeamInfoName.setText(teamName);
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("intent_key_alliance_id", allianceId);
        outState.putString("intent_key_team_id", teamId);
        outState.putString("intent_key_team_name", teamName);
        outState.putString("intent_key_team_boss", teamBoss);
    }

    private void updateMenuVisibility(AllianceTeamInfoBean bean) {
        if (bean != null) {
            // The menu icon and its click handler exist only when oneself equals "1"; any other
            // value hides the icon and removes the listener.
            if (bean.getData().getOneself().equals(String.valueOf(1))) {

                mTitleMenu.setVisibility(View.VISIBLE);
                mTitleMenu.setOnClickListener(this);
            } else {
                mTitleMenu.setVisibility(View.GONE);
                mTitleMenu.setOnClickListener(null);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_ivMenu:
                // The popup is built on first use only. On a 1080-pixel-wide screen menuWidth is
                // 540, so with a 96-pixel icon the x offset is -444, and the popup sits 1 dp below
                // the icon.
                initMenuPopup();

                // Align the popup's right edge with the menu icon
                menuPopup.showAsDropDown(view, -menuWidth + mTitleMenu.getWidth(), DeviceUtils.dpToPx(1.0F));
                break;
            case R.id.titleLeftImage:
                onBackPressed();
                break;
            // The popup's own root view sends this click, because initMenuPopup registered this
            // listener on it; the popup is closed and discarded before the exit request starts.
            case R.id.ll_popwindow_team_info_menu:
                if (menuPopup != null && menuPopup.isShowing()) {
                    menuPopup.dismiss();
                    menuPopup = null;
                }
                presenter.exitAlliance(teamId, allianceId);
                break;
        }
    }

    private void initMenuPopup() {
        if (menuPopup == null) {
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Sized from the screen: on a 1080 by 1920 pixel display the popup is 540 by 192.
            menuWidth = (int) (dm.widthPixels * 0.5);
            int menuHeight = (int) (dm.heightPixels * 0.1);
            View popupView = getLayoutInflater().inflate(R.layout.popwindow_team_info_menu, null, false);
            menuPopup = new PopupWindow(popupView, menuWidth, menuHeight);
            menuPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.touming));
            // Being focusable with a background set lets the platform dismiss the popup on outside
            // touches or the back key.
            menuPopup.setFocusable(true);

            // The inflated root forwards clicks to onClick, so its id must be
            // ll_popwindow_team_info_menu for the exit case there to match.
            popupView.setOnClickListener(this);
        }
    }

    @Override
    public void setPresenter(TeamInfoPresenterContract presenter) {
        attachPresenter(presenter);
    }

    public void attachPresenter(TeamInfoPresenterContract presenter) {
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
    public void showErrorMessage(int errorCode, String errorMessage) {
        if (!TextUtils.isEmpty(errorMessage)) {
            AppUtils.showToast(errorMessage, false);
        } else {
            AppUtils.showToast(ErrorMessages.getErrorMessageRes(errorCode), false);
        }
    }

    @Override
    public void showTeamInfo(AllianceTeamInfoBean bean) {
        // The adapter receives the whole bean and is redrawn in full.
        adapter.setTeamInfo(bean);
        adapter.notifyDataSetChanged();

        updateMenuVisibility(bean);
    }

    @Override
    public void onAllianceExited() {
        AppUtils.showToast(getString(R.string.alliance_team_info_exit_success), false);

        // RESULT_OK tells a caller that started this screen for a result that the team has left
        // the alliance.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter's release hook runs after the activity's own teardown.
        presenter.release();
    }
}
