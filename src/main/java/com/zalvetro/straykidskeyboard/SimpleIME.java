/*
 * Input method service implementing the keyboard. onCreateInputView inflates the view once;
 * onStartInputView, run for each new editor, refreshes the paints, rebuilds the keyboard through
 * showKeyboard, loads the background image and refreshes the suggestions. showKeyboard picks the
 * XML layout from AppState.keyboardMode and the current language's layout number, parsed from its
 * "Name.index" entry. onKey turns key codes into edits on the current input connection, page
 * switches or language cycling, and text edits end by refilling the suggestion strip from
 * AppState.dictionaryWords; onPress adds sound, vibration and the key preview.
 */
package com.zalvetro.straykidskeyboard;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.media.AudioManager;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.keyboard.ui.AppState;
import app.keyboard.ui.ResizableKeyboard;
import app.keyboard.ui.VibratorChecker;
import keyboard.KeyboardSettings;

/**
 * The keyboard: an input method service showing MyKeyboardView with the layout of the current
 * language, typing into the editor's input connection with the settings held in AppState.
 */
public class SimpleIME extends InputMethodService implements KeyboardView.OnKeyboardActionListener {

    // the layouts' own key codes
    public static final int KEYCODE_SYMBOLS = -2830;
    public static final int KEYCODE_LETTERS = -2831;
    public static final int KEYCODE_NEXT_LANGUAGE = -6002;
    public static final int KEYCODE_MORE_SYMBOLS = -6003;
    public static final int KEYCODE_TEMPLATES = -2264;
    public static final int KEYCODE_SEARCH = -978903;

    /** The letters of each language, by its number in LangActivity's list. */
    public static final int[] LAYOUTS = {
            R.xml.english, R.xml.english_azerty, R.xml.english_qwertz, R.xml.arabic,
            R.xml.bulgarian, R.xml.catalan, R.xml.croatian, R.xml.czech, R.xml.danish, R.xml.dutch,
            R.xml.dutch_belgie, R.xml.french, R.xml.finnish, R.xml.georgian, R.xml.german,
            R.xml.greek, R.xml.hebrew, R.xml.hindi, R.xml.hungarian, R.xml.indonesian,
            R.xml.italian, R.xml.japanese, R.xml.korean, R.xml.korean_hangul, R.xml.lithuanian,
            R.xml.malay, R.xml.norwegian, R.xml.persian, R.xml.polish, R.xml.portuguese,
            R.xml.romanian, R.xml.russian, R.xml.serbian, R.xml.spanish, R.xml.slovak,
            R.xml.swedish, R.xml.tagalog, R.xml.thai, R.xml.turkish, R.xml.turkish_f,
            R.xml.ukrainian, R.xml.urdu, R.xml.vietnamese, R.xml.cangjie, R.xml.zhuyin,
            R.xml.sucheng};
    /** The keyboard of each keyboardMode: letters, symbols and more symbols. */
    public static final int[] MODES = {0, R.xml.symbols, R.xml.symbols_more};

    /**
     * Set true the first time the input view is built and never reset in this class.
     */
    public static boolean isInitialized = false;

    public MyKeyboardView keyboardView;
    public ResizableKeyboard keyboard;
    public LinearLayout suggestionStrip;
    /** Upper case for the next letter only. */
    public boolean shifted = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // The vibrator is kept in the shared VibratorChecker instance, which onPress uses for key
        // feedback.
        VibratorChecker.instance.vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
    }

    @Override
    public View onCreateInputView() {
        View root = getLayoutInflater().inflate(R.layout.keyboard, null);
        KeyboardSettings.parentView = root;
        keyboardView = (MyKeyboardView) root.findViewById(R.id.keyboard);
        keyboardView.setOnKeyboardActionListener(this);
        // MyKeyboardView shows its own previews
        keyboardView.setPreviewEnabled(false);
        suggestionStrip = (LinearLayout) root.findViewById(R.id.suggestions);
        isInitialized = true;
        return root;
    }

    @Override
    public void onStartInputView(EditorInfo info, boolean restarting) {
        super.onStartInputView(info, restarting);
        // the font, colours, theme or language may have changed since
        keyboardView.initPaints();
        showKeyboard();
        // the theme's image, or the user's when a custom background is set
        File image = new File(getFilesDir(), "keyboard_image.png");
        // The theme image is written only when no file exists, so a cropped custom image stays
        // until a theme writes over it.
        if (!image.exists()) {
            AppState.createKeyboardImage(this, AppState.themeIndex);
        }
        // The file is decoded again on every start, so an image changed in the settings screens
        // shows the next time the keyboard opens.
        keyboardView.setBackground(new BitmapDrawable(getResources(), BitmapFactory.decodeFile(image.getPath())));
        updateSuggestions();
    }

    /** Shows the keyboard of the current language or symbols page, at the chosen height. */
    public void showKeyboard() {
        boolean landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        int height = keyboardHeight(this, landscape);
        // Reset to 0 so that an empty language list falls back to the first entry of LAYOUTS.
        AppState.keyboardType = 0;
        if (!AppState.selectedLanguages.isEmpty()) {
            // The modulo keeps currentLanguage within the list after languages were unchosen, e.g.
            // position 3 with two chosen becomes 1.
            AppState.currentLanguage %= AppState.selectedLanguages.size();
            String entry = AppState.selectedLanguages.get(AppState.currentLanguage);
            // Reads the number after the last dot, e.g. "French.11" gives 11, which picks
            // R.xml.french in LAYOUTS.
            AppState.keyboardType = Integer.parseInt(entry.substring(entry.lastIndexOf('.') + 1));
        }
        // Mode 0 uses the language layout; modes 1 and 2 use MODES, whose slot 0 is never read.
        int layout = AppState.keyboardMode == 0 ? LAYOUTS[AppState.keyboardType] : MODES[AppState.keyboardMode];
        keyboard = new ResizableKeyboard(this, layout, height, AppState.keyboardMode);
        // The shift state carries over to the new keyboard, so switching pages keeps a pending
        // capital.
        keyboard.setShifted(shifted);
        keyboardView.setKeyboard(keyboard);
    }

    /** The chosen keyboard height for the orientation, or the default when none is chosen. */
    public static int keyboardHeight(Context context, boolean landscape) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int shortSide = Math.min(metrics.widthPixels, metrics.heightPixels);
        int longSide = Math.max(metrics.widthPixels, metrics.heightPixels);
        // the defaults the settings screen starts from: a third of the height in portrait, half
        // the width in landscape, each 20 dp more
        AppState.defaultKeyboardHeight = longSide / 3 + AppState.dpToPx(context, 20);
        int height = landscape ? AppState.keyboardHeightLand : AppState.keyboardHeight;
        if (height == -1) {
            height = landscape ? shortSide / 2 + AppState.dpToPx(context, 20) : AppState.defaultKeyboardHeight;
        }
        return height;
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        InputConnection ic = getCurrentInputConnection();
        // With no editor bound every key is ignored, page and language keys included.
        if (ic == null) {
            return;
        }
        switch (primaryCode) {
            case Keyboard.KEYCODE_DELETE:
                // With a selection, committing empty text replaces it; otherwise the one character
                // before the cursor is deleted.
                if (TextUtils.isEmpty(ic.getSelectedText(0))) {
                    ic.deleteSurroundingText(1, 0);
                } else {
                    ic.commitText("", 1);
                }
                break;
            case Keyboard.KEYCODE_SHIFT:
                setShifted(!shifted);
                // Returns before updateSuggestions, as do the other keys that change no text.
                return;
            case Keyboard.KEYCODE_DONE:
                // Runs the editor's own action such as send or search; only an editor without one
                // gets a newline.
                if (!sendDefaultEditorAction(true)) {
                    sendKeyChar('\n');
                }
                break;
            case KEYCODE_SYMBOLS:
                switchKeyboard(1);
                return;
            case KEYCODE_MORE_SYMBOLS:
                switchKeyboard(2);
                return;
            case KEYCODE_LETTERS:
                switchKeyboard(0);
                return;
            case KEYCODE_NEXT_LANGUAGE:
                if (!AppState.selectedLanguages.isEmpty()) {
                    // Cycles through the chosen languages, e.g. from the last of three back to 0.
                    AppState.currentLanguage = (AppState.currentLanguage + 1) % AppState.selectedLanguages.size();
                }
                switchKeyboard(0);
                // Saves the position and its layout number, so the keyboard reopens on the same
                // language.
                PreferenceManager.getDefaultSharedPreferences(this).edit()
                        .putInt("CurrLang", AppState.currentLanguage)
                        .putInt("SelectLang", AppState.keyboardType)
                        .commit();
                return;
            case KEYCODE_TEMPLATES:
                // Templates fill the strip with replace 0, so tapping one inserts it without
                // deleting anything.
                showWords(AppState.templates, 0);
                return;
            case KEYCODE_SEARCH:
                startActivity(new Intent(this, SearchActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                return;
            default:
                // toChars also handles code points that need two UTF-16 units.
                String text = new String(Character.toChars(primaryCode));
                // shifted is one-shot and is cleared after one letter, while sentence-start
                // capitals need no stored state.
                if (shifted || (AppState.capsEnabled && atSentenceStart(ic))) {
                    text = text.toUpperCase();
                }
                ic.commitText(text, 1);
                if (shifted) {
                    setShifted(false);
                }
        }
        updateSuggestions();
    }

    public void setShifted(boolean shifted) {
        this.shifted = shifted;
        keyboard.setShifted(shifted);
        keyboardView.invalidateAllKeys();
    }

    public void switchKeyboard(int mode) {
        AppState.keyboardMode = mode;
        showKeyboard();
    }

    /** True at the start of the text or after a sentence's end and a space. */
    public boolean atSentenceStart(InputConnection ic) {
        // Looks at up to 10 characters, e.g. "Hi. " trims to "Hi.", shorter and ending in a dot,
        // so true; "Hi." with no space gives false.
        CharSequence before = ic.getTextBeforeCursor(10, 0);
        String text = before == null ? "" : before.toString();
        String trimmed = text.trim();
        return trimmed.isEmpty()
                || (trimmed.length() < text.length() && ".!?".indexOf(trimmed.charAt(trimmed.length() - 1)) >= 0);
    }

    /** The letters just before the cursor. */
    public String currentWord(InputConnection ic) {
        CharSequence before = ic.getTextBeforeCursor(50, 0);
        if (before == null) {
            return "";
        }
        int start = before.length();
        // Walks back over letters only, e.g. "it's go" yields "go"; a digit, apostrophe or space
        // ends the word.
        while (start > 0 && Character.isLetter(before.charAt(start - 1))) {
            start--;
        }
        return before.subSequence(start, before.length()).toString();
    }

    /** Fills the strip with the dictionary's words that start with the word being typed. */
    public void updateSuggestions() {
        // Cleared first, so a hidden strip or an empty result leaves no old words behind.
        suggestionStrip.removeAllViews();
        suggestionStrip.setVisibility(AppState.suggestionEnabled ? View.VISIBLE : View.GONE);
        InputConnection ic = getCurrentInputConnection();
        if (!AppState.suggestionEnabled || ic == null) {
            return;
        }
        String word = currentWord(ic);
        if (word.isEmpty()) {
            return;
        }
        String prefix = word.toLowerCase();
        List<String> found = new ArrayList<String>();
        for (String candidate : AppState.dictionaryWords) {
            // The typed word is lower-cased, so only lower-case dictionary entries can match; an
            // exact match is skipped and at most three are kept, in dictionary order.
            if (candidate.startsWith(prefix) && !candidate.equals(prefix)) {
                found.add(candidate);
                if (found.size() == 3) {
                    break;
                }
            }
        }
        // replace is the typed word's length, so a tap swaps the partial word for the whole one
        // plus a space, e.g. "hel" then "hello" deletes 3 and commits "hello ".
        showWords(found, word.length());
    }

    /** Shows words in the strip; a tap replaces the last replace characters with the word. */
    public void showWords(List<String> words, final int replace) {
        suggestionStrip.removeAllViews();
        suggestionStrip.setVisibility(View.VISIBLE);
        for (final String word : words) {
            TextView view = new TextView(this);
            view.setText(word);
            view.setTextColor(0xFF000000);
            view.setTextSize(16);
            view.setGravity(android.view.Gravity.CENTER);
            view.setSingleLine(true);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InputConnection ic = getCurrentInputConnection();
                    ic.deleteSurroundingText(replace, 0);
                    ic.commitText(word + " ", 1);
                    updateSuggestions();
                }
            });
            // Zero width with weight 1 shares the strip's width equally among the words.
            suggestionStrip.addView(view, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
    }

    @Override
    public void onPress(int primaryCode) {
        if (AppState.soundEnabled) {
            // 32 is the space character's code.
            int effect = primaryCode == Keyboard.KEYCODE_DELETE ? AudioManager.FX_KEYPRESS_DELETE
                    : primaryCode == 32 ? AudioManager.FX_KEYPRESS_SPACEBAR
                    : primaryCode == Keyboard.KEYCODE_DONE ? AudioManager.FX_KEYPRESS_RETURN
                    : AudioManager.FX_KEYPRESS_STANDARD;
            ((AudioManager) getSystemService(AUDIO_SERVICE)).playSoundEffect(effect, AppState.soundLevel);
        }
        if (AppState.vibrateEnabled) {
            // A fixed 40 ms pulse on each press.
            VibratorChecker.instance.vibrator.vibrate(40);
        }
        if (AppState.popupEnabled) {
            // Shows the first key whose main code matches and that has a text label, so keys with
            // no label get no preview.
            for (Keyboard.Key key : keyboard.getKeys()) {
                if (key.codes[0] == primaryCode && key.label != null) {
                    keyboardView.showPreview(key);
                    break;
                }
            }
        }
    }

    @Override
    public void onRelease(int primaryCode) {
        // Dismissed on every release, even when no preview was shown.
        keyboardView.dismissPreview();
    }

    @Override
    public void onText(CharSequence text) {
        getCurrentInputConnection().commitText(text, 1);
    }

    /**
     * Swipes on the keyboard do nothing.
     */
    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeDown() {
    }

    @Override
    public void swipeUp() {
    }
}
