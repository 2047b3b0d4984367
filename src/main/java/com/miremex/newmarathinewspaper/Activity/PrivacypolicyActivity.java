package com.miremex.newmarathinewspaper.Activity;

/**
 * Shows the privacy policy page that it is started with, through the extra url.
 */
public class PrivacypolicyActivity extends WebViewDetailActivity {
}
