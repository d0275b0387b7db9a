/*
 * Shows one artist's albums in a two-column grid under the artist's name, fetching further pages
 * on scroll, and opens SongByCatActivity either for a single album or for all of the artist's
 * songs. The artist comes from the fragment arguments and its id goes into every
 * "artist_album_list" request. loadAlbums runs an AlbumsTask whose listener appends to the shared
 * albums list, advances page and calls showEmptyState to pick between the grid and an error view.
 * The flags page, noDataFound, loadingMore and isLoading are shared by the scroll listener and
 * task listener, and they control paging and adapter reuse.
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
import android.widget.LinearLayout;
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
import models.Artist;
import items.EqualizerEvent;

import com.ts.alemsesi.R;
import com.ts.alemsesi.SongByCatActivity;
import com.ts.utils.Constant;
import com.ts.utils.EndlessRecyclerViewScrollListener;
import com.ts.utils.Methods;
import com.ts.utils.RecyclerItemClickListener;

import java.util.ArrayList;

public class FragmentAlbumsByArtist extends Fragment {

    public RecyclerView recyclerView;
    public GridLayoutManager layoutManager;
    public AlbumListAdapter adapter;
    public Methods methods;
    public ArrayList<EqualizerEvent> albums;
    public LinearLayout allSongsLayout;
    /**
     * Read once in onCreateView; its id scopes the requests and its id and name feed the all-songs
     * extras.
     */
    public Artist artist;
    public ProgressBar progressBar;
    public FrameLayout emptyLayout;
    public TextView artistName;
    public String errorMessage;
    /**
     * Next page to request; it starts at 1 and rises only after a non-empty successful page.
     */
    public int page = 1;
    /**
     * Once true, scrolling stops requesting pages; retry can still call loadAlbums.
     */
    public Boolean noDataFound = false;
    /**
     * False until the first scroll load. After that, results only notify the existing adapter
     * instead of replacing it.
     */
    public Boolean loadingMore = false;
    /**
     * Set before a scroll load is posted and cleared when a result arrives or the network is
     * unavailable, so scroll loads don't overlap.
     */
    public Boolean isLoading = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_albums_by_art, container, false);

        methods = new Methods(getActivity(), new ItemClickCallback() {
            @Override
            public void onItemClick(int position, String type) {
                Intent intent = new Intent(getActivity(), SongByCatActivity.class);
                // Type "" opens one album from the adapter at the given position. Type "all"
                // ignores position and opens the artist's songs with the artist string as type.
                // Any other type starts the activity with no extras.
                switch (type) {
                    case "":
                        intent.putExtra("type", getString(R.string.albums));
                        intent.putExtra("id", adapter.getItem(position).id);
                        intent.putExtra("name", adapter.getItem(position).name);
                        break;
                    case "all":
                        intent.putExtra("type", getString(R.string.artist));
                        intent.putExtra("id", artist.id);
                        intent.putExtra("name", artist.name);
                        break;
                }
                startActivity(intent);
            }
        });

        albums = new ArrayList<>();
        // The fragment must be created with an Artist stored under "item" in its arguments; the
        // cast and the later reads of artist depend on it.
        artist = (Artist) getArguments().getSerializable("item");

        progressBar = root.findViewById(R.id.pb_albums);
        emptyLayout = root.findViewById(R.id.fl_empty);

        artistName = root.findViewById(R.id.tv_artist);
        allSongsLayout = root.findViewById(R.id.ll_artist_all_songs);

        recyclerView = root.findViewById(R.id.rv_albums);
        // Two columns; a regular album takes one cell and a null placeholder takes both.
        layoutManager = new GridLayoutManager(getActivity(), 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Null placeholder items span the whole row
                return (adapter.items.get(position) == null ? layoutManager.getSpanCount() : 1);
            }
        });
        // Turns off nested scrolling for this list, so its scrolls are not passed to a
        // nested-scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        artistName.setText(artist.name);
        allSongsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // The "all" type matches the branch of the callback that opens the artist's full
              // song list; the position 0 is not used there.
              methods.showInterAd(0, "all");
            }
        });
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Album taps use showInterAdMy with an empty type, which matches the callback's
                // single-album branch.
                methods.showInterAdMy(position, "");
            }
        }));
        recyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // onLoadMore's page parameter shadows the field and is ignored; loadAlbums uses
                // the field.
                if (!noDataFound) {
                    if (!isLoading) {
                        isLoading = true;
                        // A zero delay queues the load on this thread's looper, so it runs after
                        // the scroll callback returns.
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

        // Initial load with page 1 and loadingMore false, so a successful result installs a new
        // adapter.
        loadAlbums();
        setHasOptionsMenu(false);
        return root;
    }

    public void loadAlbums() {
        // With no network no request is sent. The no-internet view shows only while no albums are
        // loaded.
        if (methods.isNetworkAvailable()) {
            // The request for this listener is built with "artist_album_list", the current page
            // and artist.id, and execute also receives page as a string.
            AlbumsTask loadAlbumsTask = new AlbumsTask(new TaskListener() {
                @Override
                public void onStart() {
                    // The spinner appears only for the first fetch; later pages keep the grid
                    // visible.
                    if (albums.size() == 0) {
                        albums.clear();
                        emptyLayout.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.GONE);
                        progressBar.setVisibility(View.VISIBLE);
                    }
                }
                @Override
                public void onEnd(String success, String verifyStatus, String message, ArrayList<EqualizerEvent> arrayList) {
                    // A detached fragment ignores the result, leaving isLoading and page
                    // unchanged.
                    if (getActivity() != null) {
                        // Success "1" with verifyStatus "-1" shows the unauthorized dialog using
                        // the server message and leaves the list as it is.
                        if (success.equals("1")) {
                            if (!verifyStatus.equals("-1")) {
                                // Example: with 10 albums shown, an empty page 2 sets noDataFound
                                // and the grid stays. With none shown, the no-data view appears.
                                if (arrayList.size() == 0) {
                                    noDataFound = true;
                                    errorMessage = getString(R.string.err_no_albums_found);
                                    try {
                                        // Hides the footer spinner through a static field on
                                        // ProgressViewHolder; any exception is printed and ignored
                                        // so the empty-state update below still runs.
                                        AlbumListAdapter.ProgressViewHolder.progressBar.setVisibility(View.GONE);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    showEmptyState();
                                } else {
                                    // Example: page 1 returns 8 albums, so albums holds 8 and the
                                    // next request asks for page 2.
                                    page = page + 1;
                                    albums.addAll(arrayList);
                                    // The first successful batch installs the adapter; later
                                    // batches only notify it, since albums is the same list the
                                    // adapter was built with.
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
                            // Any success value other than "1" counts as a server error.
                            errorMessage = getString(R.string.err_server);
                            showEmptyState();
                        }
                        // Runs for every result that reaches an attached fragment, so scroll loads
                        // may request again.
                        progressBar.setVisibility(View.GONE);
                        isLoading = false;
                    }
                }
            }, methods.getAPIRequest("artist_album_list", page, "", artist.id, "", "", "", "", "", "", "", "", "", "", "", "", "", null, null));
            loadAlbumsTask.execute(String.valueOf(page));
        } else {
            // isLoading is cleared here so a later scroll can request the page again, and retrying calls loadAlbums again.
            isLoading = false;
            errorMessage = getString(R.string.err_internet_not_conn);
            showEmptyState();
        }
    }

    /**
     * Chooses from the size of albums rather than from the latest result, so a failed later page
     * keeps loaded albums visible.
     */
    public void showEmptyState() {
        if (albums.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            // Removes the previous error view so repeated calls show a single one.
            emptyLayout.removeAllViews();
            View errorLayout = null;
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Requires errorMessage to hold one of these three strings, the only cases in which
            // errorLayout is inflated.
            if (errorMessage.equals(getString(R.string.err_no_albums_found))) {
                errorLayout = inflater.inflate(R.layout.layout_err_nodata, null);
            } else if (errorMessage.equals(getString(R.string.err_internet_not_conn))) {
                errorLayout = inflater.inflate(R.layout.layout_err_internet, null);
            } else if (errorMessage.equals(getString(R.string.err_server))) {
                errorLayout = inflater.inflate(R.layout.layout_err_server, null);
            }
            TextView emptyMsg = errorLayout.findViewById(R.id.tv_empty_msg);
            emptyMsg.setText(errorMessage);
            // Retry calls loadAlbums with page and loadingMore unchanged, repeating the request
            // that failed.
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
            // Example: "new songs" becomes "new%20songs" in the static Constant.search_item before
            // FragmentSearchAlbums is added.
            Constant.search_item = query.replace(" ", "%20");
            FragmentSearchAlbums fragment = new FragmentSearchAlbums();
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            // Hides the fragment at the list index equal to the back stack count, which is index 0
            // when the back stack is empty.
            transaction.hide(getFragmentManager().getFragments().get(getFragmentManager().getBackStackEntryCount()));
            transaction.add(R.id.nav_host_fragment, fragment, getString(R.string.search_albums));
            // On the back stack, Back removes the search fragment and undoes the hide.
            transaction.addToBackStack(getString(R.string.search_albums));
            transaction.commit();
            return true;
        }
        @Override
        public boolean onQueryTextChange(String newText) {
            // False leaves typing to the SearchView's default handling; only submitting opens the
            // search.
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
