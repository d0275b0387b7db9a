/*
 * Holds the given vd.d_2 client and an h0_2 built from the analytics provider at construction.
 */
package app.wiring;

import ie.h0_2;

public final class ApiHolder {
    public ApiHolder(ne.a_2<tc.a_2> analytics, vd.d_2 client) {
        api = new h0_2(analytics);
        this.client = client;
    }

    public final h0_2 api;
    public final vd.d_2 client;
}
