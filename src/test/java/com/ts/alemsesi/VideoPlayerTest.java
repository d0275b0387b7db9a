package com.ts.alemsesi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.exoplayer2.Player;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ts.utils.DownloadManager;
import com.ts.utils.SharedPref;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.items.LoggedInUser;
import items.Song2;

/** The video player opened with a video of the server: view count, comments, rating, a new comment. */
public class VideoPlayerTest extends AppTest {

    /** Lets the app run (its background requests and main looper) until done, or 3 s. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The loop is capped at 300 rounds of 10 ms, so a condition that never holds just ends
        // after about 3 s without failing. The assertions after each call then report the failure.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            // The sleep gives background threads real time, and idleFor advances the paused main
            // looper's clock so that posted callbacks run.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    /**
     * Scans the table for the row whose "id" string equals id, and returns null when none matches.
     * The callers below use the result at once, so an unknown id fails with a
     * NullPointerException.
     */
    private JsonObject record(String table, String id) {
        for (JsonElement e : server.data.getAsJsonArray(table)) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private int views(String id) {
        return record("videos", id).get("total_views").getAsInt();
    }

    /**
     * Comments are matched on "song_id" even for videos. The count is computed from the table
     * rather than read from the video row.
     */
    private int comments(String id) {
        int n = 0;
        for (JsonElement e : server.data.getAsJsonArray("comments")) {
            n += e.getAsJsonObject().get("song_id").getAsString().equals(id) ? 1 : 0;
        }
        return n;
    }

    /** The player as the videos list opens it: the video in the "item" extra. */
    private VideoPlayerActivity open(String id) throws InterruptedException {
        JsonObject v = record("videos", id);
        // The fixed "3" in this position is the value the like test sees shown and then raised to
        // "4" by a single like.
        Song2 video = new Song2(id, v.get("cat_id").getAsString(), v.get("mp3_artist").getAsString(),
                v.get("mp3_url").getAsString(), v.get("mp3_thumbnail_s").getAsString(),
                v.get("mp3_thumbnail_b").getAsString(), v.get("mp3_title").getAsString(), "",
                v.get("mp3_description").getAsString(), "0", v.get("total_views").getAsString(),
                v.get("total_download").getAsString(), String.valueOf(comments(id)), "3", "1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class).putExtra("item", video);
        // setup() takes the activity through create, start, resume and visible, so its start-up
        // requests are already running when this returns.
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
        // exoPlayer is assigned later, not during setup, so waiting here lets every test use it
        // without null checks.
        waitFor(() -> player.exoPlayer != null);
        return player;
    }

    @Test
    public void openingAVideoPlaysItCountsAViewAndShowsItsTopCommentThenAllComments() throws Exception {
        // Read before opening, because opening the player is what increments total_views.
        int before = views("101");
        VideoPlayerActivity player = open("101");
        assertEquals("Ýürek (klip)", player.musicTitle.getText().toString());
        // The view increment and the top-comment adapter both arrive from background requests, so
        // the wait covers both before either is asserted.
        waitFor(() -> views("101") == before + 1 && player.commentAdapter != null);
        assertEquals(before + 1, views("101"));
        assertEquals(1, player.commentAdapter.getItemCount());
        assertEquals(View.VISIBLE, player.commentsListLayout.getVisibility());
        assertEquals(View.GONE, player.shimmerLayout.getVisibility());
        // The >= accepts STATE_READY and STATE_ENDED, since a short clip may already have
        // finished.
        waitFor(() -> player.exoPlayer.getPlaybackState() >= Player.STATE_READY);
        assertTrue(player.exoPlayer.getPlayWhenReady());
        assertTrue(player.exoPlayer.getPlaybackState() >= Player.STATE_READY);

        // Opening the sheet loads the full comment list into listAdapter, separate from the single
        // top comment in commentAdapter.
        player.openSheetLayout.performClick();
        waitFor(() -> player.listAdapter != null);
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, player.bottomSheetBehavior.getState());
        assertEquals(1, player.listAdapter.getItemCount());
        assertEquals(View.VISIBLE, player.commentsLayout.getVisibility());
    }

    @Test
    public void aVideoWithoutCommentsOffersToWriteTheFirst() throws Exception {
        VideoPlayerActivity player = open("102");
        waitFor(() -> player.addCommentsLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, player.addCommentsLayout.getVisibility());
        assertEquals(View.GONE, player.commentsListLayout.getVisibility());
    }

    @Test
    public void aLikeIsSentOnceAndShownAtOnce() throws Exception {
        VideoPlayerActivity player = open("101");
        // The count is checked right after the click, before any wait, so the label must change
        // before the server answers.
        player.likeLayout.performClick();
        assertEquals("4", player.likesText.getText().toString());
        waitFor(() -> server.data.getAsJsonArray("ratings").toString().contains("\"101\""));
        int ratings = server.data.getAsJsonArray("ratings").size();
        assertTrue(new SharedPref(player).getLiked("like_101"));
        player.likeLayout.performClick();
        // A condition that never holds, used only to let the full 3 s pass so that a second
        // request, if one were sent, would have landed.
        waitFor(() -> false);
        // An unchanged table size, together with the unchanged "4", shows that the second tap
        // neither sent nor counted anything.
        assertEquals(ratings, server.data.getAsJsonArray("ratings").size());
        assertEquals("4", player.likesText.getText().toString());
    }

    @Test
    public void theDownloadButtonFetchesTheVideoAndTheServerCountsIt() throws Exception {
        int before = record("videos", "101").get("total_download").getAsInt();
        VideoPlayerActivity player = open("101");
        // Read as a baseline because the stored download count may not be zero; only the increase
        // of one is asserted.
        int done = DownloadManager.getDownloadCount(player);
        player.downloadButton.performClick();
        waitFor(() -> DownloadManager.getDownloadCount(player) == done + 1
                && record("videos", "101").get("total_download").getAsInt() == before + 1);
        assertEquals(done + 1, DownloadManager.getDownloadCount(player));
        assertEquals(before + 1, record("videos", "101").get("total_download").getAsInt());
    }

    @Test
    public void aLoggedInUserWritesACommentThatTheListThenShows() throws Exception {
        // The login is written to preferences before the player is built, so the activity sees a
        // logged-in user from creation.
        SharedPref pref = new SharedPref(RuntimeEnvironment.getApplication());
        pref.setLoginDetails(new LoggedInUser("2", "Maral", "+99362222222", "", "0", "0", "0", "0", "", "", "", ""),
                "maral123");
        pref.setLogin(true);
        VideoPlayerActivity player = open("102");
        waitFor(() -> player.addCommentsLayout.getVisibility() == View.VISIBLE);
        player.addCommentsLayout.performClick();
        // The comment form is the most recent dialog Robolectric recorded after the click.
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((TextView) dialog.findViewById(R.id.editComment)).setText("Ajaýyp klip");
        dialog.findViewById(R.id.send_comment).performClick();
        waitFor(() -> comments("102") == 1 && player.commentAdapter != null);
        assertEquals(1, comments("102"));
        assertFalse(dialog.isShowing());
        assertEquals(1, player.commentAdapter.getItemCount());
        assertEquals(View.VISIBLE, player.commentsListLayout.getVisibility());
    }
}
