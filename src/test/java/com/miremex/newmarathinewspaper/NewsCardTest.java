/*
 * Tests the news feed's cards and its swipeable news pages under Robolectric against the local
 * NewsApiServer that ServerTestBase starts before each test. Each test checks both what the screen
 * shows and which request URIs the server recorded. startMain builds MainActivity and waits for
 * the feed list's adapter. card binds one row through that adapter, and icon and likes read the
 * like button's drawable resource and the like count from a bound view. Likes stay in the server
 * for the whole test, so a second MainActivity reads back what the first one changed. The last two
 * tests call the page transformers directly on a view that has been laid out.
 */
package com.miremex.newmarathinewspaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.miremex.newmarathinewspaper.Activity.MainActivity;
import com.miremex.newmarathinewspaper.Activity.WebViewDetailActivity;
import com.miremex.newmarathinewspaper.Adapter.SectionsPagerAdapter;
import com.miremex.newmarathinewspaper.Other.DepthTransformation;
import com.miremex.newmarathinewspaper.Other.FanTransformation;

import java.net.ServerSocket;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewsCardTest extends ServerTestBase {

    private MainActivity startMain() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The feed reply arrives from another thread, so waitFor keeps running the main looper
        // until that reply has produced an adapter; reading the list earlier would find none.
        waitFor(() -> ((RecyclerView) main.findViewById(R.id.list)).getAdapter() != null);
        return main;
    }

    private static View card(MainActivity main, int position) {
        return bindRow(main.findViewById(R.id.list), position);
    }

    private static int icon(View view) {
        // getCreatedFromResId on the drawable's shadow gives the resource id the drawable was
        // loaded from, so the icon can be compared with R.drawable.liked or R.drawable.not_liked.
        return shadowOf(((ImageView) view.findViewById(R.id.like_btn)).getDrawable()).getCreatedFromResId();
    }

    private static String likes(View view) {
        return ((TextView) view.findViewById(R.id.like_count)).getText().toString();
    }

    @Test
    public void openingACardReportsTheClickAndShowsTheArticle() throws Exception {
        MainActivity main = startMain();
        card(main, 0).findViewById(R.id.clickable_layout).performClick();
        // The app's URLs carry a doubled &, and the server's query parser skips the empty
        // parameter this makes. The click is reported asynchronously, so the test waits for the
        // recorded URI.
        waitFor(() -> requested("setClickedNews.php?dbname=marathi_news&&quoteid=20"));
        // The card opens the article with an explicit intent whose url extra is the item's link;
        // id 20 is the first, newest item of the feed.
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("http://news-api.example/news/20.html", open.getStringExtra("url"));

        WebViewDetailActivity page = Robolectric.buildActivity(WebViewDetailActivity.class, open).setup().get();
        WebView webView = page.findViewById(R.id.webView);
        assertEquals("http://news-api.example/news/20.html", shadowOf(webView).getLastLoadedUrl());
        // Two history entries make canGoBack true, so the first back press steps back inside the
        // WebView instead of closing the screen. With one entry left, the second press finishes
        // the activity.
        shadowOf(webView).pushEntryToHistory("http://news-api.example/news/20.html");
        shadowOf(webView).pushEntryToHistory("http://news-api.example/news/19.html");
        page.onBackPressed();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(page.isFinishing());
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void sharingSendsTheNewsToWhatsAppOrSaysItIsMissing() throws Exception {
        MainActivity main = startMain();
        // With checkActivities on, Robolectric throws ActivityNotFoundException for an intent that
        // no known activity resolves, as a device would, instead of just recording it. With no
        // WhatsApp present, the not-installed toast is expected.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        card(main, 0).findViewById(R.id.whatsapp_share).performClick();
        assertEquals(main.getString(R.string.whatsapp_not_installed), ShadowToast.getTextOfLatestToast());

        // Registering an activity in com.whatsapp with a SEND, DEFAULT, text/plain filter lets the
        // share intent resolve, so this time the intent is started and recorded.
        ComponentName whatsapp = new ComponentName("com.whatsapp", "com.whatsapp.ShareActivity");
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(whatsapp);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("text/plain");
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(whatsapp, filter);
        card(main, 0).findViewById(R.id.whatsapp_share).performClick();
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.whatsapp", share.getPackage());
        // The shared text is the headline, a newline, the link and a newline, then the download
        // message directly followed by the short store URL.
        assertEquals("Hockey team named for the national games\nhttp://news-api.example/news/20.html\n"
                        + main.getString(R.string.download_app_share_message) + main.getString(R.string.google_play_short_url),
                share.getStringExtra(Intent.EXTRA_TEXT));
        // Sharing also raises share_count on the server through setSharedNews.php for the same
        // item.
        waitFor(() -> requested("setSharedNews.php?dbname=marathi_news&&quoteid=20"));
    }

    @Test
    public void likeTogglesWithTheServerAndShowsAgainAfterReload() throws Exception {
        MainActivity main = startMain();
        View card = card(main, 0);
        // The like goes to setFavouriteNews.php for user 0, set by ServerTestBase. The server's
        // toggle adds the item to that user's likes and raises like_count by one, so once the
        // reply arrives the icon is liked and 10 becomes 11.
        card.findViewById(R.id.like_layout).performClick();
        waitFor(() -> icon(card) == R.drawable.liked);
        assertEquals("11", likes(card));
        assertTrue(requested("setFavouriteNews.php?dbname=marathi_news&&userid=0&newsid=20"));

        // A fresh MainActivity fetches the feed again. The server now renders isliked true and
        // like_count 11, so the like state survives a reload.
        MainActivity reloaded = startMain();
        assertEquals(R.drawable.liked, icon(card(reloaded, 0)));
        assertEquals("11", likes(card(reloaded, 0)));

        // The first activity's card still responds. A second toggle removes the like and drops the
        // count back to 10.
        card.findViewById(R.id.like_layout).performClick();
        waitFor(() -> icon(card) == R.drawable.not_liked);
        assertEquals("10", likes(card));

        // Binding port 0 takes a free port, which is released when the try block closes the
        // socket, so pointing the proxy at it makes the next request fail to connect. The next
        // test's server start sets the proxy port again.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        card.findViewById(R.id.like_layout).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The failed request shows a toast starting with "Error : " and leaves the shown count at
        // 10.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error : "));
        assertEquals("10", likes(card));
    }

    @Test
    public void newsPagesShowEachItemAndToggleItsLike() throws Exception {
        // render writes news_time in UTC. Setting the JVM's default zone to UTC keeps the relative
        // time on the page, "6 hours ago", independent of the machine's zone.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        MainActivity main = startMain();
        // A ViewPager is added to the running activity by hand and fed the static
        // MainActivity.newsList that the feed loaded. It gets an id because a fragment pager adds
        // its pages to the container with that id.
        ViewPager pager = new ViewPager(main);
        pager.setId(View.generateViewId());
        main.addContentView(pager, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        pager.setPageTransformer(false, new DepthTransformation());
        pager.setAdapter(new SectionsPagerAdapter(main.getSupportFragmentManager(), main, MainActivity.newsList));
        // With the default offscreen limit of one, making page 1 current creates pages 0, 1 and 2,
        // hence the wait for three fragments.
        pager.setCurrentItem(1);
        waitFor(() -> main.getSupportFragmentManager().getFragments().size() == 3);
        // 15 pages match the server's PAGE_SIZE for one getAllnews.php page.
        assertEquals(15, pager.getAdapter().getCount());

        // After the wait, instantiateItem for position 1 hands back that page's fragment, and its
        // view is read directly. Position 1 is the second-newest item, id 19.
        View page = ((Fragment) pager.getAdapter().instantiateItem(pager, 1)).getView();
        assertEquals("Farmers' market moves to a new ground", ((TextView) page.findViewById(R.id.news_headline)).getText().toString());
        assertEquals("6 hours ago", ((TextView) page.findViewById(R.id.news_time)).getText().toString());
        assertEquals("3", likes(page));
        // There is no toast yet, so the toasts awaited below can only come from these like clicks.
        assertNull(ShadowToast.getLatestToast());

        page.findViewById(R.id.clickable_layout).performClick();
        assertEquals("http://news-api.example/news/19.html", shadowOf(main).getNextStartedActivity().getStringExtra("url"));

        // Unlike the card's like, the page's like goes to the demo_news folder with the demo
        // database and is confirmed by a toast. The second click removes the like again.
        page.findViewById(R.id.like_layout).performClick();
        waitFor(() -> "Added to favorite".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.drawable.liked, icon(page));
        assertTrue(requested("demo_news/setFavouriteNews.php?dbname=demo_marathi_news&&userid=0&newsid=19"));
        page.findViewById(R.id.like_layout).performClick();
        waitFor(() -> "Removed from favorite".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.drawable.not_liked, icon(page));
    }

    @Test
    public void depthTransformationFadesAndShrinksTheNextPage() {
        View page = new View(RuntimeEnvironment.getApplication());
        // Laying the view out at 100 by 200 gives the transformers a width and a height to base
        // translations and pivots on.
        page.layout(0, 0, 100, 200);
        DepthTransformation depth = new DepthTransformation();

        // At 0.25, a quarter of the way to the right, the page is pulled back by 25, a quarter of
        // its width. It therefore stays in place while it fades and shrinks to 0.75.
        depth.transformPage(page, 0.25f);
        assertEquals(-25f, page.getTranslationX(), 0.001f);
        assertEquals(0.75f, page.getAlpha(), 0.001f);
        assertEquals(0.75f, page.getScaleX(), 0.001f);
        assertEquals(0.75f, page.getScaleY(), 0.001f);
        // A page moving out to the left, at -0.5, is left untouched: no offset, full alpha and
        // full scale.
        depth.transformPage(page, -0.5f);
        assertEquals(0f, page.getTranslationX(), 0.001f);
        assertEquals(1f, page.getAlpha(), 0.001f);
        assertEquals(1f, page.getScaleX(), 0.001f);
        // Pages more than one width away on either side are hidden with alpha 0.
        depth.transformPage(page, -1.5f);
        assertEquals(0f, page.getAlpha(), 0.001f);
        // The call at 0.5 comes first, so the 0 checked after 1.5 comes from that call and not
        // from the earlier call at -1.5.
        depth.transformPage(page, 0.5f);
        depth.transformPage(page, 1.5f);
        assertEquals(0f, page.getAlpha(), 0.001f);
    }

    @Test
    public void fanTransformationTurnsPagesAroundTheirLeftEdge() {
        View page = new View(RuntimeEnvironment.getApplication());
        page.layout(0, 0, 100, 200);
        FanTransformation fan = new FanTransformation();

        // At -0.5 the page is shifted right by 50, half its width, and turned about its left edge
        // at mid height, pivot (0, 100). Its rotation of -60, and the 30 at 0.25, both equal 120
        // degrees times the position, with alpha at 1.
        fan.transformPage(page, -0.5f);
        assertEquals(50f, page.getTranslationX(), 0.001f);
        assertEquals(0f, page.getPivotX(), 0.001f);
        assertEquals(100f, page.getPivotY(), 0.001f);
        assertEquals(1f, page.getAlpha(), 0.001f);
        assertEquals(-60f, page.getRotationY(), 0.001f);
        fan.transformPage(page, 0.25f);
        assertEquals(30f, page.getRotationY(), 0.001f);
        assertEquals(1f, page.getAlpha(), 0.001f);
        // Beyond one width on either side alpha is 0. The call at 0 sits between the two checks,
        // so the second check follows a call for a visible position.
        fan.transformPage(page, 1.5f);
        assertEquals(0f, page.getAlpha(), 0.001f);
        fan.transformPage(page, 0f);
        fan.transformPage(page, -1.5f);
        assertEquals(0f, page.getAlpha(), 0.001f);
    }
}
