/*
 * Maps the landscape height slider's positions to a keyboard height in pixels and saves that
 * height with the position. Positions 0 to 2 step up to the activity's landscapeSize. Positions 3
 * and 4 are derived from screenWidth, and any other value falls back to landscapeSize. Both values
 * are written to AppState and committed to preferences on every change.
 */
package app.keyboard.ui;

import com.rey.material.widget.Slider;
import com.zalvetro.straykidskeyboard.KeypadSettingActivity;

public class KeyboardHeightLandSliderListener implements Slider.OnPositionChangeListener {

    public final KeypadSettingActivity activity;

    public KeyboardHeightLandSliderListener(KeypadSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositionChanged(Slider slider, boolean fromUser, float oldPos, float newPos, int oldValue, int newValue) {
        switch (newValue) {
            case 0:
                AppState.keyboardHeightLand = activity.landscapeSize - AppState.dpToPx(activity.getApplicationContext(), 20) * 1;
                break;
            case 1:
                // newValue is always 1 in this case, so exactly 15 dp is subtracted.
                AppState.keyboardHeightLand = activity.landscapeSize - AppState.dpToPx(activity.getApplicationContext(), 15) * newValue;
                break;
            case 2:
                AppState.keyboardHeightLand = activity.landscapeSize;
                break;
            case 3:
                // The height is screenWidth minus a fixed margin. For example, with screenWidth
                // 1080 and 135 dp converting to 405 px, the height is 675.
                AppState.keyboardHeightLand = activity.screenWidth - AppState.dpToPx(activity.getApplicationContext(), 135);
                break;
            case 4:
                AppState.keyboardHeightLand = activity.screenWidth - AppState.dpToPx(activity.getApplicationContext(), 115);
                break;
            default:
                AppState.keyboardHeightLand = activity.landscapeSize;

        }

        AppState.progressDefaultLand = newValue;
        activity.prefsEditor.putInt("keyboardHeightLand", AppState.keyboardHeightLand);
        activity.prefsEditor.putInt("progressDefaultLand", AppState.progressDefaultLand);
        // commit writes synchronously, so the stored height and position are saved before the
        // callback returns.
        activity.prefsEditor.commit();

    }

}
