/*
 * Fetches a list of songs in the background and hands them to a FetchCallback on the main thread,
 * together with the transport result and any status entry the server sent. The response is
 * unwrapped and every entry is scanned the same way. Status entries set success and message, and
 * all other entries become Song objects appended to songs in response order.
 */
package app.fetch;

import android.os.AsyncTask;

import com.ts.utils.Constant;
import com.ts.utils.JsonUtils;

import java.util.ArrayList;

import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

import interfaces.FetchCallback;
import items.Song;

public final class SongListTask extends AsyncTask<String, String, String> {
    /**
     * Filled only by doInBackground and passed to the listener as the same list object; since an
     * AsyncTask runs once, each task yields one list.
     */
    public final ArrayList<Song> songs = new ArrayList<>();
    public String success = "0";
    public String message = "";
    public final FetchCallback listener;
    public final RequestBody request;

    public SongListTask(FetchCallback cb, RequestBody rp) {
        this.listener = cb;
        this.request = rp;
    }

    @Override
    public String doInBackground(String... strings) {
        String result = "0";
        try {
            String json = JsonUtils.okhttpPost(Constant.SERVER_URL, request);
            JSONObject root = new JSONObject(json);
            JSONArray arr = root.getJSONArray("ONLINE_MP3");
            JSONArray list = arr;
            // Accepts both a flat array and one whose first entry wraps the songs in songs_list.
            if (list.length() > 0 && list.getJSONObject(0).has("songs_list")) {
                list = list.getJSONObject(0).getJSONArray("songs_list");
            }
            for (int i = 0; i < list.length(); i++) {
                JSONObject o = list.getJSONObject(i);
                if (o.has("success")) {
                    success = o.getString("success");
                    message = o.getString("msg");
                } else {
                    String id = o.getString("id");
                    String category = o.getString("category_name");
                    String artist = o.getString("mp3_artist");
                    String title = o.getString("mp3_title");
                    String innerUrl = o.getString("mp3_url");
                    String smallThumb = o.getString("mp3_thumbnail_s").replace(" ", "%20");
                    String bigThumb = o.getString("mp3_thumbnail_b").replace(" ", "%20");
                    String subtitle = o.getString("mp3_subtitle");
                    String canvas = o.getString("song_canvas");
                    String desc = o.getString("mp3_description");
                    String totalRateDisplay = o.getString("total_rate");
                    String avg = o.getString("rate_avg");
                    String views = o.getString("total_views");
                    String downloads = o.getString("total_download");
                    String comments = o.getString("total_comments");
                    // is_earn and artist_img are not used but must exist; a song without them
                    // throws and ends the scan.
                    o.getString("is_earn");
                    o.getString("artist_img");
                    // Arguments follow the Song constructor's order, in which the URL and
                    // thumbnails come before the title.
                    Song s = new Song(id, category, artist, innerUrl, smallThumb, bigThumb, title, subtitle, canvas, desc, totalRateDisplay, avg, views, downloads, comments);
                    songs.add(s);
                }
            }
            result = "1";
        } catch (Exception e) {
            // On an exception, the songs parsed before it remain in the list and are still passed
            // on, with res "0".
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void onPostExecute(String res) {
        String status = success;
        String msg = message;
        ArrayList<Song> list = songs;
        listener.onEnd(res, status, msg, list);
        super.onPostExecute(res);
    }

    @Override
    public void onPreExecute() {
        listener.onStart();
        super.onPreExecute();
    }
}
