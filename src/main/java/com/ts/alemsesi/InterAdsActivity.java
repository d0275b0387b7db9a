package com.ts.alemsesi;

import a7.h1_2;
import a7.i0_2;
import a7.i1_2;
import a7.r1_2;
import a7.r_2;
import a7.u0_2;
import a7.v0_2;
import a7.x1;
import a7.y_2;

import a9.n0_2;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import b7.s;

import b9.q_2;

import com.google.android.exoplayer2.ui.PlayerView;
import com.ts.utils.Constant;
import com.ts.utils.JsonUtils;
import com.ts.utils.Methods;

import d8.h0_2;

import e7.i_2;

import i.g_2;

import java.util.Collections;
import java.util.List;

import z8.v_2;

/**
 * Full-screen ad driven by Intent extras. Every i1_2.c_2 callback is left empty, so player events
 * are ignored.
 */
public class InterAdsActivity extends g_2 implements i1_2.c_2  {

    public PlayerView playerView;
    public r1_2 player;
    public boolean playWhenReady;
    public int windowIndex;
    public long playbackPosition;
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

    /**
     * These empty defaults are replaced in onCreate by the Intent extras. The length checks later
     * assume each extra is present.
     */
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
        i2.b_2.a(this);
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
        // The "second" extra must parse as a long or this throws. CountDownTimer reads the value
        // as milliseconds: "5000" gives a five-second countdown.
        long sec = Long.parseLong(this.seconds);
        Log.d("Seconds", String.valueOf(sec));
        CountDownTimer mCountDownTimer = new CountDownTimer(sec, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                InterAdsActivity.this.countDownView.setVisibility(View.VISIBLE);
                // The tick shows whole seconds left, truncated: 4999 ms shows "4".
                InterAdsActivity.this.countDownView.setText("" + millisUntilFinished / 1000);
                InterAdsActivity.this.endAdView.setVisibility(View.GONE);
            }
            @Override
            public void onFinish() {
                InterAdsActivity.this.countDownView.setVisibility(View.GONE);
                // The close button appears only after the countdown ends. Until then the only
                // visible control is the countdown text.
                InterAdsActivity.this.endAdView.setVisibility(View.VISIBLE);
            }
        }.start();
        this.titleView.setText(this.title);
        this.viewsView.setText(this.viewCount);
        this.clicksView.setText(this.clickCount);
        this.sponsorView.setText(this.sponsor);
        this.endAdView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InterAdsActivity.this.finish();
            }
        });
        // A length of 0 or 1 counts as "no image", so the video layout is kept.
        if (this.imageUrl.length() > 1) {
            this.imageAdView.setVisibility(View.VISIBLE);
            this.playerView.setVisibility(View.GONE);
            com.bumptech.glide.b_2.b(this).c(this).m(this.imageUrl).B(this.imageAdView);
            if (this.link.length() > 1) {
                this.imageAdView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Uri uri = Uri.parse(InterAdsActivity.this.link);
                        InterAdsActivity.this.startActivity(new Intent("android.intent.action.VIEW", uri));
                        // This click report runs off the main thread after the browser is
                        // launched. Its result is ignored, and the click stays counted as opened
                        // even if the post fails.
                        new AsyncTask() {
                            @Override
                            protected Object doInBackground(Object[] objArr) {
                                return doInBackground2((String[]) objArr);
                            }

                            private Void doInBackground2(String... strArr) {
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
     * Empty on purpose: back never closes the ad, only endAdView does.
     */
    @Override
    public final void onBackPressed() {
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is reported as handled, and other keys are reported as not handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            super.onKeyDown(keyCode, event);
            return true;
        }
        return false;
    }

    @Override
    public final void C(t7.a_2 data) {
    }

    // Builds the player and prepares a progressive media source for the ad video.
    public final void c0() {
        y_2 builder = new y_2(this);
        // builder.t is checked before it is set, so this builder yields only one player.
        ma.a_2.F(!builder.t);
        builder.t = true;
        player = new r1_2(builder);
        this.playerView.setPlayer(player);
        Uri uri = Uri.parse(this.videoUrl);

        e7.b_2 defaultDrmManager = null;
        z8.r_2 dataSourceFactory = new z8.r_2(this, "exoplayer-codelab", null);
        g7.f_2 extractorsFactory = new g7.f_2();
        ie.e_2 extractorFactory = new ie.e_2(extractorsFactory, 6);
        Object lock = new Object();
        v_2 loadErrorPolicy = new v_2();
        s mediaItemConstant = u0_2.y;
        u0_2.a_2 mediaItemBuilder = new u0_2.a_2();
        mediaItemBuilder.b = uri;
        u0_2 mediaItem = mediaItemBuilder.a();
        u0_2.d_2 drmConfiguration = mediaItem.b.c;
        i_2 drmSessionManager;
        // A DRM session manager is built only when the item carries a DRM configuration and n0_2.a
        // is at least 18. Otherwise i_2.a is used.
        if (drmConfiguration != null && n0_2.a >= 18) {
            synchronized (lock) {
                if (!n0_2.a(drmConfiguration, null)) {
                    defaultDrmManager = e7.c_2.b(drmConfiguration);
                }
                // Throws NullPointerException if no manager was created just above.
                defaultDrmManager.getClass();
                drmSessionManager = defaultDrmManager;
            }
        } else {
            drmSessionManager = i_2.a;
        }
        h0_2 mediaSource = new h0_2(mediaItem, dataSourceFactory, extractorFactory, drmSessionManager, loadErrorPolicy, 1048576);
        // Restores the values saved by d0, so a rebuilt player resumes at the same window and
        // position.
        player.C(playWhenReady);
        player.l(windowIndex, playbackPosition);
        r1_2 currentPlayer = player;
        currentPlayer.k0();
        i0_2 internalPlayer = currentPlayer.b;
        internalPlayer.J0();
        internalPlayer.J0();
        internalPlayer.B0(Collections.singletonList(mediaSource), false);
        internalPlayer.b();
    }

    /**
     * Reads the play state before player.l0() is called, then clears the field. onResume relies on
     * the null to rebuild.
     */
    public final void d0() {
        if (player != null) {
            playWhenReady = player.n();
            playbackPosition = player.e0();
            windowIndex = player.P();
            player.l0();
            player = null;
        }
    }

    @Override 
    public final void e0(a7.q_2 value) {
    }

    @Override 
    public final void f() {
    }

    @Override 
    public final void h0(int value, boolean flag) {
    }

    @Override 
    public final void k(n8.c_2 value) {
    }

    @Override 
    public final void k0(int first, int second) {
    }

    @Override 
    public final void m0(c7.d_2 value) {
    }

    @Override 
    public final void n() {
    }

    @Override 
    public final void o0(boolean flag) {
    }

    @Override
    public final void onPause() {
        super.onPause();
        // When n0_2.a is below 24, the player's lifetime is onResume to onPause. At 24 or above it
        // is onStart to onStop.
        if (this.videoUrl.length() > 1 && n0_2.a < 24) {
            d0();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Also rebuilds whenever no player exists, for example after d0 ran.
        if (this.videoUrl.length() > 1 && (n0_2.a < 24 || this.player == null)) {
            c0();
        }
    }

    @Override
    public final void onStart() {
        // Video ads hide the image and click UI, because clicks are only reported from the image.
        if (this.videoUrl.length() > 1) {
            this.clickIcon.setVisibility(View.GONE);
            this.imageAdView.setVisibility(View.GONE);
            this.clicksView.setVisibility(View.GONE);
            if (n0_2.a >= 24) {
                c0();
            }
        }
        // Turns off the enter animation. This is set before super.onStart().
        overridePendingTransition(0, 0);
        super.onStart();
    }

    @Override
    public final void onStop() {
        super.onStop();
        if (this.videoUrl.length() > 1 && n0_2.a >= 24) {
            d0();
        }
    }

    @Override 
    public final void p(int value) {
    }

    @Override 
    public final void q() {
    }

    @Override 
    public final void r(boolean flag) {
    }

    @Override 
    public final void t(List list) {
    }

    @Override 
    public final void w() {
    }

    @Override 
    public final void H(i1_2 source, i1_2.b_2 events) {
    }

    @Override 
    public final void I(h1_2 value) {
    }

    @Override 
    public final void J(boolean flag) {
    }

    @Override 
    public final void K(i1_2.a_2 value) {
    }

    @Override 
    public final void M(int value, boolean flag) {
    }

    @Override 
    public final void O(v0_2 value) {
    }

    @Override 
    public final void Q(int value) {
    }

    @Override 
    public final void T(r_2 value) {
    }

    @Override 
    public final void V(boolean flag) {
    }

    @Override 
    public final void X(x1 value) {
    }

    @Override 
    public final void Z(int value, i1_2.d_2 oldPosition, i1_2.d_2 newPosition) {
    }

    @Override 
    public final void a0(int value, boolean flag) {
    }

    @Override 
    public final void b0(int value) {
    }

    @Override 
    public final void F(r_2 value) {
    }

    @Override 
    public final void G(u0_2 item, int value) {
    }

    @Override 
    public final void E(int value) {
    }

    @Override 
    public final void b(q_2 value) {
    }
}
