package app.keyboard.ui;

import com.zalvetro.straykidskeyboard.KeypadSettingActivity;

import common.Tasks;

/**
 * Holds the settings activity and an enabled flag for a Tasks callback.
 */
public class SettingsCallback implements Tasks.Callback {

    public final KeypadSettingActivity activity;
    public final boolean enabled;

    public SettingsCallback(KeypadSettingActivity activity, boolean enabled) {
        this.activity = activity;
        this.enabled = enabled;
    }

}
