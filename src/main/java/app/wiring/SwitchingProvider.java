/*
 * Chooses by id among three objects built from the module and a provider's value. Id 0 makes an
 * ie.b_2 from a tc.a_2 connector, 1 makes a q0_2 from a p0_2, and any other id makes an e0_2 for
 * the Application backed by fiam_eligible_campaigns_cache_file. Each call builds a new object.
 */
package app.wiring;

import android.app.Application;

import ie.e0_2;
import ie.p0_2;
import ie.q0_2;

public final class SwitchingProvider implements zd.b_2 {

    public SwitchingProvider(Object module, il.a_2 provider, int id) {
        this.id = id;
        this.module = module;
        this.provider = provider;
    }

    @Override
    public Object get() {
        int i = id;
        il.a_2 provider = this.provider;
        Object module = this.module;
        switch (i) {
            case 0:
                androidx.window.layout.c_2 analyticsEventsModule = (androidx.window.layout.c_2) module;
                tc.a_2 analyticsConnectorProvider = (tc.a_2) provider.get();
                // The provider's value is fetched first, and getClass() then throws
                // NullPointerException if the module is null.
                analyticsEventsModule.getClass();
                return new ie.b_2(analyticsConnectorProvider);
            case 1:
                AppModule appModule = (AppModule) module;
                p0_2 ratelimiterClientProvider = (p0_2) provider.get();
                appModule.getClass();
                return new q0_2(ratelimiterClientProvider);
        }
        ak.c_2 storageModule = (ak.c_2) module;
        Application context = (Application) provider.get();
        storageModule.getClass();
        return new e0_2(context, "fiam_eligible_campaigns_cache_file");
    }

    public final int id;
    public final il.a_2 provider;
    public final Object module;
}
