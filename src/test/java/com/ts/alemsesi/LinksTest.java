/*
 * Drives the app from outside entry points: DeepLinkActivity given a VIEW intent with a song URL,
 * and OneSignal.receive followed by a Driver opening the notification. Results are read from the
 * static Constant fields (play queue, pushSID, isPlayed) and from views of the activity the Driver
 * reports as current. The notification Driver is a field so that the After method can close it
 * even when a test fails midway.
 */
package com.ts.alemsesi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.onesignal.OneSignal;
import com.ts.start.Driver;
import com.ts.utils.Constant;
import com.ts.utils.ShareLyrics;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import items.Song;

/**
 * A song link opens the app on that song; its lyrics show in the player and go on a card. A push
 * opens the app on what it names.
 */
public class LinksTest extends AppTest {

    /** The run a notification opens (not a launch, so not the Driver's run under way). */
    private final Driver fromNotification = new Driver();

    @After
    public void closeFromNotification() {
        // Runs after every test, whether or not that test opened a notification.
        fromNotification.close();
    }

    /**
     * Launching through a Driver lets the run continue to whatever activity the link leads to.
     */
    private Driver open(String link) {
        return new Driver().launch(DeepLinkActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(link), RuntimeEnvironment.getApplication(), DeepLinkActivity.class));
    }

    @Test
    public void songLinkPlaysThatSongAloneAndItsLyricsGoOnACard() {
        // The queue holds only the linked song. Its three lyric lines must show in the player's
        // lyrics view and again as three rows on the ShareLyrics card.
        Driver d = open("https://m.tune.example/song/5");
        MainActivity main = (MainActivity) d.current();
        assertEquals(1, Constant.arrayList_play.size());
        assertEquals("5", Constant.arrayList_play.get(0).id);
        assertTrue(Constant.isPlayed);
        assertEquals("Gije", main.miniTitleView.getText().toString());
        assertEquals(3, main.lrcView.getLrcData().size());

        d.tap("lrc_btn", -1);
        assertEquals(View.VISIBLE, main.lyricLayout.getVisibility());
        d.tap("share_lrc", -1);
        ShareLyrics share = (ShareLyrics) d.current();
        assertEquals(3, ((ListView) share.findViewById(R.id.listview)).getCount());
    }

    @Test
    public void eachSchemeOfEachHostGivesTheWholeId() {
        String[] links = {"http://m.tune.example/song/12", "https://m.tune.example/song/12",
                "http://tune.example/song/12", "https://tune.example/song/12"};
        for (String link : links) {
            // pushSID goes back to "0" before each link, so a match proves this link set it. Only
            // create() is run, and the id must be parsed by then.
            Constant.pushSID = "0";
            org.robolectric.Robolectric.buildActivity(DeepLinkActivity.class,
                    new Intent(Intent.ACTION_VIEW, Uri.parse(link))).create();
            assertEquals(link, "12", Constant.pushSID);
        }
    }

    @Test
    public void pushWithACategoryOpensThatCategorysSongs() throws Exception {
        // The additional data names category 2. Every song in the list that the notification opens
        // must carry that category's name.
        OneSignal.receive(RuntimeEnvironment.getApplication(), "Täze", "Halk aýdymlary", null, null,
                new JSONObject().put("cid", "2").put("cname", "Halk aýdymlary"));
        Driver d = fromNotification.openNotification();
        SongByCatActivity list = (SongByCatActivity) d.current();
        Fragment host = list.getSupportFragmentManager().getPrimaryNavigationFragment();
        // The song list sits in the child manager of the primary navigation fragment, hence the
        // two-level lookup.
        SongByCatFragment songs = (SongByCatFragment) host.getChildFragmentManager().getFragments().get(0);
        assertTrue(songs.songs.size() > 0);
        for (Song song : songs.songs) {
            assertEquals(song.title, "Halk aýdymlary", song.categoryName);
        }
        // Back from a list opened by a notification lands on MainActivity instead of leaving the
        // app.
        d.back();
        assertTrue(d.current() instanceof MainActivity);
    }

    @Test
    public void pushWithALinkOpensTheLinkAndOneWithASongPlaysIt() throws Exception {
        // The first push carries only a launch URL and the second a song id in its data. The same
        // Driver opens both, so the second replaces the queue.
        OneSignal.receive(RuntimeEnvironment.getApplication(), "", "", null, "https://tune.example/song/12", null);
        Driver d = fromNotification.openNotification();
        assertEquals("12", Constant.arrayList_play.get(0).id);

        OneSignal.receive(RuntimeEnvironment.getApplication(), "Gije", "", null, null, new JSONObject().put("sid", "5"));
        d.openNotification();
        assertEquals("5", Constant.arrayList_play.get(0).id);
        assertTrue(Constant.isPlayed);
    }
}
