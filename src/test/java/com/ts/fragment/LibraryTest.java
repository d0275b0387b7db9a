package com.ts.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.ts.alemsesi.R;
import com.ts.utils.Constant;
import com.ts.utils.DbHelper;
import com.ts.utils.DownloadManager;
import com.ts.utils.Methods;
import com.ts.utils.SharedPref;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.fetch.SongListTask;
import app.items.LoggedInUser;
import interfaces.FetchCallback;
import items.Song;
import stubserver.StubServer;

/** The library's jobs: downloads (the daily limit), favourites, recent, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

    private StubServer server;
    private AppCompatActivity activity;

    @Before
    public void setUp() throws Exception {
        server = new StubServer(0).start();
        Constant.SERVER_URL = server.apiUrl();
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        activity = controller.setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Lets the main looper and the background work run for ms milliseconds. */
    private void run(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 10) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    /** Lets the main looper and the background work run until done holds (at most 10 s). */
    private void runUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    private List<Song> latest() throws InterruptedException {
        return songs("latest", "");
    }

    private List<Song> songs(String method, String userId) throws InterruptedException {
        List<Song> got = new ArrayList<>();
        List<String> done = new ArrayList<>();
        new SongListTask(new FetchCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onEnd(String result, String success, String message, ArrayList<Song> songs) {
                got.addAll(songs);
                done.add(result);
            }
        }, new Methods(activity).getAPIRequest(method, 1, "", "", "", "song", "", "", "", "", "", "", "", "", "",
                userId, "", null, null)).execute();
        runUntil(() -> !done.isEmpty());
        return got;
    }

    /** Opens the song's options sheet, as a list row does, and taps the option. */
    private void option(Song song, int optionId) {
        new Methods(activity).songDialog(song, 0);
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(optionId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private File downloaded(Song song) {
        return new File(new File(activity.getExternalFilesDir(Environment.DIRECTORY_MUSIC), "Alem Sesi"), song.title + ".mp3");
    }

    /**
     * One test for the downloads, as Utils keeps one download client (and its listener) for the
     * whole run of the app.
     */
    @Test
    public void downloadedSongLandsAsAFileAndTheThirdOfTheDayShowsTheLimit() throws Exception {
        List<Song> songs = latest();
        // A download that fails leaves no file and does not count against the day.
        Song missing = songs.get(4);
        missing.url = missing.url.replaceAll("/media/[^/]+$", "/media/missing.mp3");
        option(missing, R.id.option_download);
        run(1500);
        assertTrue(!downloaded(missing).exists());
        assertEquals(0, DownloadManager.getDownloadCount(activity));

        for (int i = 0; i < 2; i++) {
            Song song = songs.get(i);
            option(song, R.id.option_download);
            runUntil(() -> downloaded(song).length() > 0 && DownloadManager.getDownloadCount(activity) == songs.indexOf(song) + 1);
            assertTrue(downloaded(song).length() > 1000);
        }
        assertEquals(2, DownloadManager.getDownloadCount(activity));

        option(songs.get(2), R.id.option_download);
        AlertDialog limit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(limit);
        assertTrue(limit.isShowing());
        run(500);
        assertTrue(!downloaded(songs.get(2)).exists());
    }

    @Test
    public void favouriteFromTheSongSheetIsInTheLocalAndTheServerListsUntilTakenBack() throws Exception {
        SharedPref pref = new SharedPref(activity);
        pref.setLogin(true);
        pref.setLogin("2");
        pref.setLoginDetails(new LoggedInUser("2", "Maral", "+99362222222", "", "0", "0", "0", "0", "", "", "", ""), "maral123");
        Song song = latest().get(3);

        option(song, R.id.option_fav);
        assertEquals(song.id, new DbHelper(activity).loadDataFav(true, "150").get(0).id);
        run(500);
        List<Song> server = songs("get_favourite_post", "2");
        assertEquals(1, server.size());
        assertEquals(song.id, server.get(0).id);

        option(song, R.id.option_fav);
        assertTrue(new DbHelper(activity).loadDataFav(true, "150").isEmpty());
        run(500);
        assertTrue(songs("get_favourite_post", "2").isEmpty());
    }
}
