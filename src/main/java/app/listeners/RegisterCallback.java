/*
 * Implements RegisterListener without overriding anything and only keeps a reference to the
 * registration activity.
 */
package app.listeners;

import com.ts.alemsesi.RegisterActivity;

import app.interfaces.RegisterListener;

public final class RegisterCallback implements RegisterListener {
    public final RegisterActivity activity;

    public RegisterCallback(RegisterActivity activity) {
        super();
        this.activity = activity;
    }
}
