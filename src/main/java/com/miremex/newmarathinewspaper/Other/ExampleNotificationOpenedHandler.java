/*
 * Handles taps on push notifications by reading the payload's additional data. If a link is
 * present, it opens the linked article in WebViewDetailActivity. Otherwise it shows a toast and
 * brings up MainActivity. Nothing happens if the payload has no additional data.
 */
package com.miremex.newmarathinewspaper.Other;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;
import com.miremex.newmarathinewspaper.Activity.MainActivity;
import com.miremex.newmarathinewspaper.Activity.WebViewDetailActivity;

import org.json.JSONObject;

class ExampleNotificationOpenedHandler implements OneSignal.NotificationOpenedHandler {



    /**
     * Used to build intents and show toasts. Only the one-argument constructor sets it.
     */
    private Context context;




    public ExampleNotificationOpenedHandler() {
    }


    public ExampleNotificationOpenedHandler(Context context) {
        this.context = context;
    }





    // This fires when a notification is opened by tapping on it.
    @Override
    public void notificationOpened(OSNotificationOpenResult result) {
        JSONObject data = result.notification.payload.additionalData;
        String customKey;

        if (data != null) {

            Log.i("TAGG NotifData", data.toString());
            // The null fallback leaves customKey null when news_id is absent, and the detail
            // screen then receives that null.
            customKey = data.optString("news_id", null);
            // With no fallback given, optString returns an empty string for a missing key, which
            // selects the else branch.
            String newsLink = data.optString("news_link");


            if(!newsLink.isEmpty()) {

                Log.d("TAGG line 34", String.valueOf(customKey));

                Log.d("TAGG", "notificationOpened: link:  " + data.optString("news_link"));

                Intent intent = new Intent(context, WebViewDetailActivity.class);
                intent.putExtra("news_id", customKey);
                intent.putExtra("firstTime", false);
                intent.putExtra("url", newsLink);
                intent.putExtra("fromNotification", "yes");
                // NEW_TASK is required when starting an activity from a context that is not an
                // activity. REORDER_TO_FRONT brings an existing instance forward instead of
                // stacking a new one.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(intent);

            }
            else {
                Toast.makeText(context, "Something went wrong..", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(context, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(intent);
            }
        }

    }
}
