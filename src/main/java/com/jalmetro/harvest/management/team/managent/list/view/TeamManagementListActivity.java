/*
 * Team management screen that shows the user's team and its members and routes the header and menu
 * actions. initView builds a TeamListPresenterImpl, whose constructor stores itself here through
 * setPresenter. onResume then requests the team list on every visit, and the presenter answers
 * through the TeamListView methods, which switch layout visibility, fill the member list and set a
 * red dot for new applications. The red dot compares the server's apply count with a count stored
 * in AccountSettings. Creating a team is tracked through an activity result, so the back button
 * can report RESULT_OK to the caller.
 */
package com.jalmetro.harvest.management.team.managent.list.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalmetro.common.common.share.ShareSender;
import com.jalmetro.common.common.share.wxshare.WeChatShare;
import com.jalmetro.common.common.utils.AppLog;
import com.jalmetro.common.common.utils.DeviceUtils;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.application.AccountSettings;
import com.jalmetro.harvest.base.BaseActivity;
import com.jalmetro.harvest.management.ApplyTeamMemberActivity;
import com.jalmetro.harvest.management.adapter.TeamManagementMemberAdapter;
import com.jalmetro.harvest.management.team.adjunction.view.AddTeamActivity;
import com.jalmetro.harvest.management.team.apply.view.ApplyToJoinTeamActivity;
import com.jalmetro.harvest.management.team.detail.view.TeamDetailActivity;
import com.jalmetro.harvest.management.team.managent.data.TeamDataRepository;
import com.jalmetro.harvest.management.team.managent.data.TeamMemberRepository;
import com.jalmetro.harvest.management.team.managent.data.bean.TeamInfoBean;
import com.jalmetro.harvest.management.team.managent.data.bean.TeamListBean;
import com.jalmetro.harvest.management.team.managent.detail.view.TeamMemberDetailActivity;
import com.jalmetro.harvest.management.team.managent.list.presenter.TeamListPresenter;
import com.jalmetro.harvest.management.team.managent.list.presenter.TeamListPresenterImpl;
import com.jalmetro.harvest.util.AppUtils;
import com.jalmetro.harvest.util.errormessage.ErrorMessages;
import com.jalmetro.harvest.widget.MessageDialog;
import com.jalmetro.harvest.workstatistical.WorkStatiscalActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;

public class TeamManagementListActivity extends BaseActivity implements TeamListView {

    /**
     * Bound fields are protected, not private, so the binding class in the same package can assign
     * them.
     */
    @BindView(R.id.team_management_listView)
    protected ListView mTeamManagementListView; //团队列表
    @BindView(R.id.title_text)
    protected TextView mTitleText;
    @BindView(R.id.titleLeftImage)
    protected ImageView mTitleLeftImage;
    @BindView(R.id.title_ivMenu)
    protected ImageView mIvTitleMenu;
    @BindView(R.id.mRlTeamName)
    protected RelativeLayout mRlTeamName;
    @BindView(R.id.ll_team_apply)
    protected LinearLayout mLlTeamApply;
    @BindView(R.id.mTvName)
    protected TextView mTvName;
    @BindView(R.id.mIvTeamVuaIco)
    protected ImageView mIvVuaIco;
    @BindView(R.id.iv_rad_point)
    protected ImageView mRedPoint;

    /**
     * Settings link. The member and no-team layouts hide it, and the admin layout leaves it
     * untouched.
     */
    @BindView(R.id.mTvSetting)
    protected TextView mTvString;

    @BindView(R.id.mRlAddTeamAndCreate)
    protected RelativeLayout mRlAddAndCreateTeam;

    @BindView(R.id.mLladdEmployees)
    protected LinearLayout mRlAddEmployeesParent;
    @BindView(R.id.work_statistical)
    protected LinearLayout mLlWorkStatistical;

    private TeamManagementMemberAdapter memberAdapter;
    /**
     * Last non-null bean passed to showShare.
     */
    private TeamInfoBean teamInfo;
    private TeamListPresenter presenter;

    /**
     * A new popup is built on each opening, and this is set to null when the toggle closes it.
     */
    private PopupWindow menuPopup;
    /**
     * Half the screen width in pixels, set by showMenu and used for the drop-down offset.
     */
    private int menuWidth;

    /**
     * Captain phone from the last admin or member layout, shown and dialled by the exit-team
     * dialog.
     */
    private String chargePhone;
    protected boolean teamAdded; //是否添加团队
    /**
     * Latest apply count from showApplyCount, and 0 until a list load succeeds.
     */
    private int applyCount;

    /**
     * Called from the TeamListPresenterImpl constructor.
     */
    @Override
    public void setPresenter(TeamListPresenter presenter) {
        attachPresenter(presenter);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_team_management);
        // Must follow setContentView so the bound ids exist in the inflated layout. A missing
        // required view makes binding throw.
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        mTitleText.setText(getString(R.string.team_management));
        setItemClickListener();
        memberAdapter = new TeamManagementMemberAdapter(this);
        mTeamManagementListView.setAdapter(memberAdapter);

        // Not stored here: the constructor calls setPresenter, which fills the presenter field.
        // The field stays null until this line runs, and onResume and onDestroy dereference it.
        new TeamListPresenterImpl(this, new TeamMemberRepository(), new TeamDataRepository());

    }

    /**
     * Reloads on every resume, so returning from the create, join or apply screens shows fresh
     * data. The request is sent before super.onResume.
     */
    @Override
    protected void onResume() {
        //进入页面，请求网络
        presenter.loadTeamList(AccountSettings.getInstance().getAccountUserId());
        super.onResume();
    }

    private void setItemClickListener() {
        mTeamManagementListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                openMemberDetail(i);
            }
        });
    }

    private void openMemberDetail(int position) {
        Bundle bundle = new Bundle();
        // The adapter item is cast to MemberInfo, and its applyForId travels as the int extra
        // teamPersonId.
        TeamListBean.MemberInfo item = (TeamListBean.MemberInfo) memberAdapter.getItem(position);
        bundle.putInt("teamPersonId", item.getApplyForId());
        gotoActivity(TeamMemberDetailActivity.class, bundle);
    }

    @OnClick({R.id.ll_team_apply, R.id.title_ivMenu, R.id.mTvSetting, R.id.mll_home_statistics, R.id.mRlCreateTeam, R.id.mRlAddTeam, R.id.rl_contact_person, R.id.titleLeftImage})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_team_apply://团队申请
                // Marks the current count as seen. E.g. stored 3 and server count 5 lights the
                // dot; this tap stores 5, so the next load of 5 keeps the dot hidden. A count of 0
                // leaves the stored value as it is.
                if (applyCount != 0) {
                    AccountSettings.getInstance().setCurrentTeamNumber(applyCount);
                }
                if (mRedPoint.getVisibility() == View.VISIBLE) {
                    mRedPoint.setVisibility(View.GONE);
                }
                gotoActivity(ApplyTeamMemberActivity.class);
                break;
            case R.id.title_ivMenu:
                toggleMenu(view);
                break;
            case R.id.mTvSetting://团队设置
                Bundle bundle = new Bundle();
                // Uses getUserId, while the list, join and share requests use getAccountUserId.
                bundle.putString("creatorId", AccountSettings.getInstance().getUserId());
                gotoActivity(TeamDetailActivity.class, bundle);
                break;
            case R.id.mll_home_statistics: //工作统计
                gotoActivity(WorkStatiscalActivity.class);
                break;
            case R.id.mRlCreateTeam: //创建团队
                Intent intent = new Intent(this, AddTeamActivity.class);
                // onActivityResult checks for the same 0X1003 code.
                startActivityForResult(intent, 0X1003);
                break;
            case R.id.mRlAddTeam: //加入团队
                // On success the presenter calls openApplyToJoin; on error a toast is shown.
                presenter.verifyTeamCode(AccountSettings.getInstance().getAccountUserId());

                break;
            case R.id.rl_contact_person://联系负责人
                // Goes through loadTeamInfo to showShare, the same path as the menu's invitation
                // item.
                presenter.loadTeamInfo(AccountSettings.getInstance().getAccountUserId());
                break;
            case R.id.titleLeftImage:
                // Reports RESULT_OK to the caller only when a team was created during this visit.
                if (teamAdded) {
                    setResult(RESULT_OK);
                }
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a creation that did not return RESULT_OK, leaves teamAdded
        // unchanged.
        if (0X1003 == requestCode && RESULT_OK == resultCode) {
            teamAdded = true;
        }
    }

    @Override
    public void dismissLoading() {
        hideLoading();
    }

    @Override
    public void showError(int errorCode, String msg) {

        // Prefers the server's message. An empty or null one falls back to the text resource
        // looked up by error code.
        if (!TextUtils.isEmpty(msg)) {
            AppUtils.showToast(msg, false);
        } else {
            AppUtils.showToast(ErrorMessages.getErrorMessageRes(errorCode), false);
        }
    }

    @Override
    public void showMembers(ArrayList<TeamListBean.MemberInfo> members) {
        memberAdapter.setMembers(members);
    }

    @Override
    public void showAdminView(String teamName, String captainPhone) {
        // Admin layout: apply row visible, overflow menu hidden. mTvString is not touched, so it
        // keeps its layout default or earlier visibility.
        chargePhone = captainPhone;
        mRlTeamName.setVisibility(View.VISIBLE);
        mRlAddAndCreateTeam.setVisibility(View.GONE);
        mLlTeamApply.setVisibility(View.VISIBLE);
        mRlAddEmployeesParent.setVisibility(View.VISIBLE);
        mIvTitleMenu.setVisibility(View.GONE);
        mTeamManagementListView.setVisibility(View.VISIBLE);
        mTvName.setText(AppUtils.nullToEmpty(teamName));
    }

    @Override
    public void showMemberView(String teamName, String captainPhone) {
        // Member layout: apply row and settings link hidden, overflow menu shown for the
        // invitation and exit items.
        this.chargePhone = captainPhone;
        mRlTeamName.setVisibility(View.VISIBLE);
        mLlTeamApply.setVisibility(View.GONE);
        mTeamManagementListView.setVisibility(View.VISIBLE);
        mRlAddAndCreateTeam.setVisibility(View.GONE);
        mRlAddEmployeesParent.setVisibility(View.VISIBLE);
        mIvTitleMenu.setVisibility(View.VISIBLE);
        mTvString.setVisibility(View.GONE);
        mTvName.setText(AppUtils.nullToEmpty(teamName));
    }

    @Override
    public void showNoTeam(String path) {
        // No-team layout: the header shows the user's name instead of a team name, the list and
        // employee section are hidden, and the create and join choices are shown.
        mRlTeamName.setVisibility(View.VISIBLE);
        mLlTeamApply.setVisibility(View.GONE);
        mTeamManagementListView.setVisibility(View.GONE);
        mRlAddAndCreateTeam.setVisibility(View.VISIBLE);
        mRlAddEmployeesParent.setVisibility(View.GONE);
        mIvTitleMenu.setVisibility(View.GONE);
        mTvString.setVisibility(View.GONE);
        mTvName.setText(AppUtils.nullToEmpty(AccountSettings.getInstance().getUserName()));
        // path is loaded as the header image. An empty path or a failed load shows item_head_ico.
        // The image gets corners rounded by 10 px, is decoded as RGB_565 and is cached in memory
        // and on disk.
        ImageLoader.getInstance().displayImage(path, mIvVuaIco, new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.item_head_ico)
                .displayer(new RoundedBitmapDisplayer(10))
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .showImageOnFail(R.drawable.item_head_ico).cacheInMemory(true)
                .cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build(), null);
    }

    /**
     * Shows the dot only when the new count is strictly greater than the stored one: 5 against 3
     * shows it, 3 against 3 hides it.
     */
    public void updateRedPoint(final int applyCount) {
        if (applyCount > AccountSettings.getInstance().getCurrentTeamNumber()) {
            mRedPoint.setVisibility(View.VISIBLE);
        } else {
            mRedPoint.setVisibility(View.GONE);
        }
    }

    @Override
    public void showShare(TeamInfoBean bean) {
        // A null bean does nothing, so no share is sent.
        if (null != bean) {
            teamInfo = bean;
            // share_title is formatted with the user's name and then the team name, with nulls as
            // empty text.
            String title = String.format(getString(R.string.share_title),
                    AppUtils.nullToEmpty(AccountSettings.getInstance().getUserName()),
                    AppUtils.nullToEmpty(bean.getTeamName()));
            ShareSender shareSender = new WeChatShare(this, "YOUR_WECHAT_APP_ID");
            // The creator phone is appended as it is. Team and user names are URI-encoded so
            // spaces and non-ASCII characters survive in the query.
            String url = "http://api.share-host.example/front/h5utilpages/#/invite-reaper/join-team?phone=" + bean.getTeamCreatorPhone()
                    + "&teamName=" + Uri.encode(AppUtils.nullToEmpty(bean.getTeamName()))
                    + "&liableName=" + Uri.encode(AppUtils.nullToEmpty(AccountSettings.getInstance().getUserName()));
            AppLog.info("shareWXUrl", "shareWXUrl:" + url);
            shareSender.shareToSession(url, title, getString(R.string.share_desc), "");
        }
    }

    @Override
    public void showApplyCount(String number) {
        // The presenter builds number by concatenating an int, so parseInt gets a decimal integer.
        if (!TextUtils.isEmpty(number)) {
            applyCount = Integer.parseInt(number);
            updateRedPoint(Integer.parseInt(number));
            // The first load with a stored count of 0 seeds the stored count after the dot check.
            // E.g. count 4 lights the dot now and stores 4, and the next load of 4 hides it.
            if (AccountSettings.getInstance().getCurrentTeamNumber() == 0) {
                AccountSettings.getInstance().setCurrentTeamNumber(Integer.parseInt(number));
            }
        }
    }

    @Override
    public void openApplyToJoin() {
        gotoActivity(ApplyToJoinTeamActivity.class);
    }

    public void attachPresenter(TeamListPresenter presenter) {
        this.presenter = presenter;
    }

    private void toggleMenu(View anchor) {
        // A second tap closes and drops the popup, so the next tap builds a fresh one with a
        // recomputed size.
        if (null != menuPopup && menuPopup.isShowing()) {
            menuPopup.dismiss();
            menuPopup = null;
        } else {
            showMenu();
            // The x offset puts the popup's right edge 12dp inside the icon's right edge. E.g. a
            // 1080 px screen gives menuWidth 540; with a 72 px icon and 12dp as 36 px, x = -540 +
            // 36 = -504, so the right edge lands 36 px left of the icon's right edge. The y offset
            // drops the popup 6dp below the icon.
            menuPopup.showAsDropDown(anchor, -menuWidth + (mIvTitleMenu.getWidth() - DeviceUtils.dpToPx(12.0F)), DeviceUtils.dpToPx(6.0F));
        }
    }

    private void showMenu() {
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        // The size is relative to the screen: 1080 x 1920 gives 540 x 153 px, with the height
        // truncated from 153.6.
        menuWidth = (int) (0.5 * outMetrics.widthPixels);
        int menuHeight = (int) (0.08 * outMetrics.heightPixels);
        View popupContent = getLayoutInflater().inflate(R.layout.popwindow_team_management, null, false);
        menuPopup = new PopupWindow(popupContent, menuWidth, menuHeight);
        // With a background set and outside touch enabled, a tap outside the popup closes it.
        menuPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.touming));
        menuPopup.setOutsideTouchable(true);
        popupContent.findViewById(R.id.mRlInvitation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // menuPopup stays non-null after this dismiss. toggleMenu checks isShowing, so the
                // next tap still builds a new popup.
                menuPopup.dismiss();
                presenter.loadTeamInfo(AccountSettings.getInstance().getAccountUserId());
            }
        });
        popupContent.findViewById(R.id.mRlExitTeam).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The exit item only offers to call the captain, using the phone stored by the
                // last layout call, which may be null.
                showContactDialog(chargePhone);
                menuPopup.dismiss();
            }
        });
    }

    /**
     * Back and outside touches are disabled, which leaves the two buttons. The cancel listener
     * does nothing itself, and confirm passes the raw phone, not the null-to-empty text, to
     * AppUtils.dialPhone.
     */
    public void showContactDialog(final String phone) {
        MessageDialog messageDialog = new MessageDialog(this);
        messageDialog.setMessage(String.format(getResources().getString(R.string.contact_charge), AppUtils.nullToEmpty(phone)));
        messageDialog.setCancelButton(R.drawable.dialog_cancel_ico, getResources().getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        messageDialog.setConfirmButton(R.drawable.dialog_comfirm_ico, getResources().getString(R.string.immediately_contact), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.dialPhone(TeamManagementListActivity.this, phone);
            }
        });
        messageDialog.setCanceledOnTouchOutside(false);
        messageDialog.setCancelable(false);
        messageDialog.show();

    }

    @Override
    protected void onDestroy() {
        // Releases the presenter before super.onDestroy, and release cancels requests made through
        // the join repository.
        presenter.release();
        super.onDestroy();
    }

}
