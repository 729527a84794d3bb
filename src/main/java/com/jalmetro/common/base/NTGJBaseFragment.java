/*
 * Base fragment that inflates a subclass layout into a wrapping FrameLayout, passes that view to
 * findView and then initView, and records page-visit analytics. Each entrance (onResume, becoming
 * user-visible, or being shown again) logs an "_entrance" event point and stamps mStartTime; each
 * exit logs "_exit" and trackExit sends a page_live event with start, end and duration, then
 * clears the stamp. Classes annotated with EventSubscriber are registered on the event bus in
 * onViewCreated and unregistered in onDestroy.
 */
package com.jalmetro.common.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jalmetro.common.common.track.StatisticsTool;
import com.jalmetro.common.common.track.TrackApi;
import com.jalmetro.common.common.eventbus.Event;
import com.jalmetro.common.common.eventbus.EventBusHelper;
import com.jalmetro.common.common.eventbus.EventSubscriber;
import com.jalmetro.common.common.utils.AppLog;
import com.jalmetro.common.common.utils.Preferences;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class NTGJBaseFragment extends Fragment {
    protected static final String TAG = "NTGJBaseFragment";
    /**
     * Outer view returned by onCreateView; the inflated content layout is its only child.
     */
    protected FrameLayout mContainer;
    private View mContentView;
    private Context mContext;
    /**
     * Start of the current visit in epoch milliseconds, or -1 when no visit is open so trackExit
     * sends nothing.
     */
    private long mStartTime = -1;

    /**
     * Layout resource id inflated into mContainer by onCreateView.
     */
    protected abstract int getContentView();

    protected abstract void findView(View contentView);

    protected abstract void initView();

    /**
     * Prefix for the "_entrance" and "_exit" event points and the page_name sent by trackExit.
     */
    protected abstract String getStatisticsName();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        AppLog.verbose(getClass().getSimpleName(), "onViewCreated");
        super.onViewCreated(view, savedInstanceState);
        // findView runs first so initView can use the views it looked up.
        findView(view);
        initView();

        // Registration depends on the class annotation, and onDestroy checks the same annotation
        // so each registration is undone.
        if (getClass().isAnnotationPresent(EventSubscriber.class)) {
            EventBusHelper.register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppLog.verbose(getClass().getSimpleName(), "onCreateView");
        mContainer = getContainer();
        // Inflated without attaching to the parent, because it is added to mContainer instead.
        mContentView = inflater.inflate(getContentView(), container, false);
        mContainer.addView(mContentView);
        return mContainer;
    }

    private FrameLayout getContainer() {
        return new FrameLayout(getActivity().getApplicationContext());
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    public void gotoActivity(Class<? extends Activity> activityClass, Bundle bundle) {
        // Falls back to the attach context when the fragment has no activity.
        Intent intent = new Intent(getActivity() == null ? mContext : getActivity(), activityClass);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void gotoActivity(Class<? extends Activity> activityClass) {
        gotoActivity(activityClass, null);
    }

    public void gotoActivityForResult(Class<? extends Activity> activityClass, int requestCode) {
        Intent intent = new Intent(getActivity() == null ? mContext : getActivity(), activityClass);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onResume() {
        super.onResume();
        StatisticsTool.getInstance(BaseApplication.getInstance()).addEventPoint(getStatisticsName() + "_entrance");
        mStartTime = System.currentTimeMillis();
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticsTool.getInstance(BaseApplication.getInstance()).addEventPoint(getStatisticsName() + "_exit");
        trackExit();
    }

    private void trackExit() {
        // An exit with no open visit is ignored, so overlapping exits such as onPause followed by
        // a hidden change send one page_live event.
        if (mStartTime >= 0) {
            Preferences preferences = Preferences.createDefault(BaseApplication.getInstance());
            TrackApi trackApi = TrackApi.getInstance(BaseApplication.getInstance(),
                    preferences.getString("userId", null));
            JSONObject propertyJson;
            try {
                long startTime = mStartTime;
                // Cleared before sending so a later exit without a new entrance is skipped.
                mStartTime = -1;
                long endTime = System.currentTimeMillis();
                propertyJson = new JSONObject();
                propertyJson.put("page_name", getStatisticsName());
                propertyJson.put("page_start_time", startTime);
                propertyJson.put("page_end_time", endTime);
                // E.g. a start of 1000 and an end of 4500 give a page_duration of 3500
                // milliseconds.
                propertyJson.put("page_duration", endTime - startTime);
                trackApi.track("page_live", propertyJson);
            } catch (JSONException e) {
                AppLog.error(TAG, "trackExit--->" + e.getMessage());
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility changes, as in a pager, count as entering or leaving the page alongside
        // onResume and onPause.
        if (isVisibleToUser) {
            StatisticsTool.getInstance(BaseApplication.getInstance()).addEventPoint(getStatisticsName() + "_entrance");
            mStartTime = System.currentTimeMillis();
        } else {
            StatisticsTool.getInstance(BaseApplication.getInstance()).addEventPoint(getStatisticsName() + "_exit");
            trackExit();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (hidden) {
            StatisticsTool.getInstance(BaseApplication.getInstance()).addEventPoint(getStatisticsName() + "_exit");
            trackExit();
        } else {
            StatisticsTool.getInstance(BaseApplication.getInstance()).addEventPoint(getStatisticsName() + "_entrance");
            mStartTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onDestroy() {
        if (getClass().isAnnotationPresent(EventSubscriber.class)) {
            EventBusHelper.unregister(this);
        }
        mContext = null;
        super.onDestroy();
    }

    /**
     * Empty handler that receives sticky events on the main thread; subclasses override it to
     * react to events.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onReceiveEvent(Event event) {
    }

}
