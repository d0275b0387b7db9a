/*
 * Loads one page of categories, playlists or songs from the server on a background thread and
 * hands the parsed list back on the main thread. The constructor used sets kind, which picks the
 * listener type, the JSON fields read and how the result is delivered. onPreExecute signals that
 * loading has begun, doInBackground calls fetchContent to post the request and fill items, status
 * and message, and onPostExecute passes the "1" or "0" result to notifyResult. Category and
 * playlist listeners get the raw outcome, while the song branch updates FragmentVideos directly,
 * including its paging and adapter.
 */
package app.fetch;

import android.os.AsyncTask;
import android.view.View;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.ts.alemsesi.R;
import com.ts.fragment.FragmentVideos;
import com.ts.utils.Constant;
import com.ts.utils.GlobalBus;
import com.ts.utils.JsonUtils;

import java.util.ArrayList;

import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

import app.listeners2.VideosInterAdListener;
import app.listeners2.AdFailLogListenerR;

import app.interfaces.CategoryLoadListener;
import interfaces.PlaylistLoadListener;
import interfaces.SongLoadListener;

import models.Category;
import items.Playlist;
import items.PlayEvent;
import items.Song2;

import app.adapters.VideoListAdapter;

/**
 * As an AsyncTask, each instance runs once. The result fields below are filled on the worker
 * thread and read only after it finishes, in onPostExecute.
 */
public final class ContentLoadTask extends AsyncTask {
    /**
     * 0 means categories, 1 playlists and 2 songs. Every switch sends any value other than 0 or 1
     * down the song path, which the third constructor sets.
     */
    public final int kind;
    /**
     * Held as Object and cast in each switch according to kind, so the constructor chosen decides
     * which casts succeed.
     */
    public final Object listener;
    public final RequestBody request;
    /**
     * Filled by fetchContent with Category, Playlist or Song2 objects, then handed to the listener
     * or appended to the fragment's list.
     */
    public final ArrayList items = new ArrayList();
    /**
     * Replaced by the "success" value of any response object that carries one, and stays "0" when
     * none does. The song branch treats "-1" as unauthorised access.
     */
    public String status = "0";
    /**
     * Set alongside status from the object's "msg" field.
     */
    public String message = "";

    public ContentLoadTask(CategoryLoadListener categoryLoadListener, RequestBody requestParams) {
        this.kind = 0;
        this.listener = categoryLoadListener;
        this.request = requestParams;
    }

    public ContentLoadTask(PlaylistLoadListener playlistLoadListener, RequestBody requestParams) {
        this.kind = 1;
        this.listener = playlistLoadListener;
        this.request = requestParams;
    }

    public ContentLoadTask(FragmentVideos.VideosSongListener videosSongListener, RequestBody requestParams) {
        this.kind = 2;
        this.listener = videosSongListener;
        this.request = requestParams;
    }

    /**
     * Posts request to Constant.SERVER_URL and reads the "ONLINE_MP3" array. Each element with a
     * "success" key sets status and message, and any other element becomes one model object in
     * items. Returns "1" when the whole array is read and "0" on any exception, such as a network
     * failure, bad JSON or a missing field; elements parsed before the failure stay in items. For
     * example, two category objects give two items and "1", while a single
     * {"success":"-1","msg":...} object gives no items, status "-1" and "1".
     */
    public final String fetchContent() {
        ArrayList categoryList = this.items;
        // Result flag: starts at 1 and is cleared only in a catch block.
        int i = 1;
        // Element index into the response array.
        int i2 = 0;
        RequestBody requestParams = this.request;
        switch (this.kind) {
            case 0:
                try {
                    JSONArray jSONArray = new JSONObject(JsonUtils.okhttpPost(Constant.SERVER_URL, requestParams)).getJSONArray("ONLINE_MP3");
                    while (i2 < jSONArray.length()) {
                        JSONObject jSONObject = jSONArray.getJSONObject(i2);
                        if (!jSONObject.has("success")) {
                            // Read only to require the field to be present
                            jSONObject.getString("parent_id");
                            categoryList.add(new Category(jSONObject.getString("cid"), jSONObject.getString("category_name"), jSONObject.getString("cat_color"), jSONObject.getString("category_image"), jSONObject.getString("descrip"), jSONObject.getString("rating"), jSONObject.getString("is_parent")));
                        } else {
                            this.status = jSONObject.getString("success");
                            this.message = jSONObject.getString("msg");
                        }
                        i2++;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    i = 0;
                }
                return i != 0 ? "1" : "0";
            case 1:
                try {
                    JSONArray jSONArray2 = new JSONObject(JsonUtils.okhttpPost(Constant.SERVER_URL, requestParams)).getJSONArray("ONLINE_MP3");
                    while (i2 < jSONArray2.length()) {
                        JSONObject jSONObject2 = jSONArray2.getJSONObject(i2);
                        if (!jSONObject2.has("success")) {
                            // Read only to require the field to be present
                            jSONObject2.getString("cover");
                            categoryList.add(new Playlist(jSONObject2.getString("pid"), jSONObject2.getString("playlist_name"), jSONObject2.getString("playlist_image"), jSONObject2.getString("playlist_image_thumb"), jSONObject2.getString("likes"), jSONObject2.getString("color"), jSONObject2.getString("description")));
                        } else {
                            this.status = jSONObject2.getString("success");
                            this.message = jSONObject2.getString("msg");
                        }
                        i2++;
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                    i = 0;
                }
                return i != 0 ? "1" : "0";
            default:
                try {
                    JSONArray jSONArray3 = new JSONObject(JsonUtils.okhttpPost(Constant.SERVER_URL, requestParams)).getJSONArray("ONLINE_MP3");
                    // A response whose first element holds "songs_list" is unwrapped, so the loop
                    // reads that nested array. Otherwise the top-level array is read as songs.
                    if (jSONArray3.length() > 0 && jSONArray3.getJSONObject(0).has("songs_list")) {
                        jSONArray3 = jSONArray3.getJSONObject(0).getJSONArray("songs_list");
                    }
                    while (i2 < jSONArray3.length()) {
                        JSONObject jSONObject3 = jSONArray3.getJSONObject(i2);
                        if (!jSONObject3.has("success")) {
                            String string = jSONObject3.getString("id");
                            String string2 = jSONObject3.getString("category_name");
                            String string3 = jSONObject3.getString("mp3_artist");
                            String string4 = jSONObject3.getString("mp3_title");
                            String string5 = jSONObject3.getString("mp3_url");
                            // Spaces in thumbnail URLs are encoded, so "a b.jpg" becomes
                            // "a%20b.jpg"; no other characters are changed.
                            String replace = jSONObject3.getString("mp3_thumbnail_s").replace(" ", "%20");
                            String replace2 = jSONObject3.getString("mp3_thumbnail_b").replace(" ", "%20");
                            // Read only to require the fields to be present
                            jSONObject3.getString("song_canvas");
                            jSONObject3.getString("rate_avg");
                            jSONObject3.getString("is_earn");
                            // Song2 takes the URL fourth and the title seventh, after the two
                            // thumbnails, so the argument order differs from the order the fields
                            // are read.
                            categoryList.add(new Song2(string, string2, string3, string5, replace, replace2, string4, jSONObject3.getString("mp3_subtitle"), jSONObject3.getString("mp3_description"), jSONObject3.getString("total_rate"), jSONObject3.getString("total_views"), jSONObject3.getString("total_download"), jSONObject3.getString("total_comments"), jSONObject3.getString("artist_img"), jSONObject3.getString("count_like"), jSONObject3.getString("dislike"), jSONObject3.getString("date")));
                        } else {
                            this.status = jSONObject3.getString("success");
                            this.message = jSONObject3.getString("msg");
                        }
                        i2++;
                    }
                } catch (Exception e3) {
                    e3.printStackTrace();
                    i = 0;
                }
                return i != 0 ? "1" : "0";
        }
    }

    /**
     * Runs on the main thread with the fetchContent result. Categories and playlists go straight
     * to the listener's onEnd with status, message and items, which leaves the error checks to it.
     * For songs, the method works on the listener's fragment: "0" shows the server error, status
     * "-1" opens the verify dialog, an empty page marks the end of the list, and a full page is
     * appended and the page counter advanced.
     */
    public final void notifyResult(String str) {
        ArrayList categoryList = this.items;
        String str2 = this.status;
        int i = this.kind;
        Object obj = this.listener;
        switch (i) {
            case 0:
                ((CategoryLoadListener) obj).onEnd(str, str2, this.message, categoryList);
                super.onPostExecute(str);
                return;
            case 1:
                ((PlaylistLoadListener) obj).onEnd(str, str2, this.message, categoryList);
                super.onPostExecute(str);
                return;
            default:
                // The cast succeeds only because the third constructor stores a VideosSongListener
                // for this kind.
                FragmentVideos.VideosSongListener videosSongListener = (FragmentVideos.VideosSongListener) ((SongLoadListener) obj);
                FragmentVideos videosFragment = videosSongListener.fragment;
                // A detached fragment has no activity for strings or views, so all UI work is
                // skipped then.
                if (videosFragment.getActivity() != null) {
                    if (!str.equals("1")) {
                        videosFragment.errorMessage = videosFragment.getString(R.string.err_server);
                        videosFragment.showContent();
                    } else if (str2.equals("-1")) {
                        videosFragment.methods.getVerifyDialog(videosFragment.getString(R.string.error_unauth_access), this.message);
                    } else if (categoryList.size() == 0) {
                        // Marks the end of the list, and the items already shown are kept.
                        videosFragment.endReached = Boolean.TRUE;
                        videosFragment.errorMessage = videosFragment.getString(R.string.err_no_songs_found);
                        videosFragment.showContent();
                    } else {
                        videosFragment.items.addAll(categoryList);
                        // When a later page belongs to the list named by Constant.addedFrom, a
                        // sticky PlayEvent is posted on the GlobalBus. A failure to post is only
                        // logged.
                        if (videosFragment.loadingMore && Constant.addedFrom.equals(videosFragment.sourceName)) {
                            try {
                                GlobalBus.getBus().postSticky(new PlayEvent());
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                        }
                        // Advanced only after a non-empty page, so a failed or empty fetch leaves
                        // the page number unchanged.
                        videosFragment.page++;
                        // The first page creates the adapter over the fragment's shared items
                        // list. Later pages reuse that adapter and only notify it, which is why
                        // items must be appended before this point.
                        if (!videosFragment.loadingMore) {
                            VideoListAdapter videoListAdapter = new VideoListAdapter(videosFragment.getActivity(), videosFragment.items, new VideosInterAdListener(videosFragment));
                            videosFragment.adapter = videoListAdapter;
                            videosFragment.recyclerView.setAdapter(videoListAdapter);
                            videosFragment.showContent();
                            if (Constant.isBannerAd) {
                                // A native ad is requested only on the first page, with banner ads
                                // enabled and at least one item; the list shows either way.
                                if (videosFragment.items.size() >= 1) {
                                    // Build the native ad loader and request an ad
                                    AdLoader.Builder builder = new AdLoader.Builder(videosFragment.requireActivity(), "YOUR_ADMOB_NATIVE_AD_UNIT_ID");
                                    // VideoListAdapter has no ad rows, so a loaded ad is not shown.
                                    builder.forNativeAd(nativeAd -> {
                                    });
                                    builder.withAdListener(new AdFailLogListenerR());
                                    builder.withNativeAdOptions(new NativeAdOptions.Builder().build());
                                    AdLoader adLoader = builder.build();
                                    // Requests up to four native ads in one call, and failures go
                                    // to AdFailLogListenerR.
                                    adLoader.loadAds(new AdRequest.Builder().build(), 4);
                                }
                            }
                        } else {
                            VideoListAdapter videoListAdapter2 = videosFragment.adapter;
                            videoListAdapter2.notifyDataSetChanged();
                        }
                    }
                    // Reached for every outcome while the fragment is attached, so the progress
                    // bar is always hidden and the next page may be asked for.
                    videosFragment.progressBar.setVisibility(View.GONE);
                    videosFragment.loading = Boolean.FALSE;
                }
                // Called whether or not the fragment is attached.
                super.onPostExecute(str);
                return;
        }
    }

    @Override // android.os.AsyncTask
    public final Object doInBackground(Object[] objArr) {
        switch (this.kind) {
            case 0:
                return fetchContent();
            case 1:
                return fetchContent();
            default:
                return fetchContent();
        }
    }

    @Override // android.os.AsyncTask
    public final void onPostExecute(Object obj) {
        switch (this.kind) {
            case 0:
                notifyResult((String) obj);
                return;
            case 1:
                notifyResult((String) obj);
                return;
            default:
                notifyResult((String) obj);
                return;
        }
    }

    @Override // android.os.AsyncTask
    public final void onPreExecute() {
        int i = this.kind;
        Object obj = this.listener;
        switch (i) {
            case 0:
                ((CategoryLoadListener) obj).onStart();
                super.onPreExecute();
                return;
            case 1:
                ((PlaylistLoadListener) obj).onStart();
                super.onPreExecute();
                return;
            default:
                FragmentVideos videosFragment = ((FragmentVideos.VideosSongListener) ((SongLoadListener) obj)).fragment;
                // Only the first load, when the fragment has no items yet, swaps the list and
                // empty view for the progress bar. Paging loads keep the list visible.
                if (videosFragment.items.size() == 0) {
                    videosFragment.items.clear();
                    videosFragment.emptyLayout.setVisibility(View.GONE);
                    videosFragment.recyclerView.setVisibility(View.GONE);
                    videosFragment.progressBar.setVisibility(View.VISIBLE);
                }
                super.onPreExecute();
                return;
        }
    }
}
