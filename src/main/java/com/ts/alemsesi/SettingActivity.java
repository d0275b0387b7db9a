/*
 * Runs the app's settings screen, with rows for notifications, theme, lite mode, language,
 * consent, and links to rate, share, more apps, about and privacy. onCreate first loads stored
 * preferences through SharedPref, then binds views and attaches one listener per row. Each dialog
 * choice is written back to SharedPref as soon as it is picked. Theme choices are also applied
 * through AppCompatDelegate, and a real lite-mode change restarts this activity. Language choices
 * go through setAppLocale, which needs onCreate to have set sharedPref.
 */
package com.ts.alemsesi;

import static androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY;
import static androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM;
import static androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_NO;
import static androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_YES;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MenuItem;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.google.android.gms.ads.AdSize;

import com.ts.utils.Constant;
import com.ts.utils.Methods;
import com.ts.utils.SharedPref;

import helpers.ContextHelper;

import java.util.Locale;

public class SettingActivity extends AppCompatActivity {
    /**
     * Starting pre-checked theme index, kept when the stored key matches none of the three
     * dark-mode constants.
     */
    public static final int NONE = 0;
    public Toolbar toolbar;
    public LinearLayout adViewLayout, liteModeLayout, nightModeLayout, consentLayout;
    public SwitchCompat notiSwitch, consentSwitch;
    public SharedPref sharedPref;
    public TextView aboutText, privacyText, rateAppText, shareAppText, moreAppText, langChangeText, nightModeText, liteModeText;
    public Methods methods;
    public Boolean isNotification = true;
    /**
     * Read once when the instance is built, so later setDefaultNightMode calls do not change it
     * for this instance.
     */
    public final int themeMode = AppCompatDelegate.getDefaultNightMode();
    public String darkMode = "";

    @Override
    public final void attachBaseContext(Context newBase) {
        // Wrapping before super means resources for this activity come from the context
        // ContextHelper.wrap returns.
        super.attachBaseContext(ContextHelper.wrap(newBase));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        // The result is not used
        Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        sharedPref = new SharedPref(this);
        methods = new Methods(this);
        methods.forceRTLIfSupported(getWindow());
        methods.setStatusColor(getWindow());
        isNotification = sharedPref.getIsNotification();
        darkMode = methods.getDarkMode();
        // Lite-mode value at creation; the lite dialog compares against it to tell a real change
        // from re-picking the same item.
        liteModeEnabled = sharedPref.getLiteMode();

        toolbar = findViewById(R.id.toolbar_setting);
        toolbar.setTitle(getString(R.string.settings));
        // Only an explicit MODE_NIGHT_YES gives a white title; follow-system and battery modes get
        // black even when the device is dark.
        if (themeMode == AppCompatDelegate.MODE_NIGHT_YES) {
            toolbar.setTitleTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
        } else {
            toolbar.setTitleTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
        }
        setSupportActionBar(toolbar);
        // Non-null here because setSupportActionBar has just installed the toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().show();
        consentLayout = findViewById(R.id.ll_consent);
        notiSwitch = findViewById(R.id.switch_noti);
        consentSwitch = findViewById(R.id.switch_consent);
        SwitchCompat nightSwitch = findViewById(R.id.switch_night);
        rateAppText = findViewById(R.id.tv_rateapp);
        shareAppText = findViewById(R.id.tv_shareapp);
        moreAppText = findViewById(R.id.tv_moreapp);
        aboutText = findViewById(R.id.tv_about);
        privacyText = findViewById(R.id.tv_privacy);
        adViewLayout = findViewById(R.id.ll_adView);
        langChangeText = findViewById(R.id.tv_langChange);
        nightModeText = findViewById(R.id.tv_night);
        nightModeLayout = findViewById(R.id.llNightMode);
        liteModeLayout = findViewById(R.id.lliteMode);
        liteModeText = findViewById(R.id.tv_lite);

        methods.showBannerAd(adViewLayout, AdSize.BANNER);

        // Set before the listener is attached further down, so restoring the stored state does not
        // fire a write-back.
        if (isNotification) {
            notiSwitch.setChecked(true);
        } else {
            notiSwitch.setChecked(false);
        }

        // Any value other than these three strings leaves the label as the layout defines it.
        switch (methods.getDarkMode()) {
            case "off":
                nightModeText.setText(getString(R.string.light_theme));
                break;
            case "on":
                nightModeText.setText(getString(R.string.night_theme));
                break;
            case "system":
                nightModeText.setText(getString(R.string.theme_auto));
                break;
        }

        nightModeLayout.setOnClickListener(v -> {
            // Array order fixes the `which` indexes: 0 light, 1 night, 2 system; the key mapping
            // below and the switch in the click handler must match it.
            final String[] colors = {getResources().getString(R.string.light_theme), getResources().getString(R.string.night_theme), getResources().getString(R.string.system_default)};
            // Local SharedPref shadows the field inside this handler.
            SharedPref sharedPref = new SharedPref(SettingActivity.this);

            AlertDialog.Builder builder = new AlertDialog.Builder(SettingActivity.this);
            builder.setTitle(getResources().getString(R.string.theme));

            String key = sharedPref.getDarkMode();
            // For example, a stored DARK_MODE_SYSTEM sets 2, so the third item opens checked.
            int selectedThemeOption = NONE;  // Default to the first option

            if (key.equals(Constant.DARK_MODE_ON)) {
                selectedThemeOption = 1;
            } else if (key.equals(Constant.DARK_MODE_OFF)) {
                selectedThemeOption = 0;
            } else if (key.equals(Constant.DARK_MODE_SYSTEM)) {
                selectedThemeOption = 2;
            }

            // A pick takes effect at once, with no confirm step.
            builder.setSingleChoiceItems(colors, selectedThemeOption, (dialog, which) -> {
                switch (which) {
                    case 0:
                        nightModeText.setText(getString(R.string.light_theme));
                        // AppCompat applies the new default mode to running activities, and the
                        // label and stored value are updated alongside it.
                        AppCompatDelegate.setDefaultNightMode(MODE_NIGHT_NO);
                        sharedPref.setDarkMode(Constant.DARK_MODE_OFF);
                        break;
                    case 1:
                        nightModeText.setText(getString(R.string.night_theme));
                        AppCompatDelegate.setDefaultNightMode(MODE_NIGHT_YES);
                        sharedPref.setDarkMode(Constant.DARK_MODE_ON);
                        break;
                    case 2:
                        nightModeText.setText(getString(R.string.theme_auto));
                        // From Android Q the theme follows the system setting. Older releases
                        // follow battery saver instead.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            AppCompatDelegate.setDefaultNightMode(MODE_NIGHT_FOLLOW_SYSTEM);
                        } else {
                            AppCompatDelegate.setDefaultNightMode(MODE_NIGHT_AUTO_BATTERY);
                        }
                        sharedPref.setDarkMode(Constant.DARK_MODE_SYSTEM);
                        break;
                }
                // Dismiss dialog after changing dark mode
                dialog.dismiss();
            });

            // A null listener still closes the dialog, so this button dismisses it without
            // changing anything.
            builder.setPositiveButton(getString(R.string.Cancel), null);
            AlertDialog dialog = builder.create();
            dialog.show();
        });

        liteModeLayout.setOnClickListener(v -> {
            // Index 0 maps to litemodeNo and index 1 to litemodeYes.
            final String[] colors = {getResources().getString(R.string.normal), getResources().getString(R.string.active)};
            SharedPref sharedPref = new SharedPref(SettingActivity.this);

            AlertDialog.Builder builder = new AlertDialog.Builder(SettingActivity.this);
            builder.setTitle(getResources().getString(R.string.lit_mode));

            // Any stored value other than litemodeNo pre-checks "active".
            int selectedItem = sharedPref.getLiteMode() == Constant.litemodeNo ? 0 : 1;

            builder.setSingleChoiceItems(colors, selectedItem, (dialog, which) -> {
                if (which == 0) {
                    liteModeText.setText(getString(R.string.normal));
                    sharedPref.setLiteMode(Constant.litemodeNo);
                } else if (which == 1) {
                    liteModeText.setText(getString(R.string.active));
                    sharedPref.setLiteMode(Constant.litemodeYes);
                }

                dialog.dismiss();

                // Re-read after the write. For example, if the activity was created with lite mode
                // off and the user picks active, the values differ and the activity restarts;
                // re-picking the current item leaves them equal and nothing restarts.
                boolean currentLiteMode = sharedPref.getLiteMode();

                if (liteModeEnabled != currentLiteMode) {
                    liteModeEnabled = currentLiteMode;

                    // Reuses the launching intent, so the restarted instance keeps the original
                    // extras plus "toSetting"; the zero transitions around finish and start make
                    // the restart appear instant.
                    Intent intent = getIntent();
                    overridePendingTransition(0, 0);
                    intent.putExtra("toSetting", "yes");

                    // The new instance reads the updated lite mode in its own onCreate.
                    finish();

                    overridePendingTransition(0, 0);
                    startActivity(intent);
                }
            });

            builder.setPositiveButton(getString(R.string.Cancel), null);

            AlertDialog dialog = builder.create();
            dialog.show();
        });

        // Each toggle updates the field and persists the value immediately.
        notiSwitch.setOnCheckedChangeListener((CompoundButton buttonView, boolean isChecked) -> {
            this.isNotification = isChecked;
            sharedPref.setIsNotification(isChecked);
        });

        // Sets the lite-mode label from the stored value on every creation, including after the
        // restart above.
        if (sharedPref.getLiteMode() == Constant.litemodeNo) {
            liteModeText.setText(getString(R.string.normal));
        } else if (sharedPref.getLiteMode() == Constant.litemodeYes) {
            liteModeText.setText(getString(R.string.active));
        }

        // The consent switch gets a listener with an empty body, so toggling it changes only the
        // switch's look.
        consentSwitch.setOnCheckedChangeListener(new ConsentCheckListener());

        aboutText.setOnClickListener(v -> methods.show_app_detail_dialog());

        // Rate, share and more-apps rows all go through methods.manageClick, told apart by an
        // APISService status.
        rateAppText.setOnClickListener(v -> methods.manageClick(APISService.Status_RATE));

        shareAppText.setOnClickListener(v -> methods.manageClick(APISService.Status_SHARE));

        langChangeText.setOnClickListener(v -> {
            // Array order fixes indexes 0 to 5, and both the key switch below and the `which`
            // chain must follow it; English or any unknown key pre-checks 0.
            final String[] colors = {getResources().getString(R.string.english), getResources().getString(R.string.hindi), getResources().getString(R.string.spanish), getResources().getString(R.string.french), getResources().getString(R.string.portuguese_brazil), getResources().getString(R.string.portuguese_portugal)};

            AlertDialog.Builder builder = new AlertDialog.Builder(SettingActivity.this);
            builder.setTitle(getResources().getString(R.string.choose_language));

            String key = sharedPref.getLanguage();
            int checkedItem;

            switch (key) {
                case Constant.hindi:
                    checkedItem = 1;
                    break;
                case Constant.spanish:
                    checkedItem = 2;
                    break;
                case Constant.french:
                    checkedItem = 3;
                    break;
                case Constant.portuguesebrazil:
                    checkedItem = 4;
                    break;
                case Constant.portuguesepo:
                    checkedItem = 5;
                    break;
                default:
                    checkedItem = 0;
                    break;
            }

            builder.setSingleChoiceItems(colors, checkedItem, (dialog, which) -> {
                if (which == 0) {
                    langChangeText.setText(colors[0]);
                    // Only the label is set directly; setAppLocale updates the base context's
                    // resources and stores the code.
                    setAppLocale(SettingActivity.this, Constant.english);
                } else if (which == 1) {
                    langChangeText.setText(colors[1]);
                    setAppLocale(SettingActivity.this, Constant.hindi);
                } else if (which == 2) {
                    langChangeText.setText(colors[2]);
                    setAppLocale(SettingActivity.this, Constant.spanish);
                } else if (which == 3) {
                    langChangeText.setText(colors[3]);
                    setAppLocale(SettingActivity.this, Constant.french);
                } else if (which == 4) {
                    langChangeText.setText(colors[4]);
                    setAppLocale(SettingActivity.this, Constant.portuguesebrazil);
                } else if (which == 5) {
                    langChangeText.setText(colors[5]);
                    setAppLocale(SettingActivity.this, Constant.portuguesepo);
                }
                dialog.dismiss();
            });

            builder.setPositiveButton(getString(R.string.Cancel), null);
            AlertDialog dialog = builder.create();
            dialog.show();
        });

        privacyText.setOnClickListener(v -> {
            // The privacy content from Methods goes to PrivacyTermsAboutActivity as the "web"
            // extra, together with a title.
            String privacy = methods.displayPrivacyPolicyInWebView();
            Intent intent = new Intent(SettingActivity.this, PrivacyTermsAboutActivity.class);
            intent.putExtra("web", privacy);
            intent.putExtra("title", getString(R.string.privacy));
            startActivity(intent);
        });

        moreAppText.setOnClickListener(v -> methods.manageClick(APISService.Status_MORE_APPS));

        // Clicking the consent row does nothing.
        consentLayout.setOnClickListener(v -> {

        });

        // A negative attribute id means "not in this state"; ColorStateList uses the first row
        // that matches, so a checked switch fails row 0 and takes row 1.
        int[][] states = new int[2][];
        states[0] = new int[]{-android.R.attr.state_checked};
        states[1] = new int[]{android.R.attr.state_checked};

        int[] thumbColors = new int[2];
        thumbColors[0] = ContextCompat.getColor(this, R.color.switch_thumb_disable);
        // Thumb is grey when unchecked and uses the accent colour when checked.
        thumbColors[1] = ContextCompat.getColor(this, R.color.redckick);

        int[] trackColors = new int[2];
        // Both track colours are the same, so the track does not change with state.
        trackColors[0] = ContextCompat.getColor(this, R.color.black40);
        trackColors[1] = ContextCompat.getColor(this, R.color.black40);

        // The same thumb and track lists are applied to both the notification and consent
        // switches.
        DrawableCompat.setTintList(DrawableCompat.wrap(notiSwitch.getThumbDrawable()), new ColorStateList(states, thumbColors));

        DrawableCompat.setTintList(DrawableCompat.wrap(notiSwitch.getTrackDrawable()), new ColorStateList(states, trackColors));

        DrawableCompat.setTintList(DrawableCompat.wrap(consentSwitch.getThumbDrawable()), new ColorStateList(states, thumbColors));

        DrawableCompat.setTintList(DrawableCompat.wrap(consentSwitch.getTrackDrawable()), new ColorStateList(states, trackColors));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow enabled in onCreate behaves like a back press.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Updated by the lite-mode dialog whenever the stored value changes, so a second change in the
     * same instance compares against the latest value.
     */
    public boolean liteModeEnabled;

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    /**
     * Builds a Locale from the code, makes it the JVM default, and pushes a fresh Configuration
     * carrying only that locale into the base context's Resources. It then persists the code
     * through the activity's sharedPref field, so it must not be called before onCreate has
     * assigned that field.
     */
    public static void setAppLocale(SettingActivity contextWrapper, String localeCode) {
        Locale myLocale = new Locale(localeCode);
        Locale.setDefault(myLocale);
        android.content.res.Configuration config = new android.content.res.Configuration();
        config.locale = myLocale;
        contextWrapper.getBaseContext().getResources().updateConfiguration(config, contextWrapper.getBaseContext().getResources().getDisplayMetrics());
        contextWrapper.sharedPref.setLanguage(localeCode);
    }
}
