/*
 * Shows the server's playlists in a two-column grid, loads them page by page as the user scrolls,
 * and opens a playlist's songs when one is tapped. onCreateView sets up the views, the scroll
 * listener and the tap path, then makes the first loadPlaylists call. Each loadPlaylists call
 * sends a playlist_all request for the current page. Its callback appends results to items,
 * advances page, and then either builds the adapter on the first load or notifies it on later
 * ones. The flags isLoading, isLastPage and isRefresh are shared between the scroll listener and
 * that callback, and updateEmptyState swaps the grid for an error panel with a retry button when
 * nothing has loaded.
 */
package com.ts.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.MoodAlbumAdapter;
import app.fetch.ContentLoadTask;

import com.ts.alemsesi.MyApplication;
import com.ts.alemsesi.R;
import com.ts.utils.EndlessRecyclerViewScrollListener;
import com.ts.utils.Methods;
import com.ts.utils.RecyclerItemClickListener;

import java.util.ArrayList;

import interfaces.PlaylistLoadListener;
import items.Playlist;

public class FragmentAllPlaylist extends Fragment {

    public static final int PAGE_START = 0;

    /**
     * Next page number to request. It starts at 1 and only goes up after a non-empty page arrives,
     * so a failed or empty response asks for the same page on the next call.
     */
    public int page = 1;
    /**
     * Set once the server returns an empty page; after that onLoadMore makes no more requests.
     */
    public Boolean isLastPage = false;
    /**
     * False for the first load, so onEnd creates and attaches the adapter. onLoadMore sets it to
     * true, so later pages only notify the existing adapter.
     */
    public Boolean isRefresh = false;
    /**
     * True while a scroll-triggered request is pending. It is set before the request starts and
     * cleared in onEnd, when the fragment is still attached, or in the offline branch, so repeated
     * scroll callbacks don't start duplicate loads.
     */
    public Boolean isLoading = false;

    public String errorMessage;
    public RecyclerView recyclerView;
    public GridLayoutManager layoutManager;
    public ProgressBar progressBar;
    public FrameLayout emptyView;
    public Methods utils;

    public MoodAlbumAdapter adapter;
    public ArrayList<Playlist> items;

    public FragmentAllPlaylist() {
        // Required empty public constructor
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_playlist_all, container, false);

        NavController navController = NavHostFragment.findNavController(FragmentAllPlaylist.this);

        // Methods receives this callback and calls it back with a list position; the callback
        // opens that playlist's song list. A position outside the adapter's count shows a toast
        // instead.
        utils = new Methods(getActivity(), (position, id) -> {
            if (position >= 0 && position < adapter.getItemCount()) {
                Bundle bundle=new Bundle();
                bundle.putString("type",getString(R.string.playlist));
                Playlist item;
                // getItemCount and items.size() are checked separately. A position that passes the
                // first check but fails this one puts a null item into the bundle.
                if (position >= 0 && position < adapter.items.size()) {
                    item = adapter.items.get(position);
                } else {
                    item = null;
                }
                bundle.putSerializable("item",item);
                bundle.putBoolean("fromPlaylist",true);
                navController.navigate(R.id.action_playlist_to_fragmentSongByServerPlaylist, bundle);
            } else
                Toast.makeText(getActivity(), "Please try again", Toast.LENGTH_SHORT).show();
        });
        AnimationUtils.loadAnimation(requireContext(), R.anim.touch_bounce_song);

        items = new ArrayList<>();
        // Paging state is reset each time the view is created, because the fragment instance and
        // its fields can outlive a destroyed view.
        page = 1;
        isRefresh = false;
        isLastPage = false;
        progressBar = v.findViewById(R.id.pb_cat);
        emptyView = v.findViewById(R.id.fl_empty);
        recyclerView = v.findViewById(R.id.rv_cat);
        layoutManager = new GridLayoutManager(getActivity(), 2);
        // The item right after the last loaded one spans the full row
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Example with 2 columns and 6 loaded items: positions 0 to 5 take one column
                // each, and position 6 takes both. The adapter is only attached in onEnd, so the
                // grid has no rows to size before it exists.
                return (position == adapter.items.size()) ? layoutManager.getSpanCount() : 1;
            }
        });


        ((TextView) v.findViewById(R.id.title_fm)).setTypeface(MyApplication.mediumFont);
        AppCompatImageView backBtn = v.findViewById(R.id.back_btn);
        backBtn.setOnClickListener(new HomeNavClickListener(navController));

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // A tap goes to utils.showInterAd with the tapped position; the navigation itself happens
        // in the callback handed to Methods above.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), (view, position) -> utils.showInterAd(position, "")));
        progressBar.setVisibility(View.VISIBLE);
        recyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int currentPage, int totalItemsCount) {
                // isLoading is set at once, so further scroll events are ignored until onEnd
                // clears it. The zero-delay post runs the load after this scroll callback returns.
                // isRefresh is set so the result goes into the existing adapter.
                if (!isLastPage && !isLoading){
                    isLoading = true;
                    new Handler().postDelayed(() -> {
                        isRefresh = true;
                        loadPlaylists();
                    }, 0);
                }
            }
        });
        // The first load runs with isRefresh false, so its result creates the adapter.
        loadPlaylists();

        setHasOptionsMenu(false);
        return v;
    }

    /**
     * Requests the current page when the device is online. When offline, it shows the server error
     * panel and clears isLoading so a later scroll can try again.
     */
    public final void loadPlaylists() {
        if (utils.isNetworkAvailable()) {
            new ContentLoadTask(new PlaylistLoadListener() {
                @Override
                public void onStart() {
                    // Only the first page shows the progress bar; later pages load without
                    // touching the grid.
                    if (items.size() == 0) {
                        items.clear();
                        progressBar.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onEnd(String success, String verifyStatus, String message, ArrayList<Playlist> arrayList) {
                    // The progress bar is hidden before the activity check, so it also goes away
                    // when the fragment has been detached.
                    progressBar.setVisibility(View.GONE);
                    // A detached fragment can't resolve strings with getString, so the result is
                    // ignored.
                    if(getActivity()!=null){
                        if (success.equals("1")) {
                            // A verifyStatus of "-1" shows the unauthorized-access dialog with the
                            // server's message and leaves the list unchanged.
                            if (!verifyStatus.equals("-1")) {
                                // An empty page ends paging. If items already holds playlists,
                                // updateEmptyState just keeps the grid visible.
                                if(arrayList.size()==0){
                                    isLastPage=true;
                                    errorMessage=getString(R.string.err_no_playlist_found);
                                    updateEmptyState();
                                }
                                else {
                                    // Example: a first response with 10 playlists makes page 2 and
                                    // leaves 10 in items. The next scroll then requests page 2 and
                                    // appends to items.
                                    page = page + 1;
                                    items.addAll(arrayList);
                                    Log.d("arrrr", String.valueOf(items.size()));
                                    if(!isRefresh){
                                        adapter = new MoodAlbumAdapter(getActivity(), items);
                                        recyclerView.setAdapter(adapter);
                                    }else {
                                        adapter.notifyDataSetChanged();
                                    }
                                    recyclerView.setVisibility(View.VISIBLE);
                                }
                            }else {
                                utils.getVerifyDialog(getString(R.string.error_unauth_access),message);
                            }
                        } else {
                            errorMessage=getString(R.string.err_server);
                            updateEmptyState();
                        }
                        isLoading=false;
                    }

                }
            }, utils.getAPIRequest("playlist_all", page, "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", null, null))
                    .execute(String.valueOf(page));
        } else {
            errorMessage=getString(R.string.err_server);
            updateEmptyState();
            isLoading=false;
        }
    }

    /**
     * Shows the grid when items has entries. Otherwise it shows the empty frame and rebuilds its
     * content from errorMessage, which every caller sets first.
     */
    public final void updateEmptyState() {
        if(items.size()>0){
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }else {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            // Old children are removed so repeated failures don't stack several error panels.
            emptyView.removeAllViews();
            LayoutInflater inflater = null;
            if (getContext() != null) {
                inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            }
            if (inflater != null) {
                View layout = null;
                // Only these messages get the error layout with a retry button. Any other
                // message leaves the empty frame visible with no children.
                if (errorMessage.equals(getString(R.string.err_no_songs_found)) || errorMessage.equals(getString(R.string.err_internet_not_conn)) || errorMessage.equals(getString(R.string.err_server))
                        || errorMessage.equals(getString(R.string.err_no_playlist_found))) {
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
                    // Retry calls loadPlaylists with the current page, because page only moves
                    // forward after a non-empty result.
                    tryButton.setOnClickListener(view -> loadPlaylists());
                    emptyView.addView(layout);
                }
            }

        }
    }
}
