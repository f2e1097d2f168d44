/*
 * Opens WebActivity with a url extra and checks through the WebView's shadow that exactly that url
 * was loaded with JavaScript turned on, then that the top back button finishes the activity.
 * Robolectric's WebView only records the url passed to it and fetches nothing.
 */
package com.music.player.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.media.AppContextHolder;
import music.player.musicplayer.networkmusic.lyrics.lyr.R;

/** The drawer's privacy entry opens WebActivity with the page's url; the page is loaded and back closes it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebActivityTest {
    @Test
    public void loadsTheGivenPageAndBackCloses() {
        AppContextHolder.appContext = RuntimeEnvironment.getApplication();
        String url = "http://127.0.0.1:1/privacy/privacy_policy_en.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("url", url);
        ActivityController<WebActivity> controller = Robolectric.buildActivity(WebActivity.class, intent).setup();
        WebActivity activity = controller.get();

        WebView webView = activity.findViewById(R.id.webview);
        // getLastLoadedUrl returns the argument of the latest loadUrl call, so this shows the
        // extra was passed through unchanged.
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        // The page is expected to need scripts, so the activity must turn JavaScript on in the
        // WebView settings.
        assertTrue(webView.getSettings().getJavaScriptEnabled());

        activity.findViewById(R.id.top_back).performClick();
        // A back press on this screen ends the activity instead of navigating back inside the
        // WebView.
        assertTrue(activity.isFinishing());
    }
}
