/*
 * Checks runtime permissions against the application context taken in the constructor, so a
 * checker does not hold on to the Activity it was created with.
 */
package com.jalmetro.harvest.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.util.Log;

public  class PermissionsChecker {

        private final Context context;

        public PermissionsChecker(Context context) {

            this.context = context.getApplicationContext();

        }

        // 判断权限集合

        public boolean lacksPermissions(String... permissions) {

            // Returns true at the first denied permission and skips the rest; an empty argument
            // list returns false.
            for (String permission : permissions) {

                if (lacksPermission(permission)) {

                    return true;

                }

                Log.d("PermissionsChecker", "lacksPermissions: "+permissions ) ;

            }

            return false;

        }



        // 判断是否缺少权限

        private boolean lacksPermission(String permission) {

            // Only PERMISSION_DENIED counts as missing.
            return ContextCompat.checkSelfPermission(context, permission) ==

                    PackageManager.PERMISSION_DENIED;

        }

    }
