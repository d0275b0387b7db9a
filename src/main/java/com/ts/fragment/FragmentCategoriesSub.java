/*
 * Shows the sub-categories of the category chosen in FragmentCategories, in a two-column grid
 * under a collapsing header. The parent's id, image, name and description come from static
 * Constant fields that FragmentCategories sets before navigating here. Pages of "cat_list_sub" for
 * Constant.cat_id load through ContentLoadTask with a CategoriesSubResultListener bound to this
 * fragment, gated by isLoading and isOver. updateEmptyState swaps the grid for an error panel with
 * a retry button when items is empty, and any tapped sub-category opens its song list.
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
import app.listeners2.CategoriesSubResultListener;
import models.Category;

public class FragmentCategoriesSub extends Fragment {

    /**
     * True from the moment a page load is queued; onLoadMore skips while it holds, and the offline
     * branch of loadSubCategories sets it back to false.
     */
    public Boolean isLoading = false;
    /**
     * While true, scrolling to the end hides the shared loading spinner instead of requesting
     * another page.
     */
    public Boolean isOver = false;
    /**
     * Page number sent with each request, starting at 1.
     */
    public int page = 1;
    /**
     * Set to true once the scroll listener has started a load.
     */
    public Boolean isScroll = false;
    public GridLayoutManager layoutManager;
    public RecyclerView recyclerView;
    public SongListAdapter2 adapter;
    public CircularProgres progressBar;
    public FrameLayout emptyLayout;
    /**
     * Must be set before updateEmptyState runs with an empty list, since it is compared against
     * the error strings and becomes the panel text.
     */
    public String errorMessage;
    public ArrayList<Category> items;
    public Methods methods;
    public SearchView searchView;
    public SharedPrefOffline prefs;
    public RoundedImageView collapseImage;

    /**
     * Filters the adapter as the query changes, creating its ItemFilter on first use; submit
     * returns false so the SearchView's default submit handling runs.
     */
    public final SearchView.OnQueryTextListener searchListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String t) {
            return false;
        }

        @Override
        public boolean onQueryTextChange(String t) {
            // Does nothing until an adapter exists and the search field is expanded; searchView
            // comes from onCreateOptionsMenu.
            if (adapter != null && !searchView.isIconified()) {
                if (adapter.filter == null) adapter.filter = adapter.new ItemFilter();
                adapter.filter.filter(t);
                adapter.notifyDataSetChanged();
            }
            return true;
        }
    };

    /**
     * Requests the current page of "cat_list_sub" for the parent category in Constant.cat_id,
     * passing page to both the request builder and execute, with results going to a
     * CategoriesSubResultListener holding this fragment. Offline, it shows the server-error panel
     * and clears isLoading so a later scroll or retry can try again.
     */
    public static void loadSubCategories(FragmentCategoriesSub sub) {
        if (sub.methods.isNetworkAvailable()) {
            new ContentLoadTask(
                    new CategoriesSubResultListener(sub),
                    sub.methods.getAPIRequest(
                            "cat_list_sub",
                            sub.page,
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
                            Constant.cat_id,
                            "",
                            null,
                            null
                    ))
                    .execute(String.valueOf(sub.page));
        } else {
            sub.errorMessage = sub.getString(R.string.err_server);
            sub.updateEmptyState();
            sub.isLoading = false;
        }

    }

    /**
     * Shows the grid when items is non-empty; otherwise it hides the grid and rebuilds the error
     * panel, clearing it first so repeated calls never stack copies.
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
            // Every recognised error string inflates the same layout, so only the message text
            // changes between cases.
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
            // Retry reruns the same request for the page currently held in page.
            items.findViewById(R.id.btn_empty_try).setOnClickListener(v -> loadSubCategories(FragmentCategoriesSub.this));
            emptyLayout.addView(items);

        }
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menu.clear();
        menuInflater.inflate(R.menu.menu_search, menu);
        // 1 | 8 combines SHOW_AS_ACTION_IF_ROOM with SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW.
        menu.findItem(R.id.menu_search).setShowAsAction(1 | 8);
        searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        searchView.setOnQueryTextListener(searchListener);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_cat, container, false);
        final NavController navController = NavHostFragment.findNavController(this);
        prefs = new SharedPrefOffline(requireContext());
        // Callback handed to Methods that turns an adapter position into navigation: every
        // sub-category opens its song list, with its details carried in the Bundle, then
        // showLocalAds(0) is called.
        methods = new Methods(getActivity(), (position, extra) -> {
            Bundle bundle = new Bundle();
            bundle.putString("type", getString(R.string.categories));

            bundle.putString("desc", adapter.getItem(position).description);
            bundle.putString("id", adapter.getItem(position).id);
            bundle.putString("image", adapter.getItem(position).image);
            bundle.putString("name", adapter.getItem(position).name);
            bundle.putString("color", adapter.getItem(position).color);
            bundle.putString("likes", adapter.getItem(position).likes);
            navController.navigate(R.id.action_cat_bottom_to_songByCatFragment_sub, bundle);
            methods.showLocalAds(0);
        });
        items = new ArrayList<>();
        collapseImage = rootView.findViewById(R.id.iv_collapse_playlist2);
        progressBar = rootView.findViewById(R.id.pb_cat);
        emptyLayout = rootView.findViewById(R.id.fl_empty);
        recyclerView = rootView.findViewById(R.id.rv_cat);

        // Unlike the top-level screen, the header image is always requested, using the parent
        // image stored in Constant.cat_image.
        Glide.with(requireContext())
                .load(Constant.cat_image)
                .placeholder(R.drawable.placeholder_song).into(collapseImage);
        final TextView tvTitle = rootView.findViewById(R.id.title_fm);
        tvTitle.setTypeface(MyApplication.mediumFont);
        final TextView collapseTitle = rootView.findViewById(R.id.cat_title);
        collapseTitle.setTypeface(MyApplication.mediumFont);
        final TextView tvDescription = rootView.findViewById(R.id.cat_tv);
        tvDescription.setTypeface(MyApplication.mediumFont, Typeface.BOLD);
        // Both the description line and the toolbar title show the parent category name from
        // Constant.cat_name.
        tvDescription.setText(Constant.cat_name);
        final AppCompatImageView btnBack = rootView.findViewById(R.id.back_btn);
        btnBack.setOnClickListener(new SubCategoryBackClickListener(navController));
        tvTitle.setText(Constant.cat_name);

        collapseTitle.setText(Constant.cat_des);
        // Two columns; null loading rows span both through the lookup below.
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
                if (!isOver) {
                    if (!isLoading) {
                        // Setting isLoading before posting stops repeated scroll callbacks from
                        // queuing duplicate requests for one page.
                        isLoading = true;
                        new Handler().postDelayed(() -> {
                            isScroll = true;
                            loadSubCategories(FragmentCategoriesSub.this);
                        }, 0);
                    }
                } else {
                    // With no pages left, the spinner held statically by
                    // SongListAdapter2.ProgressViewHolder is hidden so the loading row stops
                    // showing progress.
                    SongListAdapter2.ProgressViewHolder.progressBar.setVisibility(View.GONE);
                }
            }
        });
        final AppBarLayout appBarLayout = rootView.findViewById(R.id.mainappbar);
        // The first load always goes to the network, 150 ms after the view is created, with no
        // offline-cache branch.
        new Handler().postDelayed(() -> loadSubCategories(FragmentCategoriesSub.this), 150);
        // Fades header parts as the app bar collapses: with a scroll range of 400 and an offset of
        // -100, the image gets 1 - 100/400 = 0.75, both header texts get 1 - 100/200 = 0.5, and
        // the toolbar title gets 100/400 = 0.25.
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
}
