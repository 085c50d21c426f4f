/*
 * Keeps one process-wide Application object in a static field and, when it is created, copies the
 * stored keyboard settings from the default shared preferences into AppState's static fields. The
 * screens and the keyboard then read AppState rather than the preferences, so the copy has to
 * happen before any of them runs, and Application.onCreate runs before any activity or service of
 * the app is created.
 */
package com.zalvetro.straykidskeyboard.util;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.android.volley.RequestQueue;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.Set;

import app.keyboard.ui.AppState;

/**
 * The application: one instance, holding the app-wide request queue. At start it reads the
 * settings the screens stored back into AppState.
 */
public class AppController extends Application {

    /**
     * Null until onCreate runs; it is set under the class lock.
     */
    public static AppController instance;

    public RequestQueue requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        synchronized (AppController.class) {
            instance = this;
        }
        readSettings(PreferenceManager.getDefaultSharedPreferences(this));
    }

    /**
     * Every read passes the field's current value as its default, so a key that was never stored
     * leaves the in-code value as it is, and a second call only overwrites the keys that exist.
     */
    public static void readSettings(SharedPreferences prefs) {
        AppState.suggestionEnabled = prefs.getBoolean("suggestionEnable", AppState.suggestionEnabled);
        AppState.soundEnabled = prefs.getBoolean("soundEnable", AppState.soundEnabled);
        AppState.vibrateEnabled = prefs.getBoolean("vibEnable", AppState.vibrateEnabled);
        AppState.popupEnabled = prefs.getBoolean("prevEnable", AppState.popupEnabled);
        AppState.capsEnabled = prefs.getBoolean("capsEnable", AppState.capsEnabled);
        AppState.soundProgress = prefs.getInt("progress", AppState.soundProgress);
        AppState.soundLevel = prefs.getFloat("soundLevel", AppState.soundLevel);
        AppState.keyboardHeight = prefs.getInt("keyboardHeight", AppState.keyboardHeight);
        AppState.progressDefault = prefs.getInt("progressDefault", AppState.progressDefault);
        AppState.keyboardHeightLand = prefs.getInt("keyboardHeightLand", AppState.keyboardHeightLand);
        AppState.progressDefaultLand = prefs.getInt("progressDefaultLand", AppState.progressDefaultLand);
        AppState.themeIndex = prefs.getInt("theme_no", AppState.themeIndex);
        AppState.customBackground = prefs.getBoolean("customBackground", AppState.customBackground);
        AppState.fontIndex = prefs.getInt("fontIndex", AppState.fontIndex);
        // The same index walks both color arrays, so customPreviewTextColors must be at least as
        // long as customKeyTextColors; index 0 reads the keys keyTextColor0 and previewTextColor0.
        for (int i = 0; i < AppState.customKeyTextColors.length; i++) {
            AppState.customKeyTextColors[i] = prefs.getString("keyTextColor" + i, AppState.customKeyTextColors[i]);
            AppState.customPreviewTextColors[i] = prefs.getString("previewTextColor" + i, AppState.customPreviewTextColors[i]);
        }
        String languages = prefs.getString("SelectedLanguages", null);
        if (languages != null) {
            try {
                // The string is parsed before the list is cleared, so text that is not a JSON
                // array leaves the old list in place; for example ["Korean.22","Thai.37"] becomes
                // a list of those two entries in that order.
                JSONArray entries = new JSONArray(languages);
                AppState.selectedLanguages.clear();
                for (int i = 0; i < entries.length(); i++) {
                    AppState.selectedLanguages.add(entries.getString(i));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        AppState.currentLanguage = prefs.getInt("CurrLang", AppState.currentLanguage);
        AppState.selectLanguage = prefs.getInt("SelectLang", AppState.selectLanguage);
        // The stored set has no order, so the templates list follows the set's iteration order; a
        // missing key keeps the current list.
        Set<String> templates = prefs.getStringSet("templates", null);
        if (templates != null) {
            AppState.templates.clear();
            AppState.templates.addAll(templates);
        }
    }
}
