/*
 * Shows a paged list of the latest songs, loading pages over the network with a shimmer
 * placeholder and appending more as the user scrolls; loading also follows setUserVisibleHint.
 * loadSongs starts a SongListTask whose inline callback drives the view: onStart removes the
 * loading footer and shows the shimmer for an empty list, and onEnd appends results, advances page
 * and, for the first page, creates the adapter and requests native ads. The scroll listener,
 * loadSongs, its callback and updateEmptyView all share songs, page and the loading, loadingMore
 * and allLoaded flags. Taps fill the shared play queue and start the player service, and equalizer
 * events refresh the list while the fragment is started.
 */
package com.ts.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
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


import java.util.ArrayList;


import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.adapters.SongListAdapter;

import app.fetch.SongListTask;

import interfaces.FetchCallback;
import interfaces.ItemClickCallback;

import items.EqualizerEvent;
import items.PlayEvent;
import items.Song;

public class FragmentLatestFlt extends Fragment {

    public static final int requestCode = 0;
    /**
     * Placeholder animation shown in place of the list while a request runs with no songs loaded.
     */
    public ShimmerFrameLayout shimmerLayout;
    /**
     * Loaded songs, plus one trailing null entry while a scroll load is pending.
     */
    public ArrayList<Song> songs;
    public RecyclerView recyclerView;
    /**
     * Next page to request; it advances only after a successful, non-empty result.
     */
    public int page = 1;
    /**
     * loading guards against overlapping requests and is cleared in onEnd or on the offline path;
     * loadingMore marks a scroll-triggered request whose null footer must be removed; allLoaded is
     * set by an empty page and stops further scroll loads.
     */
    public Boolean allLoaded = false, loadingMore = false, loading = false;
    /**
     * Differs from the tag used by the other latest list, so switching playback between the two
     * lists rebuilds the play queue.
     */
    public final String sourceTag = "late";
    public SongListAdapter adapter;
    public FrameLayout emptyLayout;
    public String errorMessage;
    public Methods methods;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        View rootView = inflater.inflate(R.layout.activity_song_by_cat, container, false);

        // The shared queue is replaced only when it came from another source, then playPos selects
        // the tapped song before the service is asked to play.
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
            getActivity().startService(i);
        };

        methods = new Methods(getActivity(), itemClickCallback);

        songs = new ArrayList<>();

        emptyLayout = rootView.findViewById(R.id.fl_empty);

        shimmerLayout = rootView.findViewById(R.id.shimmer_layout);
        recyclerView = rootView.findViewById(R.id.rv_song_by_cat);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                if (!FragmentLatestFlt.this.allLoaded) {
                    if (!FragmentLatestFlt.this.loading) {
                        FragmentLatestFlt.this.loading = true;
                        // Placeholder entry shown as the loading footer, removed when the next page starts
                        FragmentLatestFlt.this.songs.add(null);
                        // songs.size() - 1 is the footer's index: with 20 songs loaded, the null
                        // footer sits at position 20.
                        FragmentLatestFlt.this.adapter.notifyItemInserted(FragmentLatestFlt.this.songs.size() - 1);
                        // A zero delay defers the request to a later main-loop pass so the footer
                        // insertion is handled first.
                        new Handler().postDelayed(() -> {
                            FragmentLatestFlt.this.loadingMore = true;
                            loadSongs();
                        }, 0);
                    }

                }
            }
        });

        setHasOptionsMenu(false);
        // The first tab is made visible before its view exists, so it loads here.
        if (getUserVisibleHint()) {
            loadSongs();
        }

        return rootView;
    }

    public final void loadSongs() {
        if (methods.isNetworkAvailable()) {
            SongListTask songListTask = new SongListTask(new FetchCallback() {
                @Override
                public void onStart() {
                    // While loadingMore is set, the last entry is the null footer. After removal
                    // the new size equals its old index, e.g. 21 entries shrink to 20 and position
                    // 20 is reported removed.
                    if (loadingMore) {
                        songs.remove(songs.size() - 1);
                        adapter.notifyItemRemoved(songs.size());
                    }

                    // With nothing loaded, the shimmer hides both the list and the empty view for
                    // the duration of the request.
                    if (songs.size() == 0) {
                        songs.clear();
                        emptyLayout.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.GONE);
                        shimmerLayout.setVisibility(View.VISIBLE);
                        shimmerLayout.startShimmer();
                    }
                }

                @Override
                public void onEnd(String success, String verifyStatus, String errorMessage, ArrayList<Song> arrayList) {
                    // Nothing here runs once the fragment has no activity, so the flag resets at
                    // the end of this block happen only while attached.
                    if (getActivity() != null) {
                        // success "1" means a usable reply; verifyStatus "-1" then leads to the
                        // unauthorised-access dialog instead of list changes.
                        if (success.equals("1")) {
                            if (!verifyStatus.equals("-1")) {
                                // An empty page ends paging: allLoaded stops further scroll loads,
                                // and the no-songs message shows only if no songs were loaded
                                // before.
                                if (arrayList.size() == 0) {
                                    allLoaded = true;
                                    FragmentLatestFlt.this.errorMessage = getString(R.string.err_no_songs_found);
                                    updateEmptyView();
                                } else {
                                    songs.addAll(arrayList);

                                    // When playback is already using this list, the shared queue
                                    // is refreshed to include the new page and a sticky PlayEvent
                                    // is posted; this happens only for scroll loads.
                                    if (loadingMore && Constant.addedFrom.equals(sourceTag)) {
                                        Constant.arrayList_play.clear();
                                        Constant.arrayList_play.addAll(songs);
                                        try {
                                            GlobalBus.getBus().postSticky(new PlayEvent());
                                        } catch (Exception exception) {
                                            exception.printStackTrace();
                                        }
                                    }

                                    // page advances only here, so a failed, refused or empty
                                    // request retries the same page next time.
                                    page = page + 1;
                                    // The first successful page creates and attaches the adapter;
                                    // later pages reuse it and only notify a data change.
                                    if (!loadingMore) {
                                        adapter = new SongListAdapter(getActivity(), songs, new app.listeners2.LatestFltInterAdListener(FragmentLatestFlt.this));
                                        recyclerView.setAdapter(adapter);
                                        updateEmptyView();

                                        // Request native ads for the list once the first page is shown
                                        if (Constant.isBannerAd && songs.size() >= 1) {
                                            // Up to four native ads are requested in one load,
                                            // only when banner ads are enabled and at least one
                                            // song exists; results go to the native-ad listener
                                            // built around this fragment.
                                            AdLoader.Builder builder = new AdLoader.Builder(requireActivity(), "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

                                            builder.forNativeAd(new app.listeners2.LatestFltNativeAdListener(FragmentLatestFlt.this));
                                            builder.withAdListener(new app.listeners2.AdFailLogListenerL());
                                            builder.withNativeAdOptions(new NativeAdOptions.Builder().build());

                                            AdLoader adLoader = builder.build();
                                            adLoader.loadAds(new AdRequest.Builder().build(), 4);
                                        }
                                    } else {
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            } else {
                                methods.getVerifyDialog(getString(R.string.error_unauth_access), errorMessage);
                            }
                        } else {
                            // Any success value other than "1" is treated as a server error.
                            FragmentLatestFlt.this.errorMessage = getString(R.string.err_server);
                            updateEmptyView();
                        }

                        // Reached for every outcome while attached, so the shimmer stops and both
                        // load flags are cleared for the next scroll or retry.
                        shimmerLayout.setVisibility(View.GONE);
                        shimmerLayout.stopShimmer();
                        loading = false;
                        loadingMore = false;
                    }
                }
            }, methods.getAPIRequest("latest", page, "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", null, null));
            songListTask.execute(new String[0]);
            return;
        }
        // When offline during a scroll load, the footer is removed here, since onStart never runs
        // without a task.
        if (loadingMore) {
            songs.remove(songs.size() - 1);
            adapter.notifyItemRemoved(songs.size());
            loadingMore = false;
        }
        loading = false;
        errorMessage = getString(R.string.err_internet_not_conn);
        updateEmptyView();
    }

    /**
     * Each call with z true and a view present requests the current page, unless the
     * loading flag is set.
     */
    @Override
    public void setUserVisibleHint(boolean z) {
        super.setUserVisibleHint(z);
        if (getView() != null && z && !loading) {
            loadSongs();
        }
    }

    public final void updateEmptyView() {
        View inflate;
        // The empty view appears only while no songs are loaded; each recognised message has its
        // own layout here: no data, no internet, or server error.
        if (this.songs.size() <= 0) {
            this.recyclerView.setVisibility(View.GONE);
            this.emptyLayout.setVisibility(View.VISIBLE);
            // Cleared first so repeated calls do not stack error layouts.
            this.emptyLayout.removeAllViews();
            LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (this.errorMessage.equals(getString(R.string.err_no_songs_found))) {
                inflate = layoutInflater.inflate(R.layout.layout_err_nodata, null);
            } else if (this.errorMessage.equals(getString(R.string.err_internet_not_conn))) {
                inflate = layoutInflater.inflate(R.layout.layout_err_internet, null);
            } else if (this.errorMessage.equals(getString(R.string.err_server))) {
                inflate = layoutInflater.inflate(R.layout.layout_err_server, null);
            } else {
                inflate = null;
            }
            ((TextView) inflate.findViewById(R.id.tv_empty_msg)).setText(this.errorMessage);
            // Retry requests the current page again with the flags as they are.
            inflate.findViewById(R.id.btn_empty_try).setOnClickListener(view -> loadSongs());
            this.emptyLayout.addView(inflate);
            return;
        }
        // With songs present, the list is shown and errorMessage is not read.
        this.recyclerView.setVisibility(View.VISIBLE);
        this.emptyLayout.setVisibility(View.GONE);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered here and unregistered in onStop, so sticky equalizer events are delivered at
        // each start.
        GlobalBus.getBus().register(this);
    }

    @Override
    public void onStop() {
        GlobalBus.getBus().unregister(this);
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEquilizerChange(EqualizerEvent equalizerEvent) {
        // A sticky event can arrive on registration before the first page has created the adapter
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        GlobalBus.getBus().removeStickyEvent(equalizerEvent);
    }
}
