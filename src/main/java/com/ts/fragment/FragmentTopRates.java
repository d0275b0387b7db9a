/*
 * Shows a vertical song list built from the "top_rate" request one page at a time, loading more on
 * scroll, with a retry panel when nothing can be shown and native ads once the first page lands.
 * loadData starts a SongListTask: its onStart prepares the view, and its onEnd appends songs,
 * bumps pageNumber and creates or notifies the adapter. refreshView then swaps between the list
 * and the error panel. The play callback and appended pages keep the shared queue in Constant in
 * step with items when Constant.addedFrom equals sourceName. The header button opens the explore
 * destination.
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

import app.listeners2.QuietAdListenerS;
import app.listeners2.TopRatesInterAdListener;
import app.listeners2.TopRatesNativeAdListener;

import interfaces.FetchCallback;

import items.EqualizerEvent;
import items.PlayEvent;
import items.Song;

public class FragmentTopRates extends Fragment {

    /**
     * Loaded songs in order, plus a trailing null while a load-more is pending; that placeholder
     * is removed when the fetch starts or when the device turns out to be offline.
     */
    public ArrayList<Song> items;
    public SongListAdapter adapter;
    public Methods methods;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public FrameLayout emptyLayout;
    public static final int DEFAULT_INDEX = 0;
    public String statusMessage;
    /**
     * Tag stored in Constant.addedFrom that marks the shared play queue as built from this list.
     */
    public final String sourceName = "rate";
    /**
     * Page for the next request, starting at 1; it advances only after a non-empty page, so
     * failures and retries repeat the same page.
     */
    public int pageNumber = 1;

    /**
     * noMoreData stops scroll loads after an empty page; isLoading, cleared by onEnd or the
     * offline branch, prevents overlapping scroll loads; isLoadingMore routes onEnd to appending
     * into the existing adapter.
     */
    public Boolean noMoreData = false, isLoadingMore = false, isLoading = false;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_latest_all, container, false);
        getParentFragmentManager();

        // Play callback: the shared queue is replaced with items only when another source filled
        // it, so positions index this list; then playPos is set and PlayerService is started with
        // the play action. For example, after playing another list, tapping row 2 loads this list
        // and plays from 2.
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

        TextView txt_title = rootView.findViewById(R.id.title_fm);
        txt_title.setTypeface(MyApplication.mediumFont);
        txt_title.setText(R.string.top_rating);
        items = new ArrayList<>();

        emptyLayout = rootView.findViewById(R.id.fl_empty);
        progressBar = rootView.findViewById(R.id.progressBar);
        recyclerView = rootView.findViewById(R.id.rv_latest);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        // When the scroll nears the end, a null placeholder row is inserted at once and loadData
        // is posted with zero delay, so the fetch starts after this scroll callback returns.
        recyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(linearLayoutManager) {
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
        ExploreButtonListener exploreButtonListener = new ExploreButtonListener(navController);
        // The header button navigates forward to the explore destination instead of popping the
        // back stack.
        rootView.findViewById(R.id.back_btn).setOnClickListener(exploreButtonListener);
        loadData();
        setHasOptionsMenu(false);
        return rootView;
    }

    public final void loadData() {
        if (methods.isNetworkAvailable()) {
            new SongListTask(new FetchCallback() {
                @Override
                public void onStart() {
                    // On append, the placeholder is removed before results arrive, and the notify
                    // index is the new size. For example, 11 entries with the null at 10 leave 10,
                    // and position 10 is reported.
                    if (isLoadingMore && items.size() > 0) {
                        items.remove(items.size() - 1);
                        adapter.notifyItemRemoved(items.size());
                    }
                    if (items.size() == 0) {
                        items.clear();
                        emptyLayout.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.GONE);
                        progressBar.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onEnd(String success, String message, String errMessage, ArrayList<Song> mainArrayList) {
                    // Skips all work once detached, since string lookups, requireActivity and view
                    // updates need an attached activity.
                    if (getActivity() != null) {
                        // Success "1" with message "-1" opens the verify dialog; success "1"
                        // otherwise carries the page; any other success value shows the server
                        // error.
                        if (success.equals("1")) {
                            if (!message.equals("-1")) {
                                // Empty page: paging stops, and the no-songs panel appears only if
                                // nothing was loaded before.
                                if (mainArrayList.size() == 0) {
                                    noMoreData = true;
                                    statusMessage = getString(R.string.err_no_songs_found);
                                    refreshView();
                                } else {
                                    items.addAll(mainArrayList);

                                    // Keeps the player queue equal to items when this list owns
                                    // it, and announces the change with a sticky PlayEvent that
                                    // late subscribers also get.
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
                                    // Only the first page creates and attaches the adapter and
                                    // refreshes visibility; append pages call
                                    // notifyDataSetChanged.
                                    if (!isLoadingMore) {
                                        adapter = new SongListAdapter(getActivity(), items, new TopRatesInterAdListener(FragmentTopRates.this));
                                        recyclerView.setAdapter(adapter);

                                        refreshView();

                                        // Four native ads are requested when Constant.isBannerAd
                                        // is on; TopRatesNativeAdListener receives the loaded ads
                                        // and QuietAdListenerS the ad events.
                                        if (Constant.isBannerAd && items.size() >= 1) {
                                            Context context = requireActivity();

                                            AdLoader adLoader = new AdLoader.Builder(context, "ca-app-pub-0000000000000000/0000000000")
                                                    .forNativeAd(new TopRatesNativeAdListener(FragmentTopRates.this))
                                                    .withAdListener(new QuietAdListenerS())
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
                        // Hidden and reset on every attached result, so the next scroll can
                        // trigger a load.
                        progressBar.setVisibility(View.GONE);
                        isLoading = false;
                    }
                }
            }, methods.getAPIRequest("top_rate", pageNumber, "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", null, null)).execute();
        } else {
            // Offline on append, the last row is removed only if it is the null placeholder, so a
            // real song is never dropped here.
            if (isLoadingMore && items.size() > 0 && items.get(items.size() - 1) == null) {
                items.remove(items.size() - 1);
                adapter.notifyItemRemoved(items.size());
            }
            isLoading = false;
            statusMessage = getString(R.string.err_internet_not_conn);
            refreshView();
        }
    }

    /**
     * With any items the list is shown; with none, the error panel is rebuilt from statusMessage
     * with a retry button that calls loadData for the same page.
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
                view = inflater.inflate(R.layout.layout_err_internet, null);
            } else if (statusMessage.equals(getString(R.string.err_internet_not_conn))) {
                view = inflater.inflate(R.layout.layout_err_internet, null);
            } else if (statusMessage.equals(getString(R.string.err_server))) {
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
        // Refreshes all rows after an equalizer change and clears the sticky event so it does not
        // fire again on re-registration.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        GlobalBus.getBus().removeStickyEvent(event);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Bus events reach this fragment only between this register and the unregister in onStop.
        GlobalBus.getBus().register(this);
    }

    @Override
    public final void onStop() {
        GlobalBus.getBus().unregister(this);
        super.onStop();
    }

}
