/*
 * Screen for cancelling one order. It reads the order number from the intent extras, asks the
 * presenter to load reasons, and shows them in a single-select list beside a free-text box; the
 * commit button turns on once a reason is tapped or the text changes. Commit opens a reason popup,
 * and confirming there sends the chosen reason and text to the presenter. A confirm popup built
 * from the stored reason text then leads to the cancellation detail screen. Popups dim the window
 * while shown and restore it on dismiss.
 */
package com.jalmetro.harvest.order.cancelorder.view;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalmetro.common.common.utils.DeviceUtils;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.base.BaseActivity;
import com.jalmetro.harvest.menu.ItemClickListener;
import com.jalmetro.harvest.urls.ApiUrls;
import com.jalmetro.harvest.order.cancelorder.data.CancelOrderRemoteDataSource;
import com.jalmetro.harvest.order.cancelorder.presenter.CancelOrderPresenter;
import com.jalmetro.harvest.order.cancelorder.presenter.CancelOrderPresenterImpl;
import com.jalmetro.harvest.order.cancledetail.view.CancleDetailActivity;
import com.jalmetro.harvest.university.H5EditorActivity;
import com.jalmetro.harvest.util.AppUtils;
import com.jalmetro.harvest.util.errormessage.ErrorMessages;
import com.jalmetro.harvest.widget.ConfirmPopupWindow;
import com.jalmetro.harvest.widget.ReasonPopupWindow;

import java.util.ArrayList;

/**
 * @Description 取消订单页面
 */

public class CancelOrderActivity extends BaseActivity implements ItemClickListener, CancelOrderView,
        ReasonPopupWindow.Listener,ConfirmPopupWindow.Listener {

    @BindView(R.id.title_text)
    protected TextView mTvTitle;
    @BindView(R.id.mIvCarIco)
    protected ImageView mIvCarIco;
    @BindView(R.id.mRecyclerView)
    protected RecyclerView mRecyclerView;
    @BindView(R.id.mEtOtherText)
    protected EditText mEtOtherText;
    @BindView(R.id.mTvInputTextCurrentNumber)
    protected TextView mTvInputTextCurrentNumber;
    @BindView(R.id.mTvCancelText)
    protected TextView mTvCancelText;
    @BindView(R.id.mBtnCommit)
    protected TextView mBtnCommit;

    private CancelReasonAdapter reasonAdapter;
    /**
     * Set by any tap on a reason row and never cleared, so once it is true the commit button stays
     * enabled.
     */
    private boolean reasonSelected;

    private CancelOrderPresenter presenter;

    private String orderNumber;

    private boolean textEdited;//输入框是否被编辑过,false:没有，true:编辑过

    private PopupWindow reasonPopup;

    private PopupWindow confirmPopup;

    /**
     * Text shown by the confirm popup: the chosen reason's description joined directly to the
     * typed text, written in onConfirmReason.
     */
    private String cancelReason;

    @Override
    public void setPresenter(CancelOrderPresenter presenter) {
        // Replaces the presenter field; initView also assigns one directly, so whichever runs last
        // is the one used.
        bindPresenter(presenter);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void initView() {
        // The presenter is built here with the network data source and this view; release in
        // onDestroy depends on this field.
        presenter = new CancelOrderPresenterImpl(new CancelOrderRemoteDataSource(), this);

        reasonAdapter = new CancelReasonAdapter(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(reasonAdapter);
        mTvTitle.setText(getString(R.string.cancel_order_text));
        initCarAnimation();
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            orderNumber = bundle.getString("orderNumber");
            // A missing extras bundle or an empty order number closes the screen with the generic
            // network error instead of loading reasons.
            if (!TextUtils.isEmpty(orderNumber)) {
                presenter.loadReasons(orderNumber);
            } else {
                closeWithError("");
            }
        } else {
            closeWithError("");
        }

        //初始化提交栏
        updateCommitButton();

        mEtOtherText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    // A length is never negative, so any edit, even deleting every character,
                    // marks the text as edited; the flag is never reset.
                    if (s.length() >= 0) {
                        textEdited = true;
                    }
                    // The counter string takes the current character count, for example 12 after
                    // typing twelve characters.
                    mTvInputTextCurrentNumber.setText(String.format(getResources().getString(R.string.imput), s.length()));
                    updateCommitButton();
                }
            }
        });


    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After the superclass setup, a saved state's order number replaces the field, pairing
        // with onSaveInstanceState so the value survives recreation.
        if (savedInstanceState != null) {
            orderNumber = savedInstanceState.getString("orderNumber");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hands cleanup to the presenter, which was given the data source and its pending
        // requests.
        presenter.release();//释放presenter中资源
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("orderNumber", orderNumber);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.cancel_order_activity_layout);
        // ButterKnife needs the layout in place first, because it looks up each bound view by id
        // in the inflated content.
        ButterKnife.bind(this);
    }


    @OnClick({R.id.mBtnCommit, R.id.titleLeftImage, R.id.mTvCancelText})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mBtnCommit:
               // Commit does not cancel directly; it only opens the reason popup.
               showReasonPopup();
                break;
            case R.id.titleLeftImage:
                finish();
                break;
            case R.id.mTvCancelText:
                // The rules link opens in the in-app web page, with the showSelfTitle flag set.
                Intent intent = new Intent(this,H5EditorActivity.class);
                intent.putExtra("url", ApiUrls.cancelOrderRulesPageUrl());
                intent.putExtra("showSelfTitle",true);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onItemClick(View view, int position, Object item) {
        // Every tap counts as a selection, including a tap on a row that was already checked.
        reasonSelected = true;
        updateCommitButton();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void updateCommitButton() {
        // Either a tapped reason or any text edit enables submitting; the button is disabled only
        // when neither has happened.
        if (reasonSelected || textEdited) {
            mBtnCommit.setBackground(getResources().getDrawable(R.drawable.login_btn));
            mBtnCommit.setEnabled(true);
        } else {
            mBtnCommit.setBackground(getResources().getDrawable(R.drawable.cancel_btn_bg));
            mBtnCommit.setEnabled(false);
        }
    }

    @Override
    public void dismissLoading() {
        hideLoading();
    }

    @Override
    public void showError(int reason, String content) {
        // A non-empty message is shown as is; otherwise the code selects a message resource, such
        // as 101 or 100 from the data source.
        if (!TextUtils.isEmpty(content)) {
            AppUtils.showToast(content, false);
        } else {
            AppUtils.showToast(ErrorMessages.getErrorMessageRes(reason), false);
        }
    }

    @Override
    public void showReasons(ArrayList<CancelReasonAdapter.CancelReasonBean> reasonBeans) {
        reasonAdapter.setReasons(reasonBeans);
    }

    @Override
    public void closeWithError(String msg) {
        // An empty message falls back to the network error string, which is passed as content so
        // code 0 is never looked up.
        finish();
        showError(0, TextUtils.isEmpty(msg) ? getString(R.string.network_err) : msg);
    }

    /**
     * 初始化车子动画
     */
    public void initCarAnimation() {
        mIvCarIco.setImageResource(R.drawable.car_bg_animation);
        // The cast requires car_bg_animation to be an animation-list drawable; any other drawable
        // type would throw ClassCastException here.
        AnimationDrawable animationDrawable = (AnimationDrawable) mIvCarIco.getDrawable();
        animationDrawable.start();
    }

    public void showReasonPopup(){
        // A new popup is made on each commit tap; because it is focusable and outside-touchable,
        // it closes when the user taps outside it.
        reasonPopup = new ReasonPopupWindow(this,this);
        reasonPopup.setFocusable(true);
        reasonPopup.setOutsideTouchable(true);
        showPopupWindow(reasonPopup);
    }

    @Override
    public void dismissReasonPopup() {
        if (null != reasonPopup && reasonPopup.isShowing()){
            reasonPopup.dismiss();
        }
    }

    @Override
    public void showConfirmPopup() {
        // Built from cancelReason, which is null until onConfirmReason has run; unlike the reason
        // popup, this one is not closed by outside touches.
        confirmPopup = new ConfirmPopupWindow(this,cancelReason, this);
        confirmPopup.setFocusable(false);
        confirmPopup.setOutsideTouchable(false);
        showPopupWindow(confirmPopup);
    }

    public void dismissConfirmPopup() {
        if (null != confirmPopup && confirmPopup.isShowing()){
            confirmPopup.dismiss();
        }
    }

    public void bindPresenter(CancelOrderPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onReasonPopupCancel() {
        dismissReasonPopup();
    }

    @Override
    public void onConfirmReason() {
        // With a checked reason, its id and description are sent with the typed text; with none,
        // both are sent as empty strings.
        CancelReasonAdapter.CancelReasonBean checkedReason = reasonAdapter.getCheckedReason();
        if (null != checkedReason){
            presenter.cancelOrder(orderNumber,checkedReason.getId(),checkedReason.getDesc(), mEtOtherText.getText().toString());
            // Description and text are joined without a separator, so "Too slow" and "plans
            // changed" give "Too slowplans changed".
            cancelReason = checkedReason.getDesc() + mEtOtherText.getText().toString();
        }else {
            presenter.cancelOrder(orderNumber, "","", mEtOtherText.getText().toString());
            cancelReason = mEtOtherText.getText().toString();
        }

    }

    @Override
    public void onConfirmSuccess() {
        dismissConfirmPopup();
        Intent intent = new Intent(this,CancleDetailActivity.class);
        Bundle bundle = new Bundle();
        // The detail screen gets the order number under save_ordernumber via gotoActivity; finish
        // then removes this screen from the back stack.
        bundle.putString("save_ordernumber",orderNumber);
        intent.putExtras(bundle);
        gotoActivity(CancleDetailActivity.class,bundle);
        finish();
    }


    /**
     * 显示弹窗
     */
    private void showPopupWindow(PopupWindow popupWindow) {
        final WindowManager.LayoutParams params = getWindow().getAttributes();
        // Dims this window to 70% opacity behind the popup; the dismiss listener below restores it
        // to 1.
        params.alpha = 0.7f;
        getWindow().setAttributes(params);

        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            // Anchored below the reason list and moved up by 50 dp converted to pixels.
            popupWindow.showAsDropDown(findViewById(R.id.mRecyclerView), 0,
                    -DeviceUtils.dpToPx(50.0f));

        }

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
    }



}
