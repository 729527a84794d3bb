/*
 * Shows one work car in one of two modes, picked by an int intent extra: add mode has an editable
 * plate field and a submit button, and detail mode shows the stored plate and leader with a delete
 * button. onCreate reads the plate, leader, car id and page type from the intent or, after
 * recreation, from the saved state, and then setupViews wires the listeners for that mode. A
 * leader is chosen through InviteWorkActivity under request code 1. In add mode that choice stays
 * local until submit sends it with the plate through addCar, while in detail mode changeLeader
 * saves it at once. The plate is edited through LineEditorActivity under request code 2, and
 * deletion runs only after a confirm dialog, with deleteCar's error codes deciding which dialog
 * follows.
 */
package com.jalmetro.harvest.order.reservation;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import okhttp3.Request;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmetro.common.common.agis.geo.ToastUtils;
import com.jalmetro.common.common.model.ReturnBean;
import com.jalmetro.common.common.modification.ModificationSource;
import com.jalmetro.common.common.modification.activity.LineEditorActivity;
import com.jalmetro.common.common.network.request.RequestCallbacks;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.api.NetWorkActions;
import com.jalmetro.harvest.urls.ApiUrls;
import com.jalmetro.harvest.base.BaseActivity;
import com.jalmetro.harvest.management.invite.view.InviteWorkActivity;
import com.jalmetro.harvest.reservation.data.bean.IsCanReserveNetBean;
import com.jalmetro.harvest.util.OrderDetailLink;
import com.jalmetro.harvest.util.errormessage.ErrorMessages;
import com.jalmetro.harvest.widget.MessageDialog;

import java.util.HashMap;

/**
 * 作业车详情，已有的作业车可以更改车牌号码和车队长，还可以删除作业车
 *
 * @description 作业车
 */

public class WorkCarActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These four keys serve as both intent extras and saved-state keys, so onSaveInstanceState
     * writes exactly what the restore branch of onCreate reads.
     */
    public static final String INTENT_WORK_CAR_NAME = "intent_work_car_name";

    public static final String INTENT_WORK_CAR_LEADER = "intent_work_car_leader";

    public static final String INTENT_WORK_CAR_ID = "intent_work_car_id";

    public static final String INTENT_PAGE_TYPE = "intent_page_type";

    /**
     * Only this value selects add mode; 0, which is the default when the extra is missing, and any
     * other value give the detail page.
     */
    private static final int PAGE_TYPE_ADD = 1;

    /**
     * ButterKnife assigns these fields from the generated binding class, so they must not be
     * private, and they stay null until bind runs.
     */
    @BindView(R.id.titleLeftImage)
    protected ImageView mBackIcon;
    @BindView(R.id.title_text)
    protected TextView mTitle;
    @BindView(R.id.next_textView)
    protected TextView mCommitIcon;
    @BindView(R.id.tv_car_cancel)
    protected TextView mCarCancelIcon;
    @BindView(R.id.rl_car_leader)
    protected View mCarLeaderView;
    @BindView(R.id.et_car_name)
    protected EditText mEtCarName;
    @BindView(R.id.tv_car_leader)
    protected TextView mTvCarLeader;
    @BindView(R.id.rl_car_name)
    protected View mCarNameView;
    @BindView(R.id.tv_car_name)
    protected TextView mTvCarName;
    @BindView(R.id.iv_car_name)
    protected ImageView mCarNameIcon;

    /**
     * 记录页面类型 0:作业车详情 1：添加作业车
     */
    private int pageType;

    /**
     * 传入过来的车队长名字
     */
    private String carLeader;

    /**
     * 传入过来的车牌号
     */
    private String carName;

    /**
     * 作业车的Id
     */
    private String carId;

    /**
     * 车队长Id
     */
    private String leaderId;


    /**
     * Used by the submit check and also passed to LineEditorActivity as an extra, so the editor
     * applies the same rule. It returns id 1 with a prompt when the input is null, empty or
     * whitespace only, and id 0 otherwise; callers treat any nonzero id as a failure. For example,
     * "   " trims to length 0 and gives Option(1, ...).
     */
    private static ModificationSource carNameValidator = new ModificationSource() {
        @Override
        public Option find(String inputText) {
            if (TextUtils.isEmpty(inputText) || inputText.trim().length() <= 0) {
                return new Option(1, "请输入车牌号");
            }
            return new Option(0, 0);
        }
    };

    @Override
    protected void initView() {

    }

    @Override
    protected void setContentView() {
        // Binding has to come after the layout is inflated so the id lookups find the views;
        // setupViews dereferences these fields.
        setContentView(R.layout.work_car_activity);
        ButterKnife.bind(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On a fresh start leaderId is not part of the intent, so it stays null until a leader is
        // picked or changed.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            carName = intent.getStringExtra(INTENT_WORK_CAR_NAME);
            carLeader = intent.getStringExtra(INTENT_WORK_CAR_LEADER);
            carId = intent.getStringExtra(INTENT_WORK_CAR_ID);
            pageType = intent.getIntExtra(INTENT_PAGE_TYPE, 0);
        } else {
            carName = savedInstanceState.getString(INTENT_WORK_CAR_NAME);
            carLeader = savedInstanceState.getString(INTENT_WORK_CAR_LEADER);
            carId = savedInstanceState.getString(INTENT_WORK_CAR_ID);
            pageType = savedInstanceState.getInt(INTENT_PAGE_TYPE);
            leaderId = savedInstanceState.getString("saved_leader_id");
        }
        // Must run after the fields above are set, because the mode, the plate text and the leader
        // label are all read from them.
        setupViews();
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(INTENT_WORK_CAR_NAME, carName);
        outState.putString(INTENT_WORK_CAR_LEADER, carLeader);
        outState.putString(INTENT_WORK_CAR_ID, carId);
        outState.putInt(INTENT_PAGE_TYPE, pageType);
        // This key must match the one read in onCreate; otherwise a chosen leader's id is lost
        // when the activity is recreated.
        outState.putString("saved_leader_id", leaderId);
    }

    private void setupViews() {
        mBackIcon.setOnClickListener(this);
        mCarLeaderView.setOnClickListener(this);

        // In add mode the leader label is not set here, so whatever the layout shows stays until a
        // leader is chosen.
        if (pageType == PAGE_TYPE_ADD) {
            mTitle.setText("添加作业车");
            mCommitIcon.setText("提交");
            mCommitIcon.setVisibility(View.VISIBLE);
            mCommitIcon.setOnClickListener(this);
            mCarCancelIcon.setVisibility(View.GONE);

            mEtCarName.setHint("请输入车牌号(必填)");
            mEtCarName.setVisibility(View.VISIBLE);
            mTvCarName.setVisibility(View.GONE);
        } else {
            mTitle.setText("作业车详情");
            mCommitIcon.setVisibility(View.GONE);
            mCarCancelIcon.setVisibility(View.VISIBLE);
            mCarCancelIcon.setOnClickListener(this);

            mEtCarName.setVisibility(View.GONE);
            mTvCarName.setText(carName);
            mTvCarName.setVisibility(View.VISIBLE);
            mCarNameView.setOnClickListener(this);

            showLeader(carLeader);
            mCarNameIcon.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.titleLeftImage:
                finish();
                break;
            case R.id.next_textView:
                // Submit first checks the plate with the shared validator and then requires a
                // leader name. It checks carLeader rather than leaderId; in add mode
                // onActivityResult sets both together.
                ModificationSource.Option checkNameFound = carNameValidator.find(mEtCarName.getText().toString());
                if (checkNameFound.getId() != 0) {
                    ToastUtils.showToast(checkNameFound.getText());
                    return;
                }
                if (TextUtils.isEmpty(carLeader)) {
                    ToastUtils.showToast("请选择车队长");
                    return;
                }
                addCar();
                break;
            case R.id.rl_car_name:
                // The extra names below are the keys LineEditorActivity reads: the title bar
                // layout and ids, the update URL, the name of the value parameter, the current
                // text, a 15-character limit and the validator.
                Intent intent = new Intent(getContext(), LineEditorActivity.class);
                intent.putExtra("titleLayout", R.layout.title_bar_layout);
                //标题栏相关ID
                intent.putExtra("titleLeftBackId", R.id.titleLeftImage);
                intent.putExtra("titleRightId", R.id.next_textView);
                intent.putExtra("titleNameId", R.id.title_text);
                intent.putExtra("updateUrl", ApiUrls.updateOperateCarUrl());
                intent.putExtra("parameterName", "value");
                intent.putExtra("textValue", carName);
                intent.putExtra("title_name", "修改车牌号");
                intent.putExtra("mInputMAX", 15);
                intent.putExtra("inutValidityChecker", carNameValidator);
                intent.putExtra("titleRightText;", getString(R.string.complete));
                // These extra parameters go with the update so the request names the field key and
                // the car's id.
                HashMap parameterValue = new HashMap();
                parameterValue.put("key", "carName");
                parameterValue.put("carId", carId);//车的 ID
                intent.putExtra("OtherParameterValue", parameterValue);
                // Request code 2 is handled in onActivityResult, which refreshes the shown plate
                // from the returned text.
                startActivityForResult(intent, 2);
                break;
            case R.id.rl_car_leader:
                Bundle bundle = new Bundle();
                bundle.putBoolean("mMemberWorkingState", false);
                bundle.putBoolean("isFromReservationPage", true);
                // The result comes back under request code 1, carrying the picked person's name
                // and id.
                gotoActivityForResult(InviteWorkActivity.class, 1, bundle);
                break;
            case R.id.tv_car_cancel:
                confirmDelete();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:// 车队队长
                // Only RESULT_OK is read, so a cancelled pick leaves the current leader unchanged.
                if (resultCode == Activity.RESULT_OK) {
                    String invitedName = data.getStringExtra("mInvitePeronalName");
                    String invitedId = data.getStringExtra("mInvitePeronalId");
                    // Add mode keeps the choice locally until addCar sends leaderId. Detail mode
                    // sends it to the server now, and the local fields change only if that call
                    // succeeds.
                    if (pageType == PAGE_TYPE_ADD) {
                        showLeader(invitedName);
                        carLeader = invitedName;
                        leaderId = invitedId;
                    } else {
                        changeLeader(invitedName, invitedId);
                    }
                }
                break;
            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    // The editor returns the new text under the same "textValue" key that passed
                    // the old text in.
                    carName = data.getStringExtra("textValue");
                    mTvCarName.setText(carName);
                }
                break;
        }
    }

    /**
     * 改变作业车的车队长
     *
     * @param leaderName 车队长的名字
     * @param leaderId   车队长的 ID
     */
    private void changeLeader(final String leaderName, final String leaderId) {
        // On errorCode 0 it updates the label and both fields. A server error shows the returned
        // info, and a transport failure passes an empty message so showError falls back to the
        // code lookup.
        showLoading();
        NetWorkActions.getInstance().setCaptainId(carId, leaderId, new RequestCallbacks.ResponseCallback<ReturnBean>() {
            @Override
            public void onFailure(int errorCode, Request requestError) {
                hideLoading();
                showError(errorCode, "");
            }

            @Override
            public void onResponse(ReturnBean returnBean, boolean isCache) {
                hideLoading();
                if (returnBean.getErrorCode() == 0) {
                    ToastUtils.showToast("更改成功");
                    showLeader(leaderName);
                    carLeader = leaderName;
                    // The qualifier is needed because the parameter shadows the field; a bare
                    // leaderId would assign the parameter and leave the field stale.
                    WorkCarActivity.this.leaderId = leaderId;
                } else {
                    showError(returnBean.getErrorCode(), returnBean.getInfo());
                }
            }
        }, new Object());
    }

    /**
     * 设置作业车车队队长的名字
     *
     * @param leaderName 车队长的名字
     */
    private void showLeader(String leaderName) {
        mTvCarLeader.setText(leaderName);
        mTvCarLeader.setTextColor(Color.parseColor("#333333"));
    }

    /**
     * 显示错误信息
     *
     * @param errorCode 错误码
     */
    private void showError(int errorCode, String errorMsg) {
        // A non-empty message wins; otherwise the code is mapped to a string resource. onFailure
        // callers always pass "", so they always take the resource path.
        if (!TextUtils.isEmpty(errorMsg)) {
            ToastUtils.showToast(errorMsg);
        } else {
            ToastUtils.showToastRes(ErrorMessages.getErrorMessageRes(errorCode));
        }
    }

    /**
     * 添加一个作业车
     */
    private void addCar() {
        showLoading();
        // Sends the plate exactly as typed, with any surrounding spaces, because the validator
        // only rejects input that is whitespace only. On success the screen closes.
        NetWorkActions.getInstance().addWorkCar(mEtCarName.getText().toString(), leaderId,
                new RequestCallbacks.ResponseCallback<ReturnBean>() {
                    @Override
                    public void onFailure(int errorCode, Request requestError) {
                        hideLoading();
                        showError(errorCode, "");
                    }

                    @Override
                    public void onResponse(ReturnBean returnBean, boolean isCache) {
                        hideLoading();
                        if (returnBean.getErrorCode() == 0) {
                            ToastUtils.showToast("添加成功");
                            finish();
                        } else {
                            showError(returnBean.getErrorCode(), returnBean.getInfo());
                        }
                    }
                }, this);
    }

    /**
     * 删除作业车
     */
    private void deleteCar() {
        showLoading();
        // The response here uses errno and errmsg rather than ReturnBean's errorCode and info, and
        // its data fields are used only for code 700102.
        NetWorkActions.getInstance().deleteWorkCar(carId, new RequestCallbacks.ResponseCallback<IsCanReserveNetBean>() {
                    @Override
                    public void onFailure(int errorCode, Request requestError) {
                        hideLoading();
                        showError(errorCode, "");
                    }

                    @Override
                    public void onResponse(IsCanReserveNetBean deleteBean, boolean isCache) {
                        hideLoading();

                        if (deleteBean.getErrno() == 0) {
                            ToastUtils.showToast("删除成功");
                            finish();
                        } else {
                            switch (deleteBean.getErrno()) {
                                case 700102:
                                    // For this code the response data provides the order number
                                    // and union id that the dialog's confirm button opens.
                                    showDealDialog(deleteBean.getErrmsg(), deleteBean.getData().getOrderNumber(), deleteBean.getData().getUnionId());
                                    break;
                                case 700104:
                                    showMessageDialog(deleteBean.getErrmsg());
                                    break;
                                default:
                                    // Any other code shows errmsg, or the resource for the code
                                    // when errmsg is empty.
                                    showError(deleteBean.getErrno(), deleteBean.getErrmsg());
                            }
                        }
                    }
                }
                , this);
    }

    /**
     * 提示确认删除作业车
     */
    private void confirmDelete() {
        MessageDialog messageDialog = new MessageDialog(this);
        messageDialog.setMessage("确定删除作业车吗？");
        messageDialog.setCancelButton(-1, getResources().getString(R.string.cancel), null);
        // No delete request is sent unless this confirm button is pressed.
        messageDialog.setConfirmButton(-1, getString(R.string.confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteCar();
            }
        });
        messageDialog.show();
    }

    /**
     * 弹出跳转处理弹出框
     *
     * @param message     提示的文字
     * @param orderNumber 订单号
     * @param unionId     unionId
     */
    private void showDealDialog(String message, final String orderNumber, final String unionId) {
        MessageDialog messageDialog = new MessageDialog(this);
        messageDialog.setMessage(message);
        messageDialog.setCancelButton(-1, getResources().getString(R.string.cancel), null);
        messageDialog.setConfirmButton(-1, getResources().getString(R.string.work_car_deal), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the order detail as not self-operating and not read-only. The union id is
                // set only when it is non-empty; otherwise the builder's value stays.
                OrderDetailLink detailLink = new OrderDetailLink.Builder().build();
                detailLink.setOrderNumber(orderNumber);
                detailLink.setSelfOperating(false);
                detailLink.setReadOnly(false);
                if (!TextUtils.isEmpty(unionId)) {
                    detailLink.setUnionId(unionId);
                }
                detailLink.launch(getContext());
            }
        });
        messageDialog.show();
    }

    /**
     * 弹出提示框
     *
     * @param message 提示的文字
     */
    private void showMessageDialog(String message) {
        MessageDialog messageDialog = new MessageDialog(this);
        messageDialog.setMessage(message);
        // A single confirm button with no listener: this only shows the message.
        messageDialog.setConfirmButton(-1, getResources().getString(R.string.confirm), null);
        messageDialog.show();
    }
}
