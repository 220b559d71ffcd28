/*
 * Compares a given version number with the running app's versionCode, read through the
 * PackageManager for the app's own package name.
 */
package com.wellazo.market.util;

import android.content.Context;
import android.content.pm.PackageManager;

public final class VersionChecker {

    // true when the given version is above the installed versionCode
    public static boolean hasNewerVersion(Context context, Integer version) {
        try {
            int current = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            // A null version throws NullPointerException here; only a missing package falls back
            // to false.
            return version.intValue() > current;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }
}
