/*
 * Runs a combined search for songs, artists and albums and shows the results in three horizontal
 * lists on one screen. A query submitted in the toolbar SearchView is stored in the static
 * Constant.search_item. loadSearchResults then sends it with the user id through an
 * ArtistSearchTask, whose listener fills the three shared lists and builds new adapters.
 * updateViewState shows only the sections that have results, or fills an empty-state frame chosen
 * by the string in msg. Tapping a row or a "more" link opens a detail activity or stacks a
 * full-list fragment over this one.
 */
package com.ts.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ts.alemsesi.MainActivity;
import com.ts.alemsesi.R;
import com.ts.alemsesi.SongByCatActivity;
import com.ts.utils.Constant;
import com.ts.utils.Methods;
import com.ts.utils.RecyclerItemClickListener;
import com.ts.utils.SharedPref;

import com.google.android.gms.ads.AdSize;

import app.adapters.AlbumAdapter;
import app.adapters.HomeArtistAdapter;
import app.adapters.RecentAdapter;

import app.listeners2.SearchPlayListener;

import app.fetch.ArtistSearchTask;

import interfaces.SearchResultListener;

import models.Artist;
import items.EqualizerEvent;
import items.Song;

import java.util.ArrayList;

/**
 * Owns the three result lists and the views that show them; onCreateView must run first, because
 * every later method uses the views and the utils helper it sets up.
 */
public class FragmentSearch extends Fragment {

    public RecyclerView rv_love_song,rv_love_artist,rv_love_albums;
    public LinearLayout ll_home, ll_song, ll_artist, ll_albums;
    /**
     * tv_artist, tv_albums and tv_song_more show result counts such as "(4)"; tv_artist_more,
     * tv_albums_more and tv_song_all are the links that open the full-list fragments.
     */
    public TextView tv_song_all,tv_song_more,tv_artist,tv_artist_more,tv_albums,tv_albums_more;
    public ArrayList<Song> songs;
    public ArrayList<Artist> artists;
    public ArrayList<EqualizerEvent> albums;
    public RecentAdapter songAdapter;
    public HomeArtistAdapter artistAdapter;
    public AlbumAdapter albumAdapter;
    public SharedPref sharePref;
    public ProgressBar pb_main;
    public Methods utils;
    /**
     * Holds one of three error strings; updateViewState compares it to pick an empty-state layout,
     * so each caller sets it before calling that method.
     */
    public String msg;
    public FrameLayout fl_empty;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_search, container, false);

        // The callback opens SongByCatActivity for the item at position, with type choosing
        // whether id and name come from artists or albums. For any other type the intent is
        // started with no extras. The list must still hold the item at that position when the
        // callback runs.
        utils = new Methods(getActivity(), (position, type) -> {
            Intent p;
            p = new Intent(getActivity(), SongByCatActivity.class);
            if (type.equals(getString(R.string.artist))) {
                p.putExtra("type", getString(R.string.artist));
                p.putExtra("id", artists.get(position).getId());
                p.putExtra("name", artists.get(position).getName());
            } else if (type.equals(getString(R.string.albums))) {
                p.putExtra("type", getString(R.string.albums));
                p.putExtra("id", albums.get(position).getId());
                p.putExtra("name", albums.get(position).getName());
            }

            startActivity(p);
        });

        ((MainActivity) getActivity()).setTitle(getString(R.string.search));

        // The lists are created before loadSearchResults below, whose listener adds to them. They
        // are cleared in place on each new query, never replaced.
        songs = new ArrayList<>();
        artists = new ArrayList<>();
        albums = new ArrayList<>();
        sharePref = new SharedPref(requireContext());

        // Load banner ads
        LinearLayout adView = view.findViewById(R.id.ll_adView);
        LinearLayout adView2 = view.findViewById(R.id.ll_adView2);
        utils.showBannerAd(adView, AdSize.BANNER);
        utils.showBannerAd(adView2, AdSize.BANNER);

        fl_empty = view.findViewById(R.id.fl_empty);
        pb_main = view.findViewById(R.id.pb_search);
        rv_love_artist = view.findViewById(R.id.rv_search_artist);
        // All three lists scroll sideways, giving one compact row per result type.
        rv_love_artist.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        rv_love_artist.setHasFixedSize(true);

        rv_love_albums = view.findViewById(R.id.rv_search_albums);
        rv_love_albums.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        rv_love_albums.setHasFixedSize(true);

        rv_love_song = view.findViewById(R.id.rv_search_songs);
        rv_love_song.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        rv_love_song.setHasFixedSize(true);

        ll_home = view.findViewById(R.id.ll_search);
        ll_song = view.findViewById(R.id.ll_search_song);
        ll_artist = view.findViewById(R.id.ll_search_artist);
        ll_albums = view.findViewById(R.id.ll_search_albums);

        tv_artist = view.findViewById(R.id.tv_search_artist_tot);
        tv_albums = view.findViewById(R.id.tv_search_albums_tot);
        tv_song_more = view.findViewById(R.id.tv_search_songs_tot);

        tv_artist_more = view.findViewById(R.id.tv_search_artist);
        tv_song_all = view.findViewById(R.id.tv_search_songs_all);
        tv_albums_more = view.findViewById(R.id.tv_search_albums);

        // A row tap passes its position and section type to utils, the same (position, type) pair
        // that the callback given to Methods reads.
        rv_love_artist.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), (view1, position) -> utils.showInterAdMy(position, getString(R.string.artist))));

        rv_love_albums.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), (view12, position) -> utils.showInterAd(position, getString(R.string.albums))));

        tv_song_all.setOnClickListener(view13 -> {
            Fragment fragment2 = new FragmentSearchSong();
            FragmentTransaction fragmentTransaction2 = getFragmentManager().beginTransaction();
            fragmentTransaction2.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            // Hides the fragment added last (the one on screen).
            fragmentTransaction2.hide(getFragmentManager().getFragments().get(getFragmentManager().getFragments().size() - 1));
            fragmentTransaction2.add(R.id.nav_host_fragment, fragment2, getString(R.string.search_songs));
            // Back-stack entry named like the tag, so Back removes FragmentSearchSong and shows
            // the hidden fragment again.
            fragmentTransaction2.addToBackStack(getString(R.string.search_songs));
            fragmentTransaction2.commit();
        });

        // Same stacking flow as the songs link, but with FragmentSearchArtist and the artist tag
        // and back-stack name.
        tv_artist_more.setOnClickListener(view1 -> {
            Fragment fragment2 = new FragmentSearchArtist();

            FragmentTransaction fragmentTransaction2 = getFragmentManager().beginTransaction();
            fragmentTransaction2.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            fragmentTransaction2.hide(getFragmentManager().getFragments().get(getFragmentManager().getFragments().size() - 1));
            fragmentTransaction2.add(R.id.nav_host_fragment, fragment2, getString(R.string.search_artist));
            fragmentTransaction2.addToBackStack(getString(R.string.search_artist));
            fragmentTransaction2.commit();
        });

        // Same stacking flow again, for FragmentSearchAlbums.
        tv_albums_more.setOnClickListener(view12 -> {
            Fragment fragment2 = new FragmentSearchAlbums();
            FragmentTransaction fragmentTransaction2 = getFragmentManager().beginTransaction();
            fragmentTransaction2.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            fragmentTransaction2.hide(getFragmentManager().getFragments().get(getFragmentManager().getFragments().size() - 1));
            fragmentTransaction2.add(R.id.nav_host_fragment, fragment2, getString(R.string.search_albums));
            fragmentTransaction2.addToBackStack(getString(R.string.search_albums));
            fragmentTransaction2.commit();

        });

        // Searches right away with whatever Constant.search_item already holds, so the screen can
        // open on the last query before the user types.
        loadSearchResults();

        // Without this call onCreateOptionsMenu below is never called and the SearchView never
        // appears.
        setHasOptionsMenu(true);

        return view;
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears items added by the host or other fragments, so only the search menu shows while
        // this fragment is active.
        menu.clear();
        inflater.inflate(R.menu.menu_search, menu);
        // COLLAPSE_ACTION_VIEW lets the SearchView fold back into its icon when closed.
        menu.findItem(R.id.menu_search).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        SearchView searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        searchView.setOnQueryTextListener(queryListener);
    }

    public final SearchView.OnQueryTextListener queryListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextChange(String query) {
            // Returning false leaves typing to the SearchView's default handling; a search runs
            // only on submit.
            return false;
        }

        @Override
        public boolean onQueryTextSubmit(String newText) {
            if (utils.isNetworkAvailable()) {
                // Only spaces are encoded, e.g. "hello world" becomes "hello%20world"; other
                // characters pass through unchanged. Stored statically because loadSearchResults
                // reads the query from Constant, not from a parameter.
                Constant.search_item = newText.replace(" ", "%20");
                // The lists are cleared and the adapters notified so old results vanish before the
                // new request returns. The null checks cover a first search, before any result has
                // created the adapters.
                songs.clear();
                artists.clear();
                albums.clear();

                if (songAdapter != null) {
                    songAdapter.notifyDataSetChanged();
                }

                if (albumAdapter != null) {
                    albumAdapter.notifyDataSetChanged();
                }

                if (artistAdapter != null) {
                    artistAdapter.notifyDataSetChanged();
                }

                loadSearchResults();
            } else {
                Toast.makeText(getContext(), getResources().getString(R.string.err_internet_not_conn), Toast.LENGTH_SHORT).show();
            }

            // Returns true even when offline, which marks the submit as handled by this listener.
            return true;
        }
    };

    /**
     * Shows or hides each section by its list size; e.g. 3 songs, 0 artists and 2 albums make the
     * song and album rows visible and hide the artist row. fl_empty is hidden by the load's
     * onStart, not here.
     */
    public final void updateViewState() {
        if (songs.size() > 0 || albums.size() > 0 || artists.size() > 0) {
            ll_home.setVisibility(View.VISIBLE);
            if (songs.size() > 0) {
                ll_song.setVisibility(View.VISIBLE);
            } else {
                ll_song.setVisibility(View.GONE);
            }

            if (artists.size() > 0) {
                ll_artist.setVisibility(View.VISIBLE);
            } else {
                ll_artist.setVisibility(View.GONE);
            }

            if (albums.size() > 0) {
                ll_albums.setVisibility(View.VISIBLE);
            } else {
                ll_albums.setVisibility(View.GONE);
            }
        } else {
            fl_empty.setVisibility(View.VISIBLE);
            // Removing old children stops repeated retries from stacking several error layouts in
            // the frame.
            fl_empty.removeAllViews();
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            View customView = null;
            // msg must equal one of these three strings; each caller sets it just before calling
            // this method.
            if (msg.equals(getString(R.string.err_no_data_found))) {
                customView = inflater.inflate(R.layout.layout_err_nodata, null);
            } else if (msg.equals(getString(R.string.err_internet_not_conn))) {
                customView = inflater.inflate(R.layout.layout_err_internet, null);
            } else if (msg.equals(getString(R.string.err_server))) {
                customView = inflater.inflate(R.layout.layout_err_server, null);
            }

            TextView tv_msg = customView.findViewById(R.id.tv_empty_msg);
            tv_msg.setText(msg);

            View btTryAgain = customView.findViewById(R.id.btn_empty_try);

            // Retry repeats the whole load with the query still stored in Constant.search_item.
            btTryAgain.setOnClickListener(view -> loadSearchResults());
            fl_empty.addView(customView);
        }
    }

    public final void loadSearchResults() {
        // Offline, no task runs; msg is set so the empty frame shows the no-connection layout.
        if (utils.isNetworkAvailable()) {
            String userId;

            // Guests are sent as user id "1"; logged-in users send their stored id.
            if (Constant.isLogged) {
                userId = sharePref.getLoggedInUser().getId();
            } else {
                userId = "1";
            }

            ArtistSearchTask artistSearch = new ArtistSearchTask(new SearchResultListener() {
                @Override
                public void onStart() {
                    // Hides both the results container and the empty frame while loading, so only
                    // the progress bar shows.
                    songs.clear();
                    fl_empty.setVisibility(View.GONE);
                    ll_home.setVisibility(View.GONE);
                    pb_main.setVisibility(View.VISIBLE);
                }

                @Override
                public void onResult(String code, ArrayList<Song> songsResult, ArrayList<Artist> artistsResult, ArrayList<EqualizerEvent> albumsResult) {
                    // The null check skips the UI work once the fragment is detached, since
                    // getString and the adapters need an attached activity. The progress bar is
                    // hidden either way.
                    if (getActivity() != null) {
                        // Only code "1" fills the lists and refreshes the sections. Any other code
                        // shows the server error.
                        if (code.equals("1")) {

                            // Set before the lists are filled, so if all three lists come back
                            // empty, updateViewState shows the no-data layout rather than a server
                            // error.
                            msg = getString(R.string.err_no_data_found);

                            songs.addAll(songsResult);
                            artists.addAll(artistsResult);
                            albums.addAll(albumsResult);

                            // Counts come from the merged lists, e.g. 4 albums gives "(4)".
                            tv_albums.setText("(" + albums.size() + ")");
                            tv_artist.setText("(" + artists.size() + ")");
                            tv_song_more.setText("(" + songs.size() + ")");

                            Log.d("Search", userId);

                            // New adapters are made on every successful result and bound to the
                            // same lists the query listener later clears and notifies.
                            songAdapter = new RecentAdapter(getActivity(), songs, new SearchPlayListener(FragmentSearch.this));

                            rv_love_song.setAdapter(songAdapter);

                            artistAdapter = new HomeArtistAdapter(getActivity(), artists);

                            rv_love_artist.setAdapter(artistAdapter);

                            albumAdapter = new AlbumAdapter(albums);

                            rv_love_albums.setAdapter(albumAdapter);

                            updateViewState();
                        } else {
                            msg = getString(R.string.err_server);
                            updateViewState();
                        }
                    }

                    pb_main.setVisibility(View.GONE);
                }
            }, utils.getAPIRequest("song_search", 1, "", "", Constant.search_item, "", "", "", "", "", "", "", "", "", "", userId, "", null, null));

            // The call returns at once; the outcome arrives later through the listener's onStart
            // and onResult callbacks.
            artistSearch.execute();

        } else {
            msg = getString(R.string.err_internet_not_conn);
            updateViewState();
        }
    }
}
