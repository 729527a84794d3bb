/*
 * Collects an application to join an alliance: the user picks UAVs on a selection screen,
 * optionally fills in work area and price, confirms in a dialog, and the form is then submitted
 * over the network. The alliance id, order number and inquiry type come from the launching intent
 * on first creation and from the saved state afterwards, under the same keys that
 * onSaveInstanceState writes. The price section is shown only when the inquiry type is "1", and
 * the same condition decides whether area and price are required. A successful reply sets
 * RESULT_OK and closes the screen, while a failure stays on the form with a toast.
 */
package com.jalmetro.harvest.alliance.join.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import okhttp3.Request;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmetro.common.common.agis.geo.ToastUtils;
import com.jalmetro.common.common.aircraft.data.bean.UavBean;
import com.jalmetro.common.common.model.ReturnBean;
import com.jalmetro.common.common.network.request.RequestCallbacks;
import com.jalmetro.common.common.utils.ListUtils;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.api.NetWorkActions;
import com.jalmetro.harvest.base.BaseActivity;
import com.jalmetro.harvest.personal.uav.selection.view.SelectionUavListActivity;
import com.jalmetro.harvest.widget.MessageDialog;
import com.jalmetro.harvest.util.errormessage.ErrorMessages;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请加入联盟页面
 */
public class AllianceApplyActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.titleLeftImage)
    protected ImageView mBackIcon;
    @BindView(R.id.title_text)
    protected TextView mTitle;
    @BindView(R.id.rl_apply_plane)
    protected View mRlSelectPlane;
    @BindView(R.id.tv_apply_confirm)
    protected TextView mTvConfirm;
    @BindView(R.id.tv_apply_plane)
    protected TextView mTvPlane;
    @BindView(R.id.tb_apply_work)
    protected ToggleButton mTbWork;
    @BindView(R.id.mEtWorkArea)
    protected EditText mEtWorkArea;
    @BindView(R.id.mEtWorkPrice)
    protected EditText mEtWorkPrice;
    @BindView(R.id.price_layout)
    protected LinearLayout mLlPriceLayout;

    /**
     * Restored by onCreate and saved by onSaveInstanceState, so a recreated activity still submits
     * for the same alliance and order.
     */
    private String allianceId;
    private String orderNumber;
    private String inquiryType;
    private String workMode;
    /**
     * Filled from the edit texts only when confirm is clicked, and submitApply sends whatever they
     * held then.
     */
    private String workArea;
    private String workPrice;
    /**
     * Stays null until the selection screen returns a non-empty list, and is passed back to that
     * screen as the default selection.
     */
    private ArrayList<UavBean> selectedUavs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null bundle means a fresh launch, so values come from the intent; otherwise they come
        // from the state saved before recreation.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            allianceId = intent.getStringExtra("intent_alliance_id");
            orderNumber = intent.getStringExtra("intent_order_number");
            inquiryType =  intent.getStringExtra("inquiryType");
        } else {
            allianceId = savedInstanceState.getString("intent_alliance_id");
            orderNumber = savedInstanceState.getString("intent_order_number");
            inquiryType = savedInstanceState.getString("inquiryType") ;
        }

        setupViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("intent_alliance_id", allianceId);
        outState.putString("intent_order_number", orderNumber);
        outState.putString("inquiryType", inquiryType);
    }

    private void setupViews() {

        mBackIcon.setOnClickListener(this);
        mRlSelectPlane.setOnClickListener(this);
        mTvConfirm.setOnClickListener(this);
        mTitle.setText(R.string.apply_to_join_alliance);
        // A missing inquiry type hides the price layout, the same as any value other than "1".
        mLlPriceLayout .setVisibility("1".equals(inquiryType) ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.alliance_apply_activity);
        ButterKnife.bind(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titleLeftImage:
                finish();
                break;
            case R.id.rl_apply_plane:
                // Request code 1 here must match the case in onActivityResult that reads the
                // returned UAV list.
                Bundle bundle = new Bundle();
                bundle.putString("orderId", "1");
                bundle.putBoolean("intent_key_need_bind_flow", false);
                bundle.putBoolean("intent_key_only_show_own_uav", false);
                bundle.putParcelableArrayList("intent_key_default_select", selectedUavs);
                Intent intent = new Intent(this, SelectionUavListActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, 1);
                break;
            case R.id.tv_apply_confirm:
                // Trimming means input made only of spaces counts as empty in the checks below.
                workArea = mEtWorkArea.getText().toString().trim();
                workPrice = mEtWorkPrice.getText().toString().trim();
                // Checks run in order: UAVs first, then area and price only for inquiry type "1";
                // the first failure shows its toast and returns, so only one message appears.
                if (ListUtils.isEmpty(selectedUavs)) {
                    ToastUtils.showToastRes(R.string.apply_join_select_planes_toast);
                    return;
                }
                if ("1".equals(inquiryType)) {
                    if (TextUtils.isEmpty(workArea)) {
                        ToastUtils.showToastRes(R.string.apply_join_select_work_area_toast);
                        return;
                    }
                    if (TextUtils.isEmpty(workPrice)) {
                        ToastUtils.showToastRes(R.string.apply_join_select_price_toast);
                        return;
                    }
                }
                // Nothing is sent yet; submitApply runs only from the dialog's confirm button.
                showConfirmDialog();
                break;

        }
    }

    private void showConfirmDialog() {
        MessageDialog messageDialog = new MessageDialog(this);
        messageDialog.setMessage(getResources().getString(R.string.apply_to_join_confirm_msg));
        // The cancel button has no listener, so cancelling only dismisses the dialog and leaves
        // the form as it was.
        messageDialog.setCancelButton(-1, getResources().getString(R.string.cancel), null);
        messageDialog.setConfirmButton(-1, getString(R.string.comfirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitApply();
            }
        });
        messageDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    // A null or empty returned list leaves the previous selection and label
                    // unchanged; a list of 3 UAVs sets the label to "3" in a darker text color.
                    ArrayList<UavBean> uavList = (ArrayList<UavBean>) data.getSerializableExtra("selectUavList");
                    if (uavList != null && uavList.size() > 0) {
                        selectedUavs = uavList;
                        mTvPlane.setText(String.valueOf(uavList.size()));
                        mTvPlane.setTextColor(Color.parseColor("#333333"));
                    }
                }
                break;
            default:
                break;
        }
    }


    /**
     * A non-empty server message takes priority; otherwise the error code is mapped to a string
     * resource.
     */
    private void showError(int errorCode, String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showToast(msg);
        } else {
            ToastUtils.showToastRes(ErrorMessages.getErrorMessageRes(errorCode));
        }
    }


    private void submitApply() {
        showLoading();
        // The mode is read from the toggle at submit time, not when it changes: checked sends "1",
        // unchecked sends "0".
        if (mTbWork.isChecked()) {
            workMode = "1";
        } else {
            workMode = "0";
        }

        // The request takes the price before the area (expectedPrice, then homeworkArea).
        NetWorkActions.getInstance().submitUnionOrder(allianceId, orderNumber, joinUavIds(selectedUavs), workMode, workPrice, workArea, inquiryType, new RequestCallbacks.ResponseCallback() {
            @Override
            public void onResponse(Object response, boolean fromCache) {
                ReturnBean returnBean = (ReturnBean) response;
                hideLoading();
                // Error code 0 is success; any other code stays on the form and shows the server's
                // info or the mapped message.
                if (returnBean.getErrorCode() == 0) {
                    setResult(RESULT_OK);
                    finish();
                    ToastUtils.showToastRes(R.string.success);
                } else {
                    showError(returnBean.getErrorCode(), returnBean.getInfo());
                }
            }

            @Override
            public void onFailure(int errorCode, Request error) {
                hideLoading();
                // Passing an empty message forces the code-mapped text, since the request failure
                // has no server info.
                showError(errorCode, "");
            }
        }, this);

    }

    /**
     * Joins the UAV ids with commas and no trailing separator, e.g. ids 7, 12 and 30 give
     * "7,12,30"; a null or empty list gives null.
     */
    private String joinUavIds(List<UavBean> beans) {
        if (beans == null || beans.isEmpty()) return null;
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0, length = beans.size(); i < length; i++) {
            stringBuilder.append(String.valueOf(beans.get(i).getId()));
            if (i != beans.size()-1) stringBuilder.append(",");
        }

        return stringBuilder.toString();
    }

}
