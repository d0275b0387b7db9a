/*
 * Shows a paged list of every song, fetched page by page with SongListTask, with native ads and a
 * row of chips that open other song lists. onCreateView builds the views, wires a click callback
 * that hands this list to PlayerService, and starts the first loadSongs call. Later pages are
 * requested by the endless scroll listener, which appends a null placeholder before calling
 * loadSongs. FetchCallback.onStart and onEnd then update the list, the shimmer and the empty
 * state. songs, pageNumber and the three flags are shared by these paths and must stay in step.
 * While started, the fragment listens on GlobalBus for equalizer changes.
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
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.ts.alemsesi.MainActivity;
import com.ts.alemsesi.PlayerService;
import com.ts.alemsesi.R;
import com.ts.utils.Constant;
import com.ts.utils.EndlessRecyclerViewScrollListener;
import com.ts.utils.GlobalBus;
import com.ts.utils.Methods;
import com.ts.utils.SharedPref;

import app.adapters.SongListAdapter;

import app.fetch.SongListTask;

import app.listeners2.QuietAdListenerD;
import app.listeners2.SongsAllInterAdListener;
import app.listeners2.SongsAllNativeBannerListener;
import app.listeners2.SongsAllWithAdBannerFailListener;
import app.listeners2.SongsAllWithAdNativeAdListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import interfaces.FetchCallback;
import interfaces.ItemClickCallback;

import items.EqualizerEvent;
import items.PlayEvent;
import items.Song;


public class FragmentSongsAllWithAD extends Fragment {

    /**
     * Page sent to the "all_songs" request; it goes up by one only after a page comes back with
     * songs, so a failed or empty page is asked for again on retry.
     */
    public int pageNumber = 1;
    public Methods methods;
    public SharedPref sharedPref;
    public static final int FIRST_PAGE = 0;
    /**
     * Tag written to Constant.addedFrom, used to tell whether the player's queue was built from
     * this list.
     */
    public final String addedFromKey = "allsong";
    /**
     * noMoreSongs stops further scroll loads after an empty page, isLoading blocks overlapping
     * requests, and isLoadingMore switches onStart and onEnd from first-page handling to append
     * handling.
     */
    public Boolean noMoreSongs = false, isLoadingMore = false, isLoading = false;
    public FrameLayout emptyContainer;
    public ShimmerFrameLayout shimmerLayout;
    /**
     * Must be one of the three error strings that updateEmptyState compares against, since it
     * picks the error layout by exact match.
     */
    public String errorMessage;
    public ArrayList<Song> songs;
    public SongListAdapter songsAdapter;
    public RecyclerView songsRecycler;
    public View rootView;
    public FragmentManager fragmentManager;
    public HorizontalScrollView horizontalScroll;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_latest_ad, container, false);

        fragmentManager = getParentFragmentManager();

        // The shared queue is replaced only when it came from another list, so a second tap here
        // keeps the queue and just moves playPos. Example: the queue came from another list, so a
        // tap at index 3 copies songs into arrayList_play, sets addedFrom to "allsong" and playPos
        // to 3, then starts the service.
        ItemClickCallback itemClickCallback = new ItemClickCallback() {
            @Override
            public void onItemClick(int playPos, String from) {
                Constant.isOnline = true;
                if (!Constant.addedFrom.equals(addedFromKey)) {
                    Constant.arrayList_play.clear();
                    Constant.arrayList_play.addAll(songs);
                    Constant.addedFrom = addedFromKey;
                    Constant.isNewAdded = true;
                }
                Constant.playPos = playPos;
                Intent intent = new Intent(getActivity(), PlayerService.class);
                intent.setAction("action.ACTION_PLAY");
                getActivity().startService(intent);
            }
        };
        methods = new Methods(getActivity(), itemClickCallback);
        songs = new ArrayList<>();

        emptyContainer = rootView.findViewById(R.id.fl_empty);
        shimmerLayout = rootView.findViewById(R.id.shimmer_layout);
        sharedPref = new SharedPref(requireContext());

        songsRecycler = rootView.findViewById(R.id.rv_latest);
        songsRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        songsRecycler.setHasFixedSize(true);
        // The scroll listener reports when the end of the list is near, and a page is only
        // requested when no request is running and the last page was not empty.
        songsRecycler.addOnScrollListener(new EndlessRecyclerViewScrollListener((LinearLayoutManager) songsRecycler.getLayoutManager()) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                if (!noMoreSongs) {
                    if (!isLoading) {
                        isLoading = true;
                        // A null entry marks the pending page; onStart removes it again because
                        // isLoadingMore is set first.
                        songs.add(null);
                        // Posting with zero delay runs the load after the scroll callback returns,
                        // not inside it.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                isLoadingMore = true;
                                loadSongs();
                            }
                        }, 0);
                    }
                }
            }
        });

        // The runnable runs 10 ms later, by which time horizontalScroll has been assigned below,
        // and scrolls the chip bar to its right end.
        Runnable r = new Runnable() {
            public void run() {
                horizontalScroll.fullScroll(horizontalScroll.FOCUS_RIGHT);
            }
        };
        horizontalScroll = rootView.findViewById(R.id.horizon);
        horizontalScroll.postDelayed(r, 10);

        LinearLayout ll = rootView.findViewById(R.id.all_page);
        // Marks the "all songs" chip as the active one.
        ll.setBackground(getResources().getDrawable(R.drawable.chips_active));

        LinearLayout ll1 = rootView.findViewById(R.id.home_page);
        // Every chip handler opens its list through showFragment with that list's title and then
        // calls showLocalAds(0).
        ll1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment = new FragmentHome();
                showFragment(fragment,getResources().getString(R.string.dashboard));
                methods.showLocalAds(0);

            }
        });

        LinearLayout ll2 = rootView.findViewById(R.id.top_page);
        ll2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment1 = new FragmentTopDown();
                showFragment(fragment1,getString(R.string.top_download));
                methods.showLocalAds(0);


            }
        });

        LinearLayout ll3 = rootView.findViewById(R.id.trend_page);
        ll3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment2 = new FragmentTrend();
                showFragment(fragment2,getString(R.string.trend_all));
                methods.showLocalAds(0);


            }
        });

        LinearLayout ll4 = rootView.findViewById(R.id.popular_page);
        ll4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment3 = new FragmentTopRates();
                showFragment(fragment3,getString(R.string.top_rating));
                methods.showLocalAds(0);


            }
        });

        LinearLayout ll5 = rootView.findViewById(R.id.latest_page);
        ll5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment4 = new FragmentLatest();
                showFragment(fragment4,getString(R.string.latest));
                methods.showLocalAds(0);


            }
        });

        // Load Songs

        loadSongs();

        FrameLayout fl_home_banner = rootView.findViewById(R.id.fl_home_banner);

        // For an ad-free user the banner container is hidden and no ad is requested.
        if (sharedPref.getLoggedInUser() != null && sharedPref.getLoggedInUser().adFree.equals("true")) {
            fl_home_banner.setVisibility(View.GONE);
        } else if (Constant.isBannerAd) {
            // The banner container is filled by the native-ad listener, which receives this
            // fragment; the ad listener gets load failures.
            AdLoader adLoader = new AdLoader.Builder(requireActivity(), "YOUR_BANNER_NATIVE_AD_UNIT_ID")
                    .forNativeAd(new SongsAllNativeBannerListener(this))
                    .withAdListener(new SongsAllWithAdBannerFailListener(this))
                    .withNativeAdOptions(new NativeAdOptions.Builder()
                            .build())
                    .build();

            adLoader.loadAd(new AdRequest.Builder().build());
        } else {
            fl_home_banner.setVisibility(View.GONE);
        }

        setHasOptionsMenu(false);

        return rootView;
    }

    /**
     * Runs one request for pageNumber when the network is available; otherwise it undoes any
     * placeholder and shows the no-internet state.
     */
    public final void loadSongs() {
        if (methods.isNetworkAvailable()) {
            SongListTask latestTask = new SongListTask(new FetchCallback() {
                @Override
                public void onStart() {
                    // Removing the last item drops the null placeholder. Example: 20 songs plus
                    // null is 21 items, so index 20 is removed and position 20 is reported.
                    if (isLoadingMore) {
                        songs.remove(songs.size() - 1);
                        songsAdapter.notifyItemRemoved(songs.size());
                    }
                    // An empty list means a first load, so the shimmer replaces both the list and
                    // the empty view until onEnd.
                    if (songs.size() == 0) {
                        songs.clear();
                        emptyContainer.setVisibility(View.GONE);
                        songsRecycler.setVisibility(View.GONE);
                        shimmerLayout.setVisibility(View.VISIBLE);
                        shimmerLayout.startShimmer();
                    }
                }

                @Override
                public void onEnd(String success, String response, String verification, ArrayList<Song> hashMap) {
                    // The result is dropped if the fragment is no longer attached, because
                    // getString and the views need an activity.
                    if (getActivity() == null) {
                        return;
                    }
                    // "1" marks success, but a response of "-1" means the access check failed, and
                    // the verify dialog is shown with the verification value.
                    if (success.equals("1")) {
                        if (!response.equals("-1")) {
                            // An empty page ends paging; the no-data view appears only if the list
                            // is still empty, otherwise earlier songs stay visible.
                            if (hashMap.size() == 0) {
                                noMoreSongs = true;
                                errorMessage = getString(R.string.err_no_songs_found);
                                updateEmptyState();
                            } else {
                                songs.addAll(hashMap);
                                // If the player is playing from this list, its queue is rebuilt to
                                // include the new page and a sticky PlayEvent tells listeners.
                                if (isLoadingMore && Constant.addedFrom.equals(addedFromKey)) {
                                    Constant.arrayList_play.clear();
                                    Constant.arrayList_play.addAll(songs);
                                    try {
                                        GlobalBus.getBus().postSticky(new PlayEvent());
                                    } catch(Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                pageNumber++;
                                // The adapter is created on the first page only; later pages reuse
                                // it and just notify the change.
                                if (!isLoadingMore) {
                                    songsAdapter = new SongListAdapter(getActivity(), songs, new SongsAllInterAdListener(FragmentSongsAllWithAD.this));
                                    songsRecycler.setAdapter(songsAdapter);
                                    updateEmptyState();
                                    if (Constant.isBannerAd) {
                                        // List ads are requested only when the first page holds at
                                        // least 10 songs, asking for up to 4 native ads handed to
                                        // the list ad listener.
                                        if (songs.size() >= 10) {
                                            AdLoader adLoader = new AdLoader.Builder(getActivity(), "YOUR_LIST_NATIVE_AD_UNIT_ID")
                                                    .forNativeAd(new SongsAllWithAdNativeAdListener(FragmentSongsAllWithAD.this))
                                                    .withAdListener(new QuietAdListenerD())
                                                    .build();
                                            adLoader.loadAds(new AdRequest.Builder().build(), 4);
                                        }
                                    }
                                } else {
                                    songsAdapter.notifyDataSetChanged();
                                }
                            }
                        } else {
                            methods.getVerifyDialog(getString(R.string.error_unauth_access),verification);
                        }

                    } else {
                        errorMessage = getString(R.string.err_server);
                        updateEmptyState();
                    }
                    // The shimmer stops and isLoading clears on every attached result, so the next
                    // scroll can load again.
                    shimmerLayout.setVisibility(View.GONE);
                    shimmerLayout.stopShimmer();
                    isLoading = false;
                }
            },methods.getAPIRequest("all_songs",pageNumber,"","","","","","","",
                    "","","","","","","","",
                    null,null));

            latestTask.execute();
        } else {
            // The placeholder is removed only if it is really there, so a first load with an empty
            // list never removes a song.
            if (isLoadingMore && songs.size() > 0 && songs.get(songs.size() - 1) == null) {
                songs.remove(songs.size() - 1);
                songsAdapter.notifyItemRemoved(songs.size());
            }
            isLoading = false;
            errorMessage = getString(R.string.err_internet_not_conn);
            updateEmptyState();
        }
    }
    /**
     * Shows the list when it has songs. Otherwise it inflates the error layout that matches
     * errorMessage, with a retry button that calls loadSongs again.
     */
    public final void updateEmptyState() {
        if (songs.size() > 0) {
            songsRecycler.setVisibility(View.VISIBLE);
            emptyContainer.setVisibility(View.GONE);
        } else {
            songsRecycler.setVisibility(View.GONE);
            emptyContainer.setVisibility(View.VISIBLE);
            // Old error views are cleared first so repeated failures do not stack layouts.
            emptyContainer.removeAllViews();
            LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View convertView = null;
            if (errorMessage.equals(getString(R.string.err_no_songs_found))) {
                convertView = layoutInflater.inflate(R.layout.layout_err_nodata, null);
            } else if (errorMessage.equals(getString(R.string.err_internet_not_conn))) {
                convertView = layoutInflater.inflate(R.layout.layout_err_internet, null);
            } else if (errorMessage.equals(getString(R.string.err_server))) {
                convertView = layoutInflater.inflate(R.layout.layout_err_server, null);
            }
            TextView msg = convertView.findViewById(R.id.tv_empty_msg);
            msg.setText(errorMessage);
            convertView.findViewById(R.id.btn_empty_try).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadSongs();
                }
            });
            emptyContainer.addView(convertView);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop limits event delivery to the time the
        // fragment is started.
        GlobalBus.getBus().register(this);
    }

    @Override
    public void onStop() {
        GlobalBus.getBus().unregister(this);
        super.onStop();
    }

    /**
     * Sticky delivery on the main thread means an equalizer event sent before this fragment
     * started still reaches it. The list is refreshed only once songsAdapter exists.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEquilizerChange(EqualizerEvent event) {
        if (songsAdapter != null) {
            songsAdapter.notifyDataSetChanged();
        }
        // Removing the sticky event keeps it from being delivered again at the next registration.
        GlobalBus.getBus().removeStickyEvent(event);
    }
    /**
     * For any title other than all songs, it hides the fragment last in the manager's list, adds
     * the new one on top and records a back-stack entry, so Back returns to the hidden one. The
     * all-songs title replaces the host content instead. The activity title is then set to
     * actionBarTitle.
     */
    public final void showFragment(Fragment fragment,String actionBarTitle){

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (!actionBarTitle.equals(getString(R.string.all_songs))){
            transaction.hide(  fragmentManager.getFragments().get(fragmentManager.getFragments().size() - 1));
            transaction.add(R.id.nav_host_fragment, fragment, actionBarTitle);
            transaction.addToBackStack(actionBarTitle);
        } else {
            transaction.replace(R.id.nav_host_fragment, fragment, actionBarTitle);
        }
        transaction.commit();
        ActionBar actionBar = ((MainActivity)getActivity()).getSupportActionBar();
        getActivity().setTitle(actionBarTitle);
    }


}
