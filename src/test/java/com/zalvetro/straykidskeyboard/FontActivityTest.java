/*
 * Robolectric tests of the font screen: its list has one row per AppState.fontPaths entry, each
 * sample drawn in its own face with the chosen one checked, and a tap saves the index in AppState
 * and the preferences so a keyboard started afterwards draws its keys in the custom typeface. Font
 * and theme indexes are reset to 0 before each test because AppState is static and shared between
 * tests.
 */
package com.zalvetro.straykidskeyboard;

import static com.zalvetro.straykidskeyboard.Screens.clickPopupItem;
import static com.zalvetro.straykidskeyboard.Screens.editor;
import static com.zalvetro.straykidskeyboard.Screens.nextClass;
import static com.zalvetro.straykidskeyboard.Screens.startKeyboard;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.keyboard.ui.AppState;

@RunWith(RobolectricTestRunner.class)
public class FontActivityTest {

    @Before
    public void defaultFont() {
        AppState.fontIndex = 0;
        AppState.themeIndex = 0;
    }

    static FontActivity start() {
        return Robolectric.buildActivity(FontActivity.class).setup().get();
    }

    static TextView sample(ListAdapter adapter, int position) {
        // A null convertView makes the adapter build a new row on each call, so the result
        // reflects its current state.
        return adapter.getView(position, null, null).findViewById(R.id.tvCheckItem);
    }

    static boolean checked(ListAdapter adapter, int position) {
        return ((CheckBox) adapter.getView(position, null, null).findViewById(R.id.cbCheckItem)).isChecked();
    }

    @Test
    public void eachFontIsShownInItsOwnFaceWithTheChosenOneChecked() {
        ListAdapter adapter = start().fontList.getAdapter();
        assertEquals(AppState.fontPaths.length, adapter.getCount());
        assertEquals("Default", sample(adapter, 0).getText().toString());
        // Row 0 is the default entry and uses Typeface.DEFAULT_BOLD itself, the same object the
        // keyboard's key paint holds while fontIndex is 0.
        assertSame(Typeface.DEFAULT_BOLD, sample(adapter, 0).getTypeface());
        assertEquals("DejaVuSansMono", sample(adapter, 2).getText().toString());
        assertNotSame(Typeface.DEFAULT_BOLD, sample(adapter, 2).getTypeface());
        assertTrue(checked(adapter, 0));
        assertFalse(checked(adapter, 2));
    }

    @Test
    public void aTapSavesTheFontAndTheKeysAreDrawnInIt() {
        SimpleIME ime = startKeyboard(editor());
        assertSame(Typeface.DEFAULT_BOLD, ime.keyboardView.textPaint.getTypeface());

        FontActivity fonts = start();
        // Clicks position 2 with id 2 and no view, which must store index 2 both in AppState and
        // under fontIndex.
        fonts.fontList.performItemClick(null, 2, 2);
        assertEquals(2, AppState.fontIndex);
        assertEquals(2, PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getInt("fontIndex", -1));
        assertTrue(checked(fonts.fontList.getAdapter(), 2));

        // The keyboard is started again, and this one must hold a customTypeface and use it for
        // the key text.
        ime = startKeyboard(editor());
        assertNotNull(ime.keyboardView.customTypeface);
        assertSame(ime.keyboardView.customTypeface, ime.keyboardView.textPaint.getTypeface());
    }

    @Test
    public void settingsPopupOpensTheSettingsAndBackCloses() {
        FontActivity fonts = start();
        fonts.settingsButton.performClick();
        clickPopupItem(0);
        assertEquals(KeypadSettingActivity.class.getName(), nextClass(fonts));
        fonts.backButton.performClick();
        assertTrue(fonts.isFinishing());
    }
}
