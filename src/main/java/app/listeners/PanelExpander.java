/*
 * A Runnable that sets the activity's sliding panel to EXPANDED when run, so the expansion can be
 * scheduled for later.
 */
package app.listeners;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.ts.alemsesi.BaseActivity;

public final class PanelExpander implements Runnable {
    public final BaseActivity activity;

    public PanelExpander(final BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
    }
}
