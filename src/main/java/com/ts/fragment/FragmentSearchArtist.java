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

import java.util.ArrayList;

import app.adapters.ArtistAdapter;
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
        root.findViewById(R.id.pb_cat).setVisibility(View.GONE);
        FrameLayout empty = root.findViewById(R.id.fl_empty);
        FragmentSearchSong.search(this, new ProgressBar(getContext()), empty, (songs, found, albums) -> {
            artists.addAll(found);
            adapter = new ArtistAdapter(getActivity(), artists);
            grid.setAdapter(adapter);
            return artists.isEmpty();
        });
        return root;
    }
}
