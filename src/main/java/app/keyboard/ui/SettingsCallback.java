package app.keyboard.ui;

import android.graphics.drawable.GradientDrawable;

import com.zalvetro.straykidskeyboard.KeypadSettingActivity;

import colorpicker.ColorPickerDialog;

/**
 * Stores the colour chosen in the picker for the current colorIndex: the key text colour when
 * enabled is true, else the preview text colour; commits it and shows it in its swatch.
 */
public class SettingsCallback implements ColorPickerDialog.OnColorPickerListener {

    public final KeypadSettingActivity activity;
    public final boolean enabled;

    public SettingsCallback(KeypadSettingActivity activity, boolean enabled) {
        this.activity = activity;
        this.enabled = enabled;
    }

    @Override
    public void onOk(ColorPickerDialog dialog, int color) {
        String hex = String.format("#%06X", 0xFFFFFF & color);
        if (enabled) {
            AppState.customKeyTextColors[AppState.colorIndex] = hex;
            activity.prefsEditor.putString("keyTextColor" + AppState.colorIndex, hex);
        } else {
            AppState.customPreviewTextColors[AppState.colorIndex] = hex;
            activity.prefsEditor.putString("previewTextColor" + AppState.colorIndex, hex);
        }
        activity.prefsEditor.commit();
        ((GradientDrawable) (enabled ? activity.textColorView : activity.previewColorView).getBackground()).setColor(color);
    }

    @Override
    public void onCancel(ColorPickerDialog dialog) {
    }

}
