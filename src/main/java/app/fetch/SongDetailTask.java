/*
 * Loads one song's details in the background and, on the main thread, applies the rating state to
 * the player screen held by an ActivityState. onPreExecute resets the like and dislike views to
 * placeholders and may attach a banner ad. doInBackground parses the response into a SongRating,
 * and onPostExecute restores the user's stored like or dislike choice and writes the counts and
 * favourite state. The listener is the ActivityState given to the constructor, cast back to reach
 * the activity and preferences.
 */
package app.fetch;

import android.os.AsyncTask;
import android.util.Log;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.ts.utils.Constant;
import com.ts.utils.JsonUtils;
import com.ts.utils.SharedPref;
import com.ts.utils.Tools;

import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

import app.listeners.ActivityState;
import app.listeners.BannerAdListener;

import app.interfaces.SongDetailListener;
import items.SongRating;

public final class SongDetailTask extends AsyncTask<String, Void, String> {

    public final SongDetailListener listener;
    public final RequestBody request;
    public SongRating rating;
    public String songId;
    public String likeCount;
    public String dislikeCount;
    public String date;
    public String totalRate;

    public SongDetailTask(ActivityState state, RequestBody rp) {
        this.listener = state;
        this.request = rp;
    }

    @Override
    public String doInBackground(String... strings) {
        String result = "0";
        try {
            String json = JsonUtils.okhttpPost(Constant.SERVER_URL, request);
            JSONObject root = new JSONObject(json);
            JSONArray arr = root.getJSONArray("ONLINE_MP3");
            JSONArray list = arr;
            // The server may wrap the songs in a songs_list array inside the first entry; without
            // that wrapper the top-level entries are read directly. For example,
            // [{"songs_list":[a,b]}] is read as [a,b].
            if (list.length() > 0 && list.getJSONObject(0).has("songs_list")) {
                list = list.getJSONObject(0).getJSONArray("songs_list");
            }
            for (int i = 0; i < list.length(); i++) {
                JSONObject o = list.getJSONObject(i);
                // Status entries are read but their values dropped; every other entry is treated
                // as a song.
                if (o.has("success")) {
                    o.getString("success");
                    o.getString("msg");
                } else {
                    songId = o.getString("id");
                    // Values read and dropped here still require their keys; a missing key throws
                    // and the task returns "0".
                    o.getString("cat_id");
                    o.getString("category_name");
                    o.getString("mp3_artist");
                    o.getString("mp3_title");
                    o.getString("mp3_url");
                    o.getString("mp3_description");
                    o.getString("mp3_duration");
                    o.getString("mp3_thumbnail_b").replace(" ", "%20");
                    o.getString("mp3_thumbnail_s").replace(" ", "%20");
                    totalRate = o.getString("total_rate");
                    o.getString("rate_avg");
                    o.getString("total_views");
                    o.getString("total_download");
                    o.getString("view_set");
                    o.getString("total_comments");
                    boolean favourite = o.getBoolean("is_favourite");
                    o.getString("mp3_subtitle");
                    likeCount = o.getString("count_like");
                    dislikeCount = o.getString("dislike");
                    o.getString("song_canvas");
                    date = o.getString("date");
                    o.getString("user_rate");
                    SongRating sr = new SongRating(songId, totalRate, likeCount, dislikeCount, date);
                    sr.favourite = favourite;
                    // Only the last song entry remains in rating, and an array holding only status
                    // entries leaves it null.
                    rating = sr;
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
        SongRating rt = rating;
        ActivityState as = (ActivityState) listener;
        // Nothing is applied unless parsing succeeded and produced a song, so on failure the
        // placeholders from onPreExecute stay.
        if (res.equals("1") && rt != null) {
            // The rating's date value, or "" when it is null, is what gets stored into songLyric.
            String lyric = rt.date;
            if (lyric == null) {
                lyric = "";
            }
            as.activity.songLyric = lyric;
            String id = rt.id;
            // Preference keys combine a prefix with the song id; for id "42" they are "like_42"
            // and "dislike_42". A stored like wins over a stored dislike, and with neither stored
            // the default icons from onPreExecute stay.
            String likeKey = "like_" + id;
            String unlikeKey = "dislike_" + id;
            boolean liked = as.pref.getLiked(likeKey);
            if (liked) {
                Tools.handleFiveRate(as.activity.dislikeIcon, as.activity.likeIcon, as.activity);
            } else if (as.pref.getLiked(unlikeKey)) {
                Tools.handleOneRate(as.activity.dislikeIcon, as.activity.likeIcon, as.activity);
            }
            // The likes and dislikes strings must be integers or parseInt throws. They are kept in
            // retryCount and lastState, then formatted through methodsHelper for the two count
            // views.
            as.activity.retryCount = Integer.parseInt(rt.likes);
            as.activity.lastState = Integer.parseInt(rt.dislikes);
            as.activity.likeCountView.setText(as.activity.methodsHelper.format(Double.valueOf(Double.parseDouble(String.valueOf(as.activity.retryCount)))));
            as.activity.dislikeCountView.setText(as.activity.methodsHelper.format(Double.valueOf(Double.parseDouble(String.valueOf(as.activity.lastState)))));
            as.activity.updateFavIcon(rt.favourite);
            // Throws NumberFormatException when totalRate is not an integer; the views above are
            // already updated by then.
            Integer.parseInt(rt.totalRate);
        }
        super.onPostExecute(res);
    }

    @Override
    public void onPreExecute() {
        ActivityState as = (ActivityState) listener;
        as.activity.likeCountView.setText("...");
        as.activity.dislikeCountView.setText("...");
        Tools.handleDefaultRate(as.activity.dislikeIcon, as.activity.likeIcon, as.activity);
        SharedPref sp = as.pref;
        // banner is shown only to users without the "true" flag
        if ((sp.getLoggedInUser() == null || !sp.getLoggedInUser().premium.equals("true")) && Constant.isBannerAd) {
            // The AdView is kept in the activity's pendingSubscription field and placed inside
            // adMusicLayout; its BannerAdListener also receives the ActivityState.
            as.activity.pendingSubscription = new AdView(as.activity);
            Log.d("reklam", "22");
            // The network extras bundle comes from the ActivityState and is attached for the AdMob
            // adapter.
            AdRequest.Builder builder = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, as.bundle);
            AdRequest adRequest = builder.build();
            // The ad unit id and size are set before the view is added and before loadAd receives
            // the request.
            as.activity.pendingSubscription.setAdUnitId(Constant.ad_banner_id);
            as.activity.pendingSubscription.setAdSize(AdSize.BANNER);
            as.activity.adMusicLayout.addView(as.activity.pendingSubscription);
            as.activity.pendingSubscription.setAdListener(new BannerAdListener(as));
            as.activity.pendingSubscription.loadAd(adRequest);
        }
        super.onPreExecute();
    }
}
