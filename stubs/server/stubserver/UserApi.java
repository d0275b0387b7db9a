package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.UUID;
import java.util.function.BiFunction;
import java.util.function.Function;

import static stubserver.Api.list;
import static stubserver.Api.status;
import static stubserver.Items.*;

/**
 * Accounts and the methods that change the data: favourites, recent songs, ratings, follows and
 * likes, view/click/download counters, reports, earnings, purchase requests (comments and
 * suggestions are in CommentApi).
 *
 * <p>Status records are {success, msg} (plus the keys named at each method): "1" done, "0" refused
 * with the reason in msg, "-1" unauthorised: the method needs a user and user_id is empty or names
 * no user. Replies of comment_delete, get_text_like/dislike and delete_suggest are URL-decoded
 * whole by the app, so their texts carry no '+' or '%'.
 */
class UserApi {

    static final String UNAUTHORISED = "Unauthorised access, please log in again";

    static void register(StubServer s, Items d) {
        // ---- accounts ----

        // phone, password -> [{success "1", msg, user_id, name, verified ("1"/"0")}] or
        // [{success "0", msg}].
        s.method("user_login", f -> {
            JsonObject u = d.find("users", "phone", f.get("phone").trim());
            if (u == null || !str(u, "password").equals(f.get("password"))) {
                return reply("0", "Wrong phone number or password");
            }
            return reply("1", "Login successful", "user_id", str(u, "id"), "name", str(u, "name"),
                    "verified", str(u, "verified"));
        });
        // device_id, date (OneSignal player id), password, name, phone, file image ->
        // [{success "1", msg, user_id, name, password, phone, image}]; "0" phone already used,
        // "2" name, phone or password empty. user_register (no caller yet) is the same method.
        Function<StubServer.Form, JsonElement> register = f -> {
            String phone = f.get("phone").trim(), name = f.get("name").trim(), password = f.get("password");
            if (phone.isEmpty() || name.isEmpty() || password.isEmpty()) {
                return reply("2", "Name, phone number and password are required");
            }
            if (d.find("users", "phone", phone) != null) {
                return reply("0", "This phone number is already registered, please log in");
            }
            String id = d.nextId("users", "id");
            JsonObject u = record("id", id, "name", name, "phone", phone, "password", password, "email", "",
                    "image", avatar(s, f, id, s.base + "/media/user" + id + ".png"), "verified", "0",
                    "device_id", f.get("device_id"), "player_id", f.get("date"), "downloadcount", "0",
                    "viewcount", "0", "crypto", UUID.randomUUID().toString().replace("-", "").substring(0, 16),
                    "register_on", today(), "premium_start_date", "", "premium_end_date", "");
            d.insert("users", u);
            return reply("1", "Registration successful", "user_id", id, "name", name, "password", password,
                    "phone", phone, "image", str(u, "image"));
        };
        s.method("register_user", register);
        s.method("user_register", register);
        // phone -> [{success "1", msg}] when an account has that phone (nothing is really sent),
        // else "0".
        s.method("forgot_pass", f -> d.find("users", "phone", f.get("phone").trim()) == null
                ? reply("0", "No account with this phone number")
                : reply("1", "Your password was sent to " + f.get("phone").trim() + " by SMS"));
        // user_id -> [{success "1", msg, user_id, name, phone, email, image, verified, downloadcount,
        // viewcount, comment (comments written), crypto, register_on (unix seconds, as the app
        // reads it), premium_start_date, premium_end_date (yyyy-MM-dd, "" when never premium),
        // password}].
        s.method("user_profile", withUser(d, (f, u) -> {
            JsonObject o = status("1", "");
            o.addProperty("user_id", str(u, "id"));
            for (String k : new String[]{"name", "phone", "email", "image", "verified", "downloadcount", "viewcount"}) {
                o.addProperty(k, str(u, k));
            }
            o.addProperty("comment", String.valueOf(d.where("comments", "user_id", str(u, "id")).size()));
            for (String k : new String[]{"crypto", "register_on", "premium_start_date", "premium_end_date",
                    "password"}) {
                o.addProperty(k, str(u, k));
            }
            o.addProperty("register_on", String.valueOf(LocalDate.parse(str(u, "register_on"))
                    .atStartOfDay(ZoneOffset.UTC).toEpochSecond()));
            return list(o);
        }));
        // date (email; phone carries it too), name, user_id, file image -> [STATUS]; "0" empty name.
        // The phone number (the login) is not changed.
        s.method("user_profile_update", withUser(d, (f, u) -> {
            String name = f.get("name").trim();
            if (name.isEmpty()) {
                return reply("0", "Name is required");
            }
            String email = f.get("date").trim().isEmpty() ? f.get("phone").trim() : f.get("date").trim();
            u.addProperty("name", name);
            u.addProperty("email", email);
            u.addProperty("image", avatar(s, f, str(u, "id"), str(u, "image")));
            return reply("1", "Profile updated");
        }));

        // ---- songs as the user sees them ----

        // device_id, id (song or video), user_id -> [SONG_D + SONG_L keys]; counts a view, and for
        // a known user puts the song first in the user's recent list (50 at most). is_favourite is
        // a boolean, user_rate the device's (or user's) rate or "0".
        s.method("single_song", f -> {
            JsonObject rec = d.media(f.get("id"));
            if (rec == null) {
                return reply("0", "Song not found");
            }
            JsonObject u = d.user(f);
            count(rec, "total_views", 1);
            if (u != null) {
                count(u, "viewcount", 1);
                d.delete("recent", o -> str(o, "user_id").equals(str(u, "id"))
                        && str(o, "song_id").equals(str(rec, "id")));
                d.insert("recent", record("user_id", str(u, "id"), "song_id", str(rec, "id"), "date", now()));
                List<JsonObject> mine = d.where("recent", "user_id", str(u, "id"));
                mine.subList(0, Math.max(mine.size() - 50, 0)).forEach(old -> d.delete("recent", o -> o == old));
            }
            return list(detail(d, rec, f));
        });
        // id, user_id -> [SONG_L] without counting a view.
        s.method("single_song_mini", f -> {
            JsonObject rec = d.media(f.get("id"));
            return rec == null ? reply("0", "Song not found") : d.songs(List.of(rec), SONG_L);
        });
        // device_id, user_id -> [SONG_D + SONG_L keys] of a random song, no view counted.
        s.method("random_single", f -> {
            List<JsonObject> songs = d.rows("songs");
            return songs.isEmpty() ? reply("0", "No songs")
                    : list(detail(d, songs.get(new Random().nextInt(songs.size())), f));
        });
        // page, type ("song"), user_id -> [SONG_L] newest favourite first.
        s.method("get_favourite_post", withUser(d, (f, u) -> d.songs(page(d.media(ids(newestFirst(
                d.where("favourites", o -> isFav(o, str(u, "id"), null))), "song_id")), f), SONG_L)));
        // id, type, user_id -> [{success "1", msg, is_favourite "true"/"false"}]: adds the song to the
        // favourites, or removes it when it is there already; "0" unknown song.
        s.method("favourite_post", withUser(d, (f, u) -> {
            String id = f.get("id");
            if (d.media(id) == null) {
                return reply("0", "Song not found");
            }
            if (d.where("favourites", o -> isFav(o, str(u, "id"), id)).isEmpty()) {
                d.insert("favourites", record("user_id", str(u, "id"), "song_id", id, "type",
                        f.get("type").isEmpty() ? "song" : f.get("type")));
                return reply("1", "Added to favourites", "is_favourite", "true");
            }
            d.delete("favourites", o -> isFav(o, str(u, "id"), id));
            return reply("1", "Removed from favourites", "is_favourite", "false");
        }));
        // page, id (how many, "50"), type, user_id -> [SONG_L] most recent first, from single_song.
        s.method("get_recent_songs", withUser(d, (f, u) -> {
            List<JsonObject> recent = newestFirst(d.where("recent", "user_id", str(u, "id")));
            int limit = f.get("id").matches("\\d+") ? Integer.parseInt(f.get("id")) : 50;
            return d.songs(page(d.media(ids(Api.top(recent, limit), "song_id")), f), SONG_L);
        }));

        // device_id (user or device id), id (song or video), rate ("5" like, "1" dislike; 1..5) ->
        // [{success, msg, rate_avg (integer), total_rate, dislike, likes}]. A device rates a song
        // once: a second rating answers "2" (refused; the app takes its count back) with the counts
        // unchanged. "0" for an unknown song or a rate outside 1..5 (without the counts).
        s.method("song_rating", f -> {
            String voter = voter(f), rate = f.get("rate").trim();
            JsonObject rec = d.media(f.get("id"));
            if (rec == null || voter.isEmpty()) {
                return reply("0", rec == null ? "Song not found" : "No device id");
            }
            if (!rate.matches("[1-5]")) {
                return reply("0", "Rate must be 1 to 5");
            }
            boolean again = !d.where("ratings", o -> rated(o, rec, voter)).isEmpty();
            if (!again) {
                rate(d, rec, voter, rate);
            }
            JsonObject o = d.song(rec);
            return reply(again ? "2" : "1", again ? "You have already rated this song" : "Thank you for rating",
                    "rate_avg", str(o, "rate_avg"), "total_rate", str(o, "total_rate"), "dislike", str(o, "dislike"),
                    "likes", str(o, "count_like"));
        });
        // device_id (or user_id), id -> [{success "1", msg, count_like, dislike}]: sets this device's
        // vote on the song to like (rate 5) / dislike (rate 1), replacing an earlier one; "0"
        // unknown song. (No caller yet.)
        for (String[] m : new String[][]{{"like_count", "5"}, {"dislike_count", "1"}}) {
            s.method(m[0], f -> {
                JsonObject rec = d.media(f.get("id"));
                if (rec == null || voter(f).isEmpty()) {
                    return reply("0", rec == null ? "Song not found" : "No device id");
                }
                d.delete("ratings", o -> rated(o, rec, voter(f)));
                rate(d, rec, voter(f), m[1]);
                JsonObject o = d.song(rec);
                return reply("1", m[1].equals("5") ? "Liked" : "Disliked", "count_like", str(o, "count_like"),
                        "dislike", str(o, "dislike"));
            });
        }
        // id (song or video), user_id -> [{success "1", msg, total_download}]; also the user's
        // downloadcount when user_id names a user; "0" unknown id.
        s.method("song_download", f -> counter(d.media(f.get("id")), "total_download", 1, () -> {
            JsonObject u = d.user(f);
            if (u != null) {
                count(u, "downloadcount", 1);
            }
        }));
        // id (video) -> [{success "1", msg, total_views}]; "0" unknown id.
        s.method("video_view_count", f -> counter(d.media(f.get("id")), "total_views", 1, null));
        // id (big ad) -> [{success "1", msg, view}] / [{..., click}]; "0" unknown ad.
        s.method("inters_view", f -> counter(d.find("big_ads", "id", f.get("id")), "view", 1, null));
        s.method("inters_click", f -> counter(d.find("big_ads", "id", f.get("id")), "click", 1, null));
        // id, device_id, user_id, comment (reason) -> [STATUS]; stored in "reports"; "0" unknown id.
        s.method("song_report", f -> {
            if (d.media(f.get("id")) == null) {
                return reply("0", "Song not found");
            }
            d.insert("reports", record("id", d.nextId("reports", "id"), "song_id", f.get("id"), "device_id",
                    f.get("device_id"), "user_id", f.get("user_id"), "comment", f.get("comment"), "date", now()));
            return reply("1", "Thank you, the report was sent");
        });

        // ---- follows and likes: artist, playlist, category; once per user ----

        // id, user_id -> [{success "1", msg, likes}]: artist likes (follow/unfollow), playlist
        // likes (pl_like/pl_dislike), category rating (ct_like/ct_dislike). A repeated follow or
        // unfollow changes nothing; "0" unknown id.
        like(s, d, "artist_follow", "artist_unfollow", "artists", "id", "likes");
        like(s, d, "pl_like", "pl_dislike", "playlists", "pid", "likes");
        like(s, d, "ct_like", "ct_dislike", "categories", "cid", "rating");

        // ---- shorts (no caller yet) ----

        // id, name ("1" like / "0" take back; default "1") -> [{success "1", msg, likes, views,
        // fav, total_download}]: shorts_like changes likes, shorts_fav fav, shorts_views and
        // shorts_download add one. "0" unknown short.
        s.method("shorts_like", f -> shortCount(d, f, "likes", f.get("name").equals("0") ? -1 : 1));
        s.method("shorts_fav", f -> shortCount(d, f, "fav", f.get("name").equals("0") ? -1 : 1));
        s.method("shorts_views", f -> shortCount(d, f, "views", 1));
        s.method("shorts_download", f -> shortCount(d, f, "total_download", 1));

        // ---- earnings and premium requests (no caller yet) ----

        // id (a song with is_earn "1"), user_id -> [{success "1", msg, earn_count (the user's
        // unpaid earnings)}]: one earning per user and song, "0" for a second one or a song
        // outside the programme.
        s.method("earn_count", withUser(d, (f, u) -> {
            JsonObject song = d.find("songs", "id", f.get("id"));
            String uid = str(u, "id");
            if (song == null || !str(song, "is_earn").equals("1")) {
                return reply("0", "This song is not in the earn programme");
            }
            boolean again = !d.where("earnings", o -> str(o, "user_id").equals(uid)
                    && str(o, "song_id").equals(str(song, "id"))).isEmpty();
            if (!again) {
                d.insert("earnings", record("id", d.nextId("earnings", "id"), "user_id", uid, "song_id",
                        str(song, "id"), "date", now(), "status", "0"));
            }
            String unpaid = String.valueOf(d.where("earnings", o -> str(o, "user_id").equals(uid)
                    && str(o, "status").equals("0")).size());
            return reply(again ? "0" : "1", again ? "Already counted for this song" : "Counted", "earn_count", unpaid);
        }));
        // page, user_id -> [{id, song_id, mp3_title, mp3_artist, mp3_thumbnail, date, status}] newest
        // first: earn_list the unpaid earnings (status "0"), earn_done_list the paid ones ("1").
        for (String[] m : new String[][]{{"earn_list", "0"}, {"earn_done_list", "1"}}) {
            s.method(m[0], withUser(d, (f, u) -> array(page(newestFirst(d.where("earnings", o ->
                    str(o, "user_id").equals(str(u, "id")) && str(o, "status").equals(m[1]))), f).stream().map(o -> {
                JsonObject song = d.media(str(o, "song_id"));
                JsonObject e = o.deepCopy();
                e.addProperty("mp3_title", song == null ? "" : str(song, "mp3_title"));
                e.addProperty("mp3_artist", song == null ? "" : str(song, "mp3_artist"));
                e.addProperty("mp3_thumbnail", song == null ? "" : str(song, "mp3_thumbnail_s"));
                return pick(e, "id", "song_id", "mp3_title", "mp3_artist", "mp3_thumbnail", "date", "status");
            }))));
        }
        // user_id, phone (else the user's), name, comment -> [STATUS]: a premium purchase request,
        // kept in "purchases" with status "0".
        s.method("send_data", withUser(d, (f, u) -> {
            String phone = f.get("phone").trim().isEmpty() ? str(u, "phone") : f.get("phone").trim();
            d.insert("purchases", record("id", d.nextId("purchases", "id"), "user_id", str(u, "id"), "phone", phone,
                    "name", f.get("name").isEmpty() ? str(u, "name") : f.get("name"), "comment", f.get("comment"),
                    "date", now(), "status", "0"));
            return reply("1", "Your request was received, we will call you soon");
        }));

        CommentApi.register(s, d);
    }

    /** The song item of single_song and random_single. */
    static JsonObject detail(Items d, JsonObject rec, StubServer.Form f) {
        JsonObject o = d.song(rec);
        JsonObject u = d.user(f);
        String id = str(rec, "id");
        o.addProperty("is_favourite", u != null && !d.where("favourites", x -> isFav(x, str(u, "id"), id)).isEmpty());
        List<JsonObject> mine = d.where("ratings", x -> rated(x, rec, voter(f)));
        o.addProperty("user_rate", mine.isEmpty() ? "0" : str(mine.get(0), "rate"));
        return pick(o, SONG_D);
    }

    /** Who rates: device_id, else user_id. */
    static String voter(StubServer.Form f) {
        return f.get("device_id").isEmpty() ? f.get("user_id") : f.get("device_id");
    }

    private static boolean rated(JsonObject rating, JsonObject song, String voter) {
        return str(rating, "song_id").equals(str(song, "id")) && str(rating, "device_id").equals(voter);
    }

    private static void rate(Items d, JsonObject song, String voter, String rate) {
        d.insert("ratings", record("song_id", str(song, "id"), "device_id", voter, "rate", rate, "date", now()));
    }

    private static boolean isFav(JsonObject fav, String user, String song) {
        return str(fav, "user_id").equals(user) && (song == null || str(fav, "song_id").equals(song));
    }

    /** Adds delta to a record's counter: [{success "1", msg, key: new value}], "0" when none. */
    private static JsonArray counter(JsonObject rec, String key, int delta, Runnable also) {
        if (rec == null) {
            return reply("0", "Not found");
        }
        if (also != null) {
            also.run();
        }
        return reply("1", "Counted", key, count(rec, key, delta));
    }

    private static JsonArray shortCount(Items d, StubServer.Form f, String key, int delta) {
        JsonObject o = d.find("shorts", "id", f.get("id"));
        if (o == null) {
            return reply("0", "Short not found");
        }
        count(o, key, delta);
        return reply("1", "Counted", "likes", str(o, "likes"), "views", str(o, "views"), "fav", str(o, "fav"),
                "total_download", str(o, "total_download"));
    }

    /** A like/unlike pair on a table's counter, kept once per user in the "likes" table. */
    private static void like(StubServer s, Items d, String on, String off, String table, String key, String counter) {
        for (String method : new String[]{on, off}) {
            boolean add = method.equals(on);
            s.method(method, withUser(d, (f, u) -> {
                JsonObject rec = d.find(table, key, f.get("id"));
                if (rec == null) {
                    return reply("0", "Not found");
                }
                String uid = str(u, "id"), id = str(rec, key);
                boolean liked = !d.where("likes", o -> str(o, "kind").equals(table) && str(o, "id").equals(id)
                        && str(o, "user_id").equals(uid)).isEmpty();
                if (add && !liked) {
                    d.insert("likes", record("kind", table, "id", id, "user_id", uid));
                    count(rec, counter, 1);
                } else if (!add && liked) {
                    d.delete("likes", o -> str(o, "kind").equals(table) && str(o, "id").equals(id)
                            && str(o, "user_id").equals(uid));
                    count(rec, counter, -1);
                }
                return reply("1", add ? "Liked" : "Like taken back", "likes", str(rec, counter));
            }));
        }
    }

    /** Stores the uploaded image part (if any) as a media file and gives its URL, else fallback. */
    static String avatar(StubServer s, StubServer.Form f, String userId, String fallback) {
        byte[] image = f.files.get("image");
        if (image == null || image.length == 0) {
            return fallback;
        }
        String name = "avatar" + userId + "_" + (Media.uploaded.size() + 1) + ".jpg";
        Media.uploaded.put(name, image);
        return s.base + "/media/" + name;
    }

    /** A method that needs a user: unknown or empty user_id answers [{success "-1", msg}]. */
    static Function<StubServer.Form, JsonElement> withUser(Items d,
            BiFunction<StubServer.Form, JsonObject, JsonElement> body) {
        return f -> {
            JsonObject u = d.user(f);
            return u == null ? reply("-1", UNAUTHORISED) : body.apply(f, u);
        };
    }

    /** [{success, msg, key1: value1, ...}]. */
    static JsonArray reply(String success, String msg, String... keyValues) {
        JsonObject o = status(success, msg);
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            o.addProperty(keyValues[i], keyValues[i + 1]);
        }
        return list(o);
    }

    static JsonObject record(String... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            o.addProperty(keyValues[i], keyValues[i + 1]);
        }
        return o;
    }

    /** The records in reverse order of insertion (newest first). */
    static List<JsonObject> newestFirst(List<JsonObject> list) {
        List<JsonObject> copy = new ArrayList<>(list);
        Collections.reverse(copy);
        return copy;
    }

    static List<JsonElement> ids(List<JsonObject> list, String key) {
        List<JsonElement> out = new ArrayList<>();
        list.forEach(o -> out.add(o.get(key)));
        return out;
    }
}
