package app.device;

import android.os.Build;

/**
 * Platform version checks used by WearDeviceCheck.
 */
public final class VersionCheck {
    private VersionCheck() {
    }

    /** True from API 26 (Android O). */
    public static boolean isNewerPlatform() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }
}
