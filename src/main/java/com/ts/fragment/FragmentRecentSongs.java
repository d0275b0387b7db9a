/*
 * Shows songs from the get_recent_songs request as a paged list, with a loading shimmer, an error
 * panel with retry, and optional native ads. onCreateView builds the views and a scroll listener,
 * then calls loadSongs. Each fetch callback appends to songList and advances page, then either
 * builds the adapter (first page) or refreshes it (later pages). The loading, loadMore and
 * noSongsFound flags are shared by the scroll listener and the fetch callback to stop overlapping
 * or pointless requests. Bus registration between onStart and onStop lets equalizer events refresh
 * the rows.
 */
package com.ts.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.ts.alemsesi.PlayerService;
import com.ts.alemsesi.R;
import com.ts.utils.Constant;
import com.ts.utils.EndlessRecyclerViewScrollListener;
import com.ts.utils.GlobalBus;
import com.ts.utils.Methods;
import com.ts.utils.SharedPref;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.adapters.SongListAdapter;

import app.fetch.SongListTask;

import app.listeners2.QuietAdListenerP;
import app.listeners2.RecentSongsNativeAdListener;
import app.listeners2.RecentSongsPlayListener;

import interfaces.FetchCallback;

import items.EqualizerEvent;
import items.PlayEvent;
import items.Song;

public class FragmentRecentSongs extends Fragment {

    public RecyclerView recyclerView;
    public SongListAdapter adapter;
    public SearchView searchView;
    public SharedPref sharedPref;
    /**
     * searchQuery is sent with every request. errorMessage selects which panel updateViewState
     * inflates, so it must be set before any call that can leave the list empty.
     */
    public String searchQuery = "", errorMessage;
    public FrameLayout emptyLayout;
    /**
     * One-based page number for the next request; it only advances after a non-empty page arrives,
     * so an empty or failed response leaves the same page to be asked for again.
     */
    public int page = 1;
    /**
     * Holds every page received so far, in arrival order; it is passed to the adapter and also
     * copied into the play queue when that queue came from this list.
     */
    public ArrayList<Song> songList;
    public Methods methods;
    public static final int startIndex = 0;
    public ShimmerFrameLayout shimmerLayout;

    /**
     * Set once an empty page arrives and never reset here, so the scroll listener stops asking for
     * more pages.
     */
    public Boolean noSongsFound = false;
    /**
     * False for the first fetch so onEnd builds the adapter; the scroll listener sets it true,
     * after which onEnd only refreshes the adapter and may rebuild the play queue.
     */
    public Boolean loadMore = false;
    /**
     * Blocks a second page request while one is in flight; set in onLoadMore and cleared when a
     * response is handled or when no network is found.
     */
    public Boolean loading = false;

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first drops items added by other menus, so only the search item is shown.
        menu.clear();
        inflater.inflate(R.menu.menu_search, menu);

        final MenuItem myActionMenuItem = menu.findItem(R.id.menu_search);
        myActionMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);

        searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();

        searchView.setOnQueryTextListener(queryListener);

        super.onCreateOptionsMenu(menu, inflater);
    }

    public final SearchView.OnQueryTextListener queryListener = new SearchView.OnQueryTextListener() {

        @Override
        public final boolean onQueryTextChange(String query) {
            // Nothing is filtered in this listener; it only redraws the rows while the search view
            // is expanded, and returning true marks the change as handled.
            if (adapter != null && !searchView.isIconified())
                adapter.notifyDataSetChanged();
            return true;
        }

        @Override
        public final boolean onQueryTextSubmit(String newText) {
            // Returning false leaves submit to the SearchView's default handling.
            return false;
        }
    };

    /**
     * With songs present the list is shown. Otherwise the empty panel is filled with the layout
     * matching errorMessage; for example, when offline the message is err_internet_not_conn and
     * layout_err_internet is inflated.
     */
    public final void updateViewState() {
        if (songList.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);

            // Emptying the panel first keeps repeated calls from stacking one error view on
            // another.
            emptyLayout.removeAllViews();

            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = null;

            if (errorMessage.equals(getString(R.string.err_no_songs_found))) {
                view = inflater.inflate(R.layout.layout_err_nodata, null);
            } else if (errorMessage.equals(getString(R.string.err_internet_not_conn))) {
                view = inflater.inflate(R.layout.layout_err_internet, null);
            } else if (errorMessage.equals(getString(R.string.err_server))) {
                view = inflater.inflate(R.layout.layout_err_server, null);
            }

            TextView msg = view.findViewById(R.id.tv_empty_msg);
            msg.setText(errorMessage);

            // Retry reruns loadSongs with the current page and flags.
            view.findViewById(R.id.btn_empty_try).setOnClickListener(v -> loadSongs());
            emptyLayout.addView(view);
        }
    }

    public final void loadSongs() {
        if (methods.isNetworkAvailable()) {

            // The request is built here from the current page, searchQuery and the logged-in
            // user's id, so later changes to page do not affect this task.
            AsyncTask<String, String, String> task = new SongListTask(new FetchCallback() {

                @Override
                public void onStart() {
                    // The shimmer only replaces the views while the list is empty, so fetching
                    // later pages keeps the list on screen.
                    if (songList.size() == 0) {
                        emptyLayout.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.GONE);
                        shimmerLayout.setVisibility(View.VISIBLE);
                        shimmerLayout.startShimmer();
                    }
                }

                @Override
                public void onEnd(String success, String verifyStatus, String message, ArrayList<Song> songArrayList) {
                    // A response that arrives after the fragment has lost its activity is ignored
                    // entirely, and loading is not cleared in that case.
                    if (getActivity() != null) {
                        if (success.equals("1")) {
                            // A verifyStatus of "-1" shows the unauthorized-access dialog instead
                            // of changing the list.
                            if (!verifyStatus.equals("-1")) {
                                // On a later page songList is still non-empty, so updateViewState
                                // keeps the list visible; noSongsFound then ends paging.
                                if (songArrayList.size() == 0) {
                                    noSongsFound = true;
                                    errorMessage = getString(R.string.err_no_songs_found);
                                    updateViewState();
                                } else {
                                    songList.addAll(songArrayList);

                                    // When a later page arrives while the play queue came from this
                                    // list, the queue is rebuilt from the whole list. A
                                    // PlayEvent is then posted so playback picks up the added
                                    // songs.
                                    if (loadMore && Constant.addedFrom.equals(sourceTag)) {

                                        Constant.arrayList_play.clear();
                                        Constant.arrayList_play.addAll(songList);
                                        try {
                                            GlobalBus.getBus().postSticky(new PlayEvent());
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    // For example, once page 1 arrives with songs, page becomes 2,
                                    // and the next scroll request asks for page 2.
                                    page = page + 1;

                                    if (!loadMore) {
                                        // The play listener holds this fragment so taps on rows
                                        // can reach its state.
                                        adapter = new SongListAdapter(getActivity(), songList, new RecentSongsPlayListener(FragmentRecentSongs.this));

                                        recyclerView.setAdapter(adapter);

                                        updateViewState();

                                        // Ads are requested only when the first page is shown and
                                        // the banner setting is on.
                                        if(Constant.isBannerAd && songList.size() >= 1) {

                                            // Build the native ad loader and request up to 4 ads
                                            FragmentActivity activity = requireActivity();
                                            // Receives each native ad that loads; the second
                                            // listener takes the loader's other ad callbacks.
                                            RecentSongsNativeAdListener nativeAdListener = new RecentSongsNativeAdListener(FragmentRecentSongs.this);
                                            QuietAdListenerP adListener = new QuietAdListenerP();
                                            AdLoader adLoader = new AdLoader.Builder(activity, "ca-app-pub-0000000000000000/0000000000")
                                                    .forNativeAd(nativeAdListener)
                                                    .withAdListener(adListener)
                                                    .withNativeAdOptions(new NativeAdOptions.Builder().build())
                                                    .build();
                                            adLoader.loadAds(new AdRequest.Builder().build(), 4);

                                        }
                                    } else {
                                        // Later pages reuse the adapter and only redraw, keeping
                                        // the scroll position.
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            } else {
                                methods.getVerifyDialog(getString(R.string.error_unauth_access), message);
                            }
                        } else {
                            errorMessage = getString(R.string.err_server);
                            updateViewState();
                        }
                        // The shimmer is hidden on every handled response, including error and
                        // unauthorized ones.
                        shimmerLayout.setVisibility(View.GONE);
                        shimmerLayout.stopShimmer();

                        loading = false;
                    }
                }
            }, methods.getAPIRequest("get_recent_songs", page, "", searchQuery, "", "song", "", "", "", "", "", "", "", "", "", sharedPref.getLoggedInUser().id, "", null, null));
            task.execute();
        } else {
            // Without a network no request is made; the page is left as it is and loading clears.
            errorMessage = getString(R.string.err_internet_not_conn);
            updateViewState();
            loading = false;
        }
    }

    /**
     * Being sticky, this also gets the last equalizer event posted before registration; removing
     * it afterwards stops it from being delivered again. Before the first page the adapter is
     * null, and the exception that causes is caught here.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEquilizerChange(EqualizerEvent event) {
        try {
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
        GlobalBus.getBus().removeStickyEvent(event);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop means events are only handled while the
        // fragment is started.
        GlobalBus.getBus().register(this);
    }

    @Override
    public final void onStop() {
        GlobalBus.getBus().unregister(this);
        super.onStop();
    }

    /**
     * Compared with Constant.addedFrom to tell whether the current play queue was built from this
     * list.
     */
    public final String sourceTag = "recentsongs";

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;

        view = inflater.inflate(R.layout.fragment_latest, container, false);
        setHasOptionsMenu(false);

        // The callback given to Methods starts PlayerService with the play action.
        methods = new Methods(getActivity(), (position, itemSource) -> {
            Intent intent = new Intent(getActivity(), PlayerService.class);
            intent.setAction("action.ACTION_PLAY");
            getActivity().startService(intent);
        });

        // Created before the first fetch because every fetch callback reads and appends to it.
        songList = new ArrayList<>();

        shimmerLayout = view.findViewById(R.id.shimmer_layout);
        recyclerView = view.findViewById(R.id.rv_latest);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        Context context = requireContext();
        sharedPref = new SharedPref(context);

        emptyLayout = view.findViewById(R.id.fl_empty);

        recyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int current_page, int totalItemsCount) {
                // The check and the flag set happen together on the main thread, so a second
                // scroll event cannot start another request until this one finishes.
                if (!noSongsFound && !loading) {
                    loading = true;
                    Handler handler = new Handler();
                    // A zero delay still runs the load on a later pass of the main loop, after the
                    // scroll callback has returned.
                    handler.postDelayed(() -> {
                        loadMore = true;
                        loadSongs();
                    }, 0);
                }
            }
        });

        // This value is sent as the search argument of every request, starting with the first
        // fetch just below.
        searchQuery = "50";
        loadSongs();

        return view;
    }
}
