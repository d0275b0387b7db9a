/*
 * Builds one of two objects chosen by kind. Kind 0 turns activity lifecycle events into a shared
 * wk.s stream, and any other kind yields a new e0_2 backed by rate_limit_store_file for the
 * Application from provider.
 */
package app.wiring;

import android.app.Application;

import ie.e0_2;

import app.wiring.l_2;

public final class StoreProvider implements zd.b_2 {

    public StoreProvider(Object owner, il.a_2 provider, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.provider = provider;
    }

    @Override
    public Object get() {
        switch (kind) {
            case 0:
                l_2 application = (l_2) owner;
                Application provider = (Application) this.provider.get();
                application.getClass();
                ie.p_2 lifeCycle = new ie.p_2();
                hl.a_2 subject = lifeCycle.e;
                subject.getClass();
                // The lifecycle object's field e is wrapped in a wk.n_2 source and then in a
                // wk.r_2, whose buffer size comes from lk.d_2.a and is passed to ak.c_2.h0 under
                // the label bufferSize.
                wk.n_2 source = new wk.n_2<>(subject);
                int capacityHint = lk.d_2.a;
                ak.c_2.h0(capacityHint, "bufferSize");
                wk.r_2 published = new wk.r_2<>(source, capacityHint);
                // published.c() yields the returned stream, and f is called on it with a new
                // el.d_2 before it is returned.
                wk.s flowable = published.c();
                flowable.f(new el.d_2());
                // The callbacks are registered only after the stream is built, and each call to
                // get() registers another ie.p_2 on the Application.
                provider.registerActivityLifecycleCallbacks(lifeCycle);
                return flowable;
        }
        ak.c_2 rateLimiterStore = (ak.c_2) owner;
        Application context = (Application) provider.get();
        rateLimiterStore.getClass();
        return new e0_2(context, "rate_limit_store_file");
    }

    public final int kind;
    public final il.a_2 provider;
    public final Object owner;
}
