/*
 * Does the same paging as the linear version, but for a SpannedGridLayoutManager, whose last
 * visible position is worked out from the first visible one. It calls onLoadMore once the end is
 * within ten items and blocks further requests until the item count grows.
 */
package com.ts.utils;

import androidx.recyclerview.widget.RecyclerView;

public abstract class EndlessRecyclerViewScrollListenerGrid extends RecyclerView.OnScrollListener {
    private int visibleThreshold = 10;
    private int currentPage = 0;
    private int previousTotalItemCount = 0;
    private boolean loading = true;
    private int startingPageIndex = 0;

    private SpannedGridLayoutManager mSpannedGridLayoutManager;

    public EndlessRecyclerViewScrollListenerGrid(SpannedGridLayoutManager layoutManager) {
        this.mSpannedGridLayoutManager = layoutManager;
    }

    public abstract void onLoadMore(int page, int totalItemsCount);

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {

        // Takes the last visible position as first visible plus attached children minus one. For
        // example, first 12 with 9 children gives 20.
        int lastVisibleItemPosition = mSpannedGridLayoutManager.getFirstVisibleItemPosition()
                + view.getChildCount() - 1;
        int totalItemsCount = mSpannedGridLayoutManager.getItemCount();

        // A shrunken count resets paging to startingPageIndex, and an empty list waits for its
        // first load.
        if (totalItemsCount < previousTotalItemCount) {
            this.currentPage = this.startingPageIndex;
            this.previousTotalItemCount = totalItemsCount;
            if (totalItemsCount == 0) {
                this.loading = true;
            }
        }

        // A larger count ends the pending load and becomes the new baseline.
        if (loading && (totalItemsCount > previousTotalItemCount)) {
            loading = false;
            previousTotalItemCount = totalItemsCount;
        }

        // Example: with 30 items and last visible position 20, 30 <= 20 + 10
        // requests page 1.
        if (!loading && (totalItemsCount <= (lastVisibleItemPosition + visibleThreshold))) {
            currentPage++;
            onLoadMore(currentPage, totalItemsCount);
            loading = true;
        }
    }
}
