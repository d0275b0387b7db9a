/*
 * Provides two helpers for other tests, loggedIn and until, and checks profile editing against the
 * server. loggedIn writes the login state straight into SharedPref and Constant, so tests skip the
 * login screen. until keeps the app running while a condition stays false.
 */
package com.ts.alemsesi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.ts.start.Driver;
import com.ts.utils.Constant;
import com.ts.utils.SharedPref;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.items.LoggedInUser;

/** Accounts against the server stand-in: profile edit, and the unauthorised-access dialog. */
public class AccountsTest extends AppTest {

    /** The state a login leaves: the login flag and id, and the stored user (Constant.itemUser too). */
    static void loggedIn(String id, String password) {
        // Sets the login flag and the id through two setLogin overloads, then stores a user built
        // from the id; for "2" the name is "User 2" and the phone "+99362".
        SharedPref pref = new SharedPref(RuntimeEnvironment.getApplication());
        pref.setLogin(true);
        pref.setLogin(id);
        Constant.isLogged = true;
        pref.setLoginDetails(new LoggedInUser(id, "User " + id, "+9936" + id, "", "0", "0", "0", "0", "", "", "", ""),
                password);
        // Reading the user back from the preferences makes it match what the app itself would
        // load.
        Constant.itemUser = pref.getLoggedInUser();
    }

    /** Lets the app run until cond holds (a first request in a fresh JVM can outlast Driver.settle). */
    static void until(Driver driver, BooleanSupplier cond) {
        // Runs at most 100 rounds of driver.run(200), stopping as soon as cond holds.
        for (int i = 0; i < 100 && !cond.getAsBoolean(); i++) {
            driver.run(200);
        }
        // This final check turns a timeout into an assertion failure.
        assertTrue(cond.getAsBoolean());
    }

    /**
     * Finds a user object in the server's data by its id string, or returns null when no user has
     * that id.
     */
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
        loggedIn("2", "maral123");
        Driver driver = new Driver().launch(ProfileEditActivity.class, null);
        driver.type("et_login_name", "Maral A.").type("et_login_email", "maral@example.com").tap("send_btn", -1);
        // Saving counts as done once the edit screen is gone or finishing.
        until(driver, () -> driver.current() == null || driver.current().isFinishing());

        assertEquals("Maral A.", Constant.itemUser.name);
        assertEquals("maral@example.com", Constant.itemUser.email);
        // The server's record must carry the new values as well as the in-memory user.
        assertEquals("Maral A.", user("2").get("name").getAsString());
        assertEquals("maral@example.com", user("2").get("email").getAsString());
    }

    @Test
    public void aUserTheServerDoesNotKnowGetsTheUnauthorisedDialog() {
        // User 99 exists only locally, and the test expects the unauthorised dialog for that user.
        loggedIn("99", "gizlin1");
        Driver driver = new Driver().launch(ProfileEditActivity.class, null);
        driver.type("et_login_name", "Kimdir").type("et_login_email", "kim@example.com").tap("send_btn", -1);
        until(driver, () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(driver.current().getString(R.string.error_unauth_access),
                ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals("Unauthorised access, please log in again",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }
}
