/*
 * Lists recently played songs from the local database and plays a tapped one. onCreateView checks
 * DbHelper.loadDataRecent(true, "15"). When that returns rows, it posts a RecentLoader 250 ms
 * later on the main thread, and the loader fills recentSongs, builds the adapter with a
 * RecentItemClickListener and hides the spinner. A tap hands the list to the shared play queue and
 * calls Methods.showInterAd with source "recent"; the callback given to Methods starts
 * PlayerService with ACTION_PLAY for that source. While started, the fragment also listens for
 * sticky EqualizerEvents to redraw the list.
 */
package com.ts.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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

public class FragmentRecent extends Fragment {
    public DbHelper dbHelper;
    public RecyclerView recentList;
    public CircularProgres progressBar;
    public FrameLayout emptyLayout;
    public ArrayList<Song> recentSongs;
    public SongListAdapter recentAdapter;
    public Methods methods;
    /**
     * Stored in Constant.addedFrom to tell whether the play queue already holds this list; the
     * Methods callback compares against the same literal.
     */
    public String sourceName = "recent";
    public static final int INITIAL_STATE = 0;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_latest_recent, container, false);
        setHasOptionsMenu(false);
        dbHelper = new DbHelper(requireContext());
        // Starts the service only when the source is "recent"; position is ignored here.
        methods = new Methods(getActivity(), (position, from) -> {
            if (from.equals("recent")) {
                Intent intent = new Intent(getActivity(), PlayerService.class);
                intent.setAction("action.ACTION_PLAY");
                requireActivity().startService(intent);
            }
        });
        getParentFragmentManager();
        recentSongs = new ArrayList<>();
        // Looked up once and handed to the back button's listener.
        final NavController navController = NavHostFragment.findNavController(this);

        AppCompatImageView backButton = view.findViewById(R.id.back_btn);
        AppCompatImageView clearButton = view.findViewById(R.id.clear);
        clearButton.setVisibility(View.GONE);
        TextView titleText = view.findViewById(R.id.title_fm);
        titleText.setTypeface(MyApplication.mediumFont);
        titleText.setText(getString(R.string.recent_songs));

        backButton.setOnClickListener(new NavClickListener(navController, 2));

        progressBar = view.findViewById(R.id.progressBar);
        recentList = view.findViewById(R.id.rv_latest);
        recentList.setLayoutManager(new LinearLayoutManager(getActivity()));
        recentList.setHasFixedSize(true);
        recentList.setNestedScrollingEnabled(false);

        emptyLayout = view.findViewById(R.id.fl_empty);

        // The spinner runs from creation until RecentLoader finishes or the check below finds
        // nothing.
        progressBar.start();
        progressBar.setVisibility(View.VISIBLE);

        // This query only decides whether to load, and RecentLoader repeats it. When it is empty
        // no adapter is set and recentAdapter stays null.
        if (dbHelper.loadDataRecent(true, "15").size() > 0) {
            // The Handler is bound to the main looper because onCreateView runs on it, so
            // RecentLoader can touch views.
            new Handler().postDelayed(new RecentLoader(this), 250);
        } else {
            progressBar.stop();
            progressBar.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Registered only between onStart and onStop; events posted while stopped reach it only if
        // they are sticky.
        GlobalBus.getBus().register(this);
    }

    @Override
    public final void onStop() {
        GlobalBus.getBus().unregister(this);
        super.onStop();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEquilizerChange(EqualizerEvent equalizerEvent) {
        try {
            recentAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
        GlobalBus.getBus().removeStickyEvent(equalizerEvent);
    }
}
