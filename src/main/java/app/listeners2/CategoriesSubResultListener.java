/*
 * Receives category page results for FragmentCategoriesSub and updates that fragment's list, page
 * counter, adapter, empty state and progress bar. onStart prepares the view before a request,
 * choosing between a spinner and the cached list; onEnd appends a non-empty page, clears the
 * first-category flag, caches the whole list and builds or refreshes the adapter. Both cache keys
 * depend on the static Constant.cat_id, so it must not change between onStart and onEnd for the
 * lookup and the save to match.
 */
package app.listeners2;

import android.view.View;

import app.adapters.SongListAdapter2;
import com.ts.alemsesi.R;
import com.ts.fragment.FragmentCategoriesSub;
import com.ts.utils.Constant;
import com.ts.utils.SharedPrefOffline;

import java.util.ArrayList;

import app.interfaces.CategoryLoadListener;
import models.Category;

/**
 * Handles category page results for FragmentCategoriesSub; it caches them under TAG_CAT and the
 * parent's id, apart from FragmentCategories' top list.
 */
public final class CategoriesSubResultListener implements CategoryLoadListener {
    public final FragmentCategoriesSub categoriesSub;

    public CategoriesSubResultListener(FragmentCategoriesSub categoriesSub) {
        this.categoriesSub = categoriesSub;
    }

    @Override
    public void onEnd(String success, String verifyStatus, String message, ArrayList<Category> arrayListCategory) {
        // Without an activity nothing runs, including the isLoading reset at the end.
        if (categoriesSub.getActivity() != null) {
            if (success.equals("1")) {
                // A verifyStatus of "-1" shows the unauthorized-access dialog and leaves the list
                // unchanged.
                if (!verifyStatus.equals("-1")) {
                    // An empty page marks the end through isOver and shows the no-categories
                    // message.
                    if (arrayListCategory.size() == 0) {
                        categoriesSub.isOver = true;
                        categoriesSub.errorMessage = categoriesSub.getString(R.string.err_no_cat_found);
                        categoriesSub.updateEmptyState();
                    } else {
                        // page advances only when items arrived.
                        categoriesSub.page++;
                        categoriesSub.items.addAll(arrayListCategory);

                        // The first-category flag is cleared only after a page with items has been
                        // received.
                        categoriesSub.prefs.setIsFirstCategory(false);
                        // If cat_id were 7, the key is TAG_CAT with 7 appended, one entry per
                        // parent; each save stores the full accumulated list, not just this page.
                        categoriesSub.prefs.setCategory(categoriesSub.items, SharedPrefOffline.TAG_CAT + Constant.cat_id);


                        // The first page gets a new adapter; later scroll pages reuse the one
                        // already set.
                        if (!categoriesSub.isScroll) {
                            categoriesSub.adapter = new SongListAdapter2(categoriesSub.getActivity(),categoriesSub.items);
                            categoriesSub.recyclerView.setAdapter(categoriesSub.adapter);
                            categoriesSub.updateEmptyState();
                        } else {
                            categoriesSub.adapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    categoriesSub.methods.getVerifyDialog(categoriesSub.getString(R.string.error_unauth_access), message);
                }
            } else {
                categoriesSub.errorMessage = categoriesSub.getString(R.string.err_server);
                categoriesSub.updateEmptyState();
            }

            // These three steps run for every handled result, success or error.
            categoriesSub.progressBar.stop();
            categoriesSub.progressBar.setVisibility(View.GONE);
            categoriesSub.isLoading = false;
        }
    }

    @Override
    public void onStart() {
        // The view is reset only before the first page arrives.
        if (categoriesSub.items.size() == 0) {
            categoriesSub.items.clear();
            categoriesSub.emptyLayout.setVisibility(View.GONE);

            // A cached list for this cat_id keeps the list visible instead of showing the spinner.
            if (categoriesSub.prefs.getCategory(SharedPrefOffline.TAG_CAT + Constant.cat_id) == null) {
                categoriesSub.recyclerView.setVisibility(View.GONE);
                categoriesSub.progressBar.start();
                categoriesSub.progressBar.setVisibility(View.VISIBLE);
            } else {
                categoriesSub.recyclerView.setVisibility(View.VISIBLE);
                categoriesSub.progressBar.setVisibility(View.GONE);
                categoriesSub.progressBar.stop();
            }
        }
    }
}
