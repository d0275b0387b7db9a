/*
 * Loads the home screen's content off the main thread and wires it into a FragmentHome.
 * onPreExecute empties the fragment's item lists and shows its progress bar. doInBackground posts
 * requestParams to Constant.SERVER_URL, parses the ONLINE_MP3 object into this loader's own lists
 * and returns the status string "1" or "0". onPostExecute, back on the main thread, copies those
 * lists into the fragment, may seed the shared Constant.arrayList_play queue, switches section
 * visibility and attaches adapters. The status string is the only signal between the two phases:
 * on "0" nothing that was parsed is shown, and only the empty container appears.
 */
package app.fetch;

import android.os.AsyncTask;
import android.view.View;

import com.ts.alemsesi.BaseActivity;
import com.ts.alemsesi.R;
import com.ts.fragment.BannerAdClickListener;
import com.ts.fragment.BigSongAdClickListener;
import com.ts.fragment.FragmentHome;
import com.ts.fragment.FragmentHome.HomeFragmentCallback;
import com.ts.fragment.InterAdListener;
import com.ts.fragment.LatestAdClickListener;
import com.ts.fragment.SongsAdClickListener;
import com.ts.fragment.VipAdClickListener;
import com.ts.utils.Constant;
import com.ts.utils.GlobalBus;
import com.ts.utils.JsonUtils;

import java.util.ArrayList;

import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

import app.adapters.AdsPagerAdapter;
import app.adapters.BannerPagerAdapter;
import app.adapters.BigSongsPagerAdapter;
import app.adapters.HomeArtistAdapter;
import app.adapters.PlaylistAdapter;
import app.adapters.RecentAdapter;
import app.adapters.RecentCardAdapter;
import app.adapters.RecentSongsAdapter;
import app.adapters.VipSongAdapter;

import app.interfaces.HomeListener;

import models.Ad;
import models.Artist;
import models.HomeBanner;
import items.PlayEvent;
import items.Playlist;
import items.Song;
import items.Song2;

// AsyncTask for fetching home screen data
public final class HomeDataLoader extends AsyncTask {
    /**
     * Declared as HomeListener, but the sole constructor stores a HomeFragmentCallback here, so
     * the casts in onPreExecute and onPostExecute succeed and reach its home fragment.
     */
    public final HomeListener callback;
    /**
     * Form body sent unchanged as the POST payload; this class never reads or alters it.
     */
    public final RequestBody requestParams;
    /**
     * Each list below starts empty and is filled only in doInBackground, then read in
     * onPostExecute. AsyncTask allows one execute per instance, so a reload needs a new loader and
     * the lists never carry over between runs.
     */
    public final ArrayList<HomeBanner> banners = new ArrayList<HomeBanner>();
    public final ArrayList<Artist> artists = new ArrayList<Artist>();
    public final ArrayList<Song> trendingSongs = new ArrayList<Song>();
    public final ArrayList<Song> newSongs = new ArrayList<Song>();
    public final ArrayList<Song> randomSongs = new ArrayList<Song>();
    public final ArrayList<Song> bigSongs = new ArrayList<Song>();
    public final ArrayList<Song2> videos = new ArrayList<Song2>();
    public final ArrayList<Song2> foreignVideos = new ArrayList<Song2>();
    public final ArrayList<Song> vipSongs = new ArrayList<Song>();
    public final ArrayList<Ad> ads = new ArrayList<Ad>();
    public final ArrayList<Playlist> playlists = new ArrayList<Playlist>();

    /**
     * Stores the fragment callback and request body; no work starts until execute is called on the
     * instance.
     */
    public HomeDataLoader(HomeFragmentCallback fragmentCallback, RequestBody requestParams) {
        this.callback = fragmentCallback;
        this.requestParams = requestParams;
    }

    /**
     * Runs on a worker thread and must not touch views. It returns "1" only when every required
     * array parsed; any failure returns "0". Lists filled before a failure keep their items, but
     * onPostExecute ignores them when the status is "0".
     */
    @Override
    public final Object doInBackground(Object[] params) {
        String fetchedData;
        try {
            // A network or server error here ends the task at once with "0", before any parsing.
            fetchedData = JsonUtils.okhttpPost(Constant.SERVER_URL, this.requestParams);
        } catch (Exception e) {
            e.printStackTrace();
            return "0";
        }

        JSONObject rootObject;
        try {
            // The body must be a JSON object with an ONLINE_MP3 object inside; otherwise
            // getJSONObject throws and the outer catch returns "0".
            rootObject = new JSONObject(fetchedData);
            JSONObject onlineObject = rootObject.getJSONObject("ONLINE_MP3");

            JSONArray bannersArray = onlineObject.getJSONArray("home_banner");

            // Each banner nests its own songs_list, so every banner owns a separate list of Song
            // objects built by the inner loop.
            for (int i = 0; i < bannersArray.length(); ++i) {
                try {
                    JSONObject bannerObject = bannersArray.getJSONObject(i);
                    // The value is discarded, but getString still throws JSONException when "bid"
                    // is absent, so every banner must carry the key or the load fails.
                    bannerObject.getString("bid");
                    String bannerTitle = bannerObject.getString("banner_title");
                    String sortInfo = bannerObject.getString("banner_sort_info");
                    String bannerImage = bannerObject.getString("banner_image");
                    String totalSongs = bannerObject.getString("total_songs");
                    JSONArray songsArray = bannerObject.getJSONArray("songs_list");
                    ArrayList<Song> bannerSongs = new ArrayList<Song>();
                    for (int j = 0; j < songsArray.length(); ++j) {
                        JSONObject songObject = songsArray.getJSONObject(j);
                        String id = songObject.getString("id");
                        String categoryName = songObject.getString("category_name");
                        String artist = songObject.getString("mp3_artist");
                        String title = songObject.getString("mp3_title");
                        String url = songObject.getString("mp3_url");
                        // Spaces in the thumbnail paths become %20 so the strings can be used as
                        // URLs; for example "my art.jpg" becomes "my%20art.jpg". Other spaces,
                        // such as in mp3_url, are left as they are.
                        String thumbnailSmall = songObject.getString("mp3_thumbnail_s").replace(" ", "%20");
                        String thumbnailBig = songObject.getString("mp3_thumbnail_b").replace(" ", "%20");
                        String subtitle = songObject.getString("mp3_subtitle");
                        String canvas = songObject.getString("song_canvas");
                        String description = songObject.getString("mp3_description");
                        String totalRate = songObject.getString("total_rate");
                        String rateAvg = songObject.getString("rate_avg");
                        String totalViews = songObject.getString("total_views");
                        String totalDownload = songObject.getString("total_download");
                        String totalComments = songObject.getString("total_comments");
                        // Read only so that a missing "is_earn" key throws; the value is not
                        // passed to Song.
                        songObject.getString("is_earn");
                        // The constructor takes url before both thumbnails and title after them,
                        // which differs from the order the fields are read in; keep that order
                        // when editing.
                        Song song = new Song(id, categoryName, artist, url, thumbnailSmall, thumbnailBig, title, subtitle, canvas, description, totalRate, rateAvg, totalViews, totalDownload, totalComments);
                        bannerSongs.add(song);
                    }

                    // HomeBanner takes the image before sortInfo, the reverse of the order they
                    // were read.
                    HomeBanner banner = new HomeBanner(bannerTitle, bannerImage, sortInfo, totalSongs, bannerSongs);
                    this.banners.add(banner);
                } catch (Exception e) {
                    e.printStackTrace();
                    return "0";
                }
            }

            // Declared outside the try blocks because the videos and videos_foreign arrays are
            // fetched at the end of one block and iterated in the next; each catch returns, so the
            // variable is definitely assigned afterwards.
            JSONArray array;
            try {
                // Same per-song field set and %20 handling as the banner songs; a missing key in
                // any entry returns "0".
                array = onlineObject.getJSONArray("trending_songs");
                for (int i = 0; i < array.length(); ++i) {
                    JSONObject songObject = array.getJSONObject(i);
                    String id = songObject.getString("id");
                    String categoryName = songObject.getString("category_name");
                    String artist = songObject.getString("mp3_artist");
                    String title = songObject.getString("mp3_title");
                    String url = songObject.getString("mp3_url");
                    String thumbnailSmall = songObject.getString("mp3_thumbnail_s").replace(" ", "%20");
                    String thumbnailBig = songObject.getString("mp3_thumbnail_b").replace(" ", "%20");
                    String subtitle = songObject.getString("mp3_subtitle");
                    String canvas = songObject.getString("song_canvas");
                    String description = songObject.getString("mp3_description");
                    String totalRate = songObject.getString("total_rate");
                    String rateAvg = songObject.getString("rate_avg");
                    String totalViews = songObject.getString("total_views");
                    String totalDownload = songObject.getString("total_download");
                    String totalComments = songObject.getString("total_comments");
                    songObject.getString("is_earn");
                    Song song = new Song(id, categoryName, artist, url, thumbnailSmall, thumbnailBig, title, subtitle, canvas, description, totalRate, rateAvg, totalViews, totalDownload, totalComments);
                    this.trendingSongs.add(song);
                }
            } catch (Exception e) {
                e.printStackTrace();
                return "0";
            }

            try {
                // Random, new and big songs share one try block, so a failure in any of the three
                // stops the task before the next array is read.
                array = onlineObject.getJSONArray("randomhome_songs");
                for (int i = 0; i < array.length(); ++i) {
                    JSONObject songObject = array.getJSONObject(i);
                    String id = songObject.getString("id");
                    String categoryName = songObject.getString("category_name");
                    String artist = songObject.getString("mp3_artist");
                    String title = songObject.getString("mp3_title");
                    String url = songObject.getString("mp3_url");
                    String thumbnailSmall = songObject.getString("mp3_thumbnail_s").replace(" ", "%20");
                    String thumbnailBig = songObject.getString("mp3_thumbnail_b").replace(" ", "%20");
                    String subtitle = songObject.getString("mp3_subtitle");
                    String canvas = songObject.getString("song_canvas");
                    String description = songObject.getString("mp3_description");
                    String totalRate = songObject.getString("total_rate");
                    String rateAvg = songObject.getString("rate_avg");
                    String totalViews = songObject.getString("total_views");
                    String totalDownload = songObject.getString("total_download");
                    String totalComments = songObject.getString("total_comments");
                    songObject.getString("is_earn");

                    Song song = new Song(id, categoryName, artist, url, thumbnailSmall, thumbnailBig, title, subtitle, canvas, description, totalRate, rateAvg, totalViews, totalDownload, totalComments);
                    this.randomSongs.add(song);
                }

                // Parsed exactly like the random songs; each entry adds one Song to newSongs.
                array = onlineObject.getJSONArray("new_songs");
                for (int i = 0; i < array.length(); ++i) {
                    JSONObject songObject = array.getJSONObject(i);
                    String id = songObject.getString("id");
                    String categoryName = songObject.getString("category_name");
                    String artist = songObject.getString("mp3_artist");
                    String title = songObject.getString("mp3_title");
                    String url = songObject.getString("mp3_url");
                    String thumbnailSmall = songObject.getString("mp3_thumbnail_s").replace(" ", "%20");
                    String thumbnailBig = songObject.getString("mp3_thumbnail_b").replace(" ", "%20");
                    String subtitle = songObject.getString("mp3_subtitle");
                    String canvas = songObject.getString("song_canvas");
                    String description = songObject.getString("mp3_description");
                    String totalRate = songObject.getString("total_rate");
                    String rateAvg = songObject.getString("rate_avg");
                    String totalViews = songObject.getString("total_views");
                    String totalDownload = songObject.getString("total_download");
                    String totalComments = songObject.getString("total_comments");
                    songObject.getString("is_earn");
                    Song song = new Song(id, categoryName, artist, url, thumbnailSmall, thumbnailBig, title, subtitle, canvas, description, totalRate, rateAvg, totalViews, totalDownload, totalComments);
                    this.newSongs.add(song);
                }

                // Feeds bigSongs, which onPostExecute also uses as a play queue source.
                array = onlineObject.getJSONArray("big_mp3");
                for (int i = 0; i < array.length(); ++i) {
                    JSONObject songObject = array.getJSONObject(i);
                    String id = songObject.getString("id");
                    String categoryName = songObject.getString("category_name");
                    String artist = songObject.getString("mp3_artist");
                    String title = songObject.getString("mp3_title");
                    String url = songObject.getString("mp3_url");
                    String thumbnailSmall = songObject.getString("mp3_thumbnail_s").replace(" ", "%20");
                    String thumbnailBig = songObject.getString("mp3_thumbnail_b").replace(" ", "%20");
                    String subtitle = songObject.getString("mp3_subtitle");
                    String canvas = songObject.getString("song_canvas");
                    String description = songObject.getString("mp3_description");
                    String totalRate = songObject.getString("total_rate");
                    String rateAvg = songObject.getString("rate_avg");
                    String totalViews = songObject.getString("total_views");
                    String totalDownload = songObject.getString("total_download");
                    String totalComments = songObject.getString("total_comments");
                    songObject.getString("is_earn");
                    Song song = new Song(id, categoryName, artist, url, thumbnailSmall, thumbnailBig, title, subtitle, canvas, description, totalRate, rateAvg, totalViews, totalDownload, totalComments);
                    this.bigSongs.add(song);
                }

                // Only fetched here; the entries are iterated in the next block, which reads
                // array.
                array = onlineObject.getJSONArray("videos");
            } catch (Exception e) {
                e.printStackTrace();
                return "0";
            }

            try {
                // Video entries build Song2, which has count_like and dislike in place of the
                // canvas and rate average that Song takes.
                for (int i = 0; i < array.length(); ++i) {
                    JSONObject videoObject = array.getJSONObject(i);
                    String id = videoObject.getString("id");
                    String categoryName = videoObject.getString("category_name");
                    String artist = videoObject.getString("mp3_artist");
                    String title = videoObject.getString("mp3_title");
                    String url = videoObject.getString("mp3_url");
                    String thumbnailSmall = videoObject.getString("mp3_thumbnail_s").replace(" ", "%20");
                    String thumbnailBig = videoObject.getString("mp3_thumbnail_b").replace(" ", "%20");
                    String subtitle = videoObject.getString("mp3_subtitle");
                    // song_canvas and rate_avg are read only so that their absence throws; Song2
                    // does not receive them.
                    videoObject.getString("song_canvas");
                    String description = videoObject.getString("mp3_description");
                    String totalRate = videoObject.getString("total_rate");
                    videoObject.getString("rate_avg");

                    String totalViews = videoObject.getString("total_views");
                    String totalDownload = videoObject.getString("total_download");
                    String totalComments = videoObject.getString("total_comments");
                    videoObject.getString("is_earn");
                    String countLike = videoObject.getString("count_like");
                    String dislike = videoObject.getString("dislike");
                    // Argument order: ids and media strings, title, subtitle, description, then
                    // totals, then count_like and dislike last.
                    Song2 video = new Song2(id, categoryName, artist, url, thumbnailSmall, thumbnailBig, title, subtitle, description, totalRate, totalViews, totalDownload, totalComments, countLike, dislike);
                    this.videos.add(video);
                }

                // Fetched at the end of the videos block and iterated below outside any inner try,
                // so failures from here on fall through to the outer catch.
                array = onlineObject.getJSONArray("videos_foreign");
            } catch (Exception e) {
                e.printStackTrace();
                return "0";
            }

            // Same parsing as the videos loop; results go to foreignVideos.
            for (int i = 0; i < array.length(); ++i) {
                JSONObject videoObject = array.getJSONObject(i);
                String id = videoObject.getString("id");
                String categoryName = videoObject.getString("category_name");
                String artist = videoObject.getString("mp3_artist");
                String title = videoObject.getString("mp3_title");
                String url = videoObject.getString("mp3_url");
                String thumbnailSmall = videoObject.getString("mp3_thumbnail_s").replace(" ", "%20");
                String thumbnailBig = videoObject.getString("mp3_thumbnail_b").replace(" ", "%20");
                String subtitle = videoObject.getString("mp3_subtitle");
                videoObject.getString("song_canvas");
                String description = videoObject.getString("mp3_description");
                String totalRate = videoObject.getString("total_rate");
                videoObject.getString("rate_avg");
                String totalViews = videoObject.getString("total_views");
                String totalDownload = videoObject.getString("total_download");
                String totalComments = videoObject.getString("total_comments");
                videoObject.getString("is_earn");
                String countLike = videoObject.getString("count_like");
                String dislike = videoObject.getString("dislike");
                Song2 video = new Song2(id, categoryName, artist, url, thumbnailSmall, thumbnailBig, title, subtitle, description, totalRate, totalViews, totalDownload, totalComments, countLike, dislike);
                this.foreignVideos.add(video);
            }

            // vip_songs entries use the full Song field set, including canvas and rate average.
            array = onlineObject.getJSONArray("vip_songs");
            for (int i = 0; i < array.length(); ++i) {
                JSONObject songObject = array.getJSONObject(i);
                String id = songObject.getString("id");
                String categoryName = songObject.getString("category_name");
                String artist = songObject.getString("mp3_artist");
                String title = songObject.getString("mp3_title");
                String url = songObject.getString("mp3_url");
                String thumbnailSmall = songObject.getString("mp3_thumbnail_s").replace(" ", "%20");
                String thumbnailBig = songObject.getString("mp3_thumbnail_b").replace(" ", "%20");
                String subtitle = songObject.getString("mp3_subtitle");
                String canvas = songObject.getString("song_canvas");
                String description = songObject.getString("mp3_description");
                String totalRate = songObject.getString("total_rate");
                String rateAvg = songObject.getString("rate_avg");
                String totalViews = songObject.getString("total_views");
                String totalDownload = songObject.getString("total_download");
                String totalComments = songObject.getString("total_comments");
                songObject.getString("is_earn");
                Song song = new Song(id, categoryName, artist, url, thumbnailSmall, thumbnailBig, title, subtitle, canvas, description, totalRate, rateAvg, totalViews, totalDownload, totalComments);
                this.vipSongs.add(song);
            }

            // Each entry becomes an Ad; the key "rid" supplies the id, and all thirteen strings
            // must be present.
            array = onlineObject.getJSONArray("home_reklama");
            for (int i = 0; i < array.length(); ++i) {
                JSONObject adObject = array.getJSONObject(i);
                String id = adObject.getString("rid");
                String adTitle = adObject.getString("ads_title");
                String adInfo = adObject.getString("ads_info");
                String adType = adObject.getString("ads_type");
                String adButton = adObject.getString("ads_btn");
                String adButtonName = adObject.getString("ads_btn_name");
                String adImage = adObject.getString("ads_image");
                // Only the icon path gets the space to %20 replacement; ads_image and ads_link are
                // stored as received.
                String adIcon = adObject.getString("ads_icon").replace(" ", "%20");
                String adCall = adObject.getString("ads_call");
                String gradient1 = adObject.getString("ads_gradient1");
                String gradient2 = adObject.getString("ads_gradient2");
                String gradient3 = adObject.getString("ads_gradient3");
                String adLink = adObject.getString("ads_link");
                Ad ad = new Ad(id, adTitle, adInfo, adType, adButton, adButtonName, adImage, adIcon, adCall, gradient1, gradient2, gradient3, adLink);
                this.ads.add(ad);
            }

            // Playlist entries are keyed by "pid"; a missing key in any of them returns "0".
            array = onlineObject.getJSONArray("playlist_home");
            for (int i = 0; i < array.length(); ++i) {
                JSONObject playlistObject = array.getJSONObject(i);
                String id = playlistObject.getString("pid");
                String name = playlistObject.getString("playlist_name");
                String image = playlistObject.getString("playlist_image");
                String imageThumb = playlistObject.getString("playlist_image_thumb");
                // Read only so a missing "cover" key throws; Playlist does not receive it.
                playlistObject.getString("cover");
                String likes = playlistObject.getString("likes");
                String color = playlistObject.getString("color");
                String description = playlistObject.getString("description");
                Playlist playlist = new Playlist(id, name, image, imageThumb, likes, color, description);
                this.playlists.add(playlist);
            }

            // Artists are the last section parsed, so reaching the return below means every
            // earlier array parsed.
            array = onlineObject.getJSONArray("artist_home");
            for (int i = 0; i < array.length(); ++i) {
                JSONObject artistObject = array.getJSONObject(i);
                String id = artistObject.getString("id");
                String name = artistObject.getString("artist_name");
                String image = artistObject.getString("artist_image");
                String imageThumb = artistObject.getString("artist_image_thumb");
                String likes = artistObject.getString("likes");
                String verified = artistObject.getString("verified");
                String listened = artistObject.getString("listened");
                // The constructor takes listened before verified, the reverse of the read order
                // above.
                Artist artist = new Artist(id, name, image, imageThumb, likes, listened, verified);
                this.artists.add(artist);
            }

            // Success marker checked by onPostExecute with equals("1").
            return "1";
        } catch (Exception e) {
            // Catches JSONException from a missing ONLINE_MP3 object, the non-nested arrays and
            // any key in them.
            e.printStackTrace();
            return "0";
        }
    }

    // Handle the result after data loading is complete
    @Override
    public final void onPostExecute(Object result) {
        // doInBackground only returns "1" or "0", so this cast always succeeds.
        String status = (String) result;

        HomeFragmentCallback homeCallback = (HomeFragmentCallback) this.callback;

        FragmentHome fragmentHome = homeCallback.home;
        // Hidden before the activity check so the spinner goes away even when the fragment has
        // been detached.
        fragmentHome.progressBar.setVisibility(View.GONE);
        // A null activity means the fragment is no longer attached; then nothing is copied and no
        // views or adapters are touched.
        if (fragmentHome.getActivity() != null) {
            if (status.equals("1")) {
                // Appends to the fragment lists; they are empty here only because onPreExecute
                // cleared them before the load.
                fragmentHome.bannerItems.addAll(banners);
                fragmentHome.adItems.addAll(ads);
                fragmentHome.bigSongItems.addAll(bigSongs);
                fragmentHome.trendingItems.addAll(trendingSongs);
                fragmentHome.newsItems.addAll(newSongs);
                fragmentHome.randomItems.addAll(randomSongs);
                fragmentHome.videoItems.addAll(videos);
                fragmentHome.foreignVideoItems.addAll(foreignVideos);
                fragmentHome.vipItems.addAll(vipSongs);
                fragmentHome.playlistItems.addAll(playlists);
                fragmentHome.artistItems.addAll(artists);

                // Cleared only after a successful load, both in memory and in the fragment's
                // stored preferences.
                Constant.firstScreen = false;
                fragmentHome.prefs.setIsFirst(false);
                // Queue the first non-empty section when nothing is queued yet
                if (Constant.arrayList_play.size() == 0) {
                    // The queue fills from the first non-empty source in the order new, big,
                    // trending, random, vip. Example: with no new songs and three big songs, the
                    // queue gets those three, displaySong shows the first, and every later check
                    // fails because size is no longer zero.
                    if (newSongs.size() > 0) {
                        Constant.arrayList_play.addAll(newSongs);
                        ((BaseActivity) fragmentHome.getActivity()).displaySong(Constant.arrayList_play.get(0));
                    }

                    // Each later source is tried only while the queue is still empty, so at most
                    // one section is queued and at most one displaySong call is made.
                    if (Constant.arrayList_play.size() == 0 && bigSongs.size() > 0) {
                        Constant.arrayList_play.addAll(bigSongs);
                        ((BaseActivity) fragmentHome.getActivity()).displaySong(Constant.arrayList_play.get(0));
                    }

                    if (Constant.arrayList_play.size() == 0 && trendingSongs.size() > 0) {
                        Constant.arrayList_play.addAll(trendingSongs);
                        ((BaseActivity) fragmentHome.getActivity()).displaySong(Constant.arrayList_play.get(0));
                    }

                    if (Constant.arrayList_play.size() == 0 && randomSongs.size() > 0) {
                        Constant.arrayList_play.addAll(randomSongs);
                        ((BaseActivity) fragmentHome.getActivity()).displaySong(Constant.arrayList_play.get(0));
                    }

                    if (Constant.arrayList_play.size() == 0 && vipSongs.size() > 0) {
                        Constant.arrayList_play.addAll(vipSongs);
                        ((BaseActivity) fragmentHome.getActivity()).displaySong(Constant.arrayList_play.get(0));
                    }
                }

                // Built over the fragment's bannerItems list, not this loader's copy, so it shows
                // the items added above; clicks go to a listener bound to the same callback.
                fragmentHome.dataCallback = new BannerPagerAdapter(fragmentHome.getActivity(), fragmentHome.bannerItems,
                        new BannerAdClickListener(homeCallback));
                fragmentHome.bannerPager1.setAdapter(fragmentHome.dataCallback);

                // Each section's container is shown only when its list holds at least one item,
                // hiding blank rows on the screen.
                if (fragmentHome.trendingItems.size() == 0) {
                    fragmentHome.trendingLayout.setVisibility(View.GONE);
                } else {
                    fragmentHome.trendingLayout.setVisibility(View.VISIBLE);
                }

                if (fragmentHome.newsItems.size() == 0) {
                    fragmentHome.newsLayout.setVisibility(View.GONE);
                } else {
                    fragmentHome.newsLayout.setVisibility(View.VISIBLE);
                }

                if (fragmentHome.randomItems.size() == 0) {
                    fragmentHome.randomLayout.setVisibility(View.GONE);
                } else {
                    fragmentHome.randomLayout.setVisibility(View.VISIBLE);
                }

                // videoItems controls lrcLayout and foreignVideoItems controls videosLayout.
                if (fragmentHome.videoItems.size() == 0) {
                    fragmentHome.lrcLayout.setVisibility(View.GONE);
                } else {
                    fragmentHome.lrcLayout.setVisibility(View.VISIBLE);
                }

                if (fragmentHome.foreignVideoItems.size() == 0) {
                    fragmentHome.videosLayout.setVisibility(View.GONE);
                } else {
                    fragmentHome.videosLayout.setVisibility(View.VISIBLE);
                }

                if (fragmentHome.artistItems.size() == 0) {
                    fragmentHome.artistLayout.setVisibility(View.GONE);
                } else {
                    fragmentHome.artistLayout.setVisibility(View.VISIBLE);
                }

                if (fragmentHome.vipItems.size() == 0) {
                    fragmentHome.vipContainer.setVisibility(View.GONE);
                } else {
                    fragmentHome.vipContainer.setVisibility(View.VISIBLE);
                }

                // The ad container hides when no ads arrived; the pager setup further down also
                // checks the same count.
                if (fragmentHome.adItems.size() == 0) {
                    fragmentHome.adContainer.setVisibility(View.GONE);
                } else {
                    fragmentHome.adContainer.setVisibility(View.VISIBLE);
                }

                if (fragmentHome.bannerItems.size() == 0) {
                    fragmentHome.banner1Container.setVisibility(View.GONE);
                } else {
                    fragmentHome.banner1Container.setVisibility(View.VISIBLE);
                }

                if (fragmentHome.bigSongItems.size() == 0) {
                    fragmentHome.bigSongsContainer.setVisibility(View.GONE);
                } else {
                    fragmentHome.bigSongsContainer.setVisibility(View.VISIBLE);
                }

                if (fragmentHome.playlistItems.size() == 0) {
                    fragmentHome.playlistLayout.setVisibility(View.GONE);
                } else {
                    fragmentHome.playlistLayout.setVisibility(View.VISIBLE);
                }

                // With no ads, the pager gets a null adapter and adItems is cleared again;
                // otherwise the new AdsPagerAdapter is attached. The adapter is stored in
                // eventHandler in both branches.
                if (fragmentHome.adItems.size() == 0) {
                    fragmentHome.eventHandler = new AdsPagerAdapter(fragmentHome.getActivity(), fragmentHome.adItems);
                    fragmentHome.adPager.setAdapter(null);
                    fragmentHome.adItems.clear();
                } else {
                    fragmentHome.eventHandler = new AdsPagerAdapter(fragmentHome.getActivity(), fragmentHome.adItems);
                    fragmentHome.adPager.setAdapter(fragmentHome.eventHandler);
                }
                // When Constant.addedFrom equals the big_song string resource, the shared queue is
                // replaced by this load's big songs, even if the fallback above queued another
                // section.
                String source = Constant.addedFrom;
                String source2 = fragmentHome.getString(R.string.big_song);
                if (source.equals(source2)) {
                    Constant.arrayList_play.clear();
                    Constant.arrayList_play.addAll(bigSongs);

                    try {
                        // A sticky PlayEvent stays on the bus for subscribers that register later;
                        // any exception from posting is printed and swallowed so the adapter setup
                        // below still runs.
                        GlobalBus.getBus().postSticky(new PlayEvent());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // notifyDataSetChanged after setAdapter makes the pager redraw with the big song
                // items copied in above.
                fragmentHome.cardAdapter = new BigSongsPagerAdapter(fragmentHome.getActivity(), fragmentHome.bigSongItems, new BigSongAdClickListener(homeCallback));
                fragmentHome.bigPager.setAdapter(fragmentHome.cardAdapter);
                fragmentHome.cardAdapter.notifyDataSetChanged();
                // Trending songs go to songsList through RecentCardAdapter, whose clicks are
                // handled by SongsAdClickListener.
                RecentCardAdapter trendingAdapter = new RecentCardAdapter(fragmentHome.getActivity(), fragmentHome.trendingItems, new SongsAdClickListener(homeCallback));
                fragmentHome.songsList.setAdapter(trendingAdapter);
                // The VIP adapter is kept in the fragment's homeData field, so other fragment code
                // can reach it after this load.
                fragmentHome.homeData = new VipSongAdapter(fragmentHome.getActivity(), fragmentHome.vipItems, new VipAdClickListener(homeCallback));
                fragmentHome.vipList.setAdapter(fragmentHome.homeData);
                RecentAdapter newSongsAdapter = new RecentAdapter(fragmentHome.getActivity(), fragmentHome.newsItems, new LatestAdClickListener(homeCallback));
                fragmentHome.newsList.setAdapter(newSongsAdapter);
                // Random songs are shown in lrcList.
                RecentAdapter randomSongsAdapter = new RecentAdapter(fragmentHome.getActivity(), fragmentHome.randomItems, new InterAdListener(homeCallback));
                fragmentHome.lrcList.setAdapter(randomSongsAdapter);
                // Videos are shown in randomList and foreign videos in videosList; these two
                // adapters receive no click listener.
                RecentSongsAdapter videosAdapter = new RecentSongsAdapter(fragmentHome.getActivity(), fragmentHome.videoItems);
                fragmentHome.randomList.setAdapter(videosAdapter);
                RecentSongsAdapter foreignVideosAdapter = new RecentSongsAdapter(fragmentHome.getActivity(), fragmentHome.foreignVideoItems);
                fragmentHome.videosList.setAdapter(foreignVideosAdapter);
                // requireActivity cannot throw here, because this branch runs only after
                // getActivity returned non-null.
                fragmentHome.homeAdapter = new PlaylistAdapter(fragmentHome.requireActivity(), fragmentHome.playlistItems);
                fragmentHome.playlistList.setAdapter(fragmentHome.homeAdapter);
                fragmentHome.trendAdapter = new HomeArtistAdapter(fragmentHome.requireActivity(), fragmentHome.artistItems);
                fragmentHome.artistList.setAdapter(fragmentHome.trendAdapter);
                // The home layout becomes visible only after every adapter is attached.
                fragmentHome.homeLayout.setVisibility(View.VISIBLE);
            } else {
                // On "0" only the empty container is shown; the fragment lists stay empty because
                // onPreExecute cleared them and nothing was copied.
                fragmentHome.emptyContainer.setVisibility(View.VISIBLE);
                fragmentHome.homeLayout.setVisibility(View.GONE);
            }
        }

        // Called after the UI updates whether or not the fragment was still attached.
        super.onPostExecute(result);
    }

    @Override
    public final void onPreExecute() {
        // Runs on the main thread before doInBackground starts, so clearing these lists cannot
        // race with the background parsing.
        HomeFragmentCallback homeFragmentCallback = (HomeFragmentCallback) this.callback;
        FragmentHome fragment = homeFragmentCallback.home;
        // Clearing every list here keeps a reload from adding items to those of an earlier load,
        // because onPostExecute only appends.
        fragment.randomItems.clear();
        fragment.bannerItems.clear();
        fragment.bigSongItems.clear();
        fragment.videoItems.clear();
        fragment.foreignVideoItems.clear();
        fragment.newsItems.clear();
        fragment.trendingItems.clear();
        fragment.vipItems.clear();
        fragment.adItems.clear();
        fragment.playlistItems.clear();
        fragment.artistItems.clear();
        // Shows the spinner and hides any empty state left from a previous failed load;
        // onPostExecute hides the spinner again in every case.
        fragment.progressBar.setVisibility(View.VISIBLE);
        fragment.emptyContainer.setVisibility(View.GONE);
        super.onPreExecute();
    }
}
