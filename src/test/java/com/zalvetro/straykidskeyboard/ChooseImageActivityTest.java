/*
 * Robolectric tests of the image chooser: each test starts a fresh activity, clicks a button,
 * takes the intent it started for a result from the shadow activity, hands back a result, and
 * checks what was started next through Screens.next. Together they cover the gallery, camera,
 * cancel, settings popup and back paths.
 */
package com.zalvetro.straykidskeyboard;

import static com.zalvetro.straykidskeyboard.Screens.clickPopupItem;
import static com.zalvetro.straykidskeyboard.Screens.next;
import static com.zalvetro.straykidskeyboard.Screens.nextClass;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.OutputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ChooseImageActivityTest {

    final Application app = RuntimeEnvironment.getApplication();

    static ChooseImageActivity start() {
        // setup runs create, start and resume, so the buttons are attached and clickable when the
        // test gets the activity.
        return Robolectric.buildActivity(ChooseImageActivity.class).setup().get();
    }

    @Test
    public void aPickedImageGoesToTheCropScreen() {
        ChooseImageActivity choose = start();
        choose.findViewById(R.id.btnGalleryForActivityChooseImage).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(choose).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // Plays the gallery's answer: RESULT_OK with the picked URI as the result's data, which
        // the crop intent must then carry unchanged.
        shadowOf(choose).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        Intent crop = next(choose);
        assertEquals(CropActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(picked, crop.getData());
    }

    @Test
    public void theCameraWritesThePhotoFileWhichGoesToTheCropScreen() throws Exception {
        ChooseImageActivity choose = start();
        choose.findViewById(R.id.btnCameraForActivityChooseImage).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(choose).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The output URI comes from the camera request; writing through the app's content resolver
        // and then reading photoFile shows that both name the same file.
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // the camera app writes its photo where it was told
        try (OutputStream out = app.getContentResolver().openOutputStream(output)) {
            out.write(new byte[]{1, 2, 3});
        }
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(ChooseImageActivity.photoFile(app).toPath()));
        assertEquals("temp_photo.jpeg", ChooseImageActivity.photoFile(app).getName());
        // The camera returns no data intent, so the crop screen's URI can only come from the
        // EXTRA_OUTPUT sent with the request.
        shadowOf(choose).receiveResult(camera.intent, Activity.RESULT_OK, null);
        assertEquals(output, next(choose).getData());
    }

    @Test
    public void aCancelledPickChangesNothing() {
        ChooseImageActivity choose = start();
        choose.findViewById(R.id.btnGalleryForActivityChooseImage).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(choose).getNextStartedActivityForResult();
        shadowOf(choose).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        // The pick request is still the next recorded start and nothing follows it, so a cancelled
        // result opens no crop screen.
        assertEquals(Intent.ACTION_PICK, next(choose).getAction());
        assertNull(next(choose));
    }

    @Test
    public void settingsPopupOpensTheSettingsAndBackCloses() {
        ChooseImageActivity choose = start();
        choose.settingsButton.performClick();
        // Picks the first item of the popup the settings button opened; the test expects it to
        // lead to the settings screen.
        clickPopupItem(0);
        assertEquals(KeypadSettingActivity.class.getName(), nextClass(choose));
        choose.backButton.performClick();
        assertTrue(choose.isFinishing());
    }
}
