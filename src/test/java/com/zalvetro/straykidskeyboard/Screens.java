/*
 * Helpers shared by the screen and keyboard tests. They run on Robolectric's paused main looper,
 * where time only advances when idleFor is called, so helpers idle after actions whose effects are
 * posted. For typing, call editor(), then startKeyboard() on it, then type(). type() finds each
 * key by label or code and sends a down and an up touch at the key's centre. WordsProvider is a
 * fixed content provider that tests register to answer contact and user-dictionary queries, or to
 * refuse inserts.
 */
package com.zalvetro.straykidskeyboard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.inputmethodservice.Keyboard;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.provider.UserDictionary;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethod;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Test helpers: the main looper, started screens, popups, the keyboard and the word providers. */
public class Screens {

    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds, for up to five seconds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Runs at most 100 rounds of 50 ms real sleep plus 10 ms of looper time, about five
        // seconds in all. It returns quietly when time runs out, so the caller's own assertions
        // must catch a timeout.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            idleFor(10);
        }
    }

    /** The next screen the activity started, past the platform's permission dialogs. */
    static Intent next(Activity activity) {
        Intent intent;
        // Discards started intents while they are permission requests, because requestPermissions
        // itself starts the platform's request screen. Returns null once nothing is left.
        do {
            intent = shadowOf(activity).getNextStartedActivity();
        } while (intent != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction()));
        return intent;
    }

    static String nextClass(Activity activity) {
        return next(activity).getComponent().getClassName();
    }

    /** Taps a row of the settings popup shown last. */
    static void clickPopupItem(int position) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = popup.getContentView().findViewById(R.id.lvPopup);
        // Passes the on-screen child at the position, and the row id given equals the position.
        list.performItemClick(list.getChildAt(position), position, position);
    }

    /** A text field with the focus. */
    static EditText editor() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EditText editor = new EditText(activity);
        activity.setContentView(editor);
        editor.requestFocus();
        return editor;
    }

    /** Starts the keyboard on the editor's input connection and shows it, as the system does. */
    static SimpleIME startKeyboard(EditText editor) {
        EditorInfo info = new EditorInfo();
        // The connection comes from the editor itself, so text the service commits goes into this
        // field.
        InputConnection connection = editor.onCreateInputConnection(info);
        SimpleIME ime = Robolectric.setupService(SimpleIME.class);
        InputMethod method = ime.onCreateInputMethodInterface();
        // the window token that the system hands an input method
        ReflectionHelpers.callInstanceMethod(ime.getWindow(), "setToken", ClassParameter.from(IBinder.class, new Binder()));
        method.startInput(connection, info);
        method.showSoftInput(InputMethod.SHOW_EXPLICIT, null);
        idleFor(10);
        return ime;
    }

    static Keyboard.Key key(SimpleIME ime, String label) {
        for (Keyboard.Key key : ime.keyboard.getKeys()) {
            // A key label may be null, and contentEquals lets the String match any CharSequence
            // label.
            if (key.label != null && label.contentEquals(key.label)) {
                return key;
            }
        }
        throw new AssertionError("no key " + label);
    }

    static Keyboard.Key key(SimpleIME ime, int code) {
        for (Keyboard.Key key : ime.keyboard.getKeys()) {
            // Compares only each key's first code, and the first match in keyboard order wins.
            if (key.codes[0] == code) {
                return key;
            }
        }
        throw new AssertionError("no key " + code);
    }

    /** Touches the middle of the key. */
    static void down(SimpleIME ime, Keyboard.Key key) {
        touch(ime, key, MotionEvent.ACTION_DOWN);
    }

    static void up(SimpleIME ime, Keyboard.Key key) {
        touch(ime, key, MotionEvent.ACTION_UP);
        // Idling after the release runs whatever the key press posted before the next key.
        idleFor(10);
    }

    static void touch(SimpleIME ime, Keyboard.Key key, int action) {
        long now = SystemClock.uptimeMillis();
        // Touches the key's centre shifted by the view's padding. For example, a key at x 0 with
        // width 100 and 8 px of left padding is touched at x 58.
        ime.keyboardView.dispatchTouchEvent(MotionEvent.obtain(now, now, action,
                key.x + key.width / 2f + ime.keyboardView.getPaddingLeft(), key.y + key.height / 2f + ime.keyboardView.getPaddingTop(), 0));
    }

    /** Taps the keys: labels, or codes given as Integers. */
    static void type(SimpleIME ime, Object... keys) {
        for (Object k : keys) {
            // Integers are looked up by code and anything else is cast to String, so other
            // argument types throw ClassCastException.
            Keyboard.Key key = k instanceof Integer ? key(ime, (Integer) k) : key(ime, (String) k);
            down(ime, key);
            up(ime, key);
        }
    }

    /** The contacts and the user dictionary of the device. */
    public static class WordsProvider extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Answers by authority. Contact queries get display names, including one null row, and
            // every other URI gets two dictionary words, one of them containing a space.
            if (ContactsContract.AUTHORITY.equals(uri.getAuthority())) {
                MatrixCursor contacts = new MatrixCursor(new String[]{ContactsContract.Contacts.DISPLAY_NAME});
                contacts.addRow(new Object[]{"Bang Chan"});
                contacts.addRow(new Object[]{"Felix"});
                contacts.addRow(new Object[]{null});
                return contacts;
            }
            MatrixCursor words = new MatrixCursor(new String[]{UserDictionary.Words.WORD});
            words.addRow(new Object[]{"Maniac"});
            words.addRow(new Object[]{"felix hello"});
            return words;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Returning null signals a refused insert, which the share-failure test depends on.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
