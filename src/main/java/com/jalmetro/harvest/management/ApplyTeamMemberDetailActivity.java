/*
 * Shows one team join application, looked up by the applyId extra, and lets the user agree to it
 * or refuse it. initView reads the id and starts loadApplyDetail. That response fills the views in
 * bindDetail and picks which controls are visible from the application's state. The agree and
 * refuse buttons send states 2 and 3 for the same applyId, and a successful reply closes the
 * screen. Every request gets a random tag kept in requestTags, and onDestroy cancels all of them
 * before the base class is destroyed.
 */
package com.jalmetro.harvest.management;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import okhttp3.Request;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalmetro.common.common.model.ReturnBean;
import com.jalmetro.common.common.network.request.RequestCallbacks;
import com.jalmetro.common.common.utils.DeviceUtils;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.api.NetWorkActions;
import com.jalmetro.harvest.base.BaseActivity;
import com.jalmetro.harvest.bean.ApplyDetailBean;
import com.jalmetro.harvest.util.AppUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;

public class ApplyTeamMemberDetailActivity extends BaseActivity {

    @BindView(R.id.title_text)
    protected TextView mTitleText;
    @BindView(R.id.pilot_image_head)
    protected ImageView mPilotImageHead;
    @BindView(R.id.iv_poilt_phone)
    protected TextView mTvPoiltPhone;
    @BindView(R.id.tv_pilot_name)
    protected TextView mTvPilotName;
    @BindView(R.id.tv_team_name)
    protected TextView mTvTeamName;
    @BindView(R.id.tv_refuse_btn)
    protected TextView mTvRefuseBtn;
    @BindView(R.id.tv_agree)
    protected TextView mTvAgreeBtn;
    @BindView(R.id.btn_rl)
    protected LinearLayout mBtnRl;
    @BindView(R.id.tv_apply_state)
    protected TextView mTvApplyState;


    /**
     * Set from the intent extras in initView. It stays 0 when the intent has no extras; then
     * nothing is loaded, and the buttons send id 0.
     */
    private int applyId;
    private ArrayList<Double> requestTags = new ArrayList<>();

    @Override
    protected void initView() {
        mTitleText.setText(getString(R.string.add_team_member_detail));
        // With no extras bundle, nothing is loaded and the screen keeps its layout defaults.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // getInt returns 0 when the key is absent, so a missing applyId reaches the throw
            // below.
            applyId = bundle.getInt("applyId");
            if (applyId == 0) {
                throw new IllegalArgumentException("Parameter is not valid !");
            }
            if (0 != applyId) {
                loadApplyDetail();
            }
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_apply_team_detail);
        ButterKnife.bind(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * One handler serves the back arrow and both decision buttons, telling them apart by view id.
     */
    @OnClick({R.id.titleLeftImage, R.id.tv_refuse_btn, R.id.tv_agree})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.titleLeftImage:
               finish();
                break;
            case R.id.tv_agree:
                // Agree sends 2 and refuse sends 3, the same codes updateStateView reads back as
                // agreed and refused.
                sendApplyState(applyId,2);
                break;
            case R.id.tv_refuse_btn:
                sendApplyState(applyId,3);
                break;
        }
    }

    /**
     * aState is sent as its decimal string; for example, 3 becomes "3".
     */
    private void sendApplyState(int id,int aState) {
        showLoading(getString(R.string.loading));
        Double rtag = Math.random();
        requestTags.add(rtag);
        NetWorkActions.getInstance().updateApplyState(id, String.valueOf(aState), new RequestCallbacks.ResponseCallback<ReturnBean>() {
            @Override
            public void onResponse(ReturnBean returnBean, boolean b) {
                hindLoading();
                // On success the screen closes rather than refreshing, so the new state is never
                // shown here. On an error code it stays open with the server's message.
                if (returnBean.getErrorCode() == 0) {
                    AppUtils.showToast(returnBean.getInfo(), false);
                    finish();
                } else {
                    AppUtils.showToast(returnBean.getInfo(), false);
                }

            }

            @Override
            public void onFailure(int i, Request requestError) {
                hindLoading();
                AppUtils.showToast(getString(R.string.network_err), false);
            }
        }, rtag);
    }

    private void loadApplyDetail() {
        showLoading(getString(R.string.loading));
        Double rtag = Math.random();
        requestTags.add(rtag);
        NetWorkActions.getInstance().getApplyDetail(applyId, new RequestCallbacks.ResponseCallback<ApplyDetailBean>() {


            @Override
            public void onResponse(ApplyDetailBean applyDetailBean, boolean b) {
                hindLoading();
                // Only error code 0 counts as success. A null detail entity leaves the views
                // unchanged.
                if (applyDetailBean.getErrorCode() == 0) {

                    ApplyDetailBean.DatasEntity.ApplyForDetailEntity applyBean = applyDetailBean.getDatas().getApplyForDetail();
                    if (null != applyBean) {
                        bindDetail(applyBean);
                    }
                } else {
                    AppUtils.showToast(applyDetailBean.getInfo(), false);
                }
            }

            @Override
            public void onFailure(int i, Request requestError) {
                hindLoading();
                AppUtils.showToast(getString(R.string.network_err), false);
            }
        }, rtag);
    }

    /**
     * Each field is written only when present. An empty name, team or head URL, or a phone of 0 or
     * less, keeps whatever the layout already shows.
     */
    private void bindDetail(ApplyDetailBean.DatasEntity.ApplyForDetailEntity detail) {

        if (!TextUtils.isEmpty(detail.getHeadUrl())) {
            // The avatar shows image_loading while it loads and image_empty on failure. It is
            // cached in memory and on disk, and its corners are rounded by 5 dp converted to
            // pixels.
            ImageLoader.getInstance().displayImage(detail.getHeadUrl(), mPilotImageHead, new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.image_loading)
                    .showImageOnFail(R.drawable.image_empty)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .displayer(new RoundedBitmapDisplayer(DeviceUtils.dpToPx(5.0F)))
                    .build(), null);
        }
        if (!TextUtils.isEmpty(detail.getLiableName())) {
            mTvPilotName.setText(detail.getLiableName());
        }
        if (detail.getPhone() > 0) {
            mTvPoiltPhone.setText(String.valueOf(detail.getPhone()));
        }

        if (!TextUtils.isEmpty(detail.getTeamName())) {
            mTvTeamName.setText(detail.getTeamName());
        }
        updateStateView(detail.getState());

    }

    /**
     * State 1 means not yet handled and shows the buttons. States 2 and 3 hide the buttons and
     * show the agreed or refused label. Any other value leaves both views as they were. INVISIBLE,
     * unlike GONE, keeps the button row's space in the layout.
     */
    private void updateStateView(int state) {
        if (state == 2) {
            //已同意
            mBtnRl.setVisibility(View.INVISIBLE);
            mTvApplyState.setText(getString(R.string.has_agree));
            mTvApplyState.setVisibility(View.VISIBLE);
        } else if (state == 3) {
            //已拒绝
            mBtnRl.setVisibility(View.INVISIBLE);
            mTvApplyState.setVisibility(View.VISIBLE);
            mTvApplyState.setText(getString(R.string.has_refuse));

        } else if (state == 1) {
            //状态未处理
            mBtnRl.setVisibility(View.VISIBLE);
            mTvApplyState.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        // Requests are cancelled before the base onDestroy runs. Finished requests are included,
        // since tags are never removed from the list.
        for (Double rtag : requestTags) {
            NetWorkActions.cancelRequest(rtag);
        }
        super.onDestroy();
    }
}
