/*
 * Forwards a tapped position from the FragmentLatest list to showInterAdMy with an empty second
 * argument.
 */
package app.listeners2;

import com.ts.fragment.FragmentLatest;

import app.interfaces.AdCallback;

public final class LatestInterAdListener implements AdCallback {
    public final FragmentLatest latest;

    public LatestInterAdListener(FragmentLatest latest) {
        this.latest = latest;
    }

    @Override
    public void onClick(int position) {
        latest.methods.showInterAdMy(position, "");
    }
}
