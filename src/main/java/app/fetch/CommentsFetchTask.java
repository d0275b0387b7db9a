/*
 * Fetches a list of comments on a background thread and hands them to a ListListener. onPreExecute
 * calls listener.onStart on the main thread. doInBackground posts the stored request body through
 * JsonUtils.okhttpPost and parses the ONLINE_MP3 array into Comment objects plus a status and
 * message. onPostExecute then passes the result code, status, message and the comment list to
 * listener.onEnd. The list and the two strings are written in the background and read only after
 * it finishes.
 */
package app.fetch;

import android.os.AsyncTask;

import com.ts.utils.Constant;
import com.ts.utils.JsonUtils;

import java.util.ArrayList;

import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

import app.interfaces.ListListener;

import app.items.Comment;

public final class CommentsFetchTask extends AsyncTask<String, Void, String> {

    public final ListListener listener;

    public final ArrayList<Comment> comments = new ArrayList<>();

    /**
     * These stay "0" and "" unless an element with a success key arrives; when several such
     * elements come, the last one wins.
     */
    public String status = "0";
    public String message = "";

    public final RequestBody params;

    public CommentsFetchTask(ListListener listener, RequestBody params) {
        this.listener = listener;
        this.params = params;
    }

    @Override
    public final void onPreExecute() {
        listener.onStart();

        super.onPreExecute();
    }

    @Override
    public final String doInBackground(String... arg0) {
        RequestBody params = this.params;
        String temp = "1";
        String responseData = "";
        try {
            responseData = JsonUtils.okhttpPost(Constant.SERVER_URL, params);

            JSONObject jsonObject = new JSONObject(responseData);
            JSONArray jsonArray = jsonObject.getJSONArray("ONLINE_MP3");

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject json = jsonArray.getJSONObject(i);
                // Elements with a success key are status records, not comments. Every getString
                // key below must be present, or a JSONException stops the loop with result "0",
                // keeping comments added before it. already_like uses optString, so a missing
                // value parses as false, as does any text other than "true" in any case, such as
                // "1".
                if (!json.has("success")) {
                    String comment_id = json.getString("id");
                    String comment_user_name = json.getString("u_name");
                    String comment = json.getString("comment");
                    String likes = json.getString("likes");
                    Boolean already_like = Boolean.parseBoolean(json.optString("already_like"));
                    String author_reply = json.getString("auth_id");
                    String song_id = json.getString("song_id");
                    String comment_date = json.getString("date");
                    String comment_user_image = json.getString("image");
                    Boolean verified = Boolean.parseBoolean(json.getString("verified"));
                    String mp3_title = json.getString("mp3_title");
                    String mp3_artist = json.getString("mp3_artist");
                    String mp3_thumbnail = json.getString("mp3_thumbnail");

                    Comment c = new Comment(comment_id, comment_user_name, comment, likes,
                            already_like, comment_date, comment_user_image, verified, mp3_title,
                            mp3_artist, mp3_thumbnail);

                    comments.add(c);
                } else {
                    status = json.getString("success");
                    message = json.getString("msg");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            temp = "0";
        }

        return temp;
    }

    @Override
    public final void onPostExecute(String result) {
        listener.onEnd(result, status, message, comments);
        super.onPostExecute(result);
    }
}
