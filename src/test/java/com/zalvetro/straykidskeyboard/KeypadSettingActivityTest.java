/*
 * Drives the keypad settings screen and checks that each control updates the static AppState
 * fields and the default shared preferences. Every test opens a fresh activity through start().
 * The @Before method resets the AppState fields these tests change, because those statics outlive
 * each activity and would otherwise carry over between tests. Toggles go through assertToggle and
 * sliders are set directly. A colour test taps a label to open the picker, pickColour sets the
 * channels of the newest dialog, a button is pressed, and the looper is idled before the checks.
 */
package com.zalvetro.straykidskeyboard;

import static com.zalvetro.straykidskeyboard.Screens.idleFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.function.BooleanSupplier;

import app.keyboard.ui.AppState;

@RunWith(RobolectricTestRunner.class)
public class KeypadSettingActivityTest {

    /**
     * The default preferences are read back so each test proves a change was stored and not only
     * held in memory.
     */
    final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    @Before
    public void defaults() {
        AppState.colorIndex = 0;
        AppState.keyboardHeight = AppState.keyboardHeightLand = -1;
        AppState.customKeyTextColors[0] = AppState.keyTextColors[0];
        AppState.customPreviewTextColors[0] = AppState.previewTextColors[0];
    }

    static KeypadSettingActivity start() {
        return Robolectric.buildActivity(KeypadSettingActivity.class).setup().get();
    }

    /**
     * Taps the label rather than the box, then expects the box, the stored boolean and the live
     * flag all to be flipped. The preference default is the old value, so a missing key fails
     * instead of passing. For example, a box that starts checked must read false in all three
     * places after one tap.
     */
    void assertToggle(KeypadSettingActivity settings, int label, com.rey.material.widget.CheckBox box, String key, BooleanSupplier state) {
        boolean before = box.isChecked();
        settings.findViewById(label).performClick();
        assertEquals(!before, box.isChecked());
        assertEquals(!before, prefs.getBoolean(key, before));
        assertEquals(!before, state.getAsBoolean());
    }

    @Test
    public void eachToggleFlipsItsBoxCommitsAndSetsTheSetting() {
        KeypadSettingActivity s = start();
        // The lambda reads the AppState flag when it is called, after the tap, rather than
        // capturing its value before it.
        assertToggle(s, R.id.tvSuggetionKeyPressForSetting, s.suggestionCheckBox, "suggestionEnable", () -> AppState.suggestionEnabled);
        assertToggle(s, R.id.tvSoundKeyPressForSetting, s.soundCheckBox, "soundEnable", () -> AppState.soundEnabled);
        assertToggle(s, R.id.tvVibrateKeyPressForSetting, s.vibrateCheckBox, "vibEnable", () -> AppState.vibrateEnabled);
        assertToggle(s, R.id.tvPopupKeyPressForSetting, s.popupKeyPressBox, "prevEnable", () -> AppState.popupEnabled);
        assertToggle(s, R.id.tvAutoCapitalizationForSetting, s.autoCapitalizationBox, "capsEnable", () -> AppState.capsEnabled);
    }

    @Test
    public void theVolumeSliderSetsTheSoundLevel() {
        KeypadSettingActivity settings = start();
        // A progress of 30 out of 100 must give a level of 0.3, stored both as an int progress and
        // as a float level.
        assertEquals(100, settings.soundVolumeSlider.getMax());
        settings.soundVolumeSlider.setProgress(30);
        assertEquals(30, AppState.soundProgress);
        assertEquals(0.3f, AppState.soundLevel, 0.0001);
        assertEquals(30, prefs.getInt("progress", -1));
        assertEquals(0.3f, prefs.getFloat("soundLevel", -1), 0.0001);
    }

    @Test
    public void theHeightSlidersSetTheHeightsAndReopenAtTheirSteps() {
        KeypadSettingActivity settings = start();
        // The portrait slider has steps 0 to 4. Step 3 must give the screen height minus 280 dp,
        // and landscape step 0 must give the landscape size minus 20 dp, with dpToPx converting
        // for this activity.
        assertEquals(4, settings.portraitHeightSlider.getMax());
        settings.portraitHeightSlider.setProgress(3);
        assertEquals(settings.screenHeight - AppState.dpToPx(settings, 280), AppState.keyboardHeight);
        assertEquals(AppState.keyboardHeight, prefs.getInt("keyboardHeight", -1));
        settings.landscapeHeightSlider.setProgress(0);
        assertEquals(settings.landscapeSize - AppState.dpToPx(settings, 20), AppState.keyboardHeightLand);
        assertEquals(0, prefs.getInt("progressDefaultLand", -1));

        // A second activity must reopen both sliders at the steps set above.
        KeypadSettingActivity reopened = start();
        assertEquals(3, reopened.portraitHeightSlider.getProgress());
        assertEquals(0, reopened.landscapeHeightSlider.getProgress());
    }

    /**
     * Works on the dialog shown last, so it must follow the tap that opens a picker. Children 1 to
     * 3 of the dialog's view take red, green and blue, and child 0 is left alone. The dialog stays
     * open so the caller chooses the button.
     */
    static AlertDialog pickColour(int red, int green, int blue) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ViewGroup channels = (ViewGroup) ((ShadowAlertDialog) org.robolectric.shadow.api.Shadow.extract(dialog)).getView();
        ((SeekBar) channels.getChildAt(1)).setProgress(red);
        ((SeekBar) channels.getChildAt(2)).setProgress(green);
        ((SeekBar) channels.getChildAt(3)).setProgress(blue);
        return dialog;
    }

    @Test
    public void theKeyColourPickerStoresAndShowsTheChosenColour() {
        KeypadSettingActivity settings = start();
        settings.findViewById(R.id.tvChooseKeyColorForSetting).performClick();
        // Channels 0x12, 0x34 and 0x56 must come back as the string #123456 and as the opaque
        // swatch colour 0xFF123456.
        pickColour(0x12, 0x34, 0x56).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(10);
        assertEquals("#123456", AppState.customKeyTextColors[0]);
        assertEquals("#123456", prefs.getString("keyTextColor0", null));
        assertEquals(0xFF123456, ((GradientDrawable) settings.textColorView.getBackground()).getColor().getDefaultColor());

        settings.findViewById(R.id.tvChoosePreviewKeyColorForSetting).performClick();
        pickColour(0xAB, 0xCD, 0xEF).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(10);
        assertEquals("#ABCDEF", AppState.customPreviewTextColors[0]);
        assertEquals(0xFFABCDEF, ((GradientDrawable) settings.previewColorView.getBackground()).getColor().getDefaultColor());
    }

    @Test
    public void cancellingThePickerChangesNothing() {
        KeypadSettingActivity settings = start();
        String before = AppState.customPreviewTextColors[0];
        settings.findViewById(R.id.tvChoosePreviewKeyColorForSetting).performClick();
        // The negative button must leave the colour unchanged and must not create the
        // previewTextColor0 key.
        pickColour(1, 2, 3).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idleFor(10);
        assertEquals(before, AppState.customPreviewTextColors[0]);
        assertEquals(null, prefs.getString("previewTextColor0", null));
    }

    @Test
    public void backCloses() {
        KeypadSettingActivity settings = start();
        settings.backButton.performClick();
        assertTrue(settings.isFinishing());
    }
}
