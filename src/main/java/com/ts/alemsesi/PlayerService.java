package com.ts.alemsesi;

import a7.h1_2;
import a7.i0_2;
import a7.i1_2;
import a7.u0_2;
import a7.v0_2;
import a7.x1;
import a7.y_2;

import a9.n0_2;
import a9.x_2;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.support.v4.media.session.MediaSessionCompat;
import android.widget.Toast;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.ts.utils.Constant;
import com.ts.utils.DbHelper;
import com.ts.utils.GlobalBus;
import com.ts.utils.MediaButtonIntentReceiver;
import com.ts.utils.Methods;
import com.ts.utils.SharedPref;

import d8.h0_2;

import e7.i_2;

import ic.o0_2;

import items.EqualizerEvent;
import items.MessageEvent;
import items.Song;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.HttpsURLConnection;

import app.listeners.SingleSongInfoTask;

import z8.p_2;
import z8.r_2;

public class PlayerService extends IntentService implements i1_2.c_2 {
    public static PlayerService instance;

    public static i0_2 player;
    public y8.f_2 notificationManager;
    public MediaSessionCompat mediaSession;
    public PlayerActionReceiver actionReceiver;
    public y8.f_2.a_2 bitmapCallback;
    public PowerManager.WakeLock wakeLock;
    public Bitmap artwork;
    public static r_2 dataSourceFactory;
    public p_2 httpDataSourceFactory;
    public Methods methods;
    public DbHelper dbHelper;
    public AudioManager audioManager;
    public SharedPref sharedPref;
    public ComponentName mediaButtonReceiver;
    public Boolean buffering = false;

    public SecretKeySpec secretKey;
    public Cipher cipher = null;
    public final byte[] keyBytes = "AES_KEY_PLACEHOLDER".getBytes();
    public final byte[] ivBytes = "mp3enc12".getBytes();


    public static void loadArtwork(PlayerService service, String artwork) {
        try {
            if (Constant.isOnline) {
                InputStream inputStream;
                URL url = new URL(artwork);
                URLConnection connection;
                if (artwork.contains("https://")) {
                    connection = (HttpsURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                    connection.setDoInput(true);
                    connection.connect();
                    inputStream = connection.getInputStream();
                } else {
                    connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                    connection.setDoInput(true);
                    connection.connect();
                    inputStream = connection.getInputStream();
                }
                service.artwork = BitmapFactory.decodeStream(inputStream);
            } else {
                try {
                    service.artwork = MediaStore.Images.Media.getBitmap(service.getContentResolver(), Uri.parse(artwork));
                } catch (Exception e) {
                    service.artwork = BitmapFactory.decodeResource(service.getResources(), R.drawable.placeholder_song);
                }
            }
            if (service.bitmapCallback != null && service.artwork != null) {
                y8.f_2.a_2 callback = service.bitmapCallback;
                // hand the loaded bitmap to the notification manager that requested it
                service.notificationManager.f.obtainMessage(1, callback.a, -1, service.artwork).sendToTarget();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void notifyPlayIcon(Boolean status) {
        try {
            GlobalBus.getBus().postSticky(new EqualizerEvent("", "", ""));
            GlobalBus.getBus().postSticky(new MessageEvent(status, "playicon"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public PlayerService() {
        super(null);
    }

    public static PlayerService getInstance() {
        if (instance == null)
            instance = new PlayerService();
        return instance;
    }

    public static void prepareSources() {
        ArrayList mediaItems = new ArrayList<>();
        for (Song music : Constant.arrayList_play) {
            Uri uri = Uri.parse(music.url);
            r_2 streamSource = dataSourceFactory;
            g7.f_2 extractorsFactory = new g7.f_2();
            ie.e_2 progressiveExtractorFactory = new ie.e_2(extractorsFactory, 6);
            Object drmLock = new Object();
            z8.v_2 loadErrorHandlingPolicy = new z8.v_2();
            u0_2.a_2 mediaItemBuilder = new u0_2.a_2();
            mediaItemBuilder.b = uri;
            u0_2 mediaItem = mediaItemBuilder.a();
            u0_2.d_2 drmConfiguration = mediaItem.b.c;
            i_2 drmSessionManager;
            if (drmConfiguration != null && n0_2.a >= 18) {
                synchronized (drmLock) {
                    e7.b_2 manager = null;
                    if (!n0_2.a(drmConfiguration, null)) {
                        manager = e7.c_2.b(drmConfiguration);
                    }
                    drmSessionManager = manager;
                }
            } else {
                drmSessionManager = i_2.a;
            }
            mediaItems.add(new h0_2(mediaItem, streamSource, progressiveExtractorFactory, drmSessionManager,
                    loadErrorHandlingPolicy, 1048576));
        }
        player.A0(mediaItems);
    }

    public static void postBufferState(Boolean isFlag) {
        if (!isFlag) {
            GlobalBus.getBus().postSticky(new EqualizerEvent("", "", ""));
        }
        GlobalBus.getBus().postSticky(new MessageEvent(isFlag, "buffer"));
    }

    public static void togglePlayPause() {
        if (player.n())
            player.C(false);
        else {
            player.C(true);
        }
        notifyPlayIcon(player.n());
    }

    @Override
    public void C(t7.a_2 metadata) {
    }

    @Override
    public void E(int error) {
    }

    @Override
    public void F(a7.r_2 error) {
        player.C(false);
        postBufferState(false);
        notifyPlayIcon(false);
    }

    @Override
    public void G(u0_2 mediaItem, int reason) {
    }

    @Override
    public void H(i1_2 player, i1_2.b_2 availableCommands) {
    }

    @Override
    public void I(h1_2 mediaMetadata) {
    }

    @Override
    public void J(boolean isLoading) {
    }

    @Override
    public void K(i1_2.a_2 events) {
    }

    public final y8.f_2.b_2 descriptionAdapter = new y8.f_2.b_2() {
        @Override
        public CharSequence d(i1_2 player) {
            return (Constant.arrayList_play != null && Constant.arrayList_play.size() > Constant.playPos && Constant.playPos >= 0) ? Constant.arrayList_play.get(Constant.playPos).artist : "Bilinmeyen Sanatçı";
        }

        @Override
        public PendingIntent b() {
            Intent intent = new Intent(PlayerService.this, SplashMain.class);
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.putExtra("isnoti", true);
            return PendingIntent.getActivity(PlayerService.this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        }

        @Override
        public void e() {

        }

        @Override
        public CharSequence a(i1_2 player) {
            return (Constant.arrayList_play != null && Constant.arrayList_play.size() > 0 && Constant.playPos >= 0 && Constant.playPos < Constant.arrayList_play.size()) ? Constant.arrayList_play.get(Constant.playPos).title : "Unknown";
        }

        @Override
        public Bitmap c(i1_2 player, y8.f_2.a_2 callback) {
            bitmapCallback = callback;
            return artwork;
        }
    };

    public final y8.f_2.d_2 notificationListener = new y8.f_2.d_2() {

    };

    @Override
    public void M(int what, boolean arg) {
    }

    @Override
    public void O(v0_2 tracks) {
    }

    public long getDuration() {
        if (player == null) {
            return 0;
        }
        return player.getDuration();
    }

    @Override
    public void Q(int what) {
        // 3: player is ready
        if (what == 3) {
            player.C(true);
            if (buffering) {
                buffering = false;
                Constant.isPlayed = true;
                postBufferState(false);
                if (Constant.playPos >= 0 && Constant.playPos < Constant.arrayList_play.size()) {
                    GlobalBus.getBus().postSticky(Constant.arrayList_play.get(Constant.playPos));
                    if (notificationManager == null) {
                        startNotification();
                    } else {
                        SingleSongInfoTask songInfoTask = new SingleSongInfoTask(this);
                        songInfoTask.execute();
                    }
                }
            }
        }
    }

    @Override
    public void T(a7.r_2 playbackException) {
    }

    @Override
    public void V(boolean shuffleModeEnabled) {
    }

    @Override
    public void X(x1 playbackParameters) {
    }

    @Override
    public void Z(int reason, i1_2.d_2 oldPosition, i1_2.d_2 newPosition) {
        if (reason == 0) {
            if (Constant.isRepeat) {
                player.D(Constant.playPos);
            } else {
                if (Constant.isSuffle) {
                    Constant.playPos = new Random().nextInt((Constant.arrayList_play.size() - 1) + 1);
                    player.D(Constant.playPos);
                } else {
                    if (Constant.playPos < Constant.arrayList_play.size() - 1) {
                        Constant.playPos++;
                    } else {
                        Constant.playPos = 0;
                    }
                }
            }
            Constant.isPlayed = true;
            postBufferState(false);
            GlobalBus.getBus().postSticky(Constant.arrayList_play.get(Constant.playPos));

            if (notificationManager == null) {
                startNotification();
            } else {
                SingleSongInfoTask songInfoTask = new SingleSongInfoTask(this);
                songInfoTask.execute();
            }
        }
    }

    @Override
    public void a0(int repeatMode, boolean shuffleModeEnabled) {
    }

    @Override
    public void b(b9.q_2 videoSize) {
    }

    @Override
    public void b0(int repeatMode) {
    }

    public final void playNext() {
        buffering = true;
        postBufferState(true);
        if (Constant.isSuffle) {
            Constant.playPos = new Random().nextInt((Constant.arrayList_play.size() - 1) + 1);
        } else {
            if (Constant.playPos < Constant.arrayList_play.size() - 1) {
                Constant.playPos++;
            } else {
                Constant.playPos = 0;
            }
        }
        if (player.U().p() != 0) {
            player.C(true);
        } else {
            startPlayback();
        }
    }

    @Override
    public void e0(a7.q_2 error) {
    }

    @Override
    public void f() {
    }

    public void startPlayback() {
        buffering = true;
        postBufferState(true);
        try {
            if (Constant.isOnline || !Constant.isDownloaded) { //currently playing from url
                dataSourceFactory = new r_2(getApplicationContext(), n0_2.E(getApplicationContext()), httpDataSourceFactory);
            } else {
                if (cipher == null) {
                    secretKey = new SecretKeySpec(keyBytes, "AES");
                    try {
                        cipher = Cipher.getInstance("AES/CTR/NoPadding");
                        cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(ivBytes));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            if (Constant.isNewAdded) {
                prepareSources();
            } else {
                if (player.U().p() == 0 || Constant.playPos >= player.U().p()) {
                    prepareSources();
                }
            }

            player.D(Constant.playPos);
            player.b();
            player.C(true);
            if (!Constant.isDownloaded) {
                dbHelper.addToRecent(Constant.arrayList_play.get(Constant.playPos), Constant.isOnline);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void stopPlayback(Intent intent) {
        try {
            Constant.isPlayed = false;
            player.C(false);
            notifyPlayIcon(false);
            player.stop();
            player.v0();
            player = null;

            try {
                audioManager.abandonAudioFocus(audioFocusListener);
                audioManager.unregisterMediaButtonEventReceiver(mediaButtonReceiver);
                unregisterReceiver(phoneStateReceiver);
                unregisterReceiver(noisyAudioReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }

            stopService(intent);
            stopForeground(true);
            stopSelf();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void h0(int repeatMode, boolean shuffleModeEnabled) {
    }

    @Override
    public void k(n8.c_2 cueGroup) {
    }

    @Override
    public void k0(int width, int height) {
    }

    @Override
    public void m0(c7.d_2 audioAttributes) {
    }

    @Override
    public void n() {
    }

    @Override
    public void o0(boolean isPlaying) {
        PlayerService.notifyPlayIcon(isPlaying);
        if (isPlaying) {
            if (!wakeLock.isHeld()) {
                wakeLock.acquire(60 * 1000L); // hold wakelock for 1 min
            }
        } else {
            if (wakeLock.isHeld()) {
                wakeLock.release();
            }
        }

    }

    @Override
    public void onCreate() {
        methods = new Methods(getApplicationContext());
        dbHelper = new DbHelper(getApplicationContext());
        sharedPref = new SharedPref(getApplicationContext());
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        String id = "play_audio_id";
        String name = "play_audio";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(id, name, android.app.NotificationManager.IMPORTANCE_LOW);
            android.app.NotificationManager manager = getSystemService(android.app.NotificationManager.class);
            manager.createNotificationChannel(channel);
            Notification notification = new Notification.Builder(this, id).build();
            startForeground(231489, notification);
        } else {
            startForeground(231489, new Notification());
        }
        mediaButtonReceiver = new ComponentName(getPackageName(), MediaButtonIntentReceiver.class.getName());
        audioManager.registerMediaButtonEventReceiver(mediaButtonReceiver);
        try {
            registerReceiver(phoneStateReceiver, new IntentFilter("android.intent.action.PHONE_STATE"));
            registerReceiver(noisyAudioReceiver, new IntentFilter("android.media.AUDIO_BECOMING_NOISY"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        httpDataSourceFactory = new p_2(
                null,
                o0_2.y,
                2000,
                a9.b_2.a,
                false);

        player = new y_2(getApplicationContext()).a();
        player.l.a(this);

        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, this.getClass().getName());
        wakeLock.setReferenceCounted(false);

        c7.d_2 audioAttributes = new c7.d_2(2, 0, 1, 1, 0);
        player.z0(audioAttributes);

        mediaSession = new MediaSessionCompat(this, getResources().getString(R.string.app_name));
        // activate the session and notify its active listeners
        mediaSession.a.a.setActive(true);
        for (MediaSessionCompat.g_2 activeListener : mediaSession.c) {
            activeListener.a();
        }

        // connect the player to the media session (same looper required)
        f7.a_2 mediaSessionConnector = new f7.a_2(mediaSession);
        i0_2 currentPlayer = player;
        boolean sameLooper = true;
        if (currentPlayer != null && currentPlayer.s != mediaSessionConnector.b) {
            sameLooper = false;
        }
        ma.a_2.m(sameLooper);
        i1_2 previousPlayer = mediaSessionConnector.i;
        f7.a_2.b_2 connectorListener = mediaSessionConnector.c;
        if (previousPlayer != null) {
            previousPlayer.x(connectorListener);
        }
        mediaSessionConnector.i = currentPlayer;
        if (currentPlayer != null) {
            currentPlayer.M(connectorListener);
        }
        mediaSessionConnector.c();
        mediaSessionConnector.b();

        actionReceiver = new PlayerActionReceiver();
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction("com.google.android.exoplayer.prev");
        iFilter.addAction("com.google.android.exoplayer.next");
        iFilter.addAction("com.google.android.exoplayer.next");
        iFilter.addAction("com.google.android.exoplayer.stop");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(actionReceiver, iFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(actionReceiver, iFilter);
        }

        super.onCreate();

    }

    public final void startNotification() {
        String playChannelName = getResources().getString(R.string.app_name);
        x_2.a(R.string.app_name, R.string.app_name,
                2, this, playChannelName);
        notificationManager = new y8.f_2(this, playChannelName, 111111,
                descriptionAdapter, notificationListener, R.mipmap.app_icon,
                R.mipmap.ic_noti_play, R.mipmap.ic_noti_pause, R.drawable.exo_notification_stop,
                R.drawable.exo_notification_rewind, R.drawable.exo_notification_fastforward,

                R.mipmap.ic_noti_previous, R.mipmap.ic_noti_next);

        // attach the player to the notification (main looper only)
        i0_2 currentPlayer = player;
        ma.a_2.F(Looper.myLooper() == Looper.getMainLooper());
        boolean onMainLooper;
        if (currentPlayer != null) {
            onMainLooper = currentPlayer.s == Looper.getMainLooper();
        } else {
            onMainLooper = true;
        }
        ma.a_2.m(onMainLooper);
        i1_2 previousPlayer = notificationManager.q;
        if (previousPlayer != currentPlayer) {
            y8.f_2.e_2 playerListener = notificationManager.i;
            if (previousPlayer != null) {
                previousPlayer.x(playerListener);
                if (currentPlayer == null) {
                    notificationManager.d();
                }
            }
            notificationManager.q = currentPlayer;
            if (currentPlayer != null) {
                currentPlayer.M(playerListener);
                Handler handler = notificationManager.f;
                if (!handler.hasMessages(0)) {
                    handler.sendEmptyMessage(0);
                }
            }
        }

        // notification options; every change refreshes the notification
        if (notificationManager.G != -1) {
            notificationManager.G = -1;
            notificationManager.b();
        }
        if (!notificationManager.A) {
            notificationManager.A = true;
            notificationManager.b();
        }
        if (notificationManager.z) {
            notificationManager.z = false;
            notificationManager.b();
        }
        if (notificationManager.y) {
            notificationManager.y = false;
            notificationManager.b();
        }
        if (!notificationManager.v) {
            notificationManager.v = true;
            notificationManager.b();
        }
        if (!notificationManager.u) {
            notificationManager.u = true;
            notificationManager.b();
        }
        if (!notificationManager.B) {
            notificationManager.B = true;
            notificationManager.b();
        }
        if (!notificationManager.x) {
            notificationManager.x = true;
            notificationManager.b();
        }
        if (!notificationManager.w) {
            notificationManager.w = true;
            notificationManager.b();
        }

        // use the MediaSessionCompat's Token
        MediaSessionCompat.Token sessionToken = mediaSession.a.b;
        if (!n0_2.a(notificationManager.t, sessionToken)) {
            notificationManager.t = sessionToken;
            notificationManager.b();
        }

        SingleSongInfoTask songInfoTask = new SingleSongInfoTask(this);
        songInfoTask.execute();
    }

    @Override
    public void onHandleIntent(Intent intent) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            String what = intent.getAction();
            switch (what) {
                case "action.ACTION_PLAY":
                    startPlayback();
                    break;
                case "action.ACTION_TOGGLE":
                    togglePlayPause();
                    break;
                case "action.ACTION_SEEKTO":
                    long seekPos = intent.getExtras().getLong("seekto");
                    player.l(player.P(), (int) seekPos);
                    break;
                case "action.ACTION_STOP":
                    stopPlayback(intent);
                    break;
                case "action.ACTION_PREVIOUS":
                    if (!Constant.isOnline || methods.isNetworkAvailable()) {
                        playPrevious();
                        player.D(Constant.playPos);
                    } else {
                        Toast
                                .makeText(getApplicationContext(), getResources().getString(R.string.err_internet_not_conn), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case "action.ACTION_NEXT":
                    if (!Constant.isOnline || methods.isNetworkAvailable()) {
                        playNext();
                        player.D(Constant.playPos);
                    } else {
                        Toast
                                .makeText(getApplicationContext(), getResources().getString(R.string.err_internet_not_conn), Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return START_STICKY;
    }

    public final void playPrevious() {
        buffering = true;
        postBufferState(true);
        if (Constant.isSuffle) {
            Constant.playPos = new Random().nextInt((Constant.arrayList_play.size() - 1) + 1);
        } else {
            if (Constant.playPos > 0) {
                Constant.playPos--;
            } else {
                Constant.playPos = Constant.arrayList_play.size() - 1;
            }
        }
        if (player.U().p() != 0) {
            player.C(true);
        } else {
            startPlayback();
        }
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        try {
            if (!player.n())
                stopForeground(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void p(int state) {
    }

    @Override
    public void q() {
    }

    @Override
    public void r(boolean mute) {
    }

    @Override
    public void t(List metadataList) {
    }

    @Override
    public void w() {
    }

    @Override
    public void onDestroy() {
        try {
            Constant.isPlayed = false;
            try {
                audioManager.abandonAudioFocus(audioFocusListener);
                audioManager.unregisterMediaButtonEventReceiver(mediaButtonReceiver);
                unregisterReceiver(phoneStateReceiver);
                unregisterReceiver(noisyAudioReceiver);

            } catch (Exception e) {
                e.printStackTrace();
            }
            stopForeground(true);
            stopSelf();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            unregisterReceiver(actionReceiver);
            if (wakeLock.isHeld()) {
                wakeLock.release();
            }
            dbHelper.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    public final PhoneStateReceiver phoneStateReceiver = new PhoneStateReceiver();

    public final BroadcastReceiver noisyAudioReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (player.n()) {
                    togglePlayPause();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public final AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            try {
                switch (focusChange) {
                    case AudioManager.AUDIOFOCUS_GAIN:
                        //do nothing
                        break;
                    case AudioManager.AUDIOFOCUS_LOSS:
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                        if (player.n()) {
                            togglePlayPause();
                        }
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public final class PlayerActionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "com.google.android.exoplayer.next":
                    buffering = true;
                    postBufferState(true);
                    if (Constant.playPos < Constant.arrayList_play.size() - 1) {
                        Constant.playPos++;
                    } else {
                        Constant.playPos = 0;
                    }
                    break;
                case "com.google.android.exoplayer.prev":
                    buffering = true;
                    postBufferState(true);
                    if (Constant.playPos > 0) {
                        Constant.playPos--;
                    } else {
                        Constant.playPos = Constant.arrayList_play.size() - 1;
                    }
                    break;
                case "com.google.android.exoplayer.stop":
                    stopPlayback(intent);

                    break;
            }
        }
    };

}
