/*
 * True exactly when the device runs API level 21 (Lollipop) or newer.
 */
package app.keyboard.ui;

/**
 * Whether screens open through the launcher: the same version check as VersionUtils.
 */
public class LaunchPolicy {

    public static boolean useLauncher() {
        return VersionUtils.isSupported();
    }
}
