/*
 * Gates three ImageSelectorActivity actions behind Android runtime permissions: loadAllImages and
 * loadFolder need write-external-storage, and takePhoto needs the camera. Each entry point runs
 * its action at once when the permission is held. When the system asks for a rationale, it hands a
 * request object to the activity's rationale UI; otherwise it asks the system directly with
 * request code 0, 1 or 2. The activity must forward its permission result to
 * onRequestPermissionsResult, which switches on that code to run the action or report a permanent
 * denial. The folder path waits in the static pendingWriteRequest between request and result,
 * because the result carries only the code.
 */
package com.jalmetro.common.common.modification.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class ImageSelectorPermissions {
    /**
     * Permission set for openGallery and request code 0.
     */
    private static final String[] openCameraWithPermissionCheck = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};
    /**
     * Only one folder load can wait at a time: a second saveFileWithPermissionCheck before the
     * result overwrites the first path. It is cleared once the code 1 result arrives.
     */
    private static GrantableRequest pendingWriteRequest;
    /**
     * Permission set for saveFileWithPermissionCheck and request code 1.
     */
    private static final String[] openGalleryWithPermissionCheck = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};

    /**
     * Permission set for openCamera and request code 2.
     */
    private static final String[] cameraPermissions = new String[]{"android.permission.CAMERA"};

    /**
     * openGallery passes this to showStorageRationale, and proceed re-issues request code 0. The
     * activity is held weakly so a pending rationale does not keep a destroyed activity alive; in
     * that case proceed does nothing.
     */
    private static final class StoragePermissionRequest implements PermissionRequest {
        private final WeakReference<ImageSelectorActivity> activityRef;

        private StoragePermissionRequest(ImageSelectorActivity target) {
            this.activityRef = new WeakReference(target);
        }

        @Override
        public void proceed() {
            ImageSelectorActivity target = (ImageSelectorActivity) this.activityRef.get();
            if (target != null) {
                ActivityCompat.requestPermissions(target, openCameraWithPermissionCheck, 0);
            }
        }

        /**
         * Declining the rationale sends no request and runs no action.
         */
        @Override
        public void cancel() {
        }
    }

    /**
     * Works like StoragePermissionRequest but for code 1. It also keeps the folder path so grant
     * can finish the load once the permission arrives.
     */
    private static final class PendingWriteFileRequest implements GrantableRequest {
        private final String filePath;
        private final WeakReference<ImageSelectorActivity> activityRef;

        private PendingWriteFileRequest(ImageSelectorActivity target, String filePath) {
            this.activityRef = new WeakReference(target);
            this.filePath = filePath;
        }

        @Override
        public void proceed() {
            ImageSelectorActivity target = (ImageSelectorActivity) this.activityRef.get();
            if (target != null) {
                ActivityCompat.requestPermissions(target, openGalleryWithPermissionCheck, 1);
            }
        }

        @Override
        public void cancel() {
        }

        /**
         * onRequestPermissionsResult calls this on a granted code 1; it loads the remembered
         * folder if the activity still exists.
         */
        @Override
        public void grant() {
            ImageSelectorActivity target = (ImageSelectorActivity) this.activityRef.get();
            if (target != null) {
                target.loadFolder(this.filePath);
            }
        }
    }

    /**
     * Rationale handle for openCamera; proceed re-issues request code 2.
     */
    private static final class CameraPermissionRequest implements PermissionRequest {
        private final WeakReference<ImageSelectorActivity> activityRef;

        private CameraPermissionRequest(ImageSelectorActivity target) {
            this.activityRef = new WeakReference(target);
        }

        @Override
        public void proceed() {
            ImageSelectorActivity target = (ImageSelectorActivity) this.activityRef.get();
            if (target != null) {
                ActivityCompat.requestPermissions(target, cameraPermissions, 2);
            }
        }

        @Override
        public void cancel() {
        }
    }

    /**
     * If granted, the photo is taken now. If the user denied before without choosing
     * never-ask-again, the activity explains first. Otherwise it asks directly, and the answer
     * arrives as code 2.
     */
    static void openCamera(ImageSelectorActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, cameraPermissions)) {
            target.takePhoto();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, cameraPermissions)) {
            target.showCameraRationale(new CameraPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, cameraPermissions, 2);
        }
    }

    /**
     * When the permission is granted, the action is loadFolder(filePath).
     */
    static void saveFileWithPermissionCheck(ImageSelectorActivity target, String filePath) {
        if (PermissionUtils.hasSelfPermissions(target, openGalleryWithPermissionCheck)) {
            target.loadFolder(filePath);
        } else {
            // Stored before either branch so the path survives to the code 1 result, whether the
            // request goes out now or after the rationale.
            pendingWriteRequest = new PendingWriteFileRequest(target, filePath);
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, openGalleryWithPermissionCheck)) {
                target.showStorageRationale(pendingWriteRequest);
            } else {
                ActivityCompat.requestPermissions(target, openGalleryWithPermissionCheck, 1);
            }
        }
    }

    /**
     * Same three-way decision as openCamera, using code 0 and loadAllImages.
     */
    static void openGallery(ImageSelectorActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, openCameraWithPermissionCheck)) {
            target.loadAllImages();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, openCameraWithPermissionCheck)) {
            target.showStorageRationale(new StoragePermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, openCameraWithPermissionCheck, 0);
        }
    }

    /**
     * Denial is handled the same way for every code. If the system no longer offers a rationale,
     * the user chose never-ask-again and the activity is told; a plain denial does nothing.
     */
    static void onRequestPermissionsResult(ImageSelectorActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 0:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.loadAllImages();
                    return;
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, openCameraWithPermissionCheck)) {
                    target.onStorageNeverAskAgain();
                    return;
                } else {
                    return;
                }
            case 1:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (pendingWriteRequest != null) {
                        pendingWriteRequest.grant();
                    }
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, openGalleryWithPermissionCheck)) {
                    target.onStorageNeverAskAgain();
                }
                // Reset on grant and on denial alike, so a later result cannot reuse a stale path.
                pendingWriteRequest = null;
                return;
            case 2:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.takePhoto();
                    return;
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, cameraPermissions)) {
                    target.onCameraNeverAskAgain();
                    return;
                } else {
                    return;
                }
            // Codes from other requests are ignored.
            default:
                return;
        }
    }
}
