/*
 * Song listing screen built on BaseActivity, which supplies the frame, the sliding panel and
 * methodsHelper. It inflates its layout into the base content frame, styles the toolbar by night
 * mode, and fills a five-page ViewPager, each page a FragmentLatestFlt, linked to the tab layout
 * in both directions. The pager gets its adapter only when Tools.checkPer passes. Back first
 * collapses an expanded sliding panel.
 */
package com.ts.alemsesi;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.ts.fragment.FragmentLatestFlt;
import com.ts.utils.Tools;


public class FilterActivity extends BaseActivity {

    public TabPagerAdapter pagerAdapter;
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public final int themeMode = AppCompatDelegate.getDefaultNightMode();

    @Override
    public final void onBackPressed() {
        // An expanded panel absorbs the first back press by collapsing, and only a second press
        // leaves the screen.
        if (slidingPanel.getPanelState().equals(SlidingUpPanelLayout.PanelState.EXPANDED)) {
            slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);

        FrameLayout contentFrameLayout = findViewById(R.id.content_frame);
        // The layout goes into the frame that BaseActivity has already set up, so BaseActivity
        // must have set its content in super.onCreate.
        getLayoutInflater().inflate(R.layout.activity_filter, contentFrameLayout); //inflate your activity layout here!

        methodsHelper.forceRTLIfSupported(getWindow());

        Toolbar mActionBarToolbar = findViewById(R.id.toolbar_offline);

        // 2 is AppCompatDelegate.MODE_NIGHT_YES, so dark mode gets a white title, otherwise black.
        if (themeMode == 2) {
            mActionBarToolbar.setTitleTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
        } else {
            mActionBarToolbar.setTitleTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
        }

        mActionBarToolbar.setTitle(getString(R.string.all_songs));
        setSupportActionBar(mActionBarToolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().show();

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        viewPager = findViewById(R.id.container);
        // With five pages and a limit of five on each side, every page stays alive once created.
        viewPager.setOffscreenPageLimit(5);

        tabLayout = findViewById(R.id.tabs);

        // When the check fails, no adapter or tab links are set, so the pager and tabs stay empty.
        if (Tools.checkPer(this)) {
            viewPager.setAdapter(pagerAdapter);
            // Pager swipes move the tab indicator; the tab listener below covers the other
            // direction.
            viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
            // Register the pager's tab-selected listener once
            TabLayout.ViewPagerOnTabSelectedListener tabSelectedListener = new TabLayout.ViewPagerOnTabSelectedListener(viewPager);
            // Tab taps move the pager (the tab layout adds a listener only once).
            tabLayout.addOnTabSelectedListener(tabSelectedListener);
        }

    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Home is routed through onBackPressed, so it also collapses an open panel first, and is
        // reported as handled.
        if (itemId == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public static final class TabPagerAdapter extends FragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager ds) {
            super(ds);
        }

        @Override
        public final int getCount() {
            // Fixed at five; it must match the tab layout's tabs for the two-way sync to line up.
            return 5;
        }

        /** Every tab is the song list tab, which loads when it becomes visible. */
        @Override
        public Fragment getItem(int position) {
            return new FragmentLatestFlt();
        }
    }

}
