/*
 * Runs the start-up settings request on the AsyncTask background thread and copies fields from
 * each returned record into the static settings in Constant. Then, on the UI thread, it opens
 * SplashMain and finishes the calling activity. Call fetchAndParse only once per instance, because
 * an AsyncTask can be executed just once.
 */
package fetch;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;

import com.ts.alemsesi.SplashMain;
import com.ts.utils.Constant;
import com.ts.utils.JsonUtils;
import com.ts.utils.Methods;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The splash's start-up fetch: posts app_details, applies the app settings the server gives
 * (ads, downloads, snow, premium contact, update), then opens SplashMain. A failed request leaves
 * the defaults in Constant and opens SplashMain all the same.
 */
public class SplashTask extends AsyncTask<Void, Void, Void> {

    private final Activity activity;
    private final Methods methods;

    public SplashTask(Activity activity) {
        this.activity = activity;
        this.methods = new Methods(activity);
    }

    public void fetchAndParse() {
        execute();
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // A reply that is not a JSON object holding a TAG_ROOT array throws into the catch, so
        // none of the settings change.
        String json = JsonUtils.okhttpPost(Constant.SERVER_URL, methods.getAPIRequest(Constant.METHOD_APP_DETAILS, 0,
                "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", null, null));
        try {
            JSONArray arr = new JSONObject(json).getJSONArray(Constant.TAG_ROOT);
            // Records are applied in order, so with several records a later one overrides the
            // fields an earlier one set.
            for (int i = 0; i < arr.length(); i++) {
                apply(arr.getJSONObject(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Each opt call falls back to the current value, so a missing key or a value that cannot be
     * coerced leaves that setting unchanged. For example, a record without banner_ad keeps
     * Constant.isBannerAd as it was.
     */
    private static void apply(JSONObject o) {
        Constant.isBannerAd = o.optBoolean("banner_ad", Constant.isBannerAd);
        Constant.isInterAd = o.optBoolean("interstitial_ad", Constant.isInterAd);
        Constant.isNativeAd = o.optBoolean("native_ad", Constant.isNativeAd);
        Constant.ad_publisher_id = o.optString("publisher_id", Constant.ad_publisher_id);
        Constant.ad_banner_id = o.optString("banner_ad_id", Constant.ad_banner_id);
        Constant.ad_inter_id = o.optString("interstitial_ad_id", Constant.ad_inter_id);
        Constant.natveAdType = o.optString("native_ad_type", Constant.natveAdType);
        Constant.adDisplay = o.optInt("interstitial_ad_click", Constant.adDisplay);
        // The interstitial counter is reset to the click interval even when interstitial_ad_click
        // was absent, so it restarts from the current Constant.adDisplay.
        Constant.interstitialAdShow = Constant.adDisplay;
        Constant.nativeAdShow = o.optInt("native_ad_position", Constant.nativeAdShow);
        Constant.isSongDownload = o.optBoolean("song_download", Constant.isSongDownload);
        Constant.DAILY_LIMIT_DOWNLOAD = o.optString("daily_download_limit", Constant.DAILY_LIMIT_DOWNLOAD);
        Constant.isSnowEnable = o.optBoolean("snow_enable", Constant.isSnowEnable);
        Constant.IS_PREMIUM = o.optInt("is_premium", Constant.IS_PREMIUM);
        Constant.PREMIUM_PHONE = o.optString("premium_phone", Constant.PREMIUM_PHONE);
        Constant.PREMIUM_PRICE = o.optString("premium_price", Constant.PREMIUM_PRICE);
        Constant.admob_tel = o.optString("premium_tel", Constant.admob_tel);
        Constant.admob_price = o.optString("premium_price_text", Constant.admob_price);
        Constant.appVersion = o.optString("app_version", Constant.appVersion);
        Constant.appUpdateMsg = o.optString("app_update_desc", Constant.appUpdateMsg);
        Constant.appUpdateURL = o.optString("app_redirect_url", Constant.appUpdateURL);
    }

    @Override
    protected void onPostExecute(Void unused) {
        // Runs on the UI thread after doInBackground returns, including after a caught failure, so
        // start-up goes on with whatever settings are set.
        activity.startActivity(new Intent(activity, SplashMain.class));
        activity.finish();
    }
}
