/*
 * Shows one day's weather readings for an order in a grid. onCreate reads the date, order number
 * and self-operating flag from the Intent or from saved state, wires the views and presenter, sets
 * the title to the date as month/day and starts the load. The presenter then calls back into
 * showLoading, hideLoading, convertData, showData, showError and closePage. onSaveInstanceState
 * stores the same three values and the current list so they survive recreation.
 */
package com.jalmetro.common.common.weather.one_day.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalmetro.common.R;
import com.jalmetro.common.base.BaseActivity;
import com.jalmetro.common.common.modification.LoadingDialog;
import com.jalmetro.common.common.network.util.ApiUrls;
import com.jalmetro.common.common.utils.message.FlightTrajectoryErrorMapper;
import com.jalmetro.common.common.weather.one_day.presenter.OneDayPresenter;
import com.jalmetro.common.common.weather.one_day.presenter.OneDayPresenterImpl;
import com.jalmetro.common.common.weather.one_day.bean.OneDayDataBean;
import com.jalmetro.common.common.weather.one_day.bean.OneDayDataNetBean;
import com.jalmetro.common.common.weather.one_day.repository.OneDayWeatherRepositoryImpl;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 当天气象数据绘制
 */
public class OneDayWeatherActivity extends BaseActivity implements OneDayView {

    private static final String TAG = OneDayWeatherActivity.class.getSimpleName();

    private GridView gridView; //GridView控件
    private ArrayList<OneDayDataBean.DatasBean> dataList = new ArrayList<>(); //GridView数据源
    private OneDayPresenter presenter; //presenter
    /**
     * Built when the field is initialised, with the initial dataList; showData later swaps its
     * list through setItems.
     */
    private OneDayAdapter adapter = new OneDayAdapter(this, dataList); //adapter
    /**
     * Shared with the presenter; onBackPressed also uses it directly to cancel pending requests.
     */
    private OneDayWeatherRepositoryImpl model = new OneDayWeatherRepositoryImpl(); //model
    private LoadingDialog loadingDialog; //加载
    private ImageView backButton;
    private TextView titleView;
    private TextView rightTitleView;
    /**
     * Passed as the dayFlag argument of loadWeather.
     */
    private String sourceType = "0";
    private String orderNumber;     //气象订单号
    private String isSelfOperatingOrder;    //是否自运营订单
    private String date;             //查询日期(年月日)

    @Override
    public void setPresenter(OneDayPresenter presenter) {
        storePresenter(presenter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_one_day_weather_24);
        super.onCreate(savedInstanceState);

        // Must run before the back button listener and the title are set below, since both use
        // fields looked up here.
        initViews();

        if (savedInstanceState == null) {
            //获取参数:date、orderNumber、isSelfOperatingOrder
            Intent intent = getIntent();
            date = intent.getStringExtra("date");
            orderNumber = intent.getStringExtra("orderNumber");
            isSelfOperatingOrder = intent.getStringExtra("isSelfOperatingOrder");
        } else {
            // Reads back what onSaveInstanceState wrote; the load further down still runs again
            // with the restored values.
            dataList = (ArrayList<OneDayDataBean.DatasBean>) savedInstanceState.getSerializable("dataList");
            date = savedInstanceState.getString("date");
            orderNumber = savedInstanceState.getString("orderNumber");
            isSelfOperatingOrder = savedInstanceState.getString("isSelfOperatingOrder");
        }

        //返回上一页
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OneDayWeatherActivity.this.onBackPressed();
            }
        });

        // Must precede presenter.loadWeather, because the presenter field is only set when
        // OneDayPresenterImpl's constructor calls storePresenter.
        initPresenter();

        //日期转换
        try {
            // A date in yyyyMMdd form is reformatted to MM/dd for the title; if parsing throws,
            // the exception is only printed and no load is requested, so the grid stays empty.
            Date myDate = new SimpleDateFormat("yyyyMMdd").parse(date);
            String afterDate = new SimpleDateFormat("MM/dd").format(myDate);
            titleView.setText(afterDate);
            //加载数据
            presenter.loadWeather(isSelfOperatingOrder, orderNumber, sourceType, date, ApiUrls.getOrderWeatherUrl());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // dataList holds Serializable DatasBean entries in an ArrayList, which is what lets
        // putSerializable store it.
        outState.putSerializable("dataList", dataList);
        outState.putString("date", date);
        outState.putString("orderNumber", orderNumber);
        outState.putString("isSelfOperatingOrder", isSelfOperatingOrder);
    }

    public void initPresenter() {
        // The presenter built here is discarded, because its constructor registers itself through
        // storePresenter.
        new OneDayPresenterImpl(this, model);
    }

    public void initViews() {
        gridView = (GridView) findViewById(R.id.mOneDayWeatherGridView);
        backButton = (ImageView) findViewById(R.id.title_left_back);
        titleView = (TextView) findViewById(R.id.title_text);
        rightTitleView = (TextView) findViewById(R.id.titleRightText);
    }

    @Override
    public void storePresenter(OneDayPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showLoading() {
        // Creates and shows a dialog only when none is held, so repeated calls do not stack
        // dialogs; hideLoading clears the field, so the next call makes a new one.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getContext(), getString(R.string.querying), false);
            loadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void showError(int errorCode, String errorMsg) {
        // A non-empty server message wins; otherwise the code is mapped to a string resource,
        // which is the path taken by the presenter's empty-result case (code 200100 with a null
        // message).
        if (!TextUtils.isEmpty(errorMsg)) {
            Toast.makeText(getContext(), errorMsg, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getContext(), getString(FlightTrajectoryErrorMapper.getFlightTrajectoryErrorRes(errorCode)), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showData(ArrayList<OneDayDataBean.DatasBean> mDatasBeanList) {
        // The old list is cleared first; an empty new list returns early and leaves dataList
        // empty, otherwise the field points at the new list and the adapter is given it. The
        // argument must be non-null, since isEmpty is called before the null test.
        dataList.clear();
        if (mDatasBeanList.isEmpty() || mDatasBeanList == null)
            return;
        dataList = mDatasBeanList;
        if (adapter == null) {
            adapter = new OneDayAdapter(OneDayWeatherActivity.this, dataList);
        } else {
            adapter.setItems(dataList);
        }
        // Setting the adapter again and notifying it makes the grid redraw from the new list.
        gridView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public ArrayList<OneDayDataBean.DatasBean> convertData(ArrayList<OneDayDataNetBean.DatasNetBean> mDatasNetBeanList) {

        ArrayList<OneDayDataBean.DatasBean> mDatasBeenList = new ArrayList<>();
        // Copies each network reading into a new display bean, field for field and in the same
        // order. The input must be non-null, since isEmpty is called before the null test, and an
        // empty input yields an empty list.
        if (mDatasNetBeanList.isEmpty() || mDatasNetBeanList == null)
            return mDatasBeenList;
        for (int i = 0; i < mDatasNetBeanList.size(); i++) {
            OneDayDataNetBean.DatasNetBean mDatasNetBean = mDatasNetBeanList.get(i);
            mDatasBeenList.add(new OneDayDataBean.DatasBean(mDatasNetBean.getAirPressure(), mDatasNetBean.getRh(), mDatasNetBean.getWeather(),
                    mDatasNetBean.getWindDegree(), mDatasNetBean.getTime(), mDatasNetBean.getWindSpeed(), mDatasNetBean.getShowFlag(),
                    mDatasNetBean.getWeatherId(), mDatasNetBean.getDayFlag(), mDatasNetBean.getTemperature(), mDatasNetBean.getBodyTemperature()));
        }

        return mDatasBeenList;
    }

    @Override
    public void onBackPressed() {
        // The title back button also routes here, so both back paths call cancelRequests before
        // finishing.
        super.onBackPressed();
        model.cancelRequests();
        finish();
    }

    @Override
    public void closePage() {
        // The presenter calls this after every error and every empty result, so the user returns
        // to the previous screen once the toast is shown.
        finish();
    }
}
