package androidx.core.app;

import android.app.Activity;

/**
 * Small replacement for androidx.core's ActivityCompat (an AAR not served here): the runtime
 * permission calls this app makes.
 */
public class ActivityCompat {

    /**
     * No API-level check here, unlike androidx's version.
     */
    public static boolean shouldShowRequestPermissionRationale(Activity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
