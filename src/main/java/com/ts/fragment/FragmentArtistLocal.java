/*
 * Shows artists stored in the local database in the same two-column grid layout as FragmentArtist,
 * with no paging, network calls or empty-state panel. onCreateView reads the list once through
 * DbHelper.loadDataArtist and attaches the adapter right away. Taps go through utils.showInterAdMy
 * to the callback given to Methods, which opens the artist's songs.
 */
package com.ts.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.ArtistAdapter;

import com.ts.alemsesi.MyApplication;
import com.ts.alemsesi.R;
import com.ts.utils.CircularProgres;
import com.ts.utils.DbHelper;
import com.ts.utils.Methods;
import com.ts.utils.RecyclerItemClickListener;

import java.util.ArrayList;

import models.Artist;

public class FragmentArtistLocal extends Fragment {
    public RecyclerView recyclerView;
    public GridLayoutManager layoutManager;
    public FrameLayout emptyView;
    public ArrayList<Artist> items;
    public ArtistAdapter adapter;
    public Methods utils;
    public DbHelper dbHelper;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_artist, container, false);

        NavController navController= NavHostFragment.findNavController(FragmentArtistLocal.this);
        dbHelper = new DbHelper(requireContext());

        // The callback reads the artist at the given position directly. It passes the artist's id,
        // name, image, like and listen counts, verified flag and the Artist object to the song
        // list destination.
        utils = new Methods(getActivity(), (position, id) -> {
            Bundle bundle=new Bundle();
            bundle.putString("type",getString(R.string.artist));
            bundle.putString("id",adapter.getItem(position).id);
            bundle.putString("name",adapter.getItem(position).name);
            bundle.putString("image",adapter.getItem(position).image);
            bundle.putString("likes",adapter.getItem(position).total_likes);
            bundle.putString("listened",adapter.getItem(position).total_listened);
            bundle.putString("verified",adapter.getItem(position).verified);
            bundle.putSerializable("item",adapter.getItem(position));

            navController.navigate(R.id.action_artist_bottom_to_songByCatFragment, bundle);

        });

        items = new ArrayList<>();
        CircularProgres progressBar = v.findViewById(R.id.pb_cat);
        emptyView = v.findViewById(R.id.fl_empty);
        recyclerView = v.findViewById(R.id.rv_cat);
        layoutManager = new GridLayoutManager(getActivity(), 2);
        // Null entries span the full row
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Null entries take both columns. The adapter is set before the view is returned,
                // so it exists when the grid first sizes rows.
                return (adapter.items.get(position) == null) ? layoutManager.getSpanCount() : 1;
            }
        });

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), (view, position) -> utils.showInterAdMy(position, "")));

        ((TextView) v.findViewById(R.id.title_fm)).setTypeface(MyApplication.mediumFont);
        AppCompatImageView backBtn = v.findViewById(R.id.back_btn);
        backBtn.setOnClickListener(new LocalArtistExploreClickListener(navController));
        // The whole stored list is loaded inside onCreateView before the adapter is built; an
        // empty result simply leaves the grid empty.
        items.addAll(dbHelper.loadDataArtist(Boolean.FALSE,"0"));
        adapter = new ArtistAdapter(requireContext(), items);
        recyclerView.setAdapter(adapter);

        setHasOptionsMenu(false);

        return v;
    }
}
