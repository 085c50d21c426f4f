/*
 * Drives SimpleIME through the Screens helpers against an EditText and checks layouts, typed text,
 * special keys, backgrounds, key feedback, capitalisation and suggestions. AppState is global
 * static state shared by every test, so plainSettings resets it before each one: two languages,
 * the first layout, no custom background, every optional feature off except suggestions, and no
 * saved keyboard image. Each test changes only what it checks before startKeyboard. Some tests
 * change AppState midway, showing the keyboard reads those settings again at the next key rather
 * than only at start.
 */
package com.zalvetro.straykidskeyboard;

import static com.zalvetro.straykidskeyboard.Screens.down;
import static com.zalvetro.straykidskeyboard.Screens.editor;
import static com.zalvetro.straykidskeyboard.Screens.idleFor;
import static com.zalvetro.straykidskeyboard.Screens.key;
import static com.zalvetro.straykidskeyboard.Screens.startKeyboard;
import static com.zalvetro.straykidskeyboard.Screens.type;
import static com.zalvetro.straykidskeyboard.Screens.up;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.inputmethodservice.Keyboard;
import android.media.AudioManager;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import app.keyboard.ui.AppState;
import keyboard.KeyboardSettings;

@RunWith(RobolectricTestRunner.class)
public class SimpleIMETest {

    final Context app = RuntimeEnvironment.getApplication();
    /**
     * A new EditText for every test, since JUnit builds a fresh instance of this class for each
     * test method.
     */
    final EditText editor = editor();

    @Before
    public void plainSettings() {
        AppState.selectedLanguages.clear();
        // The number after the dot is the layout index: with Russian.31 current the keyboard
        // reports type 31, and the layout loop below names them Language.0 to Language.45.
        AppState.selectedLanguages.addAll(Arrays.asList("English.0", "Russian.31"));
        AppState.currentLanguage = 0;
        AppState.keyboardMode = 0;
        // -1 means no height was chosen, so the keyboard falls back to
        // AppState.defaultKeyboardHeight.
        AppState.keyboardHeight = AppState.keyboardHeightLand = -1;
        AppState.themeIndex = 0;
        AppState.colorIndex = 0;
        AppState.fontIndex = 0;
        AppState.customBackground = false;
        AppState.capsEnabled = false;
        AppState.popupEnabled = false;
        AppState.soundEnabled = false;
        AppState.vibrateEnabled = false;
        AppState.suggestionEnabled = true;
        AppState.dictionaryWords.clear();
        // Deleting the image keeps a background saved by one test from being picked up by the
        // next.
        new File(app.getFilesDir(), "keyboard_image.png").delete();
    }

    /**
     * Counts rows as the number of distinct key tops, since keys on one row share a y; keys at y
     * 0, 60, 120, 180 and 240 give 5.
     */
    static int rows(Keyboard keyboard) {
        TreeSet<Integer> tops = new TreeSet<>();
        for (Keyboard.Key key : keyboard.getKeys()) {
            tops.add(key.y);
        }
        return tops.size();
    }

    @Test
    public void theInputViewShowsTheCurrentLanguageOnTheThemesImage() throws Exception {
        AppState.currentLanguage = 1;
        AppState.keyboardHeight = 300;
        SimpleIME ime = startKeyboard(editor);
        assertTrue(SimpleIME.isInitialized);
        // The keyboard view and KeyboardSettings.parentView must hang in the same view tree.
        assertSame(ime.keyboardView.getRootView(), KeyboardSettings.parentView.getRootView());
        assertEquals(31, AppState.keyboardType);
        // Looking up й ties the layout shown to the Russian entry.
        key(ime, "й");
        assertEquals(300, ime.keyboard.getHeight());
        // With no custom background, the theme's image is written to keyboard_image.png and set
        // behind the keys as a bitmap.
        assertTrue(new File(app.getFilesDir(), "keyboard_image.png").exists());
        assertTrue(ime.keyboardView.getBackground() instanceof BitmapDrawable);
    }

    @Test
    public void theHeightFollowsTheOrientationWithADefault() {
        SimpleIME ime = startKeyboard(editor);
        assertEquals(AppState.defaultKeyboardHeight, ime.keyboard.getHeight());
        AppState.keyboardHeightLand = 250;
        // +land switches the resource qualifiers to landscape, so the next keyboard started reads
        // keyboardHeightLand instead of keyboardHeight.
        RuntimeEnvironment.setQualifiers("+land");
        ime = startKeyboard(editor());
        assertEquals(250, ime.keyboard.getHeight());
    }

    @Test
    public void aCustomBackgroundIsTheUsersImage() throws Exception {
        // A 7 by 3 image, so a width of 7 below shows this file, not a theme image, was loaded.
        Bitmap image = Bitmap.createBitmap(7, 3, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(new File(app.getFilesDir(), "keyboard_image.png"))) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        AppState.customBackground = true;
        SimpleIME ime = startKeyboard(editor);
        assertEquals(7, ((BitmapDrawable) ime.keyboardView.getBackground()).getBitmap().getWidth());
    }

    @Test
    public void everyListedLanguageHasItsLayoutAndEnglishHasTheLongPressSymbols() {
        SimpleIME ime = startKeyboard(editor);
        // 46 layouts; indexes 21, 37 and 44 have 6 rows and the rest 5, and the first three have
        // 43 keys each.
        assertEquals(46, SimpleIME.LAYOUTS.length);
        AppState.selectedLanguages.clear();
        for (int i = 0; i < 46; i++) {
            AppState.selectedLanguages.add("Language." + i);
        }
        for (int i = 0; i < 46; i++) {
            AppState.currentLanguage = i;
            ime.showKeyboard();
            assertEquals("layout " + i, i == 21 || i == 37 || i == 44 ? 6 : 5, rows(ime.keyboard));
            if (i < 3) {
                assertEquals(43, ime.keyboard.getKeys().size());
            }
        }
        AppState.currentLanguage = 0;
        ime.showKeyboard();
        for (Keyboard.Key key : ime.keyboard.getKeys()) {
            if (key.label != null && Character.isLetter(key.label.charAt(0)) && key.label.length() == 1) {
                // Long-press symbols sit in keyboardView.symbols in QWERTY order from index 10: q
                // maps to 10, w to 11, m to 35.
                int letter = "qwertyuiopasdfghjklzxcvbnm".indexOf(key.label.charAt(0));
                assertEquals(ime.keyboardView.symbols[10 + letter], key.popupCharacters.toString());
            }
        }
        type(ime, SimpleIME.KEYCODE_SYMBOLS);
        // The symbols page has 4 rows.
        assertEquals(4, rows(ime.keyboard));
    }

    @Test
    public void lettersShiftDeleteSpaceAndDoneDoWhatTheySay() {
        List<Integer> actions = new ArrayList<>();
        // A single-line editor gets an editor action from the Done key, which the listener
        // records.
        editor.setSingleLine(true);
        editor.setOnEditorActionListener((view, action, event) -> actions.add(action));
        SimpleIME ime = startKeyboard(editor);
        // Trace: h, i, then shift makes only the next letter upper case (T), o, space (code 32),
        // x, delete removes the x, leaving hiTo and a space; Done fires IME_ACTION_DONE once.
        type(ime, "h", "i", Keyboard.KEYCODE_SHIFT, "t", "o", 32, "x", Keyboard.KEYCODE_DELETE, Keyboard.KEYCODE_DONE);
        assertEquals("hiTo ", editor.getText().toString());
        assertEquals(Arrays.asList(EditorInfo.IME_ACTION_DONE), actions);
    }

    @Test
    public void theKeyboardsOwnKeysSwitchPagesAndLanguagesAndOpenSearch() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        SimpleIME ime = startKeyboard(editor);
        // First symbols page gives @, the second symbols page gives €, back to the first for #,
        // then the letter page for a.
        type(ime, SimpleIME.KEYCODE_SYMBOLS, "@", SimpleIME.KEYCODE_MORE_SYMBOLS, "€", SimpleIME.KEYCODE_SYMBOLS, "#",
                SimpleIME.KEYCODE_LETTERS, "a");
        assertEquals("@€#a", editor.getText().toString());

        // Next language moves to Russian and saves index 1 as CurrLang and layout 31 as SelectLang
        // in the default preferences.
        type(ime, SimpleIME.KEYCODE_NEXT_LANGUAGE, "ж");
        assertEquals(1, prefs.getInt("CurrLang", -1));
        assertEquals(31, prefs.getInt("SelectLang", -1));
        // With two languages the next press wraps back to 0, and q is found on the English layout
        // again.
        type(ime, SimpleIME.KEYCODE_NEXT_LANGUAGE);
        assertEquals(0, AppState.currentLanguage);
        key(ime, "q");

        // The search key starts SearchActivity; the shadow application keeps the started intent
        // for this check.
        type(ime, SimpleIME.KEYCODE_SEARCH);
        assertEquals(SearchActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theTemplatesKeyOffersTheTemplates() {
        AppState.templates.clear();
        AppState.templates.add("On my way");
        SimpleIME ime = startKeyboard(editor);
        // The templates key is on the symbols page; it fills the suggestion strip with the
        // templates, and a tap inserts one followed by a space.
        type(ime, SimpleIME.KEYCODE_SYMBOLS, SimpleIME.KEYCODE_TEMPLATES);
        ime.suggestionStrip.getChildAt(0).performClick();
        assertEquals("On my way ", editor.getText().toString());
    }

    @Test
    public void thePreviewShowsWhileAKeyIsPressedWhenItIsOn() {
        SimpleIME ime = startKeyboard(editor);
        // With popupEnabled off, pressing a key creates no preview popup at all, so the field
        // stays null.
        down(ime, key(ime, "g"));
        assertNull(ime.keyboardView.previewPopup);
        up(ime, key(ime, "g"));

        AppState.popupEnabled = true;
        down(ime, key(ime, "g"));
        // Turned on midway, the next press shows the key's label in a popup, and release sets the
        // field back to null.
        assertTrue(ime.keyboardView.previewPopup.isShowing());
        assertEquals("g", ((TextView) ime.keyboardView.previewPopup.getContentView()).getText().toString());
        up(ime, key(ime, "g"));
        assertNull(ime.keyboardView.previewPopup);
    }

    /** Records the key sounds played. */
    @Implements(AudioManager.class)
    public static class KeySounds extends ShadowAudioManager {
        /**
         * Static so the test can read what the shadow recorded; the test that uses it clears it
         * first.
         */
        static final List<Float> volumes = new ArrayList<>();

        @Implementation
        protected void playSoundEffect(int effectType, float volume) {
            // Keeps the volume passed in and plays nothing, so the test can compare levels.
            volumes.add(volume);
        }
    }

    @Test
    @Config(shadows = KeySounds.class)
    public void keysSoundAtTheChosenLevelAndVibrateWhenThoseAreOn() {
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        KeySounds.volumes.clear();
        SimpleIME ime = startKeyboard(editor);
        // With sound and vibrate off, a key press must neither play a sound nor vibrate.
        type(ime, "a");
        assertTrue(KeySounds.volumes.isEmpty());
        assertFalse(shadowOf(vibrator).isVibrating());

        AppState.soundEnabled = true;
        AppState.soundLevel = 0.4f;
        AppState.vibrateEnabled = true;
        type(ime, "a");
        // Only the second press sounds, at soundLevel 0.4, and vibrates for 40 ms.
        assertEquals(Arrays.asList(0.4f), KeySounds.volumes);
        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals(40, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void autoCapitalisationStartsEachSentenceInUpperCase() {
        AppState.capsEnabled = true;
        SimpleIME ime = startKeyboard(editor);
        // Trace: o at the start becomes O, k stays, the . from the symbols page ends the sentence,
        // after the space g becomes G, o stays, and n after a plain space stays lower case, giving
        // Ok. Go n.
        type(ime, "o", "k", SimpleIME.KEYCODE_SYMBOLS, ".", SimpleIME.KEYCODE_LETTERS, 32, "g", "o", 32, "n");
        assertEquals("Ok. Go n", editor.getText().toString());
    }

    @Test
    public void suggestionsOfferDictionaryWordsAndATapReplacesTheWord() {
        AppState.dictionaryWords.addAll(Arrays.asList("world", "hello", "help", "hero", "helmet"));
        SimpleIME ime = startKeyboard(editor);
        // After wo and a space the current word is he; hello, help, hero and helmet all match but
        // the strip shows only 3, hello first. Tapping the second, help, replaces he and adds a
        // space.
        type(ime, "w", "o", 32, "h", "e");
        assertEquals(3, ime.suggestionStrip.getChildCount());
        assertEquals("hello", ((TextView) ime.suggestionStrip.getChildAt(0)).getText().toString());
        ime.suggestionStrip.getChildAt(1).performClick();
        assertEquals("wo help ", editor.getText().toString());

        AppState.suggestionEnabled = false;
        // With suggestions off, the next key hides and empties the strip.
        type(ime, "h");
        assertEquals(View.GONE, ime.suggestionStrip.getVisibility());
        assertEquals(0, ime.suggestionStrip.getChildCount());
    }

    @Test
    public void theKeysAreDrawnInTheChosenColourAndALongPressSendsTheSymbol() {
        // customKeyTextColors is global state; the finally block restores entry 0 from
        // keyTextColors so later tests get the default colour.
        AppState.customKeyTextColors[0] = "#FF0000";
        try {
            SimpleIME ime = startKeyboard(editor);
            assertEquals(Color.RED, ime.keyboardView.textPaint.getColor());
            // Drawing onto a bitmap canvas runs the key drawing code with the red paint.
            ime.keyboardView.draw(new Canvas(Bitmap.createBitmap(320, 300, Bitmap.Config.ARGB_8888)));
            for (int i = 0; i < 2; i++) {
                // Holding q for 1000 ms of looper time is a long press, which sends q's long-press
                // symbol instead of q; done twice, the editor holds that symbol twice.
                down(ime, key(ime, "q"));
                idleFor(1000);
                up(ime, key(ime, "q"));
            }
            assertEquals("××", editor.getText().toString());
        } finally {
            AppState.customKeyTextColors[0] = AppState.keyTextColors[0];
        }
    }
}
