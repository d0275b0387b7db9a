/*
 * Shows the signed-in user's favourite songs, fetched from the server one page at a time.
 * fetchFavourites requests the current page through SongListTask. Its callback appends the results
 * and advances page, then builds the adapter on the first page and only refreshes it on later
 * pages. LoadMoreScrollListener and DelayedLoadRunnable ask for further pages as the list scrolls,
 * guarded by the reachedEnd, loadingMore and pagingActive flags they share with the callback.
 * Errors and empty results go through updateEmptyView, and while this list feeds the player, new
 * pages are also pushed into the shared play queue.
 */
package com.ts.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.ts.alemsesi.PlayerService;
import com.ts.alemsesi.R;
import com.ts.utils.Constant;
import com.ts.utils.EndlessRecyclerViewScrollListener;
import com.ts.utils.GlobalBus;
import com.ts.utils.Methods;
import com.ts.utils.SharedPref;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;

import app.adapters.SongListAdapter;
import app.fetch.SongListTask;
import app.listeners2.FavPlayListener;
import interfaces.FetchCallback;
import items.EqualizerEvent;
import items.PlayEvent;
import items.Song;
import okhttp3.RequestBody;

public class FragmentFav extends Fragment {

    public Methods methods;
    public RecyclerView songList;
    public SongListAdapter adapter;
    /**
     * Compared with Constant.addedFrom to tell whether the player's queue came from this list.
     */
    public final String sourceTag = "fav";
    public ArrayList<Song> songs;
    /**
     * Next page to request. It starts at 1 and advances only after a non-empty successful
     * response, so a failed or empty request asks for the same page again on retry.
     */
    public int page = 1;
    public String errorMessage;
    public ShimmerFrameLayout topShimmer;
    public ShimmerFrameLayout bottomShimmer;
    /**
     * reachedEnd turns true after an empty page and stops scroll loads. loadingMore is true from
     * onLoadMore until the response is handled, which blocks overlapping loads. pagingActive turns
     * true with the first scroll load and is never reset, so later pages refresh the existing
     * adapter instead of replacing it.
     */
    public Boolean reachedEnd = false, pagingActive = false, loadingMore = false;
    public FrameLayout emptyContainer;
    public SharedPref prefs;
    public static final int DEFAULT_POSITION = 0;

    public FragmentFav() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fav, container, false);
        setHasOptionsMenu(false);
        methods = new Methods(getActivity(), (index, addedFrom) -> {
            Intent intent = new Intent(getActivity(), PlayerService.class);
            intent.setAction("action.ACTION_PLAY");
            getActivity().startService(intent);
        });

        songs = new ArrayList<>();
        prefs = new SharedPref(requireContext());


        topShimmer = view.findViewById(R.id.shimmer_layout);
        bottomShimmer = view.findViewById(R.id.shimmer_layout_one);
        songList = view.findViewById(R.id.rv_latest);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        songList.setLayoutManager(manager);
        songList.setHasFixedSize(true);
        songList.setNestedScrollingEnabled(false);
        emptyContainer = view.findViewById(R.id.fl_empty);


        // The bottom shimmer marks a page loading below the list; it starts hidden and only
        // DelayedLoadRunnable shows it.
        bottomShimmer.setVisibility(View.GONE);
        bottomShimmer.stopShimmer();

        songList.addOnScrollListener(new LoadMoreScrollListener(this, manager));

        LinearLayout empty_fav = view.findViewById(R.id.empty_fav);
        empty_fav.setVisibility(View.VISIBLE);


        fetchFavourites();
        return view;
    }


    public static final class LoadMoreScrollListener extends EndlessRecyclerViewScrollListener {
        public final FragmentFav f;

        public LoadMoreScrollListener(FragmentFav frag, LinearLayoutManager manager) {
            super(manager);
            f = frag;
        }

        @Override
        public void onLoadMore(int page, int totalItemsCount) {
            if (!f.reachedEnd && !f.loadingMore) {
                f.loadingMore = true;
                // A zero-delay post runs the load on the next pass of this thread's message loop,
                // after the current scroll callback returns.
                new android.os.Handler().postDelayed(new DelayedLoadRunnable(this), 0);
            }
        }
    }

    public static final class DelayedLoadRunnable implements Runnable{
        public final LoadMoreScrollListener scrollListener;
        public DelayedLoadRunnable(LoadMoreScrollListener  sl){
            scrollListener = sl;
        }
        @Override
        public void run() {
            // Set before fetching so the callback refreshes the existing adapter instead of
            // creating a new one.
            scrollListener.f.pagingActive = true;
            scrollListener.f.fetchFavourites();
            // fetchFavourites clears loadingMore at once when there is no network, so the shimmer
            // is shown only while a request is in flight.
            if (scrollListener.f.loadingMore) {
                scrollListener.f.bottomShimmer.setVisibility(View.VISIBLE);
                scrollListener.f.bottomShimmer.startShimmer();
            }
        }

    }

    /**
     * Runs for the first page, for each scroll load and from the retry button. With no network it
     * shows the internet error view and clears loadingMore instead of sending a request.
     */
    public void fetchFavourites() {
        if (methods.isNetworkAvailable()) {

            // Request for the favourites endpoint with the current page, the type song and the
            // logged-in user's id; the other arguments are empty or null.
            RequestBody url = methods.getAPIRequest("get_favourite_post", page, "", "", "", "song", "", "", "", "", "", "", "", "", "", prefs.getLoggedInUser().id, "", null, null);
            
            AsyncTask<String, String, String> fetchFavSongsTask = new SongListTask(new FetchCallback() {

                @Override
                public void onStart() {
                    // Only the first load, with nothing shown yet, hides the list and shows the
                    // top shimmer; page loads keep the list visible.
                    if (songs.size() == 0) {
                      emptyContainer.setVisibility(View.GONE);
                      songList.setVisibility(View.GONE);
                        topShimmer.setVisibility(View.VISIBLE);
                        topShimmer.startShimmer();
                        bottomShimmer.setVisibility(View.GONE);
                        bottomShimmer.stopShimmer();
                    }
                }

                @Override
                public void onEnd(String success, String verifyStatus, String message, ArrayList<Song> arrayListCat) {
                    // Responses that arrive after the fragment has left its activity are ignored,
                    // since getString and the views need it.
                    if (getActivity() != null) {

                        // Only success "1" is read as a result, and any other value shows the
                        // server error view; inside it, a verifyStatus of "-1" opens the verify
                        // dialog instead.
                        if (success.equals("1")) {
                            if (!verifyStatus.equals("-1")) {

                                // An empty page ends paging. If nothing was loaded before,
                                // updateEmptyView shows the no-songs layout; otherwise the list
                                // stays as it is.
                                if (arrayListCat.size() == 0) {
                                    reachedEnd = true;
                                    errorMessage = getString(R.string.err_no_songs_found);
                                    updateEmptyView();
                                } else {
                                    songs.addAll(arrayListCat);
                                   
                                    // When the player's queue came from this list and this is a
                                    // scroll load, the shared queue is replaced with the whole
                                    // grown list, and a sticky PlayEvent is posted so subscribers
                                    // that register later still get it.
                                    if (pagingActive && Constant.addedFrom.equals(sourceTag)) {
                                        Constant.arrayList_play.clear();
                                        Constant.arrayList_play.addAll(songs);
                                        try {
                                            GlobalBus.getBus().postSticky(new PlayEvent());
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                    }
                                    // For example, page 1 returns songs, page becomes 2 and the
                                    // adapter is created. A scroll load then appends page 2 and
                                    // page becomes 3. If page 3 comes back empty, reachedEnd stops
                                    // further loads.
                                    page = page + 1;
                                    if (!pagingActive) {
                                        adapter = new SongListAdapter(getActivity(), songs, new FavPlayListener(FragmentFav.this));
                                        songList.setAdapter(adapter);
                                        updateEmptyView();
                                    } else {
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            } else {
                                methods.getVerifyDialog(getString(R.string.error_unauth_access), message);
                            }

                        } else {
                            errorMessage = getString(R.string.err_server);
                            updateEmptyView();
                        }
                        // Every handled response, success or error, stops both shimmers and clears
                        // loadingMore, so the next scroll can load again.
                        topShimmer.setVisibility(View.GONE);
                        topShimmer.stopShimmer();
                        bottomShimmer.setVisibility(View.GONE);
                        bottomShimmer.stopShimmer();
                        loadingMore = false;

                    }
                }
            }, url);
            fetchFavSongsTask.execute();
        } else {
            errorMessage = getString(R.string.err_internet_not_conn);
            updateEmptyView();
            bottomShimmer.setVisibility(View.GONE);
            bottomShimmer.stopShimmer();
            loadingMore = false;
        }
    }

    /**
     * Shows the list when it has songs. Otherwise it rebuilds the empty container with the layout
     * matching errorMessage, so callers set it to the no-songs, no-internet or server-error string
     * first. The retry button calls fetchFavourites again for the same page.
     */
    public void updateEmptyView() {
        if (songs.size() > 0) {
            songList.setVisibility(View.VISIBLE);
           
            emptyContainer.setVisibility(View.GONE);
        } else {
            songList.setVisibility(View.GONE);
            emptyContainer.setVisibility(View.VISIBLE);
            emptyContainer.removeAllViews();
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = null;
            if (errorMessage.equals(getString(R.string.err_no_songs_found))) {
                //noinspection InflateParams
                view = inflater.inflate(R.layout.layout_err_nodata, null);
            } else if (errorMessage.equals(getString(R.string.err_internet_not_conn))) {
                //noinspection InflateParams
                view = inflater.inflate(R.layout.layout_err_internet, null);
            } else if (errorMessage.equals(getString(R.string.err_server))) {
                //noinspection InflateParams
                view = inflater.inflate(R.layout.layout_err_server, null);
            }
            TextView tv_empty_msg = view.findViewById(R.id.tv_empty_msg);
            tv_empty_msg.setText(errorMessage);
            view.findViewById(R.id.btn_empty_try).setOnClickListener(v-> fetchFavourites());
            emptyContainer.addView(view);
        }
    }


    @Override
    public void onDestroyView() {
       
        super.onDestroyView();
    }


    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEquilizerChange(EqualizerEvent event) {
        // The adapter is null until the first page arrives; the exception is caught so the sticky
        // event is still removed and not delivered again.
        try {
            adapter.notifyDataSetChanged();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        GlobalBus.getBus().removeStickyEvent(event);
    }


    @Override
    public void onStart() {
        super.onStart();
        // Bus events reach this fragment only between onStart and onStop.
        GlobalBus.getBus().register(this);
    }


    @Override
    public void onStop() {
        GlobalBus.getBus().unregister(this);
        super.onStop();
    }

    

    public SearchView searchView;

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Drops items already in the menu so only the search item from menu_search remains.
        menu.clear();
        inflater.inflate(R.menu.menu_search, menu);
        menu.findItem(R.id.menu_search).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        searchView.setOnQueryTextListener(queryListener);
        super.onCreateOptionsMenu(menu, inflater);
    }

    public final FavQueryListener queryListener = new FavQueryListener();

    public class FavQueryListener implements SearchView.OnQueryTextListener {
        @Override
        public boolean onQueryTextChange(String query) {
            if (adapter != null && !searchView.isIconified()) {
                adapter.notifyDataSetChanged();
            }
            return true;
        }

        @Override
        public boolean onQueryTextSubmit(String newText) {
            return false;
        }
    }
}
