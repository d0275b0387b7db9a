/*
 * Holds the FirebaseApp given at construction, exposed through the field named settings.
 */
package app.wiring;

public final class TransportHolder {

    public TransportHolder(com.google.firebase.FirebaseApp settings) {
        this.settings = settings;
    }

    public final com.google.firebase.FirebaseApp settings;
}
