/*
 * Shows favourites read from the local database under a back button and a fixed title. The list is
 * read synchronously in onCreateView. When it has rows, AdapterSetupRunnable is posted to build
 * the adapter 250 ms later while the loader spins, and each row tap goes to PlayClickListener,
 * which fills the shared play queue. While the fragment is started, equalizer events from the
 * global bus refresh the rows.
 */
package com.ts.fragment;

import android.content.Intent;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ts.alemsesi.MyApplication;
import com.ts.alemsesi.PlayerService;
import com.ts.alemsesi.R;
import com.ts.utils.CircularProgres;
import com.ts.utils.DbHelper;
import com.ts.utils.GlobalBus;
import com.ts.utils.Methods;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;

import app.adapters.SongListAdapter;
import app.listeners2.NavClickListener;
import items.EqualizerEvent;
import items.Song;

public class FragmentFavLocal extends Fragment {

    public Methods methods;
    public ArrayList<Song> songs;
    public RecyclerView songList;
    public SongListAdapter adapter;
    /**
     * Not final: PlayClickListener writes "favhome" here before copying it into
     * Constant.addedFrom.
     */
    public String sourceTag = "favhome";
    public CircularProgres loader;
    public DbHelper dbHelper;
    public FrameLayout emptyContainer;
    public static final int DEFAULT_POSITION = 0;

    public FragmentFavLocal() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_latest_recent, container, false);
        setHasOptionsMenu(false);
        dbHelper = new DbHelper(requireContext());
        methods = new Methods(getActivity(), (index, addedFrom) -> {
            // Only callbacks tagged "favhome", the tag PlayClickListener passes to showInterAd,
            // start playback through PlayerService.
            if (addedFrom.equals("favhome")) {
                Intent intent = new Intent(getActivity(), PlayerService.class);
                intent.setAction("action.ACTION_PLAY");
                requireActivity().startService(intent);
            }
        });
        getParentFragmentManager();
        songs = new ArrayList<>();
        final NavController navController = NavHostFragment.findNavController(this);
        AppCompatImageView back_btn = view.findViewById(R.id.back_btn);
        // The back button navigates with the nav controller that hosts this fragment, through
        // NavClickListener and DEFAULT_POSITION.
        back_btn.setOnClickListener(new NavClickListener(navController, DEFAULT_POSITION));
        AppCompatImageView clear = view.findViewById(R.id.clear);
        clear.setVisibility(View.GONE);
        TextView title_fm = view.findViewById(R.id.title_fm);
        title_fm.setTypeface(MyApplication.mediumFont);
        title_fm.setText(getString(R.string.favourite));
        loader = view.findViewById(R.id.progressBar);
        songList = view.findViewById(R.id.rv_latest);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        songList.setLayoutManager(mLayoutManager);
        songList.setHasFixedSize(true);
        songList.setNestedScrollingEnabled(false);
        emptyContainer = view.findViewById(R.id.fl_empty);
        // songs must be filled here, before AdapterSetupRunnable reads it.
        songs.addAll(dbHelper.loadDataFav(true, "150"));
        loader.start();
        loader.setVisibility(View.VISIBLE);
        // The adapter is created only when the favourites query returns rows. Otherwise the
        // loader is hidden and no adapter is set.
        if (dbHelper.loadDataFav(true, "150").size() > 0) {
            // Runs on this thread's message loop after 250 ms; until then the loader stays visible
            // and no adapter is set.
            new android.os.Handler().postDelayed(new AdapterSetupRunnable(this), 250);
        } else {
            loader.stop();
            loader.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEquilizerChange(EqualizerEvent event) {
        try {
            // The adapter stays null when there are no favourites or before the delayed setup
            // runs; the exception is caught so the sticky event is still removed.
            adapter.notifyDataSetChanged();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        GlobalBus.getBus().removeStickyEvent(event);
    }


    @Override
    public void onStart() {
        super.onStart();
        // Registered only while started, so an event posted in between waits as a sticky event.
        GlobalBus.getBus().register(this);
    }


    @Override
    public void onStop() {
        GlobalBus.getBus().unregister(this);
        super.onStop();
    }
}
