package com.ts.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;

import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ts.alemsesi.AppTest;
import com.ts.alemsesi.MainActivity;
import com.ts.alemsesi.PlayerService;
import com.ts.alemsesi.R;
import com.ts.alemsesi.SplashMainHello;
import com.ts.start.Driver;
import com.ts.utils.Constant;
import com.ts.utils.DbHelper;
import com.ts.utils.DownloadManager;
import com.ts.utils.Methods;
import com.ts.utils.SharedPref;
import com.ts.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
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

/** The library's jobs: downloads (the daily limit), favourites, recent, against the server stand-in. */
public class LibraryTest extends AppTest {

    private AppCompatActivity activity;
    private Driver app;

    @Before
    public void setUp() throws Exception {
        // The play queue is the process's: a list tapped in an earlier test would keep its songs.
        Constant.addedFrom = "";
        // The download client and its listener are kept for the process (the listener holds the
        // first context): each test is a new app, so they start anew.
        for (String name : new String[]{"mainFetch", "fetchListener"}) {
            java.lang.reflect.Field field = Utils.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        activity = controller.setup().get();
    }

    /** The app from its start (splash, then the main screen), against the stand-in. */
    private Driver start() {
        app = new Driver().launch(SplashMainHello.class, null);
        return onMainScreen();
    }

    /** Lets the app run until the main screen is up (its start-up requests can outlast a settle). */
    private Driver onMainScreen() {
        for (int i = 0; i < 100 && !(app.current() instanceof MainActivity); i++) {
            app.run(100);
        }
        return app.settle();
    }

    /** Logs in through the app's own screens: profile tab, register screen, its login link. */
    private void login(String phone, String password) {
        app.tap("profile", -1).tap("tv_login_signup", -1).tap("button_login", -1);
        app.type("et_login_email", phone).type("et_login_password", password).tap("send_btn", -1);
        onMainScreen();
    }

    private int destination() {
        return NavHostFragment.findNavController(((FragmentActivity) app.current()).getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment)).getCurrentDestination().getId();
    }

    /** The titles of a song list's rows (SongListAdapter or OfflineSongsAdapter), top first. */
    private List<String> titles(String list, int nameId) {
        RecyclerView rv = (RecyclerView) app.find(list);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            rv.scrollToPosition(i);
            app.run(50);
            titles.add(((TextView) rv.findViewHolderForAdapterPosition(i).itemView.findViewById(nameId)).getText().toString());
        }
        return titles;
    }

    /** Downloads the song the player shows, with the player's download button. */
    private Song downloadFromThePlayer() {
        Song song = Constant.arrayList_play.get(((MainActivity) app.current()).songPager.getCurrentItem());
        app.tap("iv_music_download", -1);
        for (int i = 0; i < 500 && downloaded(song).length() == 0; i++) {
            app.run(50);
        }
        app.run(1000);
        return song;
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

    @Test
    public void aPlayedSongTopsRecentAndTheLibraryLeadsToEachOfItsLists() {
        start().tap("rv_home_artist", 0).tap("likeBtn", -1);
        app.tap("rv_song_by_cat", 1);
        Song played = Constant.arrayList_play.get(1);
        Song favoured = Constant.arrayList_play.get(Constant.playPos);
        app.tap("iv_max_fav", -1).back();

        app.tap("download", -1).tap("see_All_recent", -1);
        assertEquals(R.id.fragmentRecent, destination());
        assertEquals(played.title, titles("rv_latest", R.id.tv_songlist_name).get(0));
        app.tap("download", -1).tap("see_All", -1);
        assertEquals(R.id.fragmentFavLocal, destination());
        assertEquals(List.of(favoured.title), titles("rv_latest", R.id.tv_songlist_name));

        // The followed artist: its songs from the library's row, and from the list of them.
        app.tap("download", -1).tap("rv_artist", 0);
        assertEquals(R.id.songByArtistFragmentLibrary, destination());
        assertEquals("Aman Jumayew", ((TextView) app.find("tv_artist")).getText().toString());
        app.tap("download", -1).tap("see_All_artist", -1);
        assertEquals(R.id.fragmentArtistFromLibrary, destination());
        app.tap("rv_cat", 0);
        assertEquals(R.id.songByArtistFragmentLocal, destination());

        // A favourite's cover in the library plays the favourites.
        app.tap("download", -1).tap("rv_fav", 0);
        assertEquals("fav", Constant.addedFrom);
        assertEquals(favoured.id, Constant.arrayList_play.get(0).id);
    }

    @Test
    public void aDownloadFromThePlayerIsListedInDownloadsAndPlaysOffline() {
        start().tap("rv_home_news", 0);
        Song song = downloadFromThePlayer();
        assertTrue(downloaded(song).length() > 1000);

        app.back().nav("fragmentDownloads");
        assertEquals(List.of(song.title), titles("rv_song_by_cat", R.id.tv_off_songlist_name));
        app.tap("rv_song_by_cat", 0);
        assertFalse(Constant.isOnline);
        assertTrue(Constant.isDownloaded);
        assertEquals(downloaded(song).getPath(), PlayerService.player.getCurrentMediaItem().localConfiguration.uri.getPath());
        assertNull(PlayerService.player.getPlayerError());

        // A song played online after it goes to recent again.
        app.back().tap("home_bottom", -1).tap("rv_home_news", 1);
        assertEquals(Constant.arrayList_play.get(1).id, new DbHelper(activity).loadDataRecent(false, "").get(0).id);
    }

    @Test
    public void aPremiumUserLoggedInDownloadsPastTheDailyLimit() {
        start();
        login("+99361111111", "aman123");
        DownloadManager.incrementDownloadCount(activity);
        DownloadManager.incrementDownloadCount(activity);
        app.tap("rv_home_news", 0);
        Song song = downloadFromThePlayer();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(dialog), dialog == null || !dialog.isShowing());
        assertTrue(downloaded(song).length() > 1000);
    }

    @Test
    public void aLoggedInUsersPlayedAndFavouredSongsAreInTheServerLists() {
        start();
        login("+99362222222", "maral123");
        app.tap("rv_home_news", 3);
        Song played = Constant.arrayList_play.get(3);
        Song favoured = Constant.arrayList_play.get(Constant.playPos);
        app.tap("iv_max_fav", -1).back();
        app.tap("rv_home_news", 4).back();
        Song other = Constant.arrayList_play.get(4);

        app.nav("fragmentRecentSongs");
        assertTrue(titles("rv_latest", R.id.tv_songlist_name).contains(played.title));
        app.nav("fragmentFav");
        assertEquals(List.of(favoured.title), titles("rv_latest", R.id.tv_songlist_name));

        // A recent song tapped while the favourites are queued plays itself.
        app.tap("rv_latest", 0).back();
        app.nav("fragmentRecentSongs");
        int row = titles("rv_latest", R.id.tv_songlist_name).indexOf(other.title);
        app.tap("rv_latest", row);
        assertEquals(other.id, Constant.arrayList_play.get(row).id);
    }
}
