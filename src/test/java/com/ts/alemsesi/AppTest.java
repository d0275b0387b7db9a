package com.ts.alemsesi;

import com.ts.start.Driver;
import com.ts.utils.Constant;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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

    @After
    public void endRun() {
        Driver.closeRunning();
        EventBus.getDefault().removeAllStickyEvents();
        server.stop();
    }
}
