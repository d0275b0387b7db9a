/*
 * Posts a rating request and reports the server's success flag to a RateCallback, with onStart
 * before the request and onResult after it, both on the main thread.
 */
package app.fetch;

import android.os.AsyncTask;

import com.ts.utils.Constant;
import com.ts.utils.JsonUtils;

import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

import callbacks.RateCallback;

public final class RateTask extends AsyncTask<String, String, String> {

    public String success = "0";
    /**
     * Keeps its "0" default when no entry carries rate_avg, and that default still parses as a
     * number in onPostExecute.
     */
    public String rateAvg = "0";
    public final RateCallback listener;
    public final RequestBody request;

    public RateTask(RateCallback l, RequestBody rp) {
        this.listener = l;
        this.request = rp;
    }

    @Override
    public String doInBackground(String... strings) {
        String result = "0";
        // The post sits outside the try, so only failures from parsing the response are caught and
        // turned into "0".
        String resp = JsonUtils.okhttpPost(Constant.SERVER_URL, request);
        try {
            JSONObject root = new JSONObject(resp);
            JSONArray arr = root.getJSONArray("ONLINE_MP3");
            for (int i = 0; i < arr.length(); i++) {
                JSONObject o = arr.getJSONObject(i);
                success = o.getString("success");
                // The values read here and below are dropped, but each getString still throws when
                // its key is missing, which ends parsing with result "0".
                o.getString("msg");
                if (o.has("rate_avg")) {
                    rateAvg = o.getString("rate_avg");
                    o.getString("total_rate");
                    o.getString("dislike");
                    o.getString("likes");
                }
            }
            result = "1";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void onPostExecute(String res) {
        String value = String.valueOf(res);
        // rate_avg must be a numeric string such as "4" or "4.5". A non-numeric value throws here,
        // before the listener is called.
        Double.parseDouble(rateAvg);
        // The listener receives the transport result and the success flag; rateAvg itself is not
        // passed on.
        listener.onResult(value, success);
        super.onPostExecute(res);
    }

    @Override
    public void onPreExecute() {
        listener.onStart();
        super.onPreExecute();
    }
}
