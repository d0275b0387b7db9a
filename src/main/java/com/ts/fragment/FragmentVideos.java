/*
 * Shows a paged video list for the category passed in the "cat" argument, and navigates to the
 * home_bottom destination when no arguments are given. loadVideos sends category and page through
 * ContentLoadTask, and onEnd appends results to items, advancing page and building or notifying
 * VideoListAdapter; endless scrolling asks for more pages while loading and endReached allow it.
 * Tapping a video opens VideoPlayerActivity for users whose stored account is marked pro, and
 * shows a PRO dialog for others. showContent swaps in an error panel with retry, and an equalizer
 * subscription and a search listener redraw the rows.
 */
package com.ts.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ts.alemsesi.MyApplication;
import com.ts.alemsesi.R;
import com.ts.alemsesi.VideoPlayerActivity;
import com.ts.utils.DialogHelper;
import com.ts.utils.EndlessRecyclerViewScrollListener;
import com.ts.utils.GlobalBus;
import com.ts.utils.Methods;
import com.ts.utils.SharedPref;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;

import app.adapters.VideoListAdapter;

import app.fetch.ContentLoadTask;
import app.listeners2.VideosInterAdListener;

import interfaces.SongLoadListener;

import items.EqualizerEvent;
import items.Song2;

public class FragmentVideos extends Fragment {
    public RecyclerView recyclerView;
    public VideoListAdapter adapter;
    public ArrayList<Song2> items;
    public Methods methods;
    public ProgressBar progressBar;
    public SearchView searchView;
    public FrameLayout emptyLayout;
    public String errorMessage;
    /**
     * Request kind sent to the API; replaced by the "cat" argument, which becomes null if the
     * arguments lack that key.
     */
    public String category = "videos_all";
    public int page = 1;
    public Boolean loading = false;
    public Boolean loadingMore = false;
    public Boolean endReached = false;
    public final String sourceName = "lat";
    /**
     * Read in the tap callback to decide whether the logged-in user may play videos.
     */
    public SharedPref sharedPref;

    @Override
    public final View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        View rootView = inflater.inflate(R.layout.fragment_latest_all, container, false);
        setHasOptionsMenu(false);

        sharedPref = new SharedPref(requireContext());
        methods = new Methods(getActivity(), (pos, name) -> {
            // isPro is compared as the string "true"; any other value, including "false", shows
            // the PRO dialog, whose button callback does nothing.
            if (!sharedPref.getLoggedInUser().isPro.equals("true")) {
                DialogHelper.showDialog(requireContext(),
                        true,
                        "Bagyşlaň! Wideo klipler diňe PRO ulanyjylary üçin elýeterlidir. Eger hasabyňyzy PRO hyzmatyna birikdirseňiz, çäksiz wideo klip almak we beýleki ähli mümkinçiliklerden peýdalanyp bilersiňiz",
                        "PRO hyzmaty gerek",
                        view -> {
                        }
                );
            } else {
                // Pro users get VideoPlayerActivity with the tapped Song2 passed as the "item"
                // extra, so pos must index into items.
                Intent intent = new Intent(requireContext(), VideoPlayerActivity.class);
                intent.putExtra("item", items.get(pos));
                requireActivity().startActivity(intent);
            }
        });
        getParentFragmentManager();
        items = new ArrayList<>();
        // All view setup and the first load happen only with arguments; without them the screen
        // navigates to home_bottom and the view fields stay null.
        if (getArguments() != null) {
            category = getArguments().getString("cat");
            emptyLayout = rootView.findViewById(R.id.fl_empty);

            NavController controller = NavHostFragment.findNavController(FragmentVideos.this);
            rootView.findViewById(R.id.back_btn).setOnClickListener(new FragmentVideosBackListener(controller));

            TextView title = rootView.findViewById(R.id.title_fm);
            title.setTypeface(MyApplication.mediumFont);
            title.setText(R.string.videos);

            progressBar = rootView.findViewById(R.id.progressBar);
            recyclerView = rootView.findViewById(R.id.rv_latest);

            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setHasFixedSize(true);
            recyclerView.setNestedScrollingEnabled(false);

            recyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(mLayoutManager) {
                @Override
                public void onLoadMore(int page, int totalItemsCount) {
                    // A further page is requested only when no request is running and no empty
                    // page has come back; the zero-delay post runs loadVideos after the scroll
                    // callback returns.
                    if (!loading) {
                        if (!endReached) {
                            loading = true;
                            new Handler().postDelayed(() -> {
                                loadingMore = true;
                                loadVideos();
                            }, 0);
                        }
                    }
                }
            });
            // First page is requested 150 ms after the view is created.
            new Handler().postDelayed(() -> loadVideos(), 150);
        } else {
            NavHostFragment.findNavController(FragmentVideos.this).navigate(R.id.home_bottom);
        }

        return rootView;
    }

    public final void loadVideos() {
        if (methods.isNetworkAvailable()) {
            // The anonymous VideosSongListener holds this fragment and supplies onStart and onEnd;
            // the request carries category and page.
            ContentLoadTask loadSongs = new ContentLoadTask(new VideosSongListener(this) {
                @Override
                public void onStart() {
                    if (loadingMore && items.size() > 0) {
                        items.remove(items.size() - 1);
                        adapter.notifyItemRemoved(items.size());
                    }
                    // An empty list shows only the spinner while the request runs.
                    if (items.size() == 0) {
                        items.clear();

                        emptyLayout.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.GONE);
                        progressBar.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onEnd(String success, String verifyStatus, String message, ArrayList<Song2> arrayList) {
                    // Skips everything once the fragment has no activity, because getString and
                    // the views would fail.
                    if (getActivity() != null) {
                        if (success.equals("1")) {
                            // verifyStatus "-1" opens the verify dialog instead of touching the
                            // list.
                            if (!verifyStatus.equals("-1")) {
                                // An empty page sets endReached so no more pages are requested.
                                if (arrayList.size() == 0) {
                                    endReached = true;
                                    errorMessage = getString(R.string.err_no_songs_found);
                                    showContent();
                                } else {
                                    items.addAll(arrayList);
                                    // page advances only after a non-empty result: page 1 with
                                    // entries makes the next request page 2.
                                    page++;

                                    // The adapter is created for a normal load and only notified
                                    // when extra pages arrive.
                                    if (!loadingMore) {
                                        adapter = new VideoListAdapter(getActivity(), items, new VideosInterAdListener(FragmentVideos.this));
                                        recyclerView.setAdapter(adapter);

                                        showContent();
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
                        // Runs for every result while attached, hiding the spinner and allowing
                        // the next load.
                        progressBar.setVisibility(View.GONE);
                        loading = false;
                    }
                }

            }, methods.getAPIRequest(category, page, "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", null, null));
            loadSongs.execute();
        } else {
            // Without a network no request is sent, and the no-connection panel shows if the list
            // is empty.
            loading = false;
            errorMessage = getString(R.string.err_internet_not_conn);
            showContent();
        }
    }

    /**
     * Shows the list or, when items is empty, the error panel; errorMessage must be one of the
     * three error strings, which share one layout, and the retry button calls loadVideos.
     */
    public final void showContent() {
        if (items.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            emptyLayout.removeAllViews();
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
            button.setOnClickListener(v -> loadVideos());
            emptyLayout.addView(rl);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEquilizerChange(EqualizerEvent event) {
        // A null adapter makes this call throw; the exception is printed and the sticky event is
        // still removed, so it is not delivered again.
        try {
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
        GlobalBus.getBus().removeStickyEvent(event);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Subscribed only between onStart and onStop.
        GlobalBus.getBus().register(this);
    }

    @Override
    public final void onStop() {
        GlobalBus.getBus().unregister(this);
        super.onStop();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        inflater.inflate(R.menu.menu_search, menu);
        MenuItem item = menu.findItem(R.id.menu_search);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();

        searchView.setOnQueryTextListener(searchListener);

        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Created with the fragment, so it exists before onCreateOptionsMenu attaches it.
     */
    public final SearchView.OnQueryTextListener searchListener = new SearchView.OnQueryTextListener() {
        @Override
        public final boolean onQueryTextSubmit(String newText) {
            // Returning false leaves submit handling to the SearchView's default behaviour.
            return false;
        }

        @Override
        public final boolean onQueryTextChange(String query) {
            // Redraws the list only when an adapter exists and the search view is expanded; the
            // query text is not used here, and true marks the change as handled.
            if (adapter != null && !searchView.isIconified()) {
                adapter.notifyDataSetChanged();
            }
            return true;
        }
    };

    /**
     * The videos request of this screen (ContentLoadTask kind 2). The task reads the screen through
     * fragment and handles the pages itself, so it does not call these callbacks.
     */
    public abstract static class VideosSongListener implements SongLoadListener {
        /**
         * The screen this listener was created for; loadVideos passes the current fragment.
         */
        public final FragmentVideos fragment;

        public VideosSongListener(FragmentVideos fragment) {
            this.fragment = fragment;
        }
    }

    /** This screen's login step, as ActionClickListener2 (its last kind) reaches it: outer.methods.clickLogin(). */
    public final class LoginCallback {
        /**
         * Bound to the enclosing fragment when the inner instance is created.
         */
        public final FragmentVideos outer = FragmentVideos.this;
    }
}
