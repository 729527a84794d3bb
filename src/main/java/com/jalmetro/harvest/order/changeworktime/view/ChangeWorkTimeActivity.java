/*
 * Screen where a user picks a new date, work cycle and reason for an order and submits the change.
 * initView builds the presenter and repository, reads the order data from the intent extras, shows
 * the old date and cycle, and loads the reason list. The reason comes either from the grid adapter
 * or from a free-text box. The otherLayoutExpanded flag says which one, and opening one side
 * clears the other. The new date comes back from a weather calendar screen. Commit validates the
 * input, asks for confirmation in a dialog and then submits through the presenter.
 */
package com.jalmetro.harvest.order.changeworktime.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalmetro.common.common.utils.AppLog;
import com.jalmetro.common.common.utils.DateUtils;
import com.jalmetro.common.common.weather.weather.view.WeatherCaledarActivity;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.base.BaseActivity;
import com.jalmetro.harvest.order.changeworktime.data.ChangeWorkTimeRepository;
import com.jalmetro.harvest.order.changeworktime.data.bean.ChangeWorkTimeLabelNetBean;
import com.jalmetro.harvest.order.changeworktime.presenter.ChangeWorkTimeContract;
import com.jalmetro.harvest.order.changeworktime.presenter.ChangeWorkTimePresenter;
import com.jalmetro.harvest.util.AppUtils;
import com.jalmetro.harvest.util.errormessage.ErrorMessages;
import com.jalmetro.harvest.widget.MessageDialog;
import com.jalmetro.common.common.widget.MyGridView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ChangeWorkTimeActivity extends BaseActivity
        implements ChangeReasonAdapter.OnReasonClickListener, ChangeWorkTimeView {
    @BindView(R.id.title_text)
    protected TextView mTvTitle;
    @BindView(R.id.tvComplete)
    protected TextView mTvComplete;
    @BindView(R.id.et_change_reason)
    protected EditText mEtChangeReason;
    @BindView(R.id.tv_old_time)
    protected TextView mTvOldTime;
    @BindView(R.id.tv_old_cycle)
    protected TextView mTvOldCycle;
    @BindView(R.id.tv_new_time)
    protected TextView mTvNewTime;
    @BindView(R.id.mTvOtherChangeReasons)
    protected TextView mTvOtherChangeReasons;
    @BindView(R.id.et_new_cycle)
    protected EditText mEtWorkCycle;
    @BindView(R.id.mChangeReasonEditRelativelayout)
    protected RelativeLayout mChangeReasonEditRelativelayout;
    @BindView(R.id.mLlOtherLayout)
    protected LinearLayout mLlOtherLayout;
    @BindView(R.id.mGridView)
    protected MyGridView mGridView;

    /**
     * Assigned by setPresenter, from inside the presenter's constructor, and again by initView;
     * both assignments hold the same object.
     */
    private ChangeWorkTimeContract presenter;
    private ChangeReasonAdapter adapter;
    private String orderNumber;
    private String expectWorkTime;
    private String longitude, latitude;
    /**
     * New date in yyyy-MM-dd form. It is set from the calendar result and read again from the
     * label on commit.
     */
    private String newWorkTime;
    private int workCycle;
    /**
     * True while the free-text reason box is open; it is passed to validation and JSON building as
     * the isOtherReason flag.
     */
    private boolean otherLayoutExpanded;
    private String newWorkCycle;
    private String address;

    @Override
    public void setPresenter(ChangeWorkTimePresenter presenter) {
        setChangeWorkTimePresenter(presenter);
    }

    @Override
    protected void initView() {
        // The presenter and adapter must exist before loadReasons runs at the end of this method,
        // because its callbacks write into the adapter.
        presenter = new ChangeWorkTimePresenter(this, new ChangeWorkTimeRepository(this));
        adapter = new ChangeReasonAdapter(this, this);
        mTvTitle.setText(getString(R.string.change_work_time_title));
        mGridView.setAdapter(adapter);
        Bundle rs = getIntent().getExtras();
        // Without extras the page has no order to work on, so it throws instead of continuing.
        if (rs == null) {
            throw new IllegalArgumentException(getString(R.string.bundle_err));
        }
        orderNumber = rs.getString("orderNumber");
        expectWorkTime = rs.getString("expectWorkTime");
        // An absent WorkCycle defaults to -1, which shows as "--".
        workCycle = rs.getInt("WorkCycle", -1);
        longitude = rs.getString("longitude");
        latitude = rs.getString("latitude");
        address = rs.getString("address");
        // A missing order number, old date or coordinate shows a toast and finishes the page. The
        // return keeps loadReasons from running; the address may be empty.
        if (TextUtils.isEmpty(orderNumber)
                || TextUtils.isEmpty(expectWorkTime)
                || TextUtils.isEmpty(longitude)
                || TextUtils.isEmpty(latitude)) {
            AppUtils.showToast(R.string.illegalargumentexception, false);
            finish();
            return;
        }
        // Keeps at most the first ten characters; for example, a 16-character value shows only its
        // first 10.
        mTvOldTime.setText(expectWorkTime.length() > 10 ? expectWorkTime.substring(0, 10) : expectWorkTime);
        if (workCycle == -1) {
            mTvOldCycle.setText("--");
        } else {
            mTvOldCycle.setText(String.format(getString(R.string.cycle_unit), workCycle));
        }
        presenter.loadReasons();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_change_work_time);
        // Binding has to follow setContentView, since it looks up the annotated views in the
        // layout just inflated.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.titleLeftImage, R.id.tvComplete, R.id.mLlOtherLayout, R.id.llWork, R.id.mBtnCommit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titleLeftImage:
                finish();
                break;
            case R.id.mLlOtherLayout:
                // Opening the box unchecks every grid reason so that only one reason source is
                // active; closing it leaves the grid unchanged.
                otherLayoutExpanded = !otherLayoutExpanded;
                setOtherLayoutVisible(otherLayoutExpanded);
                if (otherLayoutExpanded) {
                    for (ChangeWorkTimeLabelNetBean.ChangeReasons reason : adapter.getReasons()) {
                        if (reason.isCheck()) {
                            reason.setCheck(false);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
                break;
            case R.id.llWork:
                openWeatherCalendar();
                break;
            case R.id.mBtnCommit:
                // The date and cycle are read from the screen at commit time and stored, and the
                // confirm dialog uses these stored values.
                newWorkTime = mTvNewTime.getText().toString().trim();
                newWorkCycle = mEtWorkCycle.getText().toString().trim();
                // validateInput shows its own error toast when it fails, so nothing else happens
                // here in that case.
                if (presenter.validateInput(adapter.getCheckedReasons(), otherLayoutExpanded, mEtChangeReason.getText().toString().trim(), newWorkTime, newWorkCycle)) {
                    showCommitDialog();
                }
                break;
        }
    }

    @Override
    public void showError(int errorCode, @NonNull String errorMsg) {
        // A non-empty message is shown as is; otherwise the code is turned into a message resource
        // through ErrorMessages.
        if (!TextUtils.isEmpty(errorMsg)) {
            AppUtils.showToast(errorMsg, false);
        } else {
            AppUtils.showToast(ErrorMessages.getErrorMessageRes(errorCode), false);
        }
    }

    public void showCommitDialog() {
        final MessageDialog dialog = new MessageDialog(this);
        dialog.setMessage(getString(R.string.dialog_msg));
        dialog.setConfirmButton(R.drawable.dialog_comfirm_ico, getResources().getString(R.string.comfirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the free-text box is open no grid item is checked, so this is the blank
                // bean, and buildReasonsJson ignores its id and value in that case.
                ChangeWorkTimeLabelNetBean.ChangeReasons selectedReason = adapter.getSelectedReason();
                // The date string is converted to milliseconds with the same yyyy-MM-dd pattern
                // that onActivityResult writes.
                presenter.submitChange(orderNumber, DateUtils.parseTimeMillis(newWorkTime, "yyyy-MM-dd"), newWorkCycle, presenter.buildReasonsJson(otherLayoutExpanded, String.valueOf(selectedReason.getId()), selectedReason.getValue(), mEtChangeReason.getText().toString()));
            }
        });
        dialog.setCancelButton(R.drawable.dialog_cancel_ico, getResources().getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        dialog.show();
    }

    public void setOtherLayoutVisible(boolean isVisible) {
        mChangeReasonEditRelativelayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        mLlOtherLayout.setBackgroundResource(otherLayoutExpanded ? R.drawable.change_update_time_press : R.drawable.change_update_time_normal);
        mTvOtherChangeReasons.setTextColor(otherLayoutExpanded ? ContextCompat.getColor(this, R.color.text_color) : ContextCompat.getColor(this, R.color.f33333));
    }

    @Override
    public void showChangeReasons(List<ChangeWorkTimeLabelNetBean.ChangeReasons> reasons) {
        adapter.setReasons(reasons);
    }

    public void openWeatherCalendar() {
        Bundle bundle = new Bundle();
        // Opens the calendar with this order's coordinates and address as its title. Request code
        // 600 routes the picked date back to onActivityResult.
        bundle.putInt("type", WeatherCaledarActivity.TYPE_LOCATION);
        bundle.putString("url", "https://api.weather-service.example/weather/getWeatherInfo/getSubOrderWeatherInfo");
        bundle.putString("longitude", this.longitude);
        bundle.putString("latitude", this.latitude);
        bundle.putString("mTitle", this.address);
        Intent intent = new Intent(this, WeatherCaledarActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, 600);
    }

    @Override
    public void closePage() {
        this.finish();
    }

    public void setChangeWorkTimePresenter(ChangeWorkTimePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request 600 is handled. The picked date arrives in yyyyMMdd
        // form and is rewritten in yyyy-MM-dd form for the same day.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 600:
                    String nowDate = data.getStringExtra(WeatherCaledarActivity.EXTRA_SELECT_DATA);
                    try {
                        SimpleDateFormat mInputSdf = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
                        Date date = mInputSdf.parse(nowDate);
                        mInputSdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                        newWorkTime = mInputSdf.format(date);
                        mTvNewTime.setText(TextUtils.isEmpty(newWorkTime) ? "" : newWorkTime);
                    } catch (Exception e) {
                        AppLog.error("", e.toString());
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    @Override
    public void onReasonClicked() {
        // A grid tap closes the free-text box, so the grid reason is the one that gets validated
        // and submitted.
        otherLayoutExpanded = false;
        setOtherLayoutVisible(otherLayoutExpanded);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter, which passes every recorded request id to cancelRequest.
        presenter.release();
    }
}
