/*
 * Forwards a tapped position from the FragmentLatestFlt list to showInterAdMy with an empty second
 * argument; the play queue is not touched here.
 */
package app.listeners2;

import com.ts.fragment.FragmentLatestFlt;

import app.interfaces.AdCallback;

public final class LatestFltInterAdListener implements AdCallback {
    public final FragmentLatestFlt latestFlt;

    public LatestFltInterAdListener(FragmentLatestFlt latestFlt) {
        this.latestFlt = latestFlt;
    }

    @Override
    public void onClick(int position) {
        latestFlt.methods.showInterAdMy(position, "");
    }
}
