/*
 * Forwards a tapped position from the FragmentTopRates list to showInterAdMy with an empty second
 * argument.
 */
package app.listeners2;

import com.ts.fragment.FragmentTopRates;

import app.interfaces.AdCallback;

public final class TopRatesInterAdListener implements AdCallback {
    public final FragmentTopRates topRates;

    public TopRatesInterAdListener(FragmentTopRates topRates) {
        this.topRates = topRates;
    }

    @Override
    public void onClick(int position) {
        topRates.methods.showInterAdMy(position, "");
    }
}
