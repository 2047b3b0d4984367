package com.miremex.newmarathinewspaper;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.miremex.newmarathinewspaper.Other.Constants;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.PicassoProvider;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import newsapi.NewsApiServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

/** Starts the stand-in server for each test and sets up Picasso as the device would. */
public abstract class ServerTestBase {
    protected NewsApiServer server;

    @Before
    public void startServer() throws Exception {
        server = NewsApiServer.start();
        Robolectric.setupContentProvider(PicassoProvider.class);
        Constants.CATEGORY = "all";
        Constants.USER_ID = "0";
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
    }

    /** Runs the main looper until the condition holds, as replies arrive from other threads. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    /** Lets the drawer's slide finish, as the frames that the device draws would. */
    protected static void settle(DrawerLayout drawer) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        drawer.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Binds row i as the list shows it, through the list's own adapter. */
    protected static View bindRow(RecyclerView list, int i) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
        adapter.bindViewHolder(row, i);
        return row.itemView;
    }

    /** The first view under root whose text is the given text, or null. */
    protected static TextView findText(View root, CharSequence text) {
        if (root instanceof TextView && text.toString().equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Whether the server has received a request whose URI contains the text. */
    protected boolean requested(String text) {
        for (String uri : server.requests()) {
            if (uri.contains(text)) {
                return true;
            }
        }
        return false;
    }
}
