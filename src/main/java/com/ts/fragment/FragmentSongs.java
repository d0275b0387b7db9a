/*
 * Shows every song from the server in a vertical list that loads further pages as the user
 * scrolls. loadSongs runs a SongListTask for the current page; its callback shows a shimmer on the
 * first load, appends results, advances page and either creates the adapter (first load) or
 * refreshes it (later pages). The flags isLoading, isLoadingMore and noMoreData, together with a
 * null row appended as a loading placeholder, coordinate the scroll listener with the task.
 * Playing a song copies this list into the shared play queue in Constant and starts PlayerService,
 * and later pages refresh that queue while it still comes from this list. EventBus registration
 * spans onStart to onStop.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.SongListAdapter;
import app.fetch.SongListTask;
import app.listeners2.QuietAdListenerI;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import listeners.NativeAdListener;
import listeners.SongClickListener;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.ts.alemsesi.PlayerService;
import com.ts.alemsesi.R;
import com.ts.utils.Constant;
import com.ts.utils.EndlessRecyclerViewScrollListener;
import com.ts.utils.GlobalBus;
import com.ts.utils.Methods;

import java.util.ArrayList;


import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;


import interfaces.FetchCallback;

import items.EqualizerEvent;
import items.PlayEvent;
import items.Song;

public class FragmentSongs extends Fragment {

    /**
     * Backing list for songAdapter; while a further page is being requested its last element is a
     * null placeholder.
     */
    public ArrayList<Song> songs;
    public SongListAdapter songAdapter;
    public RecyclerView songsRecycler;
    public FrameLayout emptyContainer;
    public Methods methods;
    public String errorMessage;
    public static final int ZERO_INDEX = 0;
    /**
     * Page requested next; starts at 1 and rises by one after each non-empty page.
     */
    public int page = 1;
    /**
     * Set once the server returns an empty page; after that the scroll listener stops requesting
     * more.
     */
    public Boolean noMoreData = false;
    /**
     * True once a further page has been requested; it tells the task callback to drop the
     * placeholder row and to refresh rather than recreate the adapter.
     */
    public Boolean isLoadingMore = false;
    /**
     * Guards against overlapping requests: set before a further page load, cleared when the
     * attached result or the offline branch finishes.
     */
    public Boolean isLoading = false;
    public ShimmerFrameLayout shimmerLayout;
    /**
     * Marks the play queue in Constant as filled from this list; compared with Constant.addedFrom.
     */
    public final String sourceTag = "all";
    /**
     * Opens search from the toolbar menu: stores the query, hides a current fragment and adds
     * FragmentSearchSong on top in one back-stack transaction.
     */
    public final SearchView.OnQueryTextListener queryListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String str) {
            // Same space encoding as the explore search, e.g. "a b" becomes "a%20b".
            Constant.search_item = str.replace(" ", "%20");
            FragmentSearchSong fragmentSearchSong = new FragmentSearchSong();
            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            // The fragment hidden is the one whose index in the manager's fragment list equals the
            // back-stack entry count; with no entries yet it hides the first fragment.
            transaction.hide(FragmentSongs.this.getFragmentManager().getFragments().get(FragmentSongs.this.getFragmentManager().getBackStackEntryCount()));
            transaction.add(R.id.nav_host_fragment, fragmentSearchSong, FragmentSongs.this.getString(R.string.search));
            // The back-stack entry is named by the search string, so Back undoes the add and the
            // hide together.
            transaction.addToBackStack(FragmentSongs.this.getString(R.string.search));
            transaction.commit();
            // false leaves SearchView's default submit handling in effect after the transaction is
            // committed.
            return false;
        }

        @Override
        public boolean onQueryTextChange(String str) {
            // true marks typing as handled, so SearchView does nothing further with it.
            return true;
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.activity_song_by_cat, container, false);

        // Called by Methods with the tapped position. If the play queue did not come from this
        // list, it is replaced with a copy of songs and marked with sourceTag; isNewAdded takes
        // isOnline, which was just set true. The position is stored, then PlayerService is started
        // with the play action.
        methods = new Methods(getActivity(), (playPos, type) -> {
            Constant.isOnline = true;
            if (!Constant.addedFrom.equals(sourceTag)) {
                Constant.arrayList_play.clear();
                Constant.arrayList_play.addAll(songs);
                Constant.addedFrom = sourceTag;
				Constant.isNewAdded = Constant.isOnline;
            }
            Constant.playPos = playPos;
            Intent intent = new Intent(getActivity(), PlayerService.class);
            intent.setAction("action.ACTION_PLAY");
            getActivity().startService(intent);
        });
        songs = new ArrayList<>();
        emptyContainer = root.findViewById(R.id.fl_empty);
        shimmerLayout = root.findViewById(R.id.shimmer_layout);
        songsRecycler = root.findViewById(R.id.rv_song_by_cat);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        songsRecycler.setLayoutManager(linearLayoutManager);
        songsRecycler.setHasFixedSize(true);
        // Pagination trigger: the listener calls onLoadMore near the end of the list; its own page
        // argument is not used, the fragment's page field is.
        songsRecycler.addOnScrollListener(new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {

                if (!noMoreData && !isLoading) {

                    isLoading = true;
                    // A null row at the end acts as the loading placeholder; it is removed in the
                    // task's onStart or in the offline branch before new songs are added.
                    songs.add(null);
                    songAdapter.notifyItemInserted(songs.size() - 1);

                    // Posted with zero delay so loadSongs runs in a later main-thread message
                    // rather than inside the scroll callback that just inserted the placeholder.
                    new Handler().postDelayed(() -> {
                        isLoadingMore = true;
                        loadSongs();
                    }, 0);
                }
            }
        });

        // First page load; isLoadingMore is still false, so the callback creates the adapter.
        loadSongs();

        setHasOptionsMenu(false);

        return root;
    }


    @Override
    public void onStart() {
        super.onStart();
        // Registered only while started, so sticky events such as EqualizerEvent are delivered on
        // each start; onStop unregisters before calling the superclass.
        GlobalBus.getBus().register(this);
    }

    @Override
    public void onStop() {
        GlobalBus.getBus().unregister(this);
        super.onStop();
    }


    /**
     * Replaces the menu with the search menu and attaches queryListener to its SearchView.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menu.clear();
        menuInflater.inflate(R.menu.menu_search, menu);
        MenuItem searchItem = menu.findItem(R.id.menu_search);

        searchItem.setShowAsAction(9);
        ((SearchView) menu.findItem(R.id.menu_search).getActionView()).setOnQueryTextListener(queryListener);
    }

    /**
     * Online, runs SongListTask for all_songs at the current page. Offline, removes the
     * placeholder if one was added, clears isLoading and shows the internet error.
     */
    public void loadSongs() {
        if (methods.isNetworkAvailable()) {
            new SongListTask(new FetchCallback() {
                @Override
                public void onStart() {
                    // Drops the null placeholder. Example: 10 songs plus the placeholder is 11
                    // rows; removing index 10 leaves size 10, which is the removed position passed
                    // to notifyItemRemoved.
                    if (isLoadingMore) {
                        songs.remove(songs.size() - 1);
                        songAdapter.notifyItemRemoved(songs.size());
                    }

                    // Only an empty list gets the shimmer; when appending, the existing rows stay
                    // visible.
                    if (songs.size() == 0) {
                        songs.clear();
                        emptyContainer.setVisibility(View.GONE);
                        songsRecycler.setVisibility(View.GONE);
                        shimmerLayout.setVisibility(View.VISIBLE);
                        shimmerLayout.startShimmer();
                    }
                }

                @Override
                public void onEnd(String success, String otp, String message, ArrayList<Song> songArrayList) {
                    // Results arriving after the fragment has left its activity are dropped, since
                    // getString and the adapter need it.
                    if (getActivity() != null) {
                        if (success.equals("1")) {
                            // An otp of -1 leads to the unauthorized-access dialog with the server
                            // message instead of touching the list.
                            if (!otp.equals("-1")) {

                                // An empty page ends pagination; showEmptyState still keeps the
                                // list visible if earlier pages loaded songs.
                                if (songArrayList.size() == 0) {

                                    noMoreData = true;
                                    errorMessage = getString(R.string.err_no_songs_found);
                                    showEmptyState();

                                } else {
                                    songs.addAll(songArrayList);

                                    if (isLoadingMore) {

                                        // If the play queue was built from this list, it is
                                        // refreshed with the grown list and a sticky PlayEvent is
                                        // posted; an exception from posting is only printed.
                                        if (Constant.addedFrom.equals(sourceTag)) {
                                            Constant.arrayList_play.clear();
                                            Constant.arrayList_play.addAll(songs);
                                            try {
                                                GlobalBus.getBus().postSticky(new PlayEvent());
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }

                                    }
                                    page++;
                                    // First page: creates and attaches the adapter, optionally
                                    // requests native ads, then updates the empty view. Later
                                    // pages only refresh the adapter.
                                    if (!isLoadingMore) {
                                        songAdapter = new SongListAdapter(getActivity(), songs, new SongClickListener(FragmentSongs.this));
                                        songsRecycler.setAdapter(songAdapter);
                                        if (Constant.isBannerAd) {
                                            if (songs.size() >= 1) {
                                                // build the native ad loader and request an ad
                                                AdLoader adLoader = new AdLoader.Builder(getActivity(),
                                                        "ca-app-pub-0000000000000000/0000000000")
                                                        .forNativeAd(new NativeAdListener(FragmentSongs.this))
                                                        .withAdListener(new QuietAdListenerI())
                                                        .withNativeAdOptions(new NativeAdOptions.Builder().build())
                                                        .build();
                                                // loadAds asks for up to five native ads; each
                                                // loaded ad goes to the NativeAdListener built for
                                                // this fragment, and only when banner ads are
                                                // enabled and at least one song exists.
                                                adLoader.loadAds(new AdRequest.Builder().build(), 5);
                                            }
                                        }
                                        showEmptyState();

                                    } else {
                                        songAdapter.notifyDataSetChanged();
                                    }

                                }
                            } else {
                                methods.getVerifyDialog(getString(R.string.error_unauth_access), message);
                            }
                        } else {
                            errorMessage = getString(R.string.err_server);
                            showEmptyState();
                        }

                        // Runs for every outcome while attached: hides the shimmer and frees the
                        // loading guard for the next page.
                        shimmerLayout.setVisibility(View.GONE);
                        shimmerLayout.stopShimmer();
                        isLoading = false;
                    }
                }
            }, methods.getAPIRequest("all_songs", page, "", "", "", "", "", "", "", "", "", "",
                    "", "", "", "", "", null, null)).execute();

        } else {
            // Same placeholder removal as in onStart, needed here because no task runs to do it.
            if (isLoadingMore) {
                songs.remove(songs.size() - 1);
                songAdapter.notifyItemRemoved(songs.size());
            }
            isLoading = false;
            errorMessage = getString(R.string.err_internet_not_conn);
            showEmptyState();
        }
    }


    /**
     * Sticky subscription on the main thread: redraws rows for the equalizer change, then removes
     * the sticky event so the next registration does not replay it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEquilizerChange(EqualizerEvent equalizerStatus) {
        if (songAdapter != null) {
            songAdapter.notifyDataSetChanged();
        }
        GlobalBus.getBus().removeStickyEvent(equalizerStatus);
    }

    /**
     * Shows the list when it has any rows; otherwise clears the container and inflates the layout
     * matching errorMessage, with a retry button that calls loadSongs. errorMessage must be
     * non-null here, since equals is called on it.
     */
    public void showEmptyState() {
        if (songs.size() > 0) {
            songsRecycler.setVisibility(View.VISIBLE);
            emptyContainer.setVisibility(View.GONE);
        } else {
            songsRecycler.setVisibility(View.GONE);
            emptyContainer.setVisibility(View.VISIBLE);
            emptyContainer.removeAllViews();

            LayoutInflater inflater = (LayoutInflater) getActivity()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = null;
            if (errorMessage.equals(getString(R.string.err_no_songs_found))) {
                view = inflater.inflate(R.layout.layout_err_nodata, null);
            } else if (errorMessage.equals(getString(R.string.err_internet_not_conn))) {
                view = inflater.inflate(R.layout.layout_err_internet, null);
            } else if (errorMessage.equals(getString(R.string.err_server))) {
                view = inflater.inflate(R.layout.layout_err_server, null);
            }

            TextView textView = view.findViewById(R.id.tv_empty_msg);
            textView.setText(errorMessage);
            view.findViewById(R.id.btn_empty_try).setOnClickListener((View v) -> loadSongs());
            emptyContainer.addView(view);
        }
    }
}
