/*
 * Handles a tap on a recently played song. With a network it makes the recent list the play queue
 * in Constant, stores the position and calls showInterAd with "recenthome". Without one it shows a
 * short error toast.
 */
package com.ts.fragment;

import android.content.Context;
import android.widget.Toast;

import com.ts.alemsesi.R;
import com.ts.utils.Constant;

import app.interfaces.AdCallback;

// Plays the clicked recent song, or shows an error when there is no network
public final class RecentItemPlayListener implements AdCallback {
	public final LibraryDataLoader loader;
	public final Context context;
	public RecentItemPlayListener(LibraryDataLoader loader, Context context) {
		this.loader = loader;
		this.context = context;
	}
	
	@Override
	public void onClick(int position) {
		if (loader.refreshTask.library.methods.isNetworkAvailable()) {
			loader.refreshTask.library.playSource = "recenthome";
			Constant.isOnline = true;
			// The queue is only rebuilt when it came from another source: after a favourite tap,
			// tapping recent item 3 refills the queue and sets playPos 3, while a later tap on
			// item 1 only moves playPos.
			if (!Constant.addedFrom.equals("recenthome")) {
				Constant.arrayList_play.clear();
				Constant.arrayList_play.addAll(loader.refreshTask.library.recentList);
				Constant.addedFrom = loader.refreshTask.library.playSource;
				Constant.isNewAdded = true;
			}
			Constant.playPos = position;
			loader.refreshTask.library.methods.showInterAd(position, "recenthome");
		} else {
			var err = loader.refreshTask.library.requireActivity().getResources().getString(R.string.err_internet_not_conn);
			Toast.makeText(context, err, Toast.LENGTH_SHORT).show();
		}
	}
}
