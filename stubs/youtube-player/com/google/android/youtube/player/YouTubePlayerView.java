/*
 * Plain stand-in for the YouTube Android Player API, a video player that no registry serves:
 * initialize succeeds, and cueVideo reports the video loaded; the view shows what it plays.
 */
package com.google.android.youtube.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

public class YouTubePlayerView extends TextView implements YouTubePlayer, YouTubePlayer.Provider {
    private PlayerStateChangeListener listener;
    private String videoId;

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initialize(String developerKey, OnInitializedListener onInitializedListener) {
        onInitializedListener.onInitializationSuccess(this, this, false);
    }

    @Override
    public void setPlayerStyle(PlayerStyle style) {
    }

    @Override
    public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
        this.listener = listener;
    }

    /** Like the real player, reports the load later on the main thread. */
    @Override
    public void cueVideo(final String videoId) {
        this.videoId = videoId;
        setText("Cued " + videoId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLoaded(videoId);
                }
            }
        });
    }

    @Override
    public void play() {
        setText("Playing " + videoId);
        if (listener != null) {
            listener.onVideoStarted();
        }
    }
}
