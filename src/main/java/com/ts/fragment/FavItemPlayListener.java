/*
 * Handles a tap on a favourite song. With a network it makes the favourites the play queue in
 * Constant, stores the position and calls showInterAd with "fav". Without one it shows a short
 * error toast.
 */
package com.ts.fragment;

import android.content.Context;
import android.widget.Toast;

import com.ts.alemsesi.R;
import com.ts.utils.Constant;

import app.interfaces.AdCallback;

// Plays the clicked favourite song, or shows an error when there is no network
public final class FavItemPlayListener implements AdCallback {
	public final LibraryDataLoader loader;
	public final Context context;
	
	public FavItemPlayListener(LibraryDataLoader loader, Context context) {
		this.loader = loader;
		this.context = context;
	}
	@Override
	public void onClick(int position) {
		if (loader.refreshTask.library.methods.isNetworkAvailable()) {
			loader.refreshTask.library.playSource = "fav";
			Constant.isOnline = true;
			// The queue is only rebuilt when it came from another source: after a recent tap,
			// tapping favourite 2 refills the queue and sets playPos 2, while a later tap on
			// favourite 0 only moves playPos.
			if (!Constant.addedFrom.equals("fav")) {
				Constant.arrayList_play.clear();
				Constant.arrayList_play.addAll(loader.refreshTask.library.favList);
				Constant.addedFrom = loader.refreshTask.library.playSource;
				Constant.isNewAdded = true;
			}
			Constant.playPos = position;
			loader.refreshTask.library.methods.showInterAd(position, "fav");
		} else {
			var err = loader.refreshTask.library.requireActivity().getResources().getString(R.string.err_internet_not_conn);
			Toast.makeText(context, err, Toast.LENGTH_SHORT).show();
		}
	}
}
