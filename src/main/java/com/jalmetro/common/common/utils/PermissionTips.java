/*
 * Pairs the camera and storage permissions with their message strings and forwards them to
 * CommonUtils dialogs. Rationale variants also pass on the PermissionsDispatcher request, while
 * never-ask variants take only the context and a message id.
 */
package com.jalmetro.common.common.utils;

import android.content.Context;

import com.jalmetro.common.R;

import permissions.dispatcher.PermissionRequest;

public class PermissionTips {

  public static void showCameraRationale(Context context, PermissionRequest request) {
    CommonUtils.showPermissionRationale(context, R.string.permission_get_camera_tips, request);
  }

  public static void showCameraNeverAskTips(Context context) {
    CommonUtils.showGoToSettingsDialog(context, R.string.permission_camera_never_ask_tips);
  }

  public static void showStorageRationale(Context context, PermissionRequest request) {
    CommonUtils.showPermissionRationale(context, R.string.permission_get_storage_tips, request);
  }

  public static void showStorageNeverAskTips(Context context) {
    CommonUtils.showGoToSettingsDialog(context, R.string.permission_storage_never_ask_tips);
  }
}
