/*
 * Plain stand-in for the YouTube Android Player API, a video player that no registry serves:
 * initialize succeeds, and cueVideo reports the video loaded; the view shows what it plays.
 */
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}
