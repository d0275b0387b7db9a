/*
 * Drives whole screens through Driver against the StubServer that AppTest starts for each test.
 * Each test begins at one activity and waits with AccountsTest.until wherever a server reply must
 * arrive. The expected names, messages and ids depend on the server's starting data, and the
 * comment test also reads what the server stored.
 */
package com.ts.alemsesi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ts.start.Driver;
import com.ts.utils.Constant;
import com.ts.utils.SharedPref;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The account jobs that run through the main screen and the login chain (MainActivity, Tools,
 * HomeFetchTask): register, login, the profile tab, logout, and the player's song comments sheet.
 */
public class AccountsFlowTest extends AppTest {

    /**
     * Reads the text of the view with this id name; a view that is not a TextView fails the cast.
     */
    private static String text(Driver driver, String id) {
        return ((TextView) driver.find(id)).getText().toString();
    }

    @Test
    public void registerLogsInTheProfileTabShowsTheUserAndLogoutEndsIt() {
        Driver driver = new Driver().launch(RegisterActivity.class, null);
        // The confirmation differs from the password, so the screen must refuse it and flag the
        // confirm field.
        driver.type("name", "Täze Ulanyjy").type("phone", "+99365555555").type("password", "gizlin1")
                .type("password_confirm", "gizlin2").tap("button_register", -1);
        assertTrue(driver.current() instanceof RegisterActivity);
        assertNotNull(((EditText) driver.find("password_confirm")).getError());
        // With a matching confirmation, the test waits until MainActivity is shown and
        // Constant.isLogged is set.
        driver.type("password_confirm", "gizlin1").tap("button_register", -1);
        AccountsTest.until(driver, () -> driver.current() instanceof MainActivity && Constant.isLogged);
        driver.nav("profile");
        AccountsTest.until(driver, () -> "Täze Ulanyjy".equals(text(driver, "name")));
        assertEquals("Adaty Ulanyjy", text(driver, "status_user"));

        // Logout asks for confirmation, which okBtn gives. Afterwards the profile shows no_logged,
        // and both the flag and the stored login are cleared.
        driver.tap("logout", -1).tap("okBtn", -1);
        assertEquals(View.VISIBLE, driver.find("no_logged").getVisibility());
        assertFalse(Constant.isLogged);
        assertFalse(new SharedPref(driver.current()).isLogin());
    }

    @Test
    public void phoneAlreadyUsedOpensLoginWithTheServersMessage() {
        Driver driver = new Driver().launch(RegisterActivity.class, null);
        // This phone belongs to an existing user in the server's data, the same one the login test
        // uses.
        driver.type("name", "Aman").type("phone", "+99361111111").type("password", "gizlin1")
                .type("password_confirm", "gizlin1").tap("button_register", -1);
        // Rather than marking an error on the form, the app moves to LoginActivity and toasts the
        // server's message.
        AccountsTest.until(driver, () -> driver.current() instanceof LoginActivity);
        assertEquals("This phone number is already registered, please log in", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndTheRightOneLogsIn() {
        Driver driver = new Driver().launch(LoginActivity.class, null);
        driver.type("et_login_email", "+99361111111").type("et_login_password", "ýalňyş").tap("send_btn", -1);
        // String.valueOf turns the toast's CharSequence into a String so that equals can match it.
        AccountsTest.until(driver, () -> "Wrong phone number or password".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        driver.type("et_login_password", "aman123").tap("send_btn", -1);
        // The right password must log in user id "1", whom the server's data marks as premium.
        AccountsTest.until(driver, () -> driver.current() instanceof MainActivity && "1".equals(Constant.itemUser.id));
        assertEquals("true", Constant.itemUser.isPremium);
    }

    @Test
    public void commentSentFromThePlayerIsListedLikedAndAmongOwnComments() {
        // Logs in as user 2 without the login screen; the deep link then opens song 3 in the
        // player.
        AccountsTest.loggedIn("2", "maral123");
        Driver driver = new Driver().launch(DeepLinkActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://m.tune.example/song/3"), RuntimeEnvironment.getApplication(), DeepLinkActivity.class));
        driver.tap("iv_music_comments", -1);
        assertEquals("Ak bulut", text(driver, "song_tv"));
        driver.tap("send_comment", -1);
        assertEquals("Please enter comment", ShadowToast.getTextOfLatestToast());
        // An empty comment is refused with a toast. The typed comment is sent and, as the song's
        // only comment, gives a list of one row.
        driver.type("editComment", "Täze teswir").tap("send_comment", -1);
        RecyclerView list = (RecyclerView) driver.find("comment_row");
        AccountsTest.until(driver, () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertEquals("Täze teswir", text(driver, "comment"));
        driver.tap("like", -1);
        AccountsTest.until(driver, () -> "1".equals(text(driver, "like_count")));
        // A dislike of the liked comment replaces the like.
        com.google.gson.JsonArray all = server.data.getAsJsonArray("comments");
        // The last stored comment is the one just sent. It is polled below, so the check relies on
        // the server updating this object in place.
        com.google.gson.JsonObject sent = all.get(all.size() - 1).getAsJsonObject();
        driver.tap("dislike", -1);
        AccountsTest.until(driver, () -> "1".equals(sent.get("dislikes").getAsString()));
        assertEquals("0", sent.get("likes").getAsString());

        // A second Driver opens the user's own comments. The row found first shows the new
        // comment, and more than one row shows older ones exist.
        Driver own = new Driver().launch(CommentOwner.class, null);
        RecyclerView mine = (RecyclerView) own.find("rv_comments");
        AccountsTest.until(own, () -> mine.getAdapter() != null);
        assertEquals("Täze teswir", text(own, "comment"));
        assertTrue(mine.getAdapter().getItemCount() > 1);
    }
}
