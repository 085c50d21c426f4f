/*
 * Holds the app's settings and shared data as mutable static fields, read and written by the
 * settings screens and by SimpleIME in the same process. Screens change a field and then save it
 * to the default shared preferences themselves; saveLanguages does this for the language list as a
 * JSON array. createKeyboardImage copies a bundled background into the files directory, the same
 * file CropActivity writes and SimpleIME loads as the keyboard's background.
 */
package app.keyboard.ui;

import android.content.Context;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.View;

import org.json.JSONArray;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Static settings shared by the screens and the keyboard. AppController reads the stored
 * preferences back into it when the app starts.
 */
public class AppState {

    public static int sdkVersion = Build.VERSION.SDK_INT;
    public static int screenWidth = 0;
    public static int screenHeight = 0;

    // keyboard heights in pixels (-1: not chosen yet) and the slider steps they came from
    public static int keyboardHeight = -1;
    public static int keyboardHeightLand = -1;
    /**
     * Set by SimpleIME.keyboardHeight each time it runs, so it holds -1 until a height has first
     * been computed.
     */
    public static int defaultKeyboardHeight = -1;
    public static int progressDefault = 1;
    public static int progressDefaultLand = 2;

    public static boolean suggestionEnabled = true;
    public static boolean soundEnabled = false;
    public static boolean vibrateEnabled = false;
    public static boolean popupEnabled = true;
    public static boolean capsEnabled = true;
    public static int soundProgress = 50;
    public static float soundLevel = 0.5f;

    // colorIndex picks the entry of each colour list and one of the nine preview layouts
    public static int colorIndex = 0;
    /**
     * Indexed by colorIndex, so every colour list and its custom copy must keep the same length.
     */
    public static String[] keyTextColors = {"#FFFFFF", "#000000", "#FFEB3B", "#E91E63", "#00BCD4",
            "#8BC34A", "#FF9800", "#9C27B0", "#F44336"};
    /**
     * clone gives a separate array, so changing an entry of the custom list leaves the default
     * list unchanged.
     */
    public static String[] customKeyTextColors = keyTextColors.clone();
    public static String[] previewTextColors = {"#000000", "#FFFFFF", "#3F51B5", "#FFEB3B", "#212121",
            "#1B5E20", "#FFFFFF", "#FFEB3B", "#FFFFFF"};
    public static String[] customPreviewTextColors = previewTextColors.clone();

    public static int themeIndex = 0;
    public static boolean customBackground = false;
    public static int fontIndex = 0;
    /**
     * Index 0 is empty and stands for the platform's default face; FontActivity never loads it as
     * an asset.
     */
    public static String[] fontPaths = {"", "fonts/DejaVuSerif.ttf", "fonts/DejaVuSansMono.ttf",
            "fonts/DejaVuSerif-Italic.ttf"};

    // the keyboard: letters (0) or symbols (1), the row layout, and the language's layout number
    public static int keyboardMode = 0;
    public static int layoutMode = 0;
    public static int keyboardType = 0;
    // chosen languages as "Name.index"; currentLanguage is a position in that list
    public static ArrayList<String> selectedLanguages = new ArrayList<String>();
    public static int currentLanguage = 0;
    public static int selectLanguage = 0;

    public static ArrayList<String> templates = new ArrayList<String>();
    public static ArrayList<String> dictionaryWords = new ArrayList<String>();
    public static boolean wordsLoaded = false;
    public static boolean searchActive = false;
    public static View parentView;

    /**
     * Rounds dp times the display density, e.g. 20 dp at density 2.75 gives 55 px.
     */
    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Appends rather than replaces, so a second call adds every template a second time.
     */
    public static void initTemplates() {
        Collections.addAll(templates, "Hello!", "How are you?", "I'm on my way.", "Call me later.",
                "Thank you!", "See you soon.");
    }

    /**
     * The whole list is stored as one JSON array string under "SelectedLanguages"; commit writes
     * synchronously, so the value is saved before the tap handler returns.
     */
    public static void saveLanguages(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("SelectedLanguages", new JSONArray(selectedLanguages).toString())
                .commit();
    }

    /** Writes the background of theme n as the keyboard image, files/keyboard_image.png. */
    public static void createKeyboardImage(Context context, int n) {
        try {
            // n indexes the names in the order list returns them, so n must lie within that
            // listing.
            String[] backgrounds = context.getAssets().list("background");
            try (InputStream in = context.getAssets().open("background/" + backgrounds[n]);
                 OutputStream out = new FileOutputStream(context.getFilesDir() + "/keyboard_image.png")) {
                byte[] buffer = new byte[8192];
                // Copies in 8 KB chunks until read reports the end of the stream, overwriting any
                // earlier keyboard image, including one CropActivity saved.
                for (int read; (read = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, read);
                }
            }
        } catch (IOException e) {
            // Failures are only logged, and the keyboard then keeps whatever image file was
            // already there.
            e.printStackTrace();
        }
    }

    /**
     * Only writes the image; themeIndex and customBackground are left for the caller to set.
     */
    public static void applyTheme(Context context, int n) {
        createKeyboardImage(context, n);
    }
}
