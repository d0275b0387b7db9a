/*
 * Shows the server's artists in a two-column grid, fetches them page by page with artist_list
 * requests as the user scrolls, and opens an artist's songs on tap. onCreateView sets up the grid,
 * the endless scroll listener and the tap path through Methods, then calls loadArtists for page 1.
 * The callback in loadArtists appends each non-empty page to items and advances page. It then
 * creates the adapter on the first load or notifies it on later ones, while isLoading, isLastPage
 * and isRefresh coordinate this with the scroll listener. updateEmptyState replaces the grid with
 * a retry panel when nothing has loaded, and searchListener opens a search fragment for a
 * submitted query.
 */
package com.ts.fragment;

import android.content.Context;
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
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.ArtistAdapter;
import app.fetch.ArtistSearchTask;

import com.ts.alemsesi.MyApplication;
import com.ts.alemsesi.R;
import com.ts.utils.CircularProgres;
import com.ts.utils.Constant;
import com.ts.utils.EndlessRecyclerViewScrollListener;
import com.ts.utils.Methods;
import com.ts.utils.RecyclerItemClickListener;

import java.util.ArrayList;

import app.interfaces.ArtistLoadListener;
import models.Artist;

public class FragmentArtist extends Fragment {

    public static final int PAGE_START = 0;

    /**
     * Next page to request. It only advances after a non-empty response, so failures and retries
     * ask for the same page again.
     */
    public int page = 1;

    /**
     * Becomes true on the first empty page; after that onLoadMore requests nothing more.
     */
    public Boolean isLastPage = false;
    /**
     * Chooses in onEnd between creating the adapter (false, first load) and notifying it (true,
     * set by onLoadMore).
     */
    public Boolean isRefresh = false;
    /**
     * Guards against overlapping scroll-triggered loads. It is cleared in onEnd while the fragment
     * is still attached, or in the offline branch.
     */
    public Boolean isLoading = false;

    public String errorMessage;
    public RecyclerView recyclerView;
    public GridLayoutManager layoutManager;
    public CircularProgres progressBar;
    public FrameLayout emptyView;
    public ArrayList<Artist> items;
    public ArtistAdapter adapter;
    public Methods utils;

    public FragmentArtist() {
        // Required empty public constructor
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_artist, container, false);

        NavController navController=NavHostFragment.findNavController(FragmentArtist.this);

        // Methods calls this back with a list position. It passes the artist's id, name, image,
        // like and listen counts, verified flag and the whole Artist to the song list destination.
        // A position outside the adapter's count shows a toast instead.
        utils = new Methods(getActivity(), (position, id) -> {
            if (position >= 0 && position < adapter.getItemCount()) {
                Bundle bundle=new Bundle();
                bundle.putString("type",getString(R.string.artist));
                bundle.putString("id",adapter.getItem(position).id);
                bundle.putString("name",adapter.getItem(position).name);
                bundle.putString("image",adapter.getItem(position).image);
                bundle.putString("likes",adapter.getItem(position).total_likes);
                bundle.putString("listened",adapter.getItem(position).total_listened);
                bundle.putString("verified",adapter.getItem(position).verified);
                bundle.putSerializable("item",adapter.getItem(position));

                navController.navigate(R.id.action_artist_bottom_to_songByCatFragment, bundle);
            } else
                Toast.makeText(getActivity(), "Please try again", Toast.LENGTH_SHORT).show();
        });

        items = new ArrayList<>();
        // Paging flags are reset on every view creation, because the fragment object and its
        // fields can outlive its view.
        page = 1;
        isLastPage = false;
        isRefresh = false;
        isLoading = false;
        progressBar = v.findViewById(R.id.pb_cat);
        emptyView = v.findViewById(R.id.fl_empty);
        recyclerView = v.findViewById(R.id.rv_cat);
        layoutManager = new GridLayoutManager(getActivity(), 2);
        // Null entries span the full row
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Null entries in the adapter's list take both columns, and every artist takes
                // one. With 2 columns and artists at positions 0 to 3, a null at position 4 fills
                // the whole third row.
                return (adapter.items.get(position) == null) ? layoutManager.getSpanCount() : 1;
            }
        });

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // A tap goes to utils.showInterAdMy with its position; the navigation is done by the
        // callback given to Methods.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), (view, position) -> utils.showInterAdMy(position, "")));
        recyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int currentPage, int totalItemsCount) {
                // isLoading is set before posting, so further scroll events are ignored in the
                // meantime. The zero-delay post runs the load after this scroll callback returns,
                // with isRefresh set so results go into the existing adapter.
                if (!isLastPage && !isLoading){
                    isLoading = true;
                    new Handler().postDelayed(() -> {
                        isRefresh = true;
                        loadArtists();
                    }, 0);
                }
            }
        });
        ((TextView) v.findViewById(R.id.title_fm)).setTypeface(MyApplication.mediumFont);
        AppCompatImageView backBtn = v.findViewById(R.id.back_btn);
        backBtn.setOnClickListener(new ArtistExploreClickListener(navController));
        // First load: isRefresh is false, so its result creates and attaches the adapter.
        loadArtists();

        setHasOptionsMenu(false);

        return v;
    }

    /**
     * Starts an artist_list request for the current page when online. When offline, it shows the
     * no-connection panel and clears isLoading.
     */
    public final void loadArtists() {
        if (utils.isNetworkAvailable()) {
            new ArtistSearchTask(new ArtistLoadListener() {
                @Override
                public void onStart() {
                    // Only a load with no artists yet hides the grid and empty frame and starts
                    // the spinner; later pages leave the grid in place.
                    if (items.size() == 0) {
                        items.clear();
                        emptyView.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.GONE);
                        progressBar.start();
                        progressBar.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onEnd(String success, String verifyStatus, String message, ArrayList<Artist> arrayList) {
                    // A detached fragment can't call getString, so the result is ignored; the
                    // spinner is stopped only while the fragment is attached.
                    if(getActivity()!=null){
                        if (success.equals("1")) {
                            // A verifyStatus of "-1" shows the unauthorized-access dialog with the
                            // server message and leaves the list unchanged.
                            if (!verifyStatus.equals("-1")) {
                                // An empty page ends paging. When items already has artists,
                                // updateEmptyState keeps the grid shown.
                                if(arrayList.size()==0){
                                    isLastPage=true;
                                    errorMessage=getString(R.string.err_no_artist_found);
                                    updateEmptyState();
                                }
                                else {
                                    // Example: page 1 returns 20 artists, so page becomes 2 and
                                    // items holds 20; the next scroll asks for page 2.
                                    page = page + 1;
                                    items.addAll(arrayList);
                                    if(!isRefresh){
                                        adapter = new ArtistAdapter(getActivity(), items);
                                        recyclerView.setAdapter(adapter);
                                        // onStart hid the grid for the first load, so this call
                                        // makes it visible again.
                                        updateEmptyState();
                                    }else {
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            } else {
                                utils.getVerifyDialog(getString(R.string.error_unauth_access),message);
                            }
                        } else {
                            errorMessage=getString(R.string.err_server);
                            updateEmptyState();
                        }
                        progressBar.setVisibility(View.GONE);
                        progressBar.stop();
                        isLoading=false;
                    }

                }
            }, utils.getAPIRequest("artist_list", page, "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", null, null))
                    .execute(String.valueOf(page));
        } else {
            errorMessage=getString(R.string.err_internet_not_conn);
            updateEmptyState();
            isLoading=false;
        }
    }

    /**
     * Shows the grid when items has entries. Otherwise it rebuilds the empty frame from
     * errorMessage, which every caller sets first.
     */
    public final void updateEmptyState() {
        if (items.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            // Clearing old children keeps repeated failures from stacking several error panels.
            emptyView.removeAllViews();
            LayoutInflater inflater = null;
            if (getContext() != null) {
                inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            }
            if (inflater != null) {
                View layout = null;
                // Only these messages inflate the retry layout; any other message leaves the
                // frame visible but empty.
                if (errorMessage.equals(getString(R.string.err_no_songs_found)) || errorMessage.equals(getString(R.string.err_internet_not_conn)) || errorMessage.equals(getString(R.string.err_server))
                        || errorMessage.equals(getString(R.string.err_no_artist_found))) {
                    layout = inflater.inflate(R.layout.layout_err_internet, null);
                }
                if (layout != null) {
                    TextView emptyMsg = layout.findViewById(R.id.tv_empty_msg);
                    if (emptyMsg != null) {
                        emptyMsg.setText(errorMessage);
                        emptyMsg.setTypeface(MyApplication.mediumFont);
                    }
                    TextView errorMsg = layout.findViewById(R.id.error_message);
                    if (errorMsg != null) {
                        errorMsg.setTypeface(MyApplication.lightFont);
                    }
                    View tryButton = layout.findViewById(R.id.btn_empty_try);
                    // Retry calls loadArtists with the unchanged page, because page advances only
                    // after a non-empty result.
                    tryButton.setOnClickListener(view -> loadArtists());
                    emptyView.addView(layout);
                }
            }

        }
    }

    /**
     * On submit, stores the query in the shared Constant.search_item with spaces replaced by %20
     * and opens FragmentSearchArtist. onQueryTextChange returns false, so the SearchView keeps its
     * default handling while the user types.
     */
    public final SearchView.OnQueryTextListener searchListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextChange(String newText) {
            return false;
        }

        @Override
        public boolean onQueryTextSubmit(String query) {

            // Example: the query "red hot" is stored as "red%20hot".
            Constant.search_item = query.replace(" ", "%20");
            FragmentSearchArtist fragment = new FragmentSearchArtist();
            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            // Hides the fragment whose index in the manager's list equals the back stack entry
            // count; with an empty back stack, that is the first fragment. The search fragment is
            // then added over it in the nav host container.
            fragmentTransaction.hide((Fragment) getFragmentManager().getFragments().get(getFragmentManager().getBackStackEntryCount()));
            fragmentTransaction.add(R.id.nav_host_fragment, fragment, getString(R.string.search_artist));
            // The transaction goes on the back stack under the search_artist name, so Back removes
            // the search fragment and shows the hidden one again.
            fragmentTransaction.addToBackStack(getString(R.string.search_artist));
            fragmentTransaction.commit();

            // Returning true marks the submit as handled.
            return true;

        }
    };

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Items already in the menu are removed first. Then the search menu is inflated, and its
        // SearchView is connected to searchListener.
        menu.clear();
        inflater.inflate(R.menu.menu_search, menu);
        MenuItem item = menu.findItem(R.id.menu_search);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        SearchView search = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        search.setOnQueryTextListener(searchListener);
    }
}
