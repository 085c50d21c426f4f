/*
 * Maps the portrait height slider's positions to a keyboard height in pixels. It stores that
 * height and the position in AppState and commits both to preferences. Position 1 and unknown
 * values use the activity's portraitSize. Positions 2 to 4 leave 350, 280 and 240 dp of
 * screenHeight uncovered.
 */
package app.keyboard.ui;

import com.rey.material.widget.Slider;
import com.zalvetro.straykidskeyboard.KeypadSettingActivity;

public class KeyboardHeightSliderListener implements Slider.OnPositionChangeListener {

    public final KeypadSettingActivity activity;

    public KeyboardHeightSliderListener(KeypadSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositionChanged(Slider slider, boolean fromUser, float oldPos, float newPos, int oldValue, int newValue) {
        switch (newValue) {
            case 0:
                // For example, screenHeight 2000 with 140 dp as 420 px gives (2000 - 420) / 2.5 =
                // 632, and the cast drops any fraction.
                AppState.keyboardHeight = (int) ((activity.screenHeight - AppState.dpToPx(activity.getApplicationContext(), 140)) / 2.5);
                break;
            case 1:
                AppState.keyboardHeight = activity.portraitSize;
                break;
            case 2:
                AppState.keyboardHeight = activity.screenHeight - AppState.dpToPx(activity.getApplicationContext(), 350);
                break;
            case 3:
                AppState.keyboardHeight = activity.screenHeight - AppState.dpToPx(activity.getApplicationContext(), 280);
                break;
            case 4:
                AppState.keyboardHeight = activity.screenHeight - AppState.dpToPx(activity.getApplicationContext(), 240);
                break;
            default:
                AppState.keyboardHeight = activity.portraitSize;

        }

        AppState.progressDefault = newValue;
        activity.prefsEditor.putInt("keyboardHeight", AppState.keyboardHeight);
        activity.prefsEditor.putInt("progressDefault", AppState.progressDefault);
        activity.prefsEditor.commit();
    }
}
