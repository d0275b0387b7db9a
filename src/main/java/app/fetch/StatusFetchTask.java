/*
 * Posts a request body on a background thread and reports the server's success code and message to
 * a SimpleListener. onStart is called before the request, and onEnd after it with result "1", or
 * "0" when the request or parsing throws.
 */
package app.fetch;

import android.os.AsyncTask;

import com.ts.utils.Constant;
import com.ts.utils.JsonUtils;

import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;


import app.interfaces.SimpleListener;

public final class StatusFetchTask extends AsyncTask<String, Void, String> {

    public final SimpleListener listener;

    public String status = "0";
    public String message = "";

    public final RequestBody params;

    public StatusFetchTask(SimpleListener listener, RequestBody params) {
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

            // Each element overwrites status and message, so the last one counts. An empty
            // ONLINE_MP3 array leaves "0" and "" with result "1".
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject json = jsonArray.getJSONObject(i);

                status = json.getString("success");
                message = json.getString("msg");
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Values set before the failure are kept and still reach onEnd.
            temp = "0";
        }

        return temp;
    }

    @Override
    public final void onPostExecute(String result) {
        listener.onEnd(result, status, message);
        super.onPostExecute(result);
    }
}
