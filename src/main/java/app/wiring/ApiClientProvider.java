/*
 * Provider whose get() returns the vd.d_2 client held by the given ApiHolder, after passing it to
 * ma.a_2.z.
 */
package app.wiring;

public final class ApiClientProvider implements zd.b_2 {

    public ApiClientProvider(ApiHolder holder) {
        this.holder = holder;
    }

    @Override
    public Object get() {
        vd.d_2 apiClient = holder.client;
        ma.a_2.z(apiClient);
        return apiClient;
    }

    public final ApiHolder holder;
}
