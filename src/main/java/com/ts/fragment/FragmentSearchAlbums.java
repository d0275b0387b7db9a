/*
 * Lists, in a three-column grid, the albums the shared song_search request returns for the current
 * search text. FragmentSearchArtist.search runs the request and hands over all results, and this
 * tab keeps only the albums. A tap is counted by Methods.showInterAd, which may show an
 * interstitial first and then opens the album's songs in SongByCatActivity.
 */
package com.ts.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ts.alemsesi.R;
import com.ts.alemsesi.SongByCatActivity;
import com.ts.utils.Methods;
import com.ts.utils.RecyclerItemClickListener;

import java.util.ArrayList;

import app.adapters.AlbumListAdapter;
import items.EqualizerEvent;

/**
 * The albums found for Constant.search_item (the search screen's "more", the albums list's
 * search), a grid; a tap opens the album's songs as the albums list does.
 */
public class FragmentSearchAlbums extends Fragment {

    public final ArrayList<EqualizerEvent> albums = new ArrayList<>();
    public AlbumListAdapter adapter;
    public Methods methods;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_albums, container, false);
        // Receives the tapped position after any ad. It reads albums, so it relies on the list the
        // search result filled.
        methods = new Methods(getActivity(), (pos, type) -> {
            Intent intent = new Intent(getActivity(), SongByCatActivity.class);
            intent.putExtra("type", getString(R.string.albums));
            intent.putExtra("id", albums.get(pos).getId());
            intent.putExtra("name", albums.get(pos).getName());
            startActivity(intent);
        });
        RecyclerView grid = root.findViewById(R.id.rv_albums);
        grid.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        // Counted against adCount and adDisplay, while the artist and song tabs use the "My"
        // counters.
        grid.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), (view, pos) -> methods.showInterAd(pos, "")));
        ProgressBar progressBar = root.findViewById(R.id.pb_albums);
        FrameLayout empty = root.findViewById(R.id.fl_empty);
        // The lambda returns true when no album was found, which makes search show the no-data
        // message in empty.
        FragmentSearchArtist.search(this, progressBar, empty, (songs, artists, found) -> {
            albums.addAll(found);
            adapter = new AlbumListAdapter(getActivity(), albums, true);
            grid.setAdapter(adapter);
            return albums.isEmpty();
        });
        return root;
    }
}
