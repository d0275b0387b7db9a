/*
 * Listens for check-state changes on a compound button and takes no action when one arrives.
 */
package com.ts.alemsesi;

import android.widget.CompoundButton;

public final class ConsentCheckListener
        implements CompoundButton.OnCheckedChangeListener {

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
    }
}
