/*
 * Shows the artists found for the current search text in a two-column grid, and provides the
 * search routine the album and song tabs share. search checks the network and posts song_search
 * through ArtistSearchTask. On an answer it either shows an error, or lets the tab's Results fill
 * its list and report whether that list is empty. showEmpty puts a message layout in the tab's
 * empty frame. A tap goes through Methods.showInterAdMy before opening the artist's songs in
 * SongByCatActivity.
 */
package com.ts.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ts.alemsesi.R;
import com.ts.alemsesi.SongByCatActivity;
import com.ts.utils.Constant;
import com.ts.utils.Methods;
import com.ts.utils.RecyclerItemClickListener;
import com.ts.utils.SharedPref;

import java.util.ArrayList;

import app.adapters.ArtistAdapter;
import app.fetch.ArtistSearchTask;
import interfaces.SearchResultListener;
import items.EqualizerEvent;
import items.Song;
import models.Artist;

/**
 * The artists found for Constant.search_item (the search screen's "more", the artists list's
 * search), a grid; a tap opens the artist's songs as the search screen does.
 */
public class FragmentSearchArtist extends Fragment {

    public final ArrayList<Artist> artists = new ArrayList<>();
    public ArtistAdapter adapter;
    public Methods methods;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_artist, container, false);
        ((TextView) root.findViewById(R.id.title_fm)).setText(getString(R.string.search_artist) + ": "
                + Constant.search_item.replace("%20", " "));
        root.findViewById(R.id.back_btn).setOnClickListener(v -> requireActivity().onBackPressed());
        methods = new Methods(getActivity(), (pos, type) -> {
            Intent intent = new Intent(getActivity(), SongByCatActivity.class);
            intent.putExtra("type", getString(R.string.artist));
            intent.putExtra("id", artists.get(pos).getId());
            intent.putExtra("name", artists.get(pos).getName());
            startActivity(intent);
        });
        RecyclerView grid = root.findViewById(R.id.rv_cat);
        grid.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        grid.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), (view, pos) -> methods.showInterAdMy(pos, "")));
        // The layout's own progress bar is hidden, and search gets a detached ProgressBar instead,
        // so no spinner shows while this tab loads.
        root.findViewById(R.id.pb_cat).setVisibility(View.GONE);
        FrameLayout empty = root.findViewById(R.id.fl_empty);
        // Results receives songs, artists and albums in that order; this tab keeps only the second
        // list.
        search(this, new ProgressBar(getContext()), empty, (songs, found, albums) -> {
            artists.addAll(found);
            adapter = new ArtistAdapter(getActivity(), artists);
            grid.setAdapter(adapter);
            return artists.isEmpty();
        });
        return root;
    }

    /** What a search tab does with the results; true when it has nothing to show. */
    public interface Results {
        boolean show(ArrayList<Song> songs, ArrayList<Artist> artists, ArrayList<EqualizerEvent> albums);
    }

    /**
     * Sends song_search for Constant.search_item (as the search screen does) and hands the results
     * to the tab; an empty result, a failure or no network shows its message in empty.
     */
    public static void search(Fragment tab, ProgressBar progressBar, FrameLayout empty, Results results) {
        Methods methods = new Methods(tab.requireContext());
        if (!methods.isNetworkAvailable()) {
            showEmpty(tab, empty, tab.getString(R.string.err_internet_not_conn));
            return;
        }
        // A logged-out user is sent as user id "1", a logged-in one as the stored user's id.
        String userId = Constant.isLogged ? new SharedPref(tab.requireContext()).getLoggedInUser().getId() : "1";
        // Only the method, page 1, the search text and the user id are set. Every other form field
        // is sent as an empty string, and no image is attached.
        new ArtistSearchTask(new SearchResultListener() {
            @Override
            public void onStart() {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onResult(String result, ArrayList<Song> songs, ArrayList<Artist> artists, ArrayList<EqualizerEvent> albums) {
                // The answer may arrive after the fragment has left its activity; then the views
                // are left untouched.
                if (tab.getActivity() == null) {
                    return;
                }
                progressBar.setVisibility(View.GONE);
                // Any result other than "1" is shown as a server error, without looking at the
                // lists.
                if (!result.equals("1")) {
                    showEmpty(tab, empty, tab.getString(R.string.err_server));
                } else if (results.show(songs, artists, albums)) {
                    showEmpty(tab, empty, tab.getString(R.string.err_no_data_found));
                }
            }
        }, methods.getAPIRequest("song_search", 1, "", "", Constant.search_item, "", "", "", "", "", "", "", "", "", "",
                userId, "", null, null)).execute();
    }

    static void showEmpty(Fragment tab, FrameLayout empty, String message) {
        // Clears any earlier message, so repeated calls leave just one.
        empty.removeAllViews();
        // The layout is chosen by comparing text. Only the exact no-data string gets
        // layout_err_nodata; every other message, including no network, gets the server layout.
        View view = tab.getLayoutInflater().inflate(message.equals(tab.getString(R.string.err_no_data_found))
                ? R.layout.layout_err_nodata : R.layout.layout_err_server, empty, false);
        ((TextView) view.findViewById(R.id.tv_empty_msg)).setText(message);
        // The retry button is always hidden.
        view.findViewById(R.id.btn_empty_try).setVisibility(View.GONE);
        empty.addView(view);
        empty.setVisibility(View.VISIBLE);
    }
}
