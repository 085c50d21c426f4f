/*
 * Robolectric tests of the hub screen, Main2Activity, on a device prepared before each test:
 * AppState's static lists and the words-loaded flag are cleared, Screens.WordsProvider answers for
 * both the contacts and the user dictionary authorities, and another package's keyboard is the
 * default input method. The tests cover button navigation, the enable and set-input buttons,
 * first-start seeding of the preferences, restoring them through AppController, word loading, the
 * theme background image and the reminder notification posted on pause.
 */
package com.zalvetro.straykidskeyboard;

import static com.zalvetro.straykidskeyboard.Screens.clickPopupItem;
import static com.zalvetro.straykidskeyboard.Screens.idleFor;
import static com.zalvetro.straykidskeyboard.Screens.next;
import static com.zalvetro.straykidskeyboard.Screens.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.provider.UserDictionary;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.zalvetro.straykidskeyboard.util.AppController;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import app.keyboard.ui.AppState;

@RunWith(RobolectricTestRunner.class)
public class HubTest {

    final Application app = RuntimeEnvironment.getApplication();
    /**
     * The same default preferences AppController.readSettings reads, so values written here are
     * what a restarted app sees.
     */
    final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    @Before
    public void freshDevice() {
        AppState.selectedLanguages.clear();
        AppState.templates.clear();
        AppState.dictionaryWords.clear();
        AppState.wordsLoaded = false;
        Robolectric.setupContentProvider(Screens.WordsProvider.class, ContactsContract.AUTHORITY);
        Robolectric.setupContentProvider(Screens.WordsProvider.class, UserDictionary.AUTHORITY);
        // a device always has some default input method
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, "com.other/.Keyboard");
    }

    static Main2Activity start() {
        return Robolectric.buildActivity(Main2Activity.class).setup().get();
    }

    /**
     * Makes this app's SimpleIME the only enabled input method, the state the hub reports as
     * enabled.
     */
    void enableOurKeyboard() {
        InputMethodInfo ours = new InputMethodInfo(app.getPackageName(), SimpleIME.class.getName(), "Stray Kids Keyboard", null);
        shadowOf((InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE))
                .setEnabledInputMethodInfoList(Collections.singletonList(ours));
    }

    /**
     * Stores SimpleIME's flattened component name as the default input method, the state the hub
     * reports as selected.
     */
    void selectOurKeyboard() {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD,
                new ComponentName(app, SimpleIME.class).flattenToString());
    }

    @Test
    public void buttonsOpenTheirScreensWhenTheShakeEnds() {
        Main2Activity hub = start();
        hub.chooseImageButton.performClick();
        // Idles the main looper for a second before reading the started intent, since the test
        // expects the screen to open only once the click's shake has finished.
        idleFor(1000);
        Intent intent = next(hub);
        assertEquals(ChooseImageActivity.class.getName(), intent.getComponent().getClassName());
        // Reading with a default of true means assertFalse passes only when the extra is present
        // and false.
        assertFalse(intent.getBooleanExtra("NotificationFlg", true));
        hub.changeStyleButton.performClick();
        idleFor(1000);
        intent = next(hub);
        assertEquals(ThemeActivity.class.getName(), intent.getComponent().getClassName());
        // Only the presence of flgbool is checked, not its value.
        assertTrue(intent.hasExtra("flgbool"));
        hub.langButton.performClick();
        idleFor(1000);
        assertEquals(LangActivity.class.getName(), next(hub).getComponent().getClassName());
        hub.fontButton.performClick();
        idleFor(1000);
        intent = next(hub);
        assertEquals(FontActivity.class.getName(), intent.getComponent().getClassName());
        assertFalse(intent.getBooleanExtra("fontflg", true));
        hub.settingIcon.performClick();
        // The settings icon opens a popup whose first item must lead to the settings screen with
        // backflg false.
        clickPopupItem(0);
        intent = next(hub);
        assertEquals(KeypadSettingActivity.class.getName(), intent.getComponent().getClassName());
        assertFalse(intent.getBooleanExtra("backflg", true));
    }

    @Test
    public void enableAndSetInputFollowTheKeyboardsState() {
        enableOurKeyboard();
        Main2Activity hub = start();
        // Focus is reported after setup and again after selecting the keyboard, so the hub sees
        // each change of input-method state before the buttons are pressed.
        hub.onWindowFocusChanged(true);
        hub.enableKeyboardButton.performClick();
        idleFor(1000);
        assertEquals("Keyboard is already enabled", ShadowToast.getTextOfLatestToast());
        // Even when the keyboard is already enabled the button opens the input method settings,
        // for a result with request code 99.
        ShadowActivity.IntentForResult settings = shadowOf(hub).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, settings.intent.getAction());
        assertEquals(99, settings.requestCode);

        hub.setInputButton.performClick();
        idleFor(1000);
        // Our keyboard is enabled but another one is the default, so the set-input button must not
        // claim it is already set.
        assertNotEquals("Keyboard is already set", ShadowToast.getTextOfLatestToast());
        selectOurKeyboard();
        hub.onWindowFocusChanged(true);
        hub.setInputButton.performClick();
        idleFor(1000);
        assertEquals("Keyboard is already set", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theFirstStartSeedsThreeEnglishLayoutsAndTheTemplates() throws Exception {
        start();
        // The first start stores three English layouts as a JSON array string, with CurrLang and
        // SelectLang both stored as 0.
        assertEquals("[\"English.0\",\"English(AZERTY).1\",\"English(QWERTZ).2\"]", prefs.getString("SelectedLanguages", null));
        assertEquals(0, prefs.getInt("CurrLang", -1));
        assertEquals(0, prefs.getInt("SelectLang", -1));
        assertFalse(AppState.templates.isEmpty());
        // Compared as sets because the stored string set has no order.
        assertEquals(new HashSet<>(AppState.templates), prefs.getStringSet("templates", null));
    }

    @Test
    public void aRestartedAppKeepsTheSettingsAndTheHubDoesNotReseed() {
        // Written with commit so every key is stored before onCreate reads them back.
        prefs.edit().putString("SelectedLanguages", new JSONArray(Arrays.asList("Korean.22", "Thai.37")).toString())
                .putInt("CurrLang", 1).putInt("SelectLang", 37)
                .putStringSet("templates", new HashSet<>(Collections.singletonList("On my way")))
                .putBoolean("suggestionEnable", false).putBoolean("soundEnable", true).putBoolean("vibEnable", true)
                .putBoolean("prevEnable", false).putBoolean("capsEnable", false)
                .putInt("progress", 70).putFloat("soundLevel", 0.7f)
                .putInt("keyboardHeight", 900).putInt("progressDefault", 4)
                .putInt("keyboardHeightLand", 500).putInt("progressDefaultLand", 0)
                .putInt("theme_no", 5).putBoolean("customBackground", true).putInt("fontIndex", 2)
                .putString("keyTextColor0", "#123456").putString("previewTextColor0", "#654321")
                .commit();
        // Running onCreate again calls readSettings, which copies every stored key into AppState
        // as a fresh process start would.
        app.onCreate();
        assertEquals(Arrays.asList("Korean.22", "Thai.37"), AppState.selectedLanguages);
        assertEquals(1, AppState.currentLanguage);
        assertEquals(37, AppState.selectLanguage);
        assertEquals(Collections.singletonList("On my way"), AppState.templates);
        assertFalse(AppState.suggestionEnabled || AppState.popupEnabled || AppState.capsEnabled);
        assertTrue(AppState.soundEnabled && AppState.vibrateEnabled);
        assertEquals(70, AppState.soundProgress);
        assertEquals(0.7f, AppState.soundLevel, 0);
        assertArrayEquals(new int[]{900, 4, 500, 0, 5, 2},
                new int[]{AppState.keyboardHeight, AppState.progressDefault, AppState.keyboardHeightLand,
                        AppState.progressDefaultLand, AppState.themeIndex, AppState.fontIndex});
        assertTrue(AppState.customBackground);
        assertEquals("#123456", AppState.customKeyTextColors[0]);
        assertEquals("#654321", AppState.customPreviewTextColors[0]);

        // The hub started after the restore must keep the stored languages and CurrLang 1 instead
        // of seeding the English defaults.
        start();
        assertEquals(Arrays.asList("Korean.22", "Thai.37"), AppState.selectedLanguages);
        assertEquals(1, prefs.getInt("CurrLang", -1));
    }

    @Test
    public void wordsComeFromContactsTheUserDictionaryAndTheWordListOnce() throws Exception {
        start();
        // Loading finishes after start returns, so the test waits until wordsLoaded turns true
        // before checking the list.
        waitFor(() -> AppState.wordsLoaded);
        assertTrue(AppState.dictionaryWords.containsAll(Arrays.asList("bang", "chan", "felix", "maniac", "hello", "keyboard")));
        // A set of the words having the list's size means no word was added twice, even where
        // contacts, the user dictionary and the word list share one.
        assertEquals(new HashSet<>(AppState.dictionaryWords).size(), AppState.dictionaryWords.size());
        // Starting the hub also writes keyboard_image.png.
        assertTrue(new java.io.File(app.getFilesDir(), "keyboard_image.png").exists());
    }

    @Test
    public void keyboardImageIsTheBackgroundOfTheTheme() throws Exception {
        // Index 2 picks the third name of the background asset listing, and the written file must
        // be a byte-for-byte copy of that asset.
        AppState.createKeyboardImage(app, 2);
        byte[] image = Files.readAllBytes(new java.io.File(app.getFilesDir(), "keyboard_image.png").toPath());
        try (InputStream in = app.getAssets().open("background/" + app.getAssets().list("background")[2])) {
            assertArrayEquals(in.readAllBytes(), image);
        }
    }

    @Test
    public void leavingWithTheKeyboardEnabledButNotSelectedPostsTheReminder() {
        enableOurKeyboard();
        ActivityController<Main2Activity> controller = Robolectric.buildActivity(Main2Activity.class).setup();
        controller.get().onWindowFocusChanged(true);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        ActivityManager activities = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);

        // the system lists only this app's own process, in the foreground until another app is on top
        ActivityManager.RunningAppProcessInfo own = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, null);
        own.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf(activities).setProcesses(Collections.singletonList(own));
        // A pause while the process is in the foreground must post nothing under id 0.
        controller.pause().resume();
        assertNull(shadowOf(notifications).getNotification(0));

        // Cached importance makes the app look backgrounded, so this pause posts the reminder
        // whose tap reopens the hub.
        own.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        controller.pause();
        Notification reminder = shadowOf(notifications).getNotification(0);
        assertEquals("Set Input Method", reminder.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(Main2Activity.class.getName(),
                shadowOf(reminder.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void noReminderOnceTheKeyboardIsSelected() {
        enableOurKeyboard();
        selectOurKeyboard();
        ActivityController<Main2Activity> controller = Robolectric.buildActivity(Main2Activity.class).setup();
        controller.get().onWindowFocusChanged(true);
        // With the keyboard both enabled and selected, a full pause, stop and destroy posts no
        // notification at all.
        controller.pause().stop().destroy();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(notifications).size());
    }
}
