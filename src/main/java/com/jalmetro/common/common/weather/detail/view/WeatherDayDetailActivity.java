/*
 * Shows one day's weather for an order. onCreate builds the presenter and binds the text views. It
 * then reads the order id, date, title and self-operated flag from the intent extras and asks the
 * presenter to load the detail. The result comes back through the DayDetailView callbacks, which
 * fill the text views or show a toast. Tapping the date opens the 24-hour view for the same order
 * and date, and onDestroy releases the presenter so pending requests are cancelled.
 */
package com.jalmetro.common.common.weather.detail.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.jalmetro.common.R;
import com.jalmetro.common.base.BaseActivity;
import com.jalmetro.common.common.modification.LoadingDialog;
import com.jalmetro.common.common.utils.message.NetworkErrorMapper;
import com.jalmetro.common.common.weather.one_day.view.OneDayWeatherActivity;
import com.jalmetro.common.common.weather.data.WeatherDataRepository;
import com.jalmetro.common.common.weather.data.bean.WeaterDayDetailNetBean;
import com.jalmetro.common.common.weather.detail.presenter.DayDetailPresenter;
import com.jalmetro.common.common.weather.detail.presenter.DayDetailPresenterImpl;
import com.jalmetro.common.common.widget.calendar.CalendarUtil;

/**
 * 天气日详情
 */
public class WeatherDayDetailActivity extends BaseActivity implements DayDetailView {

    /**
     * 订单ID
     */
    private String orderId;

    /**
     * 天气日期
     */
    private String chooseDate;

    private TextView mTvWeather;
    private TextView mTvMaxTemperature;
    private TextView mTvMinTemperature;
    private TextView mTvDate;
    private TextView mTvWindSpeed;
    private TextView mTvHumidity;
    private TextView mTvTitle;
    private String titleName;
    private DayDetailPresenter presenter;
    private LoadingDialog loadingDialog;
    private String isSelfOperatingOrder;


    @Override
    public void setPresenter(DayDetailPresenterImpl presenter) {
        storePresenter(presenter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weather_day_detail_layout);
        // The presenter's constructor calls setPresenter on this activity, which stores it. This
        // must run before initData, which calls presenter.loadDayDetail.
        new DayDetailPresenterImpl(new WeatherDataRepository(), this);
        // Views must be bound before initData, since it attaches a click listener to mTvDate.
        initViews();
        initData();
        // Runs after initData, so the request already sent used the intent's values. The restored
        // values only replace the fields read later, such as by the date click listener.
        if (savedInstanceState != null) {
            orderId = savedInstanceState.getString("orderId");
            chooseDate = savedInstanceState.getString("chooseDate");
            titleName = savedInstanceState.getString("titleName");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only orderId, chooseDate and titleName are saved; isSelfOperatingOrder is read again
        // from the intent each time.
        outState.putString("orderId", orderId);
        outState.putString("chooseDate", chooseDate);
        outState.putString("titleName", titleName);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            orderId = bundle.getString("orderId");
            chooseDate = bundle.getString("chooseDate");
            titleName = bundle.getString("titleName");
            isSelfOperatingOrder = bundle.getString("isSelfOperatingOrder");
            // Both an order id and a date are required; a missing or empty one throws and stops
            // the activity from being created.
            if (TextUtils.isEmpty(orderId) || TextUtils.isEmpty(chooseDate)) {
                throw new IllegalArgumentException("Parameters of the abnormal!!! mOrderId:" + orderId + ",isSelfOperatingOrder:" + isSelfOperatingOrder);
            }
            // The day flag is fixed to "1" for this screen.
            presenter.loadDayDetail(isSelfOperatingOrder, orderId, chooseDate, "1", "https://api.weather-service.example/weather/getWeatherInfo/getOrderInfoWeatherInfo");
        } else {
          // Without extras there is nothing to load, so the screen closes.
          finish();
        }
        // The date opens the day's 24-hour weather.
        mTvDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WeatherDayDetailActivity.this, OneDayWeatherActivity.class);
                intent.putExtra("date", chooseDate);
                intent.putExtra("orderNumber", orderId);
                intent.putExtra("isSelfOperatingOrder", isSelfOperatingOrder);
                startActivity(intent);
            }
        });
        findViewById(R.id.title_left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void initViews() {
        mTvTitle = (TextView) findViewById(R.id.title_text);
        mTvWeather = (TextView) findViewById(R.id.mTvWeather);
        mTvMaxTemperature = (TextView) findViewById(R.id.mTvMaxTemperature);
        mTvMinTemperature = (TextView) findViewById(R.id.mTvMinTemperature);
        mTvDate = (TextView) findViewById(R.id.mTvDate);
        mTvWindSpeed = (TextView) findViewById(R.id.mTvWindSpeed);
        mTvHumidity = (TextView) findViewById(R.id.mTvHumidity);
    }

    @Override
    public void showLoading() {
        // Creates and shows a dialog only when none is held, so repeated calls during one load
        // show a single dialog.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getContext(), getString(R.string.querying), false);
            loadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            // Cleared so the next showLoading creates a fresh dialog.
            loadingDialog = null;
        }
    }

    @Override
    public void showError(int error, String errorInfo) {
        // A server message is shown as is. With none, NetworkErrorMapper maps the numeric code to
        // a string resource.
        if (!TextUtils.isEmpty(errorInfo)) {
            Toast.makeText(this, errorInfo, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, NetworkErrorMapper.getNetworkErrorStringRes(error), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void showDayDetail(WeaterDayDetailNetBean.DataEntity data) {
        if (data != null) {
            // The title comes from the intent extra, not from the response.
            mTvTitle.setText(TextUtils.isEmpty(titleName) ? "" : titleName);
            mTvWeather.setText(TextUtils.isEmpty(data.getWeather()) ? "" : data.getWeather());
            mTvMaxTemperature.setText(String.format(getString(R.string.max_temperature), data.getMaxTemperature()));
            mTvMinTemperature.setText(String.format(getString(R.string.min_temperature), data.getMinTemperature()));
            setDateText(data.getTime(), mTvDate);
            // Wind direction text and speed are joined with no separator. A missing part becomes
            // empty, so with no direction only the speed is shown.
            String windSpeed = TextUtils.isEmpty(data.getWindDegree()) ? "" : data.getWindDegree();
            String speed = TextUtils.isEmpty(data.getWindSpeed()) ? "" : data.getWindSpeed();
            mTvWindSpeed.setText(windSpeed + speed);
            mTvHumidity.setText(TextUtils.isEmpty(data.getRh()) ? "" : data.getRh());
        }else{
            // A null response is reported with the date-error message, and then the screen is
            // closed.
            showError(0,getResources().getString(R.string.dateErr));
            onBackPressed();
        }
    }

    /**
     * 格式化日期
     */
    private void setDateText(String dateStr, TextView text) {
        // Non-empty values that are not exactly eight characters are shown unchanged. For eight
        // characters, positions 4–5 are taken as the month and 6–7 as the day. Each is passed
        // through trimLeadingZero before filling the weather_data format.
        if (TextUtils.isEmpty(dateStr)) {   //时间为空显示空字符串
            text.setText("");
        } else if (dateStr.length() != 8) { //如果时间格式不是 YYYYMMDD 显示原文本
            text.setText(dateStr);
        } else {
            //去除左边0
            String month = CalendarUtil.trimLeadingZero(dateStr.substring(4, 6));
            String day = CalendarUtil.trimLeadingZero(dateStr.substring(6, dateStr.length()));
            text.setText(String.format(getString(R.string.weather_data), month, day));
        }
    }

    public void storePresenter(DayDetailPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onDestroy() {
        // Cancels the repository's pending requests before the activity is torn down.
        presenter.release();
        super.onDestroy();
    }
}
