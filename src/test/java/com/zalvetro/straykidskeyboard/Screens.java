package com.zalvetro.straykidskeyboard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.UserDictionary;
import android.widget.ListView;
import android.widget.PopupWindow;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Test helpers: the main looper, started screens, popups and the word providers. */
public class Screens {

    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds, for up to five seconds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            idleFor(10);
        }
    }

    /** The next screen the activity started, past the platform's permission dialogs. */
    static Intent next(Activity activity) {
        Intent intent;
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
        list.performItemClick(list.getChildAt(position), position, position);
    }

    /** The contacts and the user dictionary of the device. */
    public static class WordsProvider extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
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
