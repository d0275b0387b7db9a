/*
 * Fetches a list of albums on a background thread by posting the request body to the server, then
 * reports the list to the listener. AsyncTask calls onPreExecute first on the UI thread, which
 * triggers the listener's onStart. It then runs doInBackground off the UI thread and passes its
 * return value to onPostExecute, which hands the result code, status, message and album list to
 * onEnd.
 */
package app.fetch;

import android.os.AsyncTask;

import com.ts.utils.Constant;
import com.ts.utils.JsonUtils;

import java.util.ArrayList;

import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

import interfaces.TaskListener;
import items.EqualizerEvent;

public final class AlbumsTask extends AsyncTask
{
    public final TaskListener listener;
    public final RequestBody params;
    public final ArrayList<EqualizerEvent> albums = new ArrayList<>();
    /**
     * These keep their defaults unless some element in the response has a success key, and the
     * last such element wins.
     */
    public String status = "0", message = "";

    public AlbumsTask(final TaskListener listener, final RequestBody params)
    {
        this.listener = listener;
        this.params = params;
    }

    @Override
    public final Object doInBackground(final Object[] inputParams)
    {
        final Object[] strings = inputParams;
        try {
            final String response = JsonUtils.okhttpPost(Constant.SERVER_URL, params);
            final JSONObject rootObject = new JSONObject(response);
            final JSONArray jsonArray = rootObject.getJSONArray("ONLINE_MP3");
            for (int i = 0; i < jsonArray.length(); i++) {
                final JSONObject jsonObject = jsonArray.getJSONObject(i);
                // An element with a success key is a status note rather than an album, and the
                // task still returns "1" when one appears.
                if (!jsonObject.has("success")) {
                    final String id = jsonObject.getString("aid");
                    final String name = jsonObject.getString("album_name");
                    final String image = jsonObject.getString("album_image");
                    // The thumb value is read and then dropped, so a missing key still throws and
                    // ends the task with "0".
                    jsonObject.getString("album_image_thumb");

                    final EqualizerEvent event = new EqualizerEvent(id, name, image);
                    albums.add(event);
                }
                else {
                    status = jsonObject.getString("success");
                    message = jsonObject.getString("msg");
                }
            }
            return "1";
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any network or JSON failure ends up here, and albums added before the failure stay in
        // the list given to onEnd.
        return "0";
    }

    @Override
    public final void onPostExecute(final Object result)
    {
        listener.onEnd((String) result, status, message, albums);
        super.onPostExecute((String) result);
    }

    @Override
    public final void onPreExecute()
    {
        listener.onStart();
        super.onPreExecute();
    }
}
