package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.Random;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import static stubserver.Items.*;

/**
 * The methods the stand-in answers, each computed from the data (see StubServer). This file has
 * the catalogue (what the app reads); UserApi has accounts and everything that changes the data.
 * Field names are those of Methods.getAPIRequest (method_name, page, device_id, id, search_text,
 * type, cat_id, album_id, artist_name, playlist_id, rate, date, password, name, phone, user_id,
 * comment, file image). Lists come 10 a page (page below 1 counts as 1) and are empty after the
 * last page.
 */
class Api {

    static void register(StubServer s) {
        Items d = new Items(s);

        // [settings]: the settings object, with the about fields (app_name, app_logo, app_version,
        // app_author, app_contact, app_email, app_website, app_description HTML, app_privacy_policy).
        s.method("app_details", f -> list(s.data.getAsJsonObject("settings")));

        // {home_banner, trending_songs, randomhome_songs, new_songs, big_mp3, videos, videos_foreign,
        // vip_songs, home_reklama, playlist_home, artist_home}; with id = csv of recent song ids
        // (FragmentHomeNew) the 8 arrays without home_banner/videos/videos_foreign.
        s.method("home", f -> home(d, f));
        // {latest, popular, top_views, download: {mp3_thumbnail}, category: {category_image},
        // artist: {artist_image}}: the cover of each home tile.
        s.method("latest_img", f -> latestImages(d));

        // Song lists, [SONG_L] a page.
        songList(s, d, "latest", f -> sorted(d.rows("songs"), desc("date")));
        songList(s, d, "all_songs", f -> d.rows("songs"));
        songList(s, d, "trend_page", f -> sorted(d.rows("songs"), descNum("total_views")));
        songList(s, d, "top_rate", f -> sorted(d.rows("songs"), byRating(d)));
        songList(s, d, "top_download", f -> sorted(d.rows("songs"), descNum("total_download")));
        // cat_id: the songs of the category and of its sub-categories.
        songList(s, d, "cat_songs", f -> {
            Set<String> cats = d.where("categories", "parent_id", f.get("cat_id")).stream()
                    .map(c -> str(c, "cid")).collect(Collectors.toSet());
            cats.add(f.get("cat_id"));
            return d.where("songs", o -> cats.contains(str(o, "cat_id")));
        });
        songList(s, d, "album_songs", f -> d.where("songs", "album_id", f.get("album_id")));
        // artist_name arrives URL-encoded (%20 for spaces); a duet "A, B" is a song of both.
        songList(s, d, "artist_name_songs", f -> d.songsOf(decode(f.get("artist_name")).trim()));
        songList(s, d, "playlist_songs", f -> {
            JsonObject pl = d.find("playlists", "pid", f.get("playlist_id"));
            return pl == null ? List.of() : d.byIds("songs", "id", pl.getAsJsonArray("songs"));
        });

        // search_text (URL-encoded like artist_name; case-insensitive, in titles and names) ->
        // {search_album: [ALB], search_artist: [ART], search_songs: [SONG_H]}, each a page of 10,
        // empty arrays when nothing matches.
        s.method("song_search", f -> {
            String q = decode(f.get("search_text")).trim().toLowerCase();
            JsonObject o = new JsonObject();
            o.add("search_album", array(page(d.where("albums", a -> has(a, q, "album_name")), f).stream()
                    .map(a -> pick(a, ALB))));
            o.add("search_artist", array(page(d.where("artists", a -> has(a, q, "artist_name")), f).stream()
                    .map(d::artist)));
            o.add("search_songs", d.songs(page(d.where("songs", a -> has(a, q, "mp3_title", "mp3_artist")), f),
                    SONG_H));
            return o;
        });

        // [ART] a page, by name; artist_one: id -> [ART], or status 0 for an unknown id.
        s.method("artist_list", f -> array(page(sorted(d.rows("artists"),
                Comparator.comparing(a -> str(a, "artist_name"))), f).stream().map(d::artist)));
        s.method("artist_one", f -> {
            JsonObject a = d.find("artists", "id", f.get("id"));
            return a == null ? list(status("0", "Artist not found")) : list(d.artist(a));
        });
        // [ALB] a page; artist_album_list: id = artist id.
        s.method("album_list", f -> array(page(d.rows("albums"), f).stream().map(a -> pick(a, ALB))));
        s.method("artist_album_list", f -> array(page(d.where("albums", "artist_id", f.get("id")), f).stream()
                .map(a -> pick(a, ALB))));
        // [CAT] a page: cat_list the top categories, cat_list_sub the children of user_id (the
        // caller puts the parent category id in the user id slot).
        s.method("cat_list", f -> array(page(d.where("categories", "parent_id", "0"), f).stream()
                .map(d::category)));
        s.method("cat_list_sub", f -> array(page(d.where("categories", "parent_id", f.get("user_id")), f).stream()
                .map(d::category)));
        // [PL] a page: playlist the featured ones by likes, playlist_all all of them.
        s.method("playlist", f -> array(page(sorted(d.where("playlists", "featured", "1"), descNum("likes")), f)
                .stream().map(p -> pick(p, PL))));
        s.method("playlist_all", f -> array(page(d.rows("playlists"), f).stream().map(p -> pick(p, PL))));
        // [SONG_V] a page, newest first: videos_all the local videos, videos_foreign the others.
        s.method("videos_all", f -> d.songs(page(videos(d, "0"), f), SONG_V));
        s.method("videos_foreign", f -> d.songs(page(videos(d, "1"), f), SONG_V));
        // [SHORT] a page of 10, newest first; fewer than 10 = last page.
        s.method("shorts_list", f -> array(page(sorted(d.rows("shorts"), desc("date")), f).stream()
                .map(o -> pick(o, SHORT))));
        // [BIGAD], all of them.
        s.method("get_big_ads", f -> array(d.rows("big_ads").stream().map(o -> pick(o, BIGAD))));
        // [{nid, news_title, news_image, news_info (HTML), date}] a page, newest first.
        s.method("news_list", f -> array(page(sorted(d.rows("news"), desc("date")), f).stream()
                .map(o -> pick(o, NEWS))));
        // [{phone, price, price_text, description}]: how to buy premium (from the settings).
        s.method("purchase_user", f -> {
            JsonObject set = s.data.getAsJsonObject("settings");
            JsonObject o = new JsonObject();
            o.addProperty("phone", str(set, "premium_phone"));
            o.addProperty("price", str(set, "premium_price"));
            o.addProperty("price_text", str(set, "premium_price_text"));
            o.addProperty("description", str(set, "premium_description"));
            return list(o);
        });

        UserApi.register(s, d);
    }

    private static void songList(StubServer s, Items d, String name,
                                 Function<StubServer.Form, List<JsonObject>> select) {
        s.method(name, f -> d.songs(page(select.apply(f), f), SONG_L));
    }

    private static JsonObject home(Items d, StubServer.Form f) {
        List<JsonObject> songs = d.rows("songs");
        List<String> recent = Arrays.stream(f.get("id").split(",")).map(String::trim).filter(x -> !x.isEmpty())
                .collect(Collectors.toList());
        boolean full = recent.isEmpty();
        JsonObject o = new JsonObject();
        if (full) {
            o.add("home_banner", array(d.rows("banners").stream().map(d::banner)));
        }
        o.add("trending_songs", d.songs(top(sorted(songs, descNum("total_views")), 10), SONG_H));
        o.add("randomhome_songs", d.songs(top(full ? shuffled(songs) : forYou(d, songs, recent), 10), SONG_H));
        o.add("new_songs", d.songs(top(sorted(songs, desc("date")), 10), SONG_H));
        o.add("big_mp3", d.songs(top(sorted(songs, descNum("total_download")), 5), SONG_H));
        if (full) {
            o.add("videos", d.songs(top(videos(d, "0"), 10), VIDEO_H));
            o.add("videos_foreign", d.songs(top(videos(d, "1"), 10), VIDEO_H));
        }
        o.add("vip_songs", d.songs(d.where("songs", "vip", "1"), SONG_H));
        o.add("home_reklama", array(d.rows("ads").stream().map(a -> pick(a, AD))));
        o.add("playlist_home", array(sorted(d.rows("playlists"), descNum("likes")).stream().map(p -> pick(p, PL))));
        o.add("artist_home", array(top(sorted(d.rows("artists"), descNum("likes")), 10).stream().map(d::artist)));
        return o;
    }

    /** Songs sharing an artist or a category with the recent ones (not those), then the rest. */
    private static List<JsonObject> forYou(Items d, List<JsonObject> songs, List<String> recent) {
        List<JsonObject> heard = recent.stream().map(d::media).filter(Objects::nonNull).collect(Collectors.toList());
        Set<String> artists = heard.stream().flatMap(o -> artistNames(o).stream()).collect(Collectors.toSet());
        Set<String> cats = heard.stream().map(o -> str(o, "cat_id")).collect(Collectors.toSet());
        List<JsonObject> near = new ArrayList<>(), rest = new ArrayList<>();
        for (JsonObject o : shuffled(songs)) {
            if (!recent.contains(str(o, "id"))) {
                boolean close = cats.contains(str(o, "cat_id")) || artistNames(o).stream().anyMatch(artists::contains);
                (close ? near : rest).add(o);
            }
        }
        near.addAll(rest);
        return near;
    }

    private static JsonObject latestImages(Items d) {
        List<JsonObject> songs = d.rows("songs");
        JsonObject o = new JsonObject();
        o.add("latest", cover(sorted(songs, desc("date")), "mp3_thumbnail_b", "mp3_thumbnail"));
        o.add("popular", cover(sorted(songs, byRating(d)), "mp3_thumbnail_b", "mp3_thumbnail"));
        o.add("top_views", cover(sorted(songs, descNum("total_views")), "mp3_thumbnail_b", "mp3_thumbnail"));
        o.add("download", cover(sorted(songs, descNum("total_download")), "mp3_thumbnail_b", "mp3_thumbnail"));
        o.add("category", cover(d.where("categories", "parent_id", "0"), "category_image", "category_image"));
        o.add("artist", cover(sorted(d.rows("artists"), descNum("likes")), "artist_image", "artist_image"));
        return o;
    }

    private static JsonObject cover(List<JsonObject> list, String from, String key) {
        JsonObject o = new JsonObject();
        o.addProperty(key, list.isEmpty() ? "" : str(list.get(0), from));
        return o;
    }

    private static List<JsonObject> videos(Items d, String foreign) {
        return sorted(d.where("videos", "foreign", foreign), desc("date"));
    }

    /** Best average rate first, then most rates. */
    private static Comparator<JsonObject> byRating(Items d) {
        return Comparator.comparingDouble((JsonObject o) -> {
            int[] r = d.rating(str(o, "id"));
            return r[0] == 0 ? 0 : (double) r[1] / r[0];
        }).thenComparingInt(o -> d.rating(str(o, "id"))[0]).reversed();
    }

    private static boolean has(JsonObject o, String q, String... keys) {
        return !q.isEmpty() && Arrays.stream(keys).anyMatch(k -> str(o, k).toLowerCase().contains(q));
    }

    static List<JsonObject> sorted(List<JsonObject> list, Comparator<JsonObject> order) {
        List<JsonObject> copy = new ArrayList<>(list);
        copy.sort(order);
        return copy;
    }

    /** A new order each day (the same all day, so pages and reloads agree). */
    static List<JsonObject> shuffled(List<JsonObject> list) {
        List<JsonObject> copy = new ArrayList<>(list);
        Collections.shuffle(copy, new Random(LocalDate.now().toEpochDay()));
        return copy;
    }

    static <T> List<T> top(List<T> list, int n) {
        return list.subList(0, Math.min(n, list.size()));
    }

    static JsonObject status(String success, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("success", success);
        o.addProperty("msg", msg);
        return o;
    }

    static JsonArray list(JsonElement... items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) {
            a.add(e);
        }
        return a;
    }
}
