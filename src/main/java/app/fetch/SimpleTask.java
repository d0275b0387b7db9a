package app.fetch;

import android.os.AsyncTask;

import com.ts.utils.Constant;
import com.ts.utils.JsonUtils;

import om.d0_2;

import org.json.JSONArray;
import org.json.JSONObject;

import app.listeners.ProfileUpdateCallback;

import callbacks.SimpleListener;

/**
 * The constructor takes a ProfileUpdateCallback but stores it as a SimpleListener. Only onStart
 * and onEnd are called on it.
 */
public final class SimpleTask extends AsyncTask<String, String, String> {

    public String success = "0";
    public String message = "";
    public final SimpleListener listener;
    public final d0_2 request;

    public SimpleTask(ProfileUpdateCallback cb, d0_2 rp) {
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
            // The last entry wins. An empty array gives result "1" with success "0" and message
            // "".
            for (int i = 0; i < arr.length(); i++) {
                JSONObject o = arr.getJSONObject(i);
                success = o.getString("success");
                message = o.getString("msg");
            }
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
