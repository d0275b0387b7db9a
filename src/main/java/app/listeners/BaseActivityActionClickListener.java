/*
 * Handles two click actions on the player screen, chosen by the action code given at construction.
 * Code 0 leaves the lyrics view and restores the normal player layout. Any other code toggles the
 * favourite state of the song at Constant.playPos in Constant.arrayList_play. Removing a favourite
 * only updates the local database, while adding one also posts a favourite request to the server
 * when the network is up.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import app.fetch.StatusFetchTask;

import com.ts.alemsesi.BaseActivity;
import com.ts.alemsesi.R;
import com.ts.utils.Constant;
import com.ts.utils.Tools;

public final class BaseActivityActionClickListener implements View.OnClickListener {
	public final int action;
	public final BaseActivity activity;

	public BaseActivityActionClickListener(BaseActivity activity, int action) {
		super();
		this.action = action;
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {
		BaseActivity activity = this.activity;
		switch (action) {
			case 0:
				Tools.fadeOutAnimation(activity.closeLrcButton, 50);
				Tools.fadeOutAnimation(activity.lyricLayout, 50);
				Tools.fadeInAnimation(activity.playerNoLrcLayout, 300);
				activity.slidingPanel.setTouchEnabled(true);
				Tools.showSystemBars(activity);
				break;
			default:
				// This guard is needed because get(playPos) on an empty list would throw.
				if (!Constant.arrayList_play.isEmpty()) {
					if (activity.dbHelper.checkFav(Constant.arrayList_play.get(Constant.playPos).id)) {
						activity.updateFavIcon(Boolean.FALSE);
						activity.dbHelper.removeFav(Constant.arrayList_play.get(Constant.playPos).id);
					} else {
						activity.dbHelper.addToFav(Constant.arrayList_play.get(Constant.playPos));
						activity.updateFavIcon(Boolean.TRUE);
						// The id and position are copied now, so the request and its callback
						// refer to this song even if playPos moves before the task finishes.
						final String songId = Constant.arrayList_play.get(Constant.playPos).id;
						final int index = Constant.playPos;
						if (activity.methodsHelper.isNetworkAvailable()) {
							final PlaylistCallback callback = new PlaylistCallback(index);
							final StatusFetchTask task = new StatusFetchTask(callback, activity.methodsHelper.getAPIRequest("favourite_post", 0, "", songId, "", "song", "", "", "", "", "", "", "", "", "", activity.prefs.getLoggedInUser().id, "", null, null));
							task.execute();
						} else {
							Toast.makeText(activity, activity.getString(R.string.err_internet_not_conn), Toast.LENGTH_SHORT).show();
						}
					}
				}
				break;
		}

	}
}
