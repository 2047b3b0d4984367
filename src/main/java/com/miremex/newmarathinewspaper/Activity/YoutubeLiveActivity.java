/*
 * Plays one video, named by the "video" intent extra, in the YouTube player, and closes when the
 * video ends or fails. The player view is first initialized with the API key. On success the video
 * is cued, and the state listener starts playback once it has loaded, so cueing always comes
 * before play.
 */
package com.miremex.newmarathinewspaper.Activity;

import android.os.Bundle;
import android.view.View;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.miremex.newmarathinewspaper.Other.Constants;
import com.miremex.newmarathinewspaper.R;

public class YoutubeLiveActivity extends YouTubeBaseActivity {

    private YouTubePlayerView playerView;
    private YouTubePlayer player;
    private String video;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube_live);
        playerView = findViewById(R.id.player);
        video = getIntent().getStringExtra("video");

        setUpYoutubePlayer();
    }


    private void setUpYoutubePlayer() {
        playerView.initialize(Constants.YOUTUBE_API_KEY, new YouTubePlayer.OnInitializedListener() {
            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider, final YouTubePlayer player, boolean b) {
                YoutubeLiveActivity.this.player = player;
                YoutubeLiveActivity.this.player.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
                // Cueing loads the video without starting it; playback begins in onLoaded below.
                player.cueVideo(video);
                YoutubeLiveActivity.this.player.setPlayerStateChangeListener(new YouTubePlayer.PlayerStateChangeListener() {
                    @Override
                    public void onLoading() {

                    }

                    @Override
                    public void onLoaded(String s) {
                        YoutubeLiveActivity.this.player.play();
                    }

                    @Override
                    public void onAdStarted() {

                    }

                    @Override
                    public void onVideoStarted() {

                    }

                    @Override
                    public void onVideoEnded() {
                        // Reaching the end, like any player error, closes the screen and returns
                        // the user to the previous one.
                        finish();
                    }

                    @Override
                    public void onError(YouTubePlayer.ErrorReason errorReason) {
                        finish();
                    }
                });
            }

            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
                // The library supplies a dialog that describes the failure; 1 is the request code
                // passed with it.
                youTubeInitializationResult.getErrorDialog(YoutubeLiveActivity.this, 1).show();
            }
        });
    }

    /**
     * Finishes the activity. Its single View parameter is the form a layout click handler takes.
     */
    public void closeVideo(View view) {
        finish();
    }
}
