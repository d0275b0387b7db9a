/*
 * Each get() takes one value from each of its seven providers and builds a new b0_2 from them. The
 * m6.i_2 value is not passed on directly: its b method is called with a w6.l_2 built from 15, and
 * the resulting u_2 is wrapped in a v_2 with 9. That v_2 becomes the first b0_2 argument. The
 * providers are queried in field order, so any side effects they have occur in that order.
 */
package app.wiring;

import ie.b0_2;
import ie.v_2;

import java.util.concurrent.Executor;

import p6.u_2;

public final class ProviderFactory implements zd.b_2 {

    public ProviderFactory(il.a_2 settingsProvider,
                           zd.c_2 inAppMessaging,
                           je.a_2 analyticsConnector,
                           il.a_2 storageProvider,
                           il.a_2 limiterProvider,
                           je.i_2 listenerProvider,
                           il.a_2 scheduledExecutorService) {
        this.settings = settingsProvider;
        this.sdk = inAppMessaging;
        this.analytics = analyticsConnector;
        this.storage = storageProvider;
        this.limiter = limiterProvider;
        this.listener = listenerProvider;
        this.executor = scheduledExecutorService;
    }

    @Override
    public Object get() {
        pc.f_2 settings = this.settings.get();
        m6.i_2 inAppMessaging = this.sdk.get();
        tc.a_2 analyticsConnector = analytics.get();
        oe.f_2 storageClient = storage.get();
        le.a_2 rateLimiterClient = limiter.get();
        ie.k_2 fetchEventsListener = listener.get();
        Executor scheduledExecutorService = executor.get();
        u_2 task = inAppMessaging.b(new w6.l_2(15));
        v_2 fIAMInitializationEventFetcher = new v_2(task, 9);
        // The argument order must match b0_2's constructor, with settings third, after the fetcher
        // and the analytics connector.
        return new b0_2(
                fIAMInitializationEventFetcher,
                analyticsConnector,
                settings,
                storageClient,
                rateLimiterClient,
                fetchEventsListener,
                scheduledExecutorService);
    }

    public final il.a_2<pc.f_2> settings;
    public final il.a_2<m6.i_2> sdk;
    public final il.a_2<tc.a_2> analytics;
    public final il.a_2<oe.f_2> storage;
    public final il.a_2<le.a_2> limiter;
    public final il.a_2<ie.k_2> listener;
    public final il.a_2<Executor> executor;
}
