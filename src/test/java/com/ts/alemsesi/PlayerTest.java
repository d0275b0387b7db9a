/*
 * Runs PlayerService directly under Robolectric with a queue fetched by SongListTask, then sends
 * it actions as start commands. It checks the static state the service leaves: Constant.playPos
 * and isPlayed, the sticky EventBus events, and PlayerService.player. The service controller is
 * created on the first send and reused, so later commands reach the same instance. tearDown
 * destroys that instance after each test.
 */
package com.ts.alemsesi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.ts.utils.Constant;
import com.ts.utils.MediaButtonIntentReceiver;
import com.ts.utils.Methods;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import app.fetch.SongListTask;
import interfaces.FetchCallback;
import items.Song;

/** The player service: a queue from the server plays, moves on, and answers the media button. */
public class PlayerTest extends AppTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Null until the first send, and set at most once per test.
     */
    private ServiceController<PlayerService> service;

    @After
    public void tearDown() {
        if (service != null) {
            service.destroy();
        }
    }

    private static void runUntil(BooleanSupplier done) throws InterruptedException {
        // Runs up to 400 rounds of 10 ms real sleep and 50 ms of looper time, about 4 s real and
        // 20 s simulated. It returns without failing, so the callers assert afterwards.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** The latest songs, fetched as the lists fetch them, become the play queue. */
    private void queueLatest() throws InterruptedException {
        ArrayList<Song> got = new ArrayList<>();
        // Builds the request for latest, page 1, leaving every other argument empty or null.
        new SongListTask(new FetchCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onEnd(String result, String success, String message, ArrayList<Song> songs) {
                got.addAll(songs);
            }
        }, new Methods(context).getAPIRequest("latest", 1, "", "", "", "", "", "", "", "", "", "", "", "", "",
                "", "", null, null)).execute();
        // Waits for the callback; an empty result would use up all 400 rounds and leave the queue
        // empty.
        runUntil(() -> !got.isEmpty());
        // The flags describe the new queue to the service: online, not downloaded, newly added and
        // not yet played. playPos 0 points at its first song.
        Constant.arrayList_play.clear();
        Constant.arrayList_play.addAll(got);
        Constant.playPos = 0;
        Constant.isOnline = true;
        Constant.isDownloaded = false;
        Constant.isNewAdded = true;
        Constant.isPlayed = false;
    }

    private void send(String action) {
        Intent intent = new Intent(context, PlayerService.class).setAction(action);
        // Creating the service only once keeps a single instance. The startCommand arguments are
        // the flags and the start id.
        if (service == null) {
            service = Robolectric.buildService(PlayerService.class, intent).create();
        }
        service.withIntent(intent).startCommand(0, 1);
    }

    // Under Robolectric a song plays as fast as the player writes it (the audio track counts
    // what is written as played), so the queue also moves on by itself: the checks after a
    // command are made before the clock moves.
    @Test
    public void queuedSongPlaysThenNextMovesOn() throws Exception {
        queueLatest();
        send("action.ACTION_PLAY");
        // The sticky MessageEvent state is TRUE right after the command, before any looper time
        // passes.
        assertEquals(Boolean.TRUE, EventBus.getDefault().getStickyEvent(items.MessageEvent.class).state);
        runUntil(() -> Constant.isPlayed);
        assertTrue(Constant.isPlayed);
        assertTrue(Constant.arrayList_play.contains(EventBus.getDefault().getStickyEvent(Song.class)));

        int from = Constant.playPos;
        send("action.ACTION_NEXT");
        // Next wraps around: from the last index of a five-song queue, (4 + 1) % 5 gives 0.
        assertEquals((from + 1) % Constant.arrayList_play.size(), Constant.playPos);
        assertEquals(Constant.playPos, PlayerService.player.getCurrentMediaItemIndex());
        assertTrue(PlayerService.player.getPlayWhenReady());
    }

    @Test
    public void mediaButtonTogglesTheRunningPlayer() throws Exception {
        queueLatest();
        send("action.ACTION_PLAY");
        runUntil(() -> Constant.isPlayed);
        // The shadowed ActivityManager is made to report PlayerService as running. A headset-hook
        // key then yields an ACTION_TOGGLE start, which the test feeds to the same service by
        // hand.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new android.content.ComponentName(context, PlayerService.class);
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setServices(Collections.singletonList(running));

        new MediaButtonIntentReceiver().onReceive(context, new Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK)));
        Intent toggle = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("action.ACTION_TOGGLE", toggle.getAction());
        // Start id 2 follows the first command's 1.
        service.withIntent(toggle).startCommand(0, 2);
        assertFalse(PlayerService.player.getPlayWhenReady());
    }

    @Test
    public void aRingingCallPausesThePlayer() throws Exception {
        queueLatest();
        send("action.ACTION_PLAY");
        runUntil(() -> Constant.isPlayed);
        // The ringing phone-state broadcast is delivered on the looper idle, and it must turn
        // play-when-ready off.
        context.sendBroadcast(new Intent("android.intent.action.PHONE_STATE")
                .putExtra(android.telephony.TelephonyManager.EXTRA_STATE, android.telephony.TelephonyManager.EXTRA_STATE_RINGING));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(PlayerService.player.getPlayWhenReady());
    }
}
