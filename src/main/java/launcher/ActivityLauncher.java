/*
 * Starts the given intent from the given activity; start only forwards to launch, so both behave
 * the same.
 */
package launcher;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens a screen from another one.
 */
public class ActivityLauncher {

    public static void launch(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }

    public static void start(Activity activity, Intent intent) {
        launch(activity, intent);
    }
}
