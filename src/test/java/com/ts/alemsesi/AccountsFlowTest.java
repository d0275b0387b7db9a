package com.ts.alemsesi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ts.start.Driver;
import com.ts.utils.Constant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * The account jobs that run through the main screen and the login chain (MainActivity, Tools,
 * HomeFetchTask): register, login, the profile tab, and the song comments sheet. Left out of the
 * test compile until those are in the build.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountsFlowTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = new StubServer(0).start();
        Constant.SERVER_URL = server.apiUrl();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String text(Driver driver, String id) {
        return ((TextView) driver.find(id)).getText().toString();
    }

    @Test
    public void registerLogsInAndTheProfileTabShowsTheUser() {
        Driver driver = new Driver().launch(RegisterActivity.class, null);
        driver.type("name", "Täze Ulanyjy").type("phone", "+99365555555").type("password", "gizlin1")
                .tap("button_register", -1);
        AccountsTest.until(driver, () -> driver.current() instanceof MainActivity && Constant.isLogged);
        driver.nav("profile");
        AccountsTest.until(driver, () -> "Täze Ulanyjy".equals(text(driver, "name")));
        assertEquals("Adaty Ulanyjy", text(driver, "status_user"));
    }

    @Test
    public void phoneAlreadyUsedOpensLoginWithTheServersMessage() {
        Driver driver = new Driver().launch(RegisterActivity.class, null);
        driver.type("name", "Aman").type("phone", "+99361111111").type("password", "gizlin1").tap("button_register", -1);
        AccountsTest.until(driver, () -> driver.current() instanceof LoginActivity);
        assertEquals("This phone number is already registered, please log in", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndTheRightOneLogsIn() {
        Driver driver = new Driver().launch(LoginActivity.class, null);
        driver.type("et_login_email", "+99361111111").type("et_login_password", "ýalňyş").tap("send_btn", -1);
        AccountsTest.until(driver, () -> "Wrong phone number or password".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        driver.type("et_login_password", "aman123").tap("send_btn", -1);
        AccountsTest.until(driver, () -> driver.current() instanceof MainActivity && "1".equals(Constant.itemUser.id));
        assertEquals("true", Constant.itemUser.isPremium);
    }

    @Test
    public void commentSentIsListedLikedAndAmongOwnComments() {
        AccountsTest.loggedIn("2", "maral123");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommetsSong.class).putExtra("song_id", "3")
                .putExtra("comment_count", "0").putExtra("song", "Aýdym").putExtra("artist", "Aýdymçy").putExtra("image", "");
        Driver driver = new Driver().launch(CommetsSong.class, intent);
        driver.type("editComment", "Täze teswir").tap("send_comment", -1);
        RecyclerView list = (RecyclerView) driver.find("comment_row");
        AccountsTest.until(driver, () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertEquals("Täze teswir", text(driver, "comment"));
        driver.tap("like", -1);
        AccountsTest.until(driver, () -> "1".equals(text(driver, "like_count")));

        Driver own = new Driver().launch(CommentOwner.class, null);
        RecyclerView mine = (RecyclerView) own.find("rv_comments");
        AccountsTest.until(own, () -> mine.getAdapter() != null);
        assertEquals("Täze teswir", text(own, "comment"));
        assertTrue(mine.getAdapter().getItemCount() > 1);
    }
}
