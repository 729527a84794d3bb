/*
 * Shows the current user's team members so one can be picked and returned to the calling screen,
 * with an action that shares a team invitation over WeChat. initView creates InvitePresenterImpl,
 * which registers itself through setPresenter, then reads the intent flags and requests the member
 * list. Presenter callbacks fill the adapter, toggle the reservation tips header and show errors
 * as toasts. Tapping a member ends the activity with RESULT_OK and the member's id, name and role
 * in the result intent.
 */
package com.jalmetro.harvest.management.invite.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalmetro.common.common.share.ShareSender;
import com.jalmetro.common.common.share.wxshare.WeChatShare;
import com.jalmetro.common.common.utils.AppLog;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.application.AccountSettings;
import com.jalmetro.harvest.base.BaseActivity;
import com.jalmetro.harvest.management.adapter.TeamMemberAdapter;
import com.jalmetro.harvest.management.invite.presenter.InvitePresenter;
import com.jalmetro.harvest.management.invite.presenter.InvitePresenterImpl;
import com.jalmetro.harvest.management.team.managent.data.TeamMemberRepository;
import com.jalmetro.harvest.management.team.managent.data.bean.TeamInfoBean;
import com.jalmetro.harvest.management.team.managent.data.bean.TeamListBean;
import com.jalmetro.harvest.util.AppUtils;
import com.jalmetro.harvest.util.errormessage.ErrorMessages;

import java.util.ArrayList;

/**
 * @explain:this is a invite work activity, you can invite yours personal form this activity work
 */
public class InviteWorkActivity extends BaseActivity implements InviteView {

    @BindView(R.id.next_textView)
    protected TextView mAddMemberIcon;
    @BindView(R.id.mListView)
    protected ListView mListView;
    private TeamMemberAdapter memberAdapter;
    /**
     * Read from the mMemberWorkingState extra and handed to the adapter; false when no extras are
     * present.
     */
    private boolean memberWorkingState;
    @BindView(R.id.tv_submit)
    protected TextView mTvSubmit;
    @BindView(R.id.rl_buttom_submit)
    protected RelativeLayout mRlButtomSubmit;
    @BindView(R.id.tvComplete)
    protected TextView mTvRightText;
    @BindView(R.id.title_text)
    protected TextView mTitleText;
    private InvitePresenter presenter;
    @BindView(R.id.tv_tips)
    protected TextView mTvReservationTips;
    @BindView(R.id.head_tips)
    protected RelativeLayout mReservationTips;
    /**
     * Whether the caller is the reservation page; forwarded to the member list request and false
     * by default.
     */
    private boolean fromReservationPage;

    @Override
    public void setPresenter(InvitePresenter presenter) {
        attachPresenter(presenter);
    }

    @Override
    protected void initView() {
        mTitleText.setText(getString(R.string.team_management));
        mTvRightText.setVisibility(View.GONE);
        mRlButtomSubmit.setVisibility(View.GONE);
        mAddMemberIcon.setText(getString(R.string.add_employees));
        mAddMemberIcon.setVisibility(View.VISIBLE);
        mAddMemberIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Loads team info for the signed-in user; the result arrives in showTeamShare.
                presenter.loadTeamInfo(AccountSettings.getInstance().getAccountUserId());
            }
        });
        // Must run before any presenter use below, because the constructor calls setPresenter,
        // which fills the presenter field.
        new InvitePresenterImpl(this, new TeamMemberRepository());

        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            memberWorkingState = bundle.getBoolean("mMemberWorkingState");
            fromReservationPage = bundle.getBoolean("isFromReservationPage",false);
        } else {
            // finish only schedules closing, so initView carries on with both flags false.
            showError(0, getString(R.string.illegalargumentexception));
            finish();
        }
        memberAdapter = new TeamMemberAdapter(this, memberWorkingState);
        // The adapter is created before this request, so showMemberList has one to fill.
        presenter.loadMemberList(AccountSettings.getInstance().getAccountUserId(), fromReservationPage);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The cast relies on the adapter's rows being MemberItem. The applicant id is made
                // a string by concatenation with an empty string.
                final TeamMemberAdapter.MemberItem item = (TeamMemberAdapter.MemberItem) memberAdapter.getItem(position);
                Intent intent = new Intent();
                intent.putExtra("mInvitePeronalId", "" + item.getMember().getApplicant());
                intent.putExtra("mInvitePeronalName", item.getMember().getMemberName());
                intent.putExtra("roleId", item.getMember().getRoleId());
                // RESULT_OK and these three extras are what the calling screen receives.
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        mListView.setAdapter(memberAdapter);
        mTvReservationTips.setText(getString(R.string.reservation_choose_member_tips));
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_invite_work_layout);
        // Fills the @BindView fields and click handlers from the layout just set; initView reads
        // those fields.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.titleLeftImage, R.id.tv_tips, R.id.right_image})
    public void onClick(View v) {
        // Only the back arrow acts. Taps on the tips text and the right image reach this switch
        // and leave it with no action.
        switch (v.getId()) {
            case R.id.titleLeftImage:
                onBackPressed();
                break;
        }
    }

    @Override
    public void dismissProgress() {
        hideLoading();

    }

    @Override
    public void showError(int code, String message) {
        // A non-empty message is shown as is. Otherwise ErrorMessages maps the code to a message
        // resource.
        if (!TextUtils.isEmpty(message)) {
            AppUtils.showToast(message, false);
        }else {
            AppUtils.showToast(ErrorMessages.getErrorMessageRes(code), false);
        }
    }

    @Override
    public void showMemberList(ArrayList<TeamListBean.MemberInfo> memberList) {
        memberAdapter.setMembers(memberList);
    }

    @Override
    public void showTeamShare(TeamInfoBean teamInfoBean) {
        if (teamInfoBean != null) {
            // The title fills share_title with the user name and team name, each passed through
            // AppUtils.nullToEmpty.
            String shareTitle = String.format(getString(R.string.share_title),
                    AppUtils.nullToEmpty(AccountSettings.getInstance().getUserName()),
                    AppUtils.nullToEmpty(teamInfoBean.getTeamName()));
            // The invite link below carries the creator's phone as is, and the team and user names
            // through Uri.encode, so spaces and non-ASCII characters stay valid in the query.
            ShareSender shareSender = new WeChatShare(this, "YOUR_WECHAT_APP_ID");
            // 邀请链接
            String shareWXUrl = "http://share.example/front/h5utilpages/#/invite-reaper/join-team?phone="
                    + teamInfoBean.getTeamCreatorPhone()
                    + "&teamName="
                    + Uri.encode(teamInfoBean.getTeamName())
                    + "&liableName="
                    +Uri.encode(AccountSettings.getInstance().getUserName());
            AppLog.info("shareWXUrl","shareWXUrl:"+shareWXUrl);
            shareSender.shareToSession(shareWXUrl, shareTitle, getString(R.string.share_desc), "");
        }
    }

    @Override
    public void hideReservationTips() {
        mReservationTips.setVisibility(View.GONE);
    }

    @Override
    public void showReservationTips() {
        mReservationTips.setVisibility(View.VISIBLE);
    }

    /**
     * Also the target of setPresenter, so InvitePresenterImpl's constructor ends up here.
     */
    public void attachPresenter(InvitePresenter presenter) {
        this.presenter = presenter;
    }
}
