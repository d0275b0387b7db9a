/*
 * Lists the songs found for the current search text, using FragmentSearchArtist.search for the
 * request and keeping only the song results. A tap passes through Methods.showInterAdMy. The
 * callback then makes the search results the shared play queue and asks PlayerService to play the
 * tapped position.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ts.alemsesi.PlayerService;
import com.ts.alemsesi.R;
import com.ts.utils.Constant;
import com.ts.utils.Methods;

import java.util.ArrayList;

import app.adapters.SongListAdapter;
import items.Song;

/**
 * The songs found for Constant.search_item (the explore search bar, the search screen's "all",
 * the songs list's search), one list; a tap plays the song.
 */
public class FragmentSearchSong extends Fragment {

    public final ArrayList<Song> songs = new ArrayList<>();
    public SongListAdapter adapter;
    public Methods methods;
    /**
     * Written to Constant.addedFrom to mark the play queue as coming from this screen.
     */
    public final String sourceTag = "search";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_latest_all, container, false);
        ((TextView) root.findViewById(R.id.title_fm)).setText(getString(R.string.search_songs) + ": "
                + Constant.search_item.replace("%20", " "));
        root.findViewById(R.id.back_btn).setOnClickListener(v -> requireActivity().onBackPressed());
        methods = new Methods(getActivity(), (pos, type) -> {
            Constant.isOnline = true;
            // The queue is replaced only when it came from elsewhere or differs from these
            // results. Otherwise the current queue stays, only the position changes, and
            // isNewAdded keeps its value.
            if (!Constant.addedFrom.equals(sourceTag) || !Constant.arrayList_play.equals(songs)) {
                Constant.arrayList_play.clear();
                Constant.arrayList_play.addAll(songs);
                Constant.addedFrom = sourceTag;
                Constant.isNewAdded = true;
            }
            // At this point arrayList_play equals songs, so the tapped row's index picks the same
            // song in the queue.
            Constant.playPos = pos;
            Intent intent = new Intent(getActivity(), PlayerService.class);
            intent.setAction("action.ACTION_PLAY");
            requireActivity().startService(intent);
        });
        RecyclerView list = root.findViewById(R.id.rv_latest);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        ProgressBar progressBar = root.findViewById(R.id.progressBar);
        FrameLayout empty = root.findViewById(R.id.fl_empty);
        FragmentSearchArtist.search(this, progressBar, empty, (songsFound, artists, albums) -> {
            songs.addAll(songsFound);
            // The adapter hands each tapped position to showInterAdMy, which then calls the
            // callback above.
            adapter = new SongListAdapter(getActivity(), songs, pos -> methods.showInterAdMy(pos, ""));
            list.setAdapter(adapter);
            return songs.isEmpty();
        });
        return root;
    }
}
