/*
 * Feature gates keyed on API level 21: promo, ads and launcher all go through isSupported, so
 * changing that one threshold moves all three together.
 */
package app.keyboard.ui;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

/**
 * Answers from the device's Android version whether the promo, the ads and the launcher are
 * used, and from the platform whether a network is there.
 */
public class VersionUtils {

    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isPromoEnabled() {
        return isSupported();
    }

    public static boolean shouldShowAds() {
        return isSupported();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, hence the null check before
        // isConnected.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
