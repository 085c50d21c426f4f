/*
 * Checks WebActivity's WebView: JavaScript is on and the policy page loads at start; an https page
 * stays in the view; a mailto link goes out to another app through an ACTION_VIEW intent; a load
 * error or a link no app can take shows a toast.
 */
package com.zalvetro.straykidskeyboard;

import static com.zalvetro.straykidskeyboard.Screens.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @Test
    public void loadsThePolicyWithJavaScriptOn() {
        WebActivity web = Robolectric.buildActivity(WebActivity.class).setup().get();
        assertTrue(web.webView.getSettings().getJavaScriptEnabled());
        assertEquals("https://policy.example/home", shadowOf(web.webView).getLastLoadedUrl());
    }

    @Test
    public void otherLinksGoToAnotherAppAndErrorsShowAToast() {
        WebActivity web = Robolectric.buildActivity(WebActivity.class).setup().get();
        WebViewClient client = shadowOf(web.webView).getWebViewClient();
        // false lets the WebView load the page itself; true means the activity dealt with the
        // link.
        assertFalse(client.shouldOverrideUrlLoading(web.webView, "https://policy.example/more"));
        assertTrue(client.shouldOverrideUrlLoading(web.webView, "mailto:policy@example.com"));
        Intent mail = next(web);
        assertEquals(Intent.ACTION_VIEW, mail.getAction());
        assertEquals("mailto:policy@example.com", mail.getDataString());
        // with no app that takes the link, the screen stays and says so
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(web.webView, "mailto:policy@example.com"));
        assertEquals("No app can open this link", ShadowToast.getTextOfLatestToast());
        // -2 is WebViewClient.ERROR_HOST_LOOKUP; the toast repeats the description passed in.
        client.onReceivedError(web.webView, -2, "net::ERR_NAME_NOT_RESOLVED", "https://policy.example/home");
        assertEquals("net::ERR_NAME_NOT_RESOLVED", ShadowToast.getTextOfLatestToast());
        web.onBackPressed();
        assertTrue(web.isFinishing());
    }
}
