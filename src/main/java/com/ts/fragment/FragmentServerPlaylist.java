/*
 * Builds the explore screen: a search bar, a two-column grid of six fixed menu cards that each
 * navigate elsewhere, and a two-column grid of playlists from the server. onCreateView wires every
 * view, then after a short delay calls loadPlaylist. Online, loadPlaylist starts a ContentLoadTask
 * whose PlaylistListener receives this fragment; offline, it falls back to a playlist cached in
 * SharedPrefOffline. Tapping a playlist passes its position to methods.showInterAd, and the
 * callback handed to Methods turns an index into a navigation carrying that Playlist.
 * updateEmptyState swaps the grid for an error view with a retry button when no cached playlist
 * exists.
 */
package com.ts.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.CardAdapter;
import app.adapters.MoodAlbumAdapter;
import app.fetch.ContentLoadTask;
import listeners.PlaylistListener;

import com.ts.alemsesi.MyApplication;
import com.ts.alemsesi.R;
import com.ts.utils.Constant;
import com.ts.utils.Methods;
import com.ts.utils.RecyclerItemClickListener;
import com.ts.utils.SharedPrefOffline;

import java.util.ArrayList;

import items.HomeItem;
import items.Playlist;

public class FragmentServerPlaylist extends Fragment {

    /**
     * Menu cards for the upper grid; filled once in onCreateView and handed to menuAdapter.
     */
    public ArrayList<HomeItem> menuItems;
    public ArrayList<CardView> cardViews;
    public NestedScrollView scrollView;
    public ProgressBar progressBar;
    public Methods methods;
    public FrameLayout emptyContainer;
    public TextView playlistTitle;
    /**
     * Set before updateEmptyState is called; updateEmptyState calls equals on it to pick a layout,
     * so it must be non-null at that point.
     */
    public String errorMessage;

    public RecyclerView albumsRecycler;
    public MoodAlbumAdapter playlistAdapter;
    public GridLayoutManager albumLayoutManager;
    /**
     * Page number sent both to the request builder and as the task's execute argument; starts at
     * 1.
     */
    public int page = 1;
    /**
     * Offline cache; its TAG_PL entry decides both the offline fallback in loadPlaylist and
     * whether updateEmptyState shows the error view.
     */
    public SharedPrefOffline sharedPref;
    public final Boolean falseFlag = false;

    public CardAdapter menuAdapter;
    public RecyclerView localRecycler;
    public GridLayoutManager localLayoutManager;
    public SearchView searchView;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, since the fragment framework adds the returned view to the
        // container itself.
        View root = inflater.inflate(R.layout.fragment_explore, container, false);
        sharedPref = new SharedPrefOffline(requireContext());
        // NavController for this fragment; captured by the Methods callback and by each menu click
        // listener.
        NavController controller = NavHostFragment.findNavController(FragmentServerPlaylist.this);
        // Callback run by Methods with an index: it packs the playlist type string, the Playlist
        // at that index in playlistAdapter.items (or null when the index lies outside 0 to size-1,
        // e.g. index 5 with 5 items), and fromPlaylist=false, then navigates to the
        // songs-of-playlist screen.
        methods = new Methods(getActivity(), (resId, type) -> {
            Bundle bundle = new Bundle();
            bundle.putString("type", getString(R.string.playlist));
            Playlist item = null;
            if (resId >= 0 && resId < playlistAdapter.items.size()) {
                item = playlistAdapter.items.get(resId);
            }
            bundle.putSerializable("item", item);
            bundle.putBoolean("fromPlaylist", false);
            controller.navigate(R.id.action_explore_to_fragmentSongByServerPlaylist, bundle);
        });
        scrollView = root.findViewById(R.id.ll_explore);
        searchView = root.findViewById(R.id.search_bar);

        AnimationUtils.loadAnimation(requireContext(), R.anim.touch_bounce_song);
        cardViews = new ArrayList<>();
        menuItems = new ArrayList<>();
        progressBar = root.findViewById(R.id.progressBarCircle);
        emptyContainer = root.findViewById(R.id.fl_empty);
        albumsRecycler = root.findViewById(R.id.rv_albums);
        // Two columns; the span lookup below decides which positions fill a whole row.
        albumLayoutManager = new GridLayoutManager(getActivity(), 2);
        albumLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // the position right after the last item takes the whole row
                boolean isNavigation = position == playlistAdapter.items.size();
                // Example: with 5 playlists, positions 0 to 4 take one span each and position 5
                // takes both spans, the whole row.
                return isNavigation ? albumLayoutManager.getSpanCount() : 1;
            }
        });
        playlistTitle = root.findViewById(R.id.playlist_tv);
        // The title stays hidden until the delayed block below shows it together with the grid.
        playlistTitle.setTypeface(MyApplication.mediumFont, Typeface.BOLD);
        playlistTitle.setVisibility(View.GONE);
        // Styles the SearchView's inner text field: hint and text colors, font, hint text, size
        // and padding.
        SearchView.SearchAutoComplete searchEdit = searchView.findViewById(R.id.search_src_text);
        searchEdit.setHintTextColor(Color.parseColor("#2B2B2B"));
        searchEdit.setTextColor(Color.parseColor("#131313"));
        searchEdit.setTypeface(MyApplication.mediumFont);
        searchEdit.setHint(R.string.search_new);
        searchEdit.setTextSize(15f);
        searchEdit.setPadding(3,0,0,3);
        searchView.setOnQueryTextListener(queryListener);
        localRecycler = root.findViewById(R.id.rv_local);

        localLayoutManager = new GridLayoutManager(getActivity(), 2);
        localLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // the position right after the last item takes the whole row
                boolean isNavigation = position == menuAdapter.items.size();
                // With the six menu cards, positions 0 to 5 fill three rows of two; position 6
                // would span the whole row.
                return isNavigation ? localLayoutManager.getSpanCount() : 1;
            }
        });
        // Six fixed cards, each paired with a listener that moves this fragment's NavController
        // along its own action; the order here is the order shown in the grid.
        menuItems.add(new HomeItem(getString(R.string.latest), Constant.latest_img, new LatestClick(controller)));
        menuItems.add(new HomeItem(getString(R.string.trending_songs), Constant.trend_img, new TrendClick(controller)));
        menuItems.add(new HomeItem(getString(R.string.categories), Constant.category_img, new CategoryClick(controller)));
        menuItems.add(new HomeItem(getString(R.string.artist), Constant.singer_img, new ArtistClick(controller)));
        menuItems.add(new HomeItem(getString(R.string.top_download), Constant.topDownload_img, new TopDownloadClick(controller)));
        menuItems.add(new HomeItem(getString(R.string.top_rating), Constant.popular_img, new TopRatesClick(controller)));
        menuAdapter = new CardAdapter(getActivity(), menuItems);
        localRecycler.setAdapter(menuAdapter);
        localRecycler.setLayoutManager(localLayoutManager);
        // setHasFixedSize lets RecyclerView skip re-measuring itself when only the adapter
        // contents change.
        localRecycler.setHasFixedSize(true);
        Log.d("asasd",String.valueOf(menuItems.size()));

        TextView titleTv = root.findViewById(R.id.tl_title);
        TextView searchTv = root.findViewById(R.id.tv_search);
        titleTv.setTypeface(MyApplication.mediumFont);
        searchTv.setTypeface(MyApplication.mediumFont);
        albumsRecycler.setLayoutManager(albumLayoutManager);
        albumsRecycler.setHasFixedSize(true);
        // Touches on a playlist pass its adapter position to showInterAd with an empty second
        // argument; the Methods callback above takes an index and checks it against
        // playlistAdapter.items.
        albumsRecycler.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), (view, position) -> methods.showInterAd(position, "")));

        // The spinner shows first; 150 ms later the Handler block reveals the scroll view, grid
        // and title, hides the spinner and starts the playlist load.
        progressBar.setVisibility(View.VISIBLE);
        // Handler() without arguments binds to the current thread's Looper, here the main thread,
        // so the delayed block runs on the UI thread.
        new Handler().postDelayed(() -> {
            scrollView.setVisibility(View.VISIBLE);
            albumsRecycler.setVisibility(View.VISIBLE);
            playlistTitle.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            loadPlaylist(FragmentServerPlaylist.this);
        }, 150);

        // The fragment does not ask to add items to the host's options menu.
        setHasOptionsMenu(false);


        return root;
    }
    /**
     * Listener for the search bar: submit stores the query for the search screen and navigates
     * there; typing triggers nothing.
     */
    public final SearchView.OnQueryTextListener queryListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String query) {
            // Uses the parent fragment's NavController, unlike the menu cards which use this
            // fragment's; requireParentFragment throws IllegalStateException when there is no
            // parent fragment.
            NavController controller = NavHostFragment.findNavController(FragmentServerPlaylist.this.requireParentFragment());
            // Spaces become %20 before storing, e.g. "old songs" becomes "old%20songs"; other
            // characters stay as typed.
            Constant.search_item = query.replace(" ", "%20");
            controller.navigate(R.id.action_explore_to_fragmentSearchSong);
            // true marks the submit as handled, so SearchView does not run its default submit
            // action.
            return true;
        }

        @Override
        public boolean onQueryTextChange(String qry) {
            // false leaves text changes to SearchView's default handling.
            return false;
        }
    };
    /**
     * Static and given the fragment explicitly, so both the delayed start and the retry button
     * call it the same way. Online, it starts a ContentLoadTask whose PlaylistListener receives
     * the fragment, with the same page passed to the request builder and to execute. Offline, it
     * shows the cached playlist if one exists, otherwise the error view.
     */
    public static void loadPlaylist (@NonNull FragmentServerPlaylist fragment) {
        if (fragment.methods.isNetworkAvailable()) {
            new ContentLoadTask(new PlaylistListener(fragment),
                    fragment.methods.getAPIRequest("playlist",
                            fragment.page, "", "", "",
                            "", "", "", "", "", "",
                            "", "", "", "", "", "",
                            null, null
                    ))
                    .execute(String.valueOf(fragment.page));
        } else {
            // Offline with nothing cached: the message is the server error string, so
            // updateEmptyState matches its third branch.
            if (fragment.sharedPref.getPlaylist(SharedPrefOffline.TAG_PL) == null) {
                fragment.errorMessage = fragment.getString(R.string.err_server);
                fragment.updateEmptyState();
            } else {
                // Offline with a cache: a new adapter over the stored playlist replaces any
                // earlier one; the grid itself was already made visible by the delayed block in
                // onCreateView.
                fragment.playlistAdapter = new MoodAlbumAdapter(fragment.getActivity(), fragment.sharedPref.getPlaylist(SharedPrefOffline.TAG_PL));
                fragment.albumsRecycler.setAdapter(fragment.playlistAdapter);
            }
        }
    }


    /**
     * Decides by the cache, not by the adapter: a null TAG_PL playlist means the error view,
     * anything else shows the grid.
     */
    public void updateEmptyState () {
        if (sharedPref.getPlaylist(SharedPrefOffline.TAG_PL) == null) {
            albumsRecycler.setVisibility(View.GONE);
            emptyContainer.setVisibility(View.VISIBLE);
            // Clears any earlier error view so repeated calls, e.g. after several retries, do not
            // stack views.
            emptyContainer.removeAllViews();
            LayoutInflater inflater = (LayoutInflater)
                    getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = null;
            // All three known messages inflate the same layout; only the message text shown
            // differs.
            if (errorMessage.equals(getString(R.string.err_no_playlist_found))) {
                view = inflater.inflate(R.layout.layout_err_internet, null);
            } else if (errorMessage.equals(getString(R.string.err_internet_not_conn))) {
                view = inflater.inflate(R.layout.layout_err_internet, null);
            } else if (errorMessage.equals(getString(R.string.err_server))) {
              view = inflater.inflate(R.layout.layout_err_internet, null);
            }
            // The message goes into tv_empty_msg; error_message only receives the light font.
            TextView textView = view.findViewById(R.id.tv_empty_msg);
            textView.setText(errorMessage);

            TextView textView2 = view.findViewById(R.id.error_message);

            textView.setTypeface(MyApplication.mediumFont);
            textView2.setTypeface(MyApplication.lightFont);
            // Retry reruns loadPlaylist against this fragment, taking the online or offline path
            // again.
            view.findViewById(R.id.btn_empty_try).setOnClickListener((View v) -> loadPlaylist(FragmentServerPlaylist.this));
            emptyContainer.addView(view);
        } else {
            albumsRecycler.setVisibility(View.VISIBLE);
            emptyContainer.setVisibility(View.GONE);
        }
    }

}
