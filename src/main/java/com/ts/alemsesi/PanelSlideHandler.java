/*
 * Keeps BaseActivity's two headers and its song pager in step with a sliding-up panel. While the
 * panel moves, onPanelSlide switches between the collapsed header (minHeaderLayout) and the
 * expanded one (maxHeaderLayout) and fades one into the other. It also records in the shared
 * isBusy flag whether the panel last sat fully open or fully closed. When the panel settles,
 * onPanelStateChanged refreshes the song adapter and moves the pager to the shared play position
 * in Constant.
 */
package com.ts.alemsesi;

import android.view.View;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.ts.utils.Constant;

public final class PanelSlideHandler implements SlidingUpPanelLayout.PanelSlideListener {
    public final BaseActivity activity;

    public PanelSlideHandler(BaseActivity activity) {
        this.activity = activity;
    }

    // Cross-fades the collapsed and expanded headers while the panel slides
    @Override
    public final void onPanelSlide(View panel, float slideOffset) {
        BaseActivity baseActivity = activity;
        // An offset of exactly 0 means fully collapsed: clear isBusy, restore the dark primary
        // status bar colour and show only the small header.
        if (slideOffset == 0.0f) {
            baseActivity.isBusy = false;
            baseActivity.getWindow().setStatusBarColor(baseActivity.getResources().getColor(R.color.colorPrimaryDark));
            baseActivity.minHeaderLayout.setVisibility(View.VISIBLE);
            baseActivity.maxHeaderLayout.setVisibility(View.INVISIBLE);
        } else if (slideOffset > 0.0f && slideOffset < 1.0f) {
            // Mid-slide both headers are visible and their alphas always add up to 1; for example,
            // offset 0.25 gives the small header 0.75 and the large one 0.25.
            baseActivity.minHeaderLayout.setVisibility(View.VISIBLE);
            baseActivity.maxHeaderLayout.setVisibility(View.VISIBLE);
            if (baseActivity.isBusy) {
                baseActivity.minHeaderLayout.setAlpha(1.0f - slideOffset);
                baseActivity.maxHeaderLayout.setAlpha(0.0F + slideOffset);
            } else {
                baseActivity.minHeaderLayout.setAlpha(1.0f - slideOffset);
                baseActivity.maxHeaderLayout.setAlpha(slideOffset);
            }
        } else {
            // Every other offset, 1 or above or below 0, is handled as fully open: set isBusy and
            // show only the large header.
            baseActivity.isBusy = true;
            baseActivity.minHeaderLayout.setVisibility(View.INVISIBLE);
            baseActivity.maxHeaderLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
        SlidingUpPanelLayout.PanelState expanded = SlidingUpPanelLayout.PanelState.EXPANDED;
        BaseActivity baseActivity = activity;

        if (newState == expanded) {
            try {
                // The adapter is set again only when the pager has none, the activity has none, a
                // new queue was added, or the queue came from a different source than last time;
                // otherwise only the position moves.
                if (baseActivity.songPager.getAdapter() == null ||
                    baseActivity.songAdapter == null ||
                    Constant.isNewAdded ||
                    !Constant.addedFrom.equals(baseActivity.songAdapter.lastAddedFrom)) {
                    baseActivity.songPager.setAdapter(baseActivity.songAdapter);
                    baseActivity.songAdapter.notifyDataSetChanged();
                }
                baseActivity.songPager.setCurrentItem(Constant.playPos);
            } catch (Exception e) {
                if (baseActivity.songAdapter != null) {
                    baseActivity.songAdapter.notifyDataSetChanged();
                }
                baseActivity.songPager.setCurrentItem(Constant.playPos);
            }
        } else {
            if (baseActivity.songAdapter != null) {
                baseActivity.songAdapter.notifyDataSetChanged();
            }
            baseActivity.songPager.setCurrentItem(Constant.playPos);
        }
    }
}
