/*
 * Each get() builds a new ie.j_2 from the module's settings, the p0_2 from storeProvider and the
 * vd.d_2 from clientProvider.
 */
package app.wiring;

import ie.p0_2;

public final class EventProvider implements zd.b_2 {

    public EventProvider(AppModule module, ServiceProvider storeProvider,
                         je.j_2 clientProvider) {
        this.module = module;
        this.storeProvider = storeProvider;
        this.clientProvider = clientProvider;
    }

    @Override
    public Object get() {
        // storeProvider comes from a ServiceProvider, and only that class's id 0 case yields a
        // p0_2.
        p0_2 rateLimitStore = storeProvider.get();
        vd.d_2 apiClient = clientProvider.get();
        return new ie.j_2(
                module.settings, rateLimitStore, apiClient
        );
    }

    public final AppModule module;
    public final il.a_2<p0_2> storeProvider;
    public final il.a_2<vd.d_2> clientProvider;
}
