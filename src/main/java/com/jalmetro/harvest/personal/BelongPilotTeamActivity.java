/*
 * Shows the team the user belongs to. initView sets the title, starts loadTeam and attaches the
 * contact-row listener. loadTeam shows a loading indicator and requests the team from the network.
 * On success, showTeam fills in the captain name, team name and phone number. The phone text that
 * showTeam writes into mTvTeamPhone is what onClick(View) later reads back to dial.
 */
package com.jalmetro.harvest.personal;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import okhttp3.Request;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalmetro.common.common.network.request.RequestCallbacks;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.api.NetWorkActions;
import com.jalmetro.harvest.base.BaseActivity;
import com.jalmetro.harvest.bean.BelongPilotTeamBean;
import com.jalmetro.harvest.util.AppUtils;

/**
 * 所属纵队
 */
public class BelongPilotTeamActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Passed as the last argument of the team request.
     */
    private static final String simpleClassName = BelongPilotTeamActivity.class.getSimpleName();

    //关闭按钮
    @BindView(R.id.titleLeftImage)
    protected ImageView mTitleLeftImage;
    //标题
    @BindView(R.id.title_text)
    protected TextView mTitleText;
    //队长昵称
    @BindView(R.id.tv_captain_name)
    protected TextView mTvCaptainName;
    //队名
    @BindView(R.id.tv_team_name)
    protected TextView mTvTeamName;
    //队长电话
    @BindView(R.id.tv_team_phone)
    protected TextView mTvTeamPhone;
    //联系电话
    @BindView(R.id.ll_client_contract_phone)
    protected LinearLayout mContactCaptain;

    /**
     * The binding class routes title-left image taps here, with no view argument; this closes the
     * screen.
     */
    @OnClick(R.id.titleLeftImage)
    public void onClick() {

        finish();
    }

    @Override
    protected void initView() {

        mTitleText.setText(getString(R.string.belong_pilot_team));
        loadTeam();
        // The listener is attached before the response arrives, so a tap this early dials whatever
        // text the layout gives mTvTeamPhone.
        mContactCaptain.setOnClickListener(this);
    }

    @Override
    protected void setContentView() {

        setContentView(R.layout.activity_belong_pliot_team_layout);
        ButterKnife.bind(this);
    }

    /**
     * 加载数据
     */
    private void loadTeam() {

        showLoading(getString(R.string.loading));
        NetWorkActions.getInstance().getBelongPilotTeam(new RequestCallbacks.ResponseCallback<BelongPilotTeamBean>() {
            @Override
            public void onResponse(BelongPilotTeamBean response, boolean fromCache) {
                // The loading indicator is hidden on both the response path and the failure path,
                // so it cannot stay on screen.
                hindLoading();
                // Only error code 0 reads the data, and it assumes getDatas() is non-null. Any
                // other code shows the server's info text as a toast.
                if (response.getErrorCode() == 0) {
                    BelongPilotTeamBean.DatasEntity.UserTeamEntity userTeam = response.getDatas().getUserTeam();
                    // With no team, the views keep their layout text.
                    if (userTeam != null) {
                        showTeam(userTeam);
                    }
                } else {
                    AppUtils.showToast(response.getInfo(), false);
                }
            }

            @Override
            public void onFailure(int code, Request error) {
                hindLoading();
                AppUtils.showToast(getString(R.string.network_err), false);
            }
        }, simpleClassName);
    }

    /**
     * 显示班组数据
     */
    private void showTeam(BelongPilotTeamBean.DatasEntity.UserTeamEntity userTeamEntity) {

        String liableName = userTeamEntity.getLiableName();
        String teamName = userTeamEntity.getTeamName();
        long phone = userTeamEntity.getPhone();
        // Empty or null values leave the existing text in place instead of blanking it.
        if (!TextUtils.isEmpty(liableName)) {
            mTvCaptainName.setText(liableName);
        }

        if (!TextUtils.isEmpty(teamName)) {
            mTvTeamName.setText(teamName);
        }

        // The phone arrives as a number, and zero or negative counts as "no phone". For example, 0
        // hides the contact row, so it cannot be tapped to dial.
        if (phone > 0) {
            mContactCaptain.setVisibility(View.VISIBLE);
            mTvTeamPhone.setText(String.valueOf(phone));
        } else {
            mContactCaptain.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ll_client_contract_phone:

                // Reads the number back from the view, so it dials exactly what showTeam
                // displayed.
                String phone = mTvTeamPhone.getText() == null ? "" : mTvTeamPhone.getText().toString();
                AppUtils.dialPhone(this, phone);
                break;
        }
    }
}
