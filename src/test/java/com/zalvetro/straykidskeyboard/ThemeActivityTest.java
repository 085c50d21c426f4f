/*
 * Robolectric checks of ThemeActivity: the list built from the themes asset folder, what a tap
 * saves and returns, and the settings and back buttons. start() launches it with the extra flgbool
 * set to false, after noCustomBackground has reset the global theme state. Images and the finish
 * after a tap arrive later, so tests wait with waitFor before asserting.
 */
package com.zalvetro.straykidskeyboard;

import static com.zalvetro.straykidskeyboard.Screens.clickPopupItem;
import static com.zalvetro.straykidskeyboard.Screens.nextClass;
import static com.zalvetro.straykidskeyboard.Screens.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import app.keyboard.ui.AppState;

@RunWith(RobolectricTestRunner.class)
public class ThemeActivityTest {

    final Application app = RuntimeEnvironment.getApplication();
    /**
     * The file the keyboard draws behind its keys; a tap without a custom background copies the
     * chosen theme's background here.
     */
    final File keyboardImage = new File(app.getFilesDir(), "keyboard_image.png");

    @Before
    public void noCustomBackground() {
        AppState.customBackground = false;
        AppState.themeIndex = 0;
    }

    ThemeActivity start() {
        Intent intent = new Intent(app, ThemeActivity.class).putExtra("flgbool", false);
        return Robolectric.buildActivity(ThemeActivity.class, intent).setup().get();
    }

    /**
     * Reads the raw bytes of the nth file listed in the background asset folder, which a tap on
     * theme n should copy to keyboardImage.
     */
    byte[] background(int n) throws Exception {
        try (InputStream in = app.getAssets().open("background/" + app.getAssets().list("background")[n])) {
            return in.readAllBytes();
        }
    }

    @Test
    public void listsEveryThemeOverItsBackgroundWithTheSelectedOneMarked() throws Exception {
        AppState.themeIndex = 1;
        ThemeActivity themes = start();
        ListAdapter adapter = themes.themeList.getAdapter();
        assertEquals(app.getAssets().list("themes").length, adapter.getCount());
        // Each row's first child holds its views; the selected row has a third child marking it
        // and a larger left padding than other rows.
        ViewGroup selected = (ViewGroup) ((ViewGroup) adapter.getView(1, null, themes.themeList)).getChildAt(0);
        ViewGroup other = (ViewGroup) ((ViewGroup) adapter.getView(2, null, themes.themeList)).getChildAt(0);
        assertEquals(3, selected.getChildCount());
        assertEquals(2, other.getChildCount());
        assertTrue(selected.getPaddingLeft() > other.getPaddingLeft());
        // In an unselected row, child 0 is the background and child 1 the theme preview, and both
        // get a drawable only once loading finishes.
        ImageView preview = (ImageView) other.getChildAt(1);
        ImageView background = (ImageView) other.getChildAt(0);
        waitFor(() -> preview.getDrawable() != null && background.getDrawable() != null);
        assertNotNull(preview.getDrawable());
        assertNotNull(background.getDrawable());
    }

    @Test
    public void aTapSavesAndAppliesTheThemeAndReturnsIt() throws Exception {
        ThemeActivity themes = start();
        // Clicks position 3 with id 3; the activity then saves theme_no, updates
        // AppState.themeIndex, copies background 3 over keyboardImage and finishes with RESULT_OK
        // and 3 in the selected extra.
        themes.themeList.performItemClick(null, 3, 3);
        waitFor(themes::isFinishing);
        assertEquals(3, PreferenceManager.getDefaultSharedPreferences(app).getInt("theme_no", -1));
        assertEquals(3, AppState.themeIndex);
        assertArrayEquals(background(3), Files.readAllBytes(keyboardImage.toPath()));
        assertEquals(Activity.RESULT_OK, shadowOf(themes).getResultCode());
        assertEquals(3, shadowOf(themes).getResultIntent().getIntExtra("selected", -1));
    }

    @Test
    public void withACustomBackgroundATapKeepsTheUsersImage() throws Exception {
        AppState.customBackground = true;
        // These bytes must be left exactly as written, even though the tap still selects theme 2.
        Files.write(keyboardImage.toPath(), new byte[]{1, 2, 3});
        ThemeActivity themes = start();
        themes.themeList.performItemClick(null, 2, 2);
        waitFor(themes::isFinishing);
        assertEquals(2, AppState.themeIndex);
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(keyboardImage.toPath()));
    }

    @Test
    public void settingsPopupOpensTheSettingsAndBackCloses() {
        ThemeActivity themes = start();
        themes.settingsButton.performClick();
        // Item 0 of the settings popup opens KeypadSettingActivity.
        clickPopupItem(0);
        assertEquals(KeypadSettingActivity.class.getName(), nextClass(themes));
        themes.backButton.performClick();
        assertTrue(themes.isFinishing());
    }
}
