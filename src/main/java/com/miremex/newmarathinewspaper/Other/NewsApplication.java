package com.miremex.newmarathinewspaper.Other;

import android.app.Application;

import com.onesignal.OneSignal;

/**
 * Starts OneSignal with the handler that turns a tapped notification into a screen.
 */
public class NewsApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        OneSignal.startInit(this)
                .setNotificationOpenedHandler(new ExampleNotificationOpenedHandler(this))
                .init();
    }
}
