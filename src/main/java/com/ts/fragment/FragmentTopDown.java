/*
 * Shows a vertical list of songs fetched page by page with the "top_download" request. The list
 * grows as the user scrolls, offers a retry panel for empty or failed loads, and requests native
 * ads after the first page. onCreateView wires the views and a play callback, then calls loadData,
 * whose SongListTask reports to onStart (spinner or placeholder removal) and onEnd (append,
 * advance pageNumber, build or refresh the adapter). refreshView picks the list or the error panel
 * from items and statusMessage. Play taps and appended pages share the player queue through the
 * static fields of Constant, keyed by sourceName.
 */
package com.ts.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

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

import app.listeners2.QuietAdListenerK;
import app.listeners2.TopDownInterAdListener;
import app.listeners2.TopDownNativeAdListener;

import interfaces.FetchCallback;

import items.EqualizerEvent;
import items.PlayEvent;
import items.Song;

public class FragmentTopDown extends Fragment {

    /**
     * Songs in display order; during a load-more a trailing null is appended as a placeholder row
     * and taken out again when the next fetch starts.
     */
    public ArrayList<Song> items;
    public SongListAdapter adapter;
    public Methods methods;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public FrameLayout emptyLayout;
    public static final int DEFAULT_INDEX = 0;
    public String statusMessage;
    public final String sourceName = "topdown";
    /**
     * Next page to request; it starts at 1 and rises only after a non-empty page, so an empty,
     * failed or offline load asks for the same page again.
     */
    public int pageNumber = 1;
    public final View[] views = new View[7];

    /**
     * isLoading blocks a second scroll load until onEnd or the offline branch clears it;
     * noMoreData, set by an empty page, stops scroll loads; isLoadingMore makes onEnd notify the
     * existing adapter instead of creating one.
     */
    public Boolean noMoreData = false, isLoadingMore = false, isLoading = false;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_latest_all, container, false);

        // Play callback: if the shared queue came from another source, it is replaced by a copy of
        // items and flagged new, so positions index this list. Example: addedFrom is "rate" and
        // row 3 is tapped, so the queue becomes this list and playback starts at 3; a later tap on
        // row 5 keeps the queue and only moves playPos.
        methods = new Methods(getActivity(), (position, from) -> {
            Constant.isOnline = true;
            if (!(Constant.addedFrom.equals(sourceName))) {
                Constant.arrayList_play.clear();
                Constant.arrayList_play.addAll(items);
                Constant.addedFrom = sourceName;
                Constant.isNewAdded = true;
            }
            Constant.playPos = position;
            Intent intent = new Intent(getActivity(), PlayerService.class);
            intent.setAction("action.ACTION_PLAY");
            getActivity().startService(intent);
        });

        getParentFragmentManager();

        items = new ArrayList<>();

        TextView txt_title = rootView.findViewById(R.id.title_fm);
        txt_title.setTypeface(MyApplication.mediumFont);
        txt_title.setText(R.string.top_download);
        emptyLayout = rootView.findViewById(R.id.fl_empty);
        progressBar = rootView.findViewById(R.id.progressBar);

        recyclerView = rootView.findViewById(R.id.rv_latest);
        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setHasFixedSize(true);

        // Near the end of the list a null placeholder row is inserted at once, and loadData is
        // posted to the looper with no delay so the fetch starts after this scroll callback
        // returns.
        recyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(gridLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                if (!noMoreData && !isLoading) {
                    isLoading = true;
                    items.add(null);
                    adapter.notifyItemInserted(items.size() - 1);
                    new Handler().postDelayed(() -> {
                        isLoadingMore = true;
                        loadData();
                    }, 0);
                }
            }
        });
        NavController navController = NavHostFragment.findNavController(this);
        BackButtonListener backButtonListener = new BackButtonListener(navController);
        rootView.findViewById(R.id.back_btn).setOnClickListener(backButtonListener);
        loadData();
        setHasOptionsMenu(false);
        return rootView;
    }

    public final void loadData() {
        if (methods.isNetworkAvailable()) {
            new SongListTask(new FetchCallback() {
                @Override
                public void onStart() {
                    // On append, removes the placeholder added by onLoadMore; notifyItemRemoved
                    // gets the size after removal, which equals the removed index. For example, 21
                    // entries with the null at 20 shrink to 20, and position 20 is reported.
                    if (isLoadingMore && !items.isEmpty()) {
                        items.remove(items.size() - 1);
                        adapter.notifyItemRemoved(items.size());
                    }
                    if (items.isEmpty()) {
                        items.clear();
                        emptyLayout.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.GONE);
                        progressBar.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onEnd(String success, String message, String errMessage, ArrayList<Song> mainArrayList) {
                    // Results arriving after the fragment is detached are dropped, since
                    // getString, requireActivity and the views need an attached activity.
                    if (getActivity() != null) {
                        // Only success "1" counts as a reply; within it, message "-1" opens the
                        // verify dialog with errMessage, while any other success value shows the
                        // server error panel.
                        if (success.equals("1")) {
                            if (!message.equals("-1")) {
                                // An empty page ends paging; refreshView shows the no-songs panel
                                // only when items is also empty, otherwise the loaded rows stay.
                                if (mainArrayList.size() == 0) {
                                    noMoreData = true;
                                    statusMessage = getString(R.string.err_no_songs_found);
                                    refreshView();
                                } else {
                                    items.addAll(mainArrayList);

                                    // If the player queue was built from this list, it is rebuilt
                                    // with the longer list and a sticky PlayEvent is posted, so a
                                    // subscriber registering later still receives it.
                                    if (isLoadingMore && (Constant.addedFrom.equals(sourceName))) {
                                        Constant.arrayList_play.clear();
                                        Constant.arrayList_play.addAll(items);

                                        try {
                                            GlobalBus.getBus().postSticky(new PlayEvent());
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    pageNumber = pageNumber + 1;
                                    // First page: a new adapter is attached with a
                                    // TopDownInterAdListener bound to this fragment; later pages
                                    // only refresh the existing adapter.
                                    if (!isLoadingMore) {
                                        adapter = new SongListAdapter(getActivity(), items, new TopDownInterAdListener(FragmentTopDown.this));
                                        recyclerView.setAdapter(adapter);

                                        refreshView();

                                        // Native ads are requested only after the first page and
                                        // only when Constant.isBannerAd is set; loadAds asks for
                                        // four, loaded ads go to TopDownNativeAdListener and ad
                                        // events to QuietAdListenerK.
                                        if (Constant.isBannerAd && items.size() >= 1) {
                                            Context context = requireActivity();

                                            AdLoader adLoader = new AdLoader.Builder(context, "ca-app-pub-0000000000000000/0000000000")
                                                    .forNativeAd(new TopDownNativeAdListener(FragmentTopDown.this))
                                                    .withAdListener(new QuietAdListenerK())
                                                    .build();
                                            adLoader.loadAds(new AdRequest.Builder().build(), 4);
                                        }
                                    } else {
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            } else {
                                methods.getVerifyDialog(getString(R.string.error_unauth_access), errMessage);
                            }
                        } else {
                            statusMessage = getString(R.string.err_server);
                            refreshView();
                        }
                        // Reached on every outcome while attached, including the verify dialog, so
                        // the spinner is hidden and a later scroll may load again.
                        progressBar.setVisibility(View.GONE);
                        isLoading = false;
                    }
                }
            }, methods.getAPIRequest("top_download", pageNumber, "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", null, null)).execute();
        } else {
            // Offline on append: the placeholder is dropped and isLoading is cleared so a later
            // scroll can retry the same page.
            if (isLoadingMore && !items.isEmpty()) {
                items.remove(items.size() - 1);
                adapter.notifyItemRemoved(items.size());
            }
            isLoading = false;
            statusMessage = getString(R.string.err_internet_not_conn);
            refreshView();
        }
    }

    /**
     * Shows the list whenever items has rows; otherwise rebuilds the error panel from
     * statusMessage with a retry button, and each recognised message inflates the same layout.
     */
    public final void refreshView() {
        if (items.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            emptyLayout.removeAllViews();
            View view = null;
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (statusMessage.equals(getString(R.string.err_no_songs_found))) {
                view = inflater.inflate(R.layout.layout_err_internet,  null);
            } else if (statusMessage.equals(getString(R.string.err_internet_not_conn))) {
                view = inflater.inflate(R.layout.layout_err_internet,  null);
            }else if (statusMessage.equals(getString(R.string.err_server))) {
                view = inflater.inflate(R.layout.layout_err_internet, null);
            }
            TextView tv_error = view.findViewById(R.id.tv_empty_msg);
            tv_error.setText(statusMessage);
            tv_error.setTypeface(MyApplication.mediumFont);
            TextView tv_msg = view.findViewById(R.id.error_message);
            tv_msg.setTypeface(MyApplication.lightFont);
            view.findViewById(R.id.btn_empty_try).setOnClickListener(v -> loadData());
            emptyLayout.addView(view);
        }
    }

    // event bus implementation

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEquilizerChange(EqualizerEvent event) {
        // Redraws every row for the new equalizer state, then removes the sticky event so it is
        // handled once rather than redelivered at the next register.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        GlobalBus.getBus().removeStickyEvent(event);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Subscribed only while started; sticky events posted while stopped are delivered on the
        // next register.
        GlobalBus.getBus().register(this);
    }

    @Override
    public final void onStop() {
        GlobalBus.getBus().unregister(this);
        super.onStop();
    }

}
