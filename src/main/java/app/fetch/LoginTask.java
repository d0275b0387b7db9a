/*
 * Posts a login request on a background thread and hands the parsed outcome to a LoginCallback on
 * the main thread. onStart runs before the request, and onEnd runs after it with the transport
 * result and the server's fields.
 */
package app.fetch;

import android.os.AsyncTask;

import com.ts.utils.Constant;
import com.ts.utils.JsonUtils;

import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

import app.interfaces.LoginCallback;

public final class LoginTask extends AsyncTask<String, String, String> {

    public final LoginCallback listener;
    public final RequestBody request;
    public String success = "0";
    public String message = "";
    public String userId = "";
    public String name = "";
    /**
     * Stays null unless the server reports success "1"; in that case userId and name also keep
     * their empty defaults.
     */
    public String verified;

    public LoginTask(LoginCallback l, RequestBody rp) {
        this.listener = l;
        this.request = rp;
    }

    @Override
    public String doInBackground(String... strings) {
        String result = "0";
        try {
            String json = JsonUtils.okhttpPost(Constant.SERVER_URL, request);
            JSONObject root = new JSONObject(json);
            JSONArray arr = root.getJSONArray("ONLINE_MP3");
            // When the array holds several entries, each one overwrites the fields, so the last
            // entry wins.
            for (int i = 0; i < arr.length(); i++) {
                JSONObject o = arr.getJSONObject(i);
                success = o.getString("success");
                if (success.equals("1")) {
                    userId = o.getString("user_id");
                    name = o.getString("name");
                    verified = o.getString("verified");
                }
                message = o.getString("msg");
            }
            // "1" means the response was fetched and parsed, not that the login succeeded; that is
            // carried by success.
            result = "1";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void onPostExecute(String res) {
        listener.onEnd(res, success, message, userId, name, verified);
        super.onPostExecute(res);
    }

    @Override
    public void onPreExecute() {
        listener.onStart();
        super.onPreExecute();
    }
}
