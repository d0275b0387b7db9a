/*
 * Supplies a profile-load callback whose success and failure handlers both do nothing, so any
 * result is ignored.
 */
package com.ts.alemsesi;

import com.ts.utils.Tools;

public final class EmptyProfileLoadListener implements Tools.ProfileLoadListener {
    @Override
    public final void onProfileLoaded () {

    }

    @Override
    public final void onProfileLoadFailed (String message) {

    }
}
