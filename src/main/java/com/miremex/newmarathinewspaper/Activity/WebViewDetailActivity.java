/*
 * Shows a page in a WebView and puts an interstitial ad in front of leaving it. The url and an
 * optional fromNotification marker come from the intent, and the ad is requested in onCreate. Back
 * first walks the WebView history, then shows the ad if it has loaded, and otherwise leaves
 * directly. When fromNotification contains "yes", leaving opens MainActivity, both after the ad
 * closes and on the path with no ad. A page opened from a notification therefore leads the user to
 * the main screen.
 */
package com.miremex.newmarathinewspaper.Activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.miremex.newmarathinewspaper.R;

public class WebViewDetailActivity extends AppCompatActivity {
    private WebView webView;
    private ProgressBar loader;
    private InterstitialAd mWebViewInterstitial;
    /**
     * Null when the intent has no such extra. Any value containing "yes" marks a launch from a
     * notification.
     */
    private String fromNotification;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_detail);

        String url;

        url = getIntent().getStringExtra("url");

        fromNotification  = getIntent().getStringExtra("fromNotification");

        webView = findViewById(R.id.webView);
        loader = findViewById(R.id.loader);
        loader.setVisibility(View.VISIBLE);
        
        mWebViewInterstitial = new InterstitialAd(this);
        mWebViewInterstitial.setAdUnitId(getResources().getString(R.string.add_unit_inter_3));
        mWebViewInterstitial.loadAd(new AdRequest.Builder().build());
        mWebViewInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
                mWebViewInterstitial.loadAd(new AdRequest.Builder().build());
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the interstitial ad is closed.
                if (fromNotification != null && fromNotification.contains("yes")) {
                    startActivity(new Intent(getApplicationContext(), MainActivity.class));
                }
                // Closing the ad always ends this screen, whether or not MainActivity was started
                // first.
                finish();
            }
        });


        startWebView(url);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void startWebView(String url) {
        webView.setWebViewClient(new WebViewClient() {

            // Returning true after loading the url in the same view keeps each followed link
            // inside this WebView instead of handing it to another app.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The loader appears again for each new page, including links followed inside the
                // view, and onPageFinished hides it.
                loader.setVisibility(View.VISIBLE);
            }

            public void onPageFinished(WebView view, String url) {
                loader.setVisibility(View.GONE);
            }
        });

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setScrollbarFadingEnabled(false);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.loadUrl(url);


        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                // Downloads are only logged here; nothing is fetched or saved.
                Log.d("TAGG", "onDownloadStart: URL: " +url+" mimetype: "+mimetype+" Length: "+contentLength+"Disposition: "+contentDisposition);
            }
        });
    }


    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            if (mWebViewInterstitial.isLoaded()) {
                mWebViewInterstitial.show();
            } else {
                if(fromNotification != null){
                    if(fromNotification.contains("yes")){
                        // Setting the marker to "no" changes the next Back press. Once history is
                        // empty and no ad is ready, it takes the default path and closes this
                        // screen instead of starting MainActivity again.
                        fromNotification = "no";

                        Intent i = new Intent(getApplicationContext(), MainActivity.class);
                        startActivity(i);
                    }else{
                        super.onBackPressed();
                    }
                }else{
                    super.onBackPressed();
                }
            }
        }
    }
}
