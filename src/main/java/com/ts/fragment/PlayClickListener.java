/*
 * Handles a tap on a local favourites row, reaching the fragment through its AdapterSetupRunnable.
 * With a network it points the shared player state at this list and position, then calls
 * showInterAd; without one it only shows a toast.
 */
package com.ts.fragment;

import android.widget.Toast;

import com.ts.alemsesi.R;
import com.ts.utils.Constant;

import app.interfaces.AdCallback;

public final class PlayClickListener implements AdCallback {

    public final AdapterSetupRunnable runnable;

    public PlayClickListener(AdapterSetupRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onClick(int position) {
        if (runnable.fragment.methods.isNetworkAvailable()) {
            runnable.fragment.sourceTag = "favhome";
            Constant.isOnline = true;
            // The queue is replaced only when it came from another source, so a tap within this
            // list keeps the queue and only moves playPos.
            if (!Constant.addedFrom.equals("favhome")) {
                Constant.arrayList_play.clear();
                Constant.arrayList_play.addAll(runnable.fragment.songs);
                Constant.addedFrom = runnable.fragment.sourceTag;
                Constant.isNewAdded = true;
            }
            Constant.playPos = position;
            runnable.fragment.methods.showInterAd(position, "favhome");
        } else {
            Toast.makeText(runnable.fragment.getActivity(), runnable.fragment.getResources().getString(R.string.err_internet_not_conn), Toast.LENGTH_SHORT).show();
        }
    }
}
