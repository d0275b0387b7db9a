/*
 * Covers three bindings chosen by id: 0 returns the AppModule's storage, 1 returns field a of the
 * fe.a_2 source as an Application, and any other id returns the CacheHolder's cache. source must
 * match the id, or the cast throws ClassCastException.
 */
package app.wiring;

import android.app.Application;

import ie.c0_2;

public final class ModuleProvider implements zd.b_2 {

    public ModuleProvider(Object source, int id) {
        this.id = id;
        this.source = source;
    }

    @Override
    public Object get() {
        int i = id;
        Object provider = source;
        switch (i) {
            case 0:
                oe.f_2 dispatcher = ((AppModule) provider).storage;
                ma.a_2.z(dispatcher);
                return dispatcher;
            case 1:
                Application app = ((fe.a_2) provider).a;
                ma.a_2.z(app);
                return app;
        }
        c0_2 cache = ((CacheHolder) provider).cache;
        ma.a_2.z(cache);
        return cache;
    }

    public final Object source;
    public final int id;
}
