/*
 * Routes clicks on menu entries, chosen by view id, to screens or dialogs. Each click reads the
 * real-name authentication status first. Most entries go through the same gate: a waiting dialog
 * while the review is in progress, a prompt that leads to the authentication screen when the user
 * has not applied or was refused, and otherwise the target screen. The reservation, college, event
 * and measure-tool entries follow their own rules instead. targetClass only identifies the host
 * screen, so that the right statistics event is recorded.
 */
package com.jalmetro.harvest.menu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.jalmetro.common.common.agis.type.MapType;
import com.jalmetro.common.common.eventbus.Event;
import com.jalmetro.common.common.eventbus.EventBusHelper;
import com.jalmetro.common.common.track.StatisticsTool;
import com.jalmetro.common.common.utils.Preferences;
import com.jalmetro.harvest.LinkBroadcastDetailActivity;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.adapter.BroadcastMessageAdapter;
import com.jalmetro.harvest.alliance.main.view.AllianceMainActivity;
import com.jalmetro.harvest.application.AccountSettings;
import com.jalmetro.harvest.certificatiion.view.AuthenticationPrepareActivity;
import com.jalmetro.harvest.farmland.MeasureToolActivity;
import com.jalmetro.harvest.management.RoleManager;
import com.jalmetro.harvest.management.dayreport.view.DayReportProgressActivity;
import com.jalmetro.harvest.management.demand.list.view.EppoDemandListActivity;
import com.jalmetro.harvest.management.main.MainAdministrationFragment;
import com.jalmetro.harvest.management.main.bean.AuthStateUtil;
import com.jalmetro.harvest.management.team.managent.list.view.TeamManagementListActivity;
import com.jalmetro.harvest.urls.ApiUrls;
import com.jalmetro.harvest.personal.uav.list.view.UavListContainerActivity;
import com.jalmetro.harvest.reservation.view.WorkCarListActivity;
import com.jalmetro.harvest.university.H5EditorActivity;
import com.jalmetro.harvest.util.AppUtils;
import com.jalmetro.harvest.util.AuthenticationStatus;
import com.jalmetro.harvest.widget.MessageDialog;
import com.jalmetro.harvest.workstatistical.WorkStatiscalActivity;

import java.util.ArrayList;

public class MenuClickListener implements View.OnClickListener {

    /**
     * Used for every launch, dialog and resource lookup. The intents carry no extra flags, so this
     * is expected to be an Activity context.
     */
    private final Context context;
    /**
     * Only compared by identity with BroadcastMessageAdapter and MainAdministrationFragment to
     * pick a statistics event. It is never launched, and any other class records no event.
     */
    private final Class targetClass;
    public MenuClickListener(Context context,Class targetClass){
        this.context=context;
        this.targetClass=targetClass;

    }

    @Override
    public void onClick(View v) {
        // Read once per click, before the id is known, so it is also read for entries that never
        // check it.
        AuthenticationStatus status = AccountSettings.getInstance().getRealNameAuthenticationState();
        switch (v.getId()) {
            case R.id.mTeamManagementRl://团队管理
                if (targetClass == BroadcastMessageAdapter.class) {
                    //首页-团队管理 点击事件
                    StatisticsTool.getInstance(getContext()).addEventPoint(getStringById(R.string.bdstatistics_click_home_team_management));
                } else if (targetClass == MainAdministrationFragment.class) {
                    StatisticsTool.getInstance(getContext()).addEventPoint(getStringById(R.string.bdstatistics_click_management_team_management));
                }
                // Gate shared by the status-checked entries: AUTHENTICATING shows the waiting
                // dialog, NOT_APPLIED and REFUSED show the prompt to authenticate, and every other
                // status opens the screen.
                switch (status) {
                    case AUTHENTICATING:
                        showAuthenticatingDialog();
                        break;
                    case NOT_APPLIED:
                    case REFUSED:
                        showUnauthenticatedDialog();
                        break;
                    default:
                        startTargetActivity(TeamManagementListActivity.class);
                        break;
                }
                break;
            case R.id.rl_manage_uav:
                // Only the management page records a statistic for this entry; a click from any
                // other host records nothing.
                if (targetClass == MainAdministrationFragment.class) {
                    StatisticsTool.getInstance(getContext()).addEventPoint(getStringById(R.string.bdstatistics_click_management_uav_management));
                }
                switch (status) {
                    case AUTHENTICATING:
                        showAuthenticatingDialog();
                        break;
                    case NOT_APPLIED:
                    case REFUSED:
                        showUnauthenticatedDialog();
                        break;
                    default:
                        startTargetActivity(UavListContainerActivity.class);
                        break;
                }
                break;
            case R.id.mWorkStatisticsLayout://作业统计

                switch (status) {
                    case AUTHENTICATING:
                        showAuthenticatingDialog();
                        break;
                    case NOT_APPLIED:
                    case REFUSED:
                        showUnauthenticatedDialog();
                        break;
                    default:
                        // Even after passing the authentication gate, personal and tourist roles
                        // get an explanation dialog instead. Its confirm button leads to team
                        // management rather than to the statistics screen.
                        if (RoleManager.getInstance().isPersonalOrTourist()) {
                            final MessageDialog dialog = new MessageDialog(getContext());
                            dialog.setMessage("飞防队成员才可以进行作业统计，作业统计会统计飞防队及其每个成员的作业数据。");
                            dialog.setConfirmButton(0, "管理飞防队", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    startTargetActivity(TeamManagementListActivity.class);
                                }
                            });
                            dialog.show();
                        } else {
                            startTargetActivity(WorkStatiscalActivity.class);
                        }
                        break;
                }
                break;
            case R.id.mDailyScheduleLayout://日程管理
                switch (status) {
                    case AUTHENTICATING:
                        showAuthenticatingDialog();
                        break;
                    case NOT_APPLIED:
                    case REFUSED:
                        showUnauthenticatedDialog();
                        break;
                    default:
                        startTargetActivity(DayReportProgressActivity.class);
                        break;
                }
                break;

            case R.id.mUnionLayout://加入联盟

                switch (status) {
                    case AUTHENTICATING:
                        showAuthenticatingDialog();
                        break;
                    case NOT_APPLIED:
                    case REFUSED:
                        showUnauthenticatedDialog();
                        break;
                    default:
                        startTargetActivity(AllianceMainActivity.class);
                        break;
                }
                break;
            // The measure tool is not gated by status; openMeasureTool passes the status along to
            // the tool instead.
            case R.id.measureFarmlandLayout:
                if (targetClass == BroadcastMessageAdapter.class) {
                    //首页-测亩工具 点击事件
                    StatisticsTool.getInstance(getContext()).addEventPoint(getStringById(R.string.bdstatistics_click_home_measure_tool));
                } else if (targetClass == MainAdministrationFragment.class) {
                    //管理页-测亩工具 点击事件
                    StatisticsTool.getInstance(getContext()).addEventPoint(getStringById(R.string.bdstatistics_click_management_measure_tool));
                }
                openMeasureTool();
                break;
            case R.id.mEppoDemandRl:

                switch (status) {
                    case AUTHENTICATING:
                        showAuthenticatingDialog();
                        break;
                    case NOT_APPLIED:
                    case REFUSED:
                        showUnauthenticatedDialog();
                        break;
                    default:
                        startTargetActivity(EppoDemandListActivity.class);
                        break;
                }
                break;

            case R.id.reservationOrderLayout:
                // Reservation uses its own checks. A personal role is sent to the create-team
                // dialog and returns before any authentication check. After that, AuthStateUtil
                // decides, and a false result launches nothing.
                if (RoleManager.getInstance().isPersonal()) {
                    showCreateTeamDialog();
                    return;
                }
                AuthStateUtil authStateUtil = new AuthStateUtil(context);
                if (!authStateUtil.checkAuthStatePassAndShowDialog()) {
                    return;
                }

                Bundle bundle = new Bundle();
                // Only the AMAP map type is offered here, as a serializable ArrayList under
                // "optionalMapTypes"; the measure tool offers CMAP under the same key.
                ArrayList<MapType> types = new ArrayList<>();
                types.add(MapType.MAP_TYPE_AMAP);
                bundle.putSerializable("optionalMapTypes", types);
                Intent intent = new Intent(getContext(), WorkCarListActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
                break;
            case R.id.jalmeTroCollegeLayout:
                // Posts a sticky event, clears the college red point and records the click, all
                // before the page opens. The page gets the college index URL and showSelfTitle set
                // to true.
                EventBusHelper.postSticky(new Event(65537));
                BroadcastMessageAdapter.clearUniversityRedPoint();
                StatisticsTool.getInstance(getContext()).addEventPoint(getStringById(R.string.bdstatistics_university_click));
                Intent linkIntent = new Intent(context, H5EditorActivity.class);
                linkIntent.putExtra("url", ApiUrls.universityIndexUrl());//设置链接
                linkIntent.putExtra("showSelfTitle", true);
                context.startActivity(linkIntent);

                break;

            case R.id.eventLayout://首页广播活动页面
                // The red point is cleared and the sticky event posted even when no event URL is
                // stored.
                BroadcastMessageAdapter.clearEventRedPoint();
                EventBusHelper.postSticky(new Event(65555));
                String eventUrl = Preferences.createDefault(context).getString("eventEntranceUrl", null);
                // A null or empty stored URL shows a toast and launches nothing.
                if (!TextUtils.isEmpty(eventUrl)) {
                    Intent eventIntent = new Intent(context, LinkBroadcastDetailActivity.class);
                    // The user id and token are appended by plain string joining with no encoding.
                    // A stored value E becomes E?userId=<id>&token=<token>, so E is assumed to
                    // have no query string of its own.
                    String fullUrl = eventUrl + "?userId=" + AccountSettings.getInstance().getUserId() + "&token=" + AccountSettings.getInstance().getUserToken();
                    eventIntent.putExtra("url", fullUrl);
                    eventIntent.putExtra("title", getStringById(R.string.red_envelope));
                    context.startActivity(eventIntent);
                } else {
                    AppUtils.showToast("当期还没有活动，敬请期待.", false);
                }
                break;

            // Clicks on ids not listed here are ignored.
            default:
                break;
        }


    }

    /**
     * Dialog for a review in progress. Cancel only closes it. Confirm closes it and then dials the
     * contact number from resources, provided the dialog context is not null.
     */
    private void showAuthenticatingDialog() {
        final MessageDialog dialog = new MessageDialog(getContext());
        dialog.setMessage("您的实名认证信息已提交，通过后可使用此功能，请耐心等待。\n审核通过后会短信和在广播站通知您。");
        dialog.setCancelButton(0, "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setConfirmButton(0, "联系客服", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Context context = getDialogContext();
                if (context != null) {
                    AppUtils.dialPhone(context, getStringById(R.string.contact_number));
                }
            }
        });
        dialog.show();
    }

    /**
     * Prompt for users who have not applied or were refused; confirm closes the dialog and opens
     * the authentication preparation screen.
     */
    private void showUnauthenticatedDialog() {
        final MessageDialog dialog = new MessageDialog(getContext());
        dialog.setMessage(getStringById(R.string.to_authentication_tip));
        dialog.setCancelButton(0, "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setConfirmButton(0, "立即完善", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                startTargetActivity(AuthenticationPrepareActivity.class);
            }
        });
        dialog.show();
    }

    /**
     * Reads the status again instead of taking it from onClick, and sends its int value under
     * "AuthenticationState", together with the CMAP map type and the layout id base_title_layout.
     */
    private void openMeasureTool() {
        AuthenticationStatus status = AccountSettings.getInstance().getRealNameAuthenticationState();
        Bundle bundle = new Bundle();
        ArrayList<MapType> types = new ArrayList<>();
        types.add(MapType.MAP_TYPE_CMAP);
        bundle.putSerializable("optionalMapTypes", types);
        bundle.putInt("intentLayoutId", R.layout.base_title_layout);
        bundle.putInt("AuthenticationState", status.getValue());
        Intent i = new Intent(getContext(), MeasureToolActivity.class);
        i.putExtras(bundle);
        context.startActivity(i);
    }

    /**
     * Returns the same context as getDialogContext; both simply return the field.
     */
    private Context getContext() {
        return context;
    }

    private Context getDialogContext() {
        return context;
    }


    /**
     * Resolves a string resource through the stored context, so the id must exist in its
     * resources.
     */
    private String getStringById(int id) {
        return context.getResources().getString(id);
    }

    /**
     * Starts a screen with an explicit intent that carries no extras and no flags.
     */
    private void startTargetActivity(Class cla) {
        Intent intent = new Intent(context, cla);
        context.startActivity(intent);
    }
    /**
     * 显示创建飞防队对话框
     */

    public void showCreateTeamDialog() {
        // Shown from the reservation entry to personal roles. Cancel closes the dialog, and
        // confirm opens team management.
        final MessageDialog dialog = new MessageDialog(context);
        dialog.setMessage(context.getString(R.string.create_team_title));
        dialog.setCancelButton(-1, context.getString(R.string.calcel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setConfirmButton(-1, context.getString(R.string.order_receiving_error_code_individual), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startTargetActivity(TeamManagementListActivity.class);
            }
        });
        // With both set to false, tapping outside and pressing Back do nothing, so the dialog ends
        // only through its buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

}
