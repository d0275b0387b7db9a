package com.ts.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ts.alemsesi.AppTest;
import com.ts.alemsesi.R;
import com.ts.alemsesi.FragmentSongByServerPlaylist;
import com.ts.alemsesi.SongByArtistFragment;
import com.ts.alemsesi.SongByCatActivity;
import com.ts.alemsesi.SplashMainHello;
import com.ts.start.Driver;
import com.ts.utils.Constant;
import com.ts.utils.Methods;
import com.ts.utils.SharedPref;
import com.ts.utils.Tools;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.stream.Collectors;

import models.Artist;

public class ArtistsAlbumsSearchTest extends AppTest {

    @Test
    public void artistsListShowsTheServersArtistsAndAnEmptyPageEndsPaging() {
        ListsHost host = new ListsHost();
        FragmentArtist artists = (FragmentArtist) host.open(R.id.fragmentArtist, null);
        // Waits for isLastPage rather than for the adapter, because paging goes on after the first
        // page arrives.
        host.until(() -> artists.isLastPage);
        assertEquals(6, artists.recyclerView.getAdapter().getItemCount());
        assertEquals("Aman Jumayew", artists.adapter.getItem(0).name);
        // The grid's scroll listener asked for page 2 (6 artists fit a page of 10): empty, the end.
        assertTrue(artists.isLastPage);
        // A page of 2 means exactly one extra request was made: page 1 gave 6 artists and page 2
        // gave none.
        assertEquals(2, artists.page);
        assertEquals(View.VISIBLE, artists.recyclerView.getVisibility());
    }

    @Test
    public void albumsAndAnArtistsAlbumsOpenTheirSongs() {
        ListsHost host = new ListsHost();
        FragmentAlbums albums = host.add(new FragmentAlbums());
        // FragmentAlbums is attached without navigation, so its grid is looked up by view id.
        RecyclerView grid = albums.getView().findViewById(R.id.rv_albums);
        host.until(() -> grid.getAdapter() != null);
        assertEquals(4, grid.getAdapter().getItemCount());
        // Row 1 is the album with id "2", as the intent extras asserted below show.
        host.tapRow(grid, 1);
        // getNextStartedActivity returns the intent Robolectric recorded without starting that
        // activity, and removes it from the record.
        Intent next = shadowOf(host.activity).getNextStartedActivity();
        assertEquals(SongByCatActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(host.activity.getString(R.string.albums), next.getStringExtra("type"));
        assertEquals("2", next.getStringExtra("id"));
        assertEquals("Daňdan", next.getStringExtra("name"));

        // An artist's albums (the artist comes as "item"), and their "all songs" row.
        Bundle args = new Bundle();
        // The artist is built in the test rather than loaded, and passed as a Serializable under
        // "item".
        args.putSerializable("item", new Artist("3", "Leyli", "", "", "1210", "0", "1"));
        // A separate host, so the intent read after the click comes only from this host's
        // activity.
        ListsHost other = new ListsHost();
        FragmentAlbumsByArtist byArtist = (FragmentAlbumsByArtist) other.open(R.id.fragmentAlbumsByArtist, args);
        other.until(() -> byArtist.adapter != null);
        assertEquals(1, byArtist.albums.size());
        assertEquals("Daňdan", byArtist.albums.get(0).name);
        byArtist.getView().findViewById(R.id.ll_artist_all_songs).performClick();
        // Gives the click's posted work time to start the activity before its intent is read.
        other.run(300);
        Intent all = shadowOf(other.activity).getNextStartedActivity();
        // host.activity is used only to resolve the string resource, which is the same in either
        // activity.
        assertEquals(host.activity.getString(R.string.artist), all.getStringExtra("type"));
        assertEquals("Leyli", all.getStringExtra("name"));
    }

    @Test
    public void artistPageFollowTogglesAndPersists() {
        SharedPref prefs = new SharedPref(RuntimeEnvironment.getApplication());
        // The login finishes asynchronously, so the host waits on prefs.isLogin before opening any
        // screen that needs a user.
        Tools.loadLogin(prefs, new Methods(RuntimeEnvironment.getApplication()), "+99361111111", "aman123");
        ListsHost host = new ListsHost();
        host.until(prefs::isLogin);
        FragmentArtist artists = (FragmentArtist) host.open(R.id.fragmentArtist, null);
        host.until(() -> artists.adapter != null);
        host.tapRow(artists.recyclerView, 0);
        // The row tap navigates inside the same fragment manager, so its new primary navigation
        // fragment is the artist page.
        SongByArtistFragment page = (SongByArtistFragment) current(artists);
        host.until(() -> page.adapter != null);
        assertEquals(page.getString(R.string.follow), page.likeButton.getText().toString());

        page.likeButton.performClick();
        host.run(500);
        assertEquals(page.getString(R.string.unfollow), page.likeButton.getText().toString());
        // A follow is stored in two places: locally in dbHelper and on the server, where the first
        // artist's likes go from 1520 to 1521 and back.
        assertTrue(page.dbHelper.checkArtistLike("1"));
        assertEquals("1521", server.data.getAsJsonArray("artists").get(0).getAsJsonObject().get("likes").getAsString());

        // The artist page opened again remembers the follow; a tap takes it back.
        page.getView().findViewById(R.id.back_btn).performClick();
        // Lets the back navigation finish before the artist list is looked up again.
        host.run(500);
        FragmentArtist again = (FragmentArtist) current(page);
        host.until(() -> again.adapter != null);
        host.tapRow(again.recyclerView, 0);
        SongByArtistFragment reopened = (SongByArtistFragment) current(again);
        // The reopened page is a new fragment instance, so its "unfollow" label can only come from
        // the stored follow.
        assertEquals(page.getString(R.string.unfollow), reopened.likeButton.getText().toString());
        reopened.likeButton.performClick();
        host.run(500);
        assertEquals(page.getString(R.string.follow), reopened.likeButton.getText().toString());
        assertFalse(reopened.dbHelper.checkArtistLike("1"));
        assertEquals("1520", server.data.getAsJsonArray("artists").get(0).getAsJsonObject().get("likes").getAsString());
    }

    @Test
    public void aPlaylistOpensItsSongsTakesALikeAndGoesBackToAllPlaylists() {
        ListsHost host = new ListsHost();
        FragmentAllPlaylist all = (FragmentAllPlaylist) host.open(R.id.playlist_all, null);
        host.until(() -> all.recyclerView.getAdapter() != null);
        host.tapRow(all.recyclerView, 1);
        FragmentSongByServerPlaylist playlist = (FragmentSongByServerPlaylist) current(all);
        host.until(() -> playlist.songAdapter != null);
        assertEquals("Toý", playlist.miniText.getText().toString());
        assertEquals(4, playlist.songs.size());
        assertEquals("Toý gijesi", playlist.songs.get(0).title);

        // The label has two spaces between the count and the word, so the text must match exactly.
        assertEquals("54  like", playlist.likeCountText.getText().toString());
        playlist.likeButton.performClick();
        // The label changes as soon as the button is clicked, with no wait, and SharedPref keeps
        // the like under the playlist id "2". The second tap brings the count back to 54.
        assertEquals("55  like", playlist.likeCountText.getText().toString());
        assertTrue(new SharedPref(host.activity).getPlLiked("2"));
        playlist.likeButton.performClick();
        assertEquals("54  like", playlist.likeCountText.getText().toString());

        playlist.getView().findViewById(R.id.back_btn).performClick();
        host.run(300);
        // current(playlist) is whatever fragment is primary after going back, and its nav
        // controller must be on playlist_all.
        assertEquals(R.id.playlist_all, NavHostFragment.findNavController(current(playlist)).getCurrentDestination().getId());
    }

    @Test
    public void searchShowsMatchingSongsArtistsAndAlbumsAndAnEmptyQueryShowsNone() {
        // Explore's search box opens the matching songs.
        Driver app = new Driver().launch(SplashMainHello.class, null);
        // An index of -1 is passed for views that are not lists, here the Explore tab.
        app.tap("explore", -1);
        ((SearchView) app.find("search_bar")).setQuery("li", true);
        // settle lets the submitted query's request and the screen change finish before the result
        // fragment is read.
        app.settle();
        FragmentSearchSong found = (FragmentSearchSong) shown(app);
        assertEquals(6, found.songs.size());
        // The query is kept in the static Constant.search_item, which the search screen reads
        // later. Emptying it at the end gives the no-query case.
        assertEquals("li", Constant.search_item);
        playFirst(app, found);
        // Playing a search result makes the whole result list the play queue.
        assertEquals(found.songs, Constant.arrayList_play);

        // The search screen shows the songs, artists and albums of the query.
        app.nav("fragmentSearch");
        FragmentSearch search = (FragmentSearch) shown(app);
        assertEquals(List.of("Leyli"), search.artists.stream().map(a -> a.name).collect(Collectors.toList()));
        assertEquals(List.of("First Light"), search.albums.stream().map(a -> a.name).collect(Collectors.toList()));
        assertEquals(6, search.songs.size());
        for (items.Song s : search.songs) {
            // Each result matches the query without regard to case, in its title or its artist.
            // The title is given as the failure message.
            assertTrue(s.title, (s.title + s.artist).toLowerCase().contains("li"));
        }
        assertEquals(6, search.rv_love_song.getAdapter().getItemCount());
        assertEquals("(1)", search.tv_artist.getText().toString());
        // A search song played after a home song, the home list tapped again queues its songs.
        app.nav("home_bottom");
        app.tap("rv_home_songs", 1).settle();
        // Compared by id, so Song objects rebuilt from the same home section still count as equal.
        List<String> homeSongs = ids(Constant.arrayList_play);
        app.nav("fragmentSearch");
        app.tap("rv_search_songs", 0).settle();
        assertEquals(((FragmentSearch) shown(app)).songs, Constant.arrayList_play);
        app.nav("home_bottom");
        app.tap("rv_home_songs", 1).settle();
        // Tapping the home list again replaces the search queue with the same home songs it held
        // before.
        assertEquals(homeSongs, ids(Constant.arrayList_play));
        app.nav("fragmentSearch");

        // The artists' "more" opens the artists tab on the same query.
        app.tap("tv_search_artist", -1);
        FragmentSearchArtist artists = (FragmentSearchArtist) shown(app);
        assertEquals("Leyli", artists.artists.get(0).name);

        // A query of two words goes with %20 for its space and finds them together.
        app.tap("explore", -1);
        ((SearchView) app.find("search_bar")).setQuery("Aman Jumayew", true);
        app.settle();
        FragmentSearchSong aman = (FragmentSearchSong) shown(app);
        // The two-word query returns 5 songs, all of them matching both words together.
        assertEquals(5, aman.songs.size());
        // A song of the new search queues its songs in place of the last search's.
        playFirst(app, aman);
        assertEquals(aman.songs, Constant.arrayList_play);
        app.nav("fragmentSearch");
        assertEquals(List.of("Aman Jumayew"),
                ((FragmentSearch) shown(app)).artists.stream().map(a -> a.name).collect(Collectors.toList()));

        // Emptying the static query before navigating makes FragmentSearch open with nothing to
        // search for.
        Constant.search_item = "";
        app.nav("fragmentSearch");
        FragmentSearch none = (FragmentSearch) shown(app);
        // The three result lists are summed, so any single non-empty list fails the check.
        assertEquals(0, none.songs.size() + none.artists.size() + none.albums.size());
        assertEquals(View.VISIBLE, none.fl_empty.getVisibility());
        assertEquals(none.getString(R.string.err_no_data_found),
                ((TextView) none.fl_empty.findViewById(R.id.tv_empty_msg)).getText().toString());
    }

    private static List<String> ids(List<items.Song> songs) {
        return songs.stream().map(s -> s.id).collect(Collectors.toList());
    }

    /**
     * After a navigation, the primary navigation fragment of the manager holding the shown
     * fragment is the destination just opened.
     */
    private static Fragment current(Fragment shown) {
        return shown.getParentFragmentManager().getPrimaryNavigationFragment();
    }

    /** The fragment on screen in the main screen's nav host (the last one added). */
    private static void playFirst(Driver app, FragmentSearchSong found) {
        // Row 0 must already be laid out, or findViewHolderForAdapterPosition returns null. The
        // click goes to ll_songlist inside the row, and settle lets playback start.
        RecyclerView list = found.getView().findViewById(R.id.rv_latest);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_songlist).performClick();
        app.settle();
    }

    private static Fragment shown(Driver app) {
        List<Fragment> all = ((FragmentActivity) app.current()).getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment).getChildFragmentManager().getFragments();
        // Takes the last fragment in the nav host's child manager, the one added most recently.
        return all.get(all.size() - 1);
    }

    @Test
    public void offlineArtistsListShowsTheConnectionError() {
        offline();
        FragmentArtist artists = (FragmentArtist) new ListsHost().open(R.id.fragmentArtist, null);
        assertEquals(View.GONE, artists.recyclerView.getVisibility());
        TextView message = artists.emptyView.findViewById(R.id.tv_empty_msg);
        assertEquals(artists.getString(R.string.err_internet_not_conn), message.getText().toString());
    }
}
