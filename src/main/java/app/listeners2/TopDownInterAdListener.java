/*
 * Forwards a tapped position from the FragmentTopDown list to showInterAdMy with an empty second
 * argument.
 */
package app.listeners2;

import com.ts.fragment.FragmentTopDown;

import app.interfaces.AdCallback;

public final class TopDownInterAdListener implements AdCallback {
    public final FragmentTopDown topDown;

    public TopDownInterAdListener(FragmentTopDown topDown) {
        this.topDown = topDown;
    }

    @Override
    public void onClick(int position) {
        topDown.methods.showInterAdMy(position, "");
    }
}
