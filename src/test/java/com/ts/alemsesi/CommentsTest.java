/*
 * Checks comment listing, deletion, paging and song rating through real screens while logged in as
 * user 2. Results are compared with what StubServer stored; stored counts a user's comments in the
 * server data, so the first list size is checked against the server rather than a fixed number.
 */
package com.ts.alemsesi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.ts.start.Driver;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Song comments and ratings: the user's own comments, deleting one, rating a song from the player. */
public class CommentsTest extends AppTest {

    @Before
    public void setUp() throws Exception {
        AccountsTest.loggedIn("2", "maral123");
    }

    /**
     * Counts the stored comments whose user_id equals userId; for example, three rows for "2" give
     * 3.
     */
    private int stored(String userId) {
        int n = 0;
        for (JsonElement e : server.data.getAsJsonArray("comments")) {
            n += e.getAsJsonObject().get("user_id").getAsString().equals(userId) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void ownCommentIsListedAndDeletedAfterConfirming() {
        Driver driver = new Driver().launch(CommentOwner.class, null);
        RecyclerView list = (RecyclerView) driver.find("rv_comments");
        AccountsTest.until(driver, () -> list.getAdapter() != null);
        assertEquals(stored("2"), list.getAdapter().getItemCount());

        // Deletes the first listed comment and confirms the dialog. The list and the server must
        // both drop to 2, so user 2 starts with three comments.
        driver.tap("delete_comment", -1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AccountsTest.until(driver, () -> list.getAdapter().getItemCount() == 2);
        assertEquals(2, stored("2"));
    }

    @Test
    public void aCommentsPageAskedForOfflineCanBeAskedForAgain() {
        Driver driver = new Driver().launch(DeepLinkActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://m.tune.example/song/1"), RuntimeEnvironment.getApplication(), DeepLinkActivity.class));
        driver.tap("iv_music_comments", -1);
        CommetsSong screen = (CommetsSong) driver.current();
        AccountsTest.until(driver, () -> screen.commentAdapter != null);
        // The connection is cut only after the first page has loaded, so the next page's request
        // is the one made offline.
        offline();
        // As the scroll to the bottom does: the flag, then the next page's load.
        screen.isLoadingMore = true;
        // Runs the next-page task directly. The flag must be cleared even though the load fails,
        // or no later scroll could load again.
        new DeferredSongRunnable(screen.new AdapterReadyTask()).run();
        assertFalse(screen.isLoadingMore);
    }

    private static String text(Driver driver, String id) {
        return ((TextView) driver.find(id)).getText().toString();
    }

    @Test
    public void songRatedFromThePlayerCountsOnceAndARefusedRatingIsTakenBack() {
        Driver driver = new Driver().launch(DeepLinkActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://m.tune.example/song/5"), RuntimeEnvironment.getApplication(), DeepLinkActivity.class));
        // Song 5 starts with two likes and no dislikes in the server's data.
        AccountsTest.until(driver, () -> "2".equals(text(driver, "like_count")));
        assertEquals("0", text(driver, "dislike_count"));
        int ratings = server.data.getAsJsonArray("ratings").size();

        driver.tap("iv_music_like", -1);
        assertEquals("3", text(driver, "like_count"));
        // A second like tap changes neither the count nor the number of stored ratings.
        driver.tap("iv_music_like", -1);
        assertEquals("3", text(driver, "like_count"));
        assertEquals(ratings + 1, server.data.getAsJsonArray("ratings").size());

        // The server rates a song once a device: the dislike is refused and its count taken back.
        driver.tap("iv_music_dislike", -1);
        // The test waits for the dislike count to read 0 and for a toast beginning with the
        // refusal text.
        AccountsTest.until(driver, () -> "0".equals(text(driver, "dislike_count")));
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Şu günki like/dislike"));
        // The refused dislike stores no rating, so the total stays one above the start.
        assertEquals(ratings + 1, server.data.getAsJsonArray("ratings").size());
    }
}
