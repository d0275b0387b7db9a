/*
 * Each get() builds a new ie.c_2 from the campaigns provider, the module's settings and limiter,
 * the current Application and the impression store, so every call gives a fresh instance.
 */
package app.wiring;

import android.app.Application;

import ie.f0_2;

public final class CampaignProvider implements zd.b_2 {

    public CampaignProvider(AppModule module, il.a_2 campaigns, je.e_2 applicationProvider,
                            je.p_2 storeProvider) {
        this.module = module;
        this.campaigns = campaigns;
        this.applicationProvider = applicationProvider;
        this.storeProvider = storeProvider;
    }

    @Override
    public Object get() {
        // The provider itself is passed on rather than its value, so ie.c_2 receives campaigns
        // through it.
        il.a_2<ie.q_2> campaigns = this.campaigns;
        Application application = applicationProvider.get();
        f0_2 impressionStore = storeProvider.get();
        return new ie.c_2(campaigns,
                module.settings,
                application,
                module.limiter,
                impressionStore);
    }

    public final AppModule module;
    public final il.a_2<ie.q_2> campaigns;
    public final il.a_2<Application> applicationProvider;
    public final il.a_2<f0_2> storeProvider;
}
