/*
 * Sends the app's form-encoded POST requests and returns results through callbacks, one request
 * per method. Each method builds an OkHttp FormBody from its arguments and fixed fields. It then
 * wraps the URL, tag, callback and response bean class in a BaseTransRequest and starts it with
 * performNetwork. The manager is a lazily created singleton, and a response cache exists only
 * after init runs. The tag given to a request is the key that cancelRequests later uses to cancel
 * it.
 */
package com.jalmetro.common.common.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import okhttp3.FormBody;

import cn.jpush.android.api.JPushInterface;

import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.GeometryFactory;
import com.vividsolutions.jts.geom.MultiPolygon;
import com.vividsolutions.jts.geom.Polygon;
import com.vividsolutions.jts.io.WKBWriter;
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

    /**
     * Runnables posted to this handler run on the main thread, since it is bound to the main
     * looper.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    private static NetworkManager instance;


    private NetworkManager() {
    }

    /**
     * Creates the single instance on first call; later calls return that same object.
     */
    public static NetworkManager getInstance() {
        if (instance == null) {
            instance = new NetworkManager();
        }

        return instance;
    }

    /**
     * Must run before cache is used, because cache stays null until then; calling it again swaps
     * in a new ResponseCache over the same directory under the app's private files dir.
     */
    public void init(Context context) {
        File cacheDir = new File(context.getFilesDir(), "networkCache");
        cache = new ResponseCache(cacheDir);
        cache.initialize();
    }

    //上报参数
    public void postParameters(final String url, HashMap<String, String> parameters, ResponseCallback responseCallback, Object tag) {
        FormBody.Builder parameterBuilder = new FormBody.Builder();
        String reportParameterKey;
        String reportParameterValue;
        // A null or empty map returns before any request is built, so responseCallback is never
        // called in that case.
        if (parameters == null || parameters.isEmpty()) {
            return;
        }
        // Keys come from a HashMap key set, so the order of form fields is not fixed between
        // calls.
        for (Iterator it = parameters.keySet().iterator(); it.hasNext(); ) {
            reportParameterKey = (String) it.next();
            reportParameterValue = parameters.get(reportParameterKey);
            parameterBuilder.add(reportParameterKey, reportParameterValue);
            // Each key and value is written to the log in full.
            AppLog.info("NetWorkManager", "reportParameterKe===》" + reportParameterKey + ",reportParameterVaule===》" + reportParameterValue);
        }
        FormBody params = parameterBuilder.build();
        // The parsed response is read as PushResponseBean whatever URL is passed in.
        BaseTransRequest<PushResponseBean, PushResponseBean> request = new BaseTransRequest<>(url,
                tag,
                responseCallback,
                false,
                PushResponseBean.class,
                PushResponseBean.class);
        request.performNetwork(1, params);
    }

    //反注册极光Id
    public void unregisterPush(Context context, int product, ResponseCallback responseCallback, Object tag) {
        // The device's JPush registration id is sent together with the product id given and a
        // fixed environment value.
        String registrationId = JPushInterface.getRegistrationID(context);
        FormBody.Builder parameterBuilder = new FormBody.Builder()
                .add("register_id", registrationId)
                .add("appid", String.valueOf(product))
                .add("environment", "2");
        FormBody params = parameterBuilder.build();
        BaseTransRequest<ReturnBean, ReturnBean> request = new BaseTransRequest<>("http://api.agri-platform.example/msgcenter/push/set_unregisterid",
                tag,
                responseCallback,
                false,
                ReturnBean.class,
                ReturnBean.class);
        request.performNetwork(1, params);
    }

    /**
     * Coordinates are posted as the strings given, with no parsing or checks on range.
     */
    public void requestWeatherByLocation(String longitude, String latitude, String url, ResponseCallback responseCallback, Object tag) {
        FormBody.Builder parameterBuilder = new FormBody.Builder()
                .add("longitude", longitude)
                .add("latitude", latitude);
        FormBody params = parameterBuilder.build();
        BaseTransRequest<WeatherCalendarNetBean, WeatherCalendarNetBean> request = new BaseTransRequest<>(url,
                tag,
                responseCallback,
                false,
                WeatherCalendarNetBean.class,
                WeatherCalendarNetBean.class);
        // Every request in this class starts with performNetwork(1, body), the same first argument
        // for each.
        request.performNetwork(1, params);
    }

    public void requestWeatherByOrder(String orderNumber, String url, String orderKind, ResponseCallback responseCallback, Object tag) {
        FormBody.Builder parameterBuilder = new FormBody.Builder()
                .add("orderNumber", orderNumber)
                .add("orderKind", orderKind);
        FormBody params = parameterBuilder.build();
        BaseTransRequest<WeatherCalendarNetBean, WeatherCalendarNetBean> request = new BaseTransRequest<>(url,
                tag,
                responseCallback,
                false,
                WeatherCalendarNetBean.class,
                WeatherCalendarNetBean.class);
        request.performNetwork(1, params);
    }


    /**
     * All four values are posted as separate form fields, in the order orderNumber, chooseDate,
     * orderKind, dayFlag.
     */
    public void requestWeatherDayDetail(String orderKind, String orderNumber, String chooseDate, String dayFlag, String url, ResponseCallback responseCallback, Object tag) {
        FormBody.Builder parameterBuilder = new FormBody.Builder()
                .add("orderNumber", orderNumber)
                .add("chooseDate", chooseDate)
                .add("orderKind", orderKind)
                .add("dayFlag", dayFlag);
        FormBody params = parameterBuilder.build();
        BaseTransRequest<WeaterDayDetailNetBean, WeaterDayDetailNetBean> request = new BaseTransRequest<>(url,
                tag,
                responseCallback,
                false,
                WeaterDayDetailNetBean.class,
                WeaterDayDetailNetBean.class);
        request.performNetwork(1, params);
    }

    public void requestSelectOptions(String url, ResponseCallback responseCallback, Object tag) {
        BaseTransRequest<MultiSelectOptionsData, MultiSelectOptionsData> request = new BaseTransRequest<>(url,
                tag,
                responseCallback,
                false,
                MultiSelectOptionsData.class,
                MultiSelectOptionsData.class);
        // No body is passed, so only the URL, tag and callback make up this request.
        request.performNetwork(1, null);
    }

    //保存农田数据
    public void saveFarmland(List<Geometry> partsArray, ResponseCallback responseCallback) {
        // Each element is cast to Polygon, so any other geometry type in the list throws
        // ClassCastException; an empty list gives an empty MultiPolygon.
        Polygon[] multipartRing = new Polygon[partsArray.size()];
        for (int index = 0; index < partsArray.size(); index++) {
            multipartRing[index] = (Polygon) partsArray.get(index);
        }

        // A new default GeometryFactory is made on each call to join the parts into one
        // MultiPolygon.
        final MultiPolygon multigeo = new GeometryFactory().createMultiPolygon(multipartRing);
        WKBWriter wkbWriter = new WKBWriter();
        final byte[] wkb = wkbWriter.write(multigeo);
        // The WKB bytes are turned into a hex string, two characters per byte, so the geometry can
        // go as an ordinary form field.
        String wkbHex = WKBWriter.toHex(wkb);
        // srid and appId are fixed values, and businessLine comes from BusinessLine.REAP_LINE.
        final FormBody.Builder parameterBuilder = new FormBody.Builder()
                .add("srid", "02")
                .add("geometry", wkbHex)
                .add("appId", "6")
                .add("businessLine", String.valueOf(BusinessLine.REAP_LINE.getValue()));
        FormBody params = parameterBuilder.build();
        // A new Object is used as the tag, so no tag held by a caller refers to this request.
        BaseTransRequest<ReturnBean, ReturnBean> request = new BaseTransRequest<>("http://api.agri-platform.example/webGIS/gis/farmland/save_farmland",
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
        // Cancels every request that was started with this same tag object.
        HttpUtils.cancel(tag);
    }
}
