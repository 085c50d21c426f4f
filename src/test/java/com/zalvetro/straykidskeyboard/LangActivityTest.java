/*
 * Checks the language list. It holds one checkable row per language, a tap adds or removes that
 * language in AppState.selectedLanguages, and the whole list is saved under SelectedLanguages as a
 * JSON array. Each entry is a name and a row index joined by a dot; for example, Korean at row 22
 * is stored as Korean.22. @Before resets the static list to the three English layouts, because the
 * list survives from one activity to the next.
 */
package com.zalvetro.straykidskeyboard;

import static com.zalvetro.straykidskeyboard.Screens.clickPopupItem;
import static com.zalvetro.straykidskeyboard.Screens.nextClass;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import app.keyboard.ui.AppState;

@RunWith(RobolectricTestRunner.class)
public class LangActivityTest {

    final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    @Before
    public void englishChosen() {
        AppState.selectedLanguages.clear();
        AppState.selectedLanguages.addAll(Arrays.asList("English.0", "English(AZERTY).1", "English(QWERTZ).2"));
    }

    static LangActivity start() {
        return Robolectric.buildActivity(LangActivity.class).setup().get();
    }

    /**
     * Builds a fresh row for the position, so the box shows the adapter's current choice.
     */
    static boolean checked(ListAdapter adapter, int position) {
        return ((CheckBox) adapter.getView(position, null, null).findViewById(R.id.cbCheckItem)).isChecked();
    }

    @Test
    public void aRowForEveryLanguageShowsWhetherItIsChosen() {
        ListAdapter adapter = start().languageList.getAdapter();
        // There are 46 rows. Row 0 is checked because English.0 is in the list, and row 22
        // (Korean) is not.
        assertEquals(46, adapter.getCount());
        View korean = adapter.getView(22, null, null);
        assertEquals("Korean", ((TextView) korean.findViewById(R.id.tvCheckItem)).getText().toString());
        assertTrue(checked(adapter, 0));
        assertFalse(checked(adapter, 22));
    }

    @Test
    public void aTapChoosesOrUnchoosesTheLanguageAndSavesTheList() {
        ListAdapter adapter = start().languageList.getAdapter();
        adapter.getView(22, null, null).performClick();
        // A new choice is added at the end, in tapping order.
        assertEquals(Arrays.asList("English.0", "English(AZERTY).1", "English(QWERTZ).2", "Korean.22"), AppState.selectedLanguages);
        assertEquals("[\"English.0\",\"English(AZERTY).1\",\"English(QWERTZ).2\",\"Korean.22\"]",
                prefs.getString("SelectedLanguages", null));
        assertTrue(checked(adapter, 22));
        adapter.getView(1, null, null).performClick();
        // Tapping row 1 again removes only English(AZERTY).1 and keeps the order of the rest.
        assertEquals(Arrays.asList("English.0", "English(QWERTZ).2", "Korean.22"), AppState.selectedLanguages);
        assertFalse(checked(adapter, 1));
    }

    @Test
    public void anEmptyListIsSeededWithEnglishWhenTheScreenOpens() {
        // The list is emptied before start, so this proves the activity itself refills it with the
        // three English entries and saves them.
        AppState.selectedLanguages.clear();
        start();
        assertEquals(Arrays.asList("English.0", "English(AZERTY).1", "English(QWERTZ).2"), AppState.selectedLanguages);
        assertEquals("[\"English.0\",\"English(AZERTY).1\",\"English(QWERTZ).2\"]", prefs.getString("SelectedLanguages", null));
    }

    @Test
    public void settingsPopupOpensTheSettingsAndBackCloses() {
        LangActivity languages = start();
        languages.settingsButton.performClick();
        // Row 0 of the settings popup must open the keypad settings screen.
        clickPopupItem(0);
        assertEquals(KeypadSettingActivity.class.getName(), nextClass(languages));
        languages.backButton.performClick();
        assertTrue(languages.isFinishing());
    }
}
