package com.ts.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ts.alemsesi.AppTest;
import com.ts.alemsesi.PlayerService;
import com.ts.alemsesi.R;
import com.ts.alemsesi.SongByCatActivity;
import com.ts.alemsesi.SplashMainHello;
import com.ts.start.Driver;
import com.ts.utils.Constant;
import com.ts.utils.DbHelper;

import org.junit.Before;
import org.junit.Test;

/** The home screen from the start: its sections from the server stand-in, and where their taps lead. */
public class HomeTest extends AppTest {

    private Driver app;

    @Before
    public void setUp() throws Exception {
        // A fresh launch for each test, so counts and navigation begin from the home screen.
        app = new Driver().launch(SplashMainHello.class, null);
    }

    private int rows(String list) {
        return ((RecyclerView) app.find(list)).getAdapter().getItemCount();
    }

    /**
     * Reads the destination of the activity's nav host, which is what a tap inside the home screen
     * changes.
     */
    private int destination() {
        NavHostFragment host = (NavHostFragment) ((FragmentActivity) app.current()).getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment);
        return host.getNavController().getCurrentDestination().getId();
    }

    @Test
    public void homeShowsItsSectionsAndASongTapPlaysItsSection() {
        assertEquals(3, ((ViewPager) app.find("viewPager_home_banner1")).getAdapter().getCount());
        assertEquals(5, ((ViewPager) app.find("viewPagerBig")).getAdapter().getCount());
        assertEquals(10, rows("rv_home_songs"));
        assertEquals(10, rows("rv_home_news"));
        assertEquals(4, rows("rv_songvip"));
        assertEquals(4, rows("rv_playlist"));
        assertEquals(6, rows("rv_home_artist"));
        assertEquals(8, rows("rv_home_random"));
        assertEquals(4, rows("rv_home_videos"));

        // Tapping row 2 queues the whole 10-song section and records "latest" as its source in
        // Constant.addedFrom.
        app.tap("rv_home_news", 2);
        assertEquals(app.current().getString(R.string.latest), Constant.addedFrom);
        assertEquals(10, Constant.arrayList_play.size());
        // The queue plays on by itself under Robolectric; the song started first went to recent.
        assertEquals(Constant.arrayList_play.get(2).id,
                new DbHelper(app.current()).loadDataRecent(false, "").get(0).id);
        // The tap must also have started PlayerService.
        assertNotNull(app.service(PlayerService.class));
    }

    @Test
    public void bannerOpensItsSongsAndPlaylistAndArtistOpenTheirPages() {
        // The first banner opens SongByCatActivity, whose list holds 5 songs.
        app.tap("viewPager_home_banner1", 0);
        assertTrue(app.current() instanceof SongByCatActivity);
        assertEquals(5, rows("rv_song_by_cat"));
        app.back();

        app.tap("rv_playlist", 0);
        // Home has its own playlist and artist destinations, separate from the ones reached from
        // Explore or the library.
        assertEquals(R.id.fragmentSongByServerPlaylistHome, destination());
        app.back();
        app.tap("rv_home_artist", 0);
        assertEquals(R.id.songByArtistFragmentHome, destination());
    }

    @Test
    public void homeListVersionGetsItsSectionsForTheRecentSongs() {
        // A song is played first so the recent list is not empty when the new home list asks for
        // its sections.
        app.tap("rv_home_news", 0);
        app.nav("fragmentHomeNew");
        FragmentHomeNew list = (FragmentHomeNew) ((FragmentActivity) app.current()).getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment).getChildFragmentManager().getPrimaryNavigationFragment();
        // The new home list holds 8 sections, the first of type "trending_songs".
        assertEquals(8, list.sections.size());
        assertEquals("trending_songs", list.sections.get(0).type);
    }
}
