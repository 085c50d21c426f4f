package app.keyboard.ui;

import android.os.Vibrator;

/**
 * Holds one shared instance, created once when the class is first loaded.
 */
public class VibratorChecker {

    public Vibrator vibrator;

    public static final VibratorChecker instance;

    static {
        // Probes for Vibrator.hasVibrator; the lookup result is not kept
        try {
            // Security and missing-method failures are ignored, so class loading always goes
            // on to create the instance.
            Vibrator.class.getMethod("hasVibrator");
        } catch (SecurityException | NoSuchMethodException e) {
        }
        instance = new VibratorChecker();
    }

}
