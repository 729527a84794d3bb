/*
 * Team-member detail screen that shows one member's profile, role, position and two permission
 * toggles, and drives the presenter built in initView. It reads the member id from the launch
 * intent and starts the detail and reserve-flag loads. The presenter later calls back into the
 * view methods to fill fields and enable or hide controls. Taps on the role, position, title-menu,
 * join-order, UAV and contact rows open dialogs or other activities. The detail object stored by
 * showTeamDetail supplies the ids that role changes, position edits and deletion send.
 */
package com.jalmetro.harvest.management.team.managent.detail.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalmetro.common.common.agis.type.MapType;
import com.jalmetro.common.common.modification.activity.LineEditorActivity;
import com.jalmetro.common.common.utils.DeviceUtils;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.application.AccountSettings;
import com.jalmetro.harvest.base.BaseActivity;
import com.jalmetro.harvest.bean.UserRoleEnum;
import com.jalmetro.harvest.management.team.managent.data.TeamDataRepository;
import com.jalmetro.harvest.management.team.managent.data.TeamMemberRepository;
import com.jalmetro.harvest.management.team.managent.data.bean.RoleListBean;
import com.jalmetro.harvest.management.team.managent.data.bean.TeamPersonDetailBean;
import com.jalmetro.harvest.management.team.managent.detail.presenter.TeamMemberDetailPresenter;
import com.jalmetro.harvest.management.team.managent.detail.presenter.TeamMemberDetailPresenterImpl;
import com.jalmetro.harvest.management.team.managent.joinorder.view.JoinOrderActivity;
import com.jalmetro.harvest.urls.ApiUrls;
import com.jalmetro.harvest.personal.uav.list.view.UavListActivity;
import com.jalmetro.harvest.reservation.view.WorkCarListActivity;
import com.jalmetro.harvest.util.AppUtils;
import com.jalmetro.harvest.util.errormessage.ErrorMessages;
import com.jalmetro.harvest.widget.MessageDialog;
import com.jalmetro.harvest.widget.SelectDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TeamMemberDetailActivity extends BaseActivity implements TeamMemberDetailView {
    @BindView(R.id.im_head)
    protected ImageView              mImHead;
    @BindView(R.id.tv_name)
    protected TextView               mTvName;
    @BindView(R.id.tv_phone)
    protected TextView               mTvPhone;
    @BindView(R.id.allow_check_LinearLayout)
    protected LinearLayout           mAllowCheckLinearLayout;
    @BindView(R.id.rl_allow_check_upLine)
    protected View                   mAllowCheckUpLine;
    @BindView(R.id.ll_team_info_book)
    protected LinearLayout           mAllowBookLinearLayout;

    @BindView(R.id.llPosition)
    protected LinearLayout           mLlPosition;
    @BindView(R.id.right_position)
    protected ImageView              mIvRightPosition;
    @BindView(R.id.mTvPosition)
    protected TextView               mTvPosition;

    @BindView(R.id.llRole)
    protected LinearLayout           mLlRole;
    @BindView(R.id.right_role)
    protected ImageView              mIvRightRole;
    @BindView(R.id.mTvRole)
    protected TextView               mTvRole;

    @BindView(R.id.allow_check_togglebutton)
    protected ToggleButton           mAllowCheckToggleButton;
    @BindView(R.id.tb_allow_check_book)
    protected ToggleButton           mAllowBookToggleButton;

    @BindView(R.id.title_text)
    protected TextView               mTitleText;

    @BindView(R.id.titleLeftImage)
    protected ImageView              mTitleLeftImage;
    @BindView(R.id.title_ivMenu)
    protected ImageView              mIvTitleMenu;
    @BindView(R.id.tv_team_hint)
    protected TextView               mTeamHint;

    private TeamMemberDetailPresenter presenter;

    /**
     * Null until showTeamDetail runs. The title menu and popup delete allow for that; role
     * selection and the position editor rely on the detail having loaded.
     */
    TeamPersonDetailBean.DatasEntity.TeamDetailEntity teamDetail;
    private String  positionText = "";
    /**
     * Member id from the "teamPersonId" extra. It is sent as the member id for the detail and
     * reserve-flag loads, and passed on to the UAV list and join-order screens.
     */
    private int     personId;
    private int     selectedRoleId;
    private String  selectedRoleName;
    /**
     * Set by the presenter once the reserve-flag query answers. Until then it stays false, so the
     * title menu opens the delete popup.
     */
    private boolean hasCarCaptionMenu;
    /**
     * Null before the first menu tap and after a tap closes it. If an outside touch closes it, the
     * field stays non-null but not showing, so the next tap builds a new popup.
     */
    private PopupWindow mPopupWindow;
    private int         mPopupWidth;

    @Override public void setPresenter(TeamMemberDetailPresenter presenter) {
        this.attachPresenter(presenter);
    }

    @Override protected void initView() {
        // The presenter's constructor already hands itself back through
        // setPresenter/attachPresenter. This assignment stores that same instance again.
        presenter = new TeamMemberDetailPresenterImpl(this, new TeamMemberRepository(), new TeamDataRepository());
        mTitleText.setText(getString(R.string.team_person_info));

        // Shown by default. setCheckAuthorityVisible hides the row again once the detail arrives
        // and the member lacks that permission.
        showCheckAuthorityRow();

        // Without extras, nothing is loaded and the screen keeps its default state. An id of 0
        // also covers a missing "teamPersonId" key, since getInt returns 0 for an absent key.
        Bundle args = getIntent().getExtras();
        if (args != null) {
            personId = args.getInt("teamPersonId");
            if (personId == 0) {
                throw new IllegalArgumentException("Parameter is not valid !");
            }

            // The member id goes first and the logged-in account's user id second.
            presenter.loadPersonDetail(String.valueOf(personId), AccountSettings.getInstance().getAccountUserId());
            presenter.loadReserveFlag(String.valueOf(personId));
        }

        // ToggleButton flips its checked state before the click listener runs, so isChecked() is
        // the state the user asked for. The presenter restores the previous state if the update
        // fails.
        mAllowCheckToggleButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (mAllowCheckToggleButton.isChecked()) {
                    presenter.updateCheckAuthority(true);
                } else {
                    presenter.updateCheckAuthority(false);
                }
            }
        });

        mAllowBookToggleButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (mAllowBookToggleButton.isChecked()) {
                    presenter.updateBookAuthority(true);
                } else {
                    presenter.updateBookAuthority(false);
                }
            }
        });
    }

    private void showCheckAuthorityRow() {
        mAllowCheckUpLine.setVisibility(View.VISIBLE);
        mAllowCheckLinearLayout.setVisibility(View.VISIBLE);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            savedInstanceState.getInt("teamPersonId");
        }
    }

    /**
     * Saves personId under the same key the launch intent uses.
     */
    @Override public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        outState.putInt("teamPersonId", personId);
    }

    @Override protected void setContentView() {
        setContentView(R.layout.activity_team_person_info_layout);
        // Binding has to follow setContentView, because the @BindView fields are looked up in the
        // inflated layout.
        ButterKnife.bind(this);
    }

    @OnClick({ R.id.title_ivMenu, R.id.titleLeftImage, R.id.llRole, R.id.llPosition, R.id.rlJoin, R.id.rl_contact_person, R.id.rl_plane }) public void onClick(View v) {
        switch (v.getId()) {
        case R.id.title_ivMenu:
            // When the member can be given a car-caption role, the title menu opens that dialog
            // instead of the delete popup.
            if (hasCarCaptionMenu) {
                showCarCaptionDialog(teamDetail != null ? teamDetail.getLiableName() : null);
            } else {
                togglePopupMenu(mIvTitleMenu);
            }
            break;
        case R.id.rl_plane:
            Intent intent = new Intent(TeamMemberDetailActivity.this, UavListActivity.class);
            // Opens the member's UAV list read-only, with both the add view and the full-list mode
            // turned off.
            intent.putExtra("intent_user_id", String.valueOf(personId));
            intent.putExtra("intent_is_show_add_view", false);
            intent.putExtra("intent_is_show_all_list", false);
            startActivity(intent);
            break;
        case R.id.rl_contact_person:
            // The tag is set only when the detail carried a non-zero phone number, so tapping
            // before that dials nothing.
            Object phoneObj = mTvPhone.getTag();
            if (null != phoneObj) {
                AppUtils.dialPhone(v.getContext(), String.valueOf(phoneObj));
            }
            break;
        case R.id.llRole:
            // Sends the logged-in account id. The result comes back through showRoles.
            presenter.loadRoles(AccountSettings.getInstance().getAccountUserId());
            break;
        case R.id.llPosition:
            openPositionEditor();
            break;
        case R.id.rlJoin:
            Bundle args = new Bundle();
            // The join-order screen receives the member id under the key "teamId".
            args.putInt("teamId", personId);
            gotoActivity(JoinOrderActivity.class, args);
            break;
        case R.id.titleLeftImage:
            onBackPressed();
            break;
        }
    }

    @Override public Context getViewContext() {
        return TeamMemberDetailActivity.this;
    }

    @Override public void dismissLoading() {
        hideLoading();
    }

    /**
     * A non-empty message is shown as given. Otherwise the code is mapped to a string resource, so
     * success calls with code 0 and an empty message show the mapping for 0.
     */
    @Override public void showError(int code, String msg) {
        if (!TextUtils.isEmpty(msg)) {
            AppUtils.showToast(msg, false);
        } else {
            int messageRes = ErrorMessages.getErrorMessageRes(code);
            AppUtils.showToast(messageRes, false);
        }
    }

    @Override public void setRoleEditable(boolean editable) {
        mLlRole.setEnabled(editable);
        mIvRightRole.setVisibility(editable ? View.VISIBLE : View.GONE);
    }

    @Override public void setPositionEditable(boolean editable) {
        mLlPosition.setEnabled(editable);
        mIvRightPosition.setVisibility(editable ? View.VISIBLE : View.GONE);
    }

    @Override public void setMenuVisible(boolean isVisible) {
        mIvTitleMenu.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        // The menu icon and the team hint always share one visibility.
        mTeamHint.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override public void setCheckAuthorityVisible(boolean isVisible) {
        mAllowCheckLinearLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        mAllowCheckUpLine.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override public void setCheckAllowed(boolean isChecked) {
        mAllowCheckToggleButton.setChecked(isChecked);
    }

    @Override public void setBookAllowed(boolean isChecked) {
        mAllowBookToggleButton.setChecked(isChecked);
    }

    /**
     * Role names are listed in the order received. The chosen position is sent as role id position
     * + 1, so the third entry becomes "3". This relies on the list order matching role ids
     * starting at 1.
     */
    @Override public void showRoles(ArrayList<RoleListBean.DatasEntity.UserRoleListEntity> roleListDatas) {
        List<String> showData = new ArrayList<>();
        for (RoleListBean.DatasEntity.UserRoleListEntity roleEntity : roleListDatas) {
            showData.add(roleEntity.getRoleName());
        }
        SelectDialog dialog = new SelectDialog(this, showData, getString(R.string.select_role));
        dialog.show();
        dialog.setOnSelectListener(new SelectDialog.OnSelectListener() {
            @Override public void onSelect(String item, int position) {
                presenter.updateRole(position + 1 + "", String.valueOf(teamDetail.getApplyForId()), teamDetail.getApplicant());
                selectedRoleId = position + 1;
                selectedRoleName = item;
            }
        });
    }

    @Override public void showTeamDetail(TeamPersonDetailBean.DatasEntity.TeamDetailEntity teamDetail) {
        this.teamDetail = teamDetail;
        // Overwrites the stored detail that later role, position and delete actions read.
        String headImage = teamDetail.getHeadUrl();
        String name = teamDetail.getLiableName();
        long phone = teamDetail.getPhone();
        // The avatar is drawn with 5 dp rounded corners and cached in memory and on disk. An empty
        // URL leaves the current image unchanged.
        if (!TextUtils.isEmpty(headImage)) {
            ImageLoader.getInstance().displayImage(
                    headImage, mImHead,
                    new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.image_loading).showImageOnFail(R.drawable.image_empty).cacheInMemory(true).cacheOnDisk(true).displayer(
                            new RoundedBitmapDisplayer(DeviceUtils.dpToPx(5.0F))).build(), null);
        }

        if (!TextUtils.isEmpty(name)) {
            mTvName.setText(name);
        }

        // A zero phone number leaves both the text and the dial tag as they were.
        if (phone != 0) {
            mTvPhone.setText(String.valueOf(phone));
            mTvPhone.setTag(String.valueOf(phone));
        }
        showRoleName(teamDetail.getRoleId());
        mTvPosition.setText(AppUtils.nullToEmpty(teamDetail.getPositionName()));

    }

    /**
     * Falls back to the default label when roleId is null or not an integer
     * (NumberFormatException), or when the enum lookup yields null (NullPointerException on
     * getName).
     */
    @Override public void showRoleName(String roleId) {
        String name = "未知角色";
        try {
            name = UserRoleEnum.getEnum(Integer.parseInt(roleId)).getName();
        } catch (NumberFormatException e) {

        } catch (NullPointerException e) {

        }
        mTvRole.setText(name);
    }

    /**
     * Reached through setPresenter from the presenter's constructor.
     */
    public void attachPresenter(TeamMemberDetailPresenter presenter) {
        this.presenter = presenter;
    }


    //修改岗位
    private void openPositionEditor() {
        // Opens the generic line editor, passing layout ids for its title bar, the request
        // parameter name, the update URL and the current text. applyForId is sent as an extra
        // parameter, which needs teamDetail loaded. Request code 2001 is matched in
        // onActivityResult.
        positionText = mTvPosition.getText().toString();
        Intent intent = new Intent(this, LineEditorActivity.class);
        intent.putExtra("titleLayout", R.layout.title_bar_layout);
        intent.putExtra("titleLeftBackId", R.id.titleLeftImage);
        intent.putExtra("titleRightId", R.id.tvComplete);
        intent.putExtra("titleNameId", R.id.title_text);
        intent.putExtra("title_name", getString(R.string.update_position));
        intent.putExtra("parameterName", "positionName");
        intent.putExtra("updateUrl", ApiUrls.updateUserPositionUrl());
        intent.putExtra("textValue", positionText);
        HashMap<String, String> parameterValueMap = new HashMap<>();
        parameterValueMap.put("applyForId", String.valueOf(teamDetail.getApplyForId()));
        intent.putExtra("OtherParameterValue", parameterValueMap);
        startActivityForResult(intent, 2001);
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        case 2001: {
            // Only an OK result with data updates the label. An empty returned value keeps the old
            // position text.
            if (Activity.RESULT_OK == resultCode && data != null) {
                positionText = data.getStringExtra("textValue");
                if (!TextUtils.isEmpty(positionText)) {
                    mTvPosition.setText(positionText);
                }
            }

        }
        }
    }

    /**
     * Tapping while the popup is showing closes it. Otherwise a new popup is built on every open.
     */
    private void togglePopupMenu(View view) {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        } else {
            initPopupMenu();
            // Moves the popup left by its width less the icon width, aligning its right edge about
            // 2 dp inside the icon's right edge. For example, a 540 px popup, a 96 px icon and 6
            // px for 2 dp give an x offset of -540 + 90 = -450, placed 6 px below the icon.
            mPopupWindow.showAsDropDown(view, -mPopupWidth + (mIvTitleMenu.getWidth() - DeviceUtils.dpToPx(2.0F)), DeviceUtils.dpToPx(2.0F));
        }
    }




    private void initPopupMenu() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Half the screen width and 8% of its height. For example, 1080 x 1920 px gives 540 x 153.
        mPopupWidth = (int) (dm.widthPixels * 0.5);
        int mPopupHeight = (int) (dm.heightPixels * 0.08);
        View contentView = getLayoutInflater().inflate(R.layout.popwindow_goto_native_browser, null, false);
        mPopupWindow = new PopupWindow(contentView, mPopupWidth, mPopupHeight);
        mPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.touming));
        mPopupWindow.setOutsideTouchable(true);
        ImageView imageView = (ImageView) contentView.findViewById(R.id.iv);
        RelativeLayout RelativeLayout = (RelativeLayout) contentView.findViewById(R.id.rl_browser);
        TextView textView = (TextView) contentView.findViewById(R.id.tv_browser);
        textView.setText(getString(R.string.delete_employees));
        imageView.setImageDrawable(getResources().getDrawable(R.drawable.delete_employees_ico));
        // Closes the popup first, then asks for confirmation only when the detail is loaded, since
        // deletion needs the applicant value.
        RelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                mPopupWindow.dismiss();
                if (teamDetail != null) {
                    showDeleteMemberDialog(teamDetail.getLiableName());
                }
            }
        });
    }

    public void showDeleteMemberDialog(String liableName) {
        MessageDialog deleteMember = new MessageDialog(TeamMemberDetailActivity.this);
        deleteMember.setMessage(String.format(getResources().getString(R.string.delete_member_msg), AppUtils.nullToEmpty(liableName)));
        deleteMember.setCancelButton(R.drawable.dialog_cancel_ico, getResources().getString(R.string.cancel), new View.OnClickListener() {
            @Override public void onClick(View view) {

            }
        });
        deleteMember.setConfirmButton(R.drawable.dialog_comfirm_ico, getResources().getString(R.string.delete), new View.OnClickListener() {
            @Override public void onClick(View view) {
                //调用删除成员的接口
                presenter.deleteMember(teamDetail.getApplicant());

            }
        });
        // Back presses and outside taps are disabled, so the dialog ends only through one of its
        // two buttons.
        deleteMember.setCanceledOnTouchOutside(false);
        deleteMember.setCancelable(false);
        deleteMember.show();
    }

    public void showCarCaptionDialog(String liableName) {
        MessageDialog deleteMember = new MessageDialog(TeamMemberDetailActivity.this);
        deleteMember.setMessage(String.format(getResources().getString(R.string.work_car_caption_dialog_text), AppUtils.nullToEmpty(liableName)));
        deleteMember.setConfirmButton(R.drawable.dialog_comfirm_ico, getResources().getString(R.string.setting_car_caption), new View.OnClickListener() {
            @Override public void onClick(View view) {
                Bundle bundle = new Bundle();
                List<MapType> optionalMapTypes = new ArrayList<MapType>();
                optionalMapTypes.add(MapType.MAP_TYPE_AMAP);
                // The cast is needed because putSerializable takes a Serializable and List is not
                // one. It works here because the instance is an ArrayList. Only AMAP is offered to
                // the work-car list.
                bundle.putSerializable("optionalMapTypes", (ArrayList<MapType>) optionalMapTypes);

                Intent intent = new Intent(TeamMemberDetailActivity.this, WorkCarListActivity.class);
                intent.putExtras(bundle);

                startActivity(intent);
            }
        });
        deleteMember.show();
    }

    @Override public void setHasCarCaptionMenu(boolean hasMenu) {
        hasCarCaptionMenu = hasMenu;
    }

    @Override protected void onDestroy() {
        // Released before super.onDestroy so the repositories are told to cancel while the views
        // still exist.
        presenter.release();
        super.onDestroy();
    }
}
