package app.wiring;

public final class TransportHolder {

    public TransportHolder(pc.f_2 settings) {
        // Only holds settings. TaskProvider touches the holder just for a null check.
        this.settings = settings;
    }

    public final pc.f_2 settings;
}
