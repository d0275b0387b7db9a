/*
 * Runs audio playback as a foreground service around one ExoPlayer held in a static field, so
 * receivers and other classes reach the same player. Track order and position live in Constant
 * (arrayList_play, playPos, shuffle and repeat flags). The skip paths update playPos, and the
 * player callbacks read it back to post the current Song on GlobalBus and refresh the
 * notification. onCreate must run first: it builds the player, session, wake lock and receivers
 * that the other methods rely on. The buffering flag links a requested song change to the ready
 * callback that starts it.
 */
package com.ts.alemsesi;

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
import android.telephony.TelephonyManager;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.PlayerNotificationManager;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.NotificationUtil;
import com.google.android.exoplayer2.util.Util;
import com.ts.utils.Constant;
import com.ts.utils.DbHelper;
import com.ts.utils.GlobalBus;
import com.ts.utils.MediaButtonIntentReceiver;
import com.ts.utils.Methods;
import com.ts.utils.SharedPref;

import items.EqualizerEvent;
import items.MessageEvent;
import items.Song;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.HttpsURLConnection;

import app.listeners.SingleSongInfoTask;

/**
 * Registers itself as the player's listener in onCreate, so the overridden Player.Listener methods
 * below see every state change of the static player.
 */
public class PlayerService extends IntentService implements Player.Listener {
    /**
     * Set in onCreate and cleared at the end of onDestroy; it is static so code without a
     * reference to the service can reach it.
     */
    public static PlayerService instance;

    /**
     * Shared with PhoneStateReceiver and other classes. It is null before onCreate and after
     * stopPlayback or onDestroy, so calls made then throw a NullPointerException, which the
     * receivers and onStartCommand catch and log.
     */
    public static ExoPlayer player;
    public PlayerNotificationManager notificationManager;
    public MediaSessionCompat mediaSession;
    public PlayerActionReceiver actionReceiver;
    /**
     * Stored by getCurrentLargeIcon when the notification asks for artwork; loadArtwork later
     * hands the decoded bitmap to it.
     */
    public PlayerNotificationManager.BitmapCallback bitmapCallback;
    public PowerManager.WakeLock wakeLock;
    /**
     * The last decoded cover; nothing here clears it between songs, so it can still hold the
     * previous song's image until loadArtwork replaces it.
     */
    public Bitmap artwork;
    /**
     * Static because prepareSources is static; startPlayback replaces it before any sources are
     * built, choosing a network-capable or a local factory.
     */
    public static DefaultDataSourceFactory dataSourceFactory;
    /**
     * Holds the bandwidth meter passed to the streaming data source factory in startPlayback.
     */
    public DefaultBandwidthMeter httpDataSourceFactory;
    public Methods methods;
    public DbHelper dbHelper;
    public AudioManager audioManager;
    public SharedPref sharedPref;
    public ComponentName mediaButtonReceiver;
    /**
     * True between a requested song change and the next ready state; onPlaybackStateChanged acts
     * only while it is true, then clears it.
     */
    public Boolean buffering = false;

    /**
     * Key material for the AES/CTR cipher that startPlayback builds on the first offline play of a
     * downloaded song.
     */
    public SecretKeySpec secretKey;
    public Cipher cipher = null;
    public final byte[] keyBytes = "AES_KEY_PLACEHOLDER".getBytes();
    public final byte[] ivBytes = "mp3enc12".getBytes();


    /**
     * Does blocking network I/O when online, so it has to run off the main thread. Both branches
     * yield an HttpURLConnection, since HttpsURLConnection extends it, which is why the finally
     * block can cast either one to disconnect. Offline, the string is read as a content URI, and
     * any failure falls back to the bundled placeholder drawable. A decode that returns null
     * leaves artwork null and skips the callback.
     */
    public static void loadArtwork(PlayerService service, String artwork) {
        try {
            if (Constant.isOnline) {
                InputStream inputStream;
                URL url = new URL(artwork);
                URLConnection connection;
                if (artwork.contains("https://")) {
                    connection = (HttpsURLConnection) url.openConnection();
                    connection.setDoInput(true);
                    connection.connect();
                    inputStream = connection.getInputStream();
                } else {
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setDoInput(true);
                    connection.connect();
                    inputStream = connection.getInputStream();
                }
                try {
                    service.artwork = BitmapFactory.decodeStream(inputStream);
                } finally {
                    // Runs even when decoding throws, so the stream and connection are closed on
                    // every online path that got this far.
                    inputStream.close();
                    ((HttpURLConnection) connection).disconnect();
                }
            } else {
                try {
                    service.artwork = MediaStore.Images.Media.getBitmap(service.getContentResolver(), Uri.parse(artwork));
                } catch (Exception e) {
                    service.artwork = BitmapFactory.decodeResource(service.getResources(), R.drawable.placeholder_song);
                }
            }
            // Only a callback stored earlier by getCurrentLargeIcon gets the bitmap; before the
            // notification asks, nothing is sent and the bitmap waits in artwork.
            if (service.bitmapCallback != null && service.artwork != null) {
                PlayerNotificationManager.BitmapCallback callback = service.bitmapCallback;
                // hand the loaded bitmap to the notification manager that requested it
                callback.onBitmap(service.artwork);
            }
        } catch (IOException e) {
            // An IOException, including a malformed URL, leaves artwork at its previous value;
            // other runtime exceptions are not caught here.
            e.printStackTrace();
        }
    }

    /**
     * Posts two sticky events so subscribers that register later still get the latest state: an
     * empty EqualizerEvent first, then a MessageEvent tagged "playicon" carrying the playing
     * state.
     */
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

    /** The running service, or null when it is not running. */
    public static PlayerService getInstance() {
        return instance;
    }

    /**
     * Rebuilds the whole playlist as one progressive source per Song, in list order, replacing the
     * player's current sources. A window index therefore equals a position in
     * Constant.arrayList_play, and playPos can go straight to seekToDefaultPosition. It needs
     * dataSourceFactory set first, which startPlayback does.
     */
    public static void prepareSources() {
        ArrayList<MediaSource> mediaItems = new ArrayList<>();
        for (Song music : Constant.arrayList_play) {
            Uri uri = Uri.parse(music.url);
            DefaultDataSourceFactory streamSource = dataSourceFactory;
            mediaItems.add(new ProgressiveMediaSource.Factory(streamSource).createMediaSource(MediaItem.fromUri(uri)));
        }
        player.setMediaSources(mediaItems);
    }

    /**
     * Broadcasts the buffering flag under the "buffer" tag; when buffering ends, it first posts an
     * empty EqualizerEvent, as notifyPlayIcon does.
     */
    public static void postBufferState(Boolean isFlag) {
        if (!isFlag) {
            GlobalBus.getBus().postSticky(new EqualizerEvent("", "", ""));
        }
        GlobalBus.getBus().postSticky(new MessageEvent(isFlag, "buffer"));
    }

    /**
     * Flips playWhenReady and reports the value read back from the player. It has no null check of
     * its own, so its callers wrap it in try blocks.
     */
    public static void togglePlayPause() {
        if (player.getPlayWhenReady())
            player.setPlayWhenReady(false);
        else {
            player.setPlayWhenReady(true);
        }
        notifyPlayIcon(player.getPlayWhenReady());
    }

    /**
     * On any playback error the player is held paused, and the UI is told that buffering is over
     * and playback stopped; the current item and playPos are left unchanged.
     */
    @Override
    public void onPlayerError(PlaybackException error) {
        player.setPlayWhenReady(false);
        postBufferState(false);
        notifyPlayIcon(false);
    }

    /**
     * Supplies the notification's texts, tap action and large icon from the shared playlist
     * position, with fixed fallback texts when playPos is outside the list.
     */
    public final PlayerNotificationManager.MediaDescriptionAdapter descriptionAdapter = new PlayerNotificationManager.MediaDescriptionAdapter() {
        @Override
        public CharSequence getCurrentContentText(Player player) {
            return (Constant.arrayList_play != null && Constant.arrayList_play.size() > Constant.playPos && Constant.playPos >= 0) ? Constant.arrayList_play.get(Constant.playPos).artist : "Bilinmeyen Sanatçı";
        }

        @Override
        public PendingIntent createCurrentContentIntent(Player player) {
            // Tapping the notification relaunches the app through SplashMain as a launcher start,
            // with isnoti set to true. FLAG_IMMUTABLE is required for PendingIntents on Android 12
            // and later.
            Intent intent = new Intent(PlayerService.this, SplashMain.class);
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.putExtra("isnoti", true);
            return PendingIntent.getActivity(PlayerService.this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        }

        @Override
        public CharSequence getCurrentContentTitle(Player player) {
            return (Constant.arrayList_play != null && Constant.arrayList_play.size() > 0 && Constant.playPos >= 0 && Constant.playPos < Constant.arrayList_play.size()) ? Constant.arrayList_play.get(Constant.playPos).title : "Unknown";
        }

        @Override
        public Bitmap getCurrentLargeIcon(Player player, PlayerNotificationManager.BitmapCallback callback) {
            // Returns whatever artwork is cached now, possibly null, and keeps the callback so
            // loadArtwork can push the newer bitmap once it is decoded.
            bitmapCallback = callback;
            return artwork;
        }
    };

    /**
     * No method is overridden, so every callback keeps the interface's default behaviour.
     */
    public final PlayerNotificationManager.NotificationListener notificationListener = new PlayerNotificationManager.NotificationListener() {

    };

    /**
     * Returns 0 without a player; otherwise it returns the player's value, which ExoPlayer reports
     * as C.TIME_UNSET while the duration is unknown.
     */
    public long getDuration() {
        if (player == null) {
            return 0;
        }
        return player.getDuration();
    }

    /**
     * A ready state that follows a requested change starts playback, marks a song as played,
     * clears the buffering UI and posts the current Song. The first such song creates the
     * notification; later ones run SingleSongInfoTask instead, because the manager already exists.
     * Ready states reached while buffering is false, such as after a plain seek, do nothing here.
     */
    @Override
    public void onPlaybackStateChanged(int what) {
        // 3: player is ready; playback resumes only for a song that was being started
        if (what == 3) {
            if (buffering) {
                player.setPlayWhenReady(true);
                buffering = false;
                Constant.isPlayed = true;
                postBufferState(false);
                // The bounds check keeps an out-of-range playPos from throwing in get.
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

    /**
     * Reason 0 is ExoPlayer's automatic move to the next item when one ends. The player has
     * already advanced, so in normal mode this only mirrors the step in playPos, wrapping from the
     * last index to 0. With repeat it seeks back to the song that just ended, and with shuffle it
     * picks a fresh index and seeks there. The song is then announced as in
     * onPlaybackStateChanged.
     */
    @Override
    public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
        if (reason == 0) {
            if (Constant.isRepeat) {
                player.seekToDefaultPosition(Constant.playPos);
            } else {
                if (Constant.isSuffle) {
                    // (size - 1) + 1 equals size, so the pick covers 0 to size-1: five songs give
                    // 0 to 4, possibly the same song again. nextInt throws on an empty list.
                    Constant.playPos = new Random().nextInt((Constant.arrayList_play.size() - 1) + 1);
                    player.seekToDefaultPosition(Constant.playPos);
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

    /**
     * Moves playPos forward, wrapping after the last song, or picks a random index in shuffle
     * mode, and sets buffering so the next ready state announces the song. It does not seek; the
     * ACTION_NEXT branch of onStartCommand seeks to playPos right after. With no windows loaded it
     * falls back to startPlayback, which builds the sources and seeks itself.
     */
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
        if (player.getCurrentTimeline().getWindowCount() != 0) {
            player.setPlayWhenReady(true);
        } else {
            startPlayback();
        }
    }

    /**
     * Plays the song at playPos. Streamed or not-yet-downloaded songs get a factory that reads
     * over HTTP with the app's user agent and the bandwidth meter; downloaded songs played offline
     * get a plain factory for local URIs. Any exception is only logged and leaves buffering true.
     */
    public void startPlayback() {
        buffering = true;
        postBufferState(true);
        try {
            if (Constant.isOnline || !Constant.isDownloaded) { //currently playing from url
                dataSourceFactory = new DefaultDataSourceFactory(getApplicationContext(), Util.getUserAgent(getApplicationContext(), getString(R.string.app_name)), httpDataSourceFactory);
            } else {
                // Built only while cipher is still null, so later offline plays reuse the same
                // instance.
                if (cipher == null) {
                    secretKey = new SecretKeySpec(keyBytes, "AES");
                    try {
                        cipher = Cipher.getInstance("AES/CTR/NoPadding");
                        cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(ivBytes));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Downloads are stored as they came, so they play through the same (file-capable) source.
                dataSourceFactory = new DefaultDataSourceFactory(getApplicationContext());
            }

            // With isNewAdded set, the sources are rebuilt unconditionally. Otherwise they are
            // rebuilt only when the timeline is empty or too short for playPos; for example, three
            // windows and playPos 3 force a rebuild.
            if (Constant.isNewAdded) {
                prepareSources();
            } else {
                if (player.getCurrentTimeline().getWindowCount() == 0 || Constant.playPos >= player.getCurrentTimeline().getWindowCount()) {
                    prepareSources();
                }
            }

            // The seek comes before prepare so loading starts at the chosen song rather than the
            // first window.
            player.seekToDefaultPosition(Constant.playPos);
            player.prepare();
            player.setPlayWhenReady(true);
            // Recent history records only songs played from the network or not downloaded,
            // together with the online flag.
            if (Constant.isOnline || !Constant.isDownloaded) {
                dbHelper.addToRecent(Constant.arrayList_play.get(Constant.playPos), Constant.isOnline);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops and releases the player and clears the static reference, so onDestroy later skips its
     * own release. Audio focus, the media button receiver and the phone and noisy receivers are
     * dropped inside their own try, so a failure there still lets the service leave the foreground
     * and stop. The action receiver, wake lock and media session are left for onDestroy.
     */
    public final void stopPlayback(Intent intent) {
        try {
            Constant.isPlayed = false;
            player.setPlayWhenReady(false);
            notifyPlayIcon(false);
            player.stop();
            player.release();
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

    /**
     * Follows the player's actual playing state, which excludes buffering and paused states. The
     * isHeld checks keep acquire and release from repeating on the lock.
     */
    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        PlayerService.notifyPlayIcon(isPlaying);
        if (isPlaying) {
            if (!wakeLock.isHeld()) {
                wakeLock.acquire(); // hold wakelock while playing; released on pause or destroy
            }
        } else {
            if (wakeLock.isHeld()) {
                wakeLock.release();
            }
        }

    }

    /**
     * Creates everything the other methods assume exists. startForeground runs at once with a
     * blank notification on its own low-importance channel; startNotification later uses a
     * different id and channel. The player is built here, on the service's main thread, so the
     * session connector and notification manager share its looper.
     */
    @Override
    public void onCreate() {
        instance = this;
        methods = new Methods(getApplicationContext());
        dbHelper = new DbHelper(getApplicationContext());
        sharedPref = new SharedPref(getApplicationContext());
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Focus is requested once at creation, and audioFocusListener handles later losses.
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
        // stopPlayback and onDestroy unregister this receiver again.
        audioManager.registerMediaButtonEventReceiver(mediaButtonReceiver);
        // A failed registration is only logged, so the service keeps running without handling
        // calls or noisy audio.
        try {
            registerReceiver(phoneStateReceiver, new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
            registerReceiver(noisyAudioReceiver, new IntentFilter("android.media.AUDIO_BECOMING_NOISY"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        httpDataSourceFactory = new DefaultBandwidthMeter.Builder(getApplicationContext()).build();

        player = new ExoPlayer.Builder(getApplicationContext()).build();
        player.addListener(this);

        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, this.getClass().getName());
        // Not reference counted, so one release frees the lock however many times acquire ran.
        wakeLock.setReferenceCounted(false);

        AudioAttributes audioAttributes = new AudioAttributes.Builder().setContentType(C.AUDIO_CONTENT_TYPE_MUSIC).setUsage(C.USAGE_MEDIA).build();
        // false means ExoPlayer does not handle audio focus itself; focus goes through
        // AudioManager above.
        player.setAudioAttributes(audioAttributes, false);

        mediaSession = new MediaSessionCompat(this, getResources().getString(R.string.app_name));
        // activate the session
        mediaSession.setActive(true);

        // connect the player to the media session (same looper required)
        MediaSessionConnector mediaSessionConnector = new MediaSessionConnector(mediaSession);
        mediaSessionConnector.setPlayer(player);

        // Listens for the notification's previous, next and stop action strings so that playPos
        // and the buffering flag stay in step.
        actionReceiver = new PlayerActionReceiver();
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction("com.google.android.exoplayer.prev");
        iFilter.addAction("com.google.android.exoplayer.next");
        iFilter.addAction("com.google.android.exoplayer.next");
        iFilter.addAction("com.google.android.exoplayer.stop");
        // On Android 13 and later the export flag can be passed; RECEIVER_NOT_EXPORTED keeps other
        // apps from sending these actions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(actionReceiver, iFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(actionReceiver, iFilter);
        }

        // The superclass setup runs last, after the shared state is in place.
        super.onCreate();

    }

    /**
     * Builds the media notification on the first song that becomes ready and binds it to the
     * player and the session token, so its buttons drive the same player. Next and previous show
     * in the compact view, while fast-forward and rewind are off. It ends by starting
     * SingleSongInfoTask, as later song changes do.
     */
    public final void startNotification() {
        String playChannelName = getResources().getString(R.string.app_name);
        NotificationUtil.createNotificationChannel(this, playChannelName, R.string.app_name, R.string.app_name,
                NotificationUtil.IMPORTANCE_LOW);
        notificationManager = new PlayerNotificationManager.Builder(this, 111111, playChannelName)
                .setMediaDescriptionAdapter(descriptionAdapter).setNotificationListener(notificationListener)
                .setSmallIconResourceId(R.mipmap.app_icon)
                .setPlayActionIconResourceId(R.mipmap.ic_noti_play).setPauseActionIconResourceId(R.mipmap.ic_noti_pause)
                .setStopActionIconResourceId(R.drawable.exo_notification_stop)
                .setRewindActionIconResourceId(R.drawable.exo_notification_rewind)
                .setFastForwardActionIconResourceId(R.drawable.exo_notification_fastforward)
                .setPreviousActionIconResourceId(R.mipmap.ic_noti_previous).setNextActionIconResourceId(R.mipmap.ic_noti_next)
                .build();

        // attach the player to the notification (main looper only)
        notificationManager.setPlayer(player);

        // notification options
        notificationManager.setPriority(NotificationCompat.PRIORITY_LOW);
        notificationManager.setUsePlayPauseActions(true);
        notificationManager.setUseFastForwardAction(false);
        notificationManager.setUseRewindAction(false);
        notificationManager.setUseNextAction(true);
        notificationManager.setUsePreviousAction(true);
        notificationManager.setUseStopAction(true);
        notificationManager.setUseNextActionInCompactView(true);
        notificationManager.setUsePreviousActionInCompactView(true);

        // use the MediaSessionCompat's Token
        notificationManager.setMediaSessionToken(mediaSession.getSessionToken());

        SingleSongInfoTask songInfoTask = new SingleSongInfoTask(this);
        songInfoTask.execute();
    }

    /**
     * Commands are handled in onStartCommand, which does not call the superclass, so no intent is
     * queued to this method.
     */
    @Override
    public void onHandleIntent(Intent intent) {
    }

    /**
     * Dispatches on the intent action, and unknown actions fall through. A null intent, which the
     * system passes when it restarts a sticky service, makes the switch throw; that exception is
     * only logged. START_STICKY asks the system to recreate the service if it is killed.
     */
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
                    // Stays on the current item and moves only the position, taken from the
                    // "seekto" long extra as milliseconds.
                    long seekPos = intent.getExtras().getLong("seekto");
                    player.seekTo(player.getCurrentMediaItemIndex(), (int) seekPos);
                    break;
                case "action.ACTION_STOP":
                    stopPlayback(intent);
                    break;
                case "action.ACTION_PREVIOUS":
                    // Local playback skips the network check; streamed playback without a
                    // connection only shows a toast.
                    if (!Constant.isOnline || methods.isNetworkAvailable()) {
                        playPrevious();
                        // playPrevious seeks only when it falls back to startPlayback, so in the
                        // usual case this seek is what moves the player.
                        player.seekToDefaultPosition(Constant.playPos);
                    } else {
                        Toast
                                .makeText(getApplicationContext(), getResources().getString(R.string.err_internet_not_conn), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case "action.ACTION_NEXT":
                    if (!Constant.isOnline || methods.isNetworkAvailable()) {
                        playNext();
                        // Same as the previous branch: playNext changed only playPos, and this
                        // seek moves the player to it.
                        player.seekToDefaultPosition(Constant.playPos);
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

    /**
     * Mirrors playNext: it steps back, wrapping from the first song to the last, or picks a random
     * index in shuffle mode.
     */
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
        if (player.getCurrentTimeline().getWindowCount() != 0) {
            player.setPlayWhenReady(true);
        } else {
            startPlayback();
        }
    }

    /**
     * When the app's task is removed while paused, the service leaves the foreground so its
     * notification can go; while playing, it stays in the foreground. After stopPlayback the
     * player is null, and the resulting exception is logged.
     */
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        try {
            if (!player.getPlayWhenReady())
                stopForeground(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Repeats the unregistering from stopPlayback because the service can be destroyed without it.
     * After stopPlayback those calls throw, and the inner catch absorbs that. The second block
     * frees what only onDestroy releases and clears instance last.
     */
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
            // The player, its notification and the session go with the service.
            if (notificationManager != null) {
                notificationManager.setPlayer(null);
            }
            mediaSession.release();
            // player is already null after stopPlayback, so it is released only once.
            if (player != null) {
                player.release();
                player = null;
            }
            instance = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Registered for phone state changes in onCreate and unregistered in stopPlayback or
     * onDestroy.
     */
    public final PhoneStateReceiver phoneStateReceiver = new PhoneStateReceiver();

    /**
     * Handles audio becoming noisy, such as headphones being unplugged. It toggles only when
     * playback is on, so it can only pause, never start.
     */
    public final BroadcastReceiver noisyAudioReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (player.getPlayWhenReady()) {
                    togglePlayPause();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Permanent and transient focus loss both pause, and regaining focus does not resume, so
     * playback stays paused until started again. Other changes, such as a request to duck, are
     * ignored.
     */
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
                        if (player.getPlayWhenReady()) {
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

    /**
     * Handles the notification's button actions. Next and previous only shift playPos, with the
     * same wrap rules as playNext and playPrevious but no shuffle, and set buffering so the next
     * ready state announces the song; this receiver never seeks the player.
     */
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
                    // Stop goes through stopPlayback with the broadcast intent, releasing the
                    // player and stopping the service.
                    stopPlayback(intent);

                    break;
            }
        }
    };

}
