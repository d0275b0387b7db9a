package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;

import static stubserver.Api.sorted;
import static stubserver.Items.*;
import static stubserver.UserApi.record;
import static stubserver.UserApi.reply;
import static stubserver.UserApi.withUser;

/**
 * Comments on songs and videos, votes on comments, and the user's song suggestions (see UserApi
 * for the status codes).
 */
class CommentApi {

    static final int MAX_COMMENT = 500;
    static final String DATE = "\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d";

    /** Newest first (ties: the later id first). */
    static final Comparator<JsonObject> NEWEST = desc("date").thenComparing(descNum("id"));

    static void register(StubServer s, Items d) {
        // device_id (user id), id (song or video), date (yyyy-MM-dd HH:mm:ss, else the server's
        // time), name, user_id, comment -> [{success, msg, total_comments}] with success "1" sent,
        // "-1" unknown user, "0" unknown song or video, "5" (the app's "write better words") an
        // empty comment or one longer than 500. (The app's "3" daily limit and "4" ban don't occur.)
        s.method("send_comment", f -> {
            JsonObject m = d.media(f.get("id"));
            String text = f.get("comment").trim();
            String code = d.user(f) == null ? "-1" : m == null ? "0"
                    : text.isEmpty() || text.length() > MAX_COMMENT ? "5" : "1";
            if (code.equals("1")) {
                String date = f.get("date").matches(DATE) ? f.get("date") : now();
                d.insert("comments", record("id", d.nextId("comments", "id"), "song_id", str(m, "id"), "user_id",
                        f.get("user_id"), "comment", text, "date", date, "likes", "0", "dislikes", "0"));
            }
            String msg = switch (code) {
                case "1" -> "Comment sent";
                case "-1" -> UserApi.UNAUTHORISED;
                case "0" -> "Song not found";
                default -> text.isEmpty() ? "Please write a comment"
                        : "The comment is too long (" + MAX_COMMENT + " letters at most)";
            };
            int total = m == null ? 0 : d.where("comments", "song_id", str(m, "id")).size();
            return reply(code, msg, "total_comments", String.valueOf(total));
        });
        // page, device_id, id (song or video), user_id -> [COMMENT] a page: comment_list the most
        // liked first, comment_new_list the newest first. already_like ("true"/"false") is for
        // device_id or user_id, verified is the author's ("true"/"false"). "0" unknown song.
        s.method("comment_list", f -> comments(d, f, descNum("likes").thenComparing(NEWEST)));
        s.method("comment_new_list", f -> comments(d, f, NEWEST));
        // device_id, id (video) -> [COMMENT] with the most liked comment, [] when there is none.
        s.method("comment_one", f -> {
            List<JsonObject> all = sorted(d.where("comments", "song_id", f.get("id")),
                    descNum("likes").thenComparing(NEWEST));
            return array(Api.top(all, 1).stream().map(c -> d.comment(c, f.get("device_id"), f.get("user_id"))));
        });
        // page, user_id -> [COMMENT] the user's own comments, newest first.
        s.method("comment_user", withUser(d, (f, u) -> array(page(sorted(d.where("comments", "user_id",
                str(u, "id")), NEWEST), f).stream().map(c -> d.comment(c, str(u, "id"), f.get("device_id"))))));
        // cat_id (comment id), user_id -> [STATUS]; only the author deletes ("0" otherwise).
        s.method("comment_delete", withUser(d, (f, u) -> {
            JsonObject c = d.find("comments", "id", f.get("cat_id"));
            if (c == null || !str(c, "user_id").equals(str(u, "id"))) {
                return reply("0", c == null ? "Comment not found" : "You can delete only your own comments");
            }
            d.delete("comments", o -> o == c);
            d.delete("comment_votes", o -> str(o, "comment_id").equals(str(c, "id")));
            return reply("1", "Comment deleted");
        }));
        // device_id (user or device id), cat_id (comment id), name ("1" vote, "0" take the vote back)
        // -> [{success, msg, likes, dislikes}]: success "1" the vote is on, "0" it was taken back
        // (the app counts by it), also "0" for an unknown comment or no device id. One vote per
        // voter and comment: a like replaces a dislike and the other way round.
        vote(s, d, "get_text_like", "like");
        vote(s, d, "get_text_dislike", "dislike");

        // device_id (player id), name (title), user_id, comment (description) -> [STATUS]; the
        // suggestion is kept with status "0"; "0" when the title is empty.
        s.method("song_suggest", withUser(d, (f, u) -> {
            if (f.get("name").trim().isEmpty()) {
                return reply("0", "Please write the song title");
            }
            d.insert("suggestions", record("id", d.nextId("suggestions", "id"), "user_id", str(u, "id"), "title",
                    f.get("name").trim(), "description", f.get("comment").trim(), "date", now(), "status", "0",
                    "player_id", f.get("device_id")));
            return reply("1", "Thank you, your suggestion was sent");
        }));
        // page, user_id -> [{id, artist (the title sent), description, date, status ("0" being
        // checked, "1" rejected, "2" done)}] newest first.
        s.method("suggest_list", withUser(d, (f, u) -> array(page(sorted(d.where("suggestions", "user_id",
                str(u, "id")), NEWEST), f).stream().map(o -> {
            JsonObject x = o.deepCopy();
            x.addProperty("artist", str(o, "title"));
            return pick(x, SUGGEST);
        }))));
        // cat_id (suggestion id), user_id -> [STATUS]; only the user's own ("0" otherwise).
        s.method("delete_suggest", withUser(d, (f, u) -> {
            JsonObject o = d.find("suggestions", "id", f.get("cat_id"));
            if (o == null || !str(o, "user_id").equals(str(u, "id"))) {
                return reply("0", "Suggestion not found");
            }
            d.delete("suggestions", x -> x == o);
            return reply("1", "Suggestion deleted");
        }));
    }

    private static JsonArray comments(Items d, StubServer.Form f, Comparator<JsonObject> order) {
        if (d.media(f.get("id")) == null) {
            return reply("0", "Song not found");
        }
        List<JsonObject> all = sorted(d.where("comments", "song_id", f.get("id")), order);
        return array(page(all, f).stream().map(c -> d.comment(c, f.get("device_id"), f.get("user_id"))));
    }

    private static void vote(StubServer s, Items d, String method, String kind) {
        s.method(method, f -> {
            JsonObject c = d.find("comments", "id", f.get("cat_id"));
            String voter = f.get("device_id").isEmpty() ? f.get("user_id") : f.get("device_id");
            if (c == null || voter.isEmpty()) {
                return reply("0", c == null ? "Comment not found" : "No device id");
            }
            for (JsonObject v : d.where("comment_votes", v -> str(v, "comment_id").equals(str(c, "id"))
                    && str(v, "voter").equals(voter))) {
                count(c, str(v, "vote").equals("like") ? "likes" : "dislikes", -1);
                d.delete("comment_votes", o -> o == v);
            }
            boolean on = !f.get("name").equals("0");
            if (on) {
                d.insert("comment_votes", record("comment_id", str(c, "id"), "voter", voter, "vote", kind));
                count(c, kind.equals("like") ? "likes" : "dislikes", 1);
            }
            return reply(on ? "1" : "0", on ? "Vote saved" : "Vote taken back", "likes", str(c, "likes"),
                    "dislikes", str(c, "dislikes"));
        });
    }
}
