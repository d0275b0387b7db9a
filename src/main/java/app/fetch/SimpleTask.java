/*
 * Posts a request on a background thread and reports the transport result, together with the
 * server's success flag and message, to a SimpleListener.
 */
package app.fetch;

import android.os.AsyncTask;

import com.ts.utils.Constant;
import com.ts.utils.JsonUtils;

import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;


import app.interfaces.SimpleListener;

/**
 * Posts a request answered by a status; only onStart and onEnd are called on the listener.
 */
public final class SimpleTask extends AsyncTask<String, String, String> {

    public String success = "0";
    public String message = "";
    public final SimpleListener listener;
    public final RequestBody request;

    public SimpleTask(SimpleListener cb, RequestBody rp) {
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
            // Each entry overwrites success and message, so with several entries the last one is
            // reported; an empty array leaves the defaults "0" and "".
            for (int i = 0; i < arr.length(); i++) {
                JSONObject o = arr.getJSONObject(i);
                success = o.getString("success");
                message = o.getString("msg");
            }
            // Reached only when the post and every read succeeded. An exception leaves result at
            // "0", while success and message keep whatever was read before it.
            result = "1";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void onPostExecute(String res) {
        listener.onEnd(res, success, message);
        super.onPostExecute(res);
    }

    @Override
    public void onPreExecute() {
        listener.onStart();
        super.onPreExecute();
    }
}
