/*
 * Shows a two-step progress screen, real-name authentication first and team membership second, and
 * sends the user to the next action for each step. setContentView binds the views, initView wires
 * the clicks and builds a UserStatePresenter, and every onResume hides both action buttons and
 * asks the presenter for fresh state. The presenter answers through showUserState or showError.
 * showUserState stores authState and teamState, and onClick later reads them to choose the screen
 * to open. Both fields hold their default 0 until the first state arrives.
 */
package com.jalmetro.harvest.certificatiion.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmetro.common.common.eventbus.EventSubscriber;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.application.AccountSettings;
import com.jalmetro.harvest.authentication.RealNameAuthenticationProgressActivity;
import com.jalmetro.harvest.base.BaseActivity;
import com.jalmetro.harvest.certificatiion.data.CertificationRepository;
import com.jalmetro.harvest.certificatiion.data.bean.UserStateBean;
import com.jalmetro.harvest.certificatiion.presenter.UserStateContract;
import com.jalmetro.harvest.certificatiion.presenter.UserStatePresenter;
import com.jalmetro.harvest.management.RoleManager;
import com.jalmetro.harvest.management.team.apply.view.ApplyToJoinTeamActivity;
import com.jalmetro.harvest.management.team.managent.list.view.TeamManagementListActivity;
import com.jalmetro.harvest.util.AppUtils;
import com.jalmetro.harvest.util.AuthenticationStatus;
import com.jalmetro.harvest.util.errormessage.ErrorMessages;

/**
 * 认证选项卡界面
 */
@EventSubscriber
public class AuthenticationIndexActivity extends BaseActivity implements View.OnClickListener,
        CertificationStateView {

    @BindView(R.id.titleLeftImage)
    protected ImageView mTitleLeftImage;
    @BindView(R.id.title_text)
    protected TextView mTitleText;
    @BindView(R.id.person_certification)
    protected Button mPersonCertificationBtn;
    @BindView(R.id.certify_success)
    protected ImageView mCertifySuccess;
    /**
     * Marker and connector of the second step. showUserState paints both yellow when
     * authentication has passed, and grey in every other case, including an unrecognised state.
     */
    @BindView(R.id.two_oval)
    protected TextView mTwoOval;
    @BindView(R.id.two_link)
    protected View mTwoLink;
    @BindView(R.id.to_create)
    protected Button mToCreateBtn;

    //实名认证状态
    protected int authState;
    //所在组织团队状态
    protected int teamState;

    /**
     * Assigned only through setPresenter and attachPresenter. The UserStatePresenter built in
     * initView is not stored there, so onResume relies on it having been handed back through
     * setPresenter.
     */
    private UserStateContract presenter;

    @Override
    public void setPresenter(UserStateContract presenter) {
        attachPresenter((UserStateContract)presenter);
    }

    @Override
    protected void initView() {
        mTitleText.setText(R.string.authentication_index_title);
        mTitleLeftImage.setOnClickListener(this);
        mPersonCertificationBtn.setOnClickListener(this);
        mToCreateBtn.setOnClickListener(this);

        // Passes this activity as the view and a repository made with this context; results come
        // back through showUserState and showError.
        new UserStatePresenter(this, new CertificationRepository(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both buttons start hidden on each resume so that state from before, such as after
        // returning from the team or authentication screens, is not shown; showUserState makes
        // them visible again as the new state requires.
        mToCreateBtn.setVisibility(View.GONE);
        mPersonCertificationBtn.setVisibility(View.GONE);
        presenter.loadUserState();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_authentication_index);
        ButterKnife.bind(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.titleLeftImage:
                finish();
                break;
            case R.id.person_certification:
                // Not applied and refused both lead to the choice of authentication type, and
                // authenticating opens the progress screen with realName set to true. Passed does
                // nothing, and the button is hidden in that state anyway.
                if (AuthenticationStatus.NOT_APPLIED.getValue()==authState || AuthenticationStatus.REFUSED.getValue()==authState) {
                    startActivity(new Intent(this, AuthenticationPrepareActivity.class));
                } else if (AuthenticationStatus.AUTHENTICATING.getValue()==authState) {
                    Intent intent = new Intent(getContext(), RealNameAuthenticationProgressActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("realName", true);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            case R.id.to_create:
                // The team button only reacts after authentication has passed. teamState 0 (not
                // joined) opens the team list, 1 (applying) opens the join application, and any
                // other value is ignored.
                if (AuthenticationStatus.PASSED.getValue() == authState) {
                    switch (teamState) {
                        case 0:
                            // Request code 0x1002 is matched in onActivityResult, so a successful
                            // result from the team list also closes this screen.
                            startActivityForResult(new Intent(this,
                                    TeamManagementListActivity.class), 0x1002);
                            break;
                        case 1:
                            startActivity(new Intent(this, ApplyToJoinTeamActivity.class));
                            break;
                        default:
                            break;
                    }
                }
                break;
            default:
                break;
        }

    }

    public void attachPresenter(UserStateContract presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showError(int errorCode, String errorMsg) {
        // A non-empty message from the server wins; otherwise the error code is turned into a
        // local string resource through ErrorMessages.
        if (!TextUtils.isEmpty(errorMsg)){
            AppUtils.showToast(errorMsg,false);
        }else
            AppUtils.showToast(ErrorMessages.getErrorMessageRes(errorCode),false);
    }

    @Override
    public void showUserState(UserStateBean state) {
        // Skips null results and callbacks that arrive while the activity is already finishing, so
        // no views are touched then.
        if (state == null || isFinishing()) {
            return;
        }
        RoleManager.getInstance().setRole(String.valueOf(state.getRole()));
        //实名认证状态
        authState = state.getAuthState();

        //就认证结果
        AuthenticationStatus authenticationStatus = AuthenticationStatus.getEnum(authState);
        // When getEnum yields null, the first step is left unstyled, and the second step below
        // takes its grey branch because null never equals PASSED.
        if (authenticationStatus != null) {
            switch (authenticationStatus) {
                case NOT_APPLIED:
                case REFUSED:
                    //未认证或认证失败
                    AccountSettings.getInstance().setRealNameAuthenticationState(AuthenticationStatus.NOT_APPLIED);
                    mPersonCertificationBtn.setVisibility(View.VISIBLE);
                    mPersonCertificationBtn.setText(getString(R.string.to_certify));
                    mPersonCertificationBtn.setBackgroundResource(R.drawable.authentication_index_yellow_btn_bg);
                    mPersonCertificationBtn.setTextColor(getResources().getColor(R.color.white));
                    break;
                case AUTHENTICATING:
                    //认证中
                    AccountSettings.getInstance().setRealNameAuthenticationState(AuthenticationStatus.AUTHENTICATING);
                    mPersonCertificationBtn.setVisibility(View.VISIBLE);
                    mPersonCertificationBtn.setText(getString(R.string.in_certification));
                    mPersonCertificationBtn.setBackgroundResource(R.drawable.authentication_index_in_review_bg);
                    mPersonCertificationBtn.setTextColor(getResources().getColor(R.color.in_certify));
                    break;
                case PASSED:
                    //认证通过
                    AccountSettings.getInstance().setRealNameAuthenticationState(AuthenticationStatus.PASSED);
                    // Passed replaces the button with the success image; nothing in this class
                    // hides that image again.
                    mPersonCertificationBtn.setVisibility(View.GONE);
                    mCertifySuccess.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }

        //所在组织团队状
        teamState = state.getTeamState();
        // The team button is shown for every non-null state, even before authentication passes,
        // but it is drawn grey then and onClick ignores it.
        mToCreateBtn.setVisibility(View.VISIBLE);
        if (AuthenticationStatus.PASSED == authenticationStatus) {
            mTwoLink.setBackgroundResource(R.drawable.authentication_index_yellow_link);
            mTwoOval.setBackgroundResource(R.drawable.authentication_index_yellow_oval);

            switch (teamState) {
                //未加入
                case 0:
                    mToCreateBtn.setBackgroundResource(R.drawable.authentication_index_yellow_btn_bg);
                    mToCreateBtn.setText(getString(R.string.to_create));
                    mToCreateBtn.setTextColor(getResources().getColor(R.color.white));
                    break;
                //申请加入中
                case 1:
                    mToCreateBtn.setBackgroundResource(R.drawable.authentication_index_in_review_bg);
                    mToCreateBtn.setText(getString(R.string.in_certification));
                    mToCreateBtn.setTextColor(getResources().getColor(R.color.in_certify));
                    break;
                //已是团队成员
                case 2:
                    // Already a team member, so the screen closes straight away. With team values
                    // other than 0, 1 and 2 the button keeps whatever look it had.
                    finish();
                    break;
            }
        } else {
            mToCreateBtn.setBackgroundResource(R.drawable.authentication_index_gray_btn_bg);
            mToCreateBtn.setText(getString(R.string.to_create));
            mToCreateBtn.setTextColor(getResources().getColor(R.color.white));
            mTwoLink.setBackgroundResource(R.drawable.authentication_index_gray_link);
            mTwoOval.setBackgroundResource(R.drawable.authentication_index_gray_oval);
        }
    }

    /**
     * Only the team list started with 0x1002 is handled. RESULT_OK from it closes this screen,
     * while a cancelled result or any other request code keeps it open.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (0x1002 == requestCode
                && RESULT_OK == resultCode) {
            finish();
        }
    }
}
