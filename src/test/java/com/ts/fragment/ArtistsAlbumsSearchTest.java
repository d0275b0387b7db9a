package com.ts.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ts.alemsesi.R;
import com.ts.alemsesi.SongByCatActivity;
import com.ts.utils.Constant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ArtistsAlbumsSearchTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = new StubServer(0).start();
        Constant.SERVER_URL = server.apiUrl();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void artistsListShowsTheServersArtistsAndAnEmptyPageEndsPaging() {
        ListsHost host = new ListsHost();
        FragmentArtist artists = (FragmentArtist) host.open(R.id.fragmentArtist, null);
        host.until(() -> artists.isLastPage);
        assertEquals(6, artists.recyclerView.getAdapter().getItemCount());
        assertEquals("Aman Jumayew", artists.adapter.getItem(0).name);
        // The grid's scroll listener asked for page 2 (6 artists fit a page of 10): empty, the end.
        assertTrue(artists.isLastPage);
        assertEquals(2, artists.page);
        assertEquals(View.VISIBLE, artists.recyclerView.getVisibility());
    }

    @Test
    public void albumTapOpensTheAlbumsSongs() {
        ListsHost host = new ListsHost();
        FragmentAlbums albums = host.add(new FragmentAlbums());
        RecyclerView grid = albums.getView().findViewById(R.id.rv_albums);
        host.until(() -> grid.getAdapter() != null);
        assertEquals(4, grid.getAdapter().getItemCount());
        host.tapRow(grid, 1);
        Intent next = shadowOf(host.activity).getNextStartedActivity();
        assertEquals(SongByCatActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(host.activity.getString(R.string.albums), next.getStringExtra("type"));
        assertEquals("2", next.getStringExtra("id"));
        assertEquals("Daňdan", next.getStringExtra("name"));
    }

    @Test
    public void artistSearchShowsMatchesAndAnEmptyQueryShowsNone() {
        Constant.search_item = "dow";
        ListsHost host = new ListsHost();
        FragmentSearchArtist found = host.add(new FragmentSearchArtist());
        host.until(() -> found.adapter != null);
        assertEquals(1, found.artists.size());
        assertEquals("Dowran", found.artists.get(0).name);

        Constant.search_item = "";
        ListsHost other = new ListsHost();
        FragmentSearchArtist none = other.add(new FragmentSearchArtist());
        other.until(() -> none.getView().findViewById(R.id.fl_empty).getVisibility() == View.VISIBLE);
        assertEquals(0, none.artists.size());
        View empty = none.getView().findViewById(R.id.fl_empty);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(none.getString(R.string.err_no_data_found), ((TextView) empty.findViewById(R.id.tv_empty_msg)).getText().toString());
    }

    @Test
    public void offlineArtistsListShowsTheConnectionError() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        FragmentArtist artists = (FragmentArtist) new ListsHost().open(R.id.fragmentArtist, null);
        assertEquals(View.GONE, artists.recyclerView.getVisibility());
        TextView message = artists.emptyView.findViewById(R.id.tv_empty_msg);
        assertEquals(artists.getString(R.string.err_internet_not_conn), message.getText().toString());
    }
}
