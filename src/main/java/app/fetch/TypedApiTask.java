/*
 * Posts a request and reports the server's success flag and message to a SimpleListener, with the
 * type deciding how the response body is read. Type 0 URL-decodes the whole body before parsing
 * and logs parse errors, while every other type parses the body as it is. doInBackground delegates
 * to run and onPostExecute delegates to finish. Both of those are public, so the same steps can
 * also be called directly.
 */
package app.fetch;

import android.os.AsyncTask;
import android.util.Log;

import com.ts.utils.Constant;
import com.ts.utils.JsonUtils;

import java.net.URLDecoder;

import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

import app.interfaces.SimpleListener;

public final class TypedApiTask extends AsyncTask<String, String, String> {

    /**
     * 0 selects the URL-decoded path, and any other value selects the plain one.
     */
    public final int type;
    public String status = "0";
    public String msg = "";
    public final SimpleListener listener;
    public final RequestBody request;

    public TypedApiTask(SimpleListener l, RequestBody rp, int type) {
        super();
        this.type = type;
        this.listener = l;
        this.request = rp;
    }

    public String run() {
        String result = "0";
        try {
            switch (type) {
                case 0: {
                    // type 0 responses come URL-encoded
                    String json = JsonUtils.okhttpPost(Constant.SERVER_URL, request);
                    // Decoding uses UTF-8 and also turns each "+" into a space, so a literal plus
                    // inside the JSON text reaches the parser as a space; "%7B" becomes "{".
                    JSONObject root = new JSONObject(URLDecoder.decode(json, "UTF-8"));
                    JSONArray arr = root.getJSONArray("ONLINE_MP3");
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject o = arr.getJSONObject(i);
                        status = o.getString("success");
                        msg = o.getString("msg");
                    }
                    result = "1";
                    break;
                }
                default: {
                    String json = JsonUtils.okhttpPost(Constant.SERVER_URL, request);
                    JSONObject root = new JSONObject(json);
                    JSONArray arr = root.getJSONArray("ONLINE_MP3");
                    // As in type 0, the last entry's success and msg win, and an empty array
                    // leaves "0" and "".
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject o = arr.getJSONObject(i);
                        status = o.getString("success");
                        msg = o.getString("msg");
                    }
                    result = "1";
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Only type 0 writes the extra log line; every type returns "0" after an exception.
            if (type == 0) {
                Log.e("JSON Parser", "Error parsing data " + e.toString());
            }
        }
        return result;
    }

    /**
     * Both branches call onEnd with the same values, so type has no effect on what the listener
     * receives.
     */
    public void finish(String result) {
        switch (type) {
            case 0:
                listener.onEnd(result, status, msg);
                super.onPostExecute(result);
                break;
            default:
                listener.onEnd(result, status, msg);
                super.onPostExecute(result);
                break;
        }
    }

    @Override
    public String doInBackground(String... strings) {
        return run();
    }

    @Override
    public void onPostExecute(String result) {
        finish(result);
    }

    @Override
    public void onPreExecute() {
        // Type does not change this step; onStart runs before the background work for every type.
        switch (type) {
            case 0:
                listener.onStart();
                super.onPreExecute();
                break;
            default:
                listener.onStart();
                super.onPreExecute();
                break;
        }
    }
}
