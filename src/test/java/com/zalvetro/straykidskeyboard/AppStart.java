/*
 * Starts the promo server, runs the app's launcher activity under Robolectric on an xxhdpi
 * phone-sized screen, waits for that screen to get its promo answer, and saves screenshots of it
 * and of the keyboard. The server is stopped in a finally block, so it is shut down even when a
 * step throws.
 */
package com.zalvetro.straykidskeyboard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import promo.PromoServer;

/**
 * The README's start: brings up the promo replacement, starts the app in Robolectric as the
 * launcher would and writes its window to target/main.png, then shows the keyboard for an
 * editor and writes it to target/keyboard.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class AppStart {

    /**
     * Draws the view into an ARGB bitmap of its current size, so the view must already be laid out
     * (a zero width or height makes createBitmap throw), and the target directory must already
     * exist.
     */
    static void writePng(View view, String name) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File("target", name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("wrote " + file.getAbsolutePath());
    }

    @Test
    public void start() throws Exception {
        PromoServer.start();
        try {
            Context app = org.robolectric.RuntimeEnvironment.getApplication();
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            System.out.println("launcher intent: " + launch);
            // The class comes from the package's launch intent, so the test follows whichever
            // activity the manifest marks as launcher; the cast on the next line requires it to be
            // MainActivity.
            Class<? extends Activity> main = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            MainActivity activity = (MainActivity) Robolectric.buildActivity(main, launch).setup().get();
            // At most 100 rounds of 50 ms real sleep plus 10 ms of idled main-looper time, about 5
            // s in all; if exitData is still null the loop just ends and the screenshot is taken
            // anyway.
            for (int i = 0; i < 100 && activity.exitData == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            }
            System.out.println("application: " + app.getClass().getName() + ", promo answer: " + activity.exitData);
            writePng(activity.getWindow().getDecorView(), "main.png");
            SimpleIME keyboard = Screens.startKeyboard(Screens.editor());
            writePng(keyboard.keyboardView.getRootView(), "keyboard.png");
        } finally {
            PromoServer.stop();
        }
    }
}
