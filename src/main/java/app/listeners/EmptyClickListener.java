package app.listeners;

import android.view.View;

import com.ts.alemsesi.SettingActivity;

public final class EmptyClickListener implements View.OnClickListener {
    public EmptyClickListener() {
    }

    @Override
    public final void onClick(View view) {
        // Reads a static field and discards it; the click changes nothing.
        int i = SettingActivity.NONE;
    }
}
