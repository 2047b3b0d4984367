/*
 * Simulates a tap on a OneSignal push by handing an open result with chosen additionalData
 * straight to the opened handler that the app registered, then checks which screen starts. The
 * handler starts activities from the application rather than from an activity, so next reads
 * started intents from the application's shadow.
 */
package com.miremex.newmarathinewspaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.miremex.newmarathinewspaper.Activity.MainActivity;
import com.miremex.newmarathinewspaper.Activity.WebViewDetailActivity;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OSNotificationPayload;
import com.onesignal.OneSignal;

import java.lang.reflect.Field;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest extends ServerTestBase {

    /** Hands an open result to the handler that the app registered, as OneSignal does on a tap. */
    private static void open(JSONObject data) throws Exception {
        // The handler sits in a private field of OneSignal.Builder, so it is read by reflection
        // from the builder that getCurrentOrNewInitBuilder returns.
        Field handler = OneSignal.Builder.class.getDeclaredField("mNotificationOpenedHandler");
        handler.setAccessible(true);
        OSNotificationOpenResult result = new OSNotificationOpenResult();
        result.notification = new OSNotification();
        result.notification.payload = new OSNotificationPayload();
        result.notification.payload.additionalData = data;
        ((OneSignal.NotificationOpenedHandler) handler.get(OneSignal.getCurrentOrNewInitBuilder())).notificationOpened(result);
    }

    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void notificationWithALinkOpensTheArticleAndBackGoesToTheFeed() throws Exception {
        // A payload with news_link and news_id leads to WebViewDetailActivity with the id,
        // firstTime false and fromNotification "yes".
        open(new JSONObject().put("news_link", "http://news-api.example/news/7.html").put("news_id", "7"));
        Intent article = next();
        assertEquals(WebViewDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("7", article.getStringExtra("news_id"));
        assertFalse(article.getBooleanExtra("firstTime", true));
        assertEquals("yes", article.getStringExtra("fromNotification"));

        WebViewDetailActivity page = Robolectric.buildActivity(WebViewDetailActivity.class, article).setup().get();
        assertEquals("http://news-api.example/news/7.html",
                shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        // When the article was opened from a notification, back starts MainActivity, so the user
        // lands on the feed.
        page.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void notificationWithoutALinkSaysSoAndOpensTheFeed() throws Exception {
        // Without news_link, the handler shows an error toast and falls back to the feed.
        open(new JSONObject().put("news_id", "7"));
        assertEquals("Something went wrong..", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
    }
}
