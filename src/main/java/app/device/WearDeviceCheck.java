/*
 * Decides whether the device counts as a watch by checking PackageManager system features, and
 * caches each lookup in a static Boolean so later calls skip it. A null cache field means that
 * feature has not been queried yet.
 */
package app.device;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public final class WearDeviceCheck {
    public static Boolean cachedFlagC;
    public static Boolean cachedFlagD;
    public static Boolean watchFeatureCache;
    public static Boolean cnGoogleFeatureCache;

    @TargetApi(26)
    public static boolean isWearDevice(final Context context) {
        final PackageManager packageManager = context.getPackageManager();

        if (watchFeatureCache == null) {
            watchFeatureCache = packageManager.hasSystemFeature("android.hardware.type.watch");
        }
        // Only watches count: below API 24 at once; otherwise the "cn.google" feature decides,
        // unless the platform check holds below API 30.
        if (!watchFeatureCache) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= 24) {
            // This is queried only on API 24 and above, and only after the watch feature has held.
            // The cached value then answers every later call in the process.
            if (cnGoogleFeatureCache == null) {
                cnGoogleFeatureCache = context.getPackageManager()
                        .hasSystemFeature("cn.google");
            }
            if (!cnGoogleFeatureCache
                    || VersionCheck.isNewerPlatform() && Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                return false;
            }
        }
        return true;
    }
}
