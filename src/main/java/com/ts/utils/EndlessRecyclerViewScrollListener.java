/*
 * Asks for the next page of a RecyclerView laid out by a LinearLayoutManager: each scroll compares
 * the last visible position with the item count and calls the subclass's onLoadMore once the end
 * is within ten items. The loading flag blocks further requests until the item count grows, so
 * each page is asked for only once.
 */
package com.ts.utils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class EndlessRecyclerViewScrollListener extends RecyclerView.OnScrollListener {
    private int visibleThreshold = 10;
    private int currentPage = 0;
    private int previousTotalItemCount = 0;
    private boolean loading = true;
    private int startingPageIndex = 0;
    private LinearLayoutManager mLinearLayoutManager;

    public EndlessRecyclerViewScrollListener(LinearLayoutManager layoutManager) {
        this.mLinearLayoutManager = layoutManager;
    }

    public abstract void onLoadMore(int page, int totalItemsCount);

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {

        int lastVisibleItemPosition = mLinearLayoutManager.findLastVisibleItemPosition();
        int totalItemsCount = mLinearLayoutManager.getItemCount();

        // A smaller count means the list was cleared or replaced, so paging restarts from
        // startingPageIndex; an empty list waits for its first load before it can page again.
        if (totalItemsCount < previousTotalItemCount) {
            this.currentPage = this.startingPageIndex;
            this.previousTotalItemCount = totalItemsCount;
            if (totalItemsCount == 0) {
                this.loading = true;
            }
        }

        // A larger count ends the pending load, and the new size becomes the baseline for the next
        // check.
        if (loading && (totalItemsCount > previousTotalItemCount)) {
            loading = false;
            previousTotalItemCount = totalItemsCount;
        }

        // Example: with 30 items and position 20 from findLastVisibleItemPosition(), 30 <= 20 + 10, so page 1 is requested.
        if (!loading && (totalItemsCount <= (lastVisibleItemPosition + visibleThreshold))) {
            currentPage++;
            onLoadMore(currentPage, totalItemsCount);
            loading = true;
        }
    }
}
