package com.ts.alemsesi;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.ts.start.Driver;
import com.ts.utils.Constant;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * The tests' common start and end: each test runs against its own server stand-in, and ends its
 * Driver run and the bus events left by it or by the screens it held.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = new StubServer(0).start();
        Constant.SERVER_URL = server.apiUrl();
    }

    /** The device loses its network: the app's checks see no active connection. */
    protected static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    @After
    public void endRun() {
        Driver.closeRunning();
        EventBus.getDefault().removeAllStickyEvents();
        server.stop();
    }
}
