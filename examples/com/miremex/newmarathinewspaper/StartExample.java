package com.miremex.newmarathinewspaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miremex.newmarathinewspaper.Activity.MainActivity;
import com.miremex.newmarathinewspaper.Activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: with the stand-in server running (ServerTestBase), launches SplashActivity as the
 * launcher would, follows each activity that it starts into MainActivity, and prints what the
 * main screen shows. Run it with the README's start command; the test command leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample extends ServerTestBase {

    @Test
    public void start() throws Exception {
        Activity current = Robolectric.buildActivity(SplashActivity.class).setup().get();
        while (!(current instanceof MainActivity)) {
            final Activity waiting = current;
            waitFor(() -> shadowOf(waiting).peekNextStartedActivity() != null);
            Intent next = shadowOf(waiting).getNextStartedActivity();
            current = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        MainActivity main = (MainActivity) current;
        RecyclerView categories = main.findViewById(R.id.category_list);
        RecyclerView news = main.findViewById(R.id.list);
        waitFor(() -> categories.getAdapter() != null && news.getAdapter() != null);

        System.out.println("Toolbar: " + ((TextView) main.findViewById(R.id.toolbar_title)).getText());
        System.out.println("Categories in the drawer:");
        print(categories, R.id.cat_name);
        System.out.println("Headlines in the list:");
        print(news, R.id.news_headline);
    }

    /** Binds each row as the list would show it and prints the text of one of its views. */
    private static void print(RecyclerView list, int textId) {
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            System.out.println("  " + ((TextView) row.itemView.findViewById(textId)).getText());
        }
    }
}
