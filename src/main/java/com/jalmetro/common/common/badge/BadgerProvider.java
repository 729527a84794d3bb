package com.jalmetro.common.common.badge;

import com.jalmetro.common.common.badge.htc.HtcBadger;

/**
 * Picks the badger for the current home launcher.
 */
public class BadgerProvider {

    public static Badger getBadgerByLauncherName(String launcherPackage) {
        Badger htc = new HtcBadger();
        if (htc.getSupportedPackages().contains(launcherPackage)) {
            return htc;
        }
        return new Badger();
    }
}
