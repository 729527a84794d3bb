/*
 * Base activity that registers each instance with the application object in onCreate and removes
 * it in onDestroy. It holds one loading dialog per activity, which the showLoading variants create
 * lazily and hideLoading dismisses. onCreate calls the subclass hooks in order: setContentView,
 * then restoring saved state, then initView. onResume schedules an immediate wakeup alarm aimed at
 * AlarmService when at least ten minutes have passed since the value getLastStartTime returns. It
 * also offers intent helpers, title bar toggles, and back handling that rebuilds the parent task
 * when NavUtils asks for it.
 */
package com.jalmetro.harvest.base;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.app.NavUtils;
import android.support.v4.app.TaskStackBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalmetro.common.common.savestate.SaveStateManager;
import com.jalmetro.common.common.badge.BadgeManager;
import com.jalmetro.common.common.utils.AppLog;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.application.MyApplication;
import com.jalmetro.harvest.gpsservice.AlarmService;
import com.jalmetro.harvest.widget.LoadingDialog;

public abstract class BaseActivity extends com.jalmetro.common.base.BaseActivity {

    private static final String TAG = "BaseActivity";

    /**
     * Set in onCreate and cleared to null in onDestroy, so it cannot be used after destroy.
     */
    private MyApplication mApplication;

    /**
     * One dialog per activity, shared by every showLoading variant. It is null until first needed
     * and is reset to null by hindLoading only when that call dismisses a showing dialog.
     */
    private LoadingDialog mLoading;

    /**
     * A new instance is created in each onCreate; it is used only to read getLastStartTime in
     * onResume.
     */
    private AlarmService mAlarmService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppLog.verbose(getClass().getSimpleName(), "onCreate");
        super.onCreate(savedInstanceState);
        // The cast needs the manifest's application class to be MyApplication; any other class
        // makes this line throw ClassCastException.
        mApplication = (MyApplication) getApplication();
        mApplication.addActivity(this);
        mAlarmService = new AlarmService();
        // The subclass sets its layout here, before initView runs, so findViewById calls in
        // initView can resolve views.
        setContentView();
        // The Bundle is non-null only when the activity is recreated. SaveStateManager then
        // restores what onSaveInstanceState stored, before initView reads those values.
        if (savedInstanceState != null) {
            SaveStateManager.restoreState(this, savedInstanceState); // 恢复activity状态
        }
        initView();
    }

    protected abstract void setContentView();

    protected abstract void initView();

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Writes into the same Bundle that restoreState reads back in onCreate.
        SaveStateManager.saveState(this, outState); // 保存当前activity状态
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        AppLog.verbose(getClass().getSimpleName(), "onResume");
        BadgeManager.clearBadge(this);

        // The threshold is 10 * 60 * 1000 = 600000 ms. If the last start was 700000 ms ago, 700000
        // >= 600000 and setAlarm runs; if it was 300000 ms ago, the alarm is left alone. A
        // returned 0 makes the difference the whole current epoch time, so the alarm is set.
        if (System.currentTimeMillis() - mAlarmService.getLastStartTime() >=
                10 * 60 * 1000) {
            setAlarm();
        }

        super.onResume();
    }

    @Override
    protected void onPause() {
        AppLog.verbose(getClass().getSimpleName(), "onPause");
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        AppLog.verbose(getClass().getSimpleName(), "onDestroy");
        mApplication.removeActivity(this);
        mApplication = null;
        System.gc();
        // Dismissed before super.onDestroy so the dialog is not left attached to the finishing
        // activity's window.
        if (mLoading != null && mLoading.isShowing()) {
            mLoading.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Open Activity
     *
     * @param cls
     */
    public void gotoActivity(Class<? extends Activity> cls, Bundle bundle) {
        // With a null bundle the activity is started with no extras.
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * Same as passing a null bundle.
     */
    public void gotoActivity(Class<? extends Activity> cls) {
        gotoActivity(cls,null);
    }

    /**
     * The result comes back to this activity's onActivityResult tagged with requestCode.
     */
    public void gotoActivityForResult(Class<? extends Activity> cls, int requestCode) {
        Intent intent = new Intent(this, cls);
        startActivityForResult(intent, requestCode);
    }

    /**
     * A null bundle behaves like the two-argument form.
     */
    public void gotoActivityForResult(Class<? extends Activity> cls, int requestCode, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }


    /**
     * The dialog is created only when none is held; a held dialog that was cancelled is shown
     * again.
     */
    public synchronized void showLoading() {
        if (mLoading == null) {
            // Uses the default text from R.string.loading_msg and is cancelable by touch.
            mLoading = new LoadingDialog(this, getString(R.string.loading_msg), true, true);
        }
        if (!mLoading.isShowing()) {
            mLoading.show();
        }
    }

    /**
     * message applies only when no dialog is held yet. A held dialog keeps its earlier text and is
     * only shown.
     */
    public synchronized void showLoading(String message) {
        if (mLoading == null) {
            mLoading = new LoadingDialog(this, message, true, true);
        }
        if (!mLoading.isShowing()) {
            mLoading.show();
        }
    }
    /**
     * @param isCancel 是否允許点击屏幕取消等待框 默认true
     */
    public synchronized void showLoading(boolean isCancel) {
        // isCancel takes effect only when the dialog is built here. A held dialog keeps the cancel
        // setting it was created with.
        if (mLoading == null) {
            mLoading = new LoadingDialog(this, getString(R.string.loading_msg), isCancel, true);
        }
        if (!mLoading.isShowing()) {
            mLoading.show();
        }
    }

    /**
     * @param hint           提示文字
     * @param isCancel       是否允許点击屏幕取消等待框 默认true
     * @param cancelListener dialog取消的監听 null可取消監听
     */
    public void showLoading(String hint, boolean isCancel, DialogInterface.OnCancelListener cancelListener) {
        // Unlike the other variants, a held dialog that is not showing is replaced with a new one
        // built from hint and isCancel. A showing dialog is kept and only gets the new listener.
        if (mLoading == null || !mLoading.isShowing()) {
            mLoading = new LoadingDialog(this, hint, isCancel, true);
        }
        //取消的監听 不设置则为控件的默认
        mLoading.setOnCancelListener(cancelListener);
        if (!mLoading.isShowing()) {
            mLoading.show();
        }
    }

    /**
     * 显示全透明等待框
     *
     * @param message        提示文字
     * @param cancelListener dialog取消的監听 null可取消監听
     */
    public synchronized void showTransparencyLoading(String message, DialogInterface.OnCancelListener cancelListener) {
        if (mLoading == null) {
            mLoading = new LoadingDialog(this, message, true, true);
        }
        if (!mLoading.isShowing()) {
            mLoading.show();
        }
        // Applied on every call, after show, to whichever dialog is held, including one built by
        // another variant.
        mLoading.applyLightStyle();

        //取消的監听 不设置则为控件的默认
        mLoading.setOnCancelListener(cancelListener);
    }


    /**
     * Delegates to hindLoading, so both names lock on this activity and behave the same.
     */
    public synchronized void hideLoading() {
        hindLoading();
    }

    @Deprecated
    public synchronized void hindLoading() {
        // The field is cleared only when the dialog is showing. A held but hidden dialog stays,
        // and later showLoading calls show it again.
        if (mLoading != null && mLoading.isShowing()) {
            mLoading.dismiss();
            mLoading = null;
        }
    }

    public void showTitleBottomLine() {
        // The current layout must contain title_bottom_line; otherwise findViewById returns null
        // and this line throws NullPointerException.
        findViewById(R.id.title_bottom_line).setVisibility(View.VISIBLE);
    }

    public void hintTitleBottomLine() {
        findViewById(R.id.title_bottom_line).setVisibility(View.GONE);
    }

    public void showTitle() {
        findViewById(R.id.main_title).setVisibility(View.VISIBLE);
    }

    /**
     * Shows the title_rl container, not main_title, and sets its text from a string resource.
     */
    public void showTitle(@StringRes int stringId){
        findViewById(R.id.title_rl).setVisibility(View.VISIBLE);
        ((TextView)findViewById(R.id.title_text)).setText(stringId);
    }

    public void showTitle(String title){
        findViewById(R.id.title_rl).setVisibility(View.VISIBLE);
        // A null or empty title still shows the container but keeps the previous text.
        if(!TextUtils.isEmpty(title)) {
            ((TextView) findViewById(R.id.title_text)).setText(title);
        }
    }

    @Override
    public void onBackPressed() {
        // Back presses go through navigateBack so an activity with a declared parent can rebuild
        // its task.
        navigateBack();
    }

    private void navigateBack(){
        // Null when no parent activity is declared; normal back behavior then applies.
        Intent upIntent = NavUtils.getParentActivityIntent(this);
        if (upIntent == null) {
            super.onBackPressed();
            return;
        }

        // When NavUtils reports that the task must be recreated, the parent and its own parents
        // are started as a fresh back stack instead of the default back behavior.
        if (NavUtils.shouldUpRecreateTask(this, upIntent)) {
            TaskStackBuilder.create(this).addNextIntentWithParentStack(upIntent).startActivities();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Hides main_title; it is the counterpart of showTitle().
     */
    public void hintTitle() {
        findViewById(R.id.main_title).setVisibility(View.GONE);
    }

    public void setAlarm() {
        AlarmManager alarmManager = (AlarmManager) getSystemService
                (Context.ALARM_SERVICE);
        // Explicit intent with a fixed action and request code 0. Every call therefore resolves to
        // the same PendingIntent, and FLAG_UPDATE_CURRENT refreshes its extras.
        Intent intent = new Intent(this, AlarmService.class);
        intent.setAction("action_alarm");
        PendingIntent pendingIntent = PendingIntent.getService(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        assert alarmManager != null;
        // Cancelling first removes any alarm set with an equal PendingIntent, so repeated calls
        // leave one alarm. The RTC_WAKEUP trigger at the current time fires it right away, waking
        // the device if needed.
        alarmManager.cancel(pendingIntent);
        // 开启alarm服务，在指定时间执行指定操作
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(),
                pendingIntent);
    }
}
