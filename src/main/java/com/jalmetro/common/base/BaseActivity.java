/*
 * Base activity that logs each lifecycle step and reports page analytics for subclasses. onCreate
 * submits any pending crash report and registers EventSubscriber-annotated subclasses on the event
 * bus. For ActivityListener subclasses it also tracks a pageStart event, whose referrer comes from
 * the process-wide mLastScreenUrl. onResume stamps mStartTime, and onPause turns it into a
 * page_live duration event. On each touch release, dispatchTouchEvent looks up remote tag lists
 * for this screen and tracks clicks or locations on the smallest visible tagged view under the
 * finger, always passing the event on.
 */
package com.jalmetro.common.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.baidu.mobstat.StatService;
import com.jalmetro.common.R;
import com.jalmetro.common.base.titlebar.TitleBar;
import com.jalmetro.common.base.titlebar.TitleBarView;
import com.jalmetro.common.common.log.BugReporter;
import com.jalmetro.common.common.eventbus.EventBusHelper;
import com.jalmetro.common.common.eventbus.EventSubscriber;
import com.jalmetro.common.common.eventbus.Event;
import com.jalmetro.common.common.track.ActivityListener;
import com.jalmetro.common.common.track.StatisticsTool;
import com.jalmetro.common.common.track.TrackApi;
import com.jalmetro.common.common.utils.AppLog;
import com.jalmetro.common.common.utils.LocationReporter;
import com.jalmetro.common.common.utils.Preferences;
import com.jalmetro.common.common.utils.StatusBarUtils;
import com.jalmetro.common.common.widget.CustomDialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseActivity extends FragmentActivity {

    /**
     * Intent extra key. A nonzero layout ID stored under it makes onCreate build a TitleBarView;
     * otherwise getTitleOperation returns null.
     */
    public static final String INTENT_LAYOUT_ID = "intentLayoutId";
    private static final String TAG = BaseActivity.class.getSimpleName();
    /**
     * Static, so it is shared by every activity in the process; it carries the last page's URL
     * forward as the referrer of the next pageStart.
     */
    private static String mLastScreenUrl;
    /**
     * -1 means no open visit. onResume sets a start time and trackExit clears it, so each resume
     * yields at most one page_live event.
     */
    private long mStartTime = -1;
    private TitleBar mTitleOperation; //标题也操作类

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppLog.info(TAG, getClass().getSimpleName() + " onCreate " + savedInstanceState);
        reportBug();

        // onDestroy tests the same annotation, so registration and unregistration always pair up.
        if (getClass().isAnnotationPresent(EventSubscriber.class)) {
            EventBusHelper.register(this);
        }
        StatusBarUtils.setLightStatusBar(this);

        if (this instanceof ActivityListener) {
            try {
                TrackApi trackApi = TrackApi.getInstance(this, Preferences.createDefault(this).getString("userId", null));
                JSONObject properties = new JSONObject();

                String currentScreenUrl = getScreenUrl();
                if (currentScreenUrl != null) {
                    properties.put("page_url", currentScreenUrl);
                    if (mLastScreenUrl != null)
                        properties.put("referrer_url", mLastScreenUrl);
                    // Extras and saved state are sent as Bundle.toString text, not as structured
                    // JSON.
                    if (getIntent() != null && getIntent().getExtras() != null)
                        properties.put("start_parameters", getIntent().getExtras().toString());
                    if (savedInstanceState != null) {
                        properties.put("recover_parameters", savedInstanceState.toString());
                    }

                    JSONObject pageProperties = ((ActivityListener) this).getPageProperties();
                    // Subclass page properties are combined with the standard ones through
                    // TrackApi.mergeProperties before sending.
                    if (pageProperties != null) TrackApi.mergeProperties(pageProperties, properties);
                    trackApi.track("pageStart", properties);
                }
                // Set after the event is sent, so this page becomes the referrer of the next
                // tracked activity.
                mLastScreenUrl = currentScreenUrl;
            } catch (JSONException e) {
                AppLog.warn(TAG, "onCreate track fail " + e);
            }
        }
        else {
            // Non-tracking activities store their canonical, fully qualified name, while tracked
            // pages use the simple class name, so a referrer can take either form.
            mLastScreenUrl = getClass().getCanonicalName();
        }
        if (getIntent() != null) {
            //获取布局文件ID
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                int layoutId = bundle.getInt(INTENT_LAYOUT_ID, 0);
                if (layoutId != 0) {
                    mTitleOperation = new TitleBarView(getContext(), layoutId);
                }
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        AppLog.info(TAG, getClass().getSimpleName() + " onStart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppLog.info(TAG, getClass().getSimpleName() + " onResume");
        // Pairs with the StatService.onPause call in onPause.
        StatService.onResume(this);
        StatisticsTool.getInstance(this).addEventPoint(this.getClass().getName() + "_entrance");
        mStartTime = System.currentTimeMillis();
    }

    /**
     * 是否是编辑界面，如果是，则界面返回按钮监听会走到这里来
     * 子类可以返回作为判断界面是否是编辑界面的依据
     */
    protected boolean isEditView() {
        // Subclasses return true to make onBackPressed ask for confirmation before finishing.
        return false;
    }

    /**
     * 返回监听
     */
    @Override
    public void onBackPressed() {
        //弹出确认提示框
        if (isEditView()) {
            // Cancel has no listener and only closes the dialog; the back button calls finish,
            // skipping super.onBackPressed.
            CustomDialog dialog = new CustomDialog(this);
            dialog.setMessage(getString(R.string.editable_view_finish_alert_msg));
            dialog.setNegativeButton(getString(R.string.cancel), null);
            dialog.setPositiveButton(getString(R.string.back), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            dialog.show();
        } else {
            //直接返回
            super.onBackPressed();
            //隐藏软键盘
            View view = getWindow().getDecorView();
            if (view == null) {
                return;
            }
            // The soft keyboard is hidden after the back press has been handled, using the decor
            // view's window token.
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();

        AppLog.info(TAG, getClass().getSimpleName() + " onPause");
        StatService.onPause(this);
        StatisticsTool.getInstance(this).addEventPoint(this.getClass().getName() + "_exit");
        // Sends page_live with the time elapsed since the last onResume.
        trackExit();
    }

    @Override
    protected void onDestroy() {
        if (getClass().isAnnotationPresent(EventSubscriber.class)) EventBusHelper.unregister(this);
        super.onDestroy();

        AppLog.info(TAG, getClass().getSimpleName() + " onDestroy");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        AppLog.info(TAG, getClass().getSimpleName() + " onRestart");
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Tracking runs once per gesture, on the release; other actions go straight to the
        // superclass.
        if (MotionEvent.ACTION_UP  == ev.getAction()) {
            if (!(this instanceof ActivityListener)) {
                AppLog.debug(TAG, "dispatchTouchEvent " + getScreenUrl()
                        + " has to implement ScreenTrackerAssistant for tracking");
            } else {
                String screenUrl = getScreenUrl();
                String userId = Preferences.createDefault(this).getString("userId", null);
                TrackApi trackApi = TrackApi.getInstance(BaseApplication.getInstance(), userId);
                // The configuration is keyed first by event kind and then by screen URL. For
                // example, {"click": {"HomeActivity": {"by_tag": ["ok"]}}} makes releases on the
                // view tagged "ok" in HomeActivity be tracked as clicks.
                JSONObject configs = trackApi.getConfigurations();
                if ((configs == null) || (configs.length() < 1)) {
                    AppLog.verbose(TAG, "dispatchTouchEvent no events are needed to track");
                } else {
                    JSONArray clickTagArray = null;
                    if (configs.has("click")) {
                        JSONObject clickConfigs = configs.optJSONObject("click");
                        if ((clickConfigs != null) && (clickConfigs.length() > 0)) {
                            JSONObject pageClickEvents = clickConfigs.optJSONObject(screenUrl);
                            if ((pageClickEvents != null) && (pageClickEvents.length() > 0)) {
                                clickTagArray = pageClickEvents.optJSONArray("by_tag");
                            }
                        }
                    }
                    JSONArray locationTagArray = null;
                    if (configs.has("location")) {
                        JSONObject locationConfigs = configs.optJSONObject("location");
                        if ((locationConfigs != null) && (locationConfigs.length() > 0)) {
                            JSONObject pageLocationEvents = locationConfigs.optJSONObject(screenUrl);
                            if ((pageLocationEvents != null) && (pageLocationEvents.length() > 0)) {
                                locationTagArray = pageLocationEvents.optJSONArray("by_tag");
                            }
                        }
                    }
                    // Both lists being null or empty means this screen tracks nothing.
                    if (((clickTagArray == null) || (clickTagArray.length() < 1))
                            && ((locationTagArray == null) || (locationTagArray.length() < 1))) {
                        AppLog.verbose(TAG, "dispatchTouchEvent no tags are needed to track");
                    } else {
                        // Each lookup returns null when its own list is missing, so clicks and
                        // locations are checked independently and one touch may report both.
                        View clickedView = findClickedViewWithTag(ev, clickTagArray);
                        if (clickedView != null) {
                            try {
                                // Fetched again with the activity as context, as onCreate does,
                                // before the click is sent.
                                trackApi = TrackApi.getInstance(this, Preferences.createDefault(this).getString("userId", null));
                                JSONObject properties = new JSONObject();
                                properties.put("page_url", screenUrl);
                                properties.put("item_tag", clickedView.getTag());
                                trackApi.track("click", properties);
                            } catch (Exception e) {
                                AppLog.warn(TAG, "dispatchTouchEvent click track fail " + e);
                            }
                        }
                        View locationView = findClickedViewWithTag(ev, locationTagArray);
                        if (locationView != null) {
                            try {
                                // The matched tag is cast to String; a non-String tag throws, and
                                // the catch below only logs it.
                                LocationReporter.locateAndTrack(this, screenUrl, (String) locationView.getTag());
                            } catch (Exception e) {
                                AppLog.warn(TAG, "dispatchTouchEvent location track fail " + e);
                            }
                        }
                    }
                }
            }
        }

        // Tracking never consumes the touch; the event is always dispatched normally.
        return super.dispatchTouchEvent(ev);
    }

    protected Context getContext() {
        return this;
    }

    private String getScreenUrl() {
        // The simple class name is both the page_url value and the key into the tracking
        // configuration.
        return getClass().getSimpleName();
    }

    /**
     * Submits the report ID stored by the crash handler in BaseApplication. The key is removed
     * only after a successful submit, so a failed submit is retried on the next activity creation.
     */
    private void reportBug() {
        final Preferences preferences = Preferences.createDefault(BaseApplication.getInstance());
        String reportId = preferences.getString("bugReportId", null);
        if ((reportId != null) && !reportId.isEmpty()) {
            BugReporter.getInstance().submit(reportId, new BugReporter.ReportCallback() {
                @Override
                public void onResult(boolean success) {
                    if (success) {
                        preferences.remove("bugReportId");
                    }
                }
            });
        }
    }

    private View findClickedViewWithTag(MotionEvent event, JSONArray tagArray) {
        if ((tagArray == null) || (tagArray.length() < 1)) {
            return null;
        } else {
            // Assumes the first child of the content frame is the root of the layout, and searches
            // only below it.
            ViewGroup contentView = (ViewGroup) findViewById(android.R.id.content);
            View rootView = contentView.getChildAt(0);
            View matchedView = null;
            int[] location = {0, 0};
            // Raw coordinates are screen-relative, which matches getLocationOnScreen.
            int pressurePointX = (int) event.getRawX();
            int pressurePointY = (int) event.getRawY();
            int childViewWidth = 0;
            int childViewHeight = 0;
            for (int i = 0; i < tagArray.length(); i++) {
                String tag = tagArray.optString(i);
                if (tag != null) {
                    View childView = rootView.findViewWithTag(tag);
                    if (childView != null) {
                        childView.getLocationOnScreen(location);
                        childView.getLocationOnScreen(location);
                        int posX = location[0];
                        int posY = location[1];
                        int width = childView.getWidth();
                        int height = childView.getHeight();
                        // Bounds are inclusive on both edges, so a touch exactly at posX + width
                        // still counts.
                        if ((childView.getVisibility() == View.VISIBLE)
                                && (pressurePointX >= posX) && (pressurePointX <= (posX + width))
                                && (pressurePointY >= posY) && (pressurePointY <= (posY + height))) {
                            // Keeps the smallest match: a later view replaces it when either side
                            // is smaller. Example: a 200x100 match is replaced by a 150x120 one,
                            // since 150 is less than 200.
                            if ((matchedView == null) || (childViewWidth > width) || (childViewHeight > height)) {
                                childViewWidth = width;
                                childViewHeight = height;
                                matchedView = childView;
                            }
                        }
                    }
                }
            }
            return matchedView;
        }
    }

    public TitleBar getTitleOperation() {
        return mTitleOperation;
    }

    /**
     * 监听事件
     * ThreadMode.MAIN 在UI线程执行
     * sticky = true，粘性的  粘性事件会存储在EventBus中.每一类事件保留最后一个.发现订阅者之后, 就分发.
     *
     * @param event //订阅事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onReceiveEvent(Event event) {
        // Sticky events are delivered on the main thread; the base class only logs the type, with
        // an empty string for a null event.
        AppLog.info(TAG, getClass().getSimpleName() + " onReceiveEvent " + (event == null ? "" : event.getEventType()));
    }

    private void trackExit() {
        // Example: a visit started at 1000 and ending at 4500 gives a page_duration of 3500 ms.
        if (mStartTime >= 0) {
            TrackApi trackApi = TrackApi.getInstance(BaseApplication.getInstance(), Preferences.createDefault(this).getString("userId", null));
            try {
                long pageStartTime = mStartTime;
                // Cleared before the event is built, so a JSON failure still ends this visit and
                // it is never reported.
                mStartTime = -1;
                JSONObject properties = new JSONObject();
                properties.put("page_name", getClass().getName());
                properties.put("page_start_time", pageStartTime);
                long pageEndTime = System.currentTimeMillis();
                properties.put("page_end_time", pageEndTime);
                properties.put("page_duration", pageEndTime - pageStartTime);
                trackApi.track("page_live", properties);
            } catch (JSONException e) {
                AppLog.error(TAG, "trackExit--->" + e.getMessage());
            }
        }
    }


}
