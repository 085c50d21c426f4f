/*
 * Exercises the start screen and covers several flows. The start button leads through a permission
 * request into Main2Activity. Buttons and menu items open outside pages, sharing saves and sends a
 * banner, and pressing back shows an exit dialog filled from promo data. PromoServer runs for the
 * whole class, and the one test that stops it restarts it in finally so later tests still find it.
 * Started intents are read through Screens.next, and delayed work runs only when the main looper
 * is idled.
 */
package com.zalvetro.straykidskeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.zalvetro.straykidskeyboard.Screens.idleFor;
import static com.zalvetro.straykidskeyboard.Screens.next;
import static com.zalvetro.straykidskeyboard.Screens.waitFor;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.provider.MediaStore;
import android.widget.ListView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Arrays;

import promo.PromoServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @BeforeClass
    public static void promoUp() throws IOException {
        PromoServer.start();
    }

    @AfterClass
    public static void promoDown() {
        PromoServer.stop();
    }

    static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Clears the shadow ConnectivityManager's active network, so the activity sees no connection.
     */
    static void noNetwork() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    @Test
    public void startShakesThenAsksForPermissionsAndOpensTheHubWhenGranted() {
        MainActivity activity = start();
        activity.btnStart.performClick();
        // Right after the tap nothing has been requested; the request appears only after 1000 ms
        // of looper time.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        idleFor(1000);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(100, request.requestCode);
        assertEquals(5, request.requestedPermissions.length);
        // An all-zero result array means every permission is PERMISSION_GRANTED, which is 0.
        activity.onRequestPermissionsResult(100, request.requestedPermissions, new int[5]);
        assertEquals(Main2Activity.class.getName(), next(activity).getComponent().getClassName());
    }

    @Test
    public void startOpensNothingWhenAPermissionIsDenied() {
        MainActivity activity = start();
        activity.btnStart.performClick();
        idleFor(1000);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // A single denial, at index 2, is enough to keep the hub closed.
        activity.onRequestPermissionsResult(100, request.requestedPermissions,
                new int[]{0, 0, PackageManager.PERMISSION_DENIED, 0, 0});
        assertNull(next(activity));
    }

    @Test
    public void startWithEverythingGrantedOpensTheHubWithoutAsking() {
        // With all five permissions granted up front, no request is made and the hub opens
        // straight after the delay.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_CONTACTS);
        MainActivity activity = start();
        activity.btnStart.performClick();
        idleFor(1000);
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertEquals(Main2Activity.class.getName(), next(activity).getComponent().getClassName());
    }

    @Test
    public void moreOpensTheDeveloperPageOrSaysThereIsNoNetwork() {
        MainActivity activity = start();
        activity.btnMore.performClick();
        idleFor(1000);
        assertEquals("https://play.google.com/store/apps/developer?id=Example+Developer",
                next(activity).getDataString());

        // The same button, once the network is gone, starts nothing and shows a toast instead.
        noNetwork();
        activity.btnMore.performClick();
        idleFor(1000);
        assertNull(next(activity));
        assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void privacyTextOpensTheHomePage() {
        MainActivity activity = start();
        activity.findViewById(R.id.txtPP).performClick();
        assertEquals("https://developer.example/home", next(activity).getDataString());
    }

    @Test
    public void shareAsksForStorageThenSharesTheBanner() {
        MainActivity activity = start();
        // reading alone is not enough: the banner is written to the media store
        shadowOf(activity).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        shadowOf(activity).clickMenuItem(R.id.share);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Request code 4 must include write storage. A one-element zero result grants it, and the
        // chooser follows, wrapping an ACTION_SEND intent that carries text and an image stream.
        assertEquals(4, request.requestCode);
        assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        activity.onRequestPermissionsResult(4, request.requestedPermissions, new int[1]);
        Intent chooser = next(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Stray Kids Keyboard"));
        assertTrue(share.hasExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void shareSaysSoWhenTheMediaStoreRefusesTheBanner() {
        // WordsProvider replaces the media store, and its insert returns null, so saving the
        // banner fails. The activity must then show a toast and start nothing.
        Robolectric.setupContentProvider(Screens.WordsProvider.class, MediaStore.AUTHORITY);
        MainActivity activity = start();
        shadowOf(activity).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(activity).clickMenuItem(R.id.share);
        assertEquals("Could not share the image", ShadowToast.getTextOfLatestToast());
        assertNull(next(activity));
    }

    @Test
    public void menuOpensTheDeveloperPageThePolicyAndTheStorePage() {
        MainActivity activity = start();
        shadowOf(activity).clickMenuItem(R.id.more);
        assertEquals("https://play.google.com/store/apps/developer?id=Example+Developer",
                next(activity).getDataString());
        shadowOf(activity).clickMenuItem(R.id.privacy_policy);
        assertEquals(WebActivity.class.getName(), next(activity).getComponent().getClassName());
        shadowOf(activity).clickMenuItem(R.id.rate);
        assertEquals("https://play.google.com/store/apps/details?id=com.zalvetro.straykidskeyboard",
                next(activity).getDataString());
    }

    @Test
    public void rateSaysSoWhenNoAppTakesTheStorePage() {
        MainActivity activity = start();
        // checkActivities(true) makes starting an intent that no activity handles fail, and the
        // rate item turns that failure into a toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(activity).clickMenuItem(R.id.rate);
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backShowsThePromoLinesAndYesCloses() throws InterruptedException {
        MainActivity activity = start();
        // The promo lines load asynchronously, so the test polls until exitData is set. The dialog
        // then lists three lines.
        waitFor(() -> activity.exitData != null);
        activity.onBackPressed();
        assertTrue(activity.exitDialog.isShowing());
        ListView list = activity.exitDialog.findViewById(R.id.listExitApp);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Rate us if you like it.", list.getAdapter().getItem(1));
        activity.exitDialog.findViewById(R.id.cadbtnYes).performClick();
        assertFalse(activity.exitDialog.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backNoOpensTheStoreListing() {
        MainActivity activity = start();
        activity.onBackPressed();
        activity.exitDialog.findViewById(R.id.cadbtnNo).performClick();
        // The No button opens the store listing and leaves the activity running.
        assertFalse(activity.isFinishing());
        assertEquals("https://play.google.com/store/apps/details?id=com.zalvetro.straykidskeyboard",
                next(activity).getDataString());
    }

    @Test
    public void withThePromoServerDownTheExitDialogStillOpensEmpty() throws Exception {
        PromoServer.stop();
        try {
            MainActivity activity = start();
            // Real sleep lets the failed load finish off the looper, and idling then delivers its
            // result. exitData stays null, and the dialog still opens with no adapter.
            Thread.sleep(1000);
            idleFor(10);
            assertNull(activity.exitData);
            activity.onBackPressed();
            assertTrue(activity.exitDialog.isShowing());
            assertNull(((ListView) activity.exitDialog.findViewById(R.id.listExitApp)).getAdapter());
        } finally {
            PromoServer.start();
        }
    }

    @Test
    public void theBannerIsAddedAtTheBottomAndLoaded() {
        MainActivity activity = start();
        // The ad view must be a direct child of the bottom layout.
        assertSame(activity.bottomLayout, activity.adView.getParent());
        assertEquals(R.id.rl_bottom, activity.bottomLayout.getId());
        assertEquals("Ad", activity.adView.getText().toString());
    }
}
