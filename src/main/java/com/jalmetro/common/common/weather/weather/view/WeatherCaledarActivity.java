/*
 * Screen showing a grid of daily weather for a location or for an order, chosen by the intent's
 * type. initData builds the presenter, which binds itself here. It then checks the required
 * extras, starts the matching query and sets up the grid adapter. The presenter calls back through
 * the WeatherView methods to toggle loading, show errors and fill the adapter. In location mode a
 * picked day, from the grid or from the separate calendar screen, is returned as the activity
 * result. In order mode a tap opens that day's detail screen.
 */
package com.jalmetro.common.common.weather.weather.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalmetro.common.R;
import com.jalmetro.common.base.BaseActivity;
import com.jalmetro.common.common.modification.LoadingDialog;
import com.jalmetro.common.common.utils.message.NetworkErrorMapper;
import com.jalmetro.common.common.weather.calendar.view.CalendarActivity;
import com.jalmetro.common.common.weather.data.WeatherDataRepository;
import com.jalmetro.common.common.weather.data.bean.WeatherBean;
import com.jalmetro.common.common.weather.weather.presenter.WeatherPresenter;
import com.jalmetro.common.common.weather.detail.view.WeatherDayDetailActivity;
import com.jalmetro.common.common.weather.weather.presenter.WeatherPresenterImpl;

import java.util.ArrayList;

public class WeatherCaledarActivity extends BaseActivity implements View.OnClickListener, WeatherView {

    /**
     * The mode values read from the intent's "type" extra. A type of 0, which is also the value
     * when the extra is absent, is rejected in initData.
     */
    public static int TYPE_LOCATION = 0x01;
    public static int TYPE_ORDER = 0x02;

    /**
     * 参数Key
     */
    public static String EXTRA_SELECT_DATA = "selectData";
    /**
     * Result key for the weather id, sent back only when a day is picked from the grid in location
     * mode.
     */
    public static String EXTRA_SELECT_WEATHER_ID = "selectWeatherId";

    private TextView titleText;
    private RelativeLayout calendarLayout;
    private GridView gridView;
    private ImageView backButton;


    private int type;
    private String url;
    private String title;
    private String longitude;
    private String latitude;
    private String orderId;
    private String weatherId;
    /**
     * Sent as the type argument of the order query and forwarded to the detail screen. It stays
     * "2" unless the intent supplies another value.
     */
    private String isSelfOperatingOrder = "2";

    private WeatherDateAdapter adapter;
    private LoadingDialog loadingDialog;
    private WeatherPresenter presenter;

    /**
     * Reached from the WeatherPresenterImpl constructor. That is how the presenter field gets set
     * inside initData before either query call.
     */
    @Override
    public void setPresenter(WeatherPresenterImpl presenter) {
        bindPresenter(presenter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather_caledar_layout);
        initViews();
        initData();

        // Restored values overwrite the ones initData read from the intent. The query has already
        // been started with the intent's values by this point.
        if (savedInstanceState != null) {
            url = savedInstanceState.getString("url");
            type = savedInstanceState.getInt("type");
            title = savedInstanceState.getString("mTitle");
            longitude = savedInstanceState.getString("longitude");
            latitude = savedInstanceState.getString("latitude");
            orderId = savedInstanceState.getString("orderId");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("url", url);
        outState.putInt("type", type);
        outState.putString("mTitle", title);
        outState.putString("longitude", longitude);
        outState.putString("latitude", latitude);
        outState.putString("orderId", orderId);
    }

    private void initData() {
        // The result is not stored here: the constructor hands itself back through setPresenter,
        // so the presenter field is set by the time the queries below run.
        new WeatherPresenterImpl(new WeatherDataRepository(), this);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            type = bundle.getInt("type");
            url = bundle.getString("url");
            title = bundle.getString("mTitle");
            isSelfOperatingOrder = bundle.getString("isSelfOperatingOrder", "2");
            // A missing type, url or title throws, so the screen never runs with an incomplete
            // intent. If the intent has no extras at all, nothing is checked and no query starts.
            if (type == 0 || TextUtils.isEmpty(url) || TextUtils.isEmpty(title))
                throw new IllegalArgumentException("intent must param missing!!!===>mType:" + type + ",mUrl:" + url);

            titleText.setText(TextUtils.isEmpty(title) ? "" : title);

            if (type == TYPE_LOCATION) {
                longitude = bundle.getString("longitude");
                latitude = bundle.getString("latitude");

                // Location mode needs both coordinates. An empty one throws before any request is
                // made.
                if (TextUtils.isEmpty(longitude) || TextUtils.isEmpty(latitude))
                    throw new IllegalArgumentException("intent must param missing!!!===>mLongitude：" + longitude + ",mLatitude" + latitude);

                presenter.queryByLocation(longitude, latitude, url);

            } else if (type == TYPE_ORDER) {
                orderId = bundle.getString("orderId");
                if (TextUtils.isEmpty(orderId))
                    throw new IllegalArgumentException("intent must param missing!!!===>mOrderId");

                // The order query receives isSelfOperatingOrder as its type, defaulting to "2".
                presenter.queryByOrder(orderId, isSelfOperatingOrder, url);

            }
        }

        adapter = new WeatherDateAdapter(this, type);
        gridView.setAdapter(adapter);
        gridView.setSelection(1);


        backButton.setOnClickListener(this);
        calendarLayout.setOnClickListener(this);
        // The entry to the full calendar is only offered in location mode.
        calendarLayout.setVisibility(type == TYPE_ORDER ? View.GONE : View.VISIBLE);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                WeatherBean.WeatherDataInfo dataInfo = (WeatherBean.WeatherDataInfo) adapter.getItem(position);

                // In location mode a tap ends the screen with the picked yyyyMMdd date and the
                // stored weather id as the result.
                if (type == TYPE_LOCATION) {
                    Intent intent = new Intent();
                    intent.putExtra(EXTRA_SELECT_DATA, dataInfo.getCurrentDate());
                    intent.putExtra(EXTRA_SELECT_WEATHER_ID, weatherId);
                    setResult(RESULT_OK, intent);
                    finish();
                } else if (type == TYPE_ORDER) {
                    // Order mode opens the day's detail.
                    Intent intent = new Intent(WeatherCaledarActivity.this, WeatherDayDetailActivity.class);
                    intent.putExtra("orderId", orderId);
                    intent.putExtra("chooseDate", dataInfo.getCurrentDate());
                    intent.putExtra("titleName", title);
                    intent.putExtra("isSelfOperatingOrder", isSelfOperatingOrder);
                    startActivity(intent);
                }
            }
        });
    }

    private void initViews() {
        titleText = findViewById(R.id.title_text);
        calendarLayout = findViewById(R.id.mRLgotoCaledar);
        gridView = findViewById(R.id.gridView);
        backButton = findViewById(R.id.title_left_back);
    }

    @Override
    public void showLoading() {
        // A dialog is created only when none exists, so repeated calls show a single dialog.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getContext(), getString(R.string.querying), false);
            loadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            // Clearing the field lets the next showLoading create and show a new dialog.
            loadingDialog = null;
        }
    }

    @Override
    public void showError(int code, String msg) {
        // A server message takes priority. Otherwise the code is mapped to a string resource, as
        // with the 105 sent for a null response.
        if (!TextUtils.isEmpty(msg))
            Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
        else
            Toast.makeText(this, NetworkErrorMapper.getNetworkErrorStringRes(code), Toast.LENGTH_LONG).show();
    }

    @Override
    public void showWeatherList(ArrayList<WeatherBean.WeatherDataInfo> list) {
        adapter.setData(list);
    }

    @Override
    public void setWeatherId(String weatherId) {
        this.weatherId = weatherId;
    }

    @Override
    public void close() {
        finish();
    }

    public void bindPresenter(WeatherPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onDestroy() {
        // Cancels the presenter's pending requests before the activity is torn down.
        presenter.release();
        super.onDestroy();
    }


    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.title_left_back) {
            this.finish();
        } else if (viewId == R.id.mRLgotoCaledar) {
            Intent mIntent = new Intent(WeatherCaledarActivity.this, CalendarActivity.class);
            // Request code 20010 ties the calendar's answer to the check in onActivityResult.
            startActivityForResult(mIntent, 20010);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The date picked in the calendar is passed on under this screen's own key and the screen
        // closes. No weather id is sent on this path.
        if (RESULT_OK == resultCode && requestCode == 20010) {
            String selectDate = data.getStringExtra(CalendarActivity.EXTRA_SELECT_DATA);
            Intent intent = new Intent();
            intent.putExtra(EXTRA_SELECT_DATA, selectDate);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
