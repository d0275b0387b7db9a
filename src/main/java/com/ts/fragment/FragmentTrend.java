/*
 * Shows the paged trending song list: onCreateView builds the list and schedules the first
 * loadData, the endless scroll listener asks for further pages, and each SongListTask result is
 * merged into items. Three flags coordinate this: loading blocks overlapping requests, loadingMore
 * marks a next-page request so the adapter is notified rather than rebuilt, and endReached stops
 * paging after an empty page. Tapping a song fills the shared Constant play queue from items when
 * it came from another source, then starts PlayerService. showContent switches between the list
 * and an error panel with a retry button, and an EventBus subscription redraws rows on equalizer
 * changes.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.ts.alemsesi.MyApplication;
import com.ts.alemsesi.PlayerService;
import com.ts.alemsesi.R;
import com.ts.utils.Constant;
import com.ts.utils.EndlessRecyclerViewScrollListener;
import com.ts.utils.GlobalBus;
import com.ts.utils.Methods;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;

import app.adapters.SongListAdapter;

import app.fetch.SongListTask;


import interfaces.FetchCallback;

import items.EqualizerEvent;
import items.PlayEvent;
import items.Song;

import app.listeners2.QuietAdListenerN;
import app.listeners2.TrendNativeAdListener;
import app.listeners2.TrendInterAdListener;

public class FragmentTrend extends Fragment {
    public RecyclerView recyclerView;
    public SongListAdapter adapter;
    /**
     * Backing list shared with the adapter and copied into Constant.arrayList_play; during a
     * next-page load its last entry may be the null placeholder row.
     */
    public ArrayList<Song> items;
    public ProgressBar progressBar;
    public FrameLayout emptyLayout;
    public Methods methods;
    /**
     * Must hold one of the three error strings checked in showContent before that method runs with
     * an empty list, since only those strings pick a layout.
     */
    public String errorMessage;
    /**
     * Tag written to Constant.addedFrom so the play queue records that it was filled from this
     * list.
     */
    public final String sourceName = "trend";
    /**
     * Page number sent with the trend_page request; it grows by one only after a non-empty page,
     * so after pages 1 and 2 load it is 3.
     */
    public int page = 1;
    /**
     * Set once a page comes back empty; after that the scroll listener requests nothing more.
     */
    public Boolean endReached = false;
    /**
     * True while a next-page request runs, from the post in onLoadMore until onEnd or the offline
     * branch resets it.
     */
    public Boolean loadingMore = false;
    /**
     * Guards against overlapping requests; the scroll listener, the delayed first load and
     * setUserVisibleHint set it before calling loadData, and onEnd or the offline branch clears
     * it.
     */
    public Boolean loading = false;

    @Override
    public final View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        View rootView = inflater.inflate(R.layout.fragment_latest_all, container, false);

        HorizontalScrollView horizon = rootView.findViewById(R.id.horizon);
        getParentFragmentManager();
        // Tap callback given to Methods: the shared queue is replaced only when it was last filled
        // from another source, so tapping song 3 after a queue tagged "lat" copies items, sets
        // addedFrom to "trend" and isNewAdded, then plays position 3; a later tap here only
        // changes playPos.
        methods = new Methods(getActivity(), (pos, name) -> {
            Constant.isOnline = true;
            if (!Constant.addedFrom.equals(sourceName)) {
                Constant.arrayList_play.clear();
                Constant.arrayList_play.addAll(items);
                Constant.addedFrom = sourceName;
                Constant.isNewAdded = true;
            }
            Constant.playPos = pos;
            Intent intent = new Intent(getActivity(), PlayerService.class);
            intent.setAction("action.ACTION_PLAY");
            getActivity().startService(intent);
        });
        getParentFragmentManager();
        items = new ArrayList<>();

        emptyLayout = rootView.findViewById(R.id.fl_empty);

        NavController controller = NavHostFragment.findNavController(FragmentTrend.this);
        // The back button pops this destination off the navigation back stack.
        rootView.findViewById(R.id.back_btn).setOnClickListener(new FragmentTrendBackListener(controller));

        TextView title = rootView.findViewById(R.id.title_fm);
        title.setTypeface(MyApplication.mediumFont);
        title.setText(getString(R.string.trend_all));

        progressBar = rootView.findViewById(R.id.progressBar);
        recyclerView = rootView.findViewById(R.id.rv_latest);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);

        recyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // Runs only when no request is in flight and no empty page has arrived; loading is
                // set at once so further scroll events are ignored until the result comes back.
                if (!endReached && !loading) {
                    loading = true;
                    // placeholder row while the next page is loading
                    items.add(null);

                    // Posted with zero delay so loadData runs after this scroll callback returns;
                    // loadingMore is set there so onStart treats the trailing null as the
                    // placeholder.
                    new Handler().postDelayed(() -> {
                        loadingMore = true;
                        loadData();
                    }, 0);
                }
            }
        });

        // First page is loaded 150 ms after the view is created, as a normal request, so onEnd
        // builds the adapter.
        new Handler().postDelayed(() -> {
            loading = true;
            loadData();
        }, 150);

        setHasOptionsMenu(false);
        return rootView;
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getView() != null) {
            if (isVisibleToUser && !loading) {
                loading = true;
                loadData();
            }
        }
    }

    /**
     * Requests the current page and routes the result through the FetchCallback below; without a
     * network it removes the placeholder, clears the flags and shows the no-connection panel.
     */
    public final void loadData() {
        if (methods.isNetworkAvailable()) {
            FetchCallback listener = new FetchCallback() {
                @Override
                public void onStart() {
                    // Removes the trailing null placeholder: with 21 entries the null sits at
                    // index 20, removal leaves size 20, and notifyItemRemoved(20) names the old
                    // index.
                    if (loadingMore && items.size() > 0) {
                        items.remove(items.size() - 1);
                        adapter.notifyItemRemoved(items.size());
                    }
                    // An empty list means a first load, so the spinner replaces both the list and
                    // the empty panel.
                    if (items.size() == 0) {
                        items.clear();
                        emptyLayout.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.GONE);
                        progressBar.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onEnd(String success, String verifyStatus, String message, ArrayList<Song> arrayList) {
                    // A detached fragment skips all updates, because getString and the views need
                    // an attached activity.
                    if (getActivity() != null) {
                        // success "1" with verifyStatus other than "-1" is a normal result; "-1"
                        // opens the verify dialog and leaves items untouched, and any other
                        // success value shows the server error.
                        if (success.equals("1")) {
                            if (!verifyStatus.equals("-1")) {
                                // An empty page marks the end of the list; showContent shows the
                                // no-songs panel only if items is still empty.
                                if (arrayList.size() == 0) {
                                    endReached = true;
                                    errorMessage = getString(R.string.err_no_songs_found);
                                    showContent();
                                } else {
                                    items.addAll(arrayList);

                                    // If the play queue came from this list, it is refilled with
                                    // the grown list and a sticky PlayEvent is posted so
                                    // subscribers see the new songs; a bus failure is only logged.
                                    if (loadingMore && Constant.addedFrom.equals(sourceName)) {
                                        Constant.arrayList_play.clear();
                                        Constant.arrayList_play.addAll(items);
                                        try {
                                            GlobalBus.getBus().postSticky(new PlayEvent());
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    page++;

                                    // The first page builds and attaches the adapter; later pages
                                    // only notify the existing adapter.
                                    if (!loadingMore) {
                                        adapter = new SongListAdapter(getActivity(), items, new TrendInterAdListener(FragmentTrend.this));
                                        recyclerView.setAdapter(adapter);

                                        showContent();

                                        if (Constant.isBannerAd) {
                                            // With banner ads enabled and at least one song, up to
                                            // 4 native ads are requested; loaded ads go to
                                            // TrendNativeAdListener and ad events to
                                            // QuietAdListenerN.
                                            if (items.size() >= 1) {
                                                AdLoader adLoader = new AdLoader.Builder(requireContext(), "ca-app-pub-0000000000000000/0000000000")
                                                        .forNativeAd(new TrendNativeAdListener(FragmentTrend.this))
                                                        .withAdListener(new QuietAdListenerN())
                                                        .build();

                                                adLoader.loadAds(new AdRequest.Builder().build(), 4);
                                            }
                                        }
                                    } else {
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            } else {
                                methods.getVerifyDialog(getString(R.string.error_unauth_access), message);
                            }
                        } else {
                            errorMessage = getString(R.string.err_server);
                            showContent();
                        }

                        // Reached on every outcome while attached, so the spinner hides and the
                        // next scroll can load again.
                        progressBar.setVisibility(View.GONE);
                        loadingMore = false;
                        loading = false;
                    }
                }
            };

            SongListTask loadSongs = new SongListTask(listener, methods.getAPIRequest("trend_page", page, "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", null, null));
            loadSongs.execute();
        } else {
            // Offline: the placeholder added by onLoadMore is removed as in onStart, so no null
            // row stays in the list.
            if (loadingMore && items.size() > 0) {
                items.remove(items.size() - 1);
                adapter.notifyItemRemoved(items.size());
            }
            loadingMore = false;
            loading = false;
            errorMessage = getString(R.string.err_internet_not_conn);
            showContent();
        }
    }

    /**
     * Shows the list when items has entries; otherwise rebuilds the empty panel with errorMessage
     * and a retry button that calls loadData again. All three known messages inflate the same
     * layout, so only the text differs.
     */
    public final void showContent() {
        if (items.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            emptyLayout.removeAllViews();
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View rl = null;
            if (errorMessage.equals(getString(R.string.err_no_songs_found))) {
                rl = inflater.inflate(R.layout.layout_err_internet, null);
            } else if (errorMessage.equals(getString(R.string.err_internet_not_conn))) {
                rl = inflater.inflate(R.layout.layout_err_internet, null);
            } else if (errorMessage.equals(getString(R.string.err_server))) {
                rl = inflater.inflate(R.layout.layout_err_internet, null);
            }
            TextView textView = rl.findViewById(R.id.tv_empty_msg);
            textView.setText(errorMessage);
            textView.setTypeface(MyApplication.mediumFont);
            TextView msgErr = rl.findViewById(R.id.error_message);
            msgErr.setTypeface(MyApplication.lightFont);
            View button = rl.findViewById(R.id.btn_empty_try);
            button.setOnClickListener(v -> loadData());
            emptyLayout.addView(rl);
        }
    }

    /**
     * Sticky main-thread subscriber: an equalizer change redraws every row, and the event is
     * removed from the bus only once an adapter exists, so one that arrives earlier is delivered
     * again on the next registration.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEquilizerChange(EqualizerEvent event) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            GlobalBus.getBus().removeStickyEvent(event);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop limit the subscription to the started
        // period; a sticky EqualizerEvent posted meanwhile is delivered on register.
        GlobalBus.getBus().register(this);
    }

    @Override
    public final void onStop() {
        GlobalBus.getBus().unregister(this);
        super.onStop();
    }
}
