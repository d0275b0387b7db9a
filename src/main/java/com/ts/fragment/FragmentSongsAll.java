/*
 * Shows a paged list of all songs from the server, with a shimmer placeholder while the first page
 * loads and an error view with a retry button when the list is empty. loadSongs requests the
 * current page. Its callback appends the results, advances page, and either builds the adapter on
 * the first page or refreshes it on later ones. Scrolling near the end appends a null loading row,
 * sets isLoading and loadingMore, and calls loadSongs, whose callback removes that row before
 * anything else. A song tap copies the list into the shared play queue in Constant and starts
 * PlayerService, and chip tabs switch to sibling fragments through navigateToFragment.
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

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.ts.alemsesi.MainActivity;
import com.ts.alemsesi.PlayerService;
import com.ts.alemsesi.R;
import com.ts.utils.Constant;
import com.ts.utils.EndlessRecyclerViewScrollListener;
import com.ts.utils.GlobalBus;
import com.ts.utils.Methods;
import com.ts.utils.SharedPrefOffline;

import app.adapters.SongListAdapter;
import app.fetch.SongListTask;
import app.listeners2.QuietAdListener;
import listeners.SongsAllClickListener;
import app.listeners2.SongsAllNativeAdListener;


import java.util.ArrayList;


import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import interfaces.FetchCallback;
import interfaces.ItemClickCallback;

import items.EqualizerEvent;
import items.PlayEvent;
import items.Song;

public class FragmentSongsAll extends Fragment {
    public RecyclerView recyclerView;
    public SongListAdapter adapter;
    public ArrayList<Song> songs;
    public Methods methods;
    public ShimmerFrameLayout shimmerLayout;
    /**
     * Next page number to request. It starts at 1 and rises by one only after a page returns at
     * least one song, so after the first page it is 2.
     */
    public int page = 1;
    public FrameLayout emptyLayout;
    /**
     * Set before each updateEmptyView call that can show the empty state. updateEmptyView compares
     * it with three string resources to choose the error layout.
     */
    public String errorMessage;
    /**
     * Tag written to Constant.addedFrom when this fragment fills the play queue, and compared
     * against it to tell whether the current queue came from here.
     */
    public final String addedFrom = "allsong";
    /**
     * noMoreData stops paging once a page comes back empty, isLoading blocks overlapping requests
     * from the scroll listener, and loadingMore marks a request as a follow-up page, which changes
     * how the callback treats the list and adapter.
     */
    public Boolean noMoreData = false, loadingMore = false, isLoading = false;
    public FragmentManager fragmentManager;
    public HorizontalScrollView horizontalScroll;

    public FragmentSongsAll() {
        // Required empty public constructor
    }

    /**
     * Requests the page held in page. Without a network it skips the request, drops a trailing
     * null loading row if there is one, clears isLoading and shows the no-internet error.
     */
    public final void loadSongs() {
        if (methods.isNetworkAvailable()) {
            SongListTask mostPopularTask = new SongListTask(new FetchCallback() {

                @Override
                public void onStart() {
                    // When paging, the last row is the null marker added in onLoadMore. For
                    // example, 20 songs plus the marker gives size 21; removing index 20 leaves
                    // 20, and notifyItemRemoved(20) names the marker's old position.
                    if (loadingMore) {
                        songs.remove(songs.size() - 1);
                        adapter.notifyItemRemoved(songs.size());
                    }
                    // Only a first load with nothing shown swaps the list for the shimmer
                    // placeholder.
                    if (songs.size() == 0) {
                        songs.clear();
                        emptyLayout.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.GONE);
                        shimmerLayout.setVisibility(View.VISIBLE);
                        shimmerLayout.startShimmer();
                    }
                }

                @Override
                public void onEnd(String success, String message, String verifyStatus, ArrayList<Song> arrayList) {
                    // The response can arrive after the fragment has left its activity; then
                    // nothing is touched and isLoading stays set.
                    if (getActivity() != null) {
                        // success "1" together with message "-1" means the request was refused as
                        // unauthorised, which is handled by the verify dialog instead of the list.
                        if (success.equals("1")) {
                            if (!message.equals("-1")) {
                                // An empty page ends paging for good through noMoreData.
                                if (arrayList.size() == 0) {
                                    noMoreData = true;
                                    errorMessage = getString(R.string.err_no_songs_found);
                                    updateEmptyView();
                                } else {
                                    songs.addAll(arrayList);
                                    if (loadingMore) {
                                        // Keeps the player's queue in step with the growing list,
                                        // but only while the current queue came from this
                                        // fragment. The sticky PlayEvent tells subscribers that
                                        // the queue changed.
                                        if (Constant.addedFrom.equals(addedFrom)) {
                                            Constant.arrayList_play.clear();
                                            Constant.arrayList_play.addAll(songs);
                                            try {
                                                GlobalBus.getBus().postSticky(new PlayEvent());
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                    page = page + 1;

                                    // The first page creates the adapter and later pages reuse it,
                                    // so code that reaches adapter before the first page lands
                                    // sees null.
                                    if (!loadingMore) {
                                        adapter = new SongListAdapter(getActivity(), songs, new SongsAllClickListener(FragmentSongsAll.this));
                                        recyclerView.setAdapter(adapter);

                                        updateEmptyView();

                                        // Native ads are requested only for a first page of at
                                        // least ten songs. loadAds asks for up to four, which are
                                        // delivered to SongsAllNativeAdListener.
                                        if (Constant.isBannerAd && songs.size() >= 10) {
                                            // Build the native ad loader and request step by step
                                            FragmentActivity activity = getActivity();
                                            AdLoader adLoader = new AdLoader.Builder(activity, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX")
                                                    .forNativeAd(new SongsAllNativeAdListener(FragmentSongsAll.this))
                                                    .withAdListener(new QuietAdListener())
                                                    .build();
                                            adLoader.loadAds(new AdRequest.Builder().build(), 4);
                                        }

                                    } else {
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            } else {
                                methods.getVerifyDialog(getString(R.string.error_unauth_access), verifyStatus);
                            }
                        } else {
                            errorMessage = getString(R.string.err_server);
                            updateEmptyView();
                        }

                        // Runs after every handled response, success or error, so the shimmer is
                        // always stopped and isLoading is cleared for the next page request.
                        shimmerLayout.setVisibility(View.GONE);
                        shimmerLayout.stopShimmer();
                        isLoading = false;
                    }
                }
            }, methods.getAPIRequest("all_songs", page, "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", null, null));
            mostPopularTask.execute();
        } else {
            // The size and null checks make sure only a loading marker is removed, never a real
            // song.
            if (loadingMore && !songs.isEmpty() && songs.get(songs.size() - 1) == null) {
                songs.remove(songs.size() - 1);
                adapter.notifyItemRemoved(songs.size());
            }
            isLoading = false;
            errorMessage = getString(R.string.err_internet_not_conn);
            updateEmptyView();
        }
    }

    /**
     * Shows the list when it has any row, including a lone loading marker. Otherwise it rebuilds
     * the empty area with the layout matching errorMessage and wires that layout's retry button to
     * loadSongs.
     */
    public final void updateEmptyView() {
        if (songs.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            // Clearing first stops repeated calls from stacking several error views.
            emptyLayout.removeAllViews();
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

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

            view.findViewById(R.id.btn_empty_try).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A retry reuses the current page and loadingMore values.
                    loadSongs();
                }
            });

            emptyLayout.addView(view);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_latest, container, false);

        fragmentManager = getParentFragmentManager();

        new SharedPrefOffline(requireContext());

        // Sets up the callback handed to Methods, which starts playback. The queue is rebuilt only
        // when it came from another source. If it already came from here, only playPos changes, so
        // tapping row 3 sets playPos to 3 and sends action.ACTION_PLAY against the existing queue.
        methods = new Methods(getActivity(), new ItemClickCallback() {
            @Override
            public void onItemClick(int position, String title) {
                Constant.isOnline = true;
                if (!Constant.addedFrom.equals(addedFrom)) {
                    Constant.arrayList_play.clear();
                    Constant.arrayList_play.addAll(songs);
                    Constant.addedFrom = addedFrom;
                    Constant.isNewAdded = true;
                }

                Constant.playPos = position;
                Intent intent = new Intent(getActivity(), PlayerService.class);
                intent.setAction("action.ACTION_PLAY");
                getActivity().startService(intent);
            }
        });

        // The list must exist before the first loadSongs call below and before any scroll event.
        songs = new ArrayList<>();

        emptyLayout = rootView.findViewById(R.id.fl_empty);
        shimmerLayout = rootView.findViewById(R.id.shimmer_layout);
        recyclerView = rootView.findViewById(R.id.rv_latest);

        RecyclerView.LayoutManager recyclerViewLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(recyclerViewLayoutManager);
        recyclerView.setHasFixedSize(true);

        // The page argument of onLoadMore is ignored; the fragment's own page field decides which
        // page is fetched.
        recyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener((LinearLayoutManager) recyclerViewLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                if (!noMoreData && !isLoading) {
                    isLoading = true;
                    // A null entry is the loading row, so the adapter must accept null items.
                    // loadSongs removes this row before it adds the next page.
                    songs.add(null);
                    adapter.notifyItemInserted(songs.size() - 1);

                    // Even with a delay of 0, the request is deferred to a later main-loop pass
                    // instead of running inside the scroll callback.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadingMore = true;
                            loadSongs();
                        }
                    }, 0);
                }
            }
        });

        horizontalScroll = rootView.findViewById(R.id.horizon);

        // The short delay lets the chip strip lay out before it is scrolled to its right end.
        horizontalScroll.postDelayed(new Runnable() {
            @Override
            public void run() {
                horizontalScroll.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
            }
        }, 10);

        LinearLayout pagTab1 = rootView.findViewById(R.id.all_page);
        // Marks this tab as the active chip. Each other chip opens a new instance of its fragment
        // and then calls showLocalAds(0).
        pagTab1.setBackground(getResources().getDrawable(R.drawable.chips_active));

        LinearLayout pagTab2 = rootView.findViewById(R.id.home_page);
        pagTab2.setOnClickListener(v -> {
            FragmentHome fragment = new FragmentHome();

            navigateToFragment(fragment, getResources().getString(R.string.dashboard));
            methods.showLocalAds(0);
        });

        LinearLayout pagTab3 = rootView.findViewById(R.id.top_page);
        pagTab3.setOnClickListener(v -> {
            FragmentTopDown fragment = new FragmentTopDown();

            navigateToFragment(fragment, getString(R.string.top_download));
            methods.showLocalAds(0);
        });

        LinearLayout pagTab4 = rootView.findViewById(R.id.trend_page);
        pagTab4.setOnClickListener(v -> {
            FragmentTrend fragment = new FragmentTrend();

            navigateToFragment(fragment, getString(R.string.trend_all));
            methods.showLocalAds(0);
        });

        LinearLayout pagTab5 = rootView.findViewById(R.id.popular_page);
        pagTab5.setOnClickListener(v -> {
            navigateToFragment(new FragmentTopRates(), getString(R.string.top_rating));
            methods.showLocalAds(0);
        });

        LinearLayout pagTab6 = rootView.findViewById(R.id.latest_page);
        pagTab6.setOnClickListener(v -> {
            FragmentLatest fragment = new FragmentLatest();

            navigateToFragment(fragment, getString(R.string.latest));
            methods.showLocalAds(0);

        });


        // The first page is requested as soon as the view exists, and its results arrive through
        // the callback in loadSongs.
        loadSongs();

        setHasOptionsMenu(false);
        return rootView;
    }

    /**
     * Sticky delivery means an event posted before registration in onStart is still received here.
     * Removing it afterwards stops it from being delivered again on the next registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEquilizerChange(EqualizerEvent event) {
        // A sticky event can arrive before the first page has created the adapter
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        GlobalBus.getBus().removeStickyEvent(event);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Paired with unregister in onStop, so the bus delivers nothing to this fragment while it
        // is stopped.
        GlobalBus.getBus().register(this);
    }

    @Override
    public void onStop() {
        GlobalBus.getBus().unregister(this);

        super.onStop();
    }

    /**
     * For any title other than all songs, the last fragment in the manager's list is hidden and
     * the new one is added on top and pushed onto the back stack under that title, so Back brings
     * the hidden one back. The all-songs title replaces the host content with no back stack entry.
     * In both cases the activity title is set afterwards.
     */
    public final void navigateToFragment(Fragment fragment, String title) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        if (!title.equals(getString(R.string.all_songs))) {
            transaction.hide(fragmentManager.getFragments().get(fragmentManager.getFragments().size() - 1));
            transaction.add(R.id.nav_host_fragment, fragment, title);
            transaction.addToBackStack(title);
        } else {
            transaction.replace(R.id.nav_host_fragment, fragment, title);
        }

        transaction.commit();

        ((MainActivity) getActivity()).setTitle(title);
    }
}
