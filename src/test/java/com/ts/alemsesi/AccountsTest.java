package com.ts.alemsesi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.ts.start.Driver;
import com.ts.utils.Constant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.items.LoggedInUser;
import stubserver.StubServer;

/** Accounts against the server stand-in: register, login, profile, profile edit. */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {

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

    private JsonObject user(String id) {
        for (com.google.gson.JsonElement e : server.data.getAsJsonArray("users")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void profileEditSendsTheNewNameAndEmail() {
        Constant.itemUser = new LoggedInUser("2", "Maral Annaýewa", "+99362222222", "", "0", "1", "25", "0", "",
                "", "", "");
        Driver driver = new Driver().launch(ProfileEditActivity.class, null);
        driver.type("et_login_name", "Maral A.").type("et_login_email", "maral@example.com").tap("send_btn", -1);

        assertTrue(driver.current() == null || driver.current().isFinishing());
        assertEquals("Maral A.", Constant.itemUser.name);
        assertEquals("maral@example.com", Constant.itemUser.email);
        assertEquals("Maral A.", user("2").get("name").getAsString());
        assertEquals("maral@example.com", user("2").get("email").getAsString());
    }
}
