package com.ts.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ts.alemsesi.AppTest;
import com.ts.alemsesi.FilterActivity;
import com.ts.alemsesi.R;
import com.ts.alemsesi.SongByCatFragment;
import com.ts.alemsesi.SplashMainHello;
import com.ts.start.Driver;
import com.ts.utils.Constant;
import com.ts.utils.DbHelper;
import com.ts.utils.SharedPref;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The song lists (latest, all songs and its chips, the filter tabs) and categories, against the server stand-in. */
public class SongListsTest extends AppTest {

    /**
     * Set by each test that launches through Driver; rows() and the taps read the screen through
     * it.
     */
    private Driver app;

    /**
     * Counts all rows paged in so far on the current activity, looking first in a showing dialog,
     * as Driver.find does.
     */
    private int rows(String list) {
        return ((RecyclerView) app.find(list)).getAdapter().getItemCount();
    }

    @Test
    public void latestPagesOnARowPlaysItsSongAndALongPressOpensTheSongMenu() {
        app = new Driver().launch(SplashMainHello.class, null);
        // An index of -1 clicks the explore view itself; index 0 then taps the first row of
        // rv_local, after which rv_latest is on screen.
        app.tap("explore", -1).tap("rv_local", 0);
        // The end of page 1 is within the scroll listener's reach at once: page 2 follows.
        assertEquals(20, rows("rv_latest"));

        // Scrolling to the last row brings the last page.
        ((RecyclerView) app.find("rv_latest")).scrollToPosition(19);
        // Driver.run moves the clock in 50 ms steps, so the page request and its reply both land:
        // 20 rows plus a short last page of 5 gives 25.
        app.run(1000);
        assertEquals(25, rows("rv_latest"));

        // A tap queues the whole list (25 songs) with source "lat", and the tapped song must also
        // appear in the recent table; its id is read back from the queue at the same position.
        app.tap("rv_latest", 2);
        assertEquals("lat", Constant.addedFrom);
        assertEquals(25, Constant.arrayList_play.size());
        String tapped = Constant.arrayList_play.get(2).id;
        assertTrue(new DbHelper(app.current()).loadDataRecent(false, "").stream().anyMatch(s -> s.id.equals(tapped)));
        // Returns from what the tap opened, so rv_latest is on the current screen again.
        app.back();

        RecyclerView list = (RecyclerView) app.find("rv_latest");
        // The long press goes to the row's ll_songlist child, and the menu it opens must be titled
        // with that row's song name.
        list.getChildAt(0).findViewById(R.id.ll_songlist).performLongClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        assertEquals(((TextView) list.getChildAt(0).findViewById(R.id.tv_songlist_name)).getText().toString(),
                ((TextView) menu.findViewById(R.id.option_title)).getText().toString());
    }

    @Test
    public void allSongsChipsOpenTheirLists() {
        app = new Driver().launch(SplashMainHello.class, null);
        // Navigates the nav host straight to the destination by id, without going through a menu.
        app.nav("fragmentSongsAll");
        assertEquals(20, rows("rv_latest"));
        app.tap("trend_page", -1);
        assertEquals(app.current().getString(R.string.trend_all), ((TextView) app.find("title_fm")).getText().toString());
        Fragment host = ((FragmentActivity) app.current()).getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        FragmentTrend trend = (FragmentTrend) host.getChildFragmentManager().findFragmentByTag(app.current().getString(R.string.trend_all));
        assertTrue(trend.isVisible());
        assertEquals("Arzuw", trend.items.get(0).title);
    }

    @Test
    public void filterTabsShowTheLatestSongs() {
        // Granted before the activity is built, so the permission is already in place when it is
        // created.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FilterActivity filter = Robolectric.buildActivity(FilterActivity.class).setup().get();
        // Only its clock is used here (run and until); its own activity stays empty.
        ListsHost clock = new ListsHost();
        ViewPager pager = filter.viewPager;
        assertEquals(5, pager.getAdapter().getCount());
        FragmentLatestFlt first = tab(filter, 0);
        // Waits up to 200 rounds of 50 ms for the tab's list to be filled from the reply.
        clock.until(() -> first.adapter != null);
        assertEquals(20, first.songs.size());

        // The second tab's fragment is looked up only after the pager has moved to it and the
        // looper has run.
        pager.setCurrentItem(1);
        clock.run(300);
        FragmentLatestFlt second = tab(filter, 1);
        clock.until(() -> second.adapter != null);
        assertEquals(20, second.songs.size());
    }

    @Test
    public void categoriesLeadToSubCategoriesThenToSongsWithTheCategoryLike() {
        // Reset because a static value left by an earlier test would otherwise carry into this
        // one.
        Constant.isAppIn = false;
        ListsHost host = new ListsHost();
        // The category screen becomes the graph's start destination, so it is the first fragment
        // the nav host shows.
        FragmentCategories categories = (FragmentCategories) host.open(R.id.cat_rl, null);
        host.until(() -> categories.adapter != null);
        assertEquals("Estrada", categories.adapter.getItem(0).name);
        // The row takes taps through a touch listener, so a down and up are sent; the extra run
        // lets the navigation commit.
        host.tapRow(categories.recyclerView, 0);
        host.run(500);

        FragmentCategoriesSub sub = (FragmentCategoriesSub) current(categories);
        host.until(() -> sub.adapter != null);
        assertEquals(2, sub.adapter.getItemCount());
        assertEquals("Söýgi aýdymlary", sub.adapter.getItem(0).name);
        host.tapRow(sub.recyclerView, 0);
        host.run(500);

        SongByCatFragment songs = (SongByCatFragment) current(sub);
        host.until(() -> songs.adapter != null);
        assertEquals(5, songs.songs.size());
        assertEquals("Söýgi aýdymlary", songs.miniTitle.getText().toString());
        // The label holds two spaces before "like"; each click toggles the count by one and the
        // liked flag stored under category id "4".
        assertEquals("18  like", songs.likeCountText.getText().toString());
        songs.likeButton.performClick();
        assertEquals("19  like", songs.likeCountText.getText().toString());
        assertTrue(new SharedPref(host.activity).getCtLiked("4"));
        songs.likeButton.performClick();
        assertEquals("18  like", songs.likeCountText.getText().toString());
        assertFalse(new SharedPref(host.activity).getCtLiked("4"));

        // Sharing the category with nothing queued sends its name and link.
        Constant.arrayList_play.clear();
        songs.shareButton.performClick();
        // The started activity is a chooser, and the share intent itself is carried in its
        // EXTRA_INTENT.
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Söýgi aýdymlary", share.getStringExtra(Intent.EXTRA_SUBJECT));

        // The top list, opened again from its cache, still holds the top categories.
        FragmentCategories again = (FragmentCategories) new ListsHost().open(R.id.cat_rl, null);
        assertEquals("Estrada", again.adapter.getItem(0).name);
        assertEquals(4, again.adapter.getItemCount());
    }

    @Test
    public void categoryPagesAskedForOfflineCanBeAskedForAgain() {
        ListsHost host = new ListsHost();
        FragmentCategories categories = (FragmentCategories) host.open(R.id.cat_rl, null);
        host.until(() -> categories.adapter != null);
        host.tapRow(categories.recyclerView, 0);
        host.run(500);
        FragmentCategoriesSub sub = (FragmentCategoriesSub) current(categories);
        host.until(() -> sub.adapter != null);
        // Every load after this point is asked for while offline.
        offline();
        // As a scroll to the end does: the flag, then the next page's load.
        sub.isLoading = true;
        FragmentCategoriesSub.loadSubCategories(sub);
        // The flag must be cleared when the load fails; otherwise a later scroll could never ask
        // for the page again.
        assertFalse(sub.isLoading);
        categories.isLoading = true;
        FragmentCategories.loadCategories(categories);
        assertFalse(categories.isLoading);
    }

    /**
     * FragmentPagerAdapter tags each page "android:switcher:<container id>:<position>", so the tab
     * is found by its position.
     */
    private static FragmentLatestFlt tab(FilterActivity filter, int n) {
        return (FragmentLatestFlt) filter.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.container + ":" + n);
    }

    /**
     * Reads the destination the nav host now shows, the primary navigation fragment of the shown
     * fragment's own manager.
     */
    private static Fragment current(Fragment shown) {
        return shown.getParentFragmentManager().getPrimaryNavigationFragment();
    }
}
