/*
 * Starts the app process. It migrates old preferences, installs the default EventBus with itself
 * as a subscriber, sets up networking, image loading, map tiles and statistics, preloads web views
 * in the main process, fetches a marketing campaign and submits the device id. Push messages come
 * in as events of type 3. handlePushMessage parses them into the push fields, and openPushTarget
 * then reads those fields to pick a screen, so parsing must come first. Each message overwrites
 * only the fields its type uses. The class also tracks live BaseActivity instances, hands out one
 * helper per WebView and adds user name, role and team name to the common request parameters.
 */
package com.jalmetro.harvest.application;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import okhttp3.Request;

import com.baidu.mobstat.StatService;
import com.jalmetro.common.base.BaseApplication;
import com.jalmetro.common.common.log.BugReporter;
import com.jalmetro.common.common.enums.PushMessageType;
import com.jalmetro.common.common.eventbus.Event;
import com.jalmetro.common.common.eventbus.EventBusHelper;
import com.jalmetro.common.common.model.PushSendMessage;
import com.jalmetro.common.common.model.ReturnBean;
import com.jalmetro.common.common.network.NetworkManager;
import com.jalmetro.common.common.network.request.RequestCallbacks;
import com.jalmetro.common.common.track.StatisticsTool;
import com.jalmetro.common.common.utils.AppLog;
import com.jalmetro.common.common.utils.ChannelUtils;
import com.jalmetro.common.common.utils.Preferences;
import com.jalmetro.common.common.utils.StringUtils;
import com.jalmetro.common.common.webview.WebViewCacheManager;
import com.jalmetro.harvest.LinkBroadcastDetailActivity;
import com.jalmetro.harvest.MainActivity;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.base.BaseActivity;
import com.jalmetro.harvest.bean.MarketingCampaignBean;
import com.jalmetro.harvest.broadcast.text.view.TextBroadcastDetailActivity;
import com.jalmetro.harvest.management.RoleManager;
import com.jalmetro.harvest.api.NetWorkActions;
import com.jalmetro.harvest.urls.ApiUrls;
import com.jalmetro.harvest.util.AppUtils;
import com.jalmetro.harvest.util.AuthenticationStatus;
import com.jalmetro.harvest.util.FirstLaunchKeys;
import com.jalmetro.harvest.util.OrderDetailLink;
import com.jalmetro.harvest.util.TaskDetailLauncher;
import com.jalmetro.harvest.login.view.LoginActivity;
import com.jalmetro.harvest.personal.setting.SettingActivity;
import com.jalmetro.harvest.splash.GuideActivity;
import com.jalmetro.harvest.splash.SplashActivity;
import com.jalmetro.harvest.university.H5EditorActivity;
import com.jalmetro.harvest.university.H5EditorJsInterface;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.osmdroid.config.Configuration;
import org.osmdroid.config.IConfigurationProvider;
import org.json.JSONException;
import org.json.JSONObject;

public class MyApplication extends BaseApplication {

    private static boolean sInitialized = false;

    /**
     * Rebuilt by loadNotificationSound each time a notification sound plays; the previous pool is
     * released first.
     */
    private SoundPool soundPool;
    /**
     * add, remove and finishAllActivities synchronize on this object while touching the list.
     */
    private ArrayList<BaseActivity> liveActivities = new ArrayList<BaseActivity>();
    //存放每个webView对应的辅助对象
    private Map<WebView, Object> webViewHelpers = new HashMap<>();

    // 推送消息解析出的字段
    private String pushTitle;
    private String pushDigest;
    private String pushContentType;
    /**
     * pushType decides which of the fields below are filled: order id for types 1, 2, 4, 5 and 6,
     * content type plus article id or link for 3, and the university article id for 7.
     */
    private String pushType;
    private String pushArticleId;
    private String pushUrlLink;
    private String pushOrderId;
    /**
     * 0 when the message has no radiostation_id or an empty one.
     */
    private long pushBroadcastId;
    private String pushUniversityArticleId;// 推送的大学文章ID
    private String pushPlatform;
    private String pushAllianceId;
    /**
     * True only when mIsSelfOperatingTask is exactly the string "1".
     */
    private boolean pushSelfOperatingTask;

    @Override
    public void onCreate() {
        super.onCreate();

        // migrateLegacyPrefs reads the version name through AppUtils, so its context comes first.
        AppUtils.setContext(this);
        migrateLegacyPrefs();

        // Logging of subscriber exceptions, logging of events nobody receives and exception events
        // are all turned off. The bus is installed as default before this object registers, so
        // processEvent gets events posted to the default bus. EventBus throws if a default
        // instance already exists at this point.
        EventBus.builder().logSubscriberExceptions(false).logNoSubscriberMessages(false).sendSubscriberExceptionEvent(false).installDefaultEventBus();
        EventBusHelper.register(this);

        NetworkManager.getInstance().init(getApplicationContext());

        WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false).registerApp("YOUR_WECHAT_APP_ID");

        RoleManager.setContext(this);

        // The big banner drawable stands in while loading, for an empty URI and on failure; images
        // are cached in memory and on disk.
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.default_banner_big)
                .showImageForEmptyUri(R.drawable.default_banner_big).showImageOnFail(R.drawable.default_banner_big).cacheInMemory(true)
                .cacheOnDisc(true).build();

        // Loader threads run two steps below normal priority, tasks run last-in-first-out so the
        // newest request loads first, and only one size of each image is kept in memory.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext()).defaultDisplayImageOptions(defaultOptions)
                .threadPriority(Thread.NORM_PRIORITY - 2).denyCacheImageMultipleSizesInMemory().discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        ImageLoader.getInstance().init(config);


        Preferences preferences = Preferences.createDefault(this);
        //上次保存的app版本号
        int lastAppVerNum = preferences.getInt("appVerNum", 0);
        //获得当前app版本
        int curAppVerNum = AppUtils.getVersionCode();
        // On a fresh install the stored value is 0, so with a current code of 12 the check 0 < 12
        // stores 12 and removes "userId". After that, isUserLoggedIn reports signed out and
        // AccountSettings binds to its fallback store. migrateLegacyPrefs has already run, so
        // values it copied take part in this check.
        if (lastAppVerNum < curAppVerNum) {
            preferences.putInt("appVerNum", curAppVerNum);
            preferences.remove("userId");
        }

/**
 * 设置百度统计apikey
 */
        StatService.setAppKey("YOUR_BAIDU_STAT_APP_KEY");

        configureMapView();

/**
 * 设置App渠道
 */
        StatService.setAppChannel(this, ChannelUtils.getChannel(this), true);

        // Web views are preloaded only when isMainProcess reports the main process.
        if (isMainProcess()) {
            preloadWebViews();
        }

        // Returns before the campaign loads; the result comes through the callback.
        showMarketingCampaign();

        //设备唯一ID提交至服务器
        submitDeviceId();
    }

    /**
     * A SecurityException from a missing permission is logged and leaves the id null. An id that
     * StringUtils.isEmpty rejects skips the request. The server reply is only logged, and success
     * means a non-null ReturnBean with error code 0.
     */
    private void submitDeviceId() {
        TelephonyManager tm = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
        String id = null;
        try {
            id = tm.getDeviceId();
        } catch (SecurityException e) {
            AppLog.warn("MyApplication", "no permission to read device id");
        }
        // A final copy, because the anonymous callback below captures it.
        final String deviceId = id;
        if(StringUtils.isEmpty(deviceId)){
            AppLog.warn("MyApplication", "device id is empty");
        }else {
            NetWorkActions.getInstance().registerImei(deviceId, new RequestCallbacks.ResponseCallback() {
                @Override
                public void onResponse(Object response, boolean cacheData) {
                    ReturnBean rb = (ReturnBean)response;
                    if(rb!=null && rb.getErrorCode()==0){
                        AppLog.verbose("MyApplication", "succeed to submit device id " + deviceId);
                    }else {
                        AppLog.warn("MyApplication", "fail to submit device id " + deviceId + ", response=" + (rb==null? "null": rb.getErrorCode()+ rb.getInfo()));
                    }
                }
                @Override
                public void onFailure(int errno, Request error) {
                    AppLog.warn("MyApplication", "fail to submit device id " + deviceId + ", errno=" + errno);
                }
            },"MyApplication");
        }

    }

    /**
     * MultiDex must be installed in attachBaseContext, before onCreate, so classes in secondary
     * dex files can load.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(base);
    }

    /**
     * Keeps 8 map tiles in the tile cache and turns on debug output only for the tile downloader.
     */
    private void configureMapView() {
        IConfigurationProvider mapcontroller = Configuration.getInstance();
        mapcontroller.setCacheMapTileCount((short) 8);
        mapcontroller.setDebugMapTileDownloader(true);
        mapcontroller.setDebugMode(false);
        mapcontroller.setDebugTileProviders(false);
        mapcontroller.setDebugMapView(false);
    }

    /**
     * An action of "uploadlog" starts a bug report right away. Any other action parses the JSON
     * string under "data" into the push fields. A JSONException, which includes a missing required
     * key, sets pushType to null, so openPushTarget opens nothing for a logged-in user. Fields
     * assigned before the failing key keep their new values.
     */
    private void handlePushMessage(String message) {
        try {
            JSONObject jsonObject = new JSONObject(message);
            String action = jsonObject.getString("action");
            if ("uploadlog".equals(action)) {
                AppLog.verbose("MyApplication", "server ask me to report bug immediately");
                final Preferences prefs = Preferences.createDefault(getInstance());
                // The report id is the current time in milliseconds. It is stored before
                // submitting and removed only on success, so a failed report leaves it in
                // preferences.
                final String bugReportId = String.valueOf(System.currentTimeMillis());
                prefs.putString("bugReportId", bugReportId);
                BugReporter.getInstance().submit(bugReportId, new BugReporter.ReportCallback() {
                    @Override
                    public void onResult(boolean succeed) {
                        if(succeed) {
                            prefs.remove("bugReportId");
                        }
                    }
                });
            } else {
                String data = jsonObject.getString("data");
                // An empty data string leaves every push field as the previous message set it.
                if (!TextUtils.isEmpty(data)) {
                    JSONObject dataJson = new JSONObject(data);
                    pushTitle = dataJson.getString("title");
                    pushDigest = dataJson.getString("digest");
                    pushType = dataJson.getString("type");
                    pushPlatform = dataJson.getString("push_platform");
                    // allianceId is optional and reset to null when absent, so no value carries
                    // over from an earlier message.
                    if (dataJson.has("allianceId")) {
                        pushAllianceId = dataJson.getString("allianceId");
                    } else {
                        pushAllianceId = null;
                    }

                    if (dataJson.has("mIsSelfOperatingTask")) {
                        pushSelfOperatingTask = "1".equals(dataJson.getString("mIsSelfOperatingTask"));
                    } else {
                        pushSelfOperatingTask = false;
                    }
                    if (dataJson.has("radiostation_id")) {
                        String id = dataJson.getString("radiostation_id");
                        if (!TextUtils.isEmpty(id)) {
                            pushBroadcastId = Long.parseLong(id);
                        } else {
                            pushBroadcastId = 0;
                        }
                    } else {
                        pushBroadcastId = 0;
                    }
                    // Type 7 also reloads the cached university and messages pages. Other types
                    // set only the common fields.
                    if (pushType.equals("1") || pushType.equals("2")
                            || pushType.equals("4") || pushType.equals("5") || "6".equals(pushType)) {
                        pushOrderId = dataJson.getString("order_id");
                    } else if (pushType.equals("3")) {
                        pushContentType = dataJson.getString("content_type");
                        if (pushContentType.equals("doc")) {
                            pushArticleId = dataJson.getString("article_id");
                        } else if (pushContentType.equals("link")) {
                            pushUrlLink = dataJson.getString("urllink");
                        }
                    } else if ("7".equals(pushType)) {
                        pushUniversityArticleId = dataJson.getString("articleId");
                        WebViewCacheManager.getInstance().reloadUrl(ApiUrls.universityIndexUrl());
                        WebViewCacheManager.getInstance().reloadUrl(ApiUrls.messagesUrl());
                    }
                }
            }
        } catch (JSONException e) {
            pushType = null;
            e.printStackTrace();
        }
    }

    /**
     * A user who is not logged in gets LoginActivity if it is already in the stack, otherwise
     * SplashActivity; the nested checks reduce to that. For a logged-in user, pushType picks the
     * screen: 1 or 2 an order detail, 3 a text or link broadcast, 6 a task detail, 7 a college
     * article page, 99 the main screen. Types 4 and 5 open nothing here.
     */
    private void openPushTarget() {
        try {
            if (!isUserLoggedIn()) {
                if (BaseApplication.getInstance().containsActivity(SplashActivity.class)
                        || BaseApplication.getInstance().containsActivity(GuideActivity.class)
                        || BaseApplication.getInstance().containsActivity(LoginActivity.class)) {
                    if (BaseApplication.getInstance().containsActivity(LoginActivity.class)) {
                        openActivity(LoginActivity.class, null);
                    } else {
                        openActivity(SplashActivity.class, null);
                    }
                } else {
                    openActivity(SplashActivity.class, null);
                }
            } else if (!TextUtils.isEmpty(pushType)) {
                if (pushType.equals("1") || pushType.equals("2")) {
                    new OrderDetailLink.Builder()
                            .setOrderNumber(pushOrderId)
                            .setBroadcastId(pushBroadcastId + "")
                            .setSelfOperating(false)
                            .build()
                            .launch(this);
                    StatisticsTool.getInstance(this).addEventPoint(getString(R.string.bdstatistics_push_order_click));
                } else if (pushType.equals("3")) {
                    if (pushContentType.equals("doc")) {
                        Bundle bundle = new Bundle();
                        // The article id string is parsed to a long for the detail screen.
                        bundle.putLong("mArticleId", Long.parseLong(pushArticleId));
                        bundle.putLong("mBroadcastId", pushBroadcastId);
                        openActivity(TextBroadcastDetailActivity.class, bundle);
                    } else if (pushContentType.equals("link")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("url", pushUrlLink);
                        bundle.putLong("mBroadcastId", pushBroadcastId);
                        openActivity(LinkBroadcastDetailActivity.class, bundle);
                    }
                } else if ("6".equals(pushType)) {
                    TaskDetailLauncher.launchTaskDetail(this, pushOrderId, null, null, pushSelfOperatingTask, null);
                    StatisticsTool.getInstance(this).addEventPoint(getString(R.string.bdstatistics_push_order_click));
                } else if ("7".equals(pushType)) {
                    Bundle bundle = new Bundle();
                    // The page address carries the account user id, the token and the pushed
                    // article id as query parameters.
                    bundle.putString("url", "http://api.agri-company.example/front/university/#/show?userId=" + AccountSettings.getInstance().getAccountUserId()
                            + "&token=" + AccountSettings.getInstance().getUserToken() + "&id=" + pushUniversityArticleId);
                    bundle.putString("title",getString(R.string.farm_college_title));
                    openActivity(H5EditorActivity.class, bundle);
                    StatisticsTool.getInstance(this).addEventPoint(getString(R.string.bdstatistics_push_article_click));
                } else if ("99".equals(pushType)) {
                    openActivity(MainActivity.class, null);
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is needed to start an activity from the application context rather
     * than from an activity; setFlags also replaces any other flags.
     */
    public void openActivity(Class<? extends Activity> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.startActivity(intent);
    }

    /**
     * Logged in means a non-empty "userId" in the default preferences and a non-empty token. The
     * getInstance call here also rebinds AccountSettings to that user id.
     */
    private boolean isUserLoggedIn() {
        return !TextUtils.isEmpty(Preferences.createDefault(getApplicationContext()).getString("userId", null))
                && !TextUtils.isEmpty(AccountSettings.getInstance().getUserToken());
    }

    public synchronized void addActivity(BaseActivity activity) {
        liveActivities.add(activity);
    }

    public synchronized void removeActivity(BaseActivity activity) {
        liveActivities.remove(activity);
    }

    /**
     * Null entries are skipped. The list is not cleared here; entries go away only through
     * removeActivity.
     */
    public synchronized void finishAllActivities() {
        for (BaseActivity activity : liveActivities) {
            if (activity != null) {
                activity.finish();
            }
        }
    }

    /**
     * Nothing happens if a LoginActivity is already live, so repeated expiry signals do not open a
     * second login screen. Otherwise the user is logged out, sent to login and shown the expiry
     * toast.
     */
    @Override
    public void onAppExit() {
        for (BaseActivity activity : liveActivities) {
            if (activity.getClass().equals(LoginActivity.class)) {
                return;
            }
        }
        SettingActivity.logout(this);
        openActivity(LoginActivity.class, null);
        Toast.makeText(this, "登录过期，请重新登录", Toast.LENGTH_LONG).show();
    }

    /**
     * Runs only under version name "2.0.6" and only once per install. It copies a fixed set of
     * keys from the "farmkeeper" preference file into the default preferences, and keys missing
     * there are left alone.
     */
    private void migrateLegacyPrefs() {
        if (!AppUtils.getVersionName().equals("2.0.6")) {
            return;
        }

        //如果已经迁移过了就不再执行
        Preferences prefs = Preferences.createDefault(this);
        boolean backCompV205 = prefs.getBoolean("backCompV205", false);
        if(backCompV205)
            return;

        Preferences legacyPrefs = Preferences.create(this, "farmkeeper");
        if(legacyPrefs.contains("refresh_time")) {
            prefs.putLong("refresh_time", legacyPrefs.getLong("refresh_time", 0));
        }
        if(legacyPrefs.contains(FirstLaunchKeys.notFirstKey)){
            prefs.putBoolean(FirstLaunchKeys.notFirstKey, legacyPrefs.getBoolean(FirstLaunchKeys.notFirstKey, false));
        }
        if(legacyPrefs.contains("userId")){
            prefs.putString("userId", legacyPrefs.getString("userId", null));
        }
        if(legacyPrefs.contains("appVerNum")) {
            prefs.putInt("appVerNum", legacyPrefs.getInt("appVerNum", 0));
        }
        if(legacyPrefs.contains("bugReportId")) {
            prefs.putString("bugReportId", legacyPrefs.getString("bugReportId", null));
        }
        if(legacyPrefs.contains("lastReportLocationTime")) {
            prefs.putLong("lastReportLocationTime", legacyPrefs.getLong("lastReportLocationTime", 0));
        }

        // The flag is written last, so if the run stops before this line, the whole copy repeats
        // on the next start.
        prefs.putBoolean("backCompV205", true);
    }

    @Override
    public String getAppKey() {
        return ApiUrls.universityIndexUrl();
    }

    @Override
    public String getAppSecret() {
        return ApiUrls.messagesUrl();
    }

    @Override
    public String getChannelId() {
        return ApiUrls.orderDetailPageUrl();
    }

    @Override
    public String getDeviceToken() {
        return ApiUrls.taskDetailPageUrl();
    }

    /**
     * userName is added only when real-name authentication is PASSED and the name is non-empty.
     * userRole is always added, and teamName when it is non-empty; both names are URL-encoded as
     * UTF-8. An exception is logged, and the parameters added before it are still returned.
     */
    @Override
    public Map<String, String> getCommonParams() {
        Map<String, String> params = super.getCommonParams();
        AccountSettings accountSettings = AccountSettings.getInstance();
        String name = accountSettings.getUserName();
        try {
            if (accountSettings.getRealNameAuthenticationState() == AuthenticationStatus.PASSED
                    && !TextUtils.isEmpty(name)) {
                params.put("userName", URLEncoder.encode(new String(name.getBytes(), "UTF-8"), "UTF-8"));
            }
            //使用角色类型作为参数
            params.put("userRole", String.valueOf(RoleManager.getInstance().getRole().getValue()));
            if (!TextUtils.isEmpty(accountSettings.getTeamName())) {
                params.put("teamName", URLEncoder.encode(new String(accountSettings.getTeamName().getBytes(), "UTF-8"), "UTF-8"));
            }

        } catch (Exception e) {
            e.printStackTrace();
            AppLog.debug("MyApplication", e.getMessage());
        }
        return params;
    }

    /**
     * When isRefreshDue accepts the campaign's refresh time, its image is loaded with a loading
     * placeholder and exact stretching. The bitmap is then attached to the bean and posted through
     * EventBusHelper.postSticky as event 65538. A failed load, a null bitmap or a refresh that is
     * not due shows nothing.
     */
    private void showMarketingCampaign(){
        final CampaignLoader loader = new MarketingCampaignRepository(this);
        loader.loadCampaign(new CampaignLoader.Callback<MarketingCampaignBean>() {
            @Override
            public void onSuccess(final MarketingCampaignBean bean) {
                if( ! loader.isRefreshDue(bean.getRefreshTime())) {
                    return;
                }

                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .showImageOnLoading(R.drawable.activity_loading)
                        .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                        .build();
                ImageLoader.getInstance().loadImage(bean.getImgUrl(), options , new SimpleImageLoadingListener() {

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        if(loadedImage != null) {
                            //将呈现的bitmap保存起来
                            bean.setMarketingBitmap(loadedImage);
                            EventBusHelper.postSticky(new Event(65538, bean));
                        }
                    }
                });
            }

            @Override
            public void onFailure(int errorNo, String msg) {

            }
        });
    }

    /**
     * Returns the helper that getWebViewExtra made for this view and removes it, so a second call
     * for the same view returns null. It also returns null if no helper was ever made.
     */
    @Override
    public Object getWebViewClientExtra(WebView view) {
        Object ret = null;
        if (webViewHelpers != null && webViewHelpers.containsKey(view)) {
            ret = webViewHelpers.get(view);
            webViewHelpers.remove(view);
        }
        return ret;
    }

    /**
     * Makes a new H5EditorJsInterface on each call and records it for getWebViewClientExtra,
     * replacing any earlier helper for the same view.
     */
    @Override
    public Object getWebViewExtra(WebView webView) {
        H5EditorJsInterface extra = new H5EditorJsInterface(webView);
        webViewHelpers.put(webView, extra);
        return extra;
    }

    /**
     * Type 1 opens the help document on a link page. Type 3 parses the push and opens its target
     * unless the inform type is CUSTOMMESSAGE. Then, for any event whose data is a PushSendMessage
     * that did not come from a notification click, the sound plays when the last parsed pushType
     * is "1". For a type 3 event this runs after parsing, so it reflects the new message.
     */
    @Subscribe
    public void processEvent(Event event) {
        if (event != null) {
            if (event.getEventType() == 1) {
                Bundle bundle = new Bundle();
                bundle.putString("url", com.jalmetro.common.common.network.util.ApiUrls.helpDocUrl);
                bundle.putString("title", getString(R.string.origin_path_instructions_tile));
                openActivity(LinkBroadcastDetailActivity.class, bundle);
            }
            if (event.getEventType() == 3) {
                PushSendMessage pushSendMessage = (PushSendMessage) event.getData();
                try {
                    handlePushMessage(pushSendMessage.getMessageContect());
                    if (pushSendMessage.getPushInformType() != PushMessageType.CUSTOMMESSAGE.getValue()) {
                        openPushTarget();
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }

            }

            if (event.getData() != null && event.getData() instanceof PushSendMessage) {
                if (!((PushSendMessage) event.getData()).isNotificationClick()) {
                    if (!TextUtils.isEmpty(pushType) && "1".equals(pushType)) {
                        playNotificationSound();
                    }
                }
            }
        }
    }

    /**
     * Playback starts from the load-complete listener, because a SoundPool sample cannot play
     * until it has loaded. It plays at full volume on both channels, priority 0, no loop, normal
     * rate.
     */
    private void playNotificationSound() {
        try {
            final int soundId = this.loadNotificationSound(this);
            soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                    int streamId = MyApplication.this.soundPool.play(soundId, 1, 1, 0, 0, 1);
                    Log.i("TAG_SIMPLENAME:", "streamId====>" + streamId);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.debug("MyApplication", e.getMessage());
        }
    }

    /**
     * Releases the old pool, then builds one with a single stream. On Lollipop and later it uses
     * SoundPool.Builder with the music stream type; older releases use the legacy constructor on
     * the system stream. Returns the sample id from load.
     */
    private int loadNotificationSound(Context context) {
        if (soundPool != null) {
            soundPool.release();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            SoundPool.Builder builder = new SoundPool.Builder();
            builder.setMaxStreams(1);
            AudioAttributes.Builder att = new AudioAttributes.Builder();
            att.setLegacyStreamType(AudioManager.STREAM_MUSIC);
            builder.setAudioAttributes(att.build());
            soundPool = builder.build();
        } else {
            soundPool = new SoundPool(1, AudioManager.STREAM_SYSTEM, 5);
        }
        return soundPool.load(context, R.raw.notification, 1);
    }

}
