/*
 * Each get() creates a new e0_2 for the current Application, backed by
 * fiam_impressions_store_file; module.getClass() throws NullPointerException if the module is
 * null.
 */
package app.wiring;

import android.app.Application;

import ie.e0_2;

public final class ImpressionsStoreProvider implements zd.b_2 {

    public ImpressionsStoreProvider(ak.c_2 module, il.a_2<Application> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public Object get() {
        Application context = applicationProvider.get();
        module.getClass();
        return new e0_2(context, "fiam_impressions_store_file");
    }

    public final ak.c_2 module;
    public final il.a_2<Application> applicationProvider;
}
