/*
 * Fetches a list of online songs on a background thread by posting the request body to the server,
 * then reports them to the listener. AsyncTask calls onPreExecute first on the UI thread, and it
 * triggers the listener's onStart. doInBackground then runs off the UI thread and builds an
 * OnlineSong for each data element. onPostExecute receives the returned "1" or "0" and passes it
 * to onEnd together with the status, message and song list.
 */
package app.fetch;

import android.os.AsyncTask;

import com.ts.utils.Constant;
import com.ts.utils.JsonUtils;

import java.util.ArrayList;

import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

import tj.SongsListener;
import uj.OnlineSong;

public final class SongsTask extends AsyncTask
{
    public final SongsListener listener;
    public final RequestBody params;
    public final ArrayList<OnlineSong> songs = new ArrayList<>();
    /**
     * These stay "0" and "" unless an element with a success key arrives, and the last such
     * element decides their values.
     */
    public String status = "0", message = "";

    public SongsTask(final SongsListener listener, final RequestBody params)
    {
        this.listener = listener;
        this.params = params;
    }

    @Override
    public final Object doInBackground(final Object[] inputParams)
    {
        final String strings[] = (String[]) inputParams;
        try {
            final String response = JsonUtils.okhttpPost(Constant.SERVER_URL, params);
            final JSONObject rootObject = new JSONObject(response);
            final JSONArray jsonArray = rootObject.getJSONArray("ONLINE_MP3");
            for (int i = 0; i < jsonArray.length(); i++) {
                final JSONObject jsonObject = jsonArray.getJSONObject(i);
                // An element with a success key holds status, not song data, and it does not stop
                // the loop or change the "1" result.
                if (!jsonObject.has("success")) {
                    final String id = jsonObject.getString("id");
                    final String title = jsonObject.getString("title");
                    final String link = jsonObject.getString("link");
                    final String image = jsonObject.getString("image");
                    final String view = jsonObject.getString("view");
                    final String click = jsonObject.getString("click");
                    final String second = jsonObject.getString("second");
                    final String sponsor = jsonObject.getString("sponsor");
                    final String videoUrl = jsonObject.getString("video_url");

                    // The nine string values are passed in the order they were read, and every key
                    // must be present or the task ends with "0".
                    final OnlineSong song = new OnlineSong(id, title, link, image, view, click, second, sponsor, videoUrl);
                    songs.add(song);
                }
                else {
                    status = jsonObject.getString("success");
                    message = jsonObject.getString("msg");
                }
            }
            // Success only means the response was parsed, so the song list can still be empty when
            // the server sends just a status element.
            return "1";
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached after any network or JSON exception, and songs added before the failure are
        // still passed to onEnd.
        return "0";
    }

    @Override
    public final void onPostExecute(final Object result)
    {
        // Runs on the UI thread, so the listener can update views directly with the list.
        listener.onEnd((String) result, status, message, songs);
        super.onPostExecute((String) result);
    }

    @Override
    public final void onPreExecute()
    {
        listener.onStart();
        super.onPreExecute();
    }
}
