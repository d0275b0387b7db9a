/*
 * Runs one of two server lookups on a background thread, chosen by which constructor built the
 * task: a plain artist list (type 0) or a combined album, artist and song search (type 1). The
 * same two fields hold status strings in type 0 and result lists in type 1, so every later step
 * switches on type and casts them to match. As with any AsyncTask, onPreExecute calls the
 * listener's onStart on the UI thread, doInBackground parses the response, and onPostExecute
 * delivers the result code and data to the listener whose type the constructor accepted.
 */
package app.fetch;

import android.os.AsyncTask;

import com.ts.utils.Constant;
import com.ts.utils.JsonUtils;

import java.io.Serializable;
import java.util.ArrayList;

import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

import app.interfaces.ArtistLoadListener;
import interfaces.SearchResultListener;
import models.Artist;
import items.EqualizerEvent;
import items.Song;

public final class ArtistSearchTask extends AsyncTask
{
    /**
     * Typed as Object because it holds either listener type, and type decides which cast is used
     * in the callbacks.
     */
    public final Object listener;
    public final RequestBody params;
    /**
     * In type 0 it collects Artist objects, and in type 1 it collects Song objects from the
     * search_songs array.
     */
    public final ArrayList items = new ArrayList<>();
    // type 0: status and message strings; type 1: album and artist result lists
    public Serializable albumsOrStatus = "0", artistsOrMessage = "";
    /**
     * Final and set only by the two constructors, so it is always 0 or 1 and the default branches
     * never run.
     */
    public final int type;

    /**
     * The status and message fields keep their initial "0" and "" strings here.
     */
    public ArtistSearchTask(final ArtistLoadListener listener, final RequestBody params)
    {
        this.type = 0;
        this.listener = listener;
        this.params = params;
    }

    /**
     * Swaps both fields to empty lists so that doInBackground and onPostExecute can cast them to
     * ArrayList.
     */
    public ArtistSearchTask(final SearchResultListener listener, final RequestBody params)
    {
        this.type = 1;
        this.albumsOrStatus = new ArrayList<EqualizerEvent>();
        this.artistsOrMessage = new ArrayList<Object>();
        this.listener = listener;
        this.params = params;
    }

    @Override
    public final Object doInBackground(final Object[] objects)
    {
        final ArrayList pool = this.items;
        switch (this.type) {
            case 0: {
                final Object[] param = objects;
                try {
                    final String response = JsonUtils.okhttpPost(Constant.SERVER_URL, this.params);
                    final JSONObject rootObject = new JSONObject(response);
                    final JSONArray jsonArray = rootObject.getJSONArray("ONLINE_MP3");
                    for (int i = 0; i < jsonArray.length(); ++i) {
                        final JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // An element with a success key carries status instead of an artist, and
                        // it overwrites the status fields without failing the task.
                        if (!jsonObject.has("success")) {
                            final String id = jsonObject.getString("id");
                            final String name = jsonObject.getString("artist_name");
                            final String image = jsonObject.getString("artist_image");
                            final String thumb = jsonObject.getString("artist_image_thumb");
                            final String likes = jsonObject.getString("likes");
                            final String verified = jsonObject.getString("verified");
                            final String listened = jsonObject.getString("listened");

                            // The constructor takes likes, listened and verified in that order,
                            // which differs from the order the keys are read.
                            final Artist artist = new Artist(id, name, image, thumb, likes, listened, verified);
                            pool.add(artist);
                        }
                        else {
                            this.albumsOrStatus = jsonObject.getString("success");
                            this.artistsOrMessage = jsonObject.getString("msg");
                        }
                    }
                    // Returns "1" whenever parsing finishes, even if the only element was a status
                    // note and no artists were added.
                    return "1";
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached after any exception, and the artists parsed before it remain in items.
                return "0";
            }
            case 1: {
                final Object[] param2 = objects;
                try {
                    final String response2 = JsonUtils.okhttpPost(Constant.SERVER_URL, this.params);
                    JSONObject localJSONObject = new JSONObject(response2);
                    // In this mode ONLINE_MP3 is an object holding three arrays instead of an
                    // array, so a type 0 response shape would throw here.
                    localJSONObject = localJSONObject.getJSONObject("ONLINE_MP3");
                    JSONArray jsonArray = localJSONObject.getJSONArray("search_album");
                    for (int i = 0; i < jsonArray.length(); ++i) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        final String id = jsonObject.getString("aid");
                        final String name = jsonObject.getString("album_name");
                        final String image = jsonObject.getString("album_image");
                        // Reading the thumb key and dropping it still makes a missing key throw,
                        // which returns "0".
                        jsonObject.getString("album_image_thumb");
                        final EqualizerEvent localAlbum = new EqualizerEvent(id, name, image);
                        ((ArrayList) this.albumsOrStatus).add(localAlbum);
                    }
                    jsonArray = localJSONObject.getJSONArray("search_artist");
                    for (int i = 0; i < jsonArray.length(); ++i) {
                        final JSONObject jsonObject = jsonArray.getJSONObject(i);
                        final String id = jsonObject.getString("id");
                        final String name = jsonObject.getString("artist_name");
                        final String image = jsonObject.getString("artist_image");
                        final String thumb = jsonObject.getString("artist_image_thumb");
                        final String likes = jsonObject.getString("likes");
                        final String verified = jsonObject.getString("verified");
                        final String listened = jsonObject.getString("listened");

                        // Artists go into the second field, not into items, so they reach the
                        // listener as a separate list.
                        final Artist artist = new Artist(id, name, image, thumb, likes, listened, verified);
                        ((ArrayList) this.artistsOrMessage).add(artist);
                    }
                    jsonArray = localJSONObject.getJSONArray("search_songs");
                    for (int i = 0; i < jsonArray.length(); ++i) {
                        final JSONObject jsonObject = jsonArray.getJSONObject(i);
                        final String id = jsonObject.getString("id");
                        final String categoryId = jsonObject.getString("category_name");
                        final String artist = jsonObject.getString("mp3_artist");
                        final String title = jsonObject.getString("mp3_title");
                        final String url = jsonObject.getString("mp3_url");
                        // Only spaces are escaped, so "my art.jpg" becomes "my%20art.jpg" while
                        // other characters pass through as they are.
                        final String art = jsonObject.getString("mp3_thumbnail_s").replace(" ", "%20");
                        final String background = jsonObject.getString("mp3_thumbnail_b").replace(" ", "%20");
                        final String album = jsonObject.getString("mp3_subtitle");
                        final String canvas = jsonObject.getString("song_canvas");
                        final String description = jsonObject.getString("mp3_description");
                        final String midrate = jsonObject.getString("total_rate");
                        final String avrate = jsonObject.getString("rate_avg");
                        final String playcount = jsonObject.getString("total_views");
                        final String dwcount = jsonObject.getString("total_download");
                        final String cmcount = jsonObject.getString("total_comments");
                        // The value is unused, but a missing key still throws and stops the whole
                        // search.
                        jsonObject.getString("is_earn");

                        Song song = new Song(id, categoryId, artist, url, art, background, title, album, canvas, description, midrate, avrate, playcount, dwcount, cmcount);
                        pool.add(song);
                    }
                    // The three arrays are parsed in order, so a failure in search_songs leaves
                    // the album and artist lists filled and items partly filled.
                    return "1";
                }
                catch (Exception e2) {
                    e2.printStackTrace();
                }
                return "0";
            }
            // Unreachable because type is only ever 0 or 1.
            default: {
                return "0";
            }
        }
    }

    @Override
    public final void onPostExecute(final Object result)
    {
        // The casts depend on type matching the constructor used, which is guaranteed because type
        // is final.
        switch (this.type) {
            case 0: {
                ((ArtistLoadListener) this.listener).onEnd((String) result, (String) this.albumsOrStatus, (String) this.artistsOrMessage, this.items);
                super.onPostExecute((String) result);
                break;
            }
            // onResult receives the songs first, then the artists, then the albums, which is the
            // reverse of the order they were parsed.
            case 1: {
                ((SearchResultListener) this.listener).onResult((String) result, this.items, (ArrayList<Artist>) this.artistsOrMessage, (ArrayList<EqualizerEvent>) this.albumsOrStatus);
                super.onPostExecute((String) result);
                break;
            }
        }
    }

    @Override
    public final void onPreExecute()
    {
        // The listener gets onStart before doInBackground begins, as AsyncTask requires.
        switch (this.type) {
            case 0: {
                ((ArtistLoadListener) this.listener).onStart();
                super.onPreExecute();
                break;
            }
            case 1: {
                ((SearchResultListener) this.listener).onStart();
                super.onPreExecute();
                break;
            }
        }
    }
}
