package com.jalmetro.common.common.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import b.p;

import cn.jpush.android.api.JPushInterface;

import com.e.a.b.j;
import com.e.a.b.n;
import com.e.a.b.v;
import com.e.a.b.x;
import com.e.a.e.i;
import com.jalmetro.common.common.enums.BusinessLine;
import com.jalmetro.common.common.form.multiselectactivity.data.bean.MultiSelectOptionsData;
import com.jalmetro.common.common.model.PushResponseBean;
import com.jalmetro.common.common.model.ReturnBean;
import com.jalmetro.common.common.network.request.BaseTransRequest;
import com.jalmetro.common.common.network.request.RequestCallbacks.ResponseCallback;
import com.jalmetro.common.common.network.util.HttpUtils;
import com.jalmetro.common.common.utils.AppLog;
import com.jalmetro.common.common.weather.data.bean.WeaterDayDetailNetBean;
import com.jalmetro.common.common.weather.data.bean.WeatherCalendarNetBean;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 网络连接管理类
 */
public class NetworkManager {

    //网络数据缓存
    public ResponseCache cache;

    public Handler handler = new Handler(Looper.getMainLooper());

    private static NetworkManager instance;


    private NetworkManager() {
    }

    public static NetworkManager getInstance() {
        if (instance == null) {
            instance = new NetworkManager();
        }

        return instance;
    }

    public void init(Context context) {
        File cacheDir = new File(context.getFilesDir(), "networkCache");
        cache = new ResponseCache(cacheDir);
        cache.initialize();
    }

    //上报参数
    public void postParameters(final String url, HashMap<String, String> parameters, ResponseCallback responseCallback, Object tag) {
        p.a_2 parameterBuilder = new p.a_2();
        String reportParameterKey;
        String reportParameterValue;
        if (parameters == null || parameters.isEmpty()) {
            return;
        }
        for (Iterator it = parameters.keySet().iterator(); it.hasNext(); ) {
            reportParameterKey = (String) it.next();
            reportParameterValue = parameters.get(reportParameterKey);
            parameterBuilder.a(reportParameterKey, reportParameterValue);
            AppLog.info("NetWorkManager", "reportParameterKe===》" + reportParameterKey + ",reportParameterVaule===》" + reportParameterValue);
        }
        p params = parameterBuilder.a();
        BaseTransRequest<PushResponseBean> request = new BaseTransRequest<>(url,
                tag,
                responseCallback,
                false,
                PushResponseBean.class,
                PushResponseBean.class);
        request.performNetwork(1, params);
    }

    //反注册极光Id
    public void unregisterPush(Context context, int product, ResponseCallback responseCallback, Object tag) {
        String userId = JPushInterface.getRegistrationID(context);
        p.a_2 parameterBuilder = new p.a_2()
                .a("register_id", userId)
                .a("appid", String.valueOf(product))
                .a("environment", "2");
        p params = parameterBuilder.a();
        BaseTransRequest<ReturnBean> request = new BaseTransRequest<>("http://api.agri-platform.example/msgcenter/push/set_unregisterid",
                tag,
                responseCallback,
                false,
                ReturnBean.class,
                ReturnBean.class);
        request.performNetwork(1, params);
    }

    public void requestWeatherByLocation(String longitude, String latitude, String url, ResponseCallback responseCallback, Object tag) {
        p.a_2 parameterBuilder = new p.a_2()
                .a("longitude", longitude)
                .a("latitude", latitude);
        p params = parameterBuilder.a();
        BaseTransRequest<WeatherCalendarNetBean> request = new BaseTransRequest<>(url,
                tag,
                responseCallback,
                false,
                WeatherCalendarNetBean.class,
                WeatherCalendarNetBean.class);
        request.performNetwork(1, params);
    }

    public void requestWeatherByOrder(String orderKind, String url, String center, ResponseCallback responseCallback, Object tag) {
        p.a_2 parameterBuilder = new p.a_2()
                .a("orderNumber", orderKind)
                .a("orderKind", center);
        p params = parameterBuilder.a();
        BaseTransRequest<WeatherCalendarNetBean> request = new BaseTransRequest<>(url,
                tag,
                responseCallback,
                false,
                WeatherCalendarNetBean.class,
                WeatherCalendarNetBean.class);
        request.performNetwork(1, params);
    }


    public void requestWeatherDayDetail(String orderKind, String chooseDate, String center, String date, String url, ResponseCallback responseCallback, Object tag) {
        p.a_2 parameterBuilder = new p.a_2()
                .a("orderNumber", chooseDate)
                .a("chooseDate", center)
                .a("orderKind", orderKind)
                .a("dayFlag", date);
        p params = parameterBuilder.a();
        BaseTransRequest<WeaterDayDetailNetBean> request = new BaseTransRequest<>(url,
                tag,
                responseCallback,
                false,
                WeaterDayDetailNetBean.class,
                WeaterDayDetailNetBean.class);
        request.performNetwork(1, params);
    }

    public void requestSelectOptions(String url, ResponseCallback responseCallback, Object tag) {
        BaseTransRequest<MultiSelectOptionsData> request = new BaseTransRequest<>(url,
                tag,
                responseCallback,
                false,
                MultiSelectOptionsData.class,
                MultiSelectOptionsData.class);
        request.performNetwork(1, null);
    }

    //保存农田数据
    public void saveFarmland(List<j> partsArray, ResponseCallback responseCallback) {
        x[] multipartRing = new x[partsArray.size()];
        for (int index = 0; index < partsArray.size(); index++) {
            multipartRing[index] = (x) partsArray.get(index);
        }

        final v multigeo = new n().a(multipartRing);
        i geoJsonWriter = new i();
        final String geoJson = geoJsonWriter.a(multigeo);
        String jsonString = i.a(geoJson);
        final p.a_2 parameterBuilder = new p.a_2()
                .a("srid", "02")
                .a("geometry", jsonString)
                .a("appId", "6")
                .a("businessLine", String.valueOf(BusinessLine.REAP_LINE.getValue()));
        p params = parameterBuilder.a();
        BaseTransRequest<ReturnBean> request = new BaseTransRequest<>("http://api.agri-platform.example/webGIS/gis/farmland/save_farmland",
                new Object(),
                responseCallback,
                false,
                ReturnBean.class,
                ReturnBean.class);
        request.performNetwork(1, params);
    }

    /**
     * 取消对应tag网络请求
     */
    public static void cancelRequests(Object tag) {
        HttpUtils.cancelRequests(tag);
    }
}
