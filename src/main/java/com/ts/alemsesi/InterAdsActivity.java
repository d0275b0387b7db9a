/*
 * Shows a full-screen ad described by Intent extras: onCreate reads the extras, fills the text
 * views, starts a countdown and, when the image URL is longer than one character, loads an image
 * ad with Glide. When the video URL is longer than one character, onStart hides the image and
 * click views, and the lifecycle callbacks build the ExoPlayer with c0 and release it with d0.
 * playWhenReady, windowIndex and playbackPosition carry the play state from one player to the
 * next. The close image appears only when the countdown ends, and its click is the only place
 * finish() is called.
 */
package com.ts.alemsesi;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.ts.utils.Constant;
import com.ts.utils.JsonUtils;
import com.ts.utils.Methods;

import java.util.Collections;

/**
 * Full-screen ad driven by Intent extras. Player events are not listened to.
 */
public class InterAdsActivity extends AppCompatActivity {

    public PlayerView playerView;
    public ExoPlayer player;
    /**
     * Saved by d0 and applied by c0, together with windowIndex and playbackPosition, so a rebuilt
     * player resumes where the released one stopped; the constructor's defaults start at item 0,
     * position 0, playing once ready.
     */
    public boolean playWhenReady;
    public int windowIndex;
    public long playbackPosition;
    /**
     * Each string field starts as "" and is then replaced in onCreate by getStringExtra, which
     * gives null for an extra that is absent.
     */
    public String adId;
    public String title;
    public String link;
    public String imageUrl;
    public String viewCount;
    public String clickCount;
    public String seconds;
    public String sponsor;
    public String videoUrl;
    public AppCompatImageView imageAdView;
    public AppCompatImageView endAdView;
    public TextView titleView,sponsorView,countDownView,viewsView,clicksView;
    public Methods methods;
    public AppCompatImageView clickIcon;

    public InterAdsActivity() {
        this.playWhenReady = true;
        this.windowIndex = 0;
        this.playbackPosition = 0L;
        this.adId = "";
        this.title = "";
        this.link = "";
        this.imageUrl = "";
        this.viewCount = "";
        this.clickCount = "";
        this.seconds = "";
        this.sponsor = "";
        this.videoUrl = "";
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_ads);
        this.imageAdView = findViewById(R.id.imageAds);
        this.titleView = findViewById(R.id.titles);
        this.endAdView = findViewById(R.id.end_ads);
        this.countDownView = findViewById(R.id.count_down);
        this.viewsView = findViewById(R.id.views);
        this.clicksView = findViewById(R.id.clicks);
        this.sponsorView = findViewById(R.id.sponText);
        this.playerView = findViewById(R.id.player_view);
        this.methods = new Methods(this);
        this.clickIcon = findViewById(R.id.click_ic);
        this.adId = getIntent().getStringExtra("id");
        this.title = getIntent().getStringExtra("title");
        this.link = getIntent().getStringExtra("link");
        this.imageUrl = getIntent().getStringExtra("image");
        this.viewCount = getIntent().getStringExtra("view");
        this.clickCount = getIntent().getStringExtra("click");
        this.seconds = getIntent().getStringExtra("second");
        this.sponsor = getIntent().getStringExtra("sponsor");
        this.videoUrl = getIntent().getStringExtra("video_url");
        // The "second" extra must parse as a long or this throws. It is in seconds: "5" gives a
        // five-second countdown.
        long sec = Long.parseLong(this.seconds);
        Log.d("Seconds", String.valueOf(sec));
        // onTick hides endAdView on every tick, so the close image can only appear from onFinish.
        // The shown number uses integer division: 4,999 ms left shows "4".
        CountDownTimer mCountDownTimer = new CountDownTimer(sec * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                InterAdsActivity.this.countDownView.setVisibility(View.VISIBLE);
                InterAdsActivity.this.countDownView.setText("" + millisUntilFinished / 1000);
                InterAdsActivity.this.endAdView.setVisibility(View.GONE);
            }
            @Override
            public void onFinish() {
                InterAdsActivity.this.countDownView.setVisibility(View.GONE);
                InterAdsActivity.this.endAdView.setVisibility(View.VISIBLE);
            }
        }.start();
        this.titleView.setText(this.title);
        this.viewsView.setText(this.viewCount);
        this.clicksView.setText(this.clickCount);
        this.sponsorView.setText(this.sponsor);
        // Closing the ad depends on this view, which becomes visible only after the countdown
        // finishes.
        this.endAdView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InterAdsActivity.this.finish();
            }
        });
        // The image ad is used only when the URL has two or more characters, so "" or a single
        // character leaves the image view as the layout defines it and the player visible.
        if (this.imageUrl.length() > 1) {
            this.imageAdView.setVisibility(View.VISIBLE);
            this.playerView.setVisibility(View.GONE);
            Glide.with(this).load(this.imageUrl).into(this.imageAdView);
            // The click handler is attached only when a link of two or more characters exists;
            // without it, tapping the image does nothing.
            if (this.link.length() > 1) {
                this.imageAdView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Uri uri = Uri.parse(InterAdsActivity.this.link);
                        InterAdsActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                        // The click report is posted off the main thread, after the link's
                        // ACTION_VIEW intent has already been started.
                        new AsyncTask() {
                            @Override
                            protected Object doInBackground(Object[] objArr) {
                                // The cast holds because execute is called with a String[] as its
                                // varargs array.
                                return doInBackground2((String[]) objArr);
                            }

                            private Void doInBackground2(String... strArr) {
                                // Sends an "inters_click" request that carries this ad's id,
                                // posted to Constant.SERVER_URL; the result is not read.
                                JsonUtils.okhttpPost(Constant.SERVER_URL, InterAdsActivity.this.methods.getAPIRequest("inters_click", 0, "", InterAdsActivity.this.adId, "", "", "", "", "", "", "", "", "", "", "", "", "", null, null));
                                return null;
                            }
                        }.execute(new String[0]);
                    }
                });
            }
        }
    }

    /**
     * Left empty so that a back press does not close the ad.
     */
    @Override
    public final void onBackPressed() {
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is passed to the superclass and reported as handled; any other key returns
        // false without reaching the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            super.onKeyDown(keyCode, event);
            return true;
        }
        return false;
    }

    // Builds the player and prepares a progressive media source for the ad video.
    public final void c0() {
        player = new ExoPlayer.Builder(this).build();
        this.playerView.setPlayer(player);
        Uri uri = Uri.parse(this.videoUrl);

        // The second argument is the user-agent string for the HTTP requests made for the video.
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, "exoplayer-codelab");
        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        MediaItem mediaItem = MediaItem.fromUri(uri);
        ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory).createMediaSource(mediaItem);
        player.setPlayWhenReady(playWhenReady);
        // The seek happens before the source is set; setMediaSources with resetPosition false
        // keeps this seek, so the saved item and position are restored.
        player.seekTo(windowIndex, playbackPosition);
        player.setMediaSources(Collections.singletonList(mediaSource), false);
        player.prepare();
    }

    /**
     * Reads the play state before player.release() is called, then clears the field. onResume
     * relies on the null to rebuild.
     */
    public final void d0() {
        if (player != null) {
            playWhenReady = player.getPlayWhenReady();
            playbackPosition = player.getCurrentPosition();
            windowIndex = player.getCurrentMediaItemIndex();
            player.release();
            player = null;
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // When Util.SDK_INT is below 24, the player's lifetime is onResume to onPause. At 24 or
        // above it is onStart to onStop.
        if (this.videoUrl.length() > 1 && Util.SDK_INT < Build.VERSION_CODES.N) {
            d0();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // On API 24 and above, onStart normally built the player already; the null check builds
        // one here only if none exists, so a second player is not created over the first.
        if (this.videoUrl.length() > 1 && (Util.SDK_INT < Build.VERSION_CODES.N || this.player == null)) {
            c0();
        }
    }

    @Override
    public final void onStart() {
        // A video ad takes precedence: it hides the image and click views even if onCreate showed
        // an image.
        if (this.videoUrl.length() > 1) {
            this.clickIcon.setVisibility(View.GONE);
            this.imageAdView.setVisibility(View.GONE);
            this.clicksView.setVisibility(View.GONE);
            if (Util.SDK_INT >= Build.VERSION_CODES.N) {
                c0();
            }
        }
        // Passing 0 for both animations turns off the transition animation when the activity
        // appears.
        overridePendingTransition(0, 0);
        super.onStart();
    }

    @Override
    public final void onStop() {
        super.onStop();
        if (this.videoUrl.length() > 1 && Util.SDK_INT >= Build.VERSION_CODES.N) {
            d0();
        }
    }
}
