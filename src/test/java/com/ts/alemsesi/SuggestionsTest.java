/*
 * Logs in as user 2 before each test and drives SuggestionActivity through the Driver. stored()
 * counts the rows of the suggestions array in server.data that belong to user 2, so the screen
 * list and the server store are checked together.
 */
package com.ts.alemsesi;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.ts.start.Driver;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Song suggestions: sent, listed among the user's own, deleted. */
public class SuggestionsTest extends AppTest {

    @Before
    public void setUp() throws Exception {
        AccountsTest.loggedIn("2", "maral123");
    }

    private int stored() {
        int n = 0;
        for (JsonElement e : server.data.getAsJsonArray("suggestions")) {
            // The id is compared as a string, so a row whose user_id is stored as a number still
            // counts.
            n += e.getAsJsonObject().get("user_id").getAsString().equals("2") ? 1 : 0;
        }
        return n;
    }

    @Test
    public void suggestionSentIsListedAndDeleted() {
        Driver driver = new Driver().launch(SuggestionActivity.class, null);
        // An empty submit only shows the enter_song_title toast; the store count below shows that
        // nothing extra was added.
        driver.tap("button_sugg_submit", -1);
        assertEquals(driver.current().getString(R.string.enter_song_title), ShadowToast.getTextOfLatestToast());

        driver.type("et_sugg_title", "Gökdepe - Bahar").type("et_sugg_desc", "Täze aýdym").tap("button_sugg_submit", -1);
        AccountsTest.until(driver, () -> driver.current() instanceof SuggestActivityOwn
                && ((RecyclerView) driver.find("rv_song_suggest")).getAdapter() != null);
        RecyclerView list = (RecyclerView) driver.find("rv_song_suggest");
        // After one submit, the list and the store both hold two rows: the one user 2 already had
        // and the new one.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Gökdepe - Bahar", ((TextView) driver.find("artist_name")).getText().toString());
        assertEquals(2, stored());

        // Deleting one row must bring both the list and the store down to one.
        driver.tap("suggest_delete", -1);
        AccountsTest.until(driver, () -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, stored());
    }
}
