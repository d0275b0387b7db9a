/*
 * Checks the house ads under Robolectric. The first call to showLocalAds starts nothing and the
 * second starts InterAdsActivity, which shows the image or the video of a big ad. The view and
 * click counts are read back from the big_ads array in server.data once the app's background
 * requests reach it. Those requests run off the main thread, so every count check polls through
 * waitFor instead of asserting once. setUp zeroes the static Constant.countAd so that each test
 * starts the alternation from the same point.
 */
package com.ts.alemsesi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ts.start.Driver;
import com.ts.utils.Constant;
import com.ts.utils.DbHelper;
import com.ts.utils.Methods;
import com.ts.utils.SharedPref;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.items.LoggedInUser;

/** The house ads (the full-screen big ad, the player's house banner, the ad detail screen) and the interstitial placement. */
public class HouseAdsTest extends AppTest {

    @Before
    public void setUp() throws Exception {
        // Constant.countAd is static and outlives a test. The tap test expects its first
        // showLocalAds call to start nothing, and this reset makes that start point repeatable.
        Constant.countAd = 0;
    }

    /** Lets the app run (its background requests and main looper) until done, or rounds x 10 ms. */
    private static void waitFor(int rounds, BooleanSupplier done) throws InterruptedException {
        // Both steps are needed: the sleep lets requests on other threads finish, and idleFor runs
        // the main-looper tasks they post. The condition is checked before each round, so a met
        // condition returns at once. With () -> false the loop always runs every round, so 50
        // rounds is about half a second of real time plus 500 ms of looper time.
        for (int i = 0; i < rounds && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    /**
     * Searches big_ads by id string and returns null when no ad matches. The result is Gson's live
     * element, not a copy, so addProperty on it changes the data later reads see.
     */
    private JsonObject bigAd(String id) {
        for (com.google.gson.JsonElement e : server.data.getAsJsonArray("big_ads")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Reads a counter such as view or click as it stands now, so repeated calls see the updates
     * the app's requests make.
     */
    private int count(String id, String key) {
        return bigAd(id).get(key).getAsInt();
    }

    @Test
    public void everySecondTapShowsABigAdFullScreenCountingItsViewThenItsClick() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Methods methods = new Methods(host);
        // First call: half a second of running starts no activity.
        methods.showLocalAds(0);
        waitFor(50, () -> false);
        assertNull(shadowOf(host).getNextStartedActivity());

        // Second call: peekNextStartedActivity leaves the intent queued while polling. The ad's id
        // and the view count sent in its extras are then used to wait for the stored count to rise
        // by exactly one, so an extra of 120 must become 121.
        methods.showLocalAds(0);
        Intent[] shown = new Intent[1];
        waitFor(300, () -> (shown[0] = shadowOf(host).peekNextStartedActivity()) != null);
        assertEquals(InterAdsActivity.class.getName(), shown[0].getComponent().getClassName());
        String id = shown[0].getStringExtra("id");
        int views = Integer.parseInt(shown[0].getStringExtra("view"));
        waitFor(300, () -> count(id, "view") == views + 1);
        assertEquals(views + 1, count(id, "view"));

        // The image ad: its title and counts show, the close button comes after the countdown, and
        // a tap opens the link and counts the click.
        bigAd("1").addProperty("video_url", "");
        // Ad 1 was given an empty video_url above, so the screen takes the image path. Every extra
        // is copied as a string, as the started intent carries them.
        Intent ad = new Intent(host, InterAdsActivity.class);
        for (String k : new String[]{"id", "title", "link", "image", "view", "click", "second", "sponsor", "video_url"}) {
            ad.putExtra(k, bigAd("1").get(k).getAsString());
        }
        InterAdsActivity screen = Robolectric.buildActivity(InterAdsActivity.class, ad).setup().get();
        assertEquals("Konsert: Leyli", screen.titleView.getText().toString());
        assertEquals(View.GONE, screen.endAdView.getVisibility());
        // Six seconds of looper time runs past the countdown; the close button was GONE until
        // then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(View.VISIBLE, screen.endAdView.getVisibility());
        // The click count is taken before the tap, so the check is relative and not tied to the
        // seeded value.
        int clicks = count("1", "click");
        screen.imageAdView.performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://alemsesi.example/konsert", opened.getDataString());
        waitFor(300, () -> count("1", "click") == clicks + 1);
        assertEquals(clicks + 1, count("1", "click"));
        // The controller is not advanced after the close tap, so finishing is checked instead of
        // destruction.
        screen.endAdView.performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void videoAdPlaysInsteadOfTheImageAndIsReleasedOnStop() throws Exception {
        // Ad 2 keeps its video_url, so the image view and the click counter stay hidden.
        Intent ad = new Intent();
        for (String k : new String[]{"id", "title", "link", "image", "view", "click", "second", "sponsor", "video_url"}) {
            ad.putExtra(k, bigAd("2").get(k).getAsString());
        }
        org.robolectric.android.controller.ActivityController<InterAdsActivity> c =
                Robolectric.buildActivity(InterAdsActivity.class, ad).setup();
        InterAdsActivity screen = c.get();
        assertEquals(View.GONE, screen.imageAdView.getVisibility());
        assertEquals(View.GONE, screen.clicksView.getVisibility());
        // Ready (or already played through the two-second clip) with play-when-ready on.
        waitFor(300, () -> screen.player.getPlaybackState() >= com.google.android.exoplayer2.Player.STATE_READY);
        assertTrue(screen.player.getPlaybackState() >= com.google.android.exoplayer2.Player.STATE_READY);
        assertTrue(screen.player.getPlayWhenReady());
        // Pausing and then stopping through the controller must leave player null, which shows the
        // screen released it on stop.
        c.pause().stop();
        assertNull(screen.player);
    }

    @Test
    public void premiumUserSeesNoBigAd() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        JsonObject u = server.data.getAsJsonArray("users").get(0).getAsJsonObject();
        SharedPref pref = new SharedPref(host);
        // The logged-in user takes the premium start and end dates of the first user in the server
        // data. With that user, two calls that would otherwise start an ad start nothing.
        pref.setLoginDetails(new LoggedInUser("1", "Aman", "+99361111111", "", "1", "0", "0", "0", "", "",
                u.get("premium_start_date").getAsString(), u.get("premium_end_date").getAsString()), "aman123");
        pref.setLogin(true);
        Methods methods = new Methods(host);
        methods.showLocalAds(0);
        methods.showLocalAds(0);
        waitFor(50, () -> false);
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void adDetailOpensWebLinksAndDialsPhoneLinks() {
        // The button extra holds a web link and the link extra a tel scheme, so the two link views
        // lead to a view intent and a dial intent in turn.
        Intent i = new Intent().putExtra("type", "reklama").putExtra("name", "Premium").putExtra("info", "No ads")
                .putExtra("button", "https://alemsesi.example/premium").putExtra("button_name", "Open")
                .putExtra("image", "").putExtra("call", "Call").putExtra("link", "tel://+99361234567");
        AdsActivity screen = Robolectric.buildActivity(AdsActivity.class, i).setup().get();
        assertEquals("Premium", screen.txt_ads_title.getText().toString());
        screen.txt_ads_link_name.performClick();
        Intent web = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://alemsesi.example/premium", web.getDataString());
        screen.txt_ads_link_extra_name.performClick();
        assertEquals(Intent.ACTION_DIAL, shadowOf(screen).getNextStartedActivity().getAction());
    }

    @Test
    public void songTapsShowAHouseBannerInThePlayerAndEveryThirdAsksForAnInterstitialFirst() throws Exception {
        // Runs the app in steps of 100, at most 100 times, until the splash chain reaches
        // MainActivity.
        Driver app = new Driver().launch(SplashMainHello.class, null);
        for (int i = 0; i < 100 && !(app.current() instanceof MainActivity); i++) {
            app.run(100);
        }
        app.settle();
        // Clearing addedFrom and adCountMy restarts the tap count, so the interstitial comes on
        // tap n = Constant.adDisplayMy. With n = 3, taps 0 and 1 play at once and tap 2 waits.
        Constant.addedFrom = "";
        Constant.adCountMy = 0;
        RecyclerView news = (RecyclerView) app.find("rv_home_news");
        org.robolectric.shadows.ShadowApplication system = shadowOf(RuntimeEnvironment.getApplication());
        int n = Constant.adDisplayMy;
        for (int i = 0; i < n - 1; i++) {
            news.findViewHolderForAdapterPosition(i).itemView.performClick();
            // Asked to play at once (taken back here: the songs would play through in a moment).
            assertEquals("action.ACTION_PLAY", system.getNextStartedService().getAction());
            assertEquals(i, Constant.playPos);
        }
        // The n-th tap waits for the interstitial; the stand-in has none to show, and the song plays.
        news.findViewHolderForAdapterPosition(n - 1).itemView.performClick();
        // On the n-th tap nothing starts straight away. One looper idle ends the interstitial
        // request without an ad, and only then is ACTION_PLAY sent.
        assertNull(system.peekNextStartedService());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("action.ACTION_PLAY", system.peekNextStartedService().getAction());
        assertEquals(n - 1, Constant.playPos);
        app.run(300);
        // The song just played must head the recent list from DbHelper, which shows that the play
        // was recorded.
        assertEquals(Constant.arrayList_play.get(n - 1).id, new DbHelper(host()).loadDataRecent(false, "").get(0).id);
        // The player's banner (no fill) gave its place to the first big ad, its view counted.
        assertEquals("Konsert: Leyli", ((TextView) app.find("ad_headline_l")).getText().toString());
        waitFor(300, () -> count("1", "view") > 120);
        assertTrue(count("1", "view") > 120);
    }

    /**
     * The activity is built but not set up; it only serves DbHelper as a Context.
     */
    private static Activity host() {
        return Robolectric.buildActivity(Activity.class).get();
    }
}
