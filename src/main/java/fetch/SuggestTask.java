/*
 * Posts a request body built by the caller on the AsyncTask background thread and splits the
 * TAG_ROOT records into a status pair and a list of suggestions. It calls listener.onStart on the
 * UI thread before the request and listener.onEnd after it, passing the results.
 */
package fetch;

import android.os.AsyncTask;

import com.ts.utils.Constant;
import com.ts.utils.JsonUtils;

import java.util.ArrayList;

import interfaces.ResultListener;
import items.Suggestion;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches one page of the user's song suggestions (suggest_list) and hands them, with the server's
 * status, to the listener. Records with "success" are status records, the others suggestions.
 */
public final class SuggestTask extends AsyncTask<String, Void, String> {

    public final ResultListener listener;
    public final RequestBody params;
    public final ArrayList<Suggestion> suggestions = new ArrayList<>();
    public String success = "0";
    public String message = "";

    public SuggestTask(ResultListener listener, RequestBody params) {
        this.listener = listener;
        this.params = params;
    }

    @Override
    public void onPreExecute() {
        listener.onStart();
    }

    @Override
    public String doInBackground(String... page) {
        try {
            JSONArray arr = new JSONObject(JsonUtils.okhttpPost(Constant.SERVER_URL, params)).getJSONArray(Constant.TAG_ROOT);
            for (int i = 0; i < arr.length(); i++) {
                JSONObject o = arr.getJSONObject(i);
                // A status record overwrites success and message, so if several arrive the last
                // one wins. With none, they stay "0" and empty.
                if (o.has("success")) {
                    success = o.getString("success");
                    message = o.getString("msg");
                } else {
                    suggestions.add(new Suggestion(o.getString("id"), o.getString("artist"), o.getString("description"),
                            o.getString("date"), o.getString("status")));
                }
            }
            // "1" only means the whole reply was read. The catch returns "0", and suggestions may
            // still hold records added before the failure.
            return "1";
        } catch (Exception e) {
            e.printStackTrace();
            return "0";
        }
    }

    @Override
    public void onPostExecute(String result) {
        listener.onEnd(result, success, message, suggestions);
    }
}
