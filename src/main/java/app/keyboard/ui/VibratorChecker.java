package app.keyboard.ui;

import android.os.Vibrator;
import android.text.TextUtils;

/**
 * Holds one shared instance, created once when the class is first loaded.
 */
public class VibratorChecker {

    public Vibrator vibrator;

    public static final VibratorChecker instance;

    static {
        Class[] parameterTypes = new Class[0];
        int sdkVersion = AppState.sdkVersion;

        // Probes for Vibrator.hasVibrator; the lookup result is not kept
        if (!TextUtils.isEmpty("hasVibrator")) {
            try {
                // Security and missing-method failures are ignored, so class loading always goes
                // on to create the instance.
                Vibrator.class.getMethod("hasVibrator", parameterTypes);
            } catch (SecurityException | NoSuchMethodException e) {
            }
        }
        instance = new VibratorChecker();
    }

}
