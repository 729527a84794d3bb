/*
 * Runs the screen that creates or edits a reservation. The user picks dates, UavBean planes and
 * work regions, then enters a price for each crop offered in those regions. Each picker runs as a
 * separate activity started for a result. onActivityResult stores the choice as a JSON string in
 * reservationForm and shows it on screen; the plane and region lists are also kept as tags on
 * their TextViews. Picking regions fetches crop prices, which are grouped by province code and
 * drawn as tappable rows. The price dialog writes inputPrice back into those same beans. Confirm
 * checks the form and then adds (page type 1) or updates; page type 2 loads the saved reservation
 * first.
 */
package com.jalmetro.harvest.order.reservation;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import okhttp3.Request;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmetro.common.common.agis.geo.ToastUtils;
import com.jalmetro.common.common.aircraft.data.bean.UavBean;
import com.jalmetro.common.common.feedback.FeedBackActivity;
import com.jalmetro.common.common.model.MultiSelectionGlobalDescBean;
import com.jalmetro.common.common.model.ReturnBean;
import com.jalmetro.common.common.model.SingleSelectionBean;
import com.jalmetro.common.common.modification.activity.MultiSelectionActivity;
import com.jalmetro.common.common.network.request.RequestCallbacks;
import com.jalmetro.common.common.utils.AppLog;
import com.jalmetro.common.common.utils.DeviceUtils;
import com.jalmetro.common.common.utils.ListUtils;
import com.jalmetro.common.common.utils.NumberParser;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.api.NetWorkActions;
import com.jalmetro.harvest.urls.ApiUrls;
import com.jalmetro.harvest.base.BaseActivity;
import com.jalmetro.harvest.bean.WorkRegionBean;
import com.jalmetro.harvest.bean.WorkRegionNetBean;
import com.jalmetro.harvest.order.bean.ReservationOrderDetailNetBean;
import com.jalmetro.harvest.personal.uav.selection.view.SelectionUavListActivity;
import com.jalmetro.harvest.util.AppUtils;
import com.jalmetro.harvest.util.errormessage.ErrorMessages;
import com.jalmetro.harvest.widget.MessageDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single onClick serves every clickable view wired in setupViews and dispatches on the view id.
 * pageType 1 gives the new-reservation UI. Any other value gives the edit UI, but only 2 loads
 * saved data.
 */
public class ReservationOrderActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request codes that onActivityResult uses to tell the three pickers apart, so they must stay
     * distinct.
     */
    private static final int CALENDAR_SELECT_CALL_BACK = 0x01;
    private static final int UAV_SELECT_CALL_BACK = 0x02;
    private static final int WORK_REGION_SELECT_CALL_BACK = 0x03;

    /**
     * ButterKnife fills these fields in setContentView(); setupViews dereferences them, so binding
     * must have happened before onCreate reaches setupViews.
     */
    @BindView(R.id.titleLeftImage)
    protected ImageView mBackIcon;
    @BindView(R.id.title_text)
    protected TextView mTitle;
    @BindView(R.id.tv_reservation_time)
    protected TextView mReservationTime;
    @BindView(R.id.tv_reservation_plane)
    protected TextView mReservationPlane;
    /**
     * Shows the chosen regions; its tag holds the WorkRegionBean list, which
     * getCheckedRegionIndices uses to preselect the region picker.
     */
    @BindView(R.id.tv_reservation_work)
    protected TextView mReservationAddress;
    @BindView(R.id.rl_reservation_time)
    protected View mReservationTimeView;
    @BindView(R.id.rl_reservation_plane)
    protected View mReservationPlaneView;
    @BindView(R.id.rl_reservation_work)
    protected View mReservationWorkAreaView;
    @BindView(R.id.ll_reservation_price)
    protected View mPriceRootView;
    @BindView(R.id.ll_reservation_price_container)
    protected LinearLayout mPriceContainer;
    @BindView(R.id.tv_reservation_confirm)
    protected TextView mConfirmBtn;
    @BindView(R.id.next_textView)
    protected TextView mCancelBtn;
    @BindView(R.id.tv_feedback)
    protected View mFeedBack;

    /**
     * Taken from the intent or the saved state. It is the form id of a new reservation and is sent
     * with the region and detail queries.
     */
    private String workCarId;
    /**
     * Passed to the plane picker. After the detail loads it is replaced by the server's id, which
     * confirmCancel then cancels.
     */
    private String reservationId;
    /**
     * 1 means a new reservation and 2 means an edit. Other values get the edit UI with no detail
     * load.
     */
    private int pageType;
    /**
     * Holds everything that is submitted. times, planes and regions are JSON array strings, and
     * cropPrices maps a province code to its crop price beans.
     */
    private ReservationPriceInfo reservationForm;

    /**
     * Under the InputFilter contract, returning "" rejects the typed text, and returning the
     * source or a copy of it accepts it. The filter keeps prices non-negative, with no leading
     * zero and at most one digit after the point.
     */
    private InputFilter priceInputFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Only a lone "." or text that NumberParser reads as an int other than the -1 fallback
            // gets through; letters or mixed text return "" and are dropped.
            if (source.toString().equals(".") || NumberParser.parseInt(source.toString(), -1) != -1) {
                // diff counts inserted characters. A deletion has diff 0 and is accepted unchanged
                // by the final else.
                int diff = end - start;
                if (diff != 0) {
                    // A point typed at the very start becomes "0.", so typing "." into an empty
                    // field shows "0.".
                    if (source.toString().equals(".") && dstart == 0) {
                        return "0.";
                    } else {
                        // When the field holds just "0", a digit is rejected, which blocks values
                        // like "05"; a point still passes and gives "0.".
                        if (source.toString().equals(".") || !dest.toString().equals("0")) {
                            int destLen = dest.length();
                            // If the existing text has a point before the cursor, the digits
                            // already after it plus the new ones may not exceed one. Example: in
                            // "12." adding "5" gives 0+1 and passes; in "12.5" adding "3" gives
                            // 1+1=2 and is rejected.
                            for (int i = 0; i < dstart; i++) {
                                if (dest.charAt(i) == '.') {
                                    if ((destLen - (i + 1)) + diff > 1) {
                                        return "";
                                    } else
                                        return new SpannableStringBuilder(source, start, end);
                                }
                            }
                            // If the inserted text itself holds a point, count the source digits
                            // after it plus the existing text after the cursor. Example: "125"
                            // with "." at index 1 gives 0+2 and is rejected; at index 2 it gives
                            // 0+1 and yields "12.5".
                            for (int i = start; i < end; i++) {
                                if (source.charAt(i) == '.') {
                                    if ((end - (i + 1)) + (destLen - dend) > 1) {
                                        return "";
                                    } else
                                        break;
                                }
                            }
                            // Accepts the digits by returning a copy of the inserted range.
                            return new SpannableStringBuilder(source, start, end);
                        } else
                            return "";
                    }
                } else
                    return source;
            } else {
                return "";
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // After recreation the three values come from the bundle that onSaveInstanceState writes
        // under the same keys as the intent extras.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            workCarId = intent.getStringExtra("intent_work_car_id");
            reservationId = intent.getStringExtra("intent_reservation_id");
            pageType = intent.getIntExtra("intent_page_type", 0);
        } else {
            workCarId = savedInstanceState.getString("intent_work_car_id");
            reservationId = savedInstanceState.getString("intent_reservation_id");
            pageType = savedInstanceState.getInt("intent_page_type");
        }

        // setupViews reads pageType to choose the title and buttons, so it has to run after the
        // values above are restored.
        setupViews();

        reservationForm = new ReservationPriceInfo();
        // A new reservation is sent with the work car id, an edited one with its own id
        // (loadReservationDetail refreshes it from the server).
        reservationForm.setId(pageType == 2 ? reservationId : workCarId);

        // The detail request is asynchronous. Until it answers, the form holds only the id set
        // above.
        if (pageType == 2) {
            loadReservationDetail(reservationId, workCarId);
        }
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Only the ids and page type are saved, not the form. After recreation a new reservation
     * starts empty and an edit reloads from the server.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("intent_work_car_id", workCarId);
        outState.putString("intent_reservation_id", reservationId);
        outState.putInt("intent_page_type", pageType);
    }

    @Override
    protected void setContentView() {
        // The layout must be inflated before ButterKnife.bind can find the views for the @BindView
        // fields.
        setContentView(R.layout.reservation_order_activity);
        ButterKnife.bind(this);
    }

    private void setupViews() {
        // All these views share onClick, which dispatches on their ids.
        mBackIcon.setOnClickListener(this);

        mReservationTimeView.setOnClickListener(this);
        mReservationPlaneView.setOnClickListener(this);
        mReservationWorkAreaView.setOnClickListener(this);
        mConfirmBtn.setOnClickListener(this);
        mCancelBtn.setOnClickListener(this);
        mFeedBack.setOnClickListener(this);

        // New mode shows "reservation order" with a start button and no stop button. Edit mode
        // shows "reservation settings", a save-and-reserve button and a visible stop-reservation
        // button.
        if (pageType == 1) {
            mTitle.setText("预约订单");
            mConfirmBtn.setText("开始预约");
            mCancelBtn.setVisibility(View.GONE);
        } else {
            mTitle.setText("预约设置");
            mConfirmBtn.setText("保存并预约");
            mCancelBtn.setText("停止预约");
            mCancelBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    /**
     * In new mode, once any of times, planes or regions is set, leaving asks for confirmation
     * first. Edit mode and an untouched form finish at once. Prices are not checked, since they
     * can exist only after regions are set.
     */
    private void handleBack() {
        if (pageType == 1) {
            if (!TextUtils.isEmpty(reservationForm.getTimes())
                    || !TextUtils.isEmpty(reservationForm.getPlanes())
                    || !TextUtils.isEmpty(reservationForm.getRegions())) {
                confirmQuit();
                return;
            }
        }
        finish();

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titleLeftImage:
                handleBack();
                break;
            //预约时间
            case R.id.rl_reservation_time:
                // Sends the current times JSON so the calendar can preselect the dates already
                // picked, together with the work car id.
                Bundle timeBundle = new Bundle();
                timeBundle.putString("intent_key_select_time", reservationForm.getTimes());
                timeBundle.putString("intent_work_car_id", workCarId);
                gotoActivityForResult(CalendarMultiplePickerActivity.class, CALENDAR_SELECT_CALL_BACK, timeBundle);
                break;
            //预约飞机
            case R.id.rl_reservation_plane:
                // "orderId" and "from" are fixed extras read by SelectionUavListActivity; "from"
                // is 3 for reservation orders.
                Bundle bundle = new Bundle();
                bundle.putString("orderId", "1");
                Intent planeIntent = new Intent(this, SelectionUavListActivity.class);
                //订单来源：3-预约订单
                bundle.putString("from", "3");
                bundle.putString("mReserveId", reservationId);
                // The previous selection comes from the plane view's tag so the picker opens with
                // it checked. On the first pick the tag is empty and the extra is left out.
                if (getSelectedUavs() != null) {
                    bundle.putSerializable("intent_key_default_select", getSelectedUavs());
                }
                //预约订单时不需要绑定流量卡
                bundle.putBoolean("intent_key_need_bind_flow", false);
                planeIntent.putExtras(bundle);
                startActivityForResult(planeIntent, UAV_SELECT_CALL_BACK);
                break;
            //预约地址
            case R.id.rl_reservation_work:
                // Regions are queried for the chosen times, so the picker stays closed until times
                // exist; otherwise a toast asks to set the time first.
                if (!TextUtils.isEmpty(reservationForm.getTimes())) {
                    openWorkRegionPicker();
                } else {
                    ToastUtils.showToast("请先设置时间");
                }
                break;
            case R.id.tv_feedback:
                openFeedback();
                break;
            //开始预约
            case R.id.tv_reservation_confirm:
                // The checks run in this order and only the first failure shows a toast.
                // allPricesFilled passes when there is no price map, so an empty price section
                // does not block.
                if (TextUtils.isEmpty(reservationForm.getTimes())) {
                    ToastUtils.showToast("请设置时间");
                } else if (TextUtils.isEmpty(reservationForm.getPlanes())) {
                    ToastUtils.showToast("请选择收割机");
                } else if (TextUtils.isEmpty(reservationForm.getRegions())) {
                    ToastUtils.showToast("请选择作业区域");
                } else if (!allPricesFilled()) {
                    ToastUtils.showToast("请填写作物报价");
                } else if (pageType == 1) {
                    submitReservation(reservationForm);
                } else {
                    saveReservation(reservationForm);
                }
                break;
            // In new mode this button is hidden and only finishes. In edit mode it asks before
            // stopping the reservation.
            case R.id.next_textView:
                if (pageType == 1) {
                    finish();
                } else {
                    confirmCancel();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // The times field carries the selected times. Picking the same value changes nothing.
            // A new value clears regions and prices, because both are fetched for a given time.
            case CALENDAR_SELECT_CALL_BACK:
                if (resultCode == RESULT_OK) {
                    String time = data.getStringExtra("result_param_time");
                    Log.d("dev_317", "time--->" + time);
                    if (TextUtils.equals(reservationForm.getTimes(), time)) {
                        //no thing to do
                    } else {
                        reservationForm.setTimes(time);
                        showReservationTime(time);
                        //日期刷新后以下清空
                        reservationForm.setRegions("");//清除预约地址
                        // A null list also clears the address tag, so the region picker will not
                        // preselect regions chosen for the old dates.
                        showWorkRegions(null);
                        reservationForm.setCropPrices(null);
                        // A null map hides the whole price section.
                        renderPriceList(null);
                    }
                }
                break;
            case UAV_SELECT_CALL_BACK:
                if (resultCode == RESULT_OK) {
                    ArrayList<UavBean> result = (ArrayList<UavBean>) data.getSerializableExtra("selectUavList");
                    // A null or empty result keeps the earlier selection. planes carries the UAV
                    // id array, e.g. "[3,7]".
                    if (result != null && result.size() > 0) {
                        reservationForm.setPlanes(uavIdsJson(result));
                        showSelectedUavs(result);
                    }
                }
                break;
            case WORK_REGION_SELECT_CALL_BACK:
                // Each selection's id is "provinceCode,cityCode" and its name is
                // "provinceName,cityName", as built in openWorkRegionPicker. Index 0 is the
                // province and index 1 the city. Example: id "32,3201" gives province code 32 and
                // city code 3201.
                if (resultCode == RESULT_OK && data != null) {
                    ArrayList<SingleSelectionBean> selections = (ArrayList<SingleSelectionBean>) data.getSerializableExtra("selections");
                    // An empty or missing result keeps the earlier regions and prices.
                    if (selections != null && !selections.isEmpty()) {
                        List<WorkRegionBean> result = new ArrayList<>();
                        for (int i = 0; i < selections.size(); i++) {
                            SingleSelectionBean item = selections.get(i);
                            String[] locationCode = item.getId().split(",");
                            String[] locationName = item.getName().split(",");
                            // The WorkRegionBean constructor takes the city before the province,
                            // the same order toWorkRegion uses.
                            WorkRegionBean workRegionBean = new WorkRegionBean(locationName[1], Integer.parseInt(locationCode[1]),
                                    locationName[0], Integer.parseInt(locationCode[0]));
                            result.add(workRegionBean);
                        }
                        // The regions are replaced as a whole, and prices are then fetched again
                        // for the new set.
                        reservationForm.setRegions(regionsToJson(result));
                        showWorkRegions(result);
                        loadCropPrices(reservationForm.getTimes(), reservationForm.getRegions());
                    }
                }
                break;
        }
    }


    /**
     * Asks the server for crop price limits for the given times JSON and regions JSON. A success
     * replaces the price map and redraws the rows.
     */
    private void loadCropPrices(String time, String regionJsonStr) {
        showLoading();
        NetWorkActions.getInstance().getReservationCropPrice(time, regionJsonStr, new RequestCallbacks.ResponseCallback<ReservationCropPriceNetBean>() {
            @Override
            public void onResponse(ReservationCropPriceNetBean reservationCropPriceNetBean,
                                   boolean isLocalData) {
                hideLoading();
                // Error number 0 means success; anything else is shown through showError.
                if (reservationCropPriceNetBean.getErrno() == 0) {

                    // Groups the beans by province code and keeps the server's order within each
                    // province. It is a HashMap, so the order of provinces in the rows is not the
                    // server's order.
                    Map<Integer, List<CropPriceBean>> result = new HashMap<>();
                    if (!ListUtils.isEmpty(reservationCropPriceNetBean.getCropPriceList())) {
                        for (CropPriceBean i : reservationCropPriceNetBean.getCropPriceList()) {
                            if (result.containsKey(i.getProvinceCode())) {
                                result.get(i.getProvinceCode()).add(i);
                            } else {
                                List<CropPriceBean> provinceCropPrice = new ArrayList<>();
                                provinceCropPrice.add(i);
                                result.put(i.getProvinceCode(), provinceCropPrice);
                            }
                        }
                    }
                    // Replacing the map drops any prices typed earlier unless the server returns
                    // them in inputPrice.
                    reservationForm.setCropPrices(result);
                    renderPriceList(reservationForm.getCropPrices());
                } else {
                    showError(reservationCropPriceNetBean.getErrno(), reservationCropPriceNetBean.getInfo());
                }
            }

            @Override
            public void onFailure(int i, Request requestError) {
                hideLoading();
                showError(i, "");
            }
        }, this);
    }

    /**
     * Rebuilds the price section from the map. A null or empty map only hides the section and
     * leaves the old rows in the hidden container.
     */
    private void renderPriceList(Map<Integer, List<CropPriceBean>> priceMap) {
        if (priceMap == null || priceMap.isEmpty()) {
            mPriceRootView.setVisibility(View.GONE);
            return;
        }
        mPriceRootView.setVisibility(View.VISIBLE);
        // Clearing first keeps repeated calls from stacking duplicate rows.
        mPriceContainer.removeAllViews();

        // Each province is drawn as a full-width 1px top line with a 9dp top margin, then its rows
        // separated by 1px lines inset 15dp, then a full-width bottom line. Example: three crops
        // give top, row, line, row, line, row, bottom, which is 7 views.
        for (Map.Entry<Integer, List<CropPriceBean>> entry : priceMap.entrySet()) {
            List<CropPriceBean> priceList = entry.getValue();
            int priceSize = priceList.size();
            View topLine = new View(this);
            topLine.setBackgroundColor(Color.parseColor("#e5e5e5"));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.setMargins(0, DeviceUtils.dpToPx(9.0F), 0, 0);
            topLine.setLayoutParams(params);
            mPriceContainer.addView(topLine);
            for (int i = 0; i < priceSize; i++) {
                final CropPriceBean cropPrice = priceList.get(i);
                RelativeLayout priceLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.reservation_price_item, null);
                TextView priceLabel = (TextView) priceLayout.findViewById(R.id.tv_reservation_price_name);
                final TextView priceContent = (TextView) priceLayout.findViewById(R.id.tv_reservation_price_content);
                priceLabel.setText(cropPrice.getProvince() + cropPrice.getCity() + "(" + cropPrice.getCropName() + ")");
                // Only edit mode prefills the row with the saved inputPrice; a price of 0 or less
                // shows blank. New rows start blank even though the dialog suggests the
                // recommended price.
                if (pageType == 2) {
                    String inputPrice = cropPrice.getInputPrice() > 0 ? cropPrice.getInputPrice() + "" : "";
                    priceContent.setText(inputPrice);
                }
                // The dialog gets this bean and this row's TextView, so confirming updates both
                // the shown text and the bean inside reservationForm.
                priceLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showPriceInputDialog(cropPrice, priceContent);
                    }
                });
                mPriceContainer.addView(priceLayout);
                if (i != priceSize - 1) {
                    View line = new View(this);
                    line.setBackgroundColor(Color.parseColor("#e5e5e5"));
                    LinearLayout.LayoutParams lineParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
                    lineParam.setMargins(DeviceUtils.dpToPx(15.0F), 0, 0, 0);
                    line.setLayoutParams(lineParam);
                    mPriceContainer.addView(line);
                }
            }
            View bottomLine = new View(this);
            bottomLine.setBackgroundColor(Color.parseColor("#e5e5e5"));
            bottomLine.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
            mPriceContainer.addView(bottomLine);
        }
    }

    /**
     * Opens a dialog to enter one crop's price. A valid value is written into priceBean.inputPrice
     * and shown in priceText.
     */
    private void showPriceInputDialog(final CropPriceBean priceBean, final TextView priceText) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.input_price_dialog);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        final EditText cropPrice = (EditText) dialog.findViewById(R.id.et_crop_price);
        final View inputDelIcon = dialog.findViewById(R.id.iv_crop_price_del);
        final TextView confirmButton = (TextView) dialog.findViewById(R.id.tv_crop_price_save);
        TextView priceHintText = (TextView) dialog.findViewById(R.id.tv_crop_price_hint);
        priceHintText.setVisibility(View.GONE);
        inputDelIcon.setVisibility(View.GONE);
        TextView cancelBtn = (TextView) dialog.findViewById(R.id.tv_crop_price_cancel);
        TextView titleText = (TextView) dialog.findViewById(R.id.tv_crop_price_title);
        titleText.setText(priceBean.getProvince() + priceBean.getCity() + "(" + priceBean.getCropName() + ")");

        // Prefills inputPrice when it is positive, otherwise recommendPrice. Example: inputPrice 0
        // and recommendPrice 85.5 give "85.5". A zero recommendation turns into "0.0" or "0",
        // which is cleared to empty.
        String input = priceBean.getInputPrice() > 0 ? priceBean.getInputPrice() + "" : priceBean.getRecommendPrice() + "";
        if ("0.0".equals(input) || "0".equals(input)) {
            input = "";
        }
        cropPrice.setText(input);
        // Puts the cursor at the end of the prefilled text.
        cropPrice.setSelection(TextUtils.isEmpty(cropPrice.getText().toString()) ? 0 : input.length());
        // Shows the clear icon only while the field has text.
        cropPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                inputDelIcon.setVisibility(s == null || s.toString().equals("") ? View.GONE : View.VISIBLE);
            }
        });
        // The filter is added after setText, so only edits made after this point are checked, not
        // the prefilled value.
        cropPrice.setFilters(new InputFilter[]{priceInputFilter});

        inputDelIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropPrice.setText("");
            }
        });
        // Empty or unparseable text falls back to -1.0 and shows the empty-price toast. Otherwise
        // the value must lie within the bean's minimum and maximum, both inclusive. Example: with
        // min 60 and max 100, 59.5 is too low and 100 is accepted.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputDelIcon.setVisibility(View.VISIBLE);
                double price = NumberParser.parseDouble(cropPrice.getText().toString(), -1.0);
                if (-1 == price) {
                    AppUtils.showToast(getString(R.string.price_null), false);
                } else if (price < priceBean.getMinPrice()) {
                    AppUtils.showToast(getString(R.string.price_low), false);
                    if (TextUtils.isEmpty(cropPrice.getText().toString())) {
                        inputDelIcon.setVisibility(View.GONE);
                    }
                } else if (price > priceBean.getMaxPrice()) {
                    AppUtils.showToast(getString(R.string.price_hight), false);
                } else {
                    priceText.setText(cropPrice.getText().toString());
                    priceText.setVisibility(View.VISIBLE);
                    // The bean is the same object held in reservationForm's map, so
                    // allPricesFilled and cropPricesToJson see the new price.
                    priceBean.setInputPrice(price);
                    dialog.dismiss();
                }
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Centres the dialog in the window.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    /**
     * times is a JSON array of Unix seconds. Each one is multiplied by 1000 to get milliseconds,
     * and only its day of month in the default time zone is shown, joined by commas. Example: two
     * timestamps on the 5th and 6th show "5,6". An empty string leaves the view untouched.
     */
    private void showReservationTime(String timeJsons) {
        if (!TextUtils.isEmpty(timeJsons)) {

            Calendar calendar = Calendar.getInstance();
            CharSequence timeSc = "";
            try {
                JSONArray timeJsonArr = new JSONArray(timeJsons);
                int timeCount = timeJsonArr.length();
                for (int i = 0; i < timeCount; i++) {
                    long time = timeJsonArr.getInt(i);
                    calendar.setTime(new Date(time * 1000));
                    timeSc = TextUtils.concat(timeSc, String.valueOf(calendar.get(Calendar.DATE)), ",");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // 去掉末尾的逗号，解析出错时仍显示已解析的日期
            CharSequence timeStr = timeSc;
            if (!TextUtils.isEmpty(timeSc) && String.valueOf(timeSc).endsWith(",")) {
                timeStr = timeSc.subSequence(0, timeSc.length() - 1);
            }
            mReservationTime.setText(timeStr);
        }
    }

    /**
     * Shows how many planes are selected and keeps the list in the tag for later preselection. A
     * null list leaves the view unchanged.
     */
    private void showSelectedUavs(ArrayList<UavBean> result) {
        if (result != null) {
            mReservationPlane.setText(String.valueOf(result.size()));
            mReservationPlane.setTag(result);
        }
    }

    /**
     * Unchecked cast of the tag, which only showSelectedUavs sets. The result is null before
     * anything has been picked or loaded.
     */
    private ArrayList<UavBean> getSelectedUavs() {
        Object obj = mReservationPlane.getTag();
        if (obj != null) {
            return (ArrayList<UavBean>) obj;
        }
        return null;
    }

    /**
     * Unchecked cast of the address tag, which only showWorkRegions sets. The result is null when
     * no regions are chosen.
     */
    private List<WorkRegionBean> getSelectedWorkRegions() {
        Object obj = mReservationAddress.getTag();
        if (obj != null) {
            return (List<WorkRegionBean>) obj;
        }
        return null;
    }

    /**
     * Joins each region as province name plus city name, separated by ", ". Entries missing either
     * name are skipped. A null or empty list clears both the text and the tag.
     */
    private void showWorkRegions(List<WorkRegionBean> workRegionBeanList) {
        String addressStr = "";
        if (workRegionBeanList != null && workRegionBeanList.size() > 0) {
            for (int i = 0; i < workRegionBeanList.size(); i++) {
                if (!TextUtils.isEmpty(workRegionBeanList.get(i).getProvinceName())
                        && !TextUtils.isEmpty(workRegionBeanList.get(i).getCityName())) {
                    addressStr += workRegionBeanList.get(i).getProvinceName() + "" + workRegionBeanList.get(i).getCityName();
                    if (i != workRegionBeanList.size() - 1) {
                        addressStr += ", ";
                    }
                }
            }
            mReservationAddress.setText(addressStr);
            mReservationAddress.setTag(workRegionBeanList);
        } else {
            mReservationAddress.setText(null);
            mReservationAddress.setTag(null);
        }
    }

    /**
     * Builds the default feedback text from what the screen shows. Each field is included only
     * when its text is non-empty and differs from its hint. If nothing qualifies, a fallback
     * string is used.
     */
    private String buildFeedbackContent() {
        String feedBackContent = "";
        String timeConstraint = mReservationTime.getText() == null ?
                "" : mReservationTime.getText().toString();
        if (!(TextUtils.isEmpty(timeConstraint) || TextUtils.equals(timeConstraint, mReservationTime.getHint()))) {
            // Adds a day marker after each comma, so "5,6" becomes "5日,6" before it goes into the
            // format string.
            feedBackContent = feedBackContent.concat(getString(R.string.reservation_feedback_time, timeConstraint.replaceAll(",", "日,")));
        }
        String plane = mReservationPlane.getText() == null ?
                "" : mReservationPlane.getText().toString();
        if (!(TextUtils.isEmpty(plane) || TextUtils.equals(plane, mReservationPlane.getHint()))) {
            feedBackContent = feedBackContent.concat(getString(R.string.reservation_feedback_uav, plane));
        }

        String place = mReservationAddress.getText() == null ?
                "" : mReservationAddress.getText().toString();
        if (!(TextUtils.isEmpty(place) || TextUtils.equals(place, mReservationAddress.getHint()))) {
            feedBackContent = feedBackContent.concat(getString(R.string.reservation_feedback_address, place));
        }


        // Each crop lists its entered price when positive, otherwise its recommended price.
        Map<Integer, List<CropPriceBean>> priceMap = reservationForm.getCropPrices();
        if (priceMap != null && !priceMap.isEmpty()) {
            feedBackContent = feedBackContent.concat(getString(R.string.reservation_feedback_price_label));
            for (Map.Entry<Integer, List<CropPriceBean>> entry : priceMap.entrySet()) {
                List<CropPriceBean> priceList = entry.getValue();
                for (CropPriceBean priceInfo : priceList) {
                    feedBackContent = feedBackContent.concat(getString(R.string.reservation_feedback_price,
                            priceInfo.getProvince(), priceInfo.getCity(), priceInfo.getCropName(),
                            priceInfo.getInputPrice() > 0 ? priceInfo.getInputPrice() : priceInfo.getRecommendPrice()));
                }
            }
        }

        if (TextUtils.isEmpty(feedBackContent)) {
            feedBackContent = getString(R.string.reservation_feed_back_empty);
        }
        return feedBackContent;
    }

    /**
     * The extras set up the shared FeedBackActivity's title bar layout and view ids, its submit
     * button background and its post URL. defaultInputContent carries the summary built above.
     */
    private void openFeedback() {

        Intent intent = new Intent(this, FeedBackActivity.class);
        intent.putExtra("title_name", getString(R.string.feedback));
        intent.putExtra("titleLayout", R.layout.title_bar_layout);
        intent.putExtra("titleRightId", R.id.next_textView);
        intent.putExtra("titleNameId", R.id.title_text);
        intent.putExtra("titleLeftBackId", R.id.titleLeftImage);
        intent.putExtra("buttonSubmit", R.drawable.harvest_btn_common_bg);
        intent.putExtra("textHint", "");
        intent.putExtra("titleRightText;", "");
        intent.putExtra("feedbackUrl", ApiUrls.addFeedbackUrl());
        intent.putExtra("orderNumber", "");
        intent.putExtra("flowMeterId", "");
        intent.putExtra("defaultInputContent",buildFeedbackContent());
        startActivity(intent);
    }


    /**
     * Sends the form fields in order: id, times, planes (UAV ids), regions, then the crop prices JSON. The screen finishes only on error code 0.
     */
    private void submitReservation(ReservationPriceInfo reservation) {
        showLoading("");
        // cropPricesToJson yields "" when there is no price map, so that is what gets sent.
        NetWorkActions.getInstance().addReservation(reservation.getId(), reservation.getTimes(),
                reservation.getPlanes(), reservation.getRegions(), cropPricesToJson(reservationForm.getCropPrices())
                , new RequestCallbacks.ResponseCallback<ReturnBean>() {
                    @Override
                    public void onResponse(ReturnBean returnBean, boolean isLocalData) {
                        hideLoading();
                        if (returnBean.getErrorCode() == 0) {
                            finish();
                            ToastUtils.showToast("预约订单成功");
                        } else {
                            showError(returnBean.getErrorCode(), returnBean.getInfo());
                        }
                    }

                    @Override
                    public void onFailure(int i, Request requestError) {
                        hideLoading();
                        showError(i, "");
                    }
                }, this);
    }

    /**
     * Sends the same fields as submitReservation but through updateReservation. In edit mode the
     * form id is the server id set by loadReservationDetail.
     */
    private void saveReservation(ReservationPriceInfo reservation) {
        showLoading("");
        NetWorkActions.getInstance().updateReservation(reservation.getId(), reservation.getTimes(),
                reservation.getPlanes(), reservation.getRegions(), cropPricesToJson(reservationForm.getCropPrices())
                , new RequestCallbacks.ResponseCallback<ReturnBean>() {
                    @Override
                    public void onResponse(ReturnBean returnBean, boolean isLocalData) {
                        hideLoading();
                        if (returnBean.getErrorCode() == 0) {
                            finish();
                            ToastUtils.showToast("保存成功");
                        } else {
                            showError(returnBean.getErrorCode(), returnBean.getInfo());
                        }
                    }

                    @Override
                    public void onFailure(int i, Request requestError) {
                        hideLoading();
                        showError(i, "");
                    }
                }, this);
    }

    /**
     * Cancels by id and finishes only on error code 0; any other result leaves the screen open
     * with a toast.
     */
    private void cancelReservation(String reservationId) {
        showLoading("");
        NetWorkActions.getInstance().cancelReservation(reservationId, new RequestCallbacks.ResponseCallback<ReturnBean>() {
            @Override
            public void onResponse(ReturnBean returnBean, boolean isLocalData) {
                hideLoading();
                if (returnBean.getErrorCode() == 0) {
                    finish();
                } else {
                    showError(returnBean.getErrorCode(), returnBean.getInfo());
                }
            }

            @Override
            public void onFailure(int i, Request requestError) {
                hideLoading();
                showError(i, "");
            }
        }, this);
    }

    /**
     * Fills the form and the screen from the server. reservationId and the form's id both
     * take data.getId(), so later save and cancel use the server's id. Prices are grouped the same
     * way as in loadCropPrices.
     */
    private void loadReservationDetail(String reservationId, String workCarId) {
        showLoading("");
        NetWorkActions.getInstance().getReservationOrderDetail(reservationId, workCarId,
                new RequestCallbacks.ResponseCallback<ReservationOrderDetailNetBean>() {
                    @Override
                    public void onResponse(ReservationOrderDetailNetBean bean, boolean isLocalData) {
                        hideLoading();
                        // Needs both error code 0 and a data object. Otherwise the server's code
                        // and info go to showError.
                        if (bean.getErrorCode() == 0 && bean.getData() != null) {
                            ReservationOrderDetailNetBean.Data data = bean.getData();
                            reservationForm.setId(data.getId());
                            reservationForm.setTimes(data.getTimes());
                            // Rebuilds planes as an unquoted id array in the same shape uavIdsJson
                            // produces, so saving sends the same format as a fresh pick.
                            reservationForm.setPlanes(planeIdsJson(data.getFlyReservePlanes()));
                            List<WorkRegionBean> regions = new ArrayList<>();
                            for (ReservationOrderDetailNetBean.Data.ReservationAddressData temp : data.getFlyReserveRegions()) {
                                regions.add(toWorkRegion(temp));
                            }
                            reservationForm.setRegions(regionsToJson(regions));
                            ReservationOrderActivity.this.reservationId = data.getId();
                            showReservationTime(data.getTimes());
                            // These beans carry only the parsed id, which is enough for the count
                            // label and for preselection in the picker.
                            showSelectedUavs(toUavBeans(data.getFlyReservePlanes()));
                            showWorkRegions(regions);
                            Map<Integer, List<CropPriceBean>> result = new HashMap<>();
                            if (!ListUtils.isEmpty(data.getCropPriceList())) {
                                for (CropPriceBean i : data.getCropPriceList()) {
                                    if (result.containsKey(i.getProvinceCode())) {
                                        result.get(i.getProvinceCode()).add(i);
                                    } else {
                                        List<CropPriceBean> provinceCropPrice = new ArrayList<>();
                                        provinceCropPrice.add(i);
                                        result.put(i.getProvinceCode(), provinceCropPrice);
                                    }
                                }
                            }
                            reservationForm.setCropPrices(result);
                            renderPriceList(reservationForm.getCropPrices());
                        } else {
                            showError(bean.getErrorCode(), bean.getInfo());
                        }
                    }

                    @Override
                    public void onFailure(int i, Request requestError) {
                        hideLoading();
                        showError(i, "");
                    }
                }, this);

    }

    /**
     * Server text, when present, is shown as it is. Otherwise the error code is mapped to a string
     * resource; network failures always pass "" so they take this path.
     */
    private void showError(int errorCode, String errorInfo) {
        if (!TextUtils.isEmpty(errorInfo)) {
            ToastUtils.showToast(errorInfo);
            return;
        }
        ToastUtils.showToastRes(ErrorMessages.getErrorMessageRes(errorCode));
    }


    /**
     * A null input returns null so showSelectedUavs leaves the view alone. A plane id that does
     * not parse becomes 0.
     */
    private ArrayList<UavBean> toUavBeans(List<ReservationOrderDetailNetBean.Data.ReservationPlaneData> planes) {
        ArrayList<UavBean> uavBeans = null;
        if (planes != null) {
            uavBeans = new ArrayList<>();
            for (ReservationOrderDetailNetBean.Data.ReservationPlaneData i : planes) {
                uavBeans.add(new UavBean(NumberParser.parseInt(i.getPlaneId(), 0), null, null, null, null, null, true));
            }
        }
        return uavBeans;
    }

    /**
     * Writes the raw ids unquoted between brackets, for example ids "3" and "7" give "[3,7]". A
     * null or empty list returns null, which the confirm check treats as no planes.
     */
    private String planeIdsJson(List<ReservationOrderDetailNetBean.Data.ReservationPlaneData> list) {
        String result = null;
        if (list != null && !list.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            sb.append("[");
            int size = list.size();
            for (int i = 0; i < size; i++) {
                sb.append(String.valueOf(list.get(i).getPlaneId()));
                if (i != list.size() - 1) {
                    sb.append(",");
                }
            }
            sb.append("]");
            result = sb.toString();
        }

        return result;
    }

    /**
     * Same "[a,b]" shape built from UavBean ids. It returns null for an empty list, though
     * onActivityResult only calls it with a non-empty one.
     */
    private String uavIdsJson(List<UavBean> list) {
        String result = null;
        if (list != null && !list.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            sb.append("[");
            int size = list.size();
            for (int i = 0; i < size; i++) {
                sb.append(String.valueOf(list.get(i).getId()));
                if (i != list.size() - 1) {
                    sb.append(",");
                }
            }
            sb.append("]");
            result = sb.toString();
        }
        return result;
    }

    /**
     * Fetches the regions available for this work car on the chosen times. Each one is encoded as
     * id "provinceCode,cityCode" and name "provinceName,cityName", the format onActivityResult
     * splits. Hot regions get an icon and others get 0. With no regions only a toast is shown and
     * no picker opens.
     */
    private void openWorkRegionPicker() {
        final List<SingleSelectionBean> selectionList = new ArrayList<>();
        showLoading("");
        NetWorkActions.getInstance().getWorkRegions(workCarId, reservationForm.getTimes(),
                new RequestCallbacks.ResponseCallback<WorkRegionNetBean>() {
                    @Override
                    public void onResponse(WorkRegionNetBean workRegionNetBean,
                                           boolean isLocalData) {
                        hideLoading();
                        if (workRegionNetBean == null || workRegionNetBean.getData() == null || workRegionNetBean.getData().isEmpty()) {
                            AppUtils.showToast("无可用作业区域", false);
                        } else {
                            hideLoading();
                            List<SingleSelectionBean> workRegionBeanTempList = new ArrayList<>();
                            for (WorkRegionNetBean.WorkRegionBean bean : workRegionNetBean.getData()) {

                                workRegionBeanTempList.add(new SingleSelectionBean(bean.getProvinceCode()
                                        + "," + bean.getCityCode(), bean.getProvinceName()
                                        + "," + bean.getCityName(), bean.getHotFlag() ?
                                        R.drawable.work_region_hot_icon : 0));
                            }
                            selectionList.addAll(workRegionBeanTempList);
                            Intent intent = new Intent(ReservationOrderActivity.this, MultiSelectionActivity.class);
                            intent.putExtra("dataList", (ArrayList) selectionList);
                            intent.putExtra("titleLeftBackId", R.id.titleLeftImage);
                            intent.putExtra("titleLayout", R.layout.title_bar_layout);
                            intent.putExtra("titleNameId", R.id.title_text);
                            intent.putExtra("titleRightId", R.id.tvComplete);
                            // Preselects previously chosen regions only when a selection exists;
                            // otherwise the extra is left out.
                            HashSet<Integer> checkedIndices = getCheckedRegionIndices(selectionList);
                            if (checkedIndices != null) {
                                intent.putExtra("defaultChecks", checkedIndices);
                            }
                            intent.putExtra("titleName", "可作业区域");
                            // Passes the hint text, its text and background colours, and a help
                            // link for the picker's description banner.
                            MultiSelectionGlobalDescBean bean = new MultiSelectionGlobalDescBean(
                                    getResources().getString(R.string.reservation_work_region_hint),
                                    R.color.dialog_positive_text_color,
                                    R.color.reservation_order_work_region_hint_bg, "https://docs.example/reservation-work-region"
                            );
                            intent.putExtra("globalDesc", bean);
                            startActivityForResult(intent, WORK_REGION_SELECT_CALL_BACK);

                        }
                    }

                    @Override
                    public void onFailure(int i, Request requestError) {
                        hideLoading();
                        AppLog.info("", "onFailure");
                        showError(i, "");
                    }
                }, "");
    }

    /**
     * Rebuilds each saved region's "provinceCode,cityCode" key and collects the positions in the
     * new list whose id matches. Example: a saved region 32/3201 matches the item whose id is
     * "32,3201". Regions no longer offered are dropped.
     */
    private HashSet<Integer> getCheckedRegionIndices(List<SingleSelectionBean> list) {
        HashSet<Integer> indices;
        List<WorkRegionBean> checkedRegions = getSelectedWorkRegions();
        if (checkedRegions == null || list == null) {
            indices = null;
        } else {
            indices = new HashSet<>();
            for (WorkRegionBean region : checkedRegions) {
                String key = region.getProvinceCode() + "," + region.getCityCode();
                for (int i = 0; i < list.size(); i++) {
                    if (TextUtils.equals(key, list.get(i).getId())) {
                        indices.add(i);
                    }
                }
            }
        }
        return indices;
    }

    /**
     * Serialises regions as objects with province, provinceCode, city and cityCode. Any exception,
     * including a null list, yields "", which the confirm check treats as no regions.
     */
    private String regionsToJson(List<WorkRegionBean> locations) {
        String result = "";
        try {
            int count = locations.size();
            JSONArray jsonArr = new JSONArray();
            JSONObject obj;
            for (int i = 0; i < count; i++) {
                WorkRegionBean location = locations.get(i);
                obj = new JSONObject();
                obj.put("province", location.getProvinceName());
                obj.put("provinceCode", location.getProvinceCode());
                obj.put("city", location.getCityName());
                obj.put("cityCode", location.getCityCode());
                jsonArr.put(obj);
            }
            result = jsonArr.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * Flattens all groups into one array in map iteration order. Several keys differ from the
     * getter names: scMaxPrice is read from getMaxBasePrice, exceedScale from getHintPercent and
     * advicePrice from getRecommendPrice. A null or empty map gives "".
     */
    private String cropPricesToJson(Map<Integer, List<CropPriceBean>> provinceCropPriceMap) {
        String result = "";
        try {
            if (provinceCropPriceMap != null && !provinceCropPriceMap.isEmpty()) {
                JSONArray jsonArr = new JSONArray();
                for (Map.Entry<Integer, List<CropPriceBean>> entry : provinceCropPriceMap.entrySet()) {
                    List<CropPriceBean> priceList = entry.getValue();
                    int groupSize = priceList.size();
                    for (int i = 0; i < groupSize; i++) {
                        CropPriceBean priceBean = priceList.get(i);
                        JSONObject obj = new JSONObject();
                        obj.put("province", priceBean.getProvince());
                        obj.put("provinceCode", priceBean.getProvinceCode());
                        obj.put("city", priceBean.getCity());
                        obj.put("cityCode", priceBean.getCityCode());
                        obj.put("maxPrice", priceBean.getMaxPrice());
                        obj.put("scMaxPrice", priceBean.getMaxBasePrice());
                        obj.put("minPrice", priceBean.getMinPrice());
                        obj.put("exceedScale", priceBean.getHintPercent());
                        obj.put("advicePrice", priceBean.getRecommendPrice());
                        obj.put("inputPrice", priceBean.getInputPrice());
                        obj.put("cropName", priceBean.getCropName());
                        obj.put("cropId", priceBean.getCropId());
                        jsonArr.put(obj);

                    }
                }
                result = jsonArr.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * City and province codes that do not parse become -1.
     */
    private WorkRegionBean toWorkRegion(ReservationOrderDetailNetBean.Data.ReservationAddressData addressData) {
        return new WorkRegionBean(addressData.getCity(), NumberParser.parseInt(addressData.getCityCode(), -1),
                addressData.getProvince(), NumberParser.parseInt(addressData.getProvinceCode(), -1));
    }


    /**
     * The cancel button only closes the dialog. Confirm stops the reservation under the current
     * reservationId, which is the server's id once the detail has loaded.
     */
    private void confirmCancel() {
        MessageDialog dialog = new MessageDialog(this);
        dialog.setMessage("确定要停止预约吗？");
        dialog.setCancelButton(-1, getResources().getString(R.string.cancel), null);
        dialog.setConfirmButton(-1, getString(R.string.confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelReservation(reservationId);
            }
        });
        dialog.show();
    }

    /**
     * The dialog's cancel slot is labelled quit and finishes the screen. The confirm slot,
     * "continue reservation", has no listener and only closes the dialog.
     */
    private void confirmQuit() {
        MessageDialog dialog = new MessageDialog(this);
        dialog.setMessage("预约订单未完成，退出预约，当前填写的信息不再保存");
        dialog.setCancelButton(-1, getResources().getString(R.string.quit), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        dialog.setConfirmButton(-1, "继续预约", null);
        dialog.show();
    }

    /**
     * Returns true when there is no price map at all. It returns false if any province list is
     * null or empty or any crop's inputPrice is 0 or less. Example: two crops priced 80 and 0 give
     * false.
     */
    private boolean allPricesFilled() {
        if (reservationForm == null || reservationForm.getCropPrices() == null
                || reservationForm.getCropPrices().isEmpty()) {
            return true;
        }
        for (Map.Entry<Integer, List<CropPriceBean>> entry : reservationForm.getCropPrices().entrySet()) {
            List<CropPriceBean> priceBeanList = entry.getValue();
            if (priceBeanList != null && !priceBeanList.isEmpty()) {
                for (CropPriceBean bean : priceBeanList) {
                    if (bean.getInputPrice() <= 0) {
                        return false;
                    }
                }
            } else {
                return false;
            }
        }
        return true;
    }

}
