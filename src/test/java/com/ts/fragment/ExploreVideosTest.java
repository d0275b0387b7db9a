package com.ts.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.navigation.fragment.NavHostFragment;
import androidx.viewpager2.widget.ViewPager2;

import com.ts.alemsesi.AppTest;
import com.ts.alemsesi.R;
import com.ts.alemsesi.VideoActivity;
import com.ts.alemsesi.VideoPlayerActivity;
import com.ts.utils.Methods;
import com.ts.utils.SharedPref;
import com.ts.utils.Tools;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** Explore's cards and playlists, the videos list and the shorts pager, against the server stand-in. */
public class ExploreVideosTest extends AppTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Picasso's provider, as the system creates it when the app's process starts.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
    }

    /**
     * Reads the current destination id from the nav controller that owns the Explore fragment, so
     * it reflects navigation started from it.
     */
    private static int destination(FragmentServerPlaylist explore) {
        return NavHostFragment.findNavController(explore).getCurrentDestination().getId();
    }

    @Test
    public void exploreShowsItsCardsAndPlaylistsAndEachLeadsOn() {
        ListsHost host = new ListsHost();
        FragmentServerPlaylist explore = (FragmentServerPlaylist) host.open(R.id.explore, null);
        host.until(() -> explore.playlistAdapter != null);
        // The local cards recycler holds six cards; the first of them leads to the latest songs.
        assertEquals(6, explore.localRecycler.getAdapter().getItemCount());
        // The featured playlists, and the grid's trailing progress row.
        assertEquals(2, explore.playlistAdapter.items.size());
        assertEquals(3, explore.albumsRecycler.getAdapter().getItemCount());

        explore.localRecycler.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Lets the navigation started by the card's click finish before the destination is read.
        host.run(300);
        assertEquals(R.id.latest, destination(explore));

        // A second Explore in a new host, because the first one has already navigated away.
        ListsHost second = new ListsHost();
        FragmentServerPlaylist other = (FragmentServerPlaylist) second.open(R.id.explore, null);
        second.until(() -> other.playlistAdapter != null);
        second.tapRow(other.albumsRecycler, 0);
        assertEquals(R.id.fragmentSongByServerPlaylist, destination(other));
    }

    @Test
    public void videosListEndsOnAnEmptyPageAndOpensTheTappedVideoForAProUser() {
        SharedPref prefs = new SharedPref(context);
        Tools.loadLogin(prefs, new Methods(context), "+99361111111", "aman123");
        ListsHost host = new ListsHost();
        // Waits both for the login and for isPro to equal the string "true", since the video must
        // open for a pro user.
        host.until(() -> prefs.isLogin() && "true".equals(prefs.getLoggedInUser().isPro));

        Bundle args = new Bundle();
        // The "cat" argument selects which set of videos the fragment loads.
        args.putString("cat", "videos_all");
        FragmentVideos videos = (FragmentVideos) host.open(R.id.videos_home, args);
        host.until(() -> videos.adapter != null);
        assertEquals(8, videos.recyclerView.getAdapter().getItemCount());
        // The list's scroll listener asked for page 2: empty, so paging ends.
        videos.recyclerView.scrollToPosition(7);
        host.until(() -> videos.endReached);
        assertTrue(videos.endReached);
        assertEquals(2, videos.page);

        videos.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rl).performClick();
        host.run(300);
        Intent started = shadowOf(host.activity).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), started.getComponent().getClassName());
        // The tapped video is passed as a Song2 under "item", the same extra VideoPlayerActivity
        // reads in its own tests.
        assertEquals(videos.items.get(1).id, ((items.Song2) started.getSerializableExtra("item")).id);
    }

    @Test
    public void shortsAppendTheirNextPageAndStayOnTheCurrentShort() {
        VideoActivity shorts = Robolectric.buildActivity(VideoActivity.class).setup().get();
        // The host serves only as a clock here: its until loop drives the shorts activity's
        // requests.
        ListsHost clock = new ListsHost();
        clock.until(() -> shorts.videos.size() == 10);
        ViewPager2 pager = shorts.viewPager;
        // Jumping to item 6 of 10 without animation is enough for the activity to fetch page 2.
        pager.setCurrentItem(6, false);
        clock.until(() -> shorts.videos.size() == 20);
        assertEquals(20, pager.getAdapter().getItemCount());
        // After the second page is appended, the pager is still on item 6, not reset to the start.
        assertEquals(6, pager.getCurrentItem());
        assertEquals(2, shorts.page);
    }
}
