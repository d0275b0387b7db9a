/*
 * A click listener with no effect, for views that need a listener attached but should do nothing.
 */
package app.listeners;

import android.view.View;

import com.ts.alemsesi.SettingActivity;

public final class EmptyClickListener implements View.OnClickListener {
    public EmptyClickListener() {
    }

    @Override
    public final void onClick(View view) {
        // The click changes nothing.
    }
}
