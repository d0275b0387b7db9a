/*
 * Holds the settings, storage and limiter objects that the wiring providers read from its public
 * fields.
 */
package app.wiring;

public final class AppModule {

    public AppModule(pc.f_2 settings,
                     oe.f_2 storage, le.a_2 limiter) {
        this.settings = settings;
        this.storage = storage;
        this.limiter = limiter;
    }

    public final pc.f_2 settings;
    public final oe.f_2 storage;
    public final le.a_2 limiter;
}
