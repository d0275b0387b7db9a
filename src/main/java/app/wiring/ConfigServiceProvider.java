/*
 * Resolves a channel provider from a process-wide registry and builds an l0_2 service for the
 * channel name supplied by nameProvider. The registry o0_2.d is created once, under a lock on
 * o0_2.class, from the candidates that z0_2.a returns for n0_2. Each candidate is logged at fine
 * level and added before o0_2.d.d() is called, and later calls reuse that registry.
 */
package app.wiring;

import bk.l0_2;
import bk.n0_2;
import bk.o0_2;
import bk.w_2;
import bk.z0_2;

import java.util.List;
import java.util.logging.Logger;

public final class ConfigServiceProvider implements zd.b_2 {

    public ConfigServiceProvider(w_2 module, il.a_2<String> nameProvider) {
        this.module = module;
        this.nameProvider = nameProvider;
    }

    @Override
    public Object get() {
        String channelName = nameProvider.get();
        module.getClass();
        Logger logger = o0_2.c;
        o0_2 registry;
        // Lazily creates the shared registry from the providers found by the service loader.
        synchronized (o0_2.class) {
            // Checking inside the lock lets concurrent first calls build the registry only once.
            if (o0_2.d == null) {
                Class<n0_2> providerClass = n0_2.class;
                List candidates = o0_2.b();
                ClassLoader classLoader = n0_2.class.getClassLoader();
                o0_2.b_2 ordering = new o0_2.b_2();
                List found = z0_2.a(providerClass, (List) candidates, classLoader, ordering);
                o0_2.d = new o0_2();
                for (n0_2 candidate : (List<n0_2>) found) {
                    o0_2.c.fine("Service loader found " + candidate);
                    o0_2.d.a(candidate);
                }
                o0_2.d.d();
            }
            registry = o0_2.d;
        }
        n0_2 channelProvider = registry.c();
        // With no provider in the registry, n0_2.a_2 is thrown instead of returning a service.
        if (channelProvider == null) {
            throw new n0_2.a_2();
        }
        l0_2 service = channelProvider.a(channelName).a();
        ma.a_2.z(service);
        return service;
    }

    public final w_2 module;
    public final il.a_2<String> nameProvider;
}
