/*
 * Lets the user pick team members for an order's task and submit the assignment. initView reads
 * orderNumber and orderType from the launching intent, restores a previously chosen member from
 * per-order preferences, and requests the team list. When the list arrives, members matching that
 * saved choice are preselected. Each row tap toggles the member in TeamMemberAdapter and mirrors
 * its name into selectedNames, which feeds the horizontal name strip. Submit snapshots the
 * adapter's selection, asks for confirmation, then calls assignTask; on success it sets RESULT_OK,
 * posts refresh events and finishes. The title-bar button shares a team invitation instead.
 */
package com.jalmetro.harvest.management;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import okhttp3.Request;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalmetro.common.common.eventbus.Event;
import com.jalmetro.common.common.eventbus.EventBusHelper;
import com.jalmetro.common.common.eventbus.EventSubscriber;
import com.jalmetro.common.common.model.ReturnBean;
import com.jalmetro.common.common.network.request.RequestCallbacks;
import com.jalmetro.common.common.share.ShareSender;
import com.jalmetro.common.common.share.wxshare.WeChatShare;
import com.jalmetro.common.common.track.StatisticsTool;
import com.jalmetro.common.common.utils.AppLog;
import com.jalmetro.common.common.utils.Preferences;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.application.AccountSettings;
import com.jalmetro.harvest.base.BaseActivity;
import com.jalmetro.harvest.bean.OrderChooseMemberBean;
import com.jalmetro.harvest.api.NetWorkActions;
import com.jalmetro.harvest.model.KeyValuePair;
import com.jalmetro.harvest.model.RefreshOrderType;
import com.jalmetro.harvest.util.AppUtils;
import com.jalmetro.harvest.management.adapter.TeamMemberAdapter;
import com.jalmetro.harvest.management.team.managent.data.bean.TeamListBean;
import com.jalmetro.harvest.management.team.managent.data.bean.TeamListNetBean;
import com.jalmetro.harvest.management.team.managent.data.TeamBeanMapper;
import com.jalmetro.harvest.widget.MessageDialog;
import com.jalmetro.harvest.widget.gridview.HorizontalGridView;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * @annotation 联合作业 任务指派
 */
@EventSubscriber
public class AssignedTaskActivity extends BaseActivity {
    @BindView(R.id.titleLeftImage)
    protected ImageView mTitleLeftImage;
    @BindView(R.id.title_text)
    protected TextView mTitleText;
    @BindView(R.id.tvComplete)
    protected TextView mTvComplete;
    @BindView(R.id.team_management_listView)
    protected ListView mTeamManagementListView;
    @BindView(R.id.horizontalGridView)
    protected HorizontalGridView mGridViewName;

    @BindView(R.id.transparent_view)
    protected View mTransparentView;
    @BindView(R.id.mNoAddTeamMemberShowLinearLayout)
    protected LinearLayout mNoAddTeamMemberShowLinearLayout;

    /**
     * Set from each successful team-list response and used only to choose between the list and the
     * empty-team placeholder; the adapter is filled from the mapped TeamListBean instead.
     */
    private ArrayList<TeamListNetBean.TeamListEntity> teamMembers = new ArrayList<>();
    private TeamMemberAdapter teamAdapter;
    private MemberNameAdapter selectedNameAdapter;
    /**
     * Names shown in the horizontal strip, in selection order; updateMemberSelection keeps it in
     * step with the adapter's selection.
     */
    private ArrayList<String> selectedNames = new ArrayList<>();
    /**
     * Each request adds a random token here and passes the same value to NetWorkActions along with
     * its callback.
     */
    private ArrayList<Double> requestTokens = new ArrayList<>();
    private String orderNumber;
    private String orderType;

    private String currentMemberName;
    /**
     * Snapshot of teamAdapter.getSelectedNames() taken when submit is tapped, and sent as-is to
     * assignTask.
     */
    private String selectedMemberIds;
    private OrderChooseMemberBean orderChooseMember;

    @Override
    protected void initView() {
        mTitleText.setText(getString(R.string.assignedtask_member));
        mTvComplete.setVisibility(View.VISIBLE);
        mTvComplete.setText(getString(R.string.add_member));

        // If the intent carries no extras, the check below is skipped and orderNumber and
        // orderType stay null.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            orderNumber = extras.getString("orderNumber");
            orderType = extras.getString("orderType");
            // When extras exist, both values are required; an empty one aborts startup with
            // IllegalArgumentException.
            if (TextUtils.isEmpty(orderNumber) || TextUtils.isEmpty(orderType)) {
                throw new IllegalArgumentException("Parameter is not valid !");
            }
        }

        // Runs before loadTeamMembers so that orderChooseMember is already set when the team-list
        // response looks for the member to preselect.
        try {
            loadOrderChooseMember();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The response handler uses teamAdapter, which is created just below, so the adapter must
        // exist before the callback is delivered.
        loadTeamMembers();
        teamAdapter = new TeamMemberAdapter(this, false);
        mTeamManagementListView.setAdapter(teamAdapter);

        selectedNameAdapter = new MemberNameAdapter();
        mGridViewName.setAdapter(selectedNameAdapter);
        // The strip starts hidden and is shown once the first name is selected.
        mGridViewName.setVisibility(View.GONE);

        setupItemClickListener();
    }

    //获取已选农机手
    private void loadOrderChooseMember() throws JSONException {
        String userid = AccountSettings.getInstance().getUserId();
        // The preferences file name is the order number followed by the user id; for example,
        // "A100" and "42" give "A10042", so the saved choice is kept apart per order and per
        // account.
        Preferences preferences = Preferences.create(getApplicationContext(), orderNumber + userid);
        String memberDesc = preferences.getString("order_choose_member", "");
        try {
            // A missing entry yields the empty default, for which Gson returns null; the toString
            // call then throws, the exception is caught, and orderChooseMember stays null, which
            // turns off preselection.
            orderChooseMember = new Gson().fromJson(memberDesc, OrderChooseMemberBean.class);
            AppLog.info("AssignedTaskActivity", "member===>" + orderChooseMember.toString());
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    //点击事件
    private void setupItemClickListener() {
        mTeamManagementListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The item is fetched before toggleMember, and updateMemberSelection then reads
                // its selected state as it is after the toggle.
                TeamMemberAdapter.MemberItem clickedItem = (TeamMemberAdapter.MemberItem) teamAdapter.getItem(position);
                teamAdapter.toggleMember(position);
                updateMemberSelection(clickedItem);
            }
        });
    }

    /**
     * Mirrors one member's selected state into selectedNames. A deselected member's name is
     * removed, and the strip is hidden when no names remain. A selected member's name is appended,
     * and the strip is shown if it was hidden.
     */
    private void updateMemberSelection(TeamMemberAdapter.MemberItem clickedItem) {
        if (!clickedItem.isSelected()) {
            removeSelectedName(clickedItem.getMember().getMemberName());
            if (selectedNames.size() == 0
                    && mGridViewName.getVisibility() == View.VISIBLE) {
                mGridViewName.setVisibility(View.GONE);
            }
        } else {
            currentMemberName = clickedItem.getMember().getMemberName();
            selectedNames.add(currentMemberName);
            selectedNameAdapter.notifyDataSetChanged();

            if (selectedNames.size() > 0
                    && mGridViewName.getVisibility() == View.GONE) {
                mGridViewName.setVisibility(View.VISIBLE);
            }
        }
    }

    private void loadTeamMembers() {
        showLoading(getString(R.string.loading));
        double token = Math.random();
        requestTokens.add(token);

        NetWorkActions.getInstance().getTeamList(orderNumber, false, new RequestCallbacks.ResponseCallback<TeamListNetBean>() {
            @Override
            public void onResponse(TeamListNetBean response, boolean isDiskCache) {
                hindLoading();
                // An error code of 0 means success; any other code shows the server's info text as
                // a toast.
                if (response.getErrorCode() == 0) {
                    if (response.getDatas() != null) {
                        teamMembers = response.getDatas().getTeamList();
                        // A null or empty list shows the no-member placeholder in place of the
                        // list view, but the adapter is still given the mapped list below.
                        if (teamMembers == null || teamMembers.isEmpty()) {
                            mNoAddTeamMemberShowLinearLayout.setVisibility(View.VISIBLE);
                            mTeamManagementListView.setVisibility(View.GONE);
                        } else {
                            mNoAddTeamMemberShowLinearLayout.setVisibility(View.GONE);
                            mTeamManagementListView.setVisibility(View.VISIBLE);
                        }

                        TeamListBean teamList = TeamBeanMapper.toTeamListBean(response);
                        teamAdapter.setMembers(teamList.getTeamList());
                        ArrayList<TeamMemberAdapter.MemberItem> members = teamAdapter.getMembers();

                        // Preselection needs both a non-empty member list and a saved choice from
                        // loadOrderChooseMember.
                        if (members != null && !members.isEmpty() && orderChooseMember != null) {
                            for (int i = 0; i < members.size(); i++) {
                                TeamMemberAdapter.MemberItem item = members.get(i);
                                TeamListBean.MemberInfo memberInfo = item.getMember();
                                AppLog.info("AssignedTaskActivity", "memberInfo==>>" + memberInfo.toString());
                                // A row matches when its applicant equals the saved applicant and
                                // its member name equals the saved liable name. Each match is
                                // toggled and mirrored into the strip, just as a tap would be.
                                if (memberInfo.getApplicant() == orderChooseMember.getApplicant()
                                        && memberInfo.getMemberName().equals(orderChooseMember.getLiableName())) {
                                    teamAdapter.toggleMember(i);
                                    updateMemberSelection(item);
                                }
                            }
                        }
                    }
                } else {
                    AppUtils.showToast(response.getInfo(), false);
                }
            }

            @Override
            public void onFailure(int errCode, Request error) {
                hindLoading();
                AppUtils.showToast(getString(R.string.network_err), false);
            }
        }, token);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_assigned_task_layout);
        ButterKnife.bind(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @OnClick({R.id.titleLeftImage, R.id.tvComplete, R.id.ll_team_apply, R.id.tv_submit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titleLeftImage:
                finish();
                break;
            case R.id.tvComplete:
                shareInvite();
                break;
            case R.id.ll_team_apply:
                gotoActivity(ApplyTeamMemberActivity.class);
                break;
            case R.id.tv_submit:
                StatisticsTool.getInstance(this).addEventPoint(getString(R.string.bdstatistics_assigned_submit_click));
                selectedMemberIds = teamAdapter.getSelectedNames();
                // An empty selection only shows a toast; no dialog or request follows.
                if (TextUtils.isEmpty(selectedMemberIds)) {
                    AppUtils.showToast(getString(R.string.assigend_task_select_null), false);// 您没有选中任何数据
                } else {
                    showConfirmDialog();
                }
                break;
        }
    }

    /**
     * Sends selectedMemberIds, orderNumber, orderType and the fixed argument "1" to assignTask. On
     * error code 0 it sets RESULT_OK, posts a sticky event carrying the MEMBER_CHANGED name paired
     * with the order number, posts a plain event carrying the order number, records the success
     * event, toasts and finishes. Any other code, or a network failure, only hides the loading
     * view and shows a toast.
     */
    private void submitAssignedTask() {
        showLoading((getString(R.string.loading)));
        double token = Math.random();
        requestTokens.add(token);
        NetWorkActions.getInstance().assignTask(selectedMemberIds, orderNumber, orderType, "1", new RequestCallbacks.ResponseCallback<ReturnBean>() {
            @Override
            public void onResponse(ReturnBean response, boolean isDiskCache) {
                hindLoading();
                if (response.getErrorCode() == 0) {
                    setResult(RESULT_OK);
                    KeyValuePair kv = new KeyValuePair(RefreshOrderType.MEMBER_CHANGED.getName(), orderNumber);
                    EventBusHelper.postSticky(new Event(65543, kv));
                    EventBusHelper.post(new Event(1048597, orderNumber));
                    StatisticsTool.getInstance(AssignedTaskActivity.this).addEventPoint(getString(R.string.bdstatistics_assigned_success));

                    AppUtils.showToast(getString(R.string.synergywork_send_succeed), false);// 指派成功
                    finish();
                } else {
                    AppUtils.showToast(response.getInfo(), false);
                }
            }

            @Override
            public void onFailure(int errCode, Request error) {
                hindLoading();
                AppUtils.showToast(getString(R.string.network_err), false); // 指派失败
            }
        }, token);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 成员姓名选中GridView适配器
     */
    private class MemberNameAdapter extends RecyclerView.Adapter {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createNameViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindName((MemberNameViewHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            // The count follows selectedNames, so each change to that list must be followed by
            // notifyDataSetChanged, as updateMemberSelection and removeSelectedName do.
            return selectedNames.size();
        }

        class MemberNameViewHolder extends RecyclerView.ViewHolder {
            TextView nameView;

            public MemberNameViewHolder(View itemView) {
                super(itemView);
                nameView = (TextView) itemView.findViewById(R.id.text);

            }
        }

        /**
         * Inflates text_layout without attaching it to the parent; the holder finds its TextView
         * under R.id.text.
         */
        MemberNameViewHolder createNameViewHolder(ViewGroup viewGroup, int i) {
            return new MemberNameViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.text_layout, viewGroup, false));
        }

        /**
         * An empty name leaves the holder's existing text as it is.
         */
        void bindName(MemberNameViewHolder viewHolder, int i) {
            final String name = selectedNames.get(i);
            if (!TextUtils.isEmpty(name)) {
                viewHolder.nameView.setText(name);
            }
        }

    }

    /**
     * Removes entries equal to name from selectedNames, comparing with equals, and refreshes the
     * strip after a removal.
     */
    private void removeSelectedName(String name) {
        for (int i = 0; i < selectedNames.size(); i++) {
            String selectedName = selectedNames.get(i);
            if (selectedName.equals(name)) {
                selectedNames.remove(i);
                selectedNameAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 显示确认对话框
     */
    private void showConfirmDialog() {
        // Outside touches and the back key do not cancel this dialog. Confirm starts
        // submitAssignedTask, and the cancel handler does nothing itself.
        MessageDialog dialog = new MessageDialog(this);
        dialog.setMessage(getResources().getString(R.string.assigned_task_dialog_title));
        dialog.setConfirmButton(R.drawable.dialog_comfirm_ico, getResources().getString
                (R.string.comfirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitAssignedTask();
            }
        });
        dialog.setCancelButton(R.drawable.dialog_cancel_ico, getResources().getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * 邀请开始
     */
    private void shareInvite() {
        // The share title is filled from the user's name and team name, with null values turned
        // into empty strings.
        String shartTitle = String.format(getString(R.string.share_title),
                AppUtils.nullToEmpty(AccountSettings.getInstance().getUserName()), AppUtils.nullToEmpty(AccountSettings.getInstance().getTeamName())); //分享标题
        ShareSender mShareSender = new WeChatShare(this, "YOUR_WECHAT_APP_ID");   //初始化分享类并传APPID
        // Each query value goes through Uri.encode, so a name containing spaces or "&" stays
        // inside its own parameter.
        String shareWXUrl = "http://api.invite.example/front/h5utilpages/#/invite-reaper/join-team?phone=" +
                Uri.encode(AppUtils.nullToEmpty(AccountSettings.getInstance().getUserPhone())) +
                "&teamName=" + Uri.encode(AppUtils.nullToEmpty(AccountSettings.getInstance().getTeamName())) +
                "&liableName=" + Uri.encode(AppUtils.nullToEmpty(AccountSettings.getInstance().getUserName())); //微信分享URL
        AppLog.info("shareWXUrl", "shareWXUrl:" + shareWXUrl);
        // Shares the link to a chat session with the formatted title, the share_desc string and an
        // empty last argument.
        mShareSender.shareToSession(shareWXUrl, shartTitle, getString(R.string.share_desc), "");  //传入分享所需参数如分享标题，文本等等调用分享方法

    }

}
