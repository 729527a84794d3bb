/*
 * Runs the system permission request for the names passed through startForResult, then ends with a
 * result code for the caller's onActivityResult. If every returned result is a grant, it finishes
 * right away with PERMISSIONS_GRANTED. Otherwise it shows a dialog that cannot be dismissed,
 * offering either to exit, which gives PERMISSIONS_DENIED, or to open the app's settings page.
 */
package com.jalmetro.harvest;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import com.jalmetro.harvest.base.BaseActivity;

/**
 * Asks for the permissions the caller lacks. Result 0 when all are granted (or the user went to
 * the settings to grant them), 1 when the user refuses.
 */
public class PermissionsActivity extends BaseActivity {

    public static final int PERMISSIONS_GRANTED = 0;
    public static final int PERMISSIONS_DENIED = 1;
    private static final String EXTRA_PERMISSIONS = "permissions";
    /**
     * Used only for the internal permission request; the caller's own requestCode is the one
     * passed to startForResult.
     */
    private static final int PERMISSION_REQUEST_CODE = 0;

    /**
     * The caller receives the outcome in onActivityResult under requestCode, with resultCode 0 or
     * 1.
     */
    public static void startForResult(Activity activity, int requestCode, String... permissions) {
        Intent intent = new Intent(activity, PermissionsActivity.class);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        ActivityCompat.startActivityForResult(activity, intent, requestCode, null);
    }

    /**
     * No layout is set, because the screen only hosts the system request and the dialog.
     */
    @Override
    protected void setContentView() {
    }

    @Override
    protected void initView() {
        // Called from initView, so the request starts while the activity is being set up; the
        // requestCode in the callback is not checked.
        ActivityCompat.requestPermissions(this, getIntent().getStringArrayExtra(EXTRA_PERMISSIONS), PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A single refusal brings up the dialog; an empty results array gets through the loop and
        // counts as granted.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                showMissingPermissionDialog();
                return;
            }
        }
        setResult(PERMISSIONS_GRANTED);
        finish();
    }

    private void showMissingPermissionDialog() {
        // Not cancelable, so back or an outside tap cannot close it, and the activity always ends
        // through one of the two buttons.
        new AlertDialog.Builder(this)
                .setTitle(R.string.permission_dialog_title)
                .setMessage(R.string.permission_dialog_message)
                .setCancelable(false)
                .setNegativeButton(R.string.permission_exit, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setResult(PERMISSIONS_DENIED);
                        finish();
                    }
                })
                .setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.parse("package:" + getPackageName()));
                        startActivity(intent);
                        // Set before the user does anything in settings, so this result only says
                        // that the settings page was opened.
                        setResult(PERMISSIONS_GRANTED);
                        finish();
                    }
                }).show();
    }
}
