/*
 * Receives the result of a category page load for FragmentCategories and writes it back into that
 * fragment's public fields: item list, page counter, end flag, error text, adapter and progress
 * bar. onStart runs before a request and onEnd after it. onEnd appends each non-empty page, caches
 * the whole list offline under TAG_CAT, and either builds the adapter or refreshes it. Every
 * handled outcome ends with the progress bar stopped and hidden and isLoading cleared, so the
 * fragment can request again.
 */
package app.listeners2;

import android.view.View;

import app.adapters.SongListAdapter2;
import com.ts.alemsesi.R;
import com.ts.fragment.FragmentCategories;
import com.ts.utils.Constant;
import com.ts.utils.SharedPrefOffline;

import java.util.ArrayList;

import app.interfaces.CategoryLoadListener;
import models.Category;

public final class CategoriesResultListener implements CategoryLoadListener {
    public final FragmentCategories categories;

    public CategoriesResultListener(FragmentCategories categories) {
        this.categories = categories;
    }

    @Override
    public void onEnd(String success, String verifyStatus, String message, ArrayList<Category> arrayListCategory) {
        // Nothing runs once the fragment has no activity, because getString and the adapter need
        // one; isLoading then keeps its old value.
        if (categories.getActivity() != null) {
            if (success.equals("1")) {
                // Only success "1" is treated as data; a verifyStatus of "-1" opens the verify
                // dialog with the server's message instead of touching the list.
                if (!verifyStatus.equals("-1")) {
                    // An empty page sets isOver and shows the no-categories message through
                    // updateEmptyState.
                    if (arrayListCategory.size() == 0) {
                        categories.isOver = true;
                        categories.errorMessage = categories.getString(R.string.err_no_cat_found);
                        categories.updateEmptyState();
                    } else {
                        // page advances only on a non-empty page, and the whole accumulated list
                        // is cached: after pages of 10 and 5 items the cache holds 15.
                        categories.page++;
                        categories.items.addAll(arrayListCategory);
                        categories.prefs.setCategory(categories.items, SharedPrefOffline.TAG_CAT);
                        Constant.isAppIn = true;

                        // isScroll false builds a new adapter for the first page; otherwise the
                        // existing adapter is refreshed, which needs an earlier first page to have
                        // set it.
                        if (!categories.isScroll) {
                            categories.adapter = new SongListAdapter2(categories.getActivity(),categories.items);
                            categories.recyclerView.setAdapter(categories.adapter);
                            categories.updateEmptyState();
                        } else {
                            categories.adapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    categories.methods.getVerifyDialog(categories.getString(R.string.error_unauth_access), message);
                }
            } else {
                categories.errorMessage = categories.getString(R.string.err_server);
                categories.updateEmptyState();
            }

            categories.progressBar.stop();
            categories.progressBar.setVisibility(View.GONE);
            categories.isLoading = false;
        }
    }

    @Override
    public void onStart() {
        // Only an empty list changes the view, so loading later pages leaves the visible rows
        // alone; with a cached list the rows stay shown and the spinner is stopped.
        if (categories.items.size() == 0) {
            categories.items.clear();
            categories.emptyLayout.setVisibility(View.GONE);


            if (categories.prefs.getCategory(SharedPrefOffline.TAG_CAT) == null) {
                categories.recyclerView.setVisibility(View.GONE);
                categories.progressBar.start();
                categories.progressBar.setVisibility(View.VISIBLE);
            } else {
                categories.recyclerView.setVisibility(View.VISIBLE);
                categories.progressBar.setVisibility(View.GONE);
                categories.progressBar.stop();
            }
        }
    }
}
