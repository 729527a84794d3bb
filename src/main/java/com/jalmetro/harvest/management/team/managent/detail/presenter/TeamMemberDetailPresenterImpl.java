/*
 * Presenter that turns repository responses into view updates for one team member's detail screen.
 * Every operation shows the loading indicator, calls one repository with an anonymous callback,
 * and dismisses the loading in both outcomes before touching the view. loadPersonDetail has to
 * succeed first: it stores the member's applyForId, which both authority toggles send, and it asks
 * RoleManager which controls are editable or visible. Toggle updates confirm the new state on
 * success and put back the opposite state on failure.
 */
package com.jalmetro.harvest.management.team.managent.detail.presenter;

import com.jalmetro.common.common.track.StatisticsTool;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.management.RoleManager;
import com.jalmetro.harvest.management.team.managent.data.TeamCallbacks;
import com.jalmetro.harvest.management.team.managent.data.TeamDataRepository;
import com.jalmetro.harvest.management.team.managent.data.TeamMemberRepository;
import com.jalmetro.harvest.management.team.managent.data.TeamDataSource;
import com.jalmetro.harvest.management.team.managent.data.bean.RoleListBean;
import com.jalmetro.harvest.management.team.managent.data.bean.TeamPersonDetailBean;
import com.jalmetro.harvest.management.team.managent.detail.view.TeamMemberDetailView;

import java.util.ArrayList;

public class TeamMemberDetailPresenterImpl implements TeamMemberDetailPresenter {
    private TeamDataRepository  roleRepository;
    private TeamMemberDetailView view;
    private TeamMemberRepository memberRepository;
    /**
     * Null until loadPersonDetail succeeds. updateCheckAuthority and updateBookAuthority send
     * whatever value it holds at call time.
     */
    private String              applyForId;

    public TeamMemberDetailPresenterImpl(TeamMemberDetailView view, TeamMemberRepository memberRepository, TeamDataRepository roleRepository) {
        this.view = view;
        this.memberRepository = memberRepository;
        this.roleRepository = roleRepository;
        // Registers this presenter with the view while it is being built, so the view holds it
        // before any load starts.
        view.setPresenter(this);
    }

    @Override public void start() {
    }

    @Override public void stop() {
    }

    /**
     * Asks both repositories to drop pending requests. The activity calls this from onDestroy so
     * no callback arrives for a closed screen.
     */
    @Override public void release() {
        roleRepository.cancelAll();
        memberRepository.cancelRequests();
    }

    @Override public void loadPersonDetail(String userId, String accountId) {
        view.showLoading();
        memberRepository.loadTeamPersonDetail(userId, accountId, new TeamCallbacks.TeamPersonDetailCallback() {
            @Override public void onSuccess(TeamPersonDetailBean teamPersonDetailBean) {
                view.dismissLoading();
                TeamPersonDetailBean.DatasEntity.TeamDetailEntity detailEntity = teamPersonDetailBean.getDatas().getTeamDetail();
                view.showTeamDetail(detailEntity);
                String applyFor = detailEntity.getApplicant();
                // Kept as a string for the later authority updates. Role and position changes read
                // the id from the view's copy of the detail instead.
                applyForId = String.valueOf(detailEntity.getApplyForId());

                // All four flags are computed from the applicant value only. The menu check also
                // pairs it with the fixed "-1" argument.
                boolean roleEditable = RoleManager.getInstance().isBossNotSelf(applyFor);
                boolean checkAuthorityVisible = RoleManager.getInstance().isBossNotCurrentUser(applyFor);
                boolean positionEditable = RoleManager.getInstance().isBossForMember(applyFor);
                boolean menuVisible = RoleManager.getInstance().isBossNotSelfPair(applyFor, "-1");

                view.setRoleEditable(roleEditable);
                view.setPositionEditable(positionEditable);

                view.setMenuVisible(menuVisible);
                view.setCheckAuthorityVisible(checkAuthorityVisible);
                // Only a reserve flag of exactly 0 turns booking on. For example, 1 or 2 leaves
                // the toggle unchecked.
                view.setBookAllowed(detailEntity.getReserveOrderFlag() == 0 ? true : false);

                // Only switchFlag 1 unchecks the check toggle. 0 and any unexpected value such as
                // 5 leave it checked.
                switch (detailEntity.getSwitchFlag()) {
                case 0:
                    view.setCheckAllowed(true);
                    break;
                case 1:
                    view.setCheckAllowed(false);
                    break;
                default:
                    view.setCheckAllowed(true);
                    break;
                }
            }
            // A failed detail load only hides the loading indicator. No message is shown and the
            // controls keep their defaults.
            @Override public void onError(int code, String msg) {
                view.dismissLoading();
            }
        });
    }

    @Override public void loadRoles(String accountId) {
        view.showLoading();
        roleRepository.loadRoleList(accountId, new TeamDataSource.RoleListCallback() {
            @Override public void onSuccess(ArrayList<RoleListBean.DatasEntity.UserRoleListEntity> userRoleListEntities) {
                view.dismissLoading();
                view.showRoles(userRoleListEntities);
            }

            @Override public void onError(int code, String msg) {
                view.dismissLoading();
                view.showError(code, msg);
            }
        });

    }

    @Override public void loadReserveFlag(String userId) {
        view.showLoading();
        memberRepository.queryHasCar(userId, new TeamCallbacks.GenericCallback<String>() {
            @Override public void onSuccess(String hasCar) {
                view.dismissLoading();
                // True only for the exact string "0". Null, "1" or any other reply hides the
                // car-caption path in the title menu.
                view.setHasCarCaptionMenu(hasCar != null && "0".equals(hasCar) ? true : false);
            }

            @Override public void onError(int code, String msg) {
                view.dismissLoading();
                view.showError(code, msg);
            }
        });
    }

    @Override public void deleteMember(String applicant) {
        view.showLoading();
        memberRepository.deleteApplicant(applicant, new TeamCallbacks.InfoCallback() {
            @Override public void onSuccess(String info) {
                view.dismissLoading();
                // Success messages go through showError with code 0. The view then shows the
                // server text when it is non-empty. finish() closes the screen only after a
                // successful delete.
                view.showError(0, info);
                view.finish();
            }

            @Override public void onError(int code, String msg) {
                view.dismissLoading();
                view.showError(code, msg);
            }
        });
    }

    @Override public void updateRole(final String roleId, final String applyForId, final String applicant) {
        view.showLoading();
        roleRepository.updateMemberRole(roleId, applyForId, applicant, new TeamDataSource.StringCallback() {
            @Override public void onSuccess(String msg) {
                view.dismissLoading();
                view.showError(0, msg);
                // Shows the role id this call sent, not a value from the server. The label
                // therefore matches the selection that was made.
                view.showRoleName(roleId);

            }

            @Override public void onError(int code, String msg) {
                view.dismissLoading();
                view.showError(code, msg);
            }
        });
    }

    @Override public void updateCheckAuthority(final boolean flag) {
        StatisticsTool.getInstance(view.getViewContext()).addEventPoint(view.getViewContext().getString(R.string.bdstatistics_uva_check_teammemeber_authority));
        // Uses the boolean overload of showLoading, unlike the plain showLoading() in the load
        // methods.
        view.showLoading(false);
        memberRepository.updateMemberAuthority(flag, applyForId, new TeamCallbacks.MessageCallback() {
            @Override public void onSuccess(String msg) {
                view.dismissLoading();
                view.showError(0, msg);
                // The user's tap has already flipped the toggle. Success sets it to the requested
                // state, and failure below sets it back to !flag.
                view.setCheckAllowed(flag);

            }

            @Override public void onError(int code, String msg) {
                view.dismissLoading();
                view.setCheckAllowed(!flag);
                view.showError(code, msg);
            }
        });
    }

    @Override public void updateBookAuthority(final boolean flag) {
        StatisticsTool.getInstance(view.getViewContext()).addEventPoint(view.getViewContext().getString(R.string.bdstatistics_book_order_check_teammemeber_authority));
        view.showLoading(false);
        memberRepository.updateTeamManagerAuth(flag, applyForId, new TeamCallbacks.MessageCallback() {
            @Override public void onSuccess(String msg) {
                view.dismissLoading();
                view.showError(0, msg);
                view.setBookAllowed(flag);

            }

            @Override public void onError(int code, String msg) {
                view.dismissLoading();
                view.setBookAllowed(!flag);
                view.showError(code, msg);
            }
        });
    }
}
