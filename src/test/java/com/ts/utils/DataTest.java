package com.ts.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.ts.alemsesi.AppTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.fetch.SongListTask;
import app.items.LoggedInUser;
import interfaces.FetchCallback;
import items.Song;

/** The request, reply, local database and stored-user rules the jobs rest on. */
public class DataTest extends AppTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** Runs a song-list request as the screens do and returns what its callback got. */
    private List<Object> songs(String method, String catId, String userId) throws InterruptedException {
        // Holds exactly three entries, in the order result, success, songs; it stays empty if no
        // callback comes within the wait, and any get on it then throws.
        List<Object> got = new ArrayList<>();
        // Asks for page 1 of type "song", with the category id and user id in their slots and
        // every other field empty.
        new SongListTask(new FetchCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onEnd(String result, String success, String message, ArrayList<Song> songs) {
                got.add(result);
                got.add(success);
                got.add(songs);
            }
        }, new Methods(context).getAPIRequest(method, 1, "", "", "", "song", catId, "", "", "", "", "", "", "", "",
                userId, "", null, null)).execute();
        // Up to 200 rounds of a 10 ms sleep plus 10 ms of looper time, so the background reply can
        // post onEnd to the main thread.
        for (int i = 0; i < 200 && got.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        return got;
    }

    @Test
    public void requestCarriesTheFieldsTheServerReads() throws Exception {
        List<Object> got = songs("cat_songs", "2", "");
        assertEquals("1", got.get(0));
        ArrayList<Song> list = (ArrayList<Song>) got.get(2);
        assertTrue(list.size() > 0);
        String name = "";
        for (com.google.gson.JsonElement c : server.data.getAsJsonArray("categories")) {
            if (c.getAsJsonObject().get("cid").getAsString().equals("2")) {
                name = c.getAsJsonObject().get("category_name").getAsString();
            }
        }
        for (Song s : list) {
            assertEquals(name, s.categoryName);
        }
    }

    @Test
    public void statusRecordIsReadApartFromTheItems() throws Exception {
        // For user 999 the request still ends with result "1", but success is "-1" and the list is
        // empty.
        List<Object> refused = songs("get_favourite_post", "", "999");
        assertEquals("1", refused.get(0));
        assertEquals("-1", refused.get(1));
        assertEquals(0, ((List<?>) refused.get(2)).size());

        List<Object> plain = songs("latest", "", "");
        assertEquals("0", plain.get(1));
        // The latest list returns 10 songs, with success "0".
        assertEquals(10, ((List<?>) plain.get(2)).size());
    }

    private static Song song(int id) {
        String n = String.valueOf(id);
        return new Song(n, "Pop", "Artist", "http://x/" + n + ".wav", "s.png", "b.png", "Song " + n, "", "", "",
                "0", "0", "0", "0", "0");
    }

    @Test
    public void recentKeepsItsCapAndMovesAReplayedSongToTheTop() {
        DbHelper db = new DbHelper(context);
        // After 25 adds the table holds 21 rows, newest first, so song 25 is at the top.
        for (int i = 1; i <= 25; i++) {
            db.addToRecent(song(i), true);
        }
        ArrayList<Song> recent = db.loadDataRecent(false, "");
        assertEquals(21, recent.size());
        assertEquals("25", recent.get(0).id);

        // A full list drops its oldest row before the replayed song moves up.
        db.addToRecent(song(10), true);
        // The replayed song 10 is already in the table: the oldest row goes (21 becomes 20), and
        // song 10 moves to the top with its url unchanged.
        recent = db.loadDataRecent(false, "");
        assertEquals(20, recent.size());
        assertEquals("10", recent.get(0).id);
        assertEquals("http://x/10.wav", recent.get(0).url);
    }

    @Test
    public void storedUserReadsBackWithPremiumFromItsDates() {
        SharedPref pref = new SharedPref(context);
        // An expiry date of 2099-12-31 makes isPremium read back as "true"; the second user, whose
        // dates end in 2020, reads back with premium "false".
        pref.setLoginDetails(new LoggedInUser("7", "Aman", "+99361111111", "a.png", "1", "3", "12", "4", "c", "2024-01-01",
                "2024-01-01", "2099-12-31"), "secret");
        LoggedInUser user = pref.getLoggedInUser();
        assertEquals("7", user.id);
        assertEquals("Aman", user.name);
        assertEquals("+99361111111", user.mobile);
        // The password is stored and read apart from the user object.
        assertEquals("secret", pref.getPassword());
        assertEquals("true", user.isPremium);

        pref.setLoginDetails(new LoggedInUser("8", "Maral", "", "", "0", "0", "0", "0", "", "", "2020-01-01",
                "2020-12-31"), "");
        assertEquals("false", pref.getLoggedInUser().premium);
    }
}
