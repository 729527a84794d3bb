/*
 * Collects a position from three sources at once: the AMap location client and the Android GPS and
 * network providers. It reports one chosen fix to a listener. A start method resets the three fix
 * records, registers all sources and launches a worker thread that waits on a lock and then calls
 * reportLocation. Each source callback updates only its own record, and only when the reading is
 * inside a China bounding box and is not less accurate. reportLocation picks the best fix, may
 * resolve province, city and district through AddressResolver, caches successful fixes in
 * preferences and calls stop, which unregisters everything.
 */
package com.jalmetro.common.common.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.jalmetro.common.base.BaseApplication;
import com.jalmetro.common.common.address.AddressResolver;
import com.jalmetro.common.common.addressselector.data.AdministrativeAreaProvider;
import com.jalmetro.common.common.agis.api.impl.GeoPointImpl;
import com.jalmetro.common.common.model.AdministrativeArea;
import com.google.gson.Gson;

import java.util.List;

/**
 * 定位类。兼容高德定位和安卓自身定位。
 */
public class Positioner {

    private static final String TAG = Positioner.class.getSimpleName();

    /**
     * Marks the current run. Workers compare it with themselves after waiting and quit once stop
     * or a newer start has replaced it.
     */
    private Thread positioningThread;
    /**
     * Cleared by stop, so callbacks arriving after stop find null and deliver nothing.
     */
    private PositioningListener positioningListener;

    /**
     * A rough bounding box, exclusive on every edge: latitude between 15 and 55, longitude between
     * 72 and 136. An unfilled fix at 0,0 fails it.
     */
    public static boolean isInChina(double latitude, double longitude) {
        return latitude > 15 && latitude < 55 && longitude > 72 && longitude < 136;
    }

    /**
     * Used only as a timed sleep for the workers. Nothing in this class calls notify on it, so
     * waits end by timeout or interrupt.
     */
    private final Object lock = new Object();
    /**
     * Per-source records, replaced with fresh objects at each start and updated in place by the
     * source listeners. getBestFix reads them from the worker thread.
     */
    private LocationInfo gpsFix;
    private LocationInfo networkFix;
    private LocationInfo amapFix;

    /**
     * Joins the parts with no separator and treats null as empty. The AMap listener passes street,
     * street number and POI name.
     */
    private String concatParts(String province, String city, String streetName) {
        StringBuilder addressBuilder = new StringBuilder();
        addressBuilder.append(StringUtils.nullToEmpty(province));
        addressBuilder.append(StringUtils.nullToEmpty(city));
        addressBuilder.append(StringUtils.nullToEmpty(streetName));
        return addressBuilder.toString();
    }

    /**
     * Clears the listener, destroys the AMap client, removes both Android listeners and interrupts
     * the worker. Each step checks for null, so calling it again does nothing more. A
     * SecurityException from removeUpdates is logged and teardown continues.
     */
    public synchronized void stop() {
        this.positioningListener = null;
        if (amapClient != null) {
            amapClient.unRegisterLocationListener(amapListener);
            amapClient.stopLocation();
            amapClient.onDestroy();
            amapClient = null;
        }
        try {
            if (locationManager != null) {
                locationManager.removeUpdates(gpsListener);
            }
        } catch (SecurityException e) {
            AppLog.warn(TAG, "remove mGpsLocationListener fail, " + e);
        }

        try {
            if (locationManager != null) {
                locationManager.removeUpdates(networkListener);
                // The manager is dropped only here, after the network listener is removed, so the
                // GPS removal above still finds it.
                locationManager = null;
            }
        } catch (SecurityException e) {
            AppLog.warn(TAG, "remove mNetworkLocationListener fail, " + e);
        }
        if (positioningThread != null) {
            try {
                // Wakes a worker blocked in lock.wait so it reaches its identity check without
                // waiting out the timeout. When stop runs on the worker itself, the interrupt flag
                // makes its next wait throw at once.
                positioningThread.interrupt();
            } catch (SecurityException e) {
                AppLog.info("", "" + e);
            }
            positioningThread = null;
        }
    }

    /**
     * 上报定位结果.
     *
     * @param isNeedReverseAddress 是否需要反查地址。
     * @param isPrefCacheAddress   反查地址失败时是否使用上一次缓存
     * @param addressAreaProvider  调用方提供的{@link AdministrativeAreaProvider}
     */
    private void reportLocation(final boolean isNeedReverseAddress, final boolean isPrefCacheAddress, final AdministrativeAreaProvider addressAreaProvider) {

        // Checked before anything else: reverse lookup needs an area provider.
        if (isNeedReverseAddress && addressAreaProvider == null) {
            throw new IllegalArgumentException("AdministrativeAreaProvider when force obtaining an address");
        }
        // "auto" makes getBestFix choose among the three records instead of returning one fixed
        // source.
        final String provider = "auto";
        // A snapshot of the listener. If stop has already cleared it, nobody is notified and the
        // run is only torn down.
        final PositioningListener listener = this.positioningListener;

        if (listener == null) {
            AppLog.debug(TAG, "reportLocation  mPositioningListener is null");
            this.stop();
        } else {
            final LocationInfo bestFix = this.getBestFix(provider);
            // An untouched record still has coordinates 0,0, which fail isInChina, so having no
            // fix at all is reported as failure here.
            if (!isInChina(bestFix.latitude, bestFix.longitude)) {
                listener.onPositioned(false, null);
                this.stop();
            } else if (isNeedReverseAddress && StringUtils.anyEmpty(bestFix.address, bestFix.province, bestFix.city, bestFix.district)) {
                // Without the application instance the lookup cannot run, so the run fails.
                final BaseApplication app = BaseApplication.getInstance();
                if (app == null) {
                    listener.onPositioned(false, null);
                    this.stop();
                } else {
                    new AddressResolver(app, addressAreaProvider,
                            new GeoPointImpl(bestFix.latitude, bestFix.longitude), new AddressResolver.ResultCallback() {
                        @Override
                        public void onSuccess(String address, String formattedAddress, List<AdministrativeArea> areas) {
                            // Expects exactly three areas, in the order province, city, district.
                            // Their names and codes overwrite the fix, with the district code
                            // becoming the raw code. Any other count falls through to the cache
                            // branch below.
                            if (areas != null && areas.size() == 3) {
                                bestFix.formattedAddress = formattedAddress;
                                AdministrativeArea areaProvince = areas.get(0);
                                bestFix.province = areaProvince.getName();
                                bestFix.code2 = areaProvince.getCode();
                                AdministrativeArea areaCity = areas.get(1);
                                bestFix.city = areaCity.getName();
                                bestFix.code4 = areaCity.getCode();
                                AdministrativeArea areaDistrict = areas.get(2);
                                bestFix.district = areaDistrict.getName();
                                bestFix.rawCode = areaDistrict.getCode();

                                // Reads the field rather than the snapshot, because the lookup
                                // completes later and stop may have cleared the listener in the
                                // meantime.
                                if (Positioner.this.positioningListener != null) {
                                    Positioner.this.positioningListener.onPositioned(true, bestFix);
                                    saveCachedLocation(bestFix);
                                } else {
                                    AppLog.error(TAG, "reportLocation>> onRegeocodeSuccess mPositioningListener is null");
                                }
                            } else {

                                AppLog.debug(TAG,"reportLocation>> onRegeocodeSuccess > areas is null or areas size is not equal to three");
                                if (Positioner.this.positioningListener != null) {
                                    // With isPrefCacheAddress set, the last cached fix is reported
                                    // if it is under 10 minutes old. Success is true only when
                                    // such a fix was found.
                                    if (isPrefCacheAddress) {
                                        LocationInfo locationInfo = loadCachedLocation();
                                        boolean successed = locationInfo != null;
                                        Positioner.this.positioningListener.onPositioned(successed, locationInfo);
                                    } else {
                                        Positioner.this.positioningListener.onPositioned(false, null);
                                    }
                                } else {
                                    AppLog.error(TAG, "reportLocation>> onRegeocodeSuccess mPositioningListener is null");
                                }
                            }
                            // Every lookup outcome ends the run here, whichever branch was taken.
                            Positioner.this.stop();
                        }
                        @Override
                        public void onFailure(int errorCode) {
                            if (Positioner.this.positioningListener != null) {
                                if (isPrefCacheAddress) {
                                    LocationInfo locationInfo = loadCachedLocation();
                                    boolean successed = locationInfo != null;
                                    Positioner.this.positioningListener.onPositioned(successed, locationInfo);
                                } else {
                                    Positioner.this.positioningListener.onPositioned(false, null);
                                }
                            } else {
                                AppLog.error(TAG, "reportLocation>> onRegeocodeFailure mPositioningListener is null");
                            }
                            AppLog.debug(TAG, "reportLocation>> onRegeocodeFailure errorCode:" + errorCode);
                            Positioner.this.stop();
                        }
                    });
                }
            } else {
                // No lookup is needed: report, cache, then release the sources. stop clears the
                // listener, so any later reportLocation in this run only tears down again.
                listener.onPositioned(true, bestFix);
                saveCachedLocation(bestFix);
                this.stop();
            }
        }
    }

    /**
     * On failure, succ is false and fix is null. On success, fix is either one of this run's
     * records or a fix restored from the cache.
     */
    public interface PositioningListener {
        void onPositioned(boolean succ, LocationInfo fix);
    }

    /**
     * For "gps", "amap" or "network", returns that record as it is. Any other value prefers the
     * AMap record once it has non-zero coordinates, then the network record if it has coordinates
     * and accuracy no worse than GPS, and otherwise GPS. Example: with AMap empty, network at 30 m
     * and GPS at 12 m, GPS wins. While GPS is still empty at 2.1474836E9, network wins.
     */
    public LocationInfo getBestFix(String provider) {
        LocationInfo res = gpsFix;
        if ("gps".equals(provider)) {
            res = gpsFix;
        } else if ("amap".equals(provider)) {
            res = amapFix;
        } else if ("network".equals(provider)) {
            res = networkFix;
        } else {
            if (amapFix.latitude != 0 && amapFix.longitude != 0) {
                res = amapFix;
            } else if (networkFix.latitude != 0 && networkFix.longitude != 0 && networkFix.accuracy <= gpsFix.accuracy) {
                res = networkFix;
            }
        }

        Log.v(TAG, hashCode() + " provider "
                + provider + " best fix " + res.provider + " (" + res.latitude
                + ", " + res.longitude + ", " + res.accuracy + ")");
        return res;
    }

    /**
     * 开始定位，在偏好时间和最长时间到达时分别上报定位结果。
     */
    public synchronized void doPositioning(final int timePrefer, final int timeMax, PositioningListener positioningListener) {
        // Ends any earlier run and starts with fresh empty records, so fixes from a previous run
        // never carry over.
        this.stop();
        this.gpsFix = new LocationInfo("gps");
        this.networkFix = new LocationInfo("network");
        this.amapFix = new LocationInfo("amap");

        this.positioningListener = positioningListener;

        // With neither network nor GPS enabled, the listener fails at once on the caller's thread,
        // and no worker or source is started.
        if (!this.isLocationAvailable()) {
            AppLog.warn(TAG, "doPositioning() " + hashCode() + " network and gps are both disabled!");
            if (positioningListener != null) {
                positioningListener.onPositioned(false, null);
            }
            return;
        }
        AppLog.verbose(TAG, "doPositioning() " + this.hashCode() + " wifi enabled=" + DeviceUtils.isWifiConnected() + ", network enabled=" + DeviceUtils.isNetworkAvailable() + ", gps equip=" + DeviceUtils.hasGpsFeature() + ", gps enabled=" + (DeviceUtils.hasGpsFeature() && DeviceUtils.isGpsEnabled()));

        this.positioningThread = new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (Positioner.this.lock) {
                    try {
                        Positioner.this.lock.wait(timePrefer);
                    } catch (InterruptedException e) {
                        AppLog.info("", "" + e);
                    }
                }
                // Continues only if this is still the current run. A stop or newer start during
                // the wait makes the thread exit without reporting.
                if (Positioner.this.positioningThread == Thread.currentThread()) {
                    Log.v(TAG, "doPositioning() prefer time gone");
                    reportLocation(false, false, null);
                    if (timePrefer < timeMax) {
                        Log.v(TAG, "doPositioning() max time begin");
                        synchronized (Positioner.this.lock) {
                            try {
                                Positioner.this.lock.wait(timeMax - timePrefer);
                            } catch (InterruptedException e) {
                                AppLog.info("", "" + e);
                            }
                        }
                        if (Positioner.this.positioningThread != Thread.currentThread()) {
                            return;
                        }
                        Log.v(TAG, "doPositioning() max time gone");
                        reportLocation(false, false, null);
                    }
                    stop();
                }
            }
        });
        // The worker starts before the sources are registered, but it first looks at the fixes
        // only after timePrefer ms.
        positioningThread.start();
        startProviders();
    }

    /**
     * 开始定位，并指定需要达到的控制标准。
     *
     * @param expectedAccuracy     预期的最佳精准度。
     * @param expectedTimeoutMs    最长等待超时时间。
     * @param isNeedReverseAddress 是否需要反查地址。
     * @param addressAreaProvider  地址提供者。如果需要反向解析地址，此值必传。
     * @param positioningListener  定位监听
     */
    public synchronized void doPositioningWithAccuracy(final float expectedAccuracy
            , final int expectedTimeoutMs, final boolean isNeedReverseAddress, final AdministrativeAreaProvider addressAreaProvider
            , final PositioningListener positioningListener) {
        // Same as doPositioningWithForce with the cache fallback off, so a failed address lookup
        // reports failure.
        this.doPositioningWithForce(expectedAccuracy, expectedTimeoutMs, isNeedReverseAddress, addressAreaProvider, false, positioningListener);
    }

    /**
     * 开始定位，并指定需要达到的控制标准。
     *
     * @param expectedAccuracy     预期的最佳精准度。
     * @param expectedTimeoutMs    最长等待超时时间。
     * @param addressAreaProvider  地址提供者。
     * @param isNeedReverseAddress 是否需要反查地址。
     * @param isPrefCacheAddress   反查地址失败时是否使用上一次缓存
     * @param positioningListener  定位监听
     */
    public synchronized void doPositioningWithForce(final float expectedAccuracy, final int expectedTimeoutMs,
                                                    final boolean isNeedReverseAddress, final AdministrativeAreaProvider addressAreaProvider, final boolean isPrefCacheAddress,
                                                    final PositioningListener positioningListener) {
        // Checked before stop, so an invalid call leaves a running positioning untouched.
        if (isNeedReverseAddress && addressAreaProvider == null) {
            throw new IllegalArgumentException("AdministrativeAreaProvider can not be empty when force obtaining an address");
        }
        this.stop();
        this.gpsFix = new LocationInfo("gps");
        this.networkFix = new LocationInfo("network");
        this.amapFix = new LocationInfo("amap");

        this.positioningListener = positioningListener;
        // The deadline is fixed at call time. A 15000 ms timeout started at time t gives t +
        // 15000, which the worker checks between its 2000 ms waits.
        final long endMoment = expectedTimeoutMs + System.currentTimeMillis();

        if (!this.isLocationAvailable()) {
            AppLog.warn(TAG, "doPositioning() " + hashCode() + " network and gps are both disabled!");
            if (positioningListener != null) {
                positioningListener.onPositioned(false, null);
            }
            return;
        }

        AppLog.verbose(TAG, "doPositioning() " + this.hashCode() + " wifi enabled=" + DeviceUtils.isWifiConnected() + ", network enabled=" + DeviceUtils.isNetworkAvailable() + ", gps equip=" + DeviceUtils.hasGpsFeature() + ", gps enabled=" + (DeviceUtils.hasGpsFeature() && DeviceUtils.isGpsEnabled()));
        this.positioningThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Polls every 2000 ms until the automatic best fix reaches expectedAccuracy or the
                // deadline passes, so a report can come up to about 2 s late. An interrupt only
                // ends the current wait; a stopped or replaced run returns without reporting.
                while (true) {
                    if (Positioner.this.positioningThread != Thread.currentThread()) {
                        return;
                    }
                    LocationInfo bestInfo = getBestFix("auto");
                    // An empty record carries accuracy 2.1474836E9, so it passes this check only
                    // when expectedAccuracy is at least that large.
                    if (bestInfo.accuracy <= expectedAccuracy) {
                        break;
                    }
                    long nowMoment = System.currentTimeMillis();
                    if (nowMoment > endMoment) {
                        break;
                    }
                    synchronized (Positioner.this.lock) {
                        try {
                            Positioner.this.lock.wait(2000);
                        } catch (InterruptedException e) {
                            AppLog.info("", "" + e);
                        }
                    }
                }

                // If stop() runs after the loop ends, the listener is cleared and this call only
                // releases the providers again.
                reportLocation(isNeedReverseAddress, isPrefCacheAddress, addressAreaProvider);
            }
        });
        this.positioningThread.start();
        this.startProviders();
    }

    /**
     * True when any network is available, or the device has GPS and it is switched on. AMap
     * availability is not checked separately.
     */
    private boolean isLocationAvailable() {
        return DeviceUtils.isNetworkAvailable() || (DeviceUtils.hasGpsFeature() && DeviceUtils.isGpsEnabled());
    }

    /**
     * Registers AMap, then GPS, then network. Each start catches and logs its own failure, so one
     * failing source does not prevent the others.
     */
    private void startProviders() {
        this.startAmapListener();
        this.startGpsListener();
        this.startNetworkListener();
    }

    private void startNetworkListener() {
        this.networkListener = new LocationListener() {

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }

            @Override
            public void onLocationChanged(Location location) {
                if (location == null) {
                    try {
                        AppLog.warn(TAG, "network fix location is null");
                    } catch (Throwable e) {
                        AppLog.info("", "" + e);
                    }
                } else {
                    AppLog.verbose(TAG, Positioner.this.hashCode() + " network fix (" + location.getLatitude() + ", " + location.getLongitude() + ", " + location.getAccuracy() + "), best (" + networkFix.latitude + ", " + networkFix.longitude + ", " + networkFix.accuracy + ")");
                    // A reading inside the box is dropped only if it reports a worse accuracy
                    // while the current record already has both coordinates at 1 or more. Readings
                    // without accuracy always replace the record. Example: with the record at 40 m
                    // and (31, 121), a 65 m reading is dropped and a 25 m reading replaces it.
                    if (!isInChina(location.getLatitude(), location.getLongitude())) {
                        AppLog.warn(TAG, "drop network location out of China " + location.toString());
                    } else if (location.hasAccuracy() && !(location.getAccuracy() <= networkFix.accuracy) && !(networkFix.latitude < 1) && !(networkFix.longitude < 1)) {
                        Log.v(TAG, "drop network location " + location.toString());
                    } else {
                        networkFix.latitude = location.getLatitude();
                        networkFix.longitude = location.getLongitude();
                        networkFix.accuracy = location.getAccuracy();
                        networkFix.timestamp = location.getTime();
                        // Readings 600000 ms old or older are still stored; they are only logged.
                        if (location.getTime() <= System.currentTimeMillis() - 10 * 60 * 1000) {
                            AppLog.debug(TAG, "suspicious network location time " + location.getTime() + ", " + System.currentTimeMillis());
                        }
                    }
                }
            }
        };

        try {
            // One manager, created lazily from the application context, serves both Android
            // listeners. Updates are requested every 500 ms or 0.01 m and delivered on the main
            // looper.
            if (locationManager == null) {
                locationManager = (LocationManager) BaseApplication.getInstance().getSystemService(Context.LOCATION_SERVICE);
            }
            locationManager.requestLocationUpdates(
                    LocationManager.NETWORK_PROVIDER,
                    500,
                    0.01f, networkListener, BaseApplication.getInstance().getMainLooper());

        } catch (SecurityException | IllegalArgumentException e) {
            AppLog.warn(TAG, "start net positioning fail, err=" + e);
        }
    }

    private void startGpsListener() {
        this.gpsListener = new LocationListener() {

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }

            @Override
            public void onLocationChanged(Location location) {
                if (location == null) {
                    AppLog.error(TAG, "gps fix location is null");
                } else {
                    AppLog.verbose(TAG, Positioner.this.hashCode() + " gps fix (" + location.getLatitude() + ", " + location.getLongitude() + ", " + location.getAccuracy() + "), best (" + gpsFix.latitude + ", " + gpsFix.longitude + ", " + gpsFix.accuracy + ")");
                    // Same acceptance rule as the network listener, applied to the GPS record.
                    if (!isInChina(location.getLatitude(), location.getLongitude())) {
                        AppLog.warn(TAG, "drop gps location out of China " + location.toString());
                    } else if (location.hasAccuracy() && !(location.getAccuracy() <= gpsFix.accuracy) && !(gpsFix.latitude < 1) && !(gpsFix.longitude < 1)) {
                        AppLog.verbose(TAG, "drop gps location " + location.toString());
                    } else {
                        gpsFix.latitude = location.getLatitude();
                        gpsFix.longitude = location.getLongitude();
                        gpsFix.accuracy = location.getAccuracy();
                        gpsFix.timestamp = location.getTime();
                        if (location.getTime() <= System.currentTimeMillis() - 10 * 60 * 1000) {
                            AppLog.debug(TAG, "suspicious gps location time " + location.getTime() + ", " + System.currentTimeMillis());
                        }
                    }
                }
            }
        };

        try {
            if (locationManager == null) {
                locationManager = (LocationManager) BaseApplication.getInstance().getSystemService(Context.LOCATION_SERVICE);
            }
            locationManager.requestLocationUpdates(
                    LocationManager.GPS_PROVIDER,
                    500,
                    0.01f, gpsListener, BaseApplication.getInstance().getMainLooper());
        } catch (SecurityException | IllegalArgumentException e) {
            AppLog.warn(TAG, "start gps positioning fail, err=" + e);
        }
    }

    /**
     * Recreated at each start and destroyed in stop.
     */
    private AMapLocationListener amapListener;
    private AMapLocationClient amapClient;

    private LocationManager locationManager;
    private LocationListener gpsListener, networkListener;

    private void startAmapListener() {
        this.amapListener = new AMapLocationListener() {

            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (aMapLocation == null) {
                    AppLog.error(TAG, "amap fix aMapLocation is null");
                } else {
                    AppLog.verbose(TAG, Positioner.this.hashCode() + " amap fix (" + aMapLocation.getLatitude() + ", " + aMapLocation.getLongitude() + ", " + aMapLocation.getAccuracy() + "), best (" + amapFix.latitude + ", " + amapFix.longitude + ", " + amapFix.accuracy + ")");
                    // Same acceptance rule as the other listeners. An accepted AMap reading also
                    // carries the area code, region names and address, so reportLocation may skip
                    // reverse lookup.
                    if (!isInChina(aMapLocation.getLatitude(), aMapLocation.getLongitude())) {
                        AppLog.warn(TAG, "drop amap location out of China " + aMapLocation.toString());
                    } else if (aMapLocation.hasAccuracy() && !(aMapLocation.getAccuracy() <= amapFix.accuracy) && !(amapFix.latitude < 1) && !(amapFix.longitude < 1)) {
                        AppLog.verbose(TAG, "drop amap location " + aMapLocation.toString());
                    } else {
                        amapFix.latitude = aMapLocation.getLatitude();
                        amapFix.longitude = aMapLocation.getLongitude();
                        amapFix.accuracy = aMapLocation.getAccuracy();
                        try {
                            // A non-numeric ad code leaves the record's previous codes as they
                            // were. Otherwise setRawCode derives the city and province codes from
                            // it.
                            amapFix.setRawCode(Long.parseLong(aMapLocation.getAdCode()));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            AppLog.debug(TAG, "doPositioning>>" + e.getMessage());
                        }
                        amapFix.city = aMapLocation.getCity();
                        amapFix.formattedAddress = concatParts(aMapLocation.getStreet(), aMapLocation.getStreetNum(), aMapLocation.getPoiName());
                        amapFix.province = aMapLocation.getProvince();
                        amapFix.district = aMapLocation.getDistrict();
                        amapFix.address = aMapLocation.getExtras() != null ? aMapLocation.getExtras().getString("desc") : null;
                        amapFix.timestamp = aMapLocation.getTime();
                        // A description shorter than 3 characters after trimming is discarded, so
                        // it counts as a missing address in reportLocation.
                        if (amapFix.address != null && amapFix.address.trim().length() < 3) {
                            amapFix.address = null;
                        }

                        if (aMapLocation.getTime() <= System.currentTimeMillis() - 10 * 60 * 1000) {
                            AppLog.debug(TAG, "suspicious amap location time " + aMapLocation.getTime() + ", " + System.currentTimeMillis());
                        }
                    }
                }
            }
        };

        try {
            amapClient = new AMapLocationClient(BaseApplication.getInstance());
            AMapLocationClientOption option = new AMapLocationClientOption();
            // High-accuracy mode is chosen only when a network is available; otherwise the client
            // uses device sensors alone. Address data is requested, with updates every 500 ms.
            if (DeviceUtils.isNetworkAvailable()) {
                option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            } else {
                option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Device_Sensors);
            }
            option.setNeedAddress(true);
            option.setInterval(500L);
            amapClient.setLocationOption(option);
            amapClient.setLocationListener(amapListener);
            amapClient.startLocation();
        } catch (Exception e) {
            AppLog.warn(TAG, "start amap positioning fail, err=" + e);
        }
    }

    /**
     * A mutable fix record written directly by the source listeners and the address lookup. Gson
     * serializes it, private code fields included, for the preferences cache.
     */
    public static class LocationInfo {
        public double latitude;
        public double longitude;
        /**
         * This start value means no accuracy yet, so any real reading compares as more accurate.
         */
        public float accuracy = 2.1474836E9F;
        public String provider;
        public String address; // 详细地址
        public String formattedAddress; // 解析出省市区后的地址
        public long timestamp;

        /**
         * Derives the city-level and province-level codes from the raw code through AreaCodes. The
         * address lookup path sets all three fields directly instead.
         */
        public void setRawCode(long rawCode) {
            this.rawCode = rawCode;

            this.code4 = AreaCodes.truncateToLevel(rawCode, AdministrativeArea.LEVEL_CITY);
            this.code2 = AreaCodes.truncateToLevel(rawCode, AdministrativeArea.LEVEL_PROVINCE);
        }

        public long getRawCode() {
            return rawCode;
        }

        public long getCode4() {
            return code4;
        }

        public long getCode2() {
            return code2;
        }

        private long rawCode;
        private long code4;
        private long code2;

        public String province;
        public String city;
        public String district;

        public LocationInfo(String provider) {
            this.provider = provider;
        }

        @Override
        public String toString() {
            return "latitude=" + latitude +
                    ", longitude=" + longitude +
                    ", accuracy=" + accuracy +
                    ", provider=" + provider +
                    ", address=" + address +
                    ", timestamp=" + timestamp;
        }
    }

    /**
     * 获取缓存的定位坐标
     */
    private LocationInfo loadCachedLocation() {
        // Returns null when the cache is expired, including when nothing was ever saved. Otherwise
        // it rebuilds the record from the stored JSON.
        if (isCacheExpired()) {
            return null;
        } else {
            Preferences preferences = Preferences.createDefault(BaseApplication.getInstance());
            String json = preferences.getString("lastCoordinateInfoJson", "");
            AppLog.debug(TAG,"loadCacheLocation json is " + json);
            Gson gson = new Gson();
            return gson.fromJson(json, LocationInfo.class);
        }
    }

    /**
     * 缓存定位坐标
     */
    private void saveCachedLocation(LocationInfo coordinateInfo) {
        // Stores the save time next to the JSON so isCacheExpired can age it. A null record is
        // ignored.
        if (coordinateInfo != null) {
            Preferences preferences = Preferences.createDefault(BaseApplication.getInstance());
            preferences.putLong("lastLocationTime", System.currentTimeMillis());
            Gson gson = new Gson();
            String json = gson.toJson(coordinateInfo);
            preferences.putString("lastCoordinateInfoJson", json);
        }
    }

    /**
     * 定位缓存是否过期（超过10分钟）。
     */
    private boolean isCacheExpired() {
        Preferences preferences = Preferences.createDefault(BaseApplication.getInstance());
        long lastTime = preferences.getLong("lastLocationTime", 0L);
        long updateTime = System.currentTimeMillis() - lastTime;
        // Expires after more than 600000 ms. A missing timestamp reads as 0, so a cache that was
        // never written always counts as expired.
        return (updateTime > 1000 * 60 * 10);
    }
}
