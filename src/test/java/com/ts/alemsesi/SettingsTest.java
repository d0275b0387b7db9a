/*
 * Runs SettingActivity through the Driver with the plain Robolectric runner instead of AppTest,
 * and uses choose to pick items from the latest single-choice dialog. The night mode is checked
 * both as AppCompatDelegate's default and as the label the screen shows. The language is checked
 * by the value SharedPref stores and by the texts of a fresh launch.
 */
package com.ts.alemsesi;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;

import com.ts.start.Driver;
import com.ts.utils.SharedPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Settings: the theme and the language chosen apply at once and at the next start. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /** Picks item n of the single-choice dialog the settings screen shows. */
    private static void choose(Driver driver, int n) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The click passes a null view with position and id both n, and settle lets the choice
        // apply before the checks.
        dialog.getListView().performItemClick(null, n, n);
        driver.settle();
    }

    @Test
    public void darkModeOffThenOnAppliesAndSurvivesARestart() {
        Driver driver = new Driver().launch(SettingActivity.class, null);
        driver.tap("llNightMode", -1);
        // Item 0 is the light theme and item 1 the night theme, as the labels checked after each
        // choice show.
        choose(driver, 0);
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        assertEquals(driver.current().getString(R.string.light_theme), ((TextView) driver.find("tv_night")).getText().toString());

        driver.tap("llNightMode", -1);
        choose(driver, 1);
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertEquals(driver.current().getString(R.string.night_theme), ((TextView) driver.find("tv_night")).getText().toString());

        // The mode is forced back to NO and the application's onCreate is run again in place of a
        // restart; it must restore YES from what was saved.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        ((MyApplication) RuntimeEnvironment.getApplication()).onCreate();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    @Config(qualifiers = "ru")
    public void englishChosenShowsTheSettingsInEnglishNextTime() {
        // Under the ru qualifier the toolbar reads Sazlamalar. Choosing item 0 of the language
        // dialog stores en, and the next launch shows English texts.
        Driver driver = new Driver().launch(SettingActivity.class, null);
        assertEquals("Sazlamalar", titleOf(driver));
        driver.tap("tv_langChange", -1);
        choose(driver, 0);
        assertEquals("en", new SharedPref(RuntimeEnvironment.getApplication()).getLanguage());

        Driver again = new Driver().launch(SettingActivity.class, null);
        assertEquals("Settings", titleOf(again));
        assertEquals("About us", ((TextView) again.find("tv_about")).getText().toString());
    }

    private static String titleOf(Driver driver) {
        return ((Toolbar) driver.find("toolbar_setting")).getTitle().toString();
    }
}
