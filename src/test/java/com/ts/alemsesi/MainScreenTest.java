/*
 * Launches the app from SplashMainHello through the Driver and checks MainActivity. It covers the
 * destination each bottom tab reaches, the order in which back handles the sliding panel and the
 * back stack, and the mini player after a tap or a theme recreation. It also checks the daily
 * download counter and the crash screen. Destinations are compared by resource id, looked up by
 * name with id(), so the names used for taps also serve as id names.
 */
package com.ts.alemsesi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.ts.start.Driver;
import com.ts.utils.Constant;
import com.ts.utils.DownloadManager;
import com.ts.utils.SharedPref;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import items.Song;

/**
 * The main screen: the start reaches it, its tabs and back, its start-up work and the player panel;
 * an uncaught error brings up the crash screen.
 */
public class MainScreenTest extends AppTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * getIdentifier gives 0 for an unknown name, so a wrong name fails the comparison instead of
     * throwing.
     */
    private int id(String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    private static int destination(MainActivity main) {
        return main.navController.getCurrentDestination().getId();
    }

    @Test
    public void startShowsHomeUnderTheBottomBarAndEachTabOpensItsDestination() {
        Driver d = new Driver().launch(SplashMainHello.class, null);
        MainActivity main = (MainActivity) d.current();
        assertEquals(R.id.home_bottom, destination(main));
        // Each tab's view name matches its destination's id name. home_bottom comes last, so the
        // loop ends back on home.
        for (String tab : new String[]{"explore", "download", "profile", "home_bottom"}) {
            d.tap(tab, -1);
            assertEquals(tab, id(tab), destination(main));
        }
    }

    @Test
    public void backCollapsesThePanelFirstThenGoesToTheListsParent() {
        Driver d = new Driver().launch(SplashMainHello.class, null);
        MainActivity main = (MainActivity) d.current();
        d.nav("latest");
        // d.run(1000) lets the panel finish expanding before back is pressed.
        main.slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
        d.run(1000);
        // The first back only collapses the panel and stays on latest; the second goes up to
        // explore, the parent of latest.
        d.back();
        assertEquals(SlidingUpPanelLayout.PanelState.COLLAPSED, main.slidingPanel.getPanelState());
        assertEquals(id("latest"), destination(main));
        d.back();
        assertEquals(id("explore"), destination(main));
    }

    @Test
    public void aMainScreenRecreatedByAThemeChangeShowsTheQueuedSong() {
        Driver d = new Driver().launch(SplashMainHello.class, null);
        MainActivity first = (MainActivity) d.current();
        // Choosing item 0 in the night-mode dialog recreates MainActivity, and the new instance
        // must show the song at playPos in its mini title.
        d.tap("settings", -1);
        d.tap("llNightMode", -1);
        d.tap("select_dialog_listview", 0);
        d.back();
        MainActivity main = (MainActivity) d.current();
        assertTrue(main != first);
        String queued = Constant.arrayList_play.get(Constant.playPos).title;
        assertTrue(!queued.isEmpty());
        assertEquals(queued, main.miniTitleView.getText().toString());
    }

    @Test
    public void downloadCounterResetsOnANewDayOnly() {
        DownloadManager.incrementDownloadCount(context);
        DownloadManager.incrementDownloadCount(context);
        // Two downloads are counted, then the stored reset date is set to a past day. The next
        // launch sees a new day, zeroes the count and stores today in yyyy-MM-dd.
        context.getSharedPreferences("setting", Context.MODE_PRIVATE).edit().putString("last_reset_date", "2000-01-01").commit();
        new Driver().launch(SplashMainHello.class, null);
        assertEquals(0, DownloadManager.getDownloadCount(context));
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        assertEquals(today, new SharedPref(context).getLastResetDate(context));

        // This is a same-day launch: the stored date already equals today, so the count of 1 is
        // kept.
        DownloadManager.incrementDownloadCount(context);
        new Driver().launch(SplashMainHello.class, null);
        assertEquals(1, DownloadManager.getDownloadCount(context));
    }

    @Test
    public void tappedSongPlaysAndTheMiniPlayerShowsIt() {
        Driver d = new Driver().launch(SplashMainHello.class, null);
        MainActivity main = (MainActivity) d.current();
        // Taps the last song of the home list. The play queue becomes that list, so the same index
        // gives the song.
        int last = ((RecyclerView) d.find("rv_home_songs")).getAdapter().getItemCount() - 1;
        d.tap("rv_home_songs", last);
        Song song = Constant.arrayList_play.get(last);
        assertEquals(last, Constant.playPos);
        assertTrue(Constant.isPlayed);
        assertEquals(song.title, main.miniTitleView.getText().toString());
        assertEquals(song.title, main.titleView.getText().toString());
        // Playing also expands the sliding panel, whose full title view must match too.
        assertEquals(SlidingUpPanelLayout.PanelState.EXPANDED, main.slidingPanel.getPanelState());
    }

    @Test
    public void anUncaughtErrorOpensTheCrashScreenAndTryAgainStartsOver() {
        Driver d = new Driver().launch(SplashMainHello.class, null);
        // After the error the current activity is CrashActivity, and its try again button brings
        // the run back to MainActivity.
        d.crash();
        assertTrue(d.current() instanceof CrashActivity);
        d.tap("try_again_button", -1);
        assertTrue(d.current() instanceof MainActivity);
    }
}
