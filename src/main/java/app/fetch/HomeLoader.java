/*
 * Fetches the home screen's section thumbnails in one POST and stores each in a static field of
 * Constant, where other code can read it. A HomeLoader builds a Methods helper from the Context,
 * and its inner LatestImagesTask uses that helper to build the request, so a task must be created
 * through a HomeLoader instance. call() blocks on the network and is meant to run on a worker
 * thread, for example through an executor. It returns "1" after a parse and "0" on any exception.
 */
package app.fetch;

import android.content.Context;

import com.ts.utils.Constant;
import com.ts.utils.JsonUtils;
import com.ts.utils.Methods;

import java.util.concurrent.Callable;

import org.json.JSONObject;

public final class HomeLoader {
    public final Methods mtd;

    public HomeLoader(Context ctx) {
        mtd = new Methods(ctx);
    }

    public final class LatestImagesTask implements Callable<String> {

        @Override
        public String call() {
            try {
                // Only the "latest_img" action is given; every other argument of the request is
                // passed empty or null.
                String json = JsonUtils.okhttpPost(Constant.SERVER_URL, mtd.getAPIRequest("latest_img", 0, "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", null, null));
                JSONObject root = new JSONObject(json);
                // Each section key is optional, and a missing one leaves its Constant field
                // unchanged. A section that is present but lacks its image key throws, so fields
                // set before it keep their new values while the task returns "0".
                if (root.has("ONLINE_MP3")) {
                    JSONObject section = root.getJSONObject("ONLINE_MP3");
                    if (section.has("latest")) {
                        JSONObject o = section.getJSONObject("latest");
                        Constant.latest_img = o.getString("mp3_thumbnail");
                    }
                    if (section.has("popular")) {
                        JSONObject o = section.getJSONObject("popular");
                        Constant.popular_img = o.getString("mp3_thumbnail");
                    }
                    if (section.has("top_views")) {
                        JSONObject o = section.getJSONObject("top_views");
                        Constant.trend_img = o.getString("mp3_thumbnail");
                    }
                    if (section.has("download")) {
                        JSONObject o = section.getJSONObject("download");
                        Constant.topDownload_img = o.getString("mp3_thumbnail");
                    }
                    if (section.has("category")) {
                        JSONObject o = section.getJSONObject("category");
                        Constant.category_img = o.getString("category_image");
                    }
                    if (section.has("artist")) {
                        JSONObject o = section.getJSONObject("artist");
                        Constant.singer_img = o.getString("artist_image");
                    }
                }
                return "1";
            } catch (Exception e) {
                e.printStackTrace();
                return "0";
            }
        }
    }
}
