/*
 * Drives MainActivity under Robolectric against ServerTestBase's server and checks the news list,
 * paging, error retry, opening by news id, fresh-news prompts, first-run hints, the category
 * drawer and the links to other screens. start builds the activity through its lifecycle and waits
 * for the list adapter, keeping the controller so tests can pause and resume it. Several checks
 * read the static MainActivity.newsList and Constants.CATEGORY directly, so they rely on that
 * shared state.
 */
package com.miremex.newmarathinewspaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.NetworkDispatcher;
import com.miremex.newmarathinewspaper.Activity.BookmarkNewsActivity;
import com.miremex.newmarathinewspaper.Activity.MainActivity;
import com.miremex.newmarathinewspaper.Activity.NewsPaperActivity;
import com.miremex.newmarathinewspaper.Activity.WebViewDetailActivity;
import com.miremex.newmarathinewspaper.Other.Constants;
import com.miremex.newmarathinewspaper.POJO.News;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends ServerTestBase {

    /**
     * Set by start and by failedLoadOffersToTryAgain; holds the latest activity for lifecycle
     * calls.
     */
    private ActivityController<MainActivity> controller;

    /**
     * setup takes the activity through create, start and resume; waiting for the adapter means the
     * first page response has been handled before a test looks at the screen.
     */
    private MainActivity start(Intent intent) throws InterruptedException {
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        MainActivity main = controller.get();
        waitFor(() -> list(main).getAdapter() != null);
        return main;
    }

    private static RecyclerView list(MainActivity main) {
        return main.findViewById(R.id.list);
    }

    /**
     * Counts live Volley NetworkDispatcher threads; each started request queue runs its own
     * dispatchers, so an unchanged count shows no new queue was made.
     */
    private static long dispatchers() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void firstPageShowsDecodedCardsAndHidesTheLoader() throws Exception {
        // The device is in India; the server sends UTC.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        MainActivity main = start(new Intent());
        RecyclerView list = list(main);

        // 15 is one page; the loader and the no-news view must both be hidden once it arrives.
        assertEquals(15, list.getAdapter().getItemCount());
        assertEquals(View.GONE, main.findViewById(R.id.loader_layout).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.no_news_layout).getVisibility());
        View newest = bindRow(list, 0);
        assertEquals("Hockey team named for the national games", text(newest, R.id.news_headline));
        assertEquals("sports", text(newest, R.id.news_category_name));
        assertEquals("Sambad", text(newest, R.id.news_source_name));
        // Relative time is worked out in the Asia/Kolkata zone set above from the server's UTC
        // time; row 0 is three hours old and row 14 a day old.
        assertEquals("3 hours ago", text(newest, R.id.news_time));
        assertEquals("10", text(newest, R.id.like_count));
        assertEquals("1", text(newest, R.id.share_count));
        // An unliked item shows the not_liked drawable; the resource id is compared, not the
        // image.
        assertEquals(R.drawable.not_liked, shadowOf(((ImageView) newest.findViewById(R.id.like_btn)).getDrawable()).getCreatedFromResId());
        assertEquals("Farmers' market moves to a new ground", text(bindRow(list, 1), R.id.news_headline));
        assertEquals("Weavers from twelve villages sell directly...", text(bindRow(list, 2), R.id.news_description));
        assertEquals("1 days ago", text(bindRow(list, 14), R.id.news_time));
    }

    @Test
    public void emptyFirstPageShowsNoNews() throws Exception {
        // Setting the static CATEGORY before start makes the first request ask for weather, which
        // returns no items here.
        Constants.CATEGORY = "weather";
        MainActivity main = start(new Intent());

        assertEquals(0, list(main).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.no_news_layout).getVisibility());
    }

    @Test
    public void failedLoadOffersToTryAgain() throws Exception {
        // Binding port 0 gets a free port, and closing the socket at once leaves nothing listening
        // there; pointing http.proxyPort at it is expected to make requests fail.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        String message = main.getString(R.string.news_not_coming);
        // The failure shows both a toast and a snackbar with news_not_coming, and no adapter is
        // set.
        waitFor(() -> message.equals(ShadowToast.getTextOfLatestToast()));
        View root = main.getWindow().getDecorView();
        TextView snackbarText = findText(root, message);
        assertNotNull(snackbarText);
        assertNull(list(main).getAdapter());

        // Restoring the proxy port to the server's port before tapping try again lets the retry
        // return a full page.
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        findText(root, main.getString(R.string.try_again)).performClick();
        waitFor(() -> list(main).getAdapter() != null);
        assertEquals(15, list(main).getAdapter().getItemCount());
    }

    @Test
    public void scrollingNearTheEndAppendsTheNextPage() throws Exception {
        MainActivity main = start(new Intent());
        RecyclerView list = list(main);
        RecyclerView.Adapter adapter = list.getAdapter();

        // Scrolling to position 12 of 15 is expected to request the page at offset 15; its five
        // items make 20, added to the same adapter rather than a new one.
        list.scrollToPosition(12);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        waitFor(() -> adapter.getItemCount() == 20);
        assertTrue(requested("getAllnews.php?dbname=demo_marathi_news&&category=all&offset=15&userid=0"));
        assertEquals(adapter, list.getAdapter());
        assertEquals("Monsoon reaches Konkan coast two days early", MainActivity.newsList.get(19).getHeadLine());
        // At position 19 of 20 no request for offset 30 may appear; the sleep gives such a request
        // time to show up before the check.
        list.scrollToPosition(19);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(300);
        assertFalse(requested("offset=30"));
    }

    @Test
    public void newsIdExtraPutsThatItemFirstWithoutRepeatingIt() throws Exception {
        // With news_id the item is fetched by id and put first; id 20 is already on the first
        // page, so it is not repeated and the count stays 15.
        MainActivity main = start(new Intent().putExtra("news_id", "20"));

        assertTrue(requested("getNewsById.php?dbname=demo_marathi_news&&id=20"));
        assertEquals(15, list(main).getAdapter().getItemCount());
        assertEquals(20, MainActivity.newsList.get(0).getId());
        assertEquals(19, MainActivity.newsList.get(1).getId());

        // Id 3 is not on the first page, so it is added on top, giving 16; an unknown id 99 adds
        // nothing and leaves 15.
        start(new Intent().putExtra("news_id", "3"));
        assertEquals(16, MainActivity.newsList.size());
        assertEquals(3, MainActivity.newsList.get(0).getId());

        start(new Intent().putExtra("news_id", "99"));
        assertEquals(15, MainActivity.newsList.size());
    }

    @Test
    public void freshNewsOffersToReloadWithTheNewItemFirst() throws Exception {
        MainActivity main = start(new Intent());
        // After the first page the activity requests getLatestNews; pause and resume must not
        // create a new request queue, checked by the dispatcher thread count.
        waitFor(() -> requested("getLatestNews.php"));
        long dispatchers = dispatchers();
        controller.pause().resume();
        assertEquals(dispatchers, dispatchers());
        // With no new items, no fresh-news prompt appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        View root = main.getWindow().getDecorView();
        assertNull(findText(root, main.getString(R.string.fresh_news_available)));

        // Adding a news item on the server and resuming again makes the prompt appear; tapping
        // load fresh news reloads a page of 15 with the new headline first.
        server.addNews("Fresh headline", "sports");
        controller.pause().resume();
        waitFor(() -> findText(root, main.getString(R.string.fresh_news_available)) != null);
        findText(root, main.getString(R.string.load_fresh_news)).performClick();
        waitFor(() -> !MainActivity.newsList.isEmpty() && MainActivity.newsList.size() == 15);
        News first = MainActivity.newsList.get(0);
        assertEquals("Fresh headline", first.getHeadLine());
    }

    @Test
    public void firstRunShowsFourHintsInTurn() throws Exception {
        MainActivity main = start(new Intent().putExtra("firstTime", true));
        ViewGroup decor = (ViewGroup) main.getWindow().getDecorView();
        // Four hints in this order, each expected about a second after the previous one is
        // dismissed.
        int[] hints = {R.string.swipe_left_hint, R.string.swipe_right_hint, R.string.swipe_up_hint,
                R.string.swipe_extreme_left_hint};
        for (int hint : hints) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
            TextView shown = findText(decor, main.getString(hint));
            assertNotNull(shown);
            // The last child of the decor view is the one on top; clicking it must remove the hint
            // just shown.
            decor.getChildAt(decor.getChildCount() - 1).performClick();
            assertNull(findText(decor, main.getString(hint)));
        }
        // After the fourth hint no further hint appears, and a launch with firstTime false shows
        // none.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertNull(findText(decor, main.getString(R.string.swipe_left_hint)));

        MainActivity returning = start(new Intent().putExtra("firstTime", false));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertNull(findText(returning.getWindow().getDecorView(), returning.getString(R.string.swipe_left_hint)));
    }

    @Test
    public void categoryDrawerReplacesTheListWithThatCategory() throws Exception {
        MainActivity main = start(new Intent());
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        RecyclerView categories = main.findViewById(R.id.category_list);
        waitFor(() -> categories.getAdapter() != null);
        // Four categories, with All in row 0 and Sports in row 2.
        assertEquals(4, categories.getAdapter().getItemCount());
        assertEquals("All", text(bindRow(categories, 0), R.id.cat_name));

        drawer.openDrawer(GravityCompat.START, false);
        settle(drawer);
        View sports = bindRow(categories, 2);
        assertEquals("Sports", text(sports, R.id.cat_name));
        // Tapping a category sets Constants.CATEGORY, reloads page one of that category, which
        // holds seven items all tagged sports, and closes the drawer.
        sports.performClick();
        assertEquals("sports", Constants.CATEGORY);
        waitFor(() -> requested("news_app/getAllnews.php?dbname=marathi_news&&category=sports&offset=0")
                && MainActivity.newsList.size() == 7 && list(main).getAdapter().getItemCount() == 7);
        for (News news : MainActivity.newsList) {
            assertEquals("sports", news.getCat_name());
        }
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));

        drawer.openDrawer(GravityCompat.START, false);
        settle(drawer);
        // The close button inside the drawer also closes it.
        main.findViewById(R.id.category_close_btn).performClick();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void drawerCardsAndBottomBarOpenTheirScreens() throws Exception {
        MainActivity main = start(new Intent());
        // The newspaper and favorite cards start NewsPaperActivity and BookmarkNewsActivity; child
        // 0 of the bottom bar also opens newspapers.
        main.findViewById(R.id.newspaper_card).performClick();
        assertEquals(NewsPaperActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.favorite_news_card).performClick();
        assertEquals(BookmarkNewsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        ViewGroup bar = main.findViewById(R.id.button_nav_layout);
        bar.getChildAt(0).performClick();
        assertEquals(NewsPaperActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Children 1 and 2 of the bar open WebViewDetailActivity with the web and video links in
        // the url extra, and the page must load exactly that url.
        String[] links = {main.getString(R.string.odia_news_web_link), main.getString(R.string.odia_news_video_link)};
        for (int i = 0; i < links.length; i++) {
            bar.getChildAt(i + 1).performClick();
            Intent web = shadowOf(main).getNextStartedActivity();
            assertEquals(WebViewDetailActivity.class.getName(), web.getComponent().getClassName());
            assertEquals(links[i], web.getStringExtra("url"));
            WebViewDetailActivity page = Robolectric.buildActivity(WebViewDetailActivity.class, web).setup().get();
            assertEquals(links[i], shadowOf((android.webkit.WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        }
    }
}
