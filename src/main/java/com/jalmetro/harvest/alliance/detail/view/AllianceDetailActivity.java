/*
 * Shows one alliance's details and its team list, and lets the alliance's champion rename it, edit
 * its note or dissolve it. initView reads the alliance id from the launching intent and asks the
 * presenter to load the detail. The presenter answers through the AllianceDetailView callbacks,
 * and showDetail fills the header and hands the team list to AllianceDetailAdapter. Edits and team
 * screens are started for a result with request codes 2015, 2016 and 2017, which onActivityResult
 * matches. The backNeedRefresh flag is kept across instance-state saves and decides whether
 * leaving with Back reports RESULT_OK to the caller.
 */
package com.jalmetro.harvest.alliance.detail.view;

import android.app.Activity;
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
import butterknife.OnClick;

import com.jalmetro.common.common.modification.ModificationSource;
import com.jalmetro.common.common.modification.activity.LineEditorActivity;
import com.jalmetro.common.common.utils.AppLog;
import com.jalmetro.common.common.utils.DeviceUtils;
import com.jalmetro.common.common.widget.CustomDialog;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.alliance.data.AllianceDataSource;
import com.jalmetro.harvest.alliance.data.bean.AllianceDetailBean;
import com.jalmetro.harvest.alliance.data.bean.AllianceDetailBean.AllincaeTeamInfo;
import com.jalmetro.harvest.alliance.detail.presenter.AllianceDetailPresenter;
import com.jalmetro.harvest.alliance.detail.presenter.IAllianceDetailPresenter;
import com.jalmetro.harvest.alliance.teaminfo.view.TeamInfoActivity;
import com.jalmetro.harvest.application.AccountSettings;
import com.jalmetro.harvest.base.BaseActivity;
import com.jalmetro.harvest.menu.ItemClickListener;
import com.jalmetro.harvest.urls.ApiUrls;
import com.jalmetro.harvest.util.AppUtils;
import com.jalmetro.harvest.util.errormessage.ErrorMessages;
import com.jalmetro.harvest.widget.ListDividerDecoration;

import java.util.ArrayList;
import java.util.HashMap;

public class AllianceDetailActivity extends BaseActivity implements AllianceDetailView, ItemClickListener<AllincaeTeamInfo> {
    private static final String TAG = AllianceDetailActivity.class.getSimpleName();
    /**
     * Validity check handed to the line editor for the name. Text that is empty after trimming,
     * such as three spaces, yields Option(1, prompt message); any other text yields Option(0, 0).
     */
    private static ModificationSource nameChecker = new ModificationSource() {
        @Override
        public Option find(String text) {
            return TextUtils.isEmpty(text.trim()) ? new Option(1,
                    "请输入联盟名称") : new Option(
                    0, 0);
        }
    };
    @BindView(R.id.title_text)
    protected TextView mTitleText;
    @BindView(R.id.title_ivMenu)
    protected ImageView mImTitleIvMenu;
    @BindView(R.id.mTvAllianceName)
    protected TextView mTvAllianceName;
    @BindView(R.id.ivUpdateTvAllianceName)
    protected ImageView mIvUpdateTvAllianceName;
    @BindView(R.id.mTvChampionsName)
    protected TextView mTvChampionsName;
    @BindView(R.id.mTvAllianceNumber)
    protected TextView mTvAllianceNumber;
    @BindView(R.id.mTvAllianceNote)
    protected TextView mTvAllianceNote;
    @BindView(R.id.ivUpdateTvAllianceNote)
    protected ImageView mIvUpdateTvAllianceNote;
    @BindView(R.id.mTvTeamInfo)
    protected TextView mTvTeamInfo;
    @BindView(R.id.mRecyclerView)
    protected RecyclerView mRecyclerView;

    /**
     * Assigned only through setPresenter and bindPresenter; read by the load, reload and dissolve
     * calls.
     */
    private IAllianceDetailPresenter presenter;

    private AllianceDetailAdapter adapter;

    private String allianceId;

    /**
     * Alliance number from the last showDetail, used as the argument of the dissolve request; null
     * until a detail has been shown.
     */
    private String allianceNumber;

    private PopupWindow popupWindow;

    /**
     * Width in pixels of the last popup built by showDissolvePopup, used to offset the popup so it
     * lines up under the menu icon.
     */
    private int popupWidth;

    /**
     * Set once the name was edited or a team screen returned RESULT_OK; makes onBackPressed report
     * RESULT_OK.
     */
    private boolean backNeedRefresh;
    @Override
    public void setPresenter(IAllianceDetailPresenter presenter) {
        bindPresenter(presenter);
    }

    @Override
    protected void initView() {
        // The new presenter is not stored here, so the load below relies on setPresenter having
        // been called while it was constructed; otherwise presenter would still be null.
        new AllianceDetailPresenter(this,new AllianceDataSource());
        Bundle argBundle = getIntent().getExtras();
        if (argBundle != null) {
            allianceId = argBundle.getString("allianceId");
            // A missing bundle or an empty id closes the screen with a toast instead of loading.
            if (!TextUtils.isEmpty(allianceId))
                presenter.loadAllianceDetail(allianceId,null);
            else exitWithError();
        } else exitWithError();

        // finish() does not return early, so this list setup still runs after exitWithError. The
        // activity is passed as both the click listener and the context.
        adapter = new AllianceDetailAdapter(this, this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new ListDividerDecoration(this,
                LinearLayoutManager.VERTICAL, 1, R.drawable.divider_shape));
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * True only when the id is non-empty and equals the signed-in user id, so an empty id never
     * counts as a match even if the user id is also empty.
     */
    private boolean isChampion(String championId) {
        return !TextUtils.isEmpty(championId) && TextUtils
                .equals(championId, AccountSettings.getInstance().getUserId());
    }

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // Restores the values written by onSaveInstanceState, so a recreated screen keeps its
        // alliance and still reports RESULT_OK on Back if a change was made before.
        if (icicle != null) {
            allianceId = icicle.getString("allianceId");
            backNeedRefresh = icicle.getBoolean("isBackNeedRefresh");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("allianceId", allianceId);
        outState.putBoolean("isBackNeedRefresh", backNeedRefresh);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_alliance_detail_layout);
        // Binding must follow setContentView, because it looks the annotated views up in the
        // inflated layout.
        ButterKnife.bind(this);
    }

    @Override
    public void showDetailLoading() {
        showLoading();
    }

    @Override
    public void hideDetailLoading() {
        hideLoading();
    }

    @Override
    public void showError(int errorCode, String errorInfo) {
        // A non-empty server message wins; otherwise the error code is mapped to a message
        // resource.
        if (!TextUtils.isEmpty(errorInfo))
            AppUtils.showToast(errorInfo, false);
        else
            AppUtils.showToast(ErrorMessages.getErrorMessageRes(errorCode),false);
    }

    @Override
    public void showDetail(AllianceDetailBean allianceDetailBean) {
        // Kept for the dissolve request made from the confirmation dialog.
        allianceNumber = allianceDetailBean.getAllianceNumber();
        //是护盟长能够解散
        mImTitleIvMenu.setVisibility(isChampion(allianceDetailBean.getChampionsId()) ? View.VISIBLE : View.GONE);
        mTvAllianceName.setText(allianceDetailBean.getAllianceName());
        // Null or empty values are shown as blank text rather than passed straight to setText.
        mTvAllianceNote.setText(TextUtils.isEmpty(allianceDetailBean.getAllianceNote())
                ? "" : allianceDetailBean.getAllianceNote());
        mTvAllianceNumber.setText(TextUtils.isEmpty(allianceDetailBean.getAllianceNumber())
                ? "" : allianceDetailBean.getAllianceNumber());
        mTvChampionsName.setText(TextUtils.isEmpty(allianceDetailBean.getAllianceMasterName())
                ? "" : allianceDetailBean.getAllianceMasterName());
        // The allianceInfo resource is formatted with the team person count first and the value of
        // getAallianceUavCount second.
        mTvTeamInfo.setText(String.format(getString(R.string.allianceInfo),
                allianceDetailBean.getAllianceTeamPresonCount(),
                allianceDetailBean.getAallianceUavCount()));
        mTitleText.setText(R.string.alliance_detail);

        // Edit icons and row click handlers are added only for the champion; for any other user
        // they are left as the layout defines them.
        if (AccountSettings.getInstance().getUserId().equals(allianceDetailBean.getChampionsId())) {
            mIvUpdateTvAllianceName.setVisibility(View.VISIBLE);
            mIvUpdateTvAllianceNote.setVisibility(View.VISIBLE);
            findViewById(R.id.llAllianceName).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startEditName();
                }
            });
            findViewById(R.id.llAllianceNote).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startEditNote();
                }
            });
        }

        // Replaces the adapter's list and redraws all rows.
        setTeamList(allianceDetailBean.getTeamList());
    }

    public void setTeamList(ArrayList<AllincaeTeamInfo> data) {
        adapter.setTeamInfos(data);
    }

    @Override
    public void finishWithResult() {
        // Reports RESULT_OK to the starting activity before closing, unlike exitWithError, which
        // finishes without setting a result.
        setResult(Activity.RESULT_OK);
        finish();
    }

    public void bindPresenter(IAllianceDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @OnClick({R.id.title_ivMenu, R.id.titleLeftImage})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_ivMenu:
            // The menu icon toggles the popup. A tap while a popup is showing dismisses it and
            // drops it, and the next tap builds a new one.
            if (popupWindow != null && popupWindow.isShowing()) {
                    if (popupWindow.isShowing())
                        popupWindow.dismiss();
                    popupWindow = null;
                }
                else {
                    // showDissolvePopup must run first, because it creates popupWindow and sets
                    // the popupWidth used in the offset.
                    showDissolvePopup();
                    // Shifts the popup left by its own width, then right by the icon width less 12
                    // dp, so its right edge sits 12 dp inside the icon's right edge. Example: a
                    // 1080 px wide screen gives popupWidth 324; a 96 px icon and 12 dp = 36 px
                    // give xOff = -324 + 60 = -264.
                    int xOff = -popupWidth+(mImTitleIvMenu.getWidth()-DeviceUtils.dpToPx(12.0F));
                    popupWindow.showAsDropDown(v, xOff, DeviceUtils.dpToPx(6.0F));
                }
                break;
            case R.id.titleLeftImage:
                onBackPressed();
                break;
            default:
        }
    }

    private void showDissolvePopup() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The popup is 30% of the screen width and 10% of its height, for example 324 x 192 px on
        // a 1080 x 1920 display.
        popupWidth = (int) (dm.widthPixels * 0.3);
        int h = (int) (dm.heightPixels * 0.1);
        View contentView = getLayoutInflater().inflate(R.layout.popwindow_goto_discount, null, false);
        // Reuses a generic popup layout: its image is hidden and its text is replaced with the
        // dissolve label.
        contentView.findViewById(R.id.iv).setVisibility(View.GONE);
        final TextView tv = (TextView) contentView.findViewById(R.id.tv_discount);
        tv.setText(R.string.alliance_dissolution);
        popupWindow = new PopupWindow(contentView,
                popupWidth, h);
        // A background drawable together with outside-touchable lets a tap outside the popup
        // dismiss it.
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.touming));
        popupWindow.setOutsideTouchable(true);
        contentView.findViewById(R.id.rl_goto_discount).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing here leaves popupWindow non-null but not showing, so the next menu
                // tap takes the build-and-show branch.
                showDissolveConfirm();
                popupWindow.dismiss();
            }
        });
    }

    private void showDissolveConfirm() {
        // Dissolution happens only on the positive button; the negative button has no listener of
        // its own.
        CustomDialog customDialog = new CustomDialog(this);
        customDialog.setMessage(getString(R.string.dissolve_alliance_confirm_info));
        customDialog.setPositiveButton(getString(R.string.confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends allianceNumber from the last showDetail, not allianceId.
                presenter.dissolveAlliance(allianceNumber);
            }
        });
        customDialog.setNegativeButton(getString(R.string.cancel), null);
        customDialog.show();
    }

    @Override
    public void onItemClick(View v, int position, AllincaeTeamInfo data) {
        // Null rows are ignored. The team screen receives the row's alliance id, team id, name and
        // boss under these keys, and its result comes back under request code 2017.
        if (data != null) {
            Bundle bundle = new Bundle();
            bundle.putString("intent_key_alliance_id", data.getAllianceId());
            bundle.putString("intent_key_team_id", data.getTeamId());
            bundle.putString("intent_key_team_name", data.getTeamName());
            bundle.putString("intent_key_team_boss", data.getTeamBoss());
            gotoActivityForResult(TeamInfoActivity.class, 2017, bundle);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes match the launches: 2015 from startEditName, 2016 from startEditNote and
        // 2017 from onItemClick.
        switch (requestCode) {
            // alliance name edited
            case 2015:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    backNeedRefresh = true;
                    // The new text is read from the returned 'textValue' extra, so the header
                    // updates without a reload.
                    mTvAllianceName.setText(data.getStringExtra("textValue"));
                }
                break;
            // alliance note edited
            case 2016:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // A note change only updates the shown text; it does not set backNeedRefresh.
                    mTvAllianceNote.setText(data.getStringExtra("textValue"));
                }
                break;
            // returned from team info
            case 2017:
                if (resultCode == Activity.RESULT_OK) {
                    backNeedRefresh = true;
                    // Reloads the whole detail, which refreshes the header counts and the team
                    // list through showDetail.
                    presenter.loadAllianceDetail(allianceId,null);
                }
                break;
            default:
                AppLog.warn(TAG, "unknown activity result for request code " + requestCode);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Without the flag no result is set here, so the caller gets RESULT_CANCELED unless
        // something else set one.
        if (backNeedRefresh) {
            setResult(Activity.RESULT_OK);
        }
        super.onBackPressed();
    }

    private void exitWithError() {
        AppUtils.showToast(getString(R.string.illegalargumentexception), false);
        finish();
    }

    /**
     * Builds the LineEditorActivity intent shared by both edits: title-bar layout and view ids,
     * the update endpoint, the field name to send, the current text, and a map holding unionId =
     * allianceId under 'OtherParameterValue'.
     */
    private Intent createEditorIntent(String title, String updateField, String oldValue) {
        Intent newNameIntent = new Intent(getContext(), LineEditorActivity.class);
        newNameIntent.putExtra("titleLayout", R.layout.title_bar_layout);
        newNameIntent.putExtra("titleLeftBackId", R.id.titleLeftImage);
        newNameIntent.putExtra("titleRightId", R.id.next_textView);
        newNameIntent.putExtra("titleNameId", R.id.title_text);
        newNameIntent.putExtra("updateUrl", ApiUrls.unionUpdateUrl());
        newNameIntent.putExtra("parameterName", updateField);
        newNameIntent.putExtra("textValue", oldValue);
        newNameIntent.putExtra("title_name", title);
        newNameIntent.putExtra("titleRightText;", getString(R.string.complete));
        HashMap<String, Object> paras = new HashMap<>();
        paras.put("unionId", allianceId);
        newNameIntent.putExtra("OtherParameterValue", paras);
        return newNameIntent;
    }

    private void startEditName() {
        Intent intent = createEditorIntent("修改联盟名称", "name", mTvAllianceName.getText().toString());
        // The name editor gets a length cap from resources plus nameChecker; the note editor below
        // gets only a cap.
        intent.putExtra("mInputMAX", getResources().getInteger(R.integer.alliance_name_max_length));
        intent.putExtra("inutValidityChecker", nameChecker);
        startActivityForResult(intent, 2015);
    }

    private void startEditNote() {
        Intent intent = createEditorIntent("修改联盟备注", "note", mTvAllianceNote.getText().toString());
        intent.putExtra("mInputMAX", getResources().getInteger(R.integer.alliance_note_max_length));
        startActivityForResult(intent, 2016);
    }
}
