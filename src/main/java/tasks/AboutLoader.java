package tasks;

import android.content.Context;

import com.ts.utils.Constant;
import com.ts.utils.JsonUtils;
import com.ts.utils.Methods;

import org.json.JSONArray;
import org.json.JSONObject;

import uj.AboutItem;

/** Loads the about text and privacy policy (app_details' app_description, app_privacy_policy) into Constant.itemAbout; runs on the caller's thread. */
public class AboutLoader {

    private final Methods methods;

    public AboutLoader(Context context) {
        methods = new Methods(context);
    }

    /** Also returns the reply's details (app_details), or null when the request failed. */
    public JSONObject load() {
        String json = JsonUtils.okhttpPost(Constant.SERVER_URL, methods.getAPIRequest(Constant.METHOD_APP_DETAILS, 0,
                "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", null, null));
        try {
            JSONArray arr = new JSONObject(json).getJSONArray(Constant.TAG_ROOT);
            for (int i = 0; i < arr.length(); i++) {
                JSONObject o = arr.getJSONObject(i);
                if (o.has("app_description")) {
                    Constant.itemAbout = new AboutItem(o.getString("app_description"), o.optString("app_privacy_policy"));
                    return o;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
