/*
 * Shows one team member's profile and lets the position be edited. initView sets the title,
 * applies view visibility, reads teamPersonId from the intent and requests that person's details.
 * bindTeamDetail then fills the avatar, name, phone, role and position. The phone number is also
 * stored as the phone view's tag, which the contact row reads in order to dial. The position row
 * opens LineEditorActivity seeded with positionText, and the editor's result under request code
 * 2001 updates both positionText and the position label.
 */
package com.jalmetro.harvest.management;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import okhttp3.Request;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalmetro.common.common.modification.activity.LineEditorActivity;
import com.jalmetro.common.common.network.request.RequestCallbacks;
import com.jalmetro.common.common.utils.DeviceUtils;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.base.BaseActivity;
import com.jalmetro.harvest.bean.UserRoleEnum;
import com.jalmetro.harvest.api.NetWorkActions;
import com.jalmetro.harvest.urls.ApiUrls;
import com.jalmetro.harvest.util.AppUtils;
import com.jalmetro.harvest.management.team.managent.data.bean.TeamPersonDetailBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * 团队管理
 */
public class TeamManagementDetailActivity extends BaseActivity {
    private static final String TAG = TeamManagementDetailActivity.class.getSimpleName();
    @BindView(R.id.titleLeftImage)
    protected ImageView mTitleLeftImage;
    @BindView(R.id.title_text)
    protected TextView mTitleText;
    @BindView(R.id.title_ivMenu)
    protected ImageView mIvTitleMenu;
    @BindView(R.id.im_head)
    protected ImageView mImHead;
    @BindView(R.id.tv_team_hint)
    protected TextView mTeamHint;
    @BindView(R.id.tv_phone)
    protected TextView mTvPhone;
    @BindView(R.id.tv_name)
    protected TextView mTvName;

    @BindView(R.id.mRlRole)
    protected RelativeLayout mRlRole;
    @BindView(R.id.right_role)
    protected ImageView mIvRightRole;
    @BindView(R.id.mTvRole)
    protected TextView mTvRole;
    @BindView(R.id.mRlPosition)
    protected RelativeLayout mRlPosition;
    @BindView(R.id.right_position)
    protected ImageView mIvRightPosition;
    @BindView(R.id.mTvPosition)
    protected TextView mTvPosition; // 职位

    /**
     * Read from the intent in initView and written to the saved state under "teamPersonId".
     */
    private int teamPersonId;

    private TeamPersonDetailBean.DatasEntity.TeamDetailEntity teamDetail;
    /**
     * Last text returned by the position editor, or the server's position name once loaded. It
     * starts empty, and the editor opens with it.
     */
    private String positionText = "";
    private String placeholderText = "";

    @Override
    protected void initView() {
        mTitleText.setText(getString(R.string.team_person_info));
        applyPermissionVisibility();

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            teamPersonId = extras.getInt("teamPersonId");
            // Bundle.getInt returns 0 for a missing key, so an absent id is rejected the same way
            // as an explicit 0.
            if (teamPersonId == 0) {
                throw new IllegalArgumentException("Parameter is not valid !");
            }
            loadTeamPersonDetail(teamPersonId);
        }

    }

    @OnClick({R.id.titleLeftImage, R.id.rl_contact_person, R.id.mRlRole, R.id.mRlPosition})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titleLeftImage:
                onBackPressed();
                break;
            case R.id.rl_contact_person:
                // The tag is set only after details have loaded with a non-zero phone, so taps
                // before that do nothing.
                Object phone = mTvPhone.getTag();
                if (phone != null) {
                    AppUtils.dialPhone(v.getContext(), String.valueOf(phone));
                }
                break;
            case R.id.mRlRole:
                AppUtils.showToast("mRlRole", false);
                break;
            case R.id.mRlPosition:
                openPositionEditor();
                break;
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_team_person_info_layout);
        ButterKnife.bind(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            savedInstanceState.getInt("teamPersonId");
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("teamPersonId", teamPersonId);
    }

    /**
     * The request is tagged with TAG, the activity's simple class name, and the person id is sent
     * as a string.
     */
    private void loadTeamPersonDetail(int personId) {
        showLoading(getString(R.string.loading));
        String mUserId = String.valueOf(personId);
        NetWorkActions.getInstance().getTeamPersonDetail(mUserId, new RequestCallbacks.ResponseCallback<TeamPersonDetailBean>() {
            @Override
            public void onResponse(TeamPersonDetailBean response, boolean isDiskCache) {
                hindLoading();
                if (response.getErrorCode() == 0) {
                    // The details are stored and shown only on error code 0; other codes toast the
                    // server's info text.
                    teamDetail = response.getDatas().getTeamDetail();
                    bindTeamDetail(teamDetail);
                } else {
                    AppUtils.showToast(response.getInfo(), false);
                }
            }

            @Override
            public void onFailure(int errCode, Request error) {
                hindLoading();
                AppUtils.showToast(getString(R.string.network_err), false);
            }
        }, TAG);
    }

    private void bindTeamDetail(TeamPersonDetailBean.DatasEntity.TeamDetailEntity teamDetail) {
        String headUrl = teamDetail.getHeadUrl();
        String liableName = teamDetail.getLiableName();
        long phone = teamDetail.getPhone();
        // The avatar loads with rounded corners of 5 dp and is cached in memory and on disk; an
        // empty URL leaves the image view unchanged.
        if (!TextUtils.isEmpty(headUrl)) {
            ImageLoader.getInstance().displayImage(headUrl, mImHead,
                    new DisplayImageOptions.Builder()
                            .showImageOnLoading(R.drawable.image_loading)
                            .showImageOnFail(R.drawable.image_empty)
                            .cacheInMemory(true).cacheOnDisk(true)
                            .displayer(new RoundedBitmapDisplayer(DeviceUtils.dpToPx(5.0F))).build(), null);
        }
        if (!TextUtils.isEmpty(liableName)) {
            mTvName.setText(liableName);
        }
        // A phone of 0 is treated as absent, so both the text and the dial tag are left unset.
        if (phone != 0) {
            mTvPhone.setText(String.valueOf(phone));
            mTvPhone.setTag(String.valueOf(phone));
        }
        // The role id string is compared with each enum value's decimal text; for instance, if the
        // captain value were 1, only "1" would match it. An id matching neither value shows an
        // empty role.
        String roleStr = teamDetail.getRoleId();
        String userRole = "";
        if (roleStr.equals(UserRoleEnum.CAPTAIN_ROLE.getValue() + "")) {
            userRole = UserRoleEnum.CAPTAIN_ROLE.getName();
        } else if (roleStr.equals(UserRoleEnum.MEMBER_ROLE.getValue() + "")) {
            userRole = UserRoleEnum.MEMBER_ROLE.getName();
        }
        mTvRole.setText(userRole);
        // The label always takes the server's position name, but positionText changes only when
        // that name is non-empty, so otherwise the editor opens with the earlier text.
        mTvPosition.setText(teamDetail.getPositionName());
        if (!TextUtils.isEmpty(teamDetail.getPositionName())) {
            positionText = teamDetail.getPositionName();
        }
    }

    private void applyPermissionVisibility() {
        if ("0".equals("0")) {
            mTeamHint.setVisibility(View.VISIBLE);
            mIvTitleMenu.setVisibility(View.VISIBLE);

        } else if (!"1".equals("0") && !"2".equals("0")) {
            mTeamHint.setVisibility(View.GONE);
            mIvTitleMenu.setVisibility(View.GONE);
        } else {
            mRlRole.setEnabled(false);
            mRlPosition.setEnabled(false);
            mIvRightRole.setVisibility(View.INVISIBLE);
            mIvRightPosition.setVisibility(View.INVISIBLE);
            mTeamHint.setVisibility(View.GONE);
        }
    }


    /**
     * The extras tell the editor which title-bar layout and view ids to use, along with its title,
     * the parameter name "max_work", the update URL from ApiUrls.updateFlyUserUrl and the starting
     * text.
     */
    private void openPositionEditor() {
        Intent intent = new Intent(this, LineEditorActivity.class);
        intent.putExtra("titleLayout", R.layout.title_bar_layout);
        intent.putExtra("titleLeftBackId", R.id.titleLeftImage);
        intent.putExtra("titleRightId", R.id.tvComplete);
        intent.putExtra("titleNameId", R.id.title_text);
        intent.putExtra("title_name", getString(R.string.zuoye));
        intent.putExtra("parameterName", "max_work");
        intent.putExtra("updateUrl", ApiUrls.updateFlyUserUrl());
        intent.putExtra("textValue", positionText);
        // 2001 is the request code that onActivityResult checks.
        startActivityForResult(intent, 2001);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 2001: {
                // A cancelled editor or missing data changes nothing.
                if (RESULT_OK == resultCode && data != null) {
                    // positionText takes the returned value even when it is empty, while the label
                    // is updated only for a non-empty value.
                    positionText = data.getStringExtra("textValue");
                    if (!TextUtils.isEmpty(positionText)) {
                        mTvPosition.setText(positionText);
                    }
                }
            }
            break;
            default:

                break;
        }
    }
}
