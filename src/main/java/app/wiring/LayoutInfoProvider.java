/*
 * get() returns field b of the ie.b_2 from the provider, typed wk.s, after passing it to ma.a_2.z;
 * the layout module is only null-checked through getClass().
 */
package app.wiring;

public final class LayoutInfoProvider implements zd.b_2 {

    public LayoutInfoProvider(androidx.window.layout.c_2 module, il.a_2<ie.b_2> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public Object get() {
        ie.b_2 layoutInfoSupplier = provider.get();
        module.getClass();
        wk.s api = layoutInfoSupplier.b;
        ma.a_2.z(api);
        return api;
    }

    public final androidx.window.layout.c_2 module;
    public final il.a_2<ie.b_2> provider;
}
