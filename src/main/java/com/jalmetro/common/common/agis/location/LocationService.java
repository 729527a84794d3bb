package com.jalmetro.common.common.agis.location;

import android.content.Context;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.jalmetro.common.common.agis.api.MapCamera;
import com.jalmetro.common.common.agis.api.MapController;
import com.jalmetro.common.common.agis.api.MapLayer;
import com.jalmetro.common.common.agis.api.listener.ItemListener;
import com.jalmetro.common.common.agis.api.impl.GeoPointImpl;
import com.jalmetro.common.common.agis.geo.ToastUtils;

/**
 * 定位图层
 */
public class LocationService implements MapLayer {

    private AMapLocationClient locationClient = null;
    private Context context = null;
    private MapController receiverProvider = null;
    private ItemListener stateListener = null;
    private boolean enabled = true;
    private boolean listening = false;
    private int fixCount = 0;
    private long startTime = 0;//定位开始时间
    /**
     * The listener ignores every fix while startTime is 0. stopLocating sets it to 0, so fixes that
     * still arrive after stopping are dropped.
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            //更新精度较高的定位
            if (aMapLocation != null && startTime != 0 && aMapLocation.getErrorCode() != 8) {
                // fixCount is never reset by a dispatch. Once it passes 20, every later fix is
                // dispatched with a toast until the next startLocating or stopLocating.
                fixCount++;
                long dif = System.currentTimeMillis() - startTime;//定位时间差
                // An accuracy of 0 is treated as 1000 m, so it can never pass the 25 m or 50 m
                // thresholds.
                float acc = aMapLocation.getAccuracy() == 0.0 ? 1000f : aMapLocation.getAccuracy();//定位精度 返回0时置为无效值
                Log.i("LocationInfo","\n times "+ fixCount+"\n differTime "+dif+"\n accuracy" + aMapLocation.getAccuracy() + "\n satellites"+aMapLocation.getSatellites()+"\n exception"+aMapLocation.getErrorInfo()
                        + "\n location"+aMapLocation.getLongitude() + "," + aMapLocation.getLatitude());
                //如果定位精度到达25m则使用该经纬度
                if (acc < 25f) {
                    dispatchLocation(aMapLocation);
                } else if (fixCount > 20 || dif > 15000) { //如果定位超过15s或者次数超过20次则使用该经纬度
                    dispatchLocation(aMapLocation);
                    // Values of getSatellites() below 3 select the weak-GPS message, and all other values
                    // select the generic one.
                    if (aMapLocation.getSatellites() < 3){
                        ToastUtils.showToast("定位失败,GPS信号弱,请到空旷位置,重新定位");
                    }else {
                        ToastUtils.showToast("定位失败,请重新定位");
                    }
                }else if (aMapLocation.getSatellites() > 3) { //卫星数大于3时仍要求25m以内的精度
                    if (acc < 25f) {
                        dispatchLocation(aMapLocation);
                    }
                }else if (acc < 50f) { //定位精度应该在50m以内,且定位时间小于15s或者次数小于20次
                    dispatchLocation(aMapLocation);
                }

            }
        }
    };

    /**
     * A null context fails here at construction, not later when the client is first built.
     */
    public LocationService(Context context) {
        if (context == null) {
            throw new NullPointerException("parameter is null");
        }
        this.context = context;
    }

    /**
     * 初始化定位客户端获取位置服务
     */
    private void initClient() {
        // The client is created lazily on the first startLocating and reused until release.
        locationClient = new AMapLocationClient(context);
        locationClient.setLocationOption(createOption());
        locationClient.setLocationListener(locationListener);
    }

    /**
     * 配置定位条件
     */
    private AMapLocationClientOption createOption() {
        AMapLocationClientOption op = new AMapLocationClientOption();
        op.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);// 设置定位模式为高精度定位模式
        op.setOnceLocation(false);
        op.setHttpTimeOut(30000L);
        op.setInterval(200L);
        op.setNeedAddress(true);
        op.setMockEnable(false);
        return op;
    }

    /**
     * 派发LocationData
     */
    private void dispatchLocation(AMapLocation location) {
        // Nothing happens without a listener. The camera is recentred only while enabled and
        // listening are both true and a controller is currently set through attach.
        final LocationData locationData = new AmapLocation(location);
        if (stateListener != null) {
            if (isEnabled() && listening && receiverProvider != null) {
                MapCamera camera = receiverProvider.getCamera();
                if (camera != null) {
                    camera.setCenter(new GeoPointImpl(locationData.getLatitude(), locationData.getLongitude()));
                }
            }
            stateListener.onMapLocationChanged(locationData);
        }
    }

    @Override
    public void startLocating() {

        // Each call restarts the acceptance window, so the 20-fix and 15 s limits count from
        // here; accepted fixes recentre the camera until stopLocating.
        listening = true;
        fixCount = 0;
        startTime = System.currentTimeMillis();
        if (null == locationClient) {
            initClient();
        }
        // Guarded by isStarted(), so calling startLocating again does not repeat startLocation()
        // while isStarted() stays true.
        if (!locationClient.isStarted()) {
            locationClient.startLocation();
        }
    }

    /**
     * 停止监听位置变化
     */
    @Override
    public void stopLocating() {
        listening = false;
        fixCount = 0;
        startTime = 0;
        // Precondition: startLocating has created the client at least once. Otherwise
        // locationClient is null here and this throws.
        if (locationClient.isStarted()) {
            locationClient.stopLocation();
        }
    }

    /**
     * 释放客户端对象
     */
    @Override
    public void release() {
        // stopLocating runs before onDestroy(). The client and controller are then cleared, so the
        // next startLocating builds a new client, and attach must be called again before the
        // camera can move.
        if (locationClient != null) {
            stopLocating();
            locationClient.onDestroy();
            locationClient = null;
            receiverProvider = null;
        }
    }

    /**
     * 是否正在收集定位
     */
    @Override
    public boolean isLocating() {
        return locationClient != null ? locationClient.isStarted() : false;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * 关联定位数据的接收者和地图控制器
     */
    @Override
    public void attach(ItemListener receiver, MapController provider) {
        // Either value may be replaced at any time. Only stateListener decides whether a fix is
        // dispatched at all.
        this.stateListener = receiver;
        this.receiverProvider = provider;
    }
}
