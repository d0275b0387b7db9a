/*
 * Shows the server's album list as a three-column grid that fetches further pages as the user
 * scrolls, and opens SongByCatActivity for a chosen album. loadAlbums builds an "album_list"
 * request for the current page and runs an AlbumsTask. Its listener appends results to the shared
 * albums list, advances page, and hands the outcome to showEmptyState, which switches between the
 * grid and one of three error views. The fields page, noDataFound, loadingMore and isLoading are
 * shared by the scroll listener and the task listener, and they decide whether another page is
 * fetched and whether the adapter is rebuilt or only refreshed.
 */
package com.ts.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.AlbumListAdapter;
import app.fetch.AlbumsTask;
import interfaces.ItemClickCallback;
import interfaces.TaskListener;
import items.EqualizerEvent;

import com.ts.alemsesi.R;
import com.ts.alemsesi.SongByCatActivity;
import com.ts.utils.Constant;
import com.ts.utils.EndlessRecyclerViewScrollListener;
import com.ts.utils.Methods;
import com.ts.utils.RecyclerItemClickListener;

import java.util.ArrayList;

public class FragmentAlbums extends Fragment {

    public RecyclerView recyclerView;
    public GridLayoutManager layoutManager;
    public AlbumListAdapter adapter;
    public Methods methods;
    public ArrayList<EqualizerEvent> albums;
    public ProgressBar progressBar;
    public FrameLayout emptyLayout;
    public String errorMessage;
    /**
     * Next page to request; it starts at 1 and rises only after a successful non-empty page, so a
     * failed or empty fetch leaves it pointing at the same page.
     */
    public int page = 1;
    /**
     * Set once an empty page comes back; after that the scroll listener asks for nothing more,
     * though the retry button can still call loadAlbums.
     */
    public Boolean noDataFound = false;
    /**
     * False until the first scroll-triggered load. While it is false a successful page installs a
     * new adapter; afterwards the existing adapter is only notified. Nothing here resets it to
     * false.
     */
    public Boolean loadingMore = false;
    /**
     * Keeps scroll loads from overlapping: set before a scroll load is posted, and cleared when a
     * result arrives or the network is unavailable. The first load from onCreateView does not set
     * it.
     */
    public Boolean isLoading = false;
    public FragmentAlbums() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_albums, container, false);

        // The callback gets a position and type from methods. The album at that position in the
        // current adapter supplies the id and name extras, with the albums string as the type
        // extra.
        methods = new Methods(getActivity(), new ItemClickCallback() {
            @Override
            public void onItemClick(int position, String type) {
                Intent intent = new Intent(getActivity(), SongByCatActivity.class);
                intent.putExtra("type", getString(R.string.albums));
                intent.putExtra("id", adapter.getItem(position).id);
                intent.putExtra("name", adapter.getItem(position).name);
                startActivity(intent);
            }
        });

        albums = new ArrayList<>();

        progressBar = root.findViewById(R.id.pb_albums);
        emptyLayout = root.findViewById(R.id.fl_empty);

        recyclerView = root.findViewById(R.id.rv_albums);
        // The span lookup below reads adapter.items, so it depends on adapter having been assigned
        // by the time the grid has rows to lay out.
        layoutManager = new GridLayoutManager(getActivity(), 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Null placeholder items span the whole row
                return (adapter.items.get(position) == null ? layoutManager.getSpanCount() : 1);
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
             // Grid taps go to methods.showInterAd with the tapped position and an empty type
             // string.
             methods.showInterAd(position, "");
            }
        }));
        recyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // The page parameter shadows the field and is ignored; loadAlbums reads the field,
                // which advances only on successful pages.
                if (!noDataFound) {
                    if (!isLoading) {
                        isLoading = true;
                        // A zero delay queues the load on this thread's looper, so loadAlbums runs
                        // after the scroll callback has returned rather than inside it.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                loadingMore = true;
                                loadAlbums();
                            }
                        }, 0);
                    }
                }
            }
        });

        // First load: page is 1 and loadingMore is false, so a successful result creates and
        // installs the adapter.
        loadAlbums();

        setHasOptionsMenu(false);

        return root;
    }

    /**
     * Without a network no request is sent. The no-internet view only appears if the list is still
     * empty, because showEmptyState keeps a non-empty grid visible.
     */
    public void loadAlbums() {
        if (methods.isNetworkAvailable()) {
            // The request and the string handed to execute both use page as it is at call time.
            AlbumsTask loadAlbumsTask = new AlbumsTask(new TaskListener() {
                @Override
                public void onStart() {
                    // The full-screen spinner appears only while no albums are loaded. Later pages
                    // leave the grid on screen.
                    if (albums.size() == 0) {
                        albums.clear();
                        emptyLayout.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.GONE);
                        progressBar.setVisibility(View.VISIBLE);
                    }
                }
                @Override
                public void onEnd(String success, String verifyStatus, String message, ArrayList<EqualizerEvent> arrayList) {
                    // If the fragment is detached when the task ends, the result is dropped and
                    // isLoading keeps its value.
                    if (getActivity() != null) {
                        if (success.equals("1")) {
                            if (!verifyStatus.equals("-1")) {
                                // Example: with 40 albums shown, an empty page 3 sets noDataFound
                                // and the grid stays visible. With no albums, the no-data view
                                // appears.
                                if (arrayList.size() == 0) {
                                    noDataFound = true;
                                    errorMessage = getString(R.string.err_no_albums_found);
                                    try {
                                        // The footer spinner is reached through a static field on
                                        // ProgressViewHolder. Any exception here is printed and
                                        // ignored, so the empty-state update below still runs.
                                        AlbumListAdapter.ProgressViewHolder.progressBar.setVisibility(View.GONE);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    showEmptyState();
                                } else {
                                    // Example: page 1 returns 15 albums, so albums holds 15 and
                                    // the next request asks for page 2.
                                    page = page + 1;
                                    albums.addAll(arrayList);
                                    if (!loadingMore) {
                                        adapter = new AlbumListAdapter(getActivity(), albums, true);
                                        recyclerView.setAdapter(adapter);
                                        showEmptyState();
                                    } else {
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            } else {
                                methods.getVerifyDialog(getString(R.string.error_unauth_access), message);
                            }
                        } else {
                            // Any success value other than "1" is treated as a server error.
                            errorMessage = getString(R.string.err_server);
                            showEmptyState();
                        }
                        // Reached on every outcome for an attached fragment, including the
                        // unauthorized dialog, so the spinner is hidden and scrolling may request
                        // again.
                        progressBar.setVisibility(View.GONE);
                        isLoading = false;
                    }
                }
            }, methods.getAPIRequest("album_list", page, "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", null, null));
            loadAlbumsTask.execute(String.valueOf(page));
        } else {
            // isLoading is cleared here so a later scroll can ask again, and the retry button calls
            // loadAlbums again.
            isLoading = false;
            errorMessage = getString(R.string.err_internet_not_conn);
            showEmptyState();
        }
    }

    /**
     * Decides from the size of albums, not from the latest result, so a failed later page never
     * hides albums already loaded.
     */
    public void showEmptyState() {
        if (albums.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            // Drops the previous error view so repeated calls leave just one.
            emptyLayout.removeAllViews();
            View errorLayout = null;
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Relies on errorMessage holding one of these three strings; errorLayout is only
            // inflated for them.
            if (errorMessage.equals(getString(R.string.err_no_albums_found))) {
                errorLayout = inflater.inflate(R.layout.layout_err_nodata, null);
            } else if (errorMessage.equals(getString(R.string.err_internet_not_conn))) {
                errorLayout = inflater.inflate(R.layout.layout_err_internet, null);
            } else if (errorMessage.equals(getString(R.string.err_server))) {
                errorLayout = inflater.inflate(R.layout.layout_err_server, null);
            }
            TextView emptyMsg = errorLayout.findViewById(R.id.tv_empty_msg);
            emptyMsg.setText(errorMessage);
            // Retry calls loadAlbums with page and loadingMore unchanged, so it repeats the
            // request that failed.
            errorLayout.findViewById(R.id.btn_empty_try).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadAlbums();
                }
            });
            emptyLayout.addView(errorLayout);
        }
    }

    public final SearchView.OnQueryTextListener searchListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String query) {
            // Example: "rock ballads" is stored as "rock%20ballads" in the static
            // Constant.search_item before FragmentSearchAlbums is opened.
            Constant.search_item = query.replace(" ", "%20");
            FragmentSearchAlbums fragment = new FragmentSearchAlbums();
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            // Hides the fragment at the index equal to the back stack count; with an empty back
            // stack that is index 0.
            transaction.hide(getFragmentManager().getFragments().get(getFragmentManager().getBackStackEntryCount()));
            transaction.add(R.id.nav_host_fragment, fragment, getString(R.string.search_albums));
            // Being on the back stack lets Back remove the search fragment and reverse the hide.
            transaction.addToBackStack(getString(R.string.search_albums));
            transaction.commit();
            return true;
        }
        @Override
        public boolean onQueryTextChange(String s) {
            // Returning false leaves text changes to the SearchView's default handling; only a
            // submit starts a search.
            return false;
        }
    };

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // Clearing first leaves the search item as the menu's only entry.
        menu.clear();
        inflater.inflate(R.menu.menu_search, menu);
        menu.findItem(R.id.menu_search).setShowAsAction(MenuItemCompat.SHOW_AS_ACTION_IF_ROOM | MenuItemCompat.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        SearchView searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        searchView.setOnQueryTextListener(searchListener);
    }
}
