/*
 * Runs one of four server requests on a background thread, chosen by the constructor that built
 * the task. Mode 0 reads a success code, message and comment total for an OnlineListener; mode 1
 * stores a returned user in SharedPref for a SimpleListener; mode 2 loads a page of video previews
 * for VideoActivity; mode 3 builds the home screen sections for FragmentHomeNew. onPreExecute,
 * doInBackground through fetch, and onPostExecute through deliverResult each switch on the final
 * mode field. fetch posts params via JsonUtils.okhttpPost and leaves its findings in status,
 * message, owner or the list held in callback; deliverResult reads them on the main thread. The
 * result string is "1" when parsing finished and "0" when it threw.
 */
package app.fetch;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.ts.alemsesi.VideoActivity;
import com.ts.alemsesi.VideoActivity.VideoLoadListener;
import com.ts.fragment.FragmentHomeNew;
import com.ts.fragment.FragmentHomeNew.StatusCallback;
import com.ts.utils.Constant;
import com.ts.utils.JsonUtils;
import com.ts.utils.SharedPref;

import java.util.ArrayList;

import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

import app.adapters.VideoAdapter;

import app.interfaces.ActivityListener;
import app.interfaces.OnlineListener;
import app.interfaces.SimpleListener;

import models.Ad;
import models.Artist;
import app.items.LoggedInUser;
import items.Playlist;
import items.Song;
import app.items.SongSection;
import items.SongPreview;

public final class HomeFetchTask extends AsyncTask<String, Void, String> {
    public final int mode;   //0: OnlineListener, 1: SimpleListener, 2: VideoLoadListener, 3: StatusCallback

    /**
     * Holds a different object per mode: the OnlineListener in mode 0, the SharedPref in mode 1,
     * and a fresh list that fetch fills with SongPreview items in mode 2 or SongSection items in
     * mode 3. Because each task builds its own list, one page's results never mix with another
     * task's.
     */
    public final Object callback;

    /**
     * Mode 0 keeps these defaults. Modes 1 and 2 reset message to "0" and status to "" because
     * there message carries the success code and status the server's msg text, the reverse of mode
     * 0; mode 3 sets status to "1".
     */
    public String message = "";
    public String status = "0";

    public final RequestBody params;

    /**
     * Holds the listener for modes 1 to 3. Mode 0 leaves the "0" default until fetch replaces it
     * with the total_comments string of the last parsed element.
     */
    public Object owner = "0";

    /**
     * Mode 0 keeps its listener in callback and leaves owner at "0".
     */
    public HomeFetchTask(OnlineListener listener, RequestBody params) {
        mode = 0;
        this.callback = listener;
        this.params = params;
    }

    /**
     * The SimpleListener goes into owner and the SharedPref into callback, because fetch writes
     * the user through callback while deliverResult reports through owner.
     */
    public HomeFetchTask(SimpleListener listener, RequestBody params, SharedPref sharedPref) {
        mode = 1;
        message = "0";
        status = "";
        this.owner = listener;
        this.params = params;
        this.callback = sharedPref;
    }

    /**
     * Starts with an empty preview list, which deliverResult later appends to the activity's
     * videos.
     */
    public HomeFetchTask(VideoLoadListener listener, RequestBody params) {
        mode = 2;
        this.callback = new ArrayList<SongPreview>();
        message = "0";
        status = "";
        this.owner = listener;
        this.params = params;
    }

    /**
     * Starts with an empty section list that fetch fills and deliverResult hands to the fragment.
     */
    public HomeFetchTask(StatusCallback listener, RequestBody params) {
        mode = 3;
        this.callback = new ArrayList<SongSection>();
        status = "1";
        this.owner = listener;
        this.params = params;
    }

    /**
     * Runs on the main thread before the request. Mode 2 keeps the shorts already shown, so
     * deliverResult appends this page to them. Mode 3 shows the progress bar and hides both the
     * list and the empty view while loading.
     */
    @Override
    public final void onPreExecute() {
        // Modes 0 and 1 call the listener's onStart. Mode 0 finds that listener in callback; modes
        // 1 to 3 find theirs in owner.
        switch (mode) {
            case 0:
                ((OnlineListener) callback).onStart();
                break;
            case 1:
                ((SimpleListener) owner).onStart();
                break;
            case 2:
                break;
            case 3:
                // The local name shadows the callback field. In mode 3 the StatusCallback lives in
                // owner, while the field holds the section list.
                StatusCallback callback = ((StatusCallback) owner);
                FragmentHomeNew fragment = callback.fragment;
                fragment.emptyContainer.setVisibility(View.GONE);
                fragment.homeList.setVisibility(View.GONE);
                fragment.progressBar.setVisibility(View.VISIBLE);
        }

        super.onPreExecute();
    }

    @Override
    public final String doInBackground(String... arg0) {
        // Every branch calls fetch, which switches on mode again to pick the request and the
        // parsing.
        switch (mode) {
            case 0:
                return fetch();
            case 1:
                return fetch();
            case 2:
                return fetch();
            default:
                return fetch();
        }
    }

    /**
     * Every mode goes through deliverResult, whose default branch is reached by mode 2 alone.
     */
    @Override
    public final void onPostExecute(String result) {
        switch (mode) {
            case 0:
                deliverResult(result);
                break;
            case 1:
                deliverResult(result);
                break;
            case 2:
                deliverResult(result);
                break;
            case 3:
                deliverResult(result);
                break;
            default:
                // mode is final and each constructor sets it to 0, 1, 2 or 3, so no task reaches
                // this branch.
                super.onPostExecute(result);
        }
    }

    /**
     * Runs on the background thread through doInBackground, so it must not touch views. It leaves
     * results in fields and lists for deliverResult, and returns "1" when parsing completes or "0"
     * when it throws.
     */
    public final String fetch() {
        Object callback = this.callback;
        RequestBody params = this.params;
        // temp stays "1" unless a branch's catch sets "0". Mode 0 returns from inside its own
        // branch instead of reaching the shared return.
        String temp = "1";
        String responseData = "";
        switch (mode) {
            case 0:
                // Unlike the other modes, the post sits outside the try, so only the JSON parsing
                // below is guarded by the catch that returns "0".
                responseData = JsonUtils.okhttpPost(Constant.SERVER_URL, params);
                try {
                    JSONObject json = new JSONObject(responseData);
                    JSONArray jsonArray = json.getJSONArray("ONLINE_MP3");
                    // Each element overwrites status, message and owner, so the last one wins. An
                    // empty array keeps status "0", message "" and owner "0", yet the method still
                    // returns "1".
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject c = jsonArray.getJSONObject(i);
                        status = c.getString("success");
                        message = c.getString("msg");
                        owner = c.getString("total_comments");
                    }
                    return temp;
                } catch (Exception e) {
                    e.printStackTrace();
                    return "0";
                }
            case 1:
                try {
                    responseData = JsonUtils.okhttpPost(Constant.SERVER_URL, params);

                    JSONObject jsonObject = new JSONObject(responseData);
                    JSONArray jsonArray = jsonObject.getJSONArray("ONLINE_MP3");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject c = jsonArray.getJSONObject(i);

                        // message takes the success code, and any code other than "1" puts the msg
                        // text into status. deliverResult calls onEnd(result, message, status), so
                        // the listener gets the code before the text, as in mode 0. Example:
                        // {"success":"0","msg":"x"} ends as onEnd("1", "0", "x").
                        message = c.getString("success");

                        // When the code is "1", all thirteen keys read for the user and password
                        // must exist. A missing one throws before setLoginDetails runs, and the
                        // task ends with "0".
                        if (message.equals("1")) {
                            ((SharedPref) callback).setLoginDetails(
                                    new LoggedInUser(
                                            c.getString("user_id"),
                                            c.getString("name"),
                                            c.getString("phone"),
                                            c.getString("image"),
                                            c.getString("verified"),
                                            c.getString("downloadcount"),
                                            c.getString("viewcount"),
                                            c.getString("comment"),
                                            c.getString("crypto"),
                                            c.getString("register_on"),
                                            c.getString("premium_start_date"),
                                            c.getString("premium_end_date")
                                    ),
                                    c.getString("password")
                            );
                        } else {
                            status = c.getString("msg");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    temp = "0";
                }
                break;
            case 2:
                try {
                    responseData = JsonUtils.okhttpPost(Constant.SERVER_URL, params);

                    JSONObject jsonObject = new JSONObject(responseData);
                    JSONArray jsonArray = jsonObject.getJSONArray("ONLINE_MP3");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject c = jsonArray.getJSONObject(i);
                        SongPreview wp;
                        // Elements without a success key are previews; one that has it is the
                        // server's status record, whose code goes to message and text to status.
                        // All twelve getString keys in this branch must be present, or the page
                        // ends with "0" while keeping previews already added.
                        if (!c.has("success")) {
                            String id = c.getString("id");

                            String likes = c.getString("likes");
                            String category_id = c.getString("cat_id");
                            String thumbnail = c.getString("mp3_thumbnail");
                            String date = c.getString("date");
                            String artist = c.getString("mp3_artist");
                            String views = c.getString("views");
                            String favorites = c.getString("fav");
                            String url = c.getString("mp3_url");
                            String desc = c.getString("mp3_description");
                            String title = c.getString("mp3_title");
                            String downloads = c.getString("total_download");

                            // SongPreview takes thumbnail, url, title and description in that
                            // order.
                            wp = new SongPreview(thumbnail, url, title, desc);

                            ((ArrayList<SongPreview>) callback).add(wp);
                        } else {
                            message = c.getString("success");
                            status = c.getString("msg");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    temp = "0";
                }
                break;
            case 3:
                try {
                    responseData = JsonUtils.okhttpPost(Constant.SERVER_URL, params);

                    JSONObject jObj = new JSONObject(responseData);
                    // In this mode ONLINE_MP3 is an object of named arrays rather than an array.
                    // Each of the eight arrays below is read with getJSONArray, so a missing key
                    // throws and skips every later section.
                    JSONObject jsonObject = jObj.getJSONObject("ONLINE_MP3");

                    JSONArray trendingArray = jsonObject.getJSONArray("trending_songs");
                    // An empty array adds no section, so the fragment only gets sections with
                    // items. The order of these blocks fixes the section order: trending_songs,
                    // randomhome_songs, new_songs, big_mp3, vip_songs, home_reklama,
                    // playlist_home, artist_home.
                    if (trendingArray.length() > 0) {
                        SongSection sHomeInfo = new SongSection();
                        ArrayList<Song> songsTrending = new ArrayList<>();
                        for (int i = 0; i < trendingArray.length(); i++) {
                            JSONObject c = trendingArray.getJSONObject(i);

                            String id = c.getString("id");
                            String mp3_category_name = c.getString("category_name");
                            String mp3_artist = c.getString("mp3_artist");
                            String mp3_title = c.getString("mp3_title");
                            String mp3_url = c.getString("mp3_url");
                            // Spaces in the thumbnail values become %20 so they can be used as
                            // URLs; for example "a b.jpg" becomes "a%20b.jpg". The other fields
                            // are passed through as read.
                            String mp3_thumbnail = c.getString("mp3_thumbnail_s").replace(" ", "%20");
                            String mp3_thumbnail_b = c.getString("mp3_thumbnail_b").replace(" ", "%20");
                            String mp3_subtitle = c.getString("mp3_subtitle");
                            String mp3_canvas = c.getString("song_canvas");
                            String mp3_description = c.getString("mp3_description");
                            String total_rate = c.getString("total_rate");
                            String rate_avg = c.getString("rate_avg");
                            String total_views = c.getString("total_views");
                            String total_download = c.getString("total_download");
                            String total_comments = c.getString("total_comments");
                            // is_earn must still be present for getString to succeed, as must
                            // every key read above.
                            String is_earn = c.getString("is_earn");

                            // Song gets fifteen values, and the same mapping repeats in each song
                            // section below.
                            Song song = new Song(id, mp3_category_name, mp3_artist,
                                    mp3_url, mp3_thumbnail, mp3_thumbnail_b, mp3_title,
                                    mp3_subtitle, mp3_canvas, mp3_description, total_rate, rate_avg,
                                    total_views, total_download, total_comments);

                            songsTrending.add(song);
                        }
                        // type records the source key. items holds a list whose element class
                        // depends on that key: Song for the five song keys, and Ad, Playlist or
                        // Artist for the other three.
                        sHomeInfo.type = "trending_songs";
                        sHomeInfo.items = songsTrending;
                        ((ArrayList<SongSection>) callback).add(sHomeInfo);
                    }

                    // This block parses the randomhome_songs key the same way as trending_songs.
                    JSONArray randomArray = jsonObject.getJSONArray("randomhome_songs");
                    if (randomArray.length() > 0) {
                        SongSection sHomeInfo = new SongSection();
                        ArrayList<Song> songsRandom = new ArrayList<>();
                        for (int i = 0; i < randomArray.length(); i++) {
                            JSONObject c = randomArray.getJSONObject(i);

                            String id = c.getString("id");
                            String mp3_category_name = c.getString("category_name");
                            String mp3_artist = c.getString("mp3_artist");
                            String mp3_title = c.getString("mp3_title");
                            String mp3_url = c.getString("mp3_url");
                            String mp3_thumbnail_s = c.getString("mp3_thumbnail_s").replace(" ", "%20");
                            String mp3_thumbnail_b = c.getString("mp3_thumbnail_b").replace(" ", "%20");
                            String mp3_subtitle = c.getString("mp3_subtitle");
                            String mp3_canvas = c.getString("song_canvas");
                            String mp3_description = c.getString("mp3_description");
                            String total_rate = c.getString("total_rate");
                            String rate_avg = c.getString("rate_avg");
                            String total_views = c.getString("total_views");
                            String total_download = c.getString("total_download");
                            String total_comments = c.getString("total_comments");
                            String is_earn = c.getString("is_earn");

                            Song song = new Song(id, mp3_category_name, mp3_artist,
                                    mp3_url, mp3_thumbnail_s, mp3_thumbnail_b, mp3_title,
                                    mp3_subtitle, mp3_canvas, mp3_description, total_rate, rate_avg,
                                    total_views, total_download, total_comments);

                            songsRandom.add(song);
                        }
                        sHomeInfo.type = "randomhome_songs";
                        sHomeInfo.items = songsRandom;
                        ((ArrayList<SongSection>) callback).add(sHomeInfo);
                    }

                    // new_songs, big_mp3 and vip_songs follow the same song mapping. Each block
                    // runs only if every earlier getJSONArray and parse succeeded.
                    JSONArray newArray = jsonObject.getJSONArray("new_songs");
                    if (newArray.length() > 0) {
                        SongSection sHomeInfo = new SongSection();
                        ArrayList<Song> songsNew = new ArrayList<>();
                        for (int i = 0; i < newArray.length(); i++) {
                            JSONObject c = newArray.getJSONObject(i);

                            String id = c.getString("id");
                            String mp3_category_name = c.getString("category_name");
                            String mp3_artist = c.getString("mp3_artist");
                            String mp3_title = c.getString("mp3_title");
                            String mp3_url = c.getString("mp3_url");
                            String mp3_thumbnail_s = c.getString("mp3_thumbnail_s").replace(" ", "%20");
                            String mp3_thumbnail_b = c.getString("mp3_thumbnail_b").replace(" ", "%20");
                            String mp3_subtitle = c.getString("mp3_subtitle");
                            String mp3_canvas = c.getString("song_canvas");
                            String mp3_description = c.getString("mp3_description");
                            String total_rate = c.getString("total_rate");
                            String rate_avg = c.getString("rate_avg");
                            String total_views = c.getString("total_views");
                            String total_download = c.getString("total_download");
                            String total_comments = c.getString("total_comments");
                            String is_earn = c.getString("is_earn");

                            Song song = new Song(id, mp3_category_name, mp3_artist,
                                    mp3_url, mp3_thumbnail_s, mp3_thumbnail_b, mp3_title,
                                    mp3_subtitle, mp3_canvas, mp3_description, total_rate, rate_avg,
                                    total_views, total_download, total_comments);

                            songsNew.add(song);
                        }
                        sHomeInfo.type = "new_songs";
                        sHomeInfo.items = songsNew;
                        ((ArrayList<SongSection>) callback).add(sHomeInfo);
                    }

                    JSONArray bigArray = jsonObject.getJSONArray("big_mp3");
                    if (bigArray.length() > 0) {
                        SongSection sHomeInfo = new SongSection();
                        ArrayList<Song> songsBig = new ArrayList<>();
                        for (int i = 0; i < bigArray.length(); i++) {
                            JSONObject c = bigArray.getJSONObject(i);

                            String id = c.getString("id");
                            String mp3_category_name = c.getString("category_name");
                            String mp3_artist = c.getString("mp3_artist");
                            String mp3_title = c.getString("mp3_title");
                            String mp3_url = c.getString("mp3_url");
                            String mp3_thumbnail_s = c.getString("mp3_thumbnail_s").replace(" ", "%20");
                            String mp3_thumbnail_b = c.getString("mp3_thumbnail_b").replace(" ", "%20");
                            String mp3_subtitle = c.getString("mp3_subtitle");
                            String mp3_canvas = c.getString("song_canvas");
                            String mp3_description = c.getString("mp3_description");
                            String total_rate = c.getString("total_rate");
                            String rate_avg = c.getString("rate_avg");
                            String total_views = c.getString("total_views");
                            String total_download = c.getString("total_download");
                            String total_comments = c.getString("total_comments");
                            String is_earn = c.getString("is_earn");

                            Song song = new Song(id, mp3_category_name, mp3_artist,
                                    mp3_url, mp3_thumbnail_s, mp3_thumbnail_b, mp3_title,
                                    mp3_subtitle, mp3_canvas, mp3_description, total_rate, rate_avg,
                                    total_views, total_download, total_comments);

                            songsBig.add(song);
                        }
                        sHomeInfo.type = "big_mp3";
                        sHomeInfo.items = songsBig;
                        ((ArrayList<SongSection>) callback).add(sHomeInfo);
                    }

                    JSONArray vipArray = jsonObject.getJSONArray("vip_songs");
                    if (vipArray.length() > 0) {
                        SongSection sHomeInfo = new SongSection();
                        ArrayList<Song> songsVip = new ArrayList<>();
                        for (int i = 0; i < vipArray.length(); i++) {
                            JSONObject c = vipArray.getJSONObject(i);

                            String id = c.getString("id");
                            String mp3_category_name = c.getString("category_name");
                            String mp3_artist = c.getString("mp3_artist");
                            String mp3_title = c.getString("mp3_title");
                            String mp3_url = c.getString("mp3_url");
                            String mp3_thumbnail_s = c.getString("mp3_thumbnail_s").replace(" ", "%20");
                            String mp3_thumbnail_b = c.getString("mp3_thumbnail_b").replace(" ", "%20");
                            String mp3_subtitle = c.getString("mp3_subtitle");
                            String mp3_canvas = c.getString("song_canvas");
                            String mp3_description = c.getString("mp3_description");
                            String total_rate = c.getString("total_rate");
                            String rate_avg = c.getString("rate_avg");
                            String total_views = c.getString("total_views");
                            String total_download = c.getString("total_download");
                            String total_comments = c.getString("total_comments");
                            String is_earn = c.getString("is_earn");

                            Song song = new Song(id, mp3_category_name, mp3_artist,
                                    mp3_url, mp3_thumbnail_s, mp3_thumbnail_b, mp3_title,
                                    mp3_subtitle, mp3_canvas, mp3_description, total_rate, rate_avg,
                                    total_views, total_download, total_comments);

                            songsVip.add(song);
                        }
                        sHomeInfo.type = "vip_songs";
                        sHomeInfo.items = songsVip;
                        ((ArrayList<SongSection>) callback).add(sHomeInfo);
                    }

                    // Each Ad takes thirteen strings. Only ads_icon gets the %20 replacement;
                    // ads_image is passed through as read.
                    JSONArray adsArray = jsonObject.getJSONArray("home_reklama");
                    if (adsArray.length() > 0) {
                        SongSection sHomeInfo = new SongSection();
                        ArrayList<Ad> spotList = new ArrayList<>();
                        for (int i = 0; i < adsArray.length(); i++) {
                            JSONObject c = adsArray.getJSONObject(i);

                            String rid = c.getString("rid");
                            String ads_title = c.getString("ads_title");
                            String ads_info = c.getString("ads_info");
                            String ads_type = c.getString("ads_type");
                            String ads_btn = c.getString("ads_btn");
                            String ads_btn_name = c.getString("ads_btn_name");
                            String ads_image = c.getString("ads_image");
                            String ads_icon = c.getString("ads_icon").replace(" ", "%20");
                            String ads_call = c.getString("ads_call");
                            String ads_gradient1 = c.getString("ads_gradient1");
                            String ads_gradient2 = c.getString("ads_gradient2");
                            String ads_gradient3 = c.getString("ads_gradient3");
                            String ads_link = c.getString("ads_link");

                            Ad ad = new Ad(rid, ads_title, ads_info, ads_type,
                                    ads_btn, ads_btn_name, ads_image, ads_icon, ads_call,
                                    ads_gradient1, ads_gradient2, ads_gradient3, ads_link);
                            spotList.add(ad);
                        }
                        sHomeInfo.type = "home_reklama";
                        sHomeInfo.items = spotList;
                        ((ArrayList<SongSection>) callback).add(sHomeInfo);
                    }

                    // Playlist takes seven values, with pid as its id. cover must still be present
                    // for getString to succeed.
                    JSONArray playlistArray = jsonObject.getJSONArray("playlist_home");
                    if (playlistArray.length() > 0) {
                        SongSection sHomeInfo = new SongSection();
                        ArrayList<Playlist> playlistList = new ArrayList<>();
                        for (int i = 0; i < playlistArray.length(); i++) {
                            JSONObject c = playlistArray.getJSONObject(i);

                            String id = c.getString("pid");
                            String name = c.getString("playlist_name");
                            String images = c.getString("playlist_image");
                            String images_thumb = c.getString("playlist_image_thumb");
                            String cover = c.getString("cover");
                            String likes = c.getString("likes");
                            String color = c.getString("color");
                            String description = c.getString("description");

                            Playlist playlist = new Playlist(id, name, images,
                                    images_thumb, likes, color, description);
                            playlistList.add(playlist);
                        }
                        sHomeInfo.type = "playlist_home";
                        sHomeInfo.items = playlistList;
                        ((ArrayList<SongSection>) callback).add(sHomeInfo);
                    }

                    JSONArray artistArray = jsonObject.getJSONArray("artist_home");
                    if (artistArray.length() > 0) {
                        SongSection sHomeInfo = new SongSection();
                        ArrayList<Artist> artistList = new ArrayList<>();
                        for (int i = 0; i < artistArray.length(); i++) {
                            JSONObject c = artistArray.getJSONObject(i);

                            String id = c.getString("id");
                            String name = c.getString("artist_name");
                            String image = c.getString("artist_image");
                            String image_thumb = c.getString("artist_image_thumb");
                            String likes = c.getString("likes");
                            String verified = c.getString("verified");
                            String listened = c.getString("listened");

                            // Artist receives listened before verified, the reverse of the order
                            // in which they are read.
                            Artist artist = new Artist(id, name, image, image_thumb, likes,
                                    listened, verified);

                            artistList.add(artist);
                        }
                        sHomeInfo.type = "artist_home";
                        sHomeInfo.items = artistList;
                        ((ArrayList<SongSection>) callback).add(sHomeInfo);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Sections finished before the failure stay in the callback list and still
                    // reach the fragment.
                    temp = "0";
                }
                break;
        }

        return temp;
    }

    /**
     * Called from onPostExecute, so it runs on the main thread and may touch views. Each mode
     * reads the fields fetch wrote, and super.onPostExecute is called here at the end rather than
     * in onPostExecute.
     */
    public final void deliverResult(String result) {
        Object callback = this.callback;
        switch (mode) {
            case 0:
                ((OnlineListener) callback).onEnd(String.valueOf(result), status, message);
                break;
            case 1:
                ((SimpleListener) owner).onEnd(result, message, status);
                break;
            case 3:
                // The sections go to the list screen; the spinner gives way to the list or, when
                // nothing parsed, to the error panel.
                FragmentHomeNew fragment = ((StatusCallback) owner).fragment;
                // addAll runs before the result check. Sections parsed before a failure therefore
                // land in fragment.sections even though homeList stays hidden. A successful
                // response with all eight arrays empty adds nothing and still shows homeList.
                fragment.sections.addAll((ArrayList<SongSection>) callback);
                fragment.progressBar.setVisibility(View.GONE);
                if (result.equals("1")) {
                    fragment.homeList.setVisibility(View.VISIBLE);
                } else {
                    fragment.emptyContainer.setVisibility(View.VISIBLE);
                }
                break;
            default:
                // owner was set to the VideoLoadListener by the mode 2 constructor. Its activity
                // supplies the pager, the video list and the paging flags.
                ActivityListener listener = ((ActivityListener) owner);
                ArrayList<SongPreview> vList = (ArrayList<SongPreview>) callback;

                VideoActivity activity = ((VideoLoadListener) listener).activity;
                if (activity.getApplicationContext() != null) {
                    // On result "0", neither loading nor lastPage changes, and previews parsed
                    // before the failure are not added.
                    if (result.equals("1")) {
                        Log.d("sanlar", String.valueOf(vList.size()));
                        // A page with fewer than ten previews marks the last page. For example, 7
                        // previews, or 0 from a reply holding only a status record, both set
                        // lastPage.
                        if (vList.size() < 10) {
                            activity.lastPage = true;
                        }
                        // loading is cleared only on success, after the lastPage check.
                        activity.loading = false;
                        if (vList.size() != 0) {
                            activity.videos.addAll(vList);
                            // The first page gets an adapter over the whole video list; later
                            // pages are announced to it, so the pager stays on the current short.
                            if (activity.viewPager.getAdapter() == null) {
                                VideoAdapter videoAdapter = new VideoAdapter(activity.videos);
                                activity.viewPager.setAdapter(videoAdapter);
                            } else {
                                // The start position is the old size. With 10 videos and an 8-item
                                // page, videos grows to 18 and the inserted range starts at 10
                                // with a count of 8.
                                activity.viewPager.getAdapter().notifyItemRangeInserted(activity.videos.size() - vList.size(), vList.size());
                            }
                        }
                    }
                }
                break;
        }

        super.onPostExecute(result);
    }
}
