/*
 * Background task that works on the song at Constant.playPos. When Constant.isOnline is set, it
 * posts a single_song_mini request and ignores the response, then loads that song's artwork
 * through PlayerService. Any exception, including one from an empty list at get(playPos), is
 * printed and swallowed, and the result is always null.
 */
package app.listeners;

import android.os.AsyncTask;

import com.ts.alemsesi.PlayerService;
import com.ts.utils.Constant;
import com.ts.utils.JsonUtils;

public final class SingleSongInfoTask extends AsyncTask<String, String, String> {
	public final PlayerService service;
	
	public SingleSongInfoTask(PlayerService service) {
		super();
		this.service = service;
	}

    @Override
	public final String doInBackground(String... params) {
        PlayerService service = this.service;
		try {
            if (Constant.isOnline) {
                JsonUtils.okhttpPost(Constant.SERVER_URL, service.methods.getAPIRequest("single_song_mini", 0, "", Constant.arrayList_play.get(Constant.playPos).id, "", "", "", "", "", "", "", "", "", "", "", service.sharedPref.getLoggedInUser().id, "", null, null));
            }
            PlayerService.loadArtwork(service, Constant.arrayList_play.get(Constant.playPos).image);
        } catch (Exception e) {
            e.printStackTrace();
        }
		return null;
	}
	
	@Override
	public final void onPostExecute(final String result) {
		super.onPostExecute(result);
	}

}
