/*
 * Robolectric tests of the crop screen, using a generated 100x400 picture with a red top half and
 * a blue bottom half, so the colour of the saved crop shows which part was framed. They check that
 * the frame keeps the keyboard's width-to-height ratio and cannot leave the image, that Done
 * writes the framed part to keyboard_image.png in the files directory and returns to the hub, and
 * that an unreadable image closes the screen. Native graphics mode makes bitmaps really get drawn
 * and decoded.
 */
package com.zalvetro.straykidskeyboard;

import static com.zalvetro.straykidskeyboard.Screens.clickPopupItem;
import static com.zalvetro.straykidskeyboard.Screens.next;
import static com.zalvetro.straykidskeyboard.Screens.nextClass;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import app.keyboard.ui.AppState;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropActivityTest {

    final Application app = RuntimeEnvironment.getApplication();
    final File keyboardImage = new File(app.getFilesDir(), "keyboard_image.png");

    @Before
    public void themeBackground() {
        // AppState is static and shared by all tests, so each test starts with no custom
        // background and keyboardHeight at -1, whatever an earlier test stored.
        AppState.customBackground = false;
        AppState.keyboardHeight = -1;
    }

    /** A tall picture: its top half red, its bottom half blue. */
    Uri picture() throws Exception {
        Bitmap picture = Bitmap.createBitmap(100, 400, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        // Fills the whole bitmap blue, then clips to rows 0 to 199 and fills those red.
        canvas.drawColor(Color.BLUE);
        canvas.clipRect(0, 0, 100, 200);
        canvas.drawColor(Color.RED);
        File file = new File(app.getCacheDir(), "picture.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    static CropActivity start(Uri image) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropActivity.class).setData(image);
        return Robolectric.buildActivity(CropActivity.class, intent).setup().get();
    }

    /**
     * One press at (50, 200), a move by dy and a release at the moved point; all three events
     * share one timestamp.
     */
    static void drag(CropActivity.CropView view, float dy) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 200, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 50, 200 + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 50, 200 + dy, 0));
    }

    @Test
    public void theFrameHasTheKeyboardsProportionsAndStaysOnTheImageWhenDragged() throws Exception {
        CropActivity crop = start(picture());
        CropActivity.CropView view = crop.cropView;
        // The expected ratio is the screen width in pixels over SimpleIME.keyboardHeight(app,
        // false); since the frame spans the image's full width, its height follows from that
        // ratio.
        float keyboard = (float) app.getResources().getDisplayMetrics().widthPixels / SimpleIME.keyboardHeight(app, false);
        assertEquals(keyboard, view.frame.width() / view.frame.height(), 0.01);
        assertEquals(view.imageRect.width(), view.frame.width(), 0.01);
        // A drag of -1000 overshoots, so the frame is pinned to the image top; the next drag of 30
        // lands exactly 30 lower, which shows drags move the frame from where it is, and +1000
        // pins it to the image bottom.
        drag(view, -1000);
        assertEquals(view.imageRect.top, view.frame.top, 0.01);
        drag(view, 30);
        assertEquals(view.imageRect.top + 30, view.frame.top, 0.01);
        drag(view, 1000);
        assertEquals(view.imageRect.bottom, view.frame.bottom, 0.01);
    }

    @Test
    public void doneWritesTheFramedPartAsTheKeyboardImageAndReturnsToTheHub() throws Exception {
        CropActivity crop = start(picture());
        drag(crop.cropView, -1000);
        crop.findViewById(R.id.btnDoneForActivityCrop).performClick();
        Bitmap saved = BitmapFactory.decodeFile(keyboardImage.getPath());
        // The saved width equals the picture's 100 pixels, so the crop is taken at image
        // resolution and its height is 100 divided by the frame ratio, within one pixel of
        // rounding.
        assertEquals(100, saved.getWidth());
        assertEquals(Math.round(100 / (crop.cropView.frame.width() / crop.cropView.frame.height())), saved.getHeight(), 1);
        // With the frame at the top, a red bottom row shows the crop stayed inside the red upper
        // half.
        assertEquals(Color.RED, saved.getPixel(50, saved.getHeight() - 1));
        assertTrue(AppState.customBackground);
        // The flag is both set in AppState and stored under customBackground, the key
        // AppController reads on the next start.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("customBackground", false));
        Intent hub = next(crop);
        assertEquals(Main2Activity.class.getName(), hub.getComponent().getClassName());
        assertTrue((hub.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(crop.isFinishing());

        // A theme screen opened afterwards must load the new file as its background, so its height
        // matches the saved crop.
        ThemeActivity themes = Robolectric.buildActivity(ThemeActivity.class,
                new Intent(app, ThemeActivity.class).putExtra("flgbool", false)).setup().get();
        assertEquals(saved.getHeight(), themes.backgroundBitmap.getHeight());
    }

    @Test
    public void anImageThatCannotBeReadClosesTheScreenWithAToast() {
        // No file exists at this path, so reading the image fails while the screen is being set
        // up.
        CropActivity crop = start(Uri.fromFile(new File(app.getCacheDir(), "missing.png")));
        assertEquals("Could not open the image", ShadowToast.getTextOfLatestToast());
        assertTrue(crop.isFinishing());
    }

    @Test
    public void settingsPopupOpensTheSettingsAndBackCloses() throws Exception {
        CropActivity crop = start(picture());
        crop.settingsButton.performClick();
        clickPopupItem(0);
        assertEquals(KeypadSettingActivity.class.getName(), nextClass(crop));
        crop.backButton.performClick();
        assertTrue(crop.isFinishing());
    }
}
