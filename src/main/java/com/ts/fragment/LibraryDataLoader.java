/*
 * Runs on the UI thread, posted by LibraryRefreshTask, and fills the three library sections of
 * FragmentLibrary from DbHelper. Each section follows the same pattern. If the helper returns
 * rows, they are appended to the fragment's list, an adapter is built and attached, and the title
 * and see-all button appear. Otherwise the empty placeholder and title appear. The favourite and
 * recent adapters get play listeners that reach the fragment through this loader.
 */
package com.ts.fragment;

import android.view.View;

import app.adapters.HomeArtistAdapter;
import app.adapters.RecentSongAdapter;

// Fills the favourite, recent and artist sections of the library on the UI thread
public final class LibraryDataLoader implements Runnable {
	public final LibraryRefreshTask refreshTask;
	
	public LibraryDataLoader(LibraryRefreshTask refreshTask) {
		this.refreshTask = refreshTask;
	}
	@Override
	public void run() {
		var context = refreshTask.library.requireContext();
		// Hidden first, whatever the three queries below return.
		refreshTask.library.progressBar.setVisibility(View.GONE);
		if (refreshTask.library.dbHelper.loadDataFav(true, "5").size() > 0) {
			// Rows are appended, not swapped in; the list starts empty because onCreateView
			// creates a new one each time.
			refreshTask.library.favList.addAll(refreshTask.library.dbHelper.loadDataFav(true, "5"));
			refreshTask.library.favAdapter = new RecentSongAdapter(context, refreshTask.library.favList, new FavItemPlayListener(this, context));
			refreshTask.library.seeAllFav.setVisibility(View.VISIBLE);
			refreshTask.library.savedTitle.setVisibility(View.VISIBLE);
			refreshTask.library.favRecycler.setAdapter(refreshTask.library.favAdapter);
			refreshTask.library.emptyFav.setVisibility(View.GONE);
			
		} else {
			// An empty section still shows its title above the placeholder, but its see-all button
			// stays hidden.
			refreshTask.library.emptyFav.setVisibility(View.VISIBLE);
			refreshTask.library.savedTitle.setVisibility(View.VISIBLE);
		}
		if (refreshTask.library.dbHelper.loadDataRecent(true, "5").size() > 0) {
			refreshTask.library.recentList.addAll(refreshTask.library.dbHelper.loadDataRecent(true, "5"));
			refreshTask.library.recentAdapter = new RecentSongAdapter(context, refreshTask.library.recentList, new RecentItemPlayListener(this, context));
			refreshTask.library.seeAllRecent.setVisibility(View.VISIBLE);
			refreshTask.library.recentTitle.setVisibility(View.VISIBLE);
			refreshTask.library.recentRecycler.setAdapter(refreshTask.library.recentAdapter);
			refreshTask.library.emptyRecent.setVisibility(View.GONE);
		} else {
			refreshTask.library.emptyRecent.setVisibility(View.VISIBLE);
			refreshTask.library.recentTitle.setVisibility(View.VISIBLE);
		}
		if (refreshTask.library.dbHelper.loadDataArtist(true, "5").size() > 0) {
			refreshTask.library.artistList.addAll(refreshTask.library.dbHelper.loadDataArtist(true, "5"));
			refreshTask.library.artistAdapter = new HomeArtistAdapter(context, refreshTask.library.artistList);
			refreshTask.library.seeAllArtist.setVisibility(View.VISIBLE);
			refreshTask.library.artistTitle.setVisibility(View.VISIBLE);
			refreshTask.library.artistRecycler.setAdapter(refreshTask.library.artistAdapter);
			refreshTask.library.emptyArtist.setVisibility(View.GONE);
		} else {
			refreshTask.library.emptyArtist.setVisibility(View.VISIBLE);
			refreshTask.library.artistTitle.setVisibility(View.VISIBLE);
		}
		// Shown last, once every section is settled, undoing the hide in onCreateView.
		refreshTask.library.toolsBtn.setVisibility(View.VISIBLE);
	}
}
