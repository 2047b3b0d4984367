/*
 * Tests the app's secondary screens and dialogs under Robolectric against the local NewsApiServer:
 * menu entries, the newspaper, live TV and rashi lists, bookmarks, the contact form, about, the
 * rating dialog and both exit dialogs. start builds an activity through setup with a given intent,
 * and loadedList waits until a list's adapter holds an exact row count. next pops the next started
 * intent and checks its target class, and idle runs tasks already queued on the main looper. Lists
 * and replies load asynchronously, so each check that depends on the server waits or idles first.
 */
package com.miremex.newmarathinewspaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.miremex.newmarathinewspaper.Activity.AboutActivity;
import com.miremex.newmarathinewspaper.Activity.AllLiveTvActivity;
import com.miremex.newmarathinewspaper.Activity.AllRashiActivity;
import com.miremex.newmarathinewspaper.Activity.BookmarkNewsActivity;
import com.miremex.newmarathinewspaper.Activity.ContactUsActivity;
import com.miremex.newmarathinewspaper.Activity.MainActivity;
import com.miremex.newmarathinewspaper.Activity.NewsPaperActivity;
import com.miremex.newmarathinewspaper.Activity.PrivacypolicyActivity;
import com.miremex.newmarathinewspaper.Activity.WebViewDetailActivity;
import com.miremex.newmarathinewspaper.Activity.YoutubeLiveActivity;
import com.miremex.newmarathinewspaper.Other.Constants;

import java.net.ServerSocket;
import java.net.URL;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest extends ServerTestBase {

    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static RecyclerView loadedList(Activity screen, int rows) throws InterruptedException {
        RecyclerView list = screen.findViewById(R.id.list);
        // Waiting for the exact count, not just for an adapter, makes sure the server's rows have
        // been delivered before a row is bound.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
        return list;
    }

    private static Intent next(Activity screen, Class<?> expected) {
        Intent intent = shadowOf(screen).getNextStartedActivity();
        // getNextStartedActivity removes the intent it returns, so successive calls check
        // successive starts in order.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private MainActivity startMain() throws InterruptedException {
        MainActivity main = start(MainActivity.class, new Intent());
        waitFor(() -> ((RecyclerView) main.findViewById(R.id.list)).getAdapter() != null);
        return main;
    }

    @Test
    public void optionsMenuOpensEachScreen() throws Exception {
        MainActivity main = startMain();
        shadowOf(main).clickMenuItem(R.id.action_contact);
        next(main, ContactUsActivity.class);
        shadowOf(main).clickMenuItem(R.id.action_about);
        next(main, AboutActivity.class);
        shadowOf(main).clickMenuItem(R.id.action_live);
        next(main, AllLiveTvActivity.class);
        shadowOf(main).clickMenuItem(R.id.action_privacy);
        Intent privacy = next(main, PrivacypolicyActivity.class);
        // The privacy screen is started with the intent the menu produced, and its WebView must
        // have loaded the URL from privacy_policy_url.
        WebView policy = start(PrivacypolicyActivity.class, privacy).findViewById(R.id.webView);
        assertEquals(main.getString(R.string.privacy_policy_url), shadowOf(policy).getLastLoadedUrl());

        shadowOf(main).clickMenuItem(R.id.action_share);
        // Sharing the app goes through a chooser whose EXTRA_INTENT holds the actual text share:
        // the shareapp_body_odia text, a newline and the Play Store page of this package.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(main.getString(R.string.shareapp_body_odia)
                        + "\nhttps://play.google.com/store/apps/details?id=com.miremex.newmarathinewspaper",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void newspapersLiveChannelsAndRashisOpenWhatTheyList() throws Exception {
        NewsPaperActivity papers = start(NewsPaperActivity.class, new Intent());
        // Row 1 of the two newspapers is bound and its image clicked, which opens that newspaper's
        // page in WebViewDetailActivity through the url extra.
        bindRow(loadedList(papers, 2), 1).findViewById(R.id.paper_image).performClick();
        assertEquals("http://news-api.example/papers/sambad-epaper.html",
                next(papers, WebViewDetailActivity.class).getStringExtra("url"));

        AllRashiActivity rashis = start(AllRashiActivity.class, new Intent());
        // A click on a whole rashi row, here row 2 of 3, toasts its name and opens its page.
        bindRow(loadedList(rashis, 3), 2).performClick();
        assertEquals("Mithun", ShadowToast.getTextOfLatestToast());
        assertEquals("http://news-api.example/rashi/mithun.html",
                next(rashis, WebViewDetailActivity.class).getStringExtra("url"));

        AllLiveTvActivity live = start(AllLiveTvActivity.class, new Intent());
        View channel = bindRow(loadedList(live, 2), 0);
        assertEquals("Marathi News Live", ((TextView) channel.findViewById(R.id.live_name)).getText().toString());
        channel.performClick();
        // A live channel opens YoutubeLiveActivity with the channel's video id in the video extra.
        Intent play = next(live, YoutubeLiveActivity.class);
        assertEquals("live-news-001", play.getStringExtra("video"));
        YoutubeLiveActivity player = start(YoutubeLiveActivity.class, play);
        // idle runs the work queued during start-up before the player's text is read.
        idle();
        assertEquals("Playing live-news-001", ((TextView) player.findViewById(R.id.player)).getText().toString());
        // closeVideo is called directly with no view and must finish the player.
        player.closeVideo(null);
        assertTrue(player.isFinishing());
    }

    @Test
    public void bookmarksListTheUsersLikedNews() throws Exception {
        // The bookmarks belong to user 5. The like is made straight against the server, because
        // the JVM's proxy settings route this URL there too, and the server's toggle uses only
        // userid and newsid, so no dbname is needed.
        Constants.USER_ID = "5";
        new URL("http://news-api.example/news_app/setFavouriteNews.php?userid=5&newsid=3").openStream().close();
        BookmarkNewsActivity bookmarks = start(BookmarkNewsActivity.class, new Intent());
        View row = bindRow(loadedList(bookmarks, 1), 0);

        assertEquals("Nashik grape exports rise this season", ((TextView) row.findViewById(R.id.news_headline)).getText().toString());
        // Liked news is fetched for Constants.USER_ID from the demo database, and the list holds
        // only item 3, the one user 5 liked.
        assertTrue(requested("getAllLikednews.php?dbname=demo_marathi_news&&userid=5"));
    }

    @Test
    public void contactFormNeedsEveryFieldThenSends() throws Exception {
        Constants.USER_ID = "4";
        ContactUsActivity contact = start(ContactUsActivity.class, new Intent());
        ((EditText) contact.findViewById(R.id.contact_name)).setText("Asha");
        ((EditText) contact.findViewById(R.id.contact_email)).setText("asha@example.com");
        // With the message empty, sending is refused with a toast and the screen stays open.
        contact.findViewById(R.id.contact_send).performClick();
        assertEquals(contact.getString(R.string.fill_all_fields), ShadowToast.getTextOfLatestToast());
        assertFalse(contact.isFinishing());

        ((EditText) contact.findViewById(R.id.contact_message)).setText("More sports news & scores");
        // The server splits the raw query on every &, so this message arrives whole only if the
        // app encodes it. The screen finishes once the send succeeds.
        contact.findViewById(R.id.contact_send).performClick();
        waitFor(contact::isFinishing);
        assertEquals(contact.getString(R.string.message_sent), ShadowToast.getTextOfLatestToast());
        // Exactly one message is stored, and it carries the user id from Constants.USER_ID.
        assertEquals(1, server.messages.size());
        assertEquals("4", server.messages.get(0).get("userid"));
        assertEquals("More sports news & scores", server.messages.get(0).get("message"));
    }

    @Test
    public void aboutShowsTheTitleAndLastUpdate() {
        AboutActivity about = start(AboutActivity.class, new Intent());
        // The line reads the label followed by Constants.LAST_UPDATE.
        assertEquals("Last update: " + Constants.LAST_UPDATE, ((TextView) about.findViewById(R.id.last_update)).getText().toString());
    }

    /**
     * Rate in the menu first asks in an AlertDialog. Its positive button opens the rating dialog,
     * which is shown once the looper runs and is then returned as the latest dialog.
     */
    private Dialog openRateDialog(MainActivity main) {
        shadowOf(main).clickMenuItem(R.id.action_rate);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void ratingSendsLowRatingsWithAReviewAndHighOnesToTheStore() throws Exception {
        MainActivity main = startMain();
        Dialog rate = openRateDialog(main);
        RatingBar stars = rate.findViewById(R.id.rating_bar);
        View submit = rate.findViewById(R.id.button);

        // Submitting with no stars is refused with a toast.
        submit.performClick();
        assertEquals(main.getString(R.string.cant_rate_zero), ShadowToast.getTextOfLatestToast());
        stars.setRating(2);
        // Two stars without a review send nothing: after 300 ms of looper time, no setRating.php
        // request has been recorded. Once a review is typed, the rating goes out and the dialog
        // closes.
        submit.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertFalse(requested("setRating.php"));
        ((EditText) rate.findViewById(R.id.review_text)).setText("Too few pictures");
        submit.performClick();
        waitFor(() -> !rate.isShowing());
        assertEquals(main.getString(R.string.thanks_for_rating), ShadowToast.getTextOfLatestToast());
        // The rating arrives as a float, so 2 becomes "2.0", together with the review.
        assertEquals("2.0", server.ratings.get(0).get("rating"));
        assertEquals("Too few pictures", server.ratings.get(0).get("review"));

        Dialog again = openRateDialog(main);
        ((RatingBar) again.findViewById(R.id.rating_bar)).setRating(4);
        // Four stars open this package's store page over http instead and close the dialog.
        again.findViewById(R.id.button).performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals("http://play.google.com/store/apps/details?id=com.miremex.newmarathinewspaper", store.getDataString());
        assertFalse(again.isShowing());
    }

    @Test
    public void backClosesTheDrawerThenShowsTheNewsExitDialog() throws Exception {
        MainActivity main = startMain();
        // The news exit dialog needs the latest headline, so the test waits for getLatestNews2.php
        // and idles so that its reply is delivered before back is pressed.
        waitFor(() -> requested("getLatestNews2.php"));
        idle();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // Opening without animation and then settling brings the drawer to its open state. Back
        // must then only close the drawer and show no dialog.
        drawer.openDrawer(GravityCompat.START, false);
        settle(drawer);
        main.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertNull(ShadowDialog.getLatestDialog());

        main.onBackPressed();
        // With the drawer closed, back shows the news exit dialog with the newest headline.
        // Clicking the headline opens that article and dismisses the dialog.
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        TextView headline = exit.findViewById(R.id.dialog_news_headline);
        assertEquals("Hockey team named for the national games", headline.getText().toString());
        headline.performClick();
        assertEquals("http://news-api.example/news/20.html", next(main, WebViewDetailActivity.class).getStringExtra("url"));
        assertFalse(exit.isShowing());

        // The test keeps using exit for later back presses, which expects the same dialog object
        // to be shown again. Cancel closes it, the feedback button opens the rating dialog, and
        // the exit button finishes the activity.
        main.onBackPressed();
        exit.findViewById(R.id.cancel_button).performClick();
        assertFalse(exit.isShowing());
        main.onBackPressed();
        exit.findViewById(R.id.exit_feedback_button).performClick();
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.rating_bar) != null);
        exit.findViewById(R.id.exit_button).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void backShowsThePlainExitDialogWhenTheLatestNewsFailed() throws Exception {
        // Pointing the proxy at a port that was just released makes every request fail, including
        // the latest-news fetch, and the test waits for its failure toast.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        MainActivity main = start(MainActivity.class, new Intent());
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // Without a latest headline, back shows a plain AlertDialog with exitQuestion, and its
        // positive button finishes the activity once the looper runs.
        main.onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.exitQuestion),
                ((TextView) exit.findViewById(android.R.id.message)).getText().toString());
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(main.isFinishing());
    }
}
