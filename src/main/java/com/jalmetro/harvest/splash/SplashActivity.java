/*
 * Launch screen. It shows a start image, then opens the next screen after a fixed delay. initView
 * starts the image load when a url is stored and schedules openNextTask on a Handler. openNextTask
 * reads the first-launch flag, opens GuideActivity or MainActivity, and finishes. onDestroy
 * removes the pending task, so leaving early never launches a screen.
 */
package com.jalmetro.harvest.splash;

import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmetro.common.common.utils.Preferences;
import com.jalmetro.harvest.MainActivity;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.application.AccountSettings;
import com.jalmetro.harvest.base.BaseActivity;
import com.jalmetro.harvest.util.FirstLaunchKeys;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Launch screen. Shows the start image fetched on the last run (MainActivity stores it), else the
 * default one, then opens the guide on this version's first launch and the main screen after.
 */
public class SplashActivity extends BaseActivity {

    /**
     * Delay before openNextTask runs: 2000 ms, whether or not the image has finished loading.
     */
    private static final long SPLASH_DELAY_MILLIS = 2000L;

    @BindView(R.id.iv_splash)
    ImageView mIvSplash;

    /**
     * Created with the activity on the main thread, so posted tasks run on the main thread.
     */
    private final Handler handler = new Handler();

    private final Runnable openNextTask = new Runnable() {
        @Override
        public void run() {
            // The flag defaults to false, so a missing preference counts as a first launch and
            // opens the guide.
            boolean notFirstLaunch = Preferences.createDefault(SplashActivity.this)
                    .getBoolean(FirstLaunchKeys.notFirstKey, false);
            gotoActivity(notFirstLaunch ? MainActivity.class : GuideActivity.class);
            // Finishing removes the splash from the back stack, so back from the next screen does
            // not return here.
            finish();
        }
    };

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_splash);
        // Binding must follow setContentView, so mIvSplash can be found in the inflated layout.
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        String splashImageUrl = AccountSettings.getInstance().getSplashImageUrl();
        // With no stored url the layout's own image stays shown.
        if (!TextUtils.isEmpty(splashImageUrl)) {
            // The default image shows while loading and on failure. Disk caching lets the same url
            // load without the network on later runs.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.core_splash_default)
                    .showImageOnFail(R.drawable.core_splash_default)
                    .cacheOnDisk(true).build();
            ImageLoader.getInstance().displayImage(splashImageUrl, mIvSplash, options);
        }
        handler.postDelayed(openNextTask, SPLASH_DELAY_MILLIS);
    }

    @Override
    protected void onDestroy() {
        // Without this, backing out within the 2 seconds would still open the next screen after
        // the splash was gone.
        handler.removeCallbacks(openNextTask);
        super.onDestroy();
    }
}
