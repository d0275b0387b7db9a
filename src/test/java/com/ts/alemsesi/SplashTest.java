/*
 * Checks SplashMainHello. Online, it takes premium_price from the fetched settings into
 * Constant.PREMIUM_PRICE, starts SplashMain and finishes itself. Offline, it starts SplashMain
 * during setup and leaves the price alone.
 */
package com.ts.alemsesi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.ts.utils.Constant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

public class SplashTest extends AppTest {

    @Test
    public void onlineSplashAppliesAppDetailsThenOpensSplashMain() throws Exception {
        // The price is 7 locally and 12 in the server settings, so a 12 afterwards can only come
        // from the fetch.
        Constant.PREMIUM_PRICE = "7";
        server.data.getAsJsonObject("settings").addProperty("premium_price", "12");
        ActivityController<SplashMainHello> c = Robolectric.buildActivity(SplashMainHello.class).setup();
        Intent next = null;
        // Polls up to 200 rounds of 20 ms of real and looper time for the started activity.
        for (int i = 0; i < 200 && next == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            next = shadowOf(c.get()).getNextStartedActivity();
        }
        assertEquals(SplashMain.class.getName(), next.getComponent().getClassName());
        assertEquals("12", Constant.PREMIUM_PRICE);
        assertTrue(c.get().isFinishing());
    }

    @Test
    public void offlineSplashGoesStraightToSplashMain() {
        offline();
        Constant.PREMIUM_PRICE = "7";
        ActivityController<SplashMainHello> c = Robolectric.buildActivity(SplashMainHello.class).setup();
        // There is no polling here: offline, SplashMain has already started when setup returns,
        // and the price stays 7.
        Intent next = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(SplashMain.class.getName(), next.getComponent().getClassName());
        assertEquals("7", Constant.PREMIUM_PRICE);
    }
}
