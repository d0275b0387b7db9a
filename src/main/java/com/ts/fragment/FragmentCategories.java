/*
 * Shows a two-column grid of top-level categories under a collapsing header, loading pages through
 * ContentLoadTask with a CategoriesResultListener bound to this fragment. onCreateView wires the
 * views, the grid and the endless-scroll listener, then posts the first load. That load either
 * fetches from the network or, once Constant.isAppIn is set, fills the adapter from the offline
 * category cache. Paging is gated by isLoading and isOver, and updateEmptyState swaps the grid for
 * an error panel with a retry button when items is empty. A tapped category opens either its song
 * list or the sub-category screen.
 */
package com.ts.fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.ts.alemsesi.MyApplication;
import com.ts.alemsesi.R;
import com.ts.utils.CircularProgres;
import com.ts.utils.Constant;
import com.ts.utils.EndlessRecyclerViewScrollListener;
import com.ts.utils.Methods;
import com.ts.utils.RecyclerItemClickListener;
import com.ts.utils.SharedPrefOffline;

import java.util.ArrayList;

import app.adapters.SongListAdapter2;
import app.fetch.ContentLoadTask;
import app.listeners2.CategoriesResultListener;
import models.Category;

public class FragmentCategories extends Fragment {
    /**
     * While true, onLoadMore requests no further pages.
     */
    public Boolean isOver = false;
    /**
     * Page number sent with each request, starting at 1.
     */
    public int page = 1;
    /**
     * True from the moment a page load is queued, so onLoadMore skips while it holds; the offline
     * branch of loadCategories sets it back to false.
     */
    public Boolean isLoading = false;
    /**
     * Becomes true once the scroll listener has started a load, after which the start-up post
     * reattaches the existing adapter instead of rebuilding it from the cache.
     */
    public Boolean isScroll = false;
    public GridLayoutManager layoutManager;
    public RecyclerView recyclerView;
    public SongListAdapter2 adapter;
    public CircularProgres progressBar;
    public FrameLayout emptyLayout;
    /**
     * Must be set before updateEmptyState runs with an empty list, because it is compared there
     * against the known error strings and shown as the panel text.
     */
    public String errorMessage;
    public ArrayList<Category> items;
    public Methods methods;
    public SearchView searchView;
    public SharedPrefOffline prefs;
    public RoundedImageView collapseImage;
    /**
     * Filters the adapter while the query text changes, creating the adapter's ItemFilter on first
     * use; submit returns false so the SearchView's default submit handling still runs.
     */
    public final SearchView.OnQueryTextListener searchListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String t) {
            return false;
        }

        @Override
        public boolean onQueryTextChange(String t) {
            // Filtering happens only while an adapter exists and the search field is expanded;
            // searchView is assigned in onCreateOptionsMenu.
            if (adapter != null && !searchView.isIconified()) {
                if (adapter.filter == null) adapter.filter = adapter.new ItemFilter();
                adapter.filter.filter(t);
                adapter.notifyDataSetChanged();
            }
            return true;
        }
    };

    /**
     * Requests the current page of the "cat_list" endpoint, passing page both to the request
     * builder and to execute, and hands results to a CategoriesResultListener holding this
     * fragment. Without a network it shows the server-error panel instead and clears isLoading, so
     * a later scroll or the retry button can try again.
     */
    public static void loadCategories(FragmentCategories categories) {
        if (categories.methods.isNetworkAvailable()) {
            new ContentLoadTask(
                    new CategoriesResultListener(categories),
                    categories.methods.getAPIRequest(
                            "cat_list",
                            categories.page,
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            null,
                            null
                    ))
                    .execute(String.valueOf(categories.page));
        } else {
            categories.errorMessage = categories.getString(R.string.err_server);
            categories.updateEmptyState();
            categories.isLoading = false;
        }
    }

    /**
     * Shows the grid when items holds anything; otherwise it hides the grid and rebuilds the empty
     * panel, clearing it first so repeated calls do not stack copies.
     */
    public final void updateEmptyState() {
        if (items.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            emptyLayout.removeAllViews();
            LayoutInflater inflater = (LayoutInflater) requireContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View items = null;
            // Each recognised error string inflates the same error layout, so only the message
            // text differs between cases.
            if (errorMessage.equals(getString(R.string.err_no_songs_found))) {
                items = inflater.inflate(R.layout.layout_err_internet, null);
            } else if (errorMessage.equals(getString(R.string.err_internet_not_conn))) {
                items = inflater.inflate(R.layout.layout_err_internet, null);
            } else if (errorMessage.equals(getString(R.string.err_server))) {
                items = inflater.inflate(R.layout.layout_err_internet, null);
            } else if (errorMessage.equals(getString(R.string.err_no_cat_found))) {
                items = inflater.inflate(R.layout.layout_err_internet, null);
            }
            TextView emptyMessage = items.findViewById(R.id.tv_empty_msg);
            emptyMessage.setText(errorMessage);
            emptyMessage.setTypeface(MyApplication.mediumFont);
            TextView secondaryMessage = items.findViewById(R.id.error_message);
            secondaryMessage.setTypeface(MyApplication.lightFont);
            // Retry runs the same load the fragment performs on start, for the page currently held
            // in page.
            items.findViewById(R.id.btn_empty_try).setOnClickListener(v -> loadCategories(FragmentCategories.this));
            emptyLayout.addView(items);

        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_cat, container, false);
        final NavController navController = NavHostFragment.findNavController(this);
        TextView tvTitle;
        prefs = new SharedPrefOffline(requireContext());


        // Callback handed to Methods that takes an adapter position and opens the matching
        // category, then calls showLocalAds(0).
        methods = new Methods(getActivity(), (position, extra) -> {
            // Categories whose subCount is the string "0" open their song list directly, with
            // their details carried in the Bundle.
            if (adapter.getItem(position).subCount.equals("0")) {
                Bundle bundle = new Bundle();
                bundle.putString("type", getString(R.string.categories));

                bundle.putString("desc", adapter.getItem(position).description);
                bundle.putString("id", adapter.getItem(position).id);
                bundle.putString("image", adapter.getItem(position).image);
                bundle.putString("name", adapter.getItem(position).name);
                bundle.putString("color", adapter.getItem(position).color);
                bundle.putString("likes", adapter.getItem(position).likes);
                navController.navigate(R.id.action_cat_bottom_to_songByCatFragment, bundle);
            } else {
                // Other categories pass their details through static Constant fields, which
                // FragmentCategoriesSub reads for its header and for the cat_id in its request.
                Constant.cat_des = adapter.getItem(position).description;
                Constant.cat_id = adapter.getItem(position).id;
                Constant.cat_image = adapter.getItem(position).image;
                Constant.cat_name = adapter.getItem(position).name;
                navController.navigate(R.id.action_explore_to_cat_sub);
            }
            methods.showLocalAds(0);
        });
        items = new ArrayList<>();
        collapseImage = rootView.findViewById(R.id.iv_collapse_playlist2);
        progressBar = rootView.findViewById(R.id.pb_cat);
        emptyLayout = rootView.findViewById(R.id.fl_empty);
        recyclerView = rootView.findViewById(R.id.rv_cat);
        // The header image loads only when Constant.cat_img holds a non-empty string; otherwise
        // collapseImage keeps what the layout gives it.
        if (Constant.cat_img != null && !Constant.cat_img.equals("")) {
            Glide.with(requireContext())
                    .load(Constant.cat_img)
                    .placeholder(R.drawable.placeholder_song).into(collapseImage);
        }
        tvTitle = rootView.findViewById(R.id.title_fm);
        tvTitle.setTypeface(MyApplication.mediumFont);
        final TextView collapseTitle = rootView.findViewById(R.id.cat_title);
        collapseTitle.setTypeface(MyApplication.mediumFont);
        final TextView tvDescription = rootView.findViewById(R.id.cat_tv);
        tvDescription.setTypeface(MyApplication.mediumFont, Typeface.BOLD);
        final AppCompatImageView btnBack = rootView.findViewById(R.id.back_btn);
        btnBack.setOnClickListener(new CategoryBackClickListener(navController));
        tvTitle.setText(R.string.categories);
        collapseTitle.setText(Constant.cat_desc);
        // Two columns; the span lookup below lets null loading rows span both.
        layoutManager = new GridLayoutManager(getActivity(), 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Null entries are loading rows and take the whole row
                return adapter.items.get(position) == null ? layoutManager.getSpanCount() : 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        // Taps on grid cells go through showInterAdMy with the tapped position.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                methods.showInterAdMy(pos, "");
            }
        }));
        recyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int current_page, int totalItemsCount) {
                // Setting isLoading before posting keeps repeated scroll callbacks from queuing
                // more than one request for the same page.
                if (!isOver && !isLoading) {
                    isLoading = true;
                    new Handler().postDelayed(() -> {
                        isScroll = true;
                        loadCategories(FragmentCategories.this);
                    }, 0);
                }
            }
        });
        AppBarLayout appBarLayout = rootView.findViewById(R.id.mainappbar);
        // Posted with no delay, so it runs after onCreateView has returned. Before
        // Constant.isAppIn is set the list comes from the network; afterwards, if no paging has
        // happened, the adapter is built from the offline category cache; once paging has
        // happened, the existing adapter is reattached and refreshed.
        new Handler().postDelayed(() -> {
            if (!Constant.isAppIn) {
                loadCategories(FragmentCategories.this);
            } else if (!isScroll) {
                adapter = new SongListAdapter2(getActivity(), prefs.getCategory(SharedPrefOffline.TAG_CAT));
                recyclerView.setAdapter(adapter);
            } else {
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        }, 0);
        // Fades header parts as the app bar collapses: with a scroll range of 400 and an offset of
        // -100, the image alpha is 1 - 100/400 = 0.75, both header texts get 1 - 100/200 = 0.5,
        // and the toolbar title gets 100/400 = 0.25, so the title fades in as the header fades
        // out.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                float alpha = ((float) 1 - (float) Math.abs(i) / (float) appBarLayout.getTotalScrollRange());
                collapseImage.setAlpha(alpha);
                float a = (float) 1.0 - (Math.abs(i) / (float) 200);
                collapseTitle.setAlpha(a);
                float aa = (float) 1.0 - (Math.abs(i) / (float) 200);
                tvDescription.setAlpha(aa);
                float alp = (float) 0.0 + (Math.abs((float) i / (float) appBarLayout.getTotalScrollRange()));
                tvTitle.setAlpha(alp);
            }
        });
        // The fragment declines options-menu callbacks here.
        setHasOptionsMenu(false);
        return rootView;
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menu.clear();
        menuInflater.inflate(R.menu.menu_search, menu);
        menu.findItem(R.id.menu_search).setShowAsAction(1 | 8);
        searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        // searchListener reads searchView, so it has to be assigned before the listener is
        // attached.
        searchView.setOnQueryTextListener(searchListener);
    }
}
