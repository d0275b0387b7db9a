/*
 * Shows the latest songs as a paged list and, when a song is tapped, fills the shared play queue
 * and asks the player service to play it. onCreateView wires the back button, the list, the tap
 * callback and an endless-scroll listener, then posts the first loadSongs call 150 ms later.
 * loadSongs hands the API request to a SongListTask whose results go to a LatestResultListener
 * built around this fragment. The public fields songs, page, adapter and the three flags are the
 * state those pieces read. Equalizer events refresh the list only between onStart and onStop,
 * while the fragment is registered on the global bus.
 */
package com.ts.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ts.alemsesi.MyApplication;
import com.ts.alemsesi.PlayerService;
import com.ts.alemsesi.R;
import com.ts.utils.Constant;
import com.ts.utils.EndlessRecyclerViewScrollListener;
import com.ts.utils.GlobalBus;
import com.ts.utils.Methods;


import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.adapters.SongListAdapter;

import app.fetch.SongListTask;

import interfaces.ItemClickCallback;

import items.EqualizerEvent;
import items.Song;

public class FragmentLatest extends Fragment {

    /**
     * Text for the empty view; updateEmptyView compares it with three string resources to decide
     * whether to inflate an error layout.
     */
    public String errorMessage;
    /**
     * Songs loaded so far; copied into the shared play queue when a song is tapped while the queue
     * came from another source.
     */
    public ArrayList<Song> songs;
    public RecyclerView recyclerView;
    public SearchView searchView;
    /**
     * Page number sent with each API request, starting at 1.
     */
    public int page = 1;
    /**
     * loading blocks overlapping scroll loads, allLoaded stops them altogether, and loadingMore is
     * set just before a scroll-triggered load.
     */
    public Boolean allLoaded = false, loadingMore = false, loading = false;
    /**
     * Stored in Constant.addedFrom so the play queue is rebuilt only when playback switches to
     * this list from another one.
     */
    public final String sourceTag = "lat";
    public SongListAdapter adapter;
    public ProgressBar progressBar;
    public FrameLayout emptyLayout;
    public Methods methods;
    /**
     * Only the adapter refresh in a() depends on searchView.isIconified(); a() returns true, so that callback
     * counts as handled, while b() returns false and leaves its query to the default handling.
     */
    public final SearchView.OnQueryTextListener queryListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextChange(String newText) {
            if (adapter != null) {
                if (!searchView.isIconified()) {
                    adapter.notifyDataSetChanged();
                }
            }
            return true;
        }

        @Override
        public boolean onQueryTextSubmit(String query) {
            return false;
        }
    };

    public FragmentLatest() {
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        View rootView = inflater.inflate(R.layout.fragment_latest_all, container, false);
        setHasOptionsMenu(false);

        // The shared queue is replaced only when it came from another source; a second tap in this
        // list just moves playPos, e.g. tapping item 3 after item 1 only sets playPos to 3.
        ItemClickCallback itemClickCallback = (pos, from) -> {
            Constant.isOnline = true;

            if (!Constant.addedFrom.equals(sourceTag)) {
                Constant.arrayList_play.clear();
                Constant.arrayList_play.addAll(songs);
                Constant.addedFrom = sourceTag;
                Constant.isNewAdded = true;
            }
            Constant.playPos = pos;
            Intent i = new Intent(getActivity(), PlayerService.class);
            i.setAction("action.ACTION_PLAY");
            // getActivity() is null once the fragment is detached; the play request is then
            // skipped, although the queue and position above are already updated.
            if (getActivity() != null) {
                getActivity().startService(i);
            }
        };

        // loadSongs uses this instance for both the network check and the request builder, so it
        // must exist before any load is posted.
        methods = new Methods(getActivity(), itemClickCallback);

        getParentFragmentManager();
        songs = new ArrayList<>();

        NavController navController = NavHostFragment.findNavController(this);

        AppCompatImageView btnBack = rootView.findViewById(R.id.back_btn);
        btnBack.setOnClickListener(new BackClickListener(navController));

        TextView textView = rootView.findViewById(R.id.title_fm);
        textView.setTypeface(MyApplication.mediumFont);
        textView.setText(R.string.latest);

        progressBar = rootView.findViewById(R.id.progressBar);

        recyclerView = rootView.findViewById(R.id.rv_latest);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Tells the RecyclerView that its own size does not depend on the adapter's contents, so
        // item changes need no full relayout.
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);

        emptyLayout = rootView.findViewById(R.id.fl_empty);

        recyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // The scroll callback's page argument is ignored; the request uses this fragment's
                // own page counter. loading is checked and set before the post, so further scroll
                // events are dropped until it is cleared.
                if (!FragmentLatest.this.allLoaded) {
                    if (!FragmentLatest.this.loading) {
                        FragmentLatest.this.loading = true;
                        // A zero delay still defers the load to a later main-loop pass, outside
                        // the scroll callback.
                        new Handler().postDelayed(() -> {
                            FragmentLatest.this.loadingMore = true;
                            loadSongs(FragmentLatest.this);
                        }, 0);
                    }

                }
            }
        });

        // The first page is requested shortly after the view is returned, with loadingMore still
        // false.
        new Handler().postDelayed(() -> loadSongs(this), 150);

        return rootView;
    }

    /**
     * Static and given the fragment explicitly. Without a network, no request is made; loading is
     * cleared, the offline message set and the empty view refreshed.
     */
    public static void loadSongs(FragmentLatest fragmentLatest) {
        if (fragmentLatest.methods.isNetworkAvailable()) {
            // All other request arguments are empty strings or null, so only the "latest" type and
            // the current page vary between calls.
            SongListTask songListTask = new SongListTask(new app.listeners2.LatestResultListener(fragmentLatest), fragmentLatest.methods.getAPIRequest("latest", fragmentLatest.page, "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", null, null));
            songListTask.execute(new String[0]);
            return;
        }
        fragmentLatest.loading = false;
        fragmentLatest.errorMessage = fragmentLatest.getString(R.string.err_internet_not_conn);
        fragmentLatest.updateEmptyView();
    }

    public final void updateEmptyView() {
        View inflate;
        // The empty view replaces the list only while no songs are loaded; once any song is
        // present the list is shown and errorMessage is not read.
        if (this.songs.size() <= 0) {
            this.recyclerView.setVisibility(View.GONE);
            this.emptyLayout.setVisibility(View.VISIBLE);
            // Cleared first so repeated calls do not stack error layouts on top of each other.
            this.emptyLayout.removeAllViews();
            LayoutInflater layoutInflater = null;
            // getContext() is null when the fragment is detached, and then nothing is inflated.
            if (getContext() != null) {
                layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            }
            if (layoutInflater != null) {
                // All three recognised messages inflate the same internet error layout here; only
                // the text set below differs.
                if (this.errorMessage.equals(getString(R.string.err_no_songs_found))) {
                    inflate = layoutInflater.inflate(R.layout.layout_err_internet, null);
                } else if (this.errorMessage.equals(getString(R.string.err_internet_not_conn))) {
                    inflate = layoutInflater.inflate(R.layout.layout_err_internet, null);
                } else if (this.errorMessage.equals(getString(R.string.err_server))) {
                    inflate = layoutInflater.inflate(R.layout.layout_err_internet, null);
                } else {
                    inflate = null;
                }
            } else {
                inflate = null;
            }
            if (inflate != null) {
                TextView textView = inflate.findViewById(R.id.tv_empty_msg);
                textView.setText(this.errorMessage);
                textView.setTypeface(MyApplication.mediumFont);
                ((TextView) inflate.findViewById(R.id.error_message)).setTypeface(MyApplication.lightFont);
                // Retry calls loadSongs again with the current page and flags unchanged.
                inflate.findViewById(R.id.btn_empty_try).setOnClickListener(view -> FragmentLatest.loadSongs(FragmentLatest.this));
            }
            this.emptyLayout.addView(inflate);
            return;
        }
        this.recyclerView.setVisibility(View.VISIBLE);
        this.emptyLayout.setVisibility(View.GONE);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Existing items are cleared so the menu holds only what menu_search inflates.
        menu.clear();
        inflater.inflate(R.menu.menu_search, menu);
        MenuItem item = menu.findItem(R.id.menu_search);
        if (item != null) {
            item.setShowAsAction(9);
            // Kept in the field so the query listener can ask whether the search view is
            // iconified.
            this.searchView = (SearchView) item.getActionView();
            if (searchView != null) {
                searchView.setOnQueryTextListener(this.queryListener);
            }
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered here and unregistered in onStop, so bus events reach this fragment only while
        // it is started.
        GlobalBus.getBus().register(this);
    }

    @Override
    public void onStop() {
        GlobalBus.getBus().unregister(this);
        super.onStop();
    }

    /**
     * Being sticky, an equalizer event posted earlier is delivered on registration, on the main
     * thread; removing it afterwards stops it from being delivered again at the next onStart. A
     * failing refresh, for instance while adapter is still null, is only logged, and the event is
     * still removed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEquilizerChange(EqualizerEvent equalizerEvent) {
        try {
            adapter.notifyDataSetChanged();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        GlobalBus.getBus().removeStickyEvent(equalizerEvent);
    }
}
