package com.ts.alemsesi;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.ts.start.Driver;
import com.ts.utils.Constant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** Song comments: the user's own comments, and deleting one. */
@RunWith(RobolectricTestRunner.class)
public class CommentsTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = new StubServer(0).start();
        Constant.SERVER_URL = server.apiUrl();
        AccountsTest.loggedIn("2", "maral123");
    }

    @After
    public void tearDown() {
        server.stop();
    }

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

        driver.tap("delete_comment", -1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AccountsTest.until(driver, () -> list.getAdapter().getItemCount() == 2);
        assertEquals(2, stored("2"));
    }
}
