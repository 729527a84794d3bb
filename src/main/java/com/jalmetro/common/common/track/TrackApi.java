/*
 * Builds analytics events and hands them to an EventSender, with one instance per application
 * context, and keeps a JSON configuration in shared preferences refreshed from a remote server.
 * Public track calls queue work on a shared thread pool. There, trackEvent validates the event
 * name and properties, wraps them with the user id, the install uuid, a random event id, a
 * timestamp and the app version, and passes the result to the sender. The constructor loads the
 * stored configuration, which sets the flush interval and bulk size, and starts a background
 * fetch. A fetch that returns a newer version replaces the stored copy and reloads it, and
 * trackEvent starts another fetch once the last update is more than an hour old. Device facts are
 * collected once into an unmodifiable map.
 */
package com.jalmetro.common.common.track;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;

import com.jalmetro.common.common.exception.CommonException;
import com.jalmetro.common.common.network.util.HttpUtils;
import com.jalmetro.common.common.utils.AppLog;
import com.jalmetro.common.common.utils.ChannelUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tracks events, hands them to the event sender and keeps the remote configurations up to date.
 */
public class TrackApi {

    final private static String TAG = "TrackAPI";

    private final Context appContext;
    // real instances of track api
    private static final Map<Context, TrackApi> instances = new HashMap<Context, TrackApi>();

    // Persistent members. These are loaded and stored from our preferences.
    private final SuperPropsPrefs superProperties;

    /**
     * Backs the "configurations" preference key. reloadConfigurations reads it, and a successful
     * fetch writes it.
     */
    private final ConfigPrefs configStore;
    // Fixed properties of the device and the install.
    private final Map<String, Object> systemProperties;

    /**
     * Read from the "user_uuid" key, whose default is a random UUID. It is sent with every
     * track-type event as usr_uuid.
     */
    private String uuid;

    /**
     * SimpleDateFormat is not thread-safe, so mergeProperties formats under a lock on this shared
     * instance.
     */
    private final static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA);

    // Mutable, must be synchronized
    private final Map<String, EventTimer> eventStartTimes;

    private final EventSender eventSender;
    private static final PrefsLoader prefsLoader = new PrefsLoader();
    /**
     * With an unbounded LinkedBlockingQueue, ThreadPoolExecutor adds threads beyond the core size
     * only when the queue is full, which never happens here. At most two workers therefore run
     * tasks, and events queued by different calls may finish in either order.
     */
    private static final ThreadPoolExecutor executor = new ThreadPoolExecutor(2,
            8,
            60,
            TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>());

    /**
     * In milliseconds. It defaults to 30 * 60 * 1000 = 1,800,000 when the configuration has no
     * "flush_interval".
     */
    private int flushInterval;
    private int flushBulkSize;
    /**
     * Non-null while a fetch runs. It is set under the instance lock in fetchConfigurations and
     * cleared by the fetch thread itself in its finally block.
     */
    private Thread fetchThread;
    /**
     * Epoch millis read from "config_last_update_time", or 0 when absent. A value of 0 makes the
     * first tracked event start a fetch if none is running.
     */
    private long configLastUpdate;
    private JSONObject configurations;
    /**
     * Each getInstance call overwrites this. Queued events read it when their task runs, so they
     * carry whichever id was set most recently at that moment.
     */
    private String userId;

    /**
     * Instances are keyed by the application context, so every caller in one app shares one
     * object. A null context returns null. The map lock covers both creation and the userId
     * update.
     */
    public static TrackApi getInstance(Context context, String userId) {
        if (context == null) {
            return null;
        }
        synchronized (instances) {
            Context appContext = context.getApplicationContext();
            TrackApi api = instances.get(appContext);
            if (api == null) {
                api = new TrackApi(appContext);
                instances.put(appContext, api);
            }
            api.userId = userId;
            return api;
        }
    }

    /**
     * Get the flush interval.
     *
     * @return int flush interval in milliseconds.
     */
    public int getFlushInterval() {
        return flushInterval;
    }

    /**
     * Get the flush bulk size.
     *
     * @return int flush bulk size.
     */
    public int getFlushBulkSize() {
        return flushBulkSize;
    }

    /**
     * Order matters here: the uuid and the stored configuration are loaded before
     * fetchConfigurations starts. The fetch thread reads configurations to build its request and
     * writes configStore, so both must already be set.
     */
    TrackApi(Context context) {
        appContext = context;

        // The class's canonical name is the value passed to the loader as the preferences name.
        String packageName = TrackApi.class.getCanonicalName();
        Future<SharedPreferences> storedPreferences = prefsLoader.loadPreferences(appContext,
                packageName,
                null);
        uuid = new UuidPrefs(storedPreferences).get();

        superProperties = new SuperPropsPrefs(storedPreferences);
        configStore = new ConfigPrefs(storedPreferences);
        // Loading first means the fetch request reports the stored config_ver, and the flush
        // settings have values even if the fetch fails.
        reloadConfigurations();

        fetchConfigurations();

        // system properties of the device
        {
            final Map<String, Object> systemProperties = new HashMap<String, Object>();
            systemProperties.put("platform", "android");

            String strVal = Build.VERSION.RELEASE;
            // Each Build field that is null is recorded as "UNKNOWN", so every key is always
            // present.
            systemProperties.put("os_ver", strVal == null ? "UNKNOWN" : strVal);


            strVal = Build.MANUFACTURER;
            systemProperties.put("manufacturer", strVal == null ? "UNKNOWN" : strVal);


            strVal = Build.MODEL;
            systemProperties.put("model", strVal == null ? "UNKNOWN" : strVal);

            // Pixel sizes come from the display metrics at construction time and are not refreshed
            // later.
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            int displayWidth = displayMetrics.widthPixels;
            int displayHeight = displayMetrics.heightPixels;

            systemProperties.put("screen_h", displayHeight);
            systemProperties.put("screen_w", displayWidth);

            systemProperties.put("channel", ChannelUtils.getChannel(context));

            // The mutable local map shadows the field and is exposed only through an unmodifiable
            // view.
            this.systemProperties = Collections.unmodifiableMap(systemProperties);
        }

        eventStartTimes = new HashMap<String, EventTimer>();

        eventSender = EventSender.getInstance(appContext, context.getApplicationContext().getPackageName());
    }

    public void track(final String eventName, final JSONObject properties) {
        this.track(eventName, properties, false);
    }

    /**
     * Returns at once, and validation or build errors are only logged on the worker thread, never
     * thrown to the caller. When immediate is true, flush runs after this event has been added.
     */
    public void track(final String eventName, final JSONObject properties, final boolean immediate) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    trackEvent(EventType.TRACK, eventName, properties);

                    if (immediate) {
                        flush();
                    }
                } catch (CommonException e) {
                    AppLog.error(TAG, "track (" + eventName + ", " + properties + ") lost for " + e);
                }
            }
        });

    }

    /**
     * 当需要立刻上传时（如程序紧跟着会关闭）调用该方法。
     */
    public void flush() {
        // Runs on the caller's thread, so events still waiting in the executor have not yet
        // reached the sender when this is called.
        eventSender.flush();
    }

    /**
     * Only track-type events require a non-empty name. Properties are checked for every type
     * before any state changes.
     */
    private void trackEvent(EventType eventType, String eventName, JSONObject properties) throws CommonException {
        if (eventType.isTrack()) {
            checkKey(eventName);
        }
        checkProperties(eventType, properties);
        final long currentSysTime = System.currentTimeMillis();
        EventTimer eventTimer = null;
        if (eventName != null) {
            // Removing the timer means an event duration is attached to only one event with that
            // name.
            synchronized (eventStartTimes) {
                eventTimer = eventStartTimes.get(eventName);
                eventStartTimes.remove(eventName);
            }
        }
        try {
            JSONObject dataObj;
            // A track event has the shape {usr_id, usr_uuid, track: {tid, timestamp, app_ver,
            // type, ...properties}}. Properties are merged after the fixed keys, so a property
            // named "type" or "timestamp" replaces the built value.
            if (eventType.isTrack()) {
                dataObj = new JSONObject();

                dataObj.put("usr_id", userId);
                dataObj.put("usr_uuid", uuid);

                JSONObject trackData = new JSONObject();
                // 唯一标识
                trackData.put("tid", UUID.randomUUID().toString());
                //当前时间戳
                trackData.put("timestamp", currentSysTime);

                //应用版本号
                trackData.put("app_ver", appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionName);
                // 事件类型
                trackData.put("type", eventName);


                if (null != properties) {
                    mergeProperties(properties, trackData);
                }

                dataObj.put("track", trackData);

            } else if (eventType.isProfile()) {
                // A profile event carries only the caller's properties at top level, with no user
                // or event ids.
                dataObj = new JSONObject();

                if (properties != null) {
                    mergeProperties(properties, dataObj);
                }
            } else {
                return;
            }
            if (eventTimer != null) {
                // The duration goes at the top level of dataObj, beside "track", not inside it.
                dataObj.put("event_duration", eventTimer.getElapsed());
            }
            eventSender.addEvent(this, eventType.getEventType(), dataObj);

            AppLog.verbose(TAG, String.format("track data %s", dataObj.toString()));
        } catch (JSONException e) {
            // JSON failures and a missing package lookup both become CommonException, which track
            // logs as a lost event.
            throw new CommonException("Unexpteced property");
        } catch (PackageManager.NameNotFoundException e) {
            throw new CommonException("Unexpteced property");
        }
        //检查间隔
        if (System.currentTimeMillis() - configLastUpdate > 3600 * 1000 && fetchThread == null) {
            fetchConfigurations();
        }


    }

    /**
     * Every key must be non-empty, and every value must be a String, Number, JSONArray, Boolean or
     * Date. For example, {"n": {"a": 1}} throws because a nested JSONObject is not accepted.
     */
    private void checkProperties(EventType eventType, JSONObject properties) throws CommonException {
        if (null != properties) {
            for (Iterator<?> iterator = properties.keys(); iterator.hasNext(); ) {
                String key = (String) iterator.next();
                checkKey(key);
                try {
                    Object value = properties.get(key);
                    // 已经支持 int, float, boolean 对象
                    if (!(value instanceof String)
                            && !(value instanceof Number)
                            && !(value instanceof JSONArray)
                            && !(value instanceof Boolean)
                            && !(value instanceof Date)
                            ) {
                        throw new CommonException("The property value must be an instance of String/Number/Boolean/JSONArray." +
                                " [key='" + key + "', value='" + value.toString() + "']");
                    }
                } catch (JSONException e) {
                    throw new CommonException("Unexpected property key. [key='" + key + "']");
                }
            }
        }
        return;
    }

    /**
     * Rejects both null and "", which is the only check applied to event names and property keys.
     */
    private void checkKey(String key) throws CommonException {
        if (null == key || key.length() < 1) {
            throw new CommonException("The key is empty.");
        }
    }

    /**
     * Copies every key from source into dest, overwriting any existing key. Date values become
     * strings in the "yyyy-MM-dd HH:mm:ss.SSS" pattern, and all other values are copied as they
     * are.
     */
    public static void mergeProperties(JSONObject source, JSONObject dest) throws JSONException {
        Iterator<?> superPropIter = source.keys();

        while (superPropIter.hasNext()) {
            String key = (String) superPropIter.next();

            Object value = source.get(key);
            if (value instanceof Date) {
                String formatted;
                synchronized (dateFormat) {
                    formatted = dateFormat.format((Date) value);
                }
                dest.put(key, formatted);
            } else {
                dest.put(key, value);
            }
        }
    }

    /**
     * A null from the store leaves an empty object, so all defaults apply. For example, stored
     * {"config_ver":3,"flush_bulk_size":50} gives an interval of 1,800,000 ms, a bulk size of 50
     * and a last update of 0.
     */
    private void reloadConfigurations() {
        JSONObject storedConfigurations = configStore.get();
        if (null == storedConfigurations) {
            configurations = new JSONObject();
        } else {
            configurations = storedConfigurations;
        }

        flushInterval = configurations.optInt("flush_interval", 30 * 60 * 1000);
        flushBulkSize = configurations.optInt("flush_bulk_size", 200);

        configLastUpdate = configurations.optLong("config_last_update_time", 0);
        Log.i(TAG, String.format("reload flush interval %d ms, flush bulk size %d, last update time %d", flushInterval, flushBulkSize, configLastUpdate));
    }

    /**
     * The instance lock together with the fetchThread check lets at most one fetch thread start at
     * a time, including fetches started from the constructor and from trackEvent.
     */
    private synchronized void fetchConfigurations() {
        Log.v(TAG, "fetchConfigurations");
        if (fetchThread != null) {
            Log.v(TAG, "fetchConfigurations already running");
            return;
        }

        fetchThread = new Thread(new Runnable() {
            @Override
            public void run() {
                InputStream in = null;
                HttpURLConnection conn = null;
                try {
                    String packageName = appContext.getApplicationInfo().packageName;
                    // Falls back to "0" when the package lookup fails, so the request is still
                    // sent.
                    String appVersion = "0";
                    try {
                        PackageInfo packageInfo = appContext.getPackageManager().getPackageInfo(packageName, 0);
                        appVersion = packageInfo.versionName;
                    } catch (PackageManager.NameNotFoundException e) {
                        // keep the default version
                    }

                    //read configurations version
                    long configVer = configurations == null ? 0 : configurations.optLong("config_ver", 0);
                    // The request reports the package name, the version name and the config_ver
                    // currently held, so the server can answer according to what the client has.
                    URL url = new URL(HttpUtils.serverUrl("http://api.tracking.example/flyHandApp/api/tool/getBuryingPoint?app=" + packageName
                            + "&appVer=" + appVersion
                            + "&configVer=" + configVer));


                    conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod("GET");
                    // The connect timeout is 10 s and the read timeout is 60 s. Either one ends in
                    // the IOException branch.
                    conn.setConnectTimeout(1000 * 10);
                    conn.setReadTimeout(1000 * 60);

                    final int responseCode = conn.getResponseCode();
                    // Any status other than 200 ends the fetch, and the finally block still clears
                    // fetchThread.
                    if (HttpURLConnection.HTTP_OK != responseCode) {
                        AppLog.warn(TAG, "fetchConfigurations Response error." + responseCode);
                        return;
                    }
                    in = conn.getInputStream();
                    byte[] responseBody = readStream(in);
                    // Closed here and then set to null, so the finally block does not close it a
                    // second time.
                    in.close();
                    in = null;
                    String strResponse = new String(responseBody, "UTF-8");
                    JSONObject json = new JSONObject(strResponse);
                    // The response is kept only when its config_ver is strictly greater than the
                    // version sent. For example, if 3 is sent, a reply of 3 or one without
                    // config_ver is ignored, while 4 is stamped, stored and reloaded. When nothing
                    // newer arrives, configLastUpdate does not change, so later events past the
                    // hour start another fetch once this one ends.
                    if (json.optLong("config_ver", 0) > configVer) {
                        // Storing the stamp with the configuration keeps the hourly check working
                        // across restarts.
                        json.put("config_last_update_time", System.currentTimeMillis());
                        configStore.set(json);
                        reloadConfigurations();
                    } else {
                        AppLog.verbose(TAG, "remote configurations not updated");
                    }
                } catch (final IOException e) {
                    AppLog.warn(TAG, "fetchConfigurations " + e);
                } catch (JSONException e) {
                    AppLog.error(TAG, "fetchConfigurations invalid response format");
                } finally {
                    if (null != in) {
                        try {
                            in.close();
                        } catch (IOException e) {
                            Log.d(TAG, "fetchConfigurations close inputStream error:" + e.getMessage());
                        }
                    }
                    if (null != conn) {
                        conn.disconnect();
                    }
                    // Clearing this lets the next fetchConfigurations call start a new thread. It
                    // runs on every exit path, including early returns.
                    fetchThread = null;
                }
            }
        });

        fetchThread.start();
    }

    /**
     * Reads 8 KB at a time until read returns -1 and holds the whole body in memory.
     */
    private byte[] readStream(final InputStream input) throws IOException {
        final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        final byte[] data = new byte[8192];
        int nRead;
        while ((nRead = input.read(data, 0, data.length)) != -1) {
            buffer.write(data, 0, nRead);
        }
        buffer.flush();
        return buffer.toByteArray();
    }

    /**
     * reloadConfigurations reassigns this field, so callers should not cache the returned
     * reference if they want fresh values.
     */
    public JSONObject getConfigurations() {
        return configurations;
    }

    public Map<String, Object> getSystemProperties() {
        return systemProperties;
    }


    /**
     * Elapsed time is now minus startMillis plus accumulated, in milliseconds, converted to unit
     * and clamped at 0. For example, a start 1000 ms ago with 500 accumulated in SECONDS gives
     * convert(1500 ms) = 1, because the conversion truncates.
     */
    private static class EventTimer {
        private long startMillis;
        private long accumulated;
        private TimeUnit unit;

        long getElapsed() {
            long elapsed = unit.convert(System.currentTimeMillis() - startMillis + accumulated, TimeUnit.MILLISECONDS);
            if (elapsed >= 0) {
                return elapsed;
            }
            return 0;
        }
    }

    /**
     * Each constant sets exactly one of the track and profile flags. getEventType is the string
     * passed to the sender.
     */
    private enum EventType {
        TRACK("track", true, false),
        TRACK_SIGNUP("track_signup", true, false),
        PROFILE_SET("profile_set", false, true),
        PROFILE_SET_ONCE("profile_set_once", false, true),
        PROFILE_UNSET("profile_unset", false, true),
        PROFILE_INCREMENT("profile_increment", false, true),
        PROFILE_APPEND("profile_append", false, true),
        PROFILE_DELETE("profile_delete", false, true);

        EventType(String eventType, boolean isTrack, boolean isProfile) {
            mEventType = eventType;
            this.mTrack = isTrack;
            this.mProfile = isProfile;
        }

        public String getEventType() {
            return mEventType;
        }

        public boolean isTrack() {
            return mTrack;
        }

        public boolean isProfile() {
            return mProfile;
        }

        private String mEventType;
        private boolean mTrack;
        private boolean mProfile;
    }


    /**
     * Stores the uuid under "user_uuid" as a plain string, unchanged in both directions. The
     * default is a new random UUID.
     */
    static class UuidPrefs extends PrefsStore<String> {
        UuidPrefs(Future<SharedPreferences> storedPreferences) {
            super(storedPreferences, "user_uuid", new PrefsStore.PrefsDefaults() {
                @Override
                public Object create() {
                    return createDefault();
                }

                @Override
                public Object load(final String s) {
                    return parse(s);
                }

                @Override
                public String save(final Object o) {
                    return serialize((String) o);
                }

                public String parse(String s) {
                    return s;
                }

                public String serialize(String s) {
                    return s;
                }

                public String createDefault() {
                    return UUID.randomUUID().toString();
                }
            });
        }
    }


    /**
     * Persists a JSON object under "super_properties". Stored text that fails to parse is logged
     * and loads as null, and the default is an empty object.
     */
    static class SuperPropsPrefs extends PrefsStore<JSONObject> {
        SuperPropsPrefs(Future<SharedPreferences> storedPreferences) {
            super(storedPreferences, "super_properties", new PrefsStore.PrefsDefaults() {
                @Override
                public Object create() {
                    return createDefault();
                }

                @Override
                public Object load(String s) {
                    return parse(s);
                }

                @Override
                public String save(Object object) {
                    return serialize((JSONObject) object);
                }

                public JSONObject parse(String jsonSuperPropertiesString) {
                    JSONObject ret;
                    try {
                        ret = new JSONObject(jsonSuperPropertiesString);
                    } catch (JSONException e) {
                        Log.e(TAG, "failed to load SuperProperties from SharedPreferences.", e);
                        ret = null;
                    }
                    return ret;
                }

                public String serialize(JSONObject object) {
                    return object.toString();
                }

                public JSONObject createDefault() {
                    return new JSONObject();
                }
            });
        }
    }


    /**
     * Persists the configuration JSON under "configurations". Text that fails to parse loads as
     * null, and reloadConfigurations treats a null from the store as empty.
     */
    static class ConfigPrefs extends PrefsStore<JSONObject> {
        ConfigPrefs(Future<SharedPreferences> storedPreferences) {
            super(storedPreferences, "configurations", new PrefsStore.PrefsDefaults() {
                @Override
                public Object create() {
                    return createDefault();
                }

                @Override
                public Object load(String s) {
                    return parse(s);
                }

                @Override
                public String save(Object object) {
                    return serialize((JSONObject) object);
                }

                public JSONObject parse(String jsonConfigurationsString) {
                    JSONObject ret;
                    try {
                        ret = new JSONObject(jsonConfigurationsString);
                    } catch (JSONException e) {
                        Log.e(TAG, "failed to load configurations from SharedPreferences.", e);
                        ret = null;
                    }
                    return ret;
                }

                public String serialize(JSONObject object) {
                    return object.toString();
                }

                public JSONObject createDefault() {
                    return new JSONObject();
                }
            });
        }
    }
}
