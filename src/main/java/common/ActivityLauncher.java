package common;

/**
 * The home screen's name for launcher.ActivityLauncher.
 */
public class ActivityLauncher extends launcher.ActivityLauncher {
}
