package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Reads the tables of {@link StubServer#data} and builds the reply items the app parses. A record
 * holds the stored keys (numbers as strings); the builders add what is computed from the other
 * tables (category name, rating counts, comment counts, ...) and keep exactly the key set a method
 * needs, since the app fails a whole list when one key is missing.
 */
class Items {

    static final int PAGE = 10;

    /** Song keys of home sections and search. */
    static final String[] SONG_H = {"id", "category_name", "mp3_artist", "mp3_title", "mp3_url", "mp3_thumbnail_s",
            "mp3_thumbnail_b", "mp3_subtitle", "song_canvas", "mp3_description", "total_rate", "rate_avg",
            "total_views", "total_download", "total_comments", "is_earn"};
    /** Song list items (SongListTask). */
    static final String[] SONG_L = join(SONG_H, "artist_img");
    /** Video list items (videos_all, videos_foreign). */
    static final String[] SONG_V = join(SONG_L, "count_like", "dislike", "date");
    /** Home videos. */
    static final String[] VIDEO_H = join(SONG_H, "count_like", "dislike");
    /** One song with its details (single_song): SongDetailTask's keys and the song list keys. */
    static final String[] SONG_D = join(SONG_L, "cat_id", "mp3_duration", "view_set", "is_favourite", "count_like",
            "dislike", "date", "user_rate");
    static final String[] ART = {"id", "artist_name", "artist_image", "artist_image_thumb", "likes", "verified",
            "listened"};
    static final String[] ALB = {"aid", "album_name", "album_image", "album_image_thumb"};
    static final String[] CAT = {"cid", "category_name", "cat_color", "category_image", "descrip", "rating",
            "is_parent", "parent_id"};
    static final String[] PL = {"pid", "playlist_name", "playlist_image", "playlist_image_thumb", "cover", "likes",
            "color", "description"};
    static final String[] AD = {"rid", "ads_title", "ads_info", "ads_type", "ads_btn", "ads_btn_name", "ads_image",
            "ads_icon", "ads_call", "ads_gradient1", "ads_gradient2", "ads_gradient3", "ads_link"};
    static final String[] BIGAD = {"id", "title", "link", "image", "view", "click", "second", "sponsor", "video_url"};
    static final String[] SHORT = {"id", "likes", "cat_id", "mp3_thumbnail", "date", "mp3_artist", "views", "fav",
            "mp3_url", "mp3_description", "mp3_title", "total_download"};
    static final String[] COMMENT = {"id", "u_name", "comment", "likes", "already_like", "auth_id", "song_id", "date",
            "image", "verified", "mp3_title", "mp3_artist", "mp3_thumbnail"};
    static final String[] NEWS = {"nid", "news_title", "news_image", "news_info", "date"};
    /** suggest_list items; artist is the title the user sent. */
    static final String[] SUGGEST = {"id", "artist", "description", "date", "status"};

    final StubServer s;

    Items(StubServer s) {
        this.s = s;
    }

    // ---- tables ----

    List<JsonObject> rows(String table) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.table(table)) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    List<JsonObject> where(String table, Predicate<JsonObject> test) {
        return rows(table).stream().filter(test).collect(Collectors.toList());
    }

    List<JsonObject> where(String table, String key, String value) {
        return where(table, o -> str(o, key).equals(value));
    }

    /** The first record whose key equals value, or null (also for an empty value). */
    JsonObject find(String table, String key, String value) {
        if (value.isEmpty()) {
            return null;
        }
        List<JsonObject> found = where(table, key, value);
        return found.isEmpty() ? null : found.get(0);
    }

    /** One more than the highest numeric key in the table. */
    String nextId(String table, String key) {
        return String.valueOf(rows(table).stream().mapToInt(o -> num(o, key)).max().orElse(0) + 1);
    }

    void insert(String table, JsonObject record) {
        s.table(table).add(record);
    }

    void delete(String table, Predicate<JsonObject> test) {
        JsonArray a = s.table(table);
        for (int i = a.size() - 1; i >= 0; i--) {
            if (test.test(a.get(i).getAsJsonObject())) {
                a.remove(i);
            }
        }
    }

    /** The user named by the form's user_id, or null. */
    JsonObject user(StubServer.Form f) {
        return find("users", "id", f.get("user_id"));
    }

    /** A song or a video (they share one id space: songs 1.., videos 101.., shorts 201..). */
    JsonObject media(String id) {
        JsonObject o = find("songs", "id", id);
        return o != null ? o : find("videos", "id", id);
    }

    /** The songs or videos of the ids, in their order (unknown ids left out). */
    List<JsonObject> media(List<JsonElement> ids) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement id : ids) {
            JsonObject o = media(id.getAsString());
            if (o != null) {
                list.add(o);
            }
        }
        return list;
    }

    // ---- builders ----

    /** A song or video record with every computed song key (all but is_favourite and user_rate). */
    JsonObject song(JsonObject rec) {
        JsonObject o = rec.deepCopy();
        String id = str(rec, "id");
        JsonObject cat = find("categories", "cid", str(rec, "cat_id"));
        o.addProperty("category_name", cat == null ? "" : str(cat, "category_name"));
        JsonObject artist = find("artists", "artist_name", artistNames(rec).get(0));
        o.addProperty("artist_img", artist == null ? "" : str(artist, "artist_image_thumb"));
        int[] r = rating(id);
        o.addProperty("total_rate", String.valueOf(r[0]));
        o.addProperty("rate_avg", String.valueOf(r[0] == 0 ? 0 : Math.round((float) r[1] / r[0])));
        o.addProperty("count_like", String.valueOf(r[2]));
        o.addProperty("dislike", String.valueOf(r[3]));
        o.addProperty("total_comments", String.valueOf(where("comments", "song_id", id).size()));
        o.addProperty("view_set", "1");
        return o;
    }

    JsonArray songs(List<JsonObject> recs, String[] keys) {
        return array(recs.stream().map(r -> pick(song(r), keys)));
    }

    /** Ratings of a song: {count, sum of rates, likes (rate 4-5), dislikes (rate 1-2)}. */
    int[] rating(String songId) {
        int[] r = new int[4];
        for (JsonObject o : where("ratings", "song_id", songId)) {
            int rate = num(o, "rate");
            r[0]++;
            r[1] += rate;
            r[2] += rate >= 4 ? 1 : 0;
            r[3] += rate <= 2 ? 1 : 0;
        }
        return r;
    }

    /** The artist names of a song ("A, B" for a duet). */
    static List<String> artistNames(JsonObject song) {
        return Arrays.stream(str(song, "mp3_artist").split(",")).map(String::trim).collect(Collectors.toList());
    }

    List<JsonObject> songsOf(String artistName) {
        return where("songs", o -> artistNames(o).stream().anyMatch(n -> n.equalsIgnoreCase(artistName)));
    }

    JsonObject artist(JsonObject rec) {
        JsonObject o = rec.deepCopy();
        long listened = songsOf(str(rec, "artist_name")).stream().mapToLong(x -> num(x, "total_views")).sum();
        o.addProperty("listened", String.valueOf(listened));
        return pick(o, ART);
    }

    JsonObject category(JsonObject rec) {
        JsonObject o = rec.deepCopy();
        o.addProperty("is_parent", where("categories", "parent_id", str(rec, "cid")).isEmpty() ? "0" : "1");
        return pick(o, CAT);
    }

    /** A comment as the asker sees it: already_like is for the given device or user id. */
    JsonObject comment(JsonObject rec, String... askers) {
        JsonObject o = rec.deepCopy();
        JsonObject u = find("users", "id", str(rec, "user_id"));
        o.addProperty("u_name", u == null ? "" : str(u, "name"));
        o.addProperty("image", u == null ? "" : str(u, "image"));
        o.addProperty("verified", String.valueOf(u != null && str(u, "verified").equals("1")));
        o.addProperty("auth_id", str(rec, "user_id"));
        boolean liked = where("comment_votes", v -> str(v, "comment_id").equals(str(rec, "id"))
                && str(v, "vote").equals("like") && Arrays.asList(askers).contains(str(v, "voter"))).size() > 0;
        o.addProperty("already_like", String.valueOf(liked));
        JsonObject m = media(str(rec, "song_id"));
        o.addProperty("mp3_title", m == null ? "" : str(m, "mp3_title"));
        o.addProperty("mp3_artist", m == null ? "" : str(m, "mp3_artist"));
        o.addProperty("mp3_thumbnail", m == null ? "" : str(m, "mp3_thumbnail_s"));
        return pick(o, COMMENT);
    }

    /** A home banner with its songs. */
    JsonObject banner(JsonObject rec) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"bid", "banner_title", "banner_sort_info", "banner_image"}) {
            o.addProperty(k, str(rec, k));
        }
        List<JsonObject> list = byIds("songs", "id", rec.getAsJsonArray("songs"));
        o.addProperty("total_songs", String.valueOf(list.size()));
        o.add("songs_list", songs(list, SONG_H));
        return o;
    }

    /** The records whose key is in ids, in the order of ids. */
    List<JsonObject> byIds(String table, String key, Iterable<JsonElement> ids) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement id : ids) {
            JsonObject o = find(table, key, id.getAsString().trim());
            if (o != null) {
                list.add(o);
            }
        }
        return list;
    }

    // ---- plain helpers ----

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static int num(JsonObject o, String key) {
        try {
            return (int) Double.parseDouble(str(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Adds delta to a counter kept as a string, never below 0; returns the new value. */
    static String count(JsonObject o, String key, int delta) {
        String v = String.valueOf(Math.max(num(o, key) + delta, 0));
        o.addProperty(key, v);
        return v;
    }

    static JsonObject pick(JsonObject o, String... keys) {
        JsonObject out = new JsonObject();
        for (String k : keys) {
            JsonElement e = o.get(k);
            out.add(k, e == null ? new JsonPrimitive("") : e);
        }
        return out;
    }

    static JsonArray array(Stream<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }

    /** The form's page (1-based, below 1 counts as 1) of 10 items; empty after the last page. */
    static <T> List<T> page(List<T> all, StubServer.Form f) {
        int from = (f.page() - 1) * PAGE;
        return from >= all.size() ? List.of() : all.subList(from, Math.min(from + PAGE, all.size()));
    }

    /** Largest first by a text key (dates sort as text). */
    static Comparator<JsonObject> desc(String key) {
        return Comparator.comparing((JsonObject o) -> str(o, key)).reversed();
    }

    /** Largest first by a numeric key. */
    static Comparator<JsonObject> descNum(String key) {
        return Comparator.comparingDouble((JsonObject o) -> num(o, key)).reversed();
    }

    /** URL-decodes a value (artist names arrive with %20); a malformed value is kept as it is. */
    static String decode(String v) {
        try {
            return URLDecoder.decode(v, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return v;
        }
    }

    static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    static String today() {
        return LocalDate.now().toString();
    }

    private static String[] join(String[] a, String... more) {
        return Stream.concat(Arrays.stream(a), Arrays.stream(more)).toArray(String[]::new);
    }
}
