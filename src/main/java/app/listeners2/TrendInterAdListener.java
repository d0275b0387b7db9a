/*
 * Forwards a tapped position from the FragmentTrend list to showInterAdMy with an empty second
 * argument.
 */
package app.listeners2;

import com.ts.fragment.FragmentTrend;

import app.interfaces.AdCallback;

public final class TrendInterAdListener implements AdCallback {
    public final FragmentTrend trend;

    public TrendInterAdListener(FragmentTrend trend) {
        this.trend = trend;
    }

    @Override
    public void onClick(int position) {
        trend.methods.showInterAdMy(position, "");
    }
}
