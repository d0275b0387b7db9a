/*
 * Hosts the app's main screen. onCreate inflates this screen into the inherited layout, resets a
 * daily download counter once per calendar day, requests ad consent, wires the bottom bar to the
 * navigation controller and ties the sliding player panel's movement to the bottom bar. Back
 * presses first collapse an expanded panel. Otherwise the current destination's label is mapped to
 * a fixed parent destination, and the activity finishes when no mapping applies. navController is
 * assigned in onCreate and read by onBackPressed, so back handling relies on onCreate having run.
 * Constant.isAppOpen is set true on create and false on destroy, and onResume reloads the
 * logged-in profile.
 */
package com.ts.alemsesi;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Log;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.Navigation;
import androidx.navigation.ui.NavigationUI;

import androidx.core.content.res.ResourcesCompat;

import com.google.android.gms.ads.MobileAds;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.ts.utils.Constant;
import com.ts.utils.DownloadManager;
import com.ts.utils.Methods;
import com.ts.utils.SharedPref;
import com.ts.utils.SharedPrefOffline;
import com.ts.utils.Tools;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.EventListener;
import java.util.Locale;

import com.google.android.material.navigation.NavigationBarView;

import helpers.ContextHelper;

import app.fetch.UpdateCheck;

public class MainActivity extends BaseActivity implements EventListener {

    public static final int DEFAULT_FLAG = 0;
    public BottomNavigationView bottomBar;
    public Methods methods;
    public SharedPref sharedPref;
    public NavController navController;


    @Override
    public final void attachBaseContext(Context base) {
        // Hands the superclass the context returned by ContextHelper.wrap instead of base, so the
        // activity's resources and configuration come from the wrapped context.
        super.attachBaseContext(ContextHelper.wrap(base));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onBackPressed() {


        // This may be null when the controller has no current destination; that case falls to the
        // final else branch.
        NavDestination currentDestination = navController.getCurrentDestination();

        // An expanded player panel takes priority: back only collapses it and leaves navigation
        // untouched.
        if (slidingPanel.getPanelState().equals(SlidingUpPanelLayout.PanelState.EXPANDED)) {
            slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        } else if (currentDestination != null) {
            // Labels are matched as plain strings. String.valueOf turns a null label into "null",
            // which matches no case and reaches the fallback branch.
            String destinationLabel = String.valueOf(currentDestination.getLabel());

            if (slidingPanel.getPanelState().equals(SlidingUpPanelLayout.PanelState.EXPANDED)) {
                slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            } else if (destinationLabel.equals("SongByCatFragment") || destinationLabel.equals("fragment_cat_sub")) {
                navController.navigate(R.id.cat_rl);
            } else if (destinationLabel.equals("SongByCatFragmentSub")) {
                navController.navigate(R.id.cat_rl_sub);
            } else if (destinationLabel.equals("fragment_explore") || destinationLabel.equals("FragmentRecent") || destinationLabel.equals("fragment_library") || destinationLabel.equals("FragmentLogin") || destinationLabel.equals("fragment_latest_home") || destinationLabel.equals("fragment_trend_home") || destinationLabel.equals("SongByCatFragmentHome") || destinationLabel.equals("FragmentSongByServerPlaylistHome") || destinationLabel.equals("FragmentHome_Home") || destinationLabel.equals("SongByArtistFragmentHome") || destinationLabel.equals("fragment_videos_home") || destinationLabel.equals("fragment_playlist_all")) {
                navController.navigate(R.id.home_bottom);
            } else if (destinationLabel.equals("FragmentFavLocal") || destinationLabel.equals("SongByArtistFragmentLibrary") || destinationLabel.equals("FragmentArtistLocalLibrary")) {
                navController.navigate(R.id.download);
            } else if (destinationLabel.equals("songByArtistFragmentLocal")) {
                navController.navigate(R.id.fragmentArtistFromLibrary);
            } else if (destinationLabel.equals("fragment_latest") || destinationLabel.equals("FragmentArtist") || destinationLabel.equals("fragment_cat") || destinationLabel.equals("fragment_trend") || destinationLabel.equals("FragmentSearchSong") || destinationLabel.equals("FragmentTopDown") || destinationLabel.equals("FragmentTopRates")) {
                navController.navigate(R.id.explore);

            } else if (destinationLabel.equals("FragmentSongByServerPlaylist")) {
                // The shared flag picks the parent: true returns to the full playlist list, false
                // returns to explore.
                if (Constant.fromPlaylist) {
                    navController.navigate(R.id.playlist_all);
                } else {
                    navController.navigate(R.id.explore);

                }
            } else if (destinationLabel.equals("SongByArtistFragment")) {
                navController.navigate(R.id.fragmentArtist);
            } else {
                // Unmapped labels close the activity, after one more panel check.
                if (slidingPanel.getPanelState().equals(SlidingUpPanelLayout.PanelState.EXPANDED)) {
                    slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);

                } else {
                    finish();
                    super.onBackPressed();
                }

            }
        } else {

            // With no current destination, back behaves like an unmapped label: it collapses the
            // panel or closes the activity.
            if (slidingPanel.getPanelState().equals(SlidingUpPanelLayout.PanelState.EXPANDED)) {
                slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            } else {
                finish();
                super.onBackPressed();
            }

        }
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // content_frame must already exist after super.onCreate, because content_main is inflated
        // into it as a child rather than set as the content view.
        FrameLayout frameLayout = findViewById(R.id.content_frame);
        getLayoutInflater().inflate(R.layout.content_main, frameLayout);

        Dialog dialog = new Dialog(this);
        sharedPref = new SharedPref(this);
        sharedPref.getLiteMode();
        Constant.isAppOpen = true;
        methods = new Methods(this);
        methods.forceRTLIfSupported(getWindow());
        getSupportFragmentManager();

        // Mobile Ads SDK initialization
        MobileAds.initialize(this);

        // Dates are compared as yyyy-MM-dd strings in the default locale. A saved value from an
        // earlier day differs from today's string and triggers the reset, while a second launch on
        // the same day matches and skips it.
        String lastSavedDate = sharedPref.getLastResetDate(this);
        String currentDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());

        // Reset the daily download counter once per day
        if (!lastSavedDate.equals(currentDate)) {
            DownloadManager.resetDownloadsToday(this);

            // Saving the date right after the reset keeps later launches that day from resetting
            // the counter again.
            sharedPref.saveLastResetDate();
        }


        // Consent is requested with the under-age flag off. On success the form is shown only if
        // the platform reports it is required. Both the dismissal and failure callbacks ignore
        // their errors, and onCreate does not wait for either.
        ConsentRequestParameters params = new ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false).build();

        ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(this);
        consentInformation.requestConsentInfoUpdate(
                this,
                params,
                new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
                    @Override
                    public void onConsentInfoUpdateSuccess() {
                        UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                                MainActivity.this,
                                new ConsentForm.OnConsentFormDismissedListener() {
                                    @Override
                                    public void onConsentFormDismissed(FormError formError) {

                                    }
                                });
                    }
                },
                new ConsentInformation.OnConsentInfoUpdateFailureListener() {
                    @Override
                    public void onConsentInfoUpdateFailure(FormError formError) {

                    }
                });

        Tools.loadImages(this);
        Tools.loadAboutData(this);

        SharedPrefOffline editor = new SharedPrefOffline(this);
        this.bottomBar = findViewById(R.id.bottomBar);
        // Restyles the bottom bar's labels before navigation is wired to it.
        bottomFont(bottomBar);

        Constant.isCanvas = false;

        Tools.getDeviceID(this);

        navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        // setupWithNavController installs its own item listener, and the listener set next
        // replaces it. Selection must therefore navigate explicitly through
        // onNavDestinationSelected.
        NavigationUI.setupWithNavController(bottomBar, navController);

        bottomBar.setOnItemSelectedListener(new NavigationBarView.OnItemSelectedListener() {
            @Override
            public final boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {

                // Selecting download also swaps its icon to bottom_pro. Both branches return
                // whether navigation succeeded, which decides if the item is shown as selected.
                if (menuItem.getItemId() == R.id.download) {
                    Resources resources = getResources();
                    menuItem.setIcon(ResourcesCompat.getDrawable(resources, R.drawable.bottom_pro, null));
                    return NavigationUI.onNavDestinationSelected(menuItem, navController);
                } else {
                    return NavigationUI.onNavDestinationSelected(menuItem, navController);
                }
            }
        });

        // The update check only runs while a network is available.
        if (methods.isNetworkAvailable()) {
            new UpdateCheck(this).show();
        }

        slidingPanel.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public final void onPanelSlide(View panel, float slideOffset) {
                // Offset 0 means fully collapsed: the bar is shown and isBusy is cleared. A value
                // outside the open range (0, 1), such as 1 when fully expanded, hides the bar and
                // sets isBusy. In between, the bar fades; for example, offset 0.25 gives alpha
                // 0.75 and a translation Z of 0.25.
                if (slideOffset == 0.0f) {
                    isBusy = false;
                    bottomBar.setVisibility(View.VISIBLE);
                } else if (!(slideOffset > 0.0f && slideOffset < 1.0f)) {
                    isBusy = true;
                    bottomBar.setVisibility(View.INVISIBLE);

                } else {
                    bottomBar.setVisibility(View.VISIBLE);
                    bottomBar.setTranslationZ(Math.abs(slideOffset));
                    bottomBar.setAlpha(1 - slideOffset);
                }
            }

            @Override
            public final void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState panelState) {
            }
        });
        // Only the exact string "true" counts as premium. A null isPremium counts as not premium
        // and falls through to the ad check.
        if (sharedPref.getLoggedInUser().isPremium != null && sharedPref.getLoggedInUser().isPremium.equals("true")) {
            Log.d("this", "premium");
        } else if (Constant.isInterAd) {
            // The no-argument Handler binds to the current thread's looper, which is the main
            // thread in onCreate. The interstitial therefore runs there about 1500 ms after
            // creation.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    methods.showInterAdNo();
                }
            }, 1500);
        }

    }

    /**
     * Walks the view tree depth-first: groups recurse into each child, and each TextView gets the
     * light font at 9 sp. Other views are left unchanged. Exceptions are caught and logged at the
     * level where they occur, so they never reach the caller.
     */
    public static void bottomFont(View v) {
        try {
            if (v instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) v;
                for (int i = 0; i < vg.getChildCount(); i++) {
                    bottomFont(vg.getChildAt(i));
                }
            } else if (v instanceof TextView) {
                ((TextView) v).setTypeface(MyApplication.lightFont);
                ((TextView) v).setTextSize(9);
            }
        } catch (Exception e) {
            Log.d("e", "e");
        }
    }

    @Override
    public final void onDestroy() {
        // Cleared before the service check so that other code reading the shared flag sees the
        // activity as closed.
        Constant.isAppOpen = false;
        // Stops the player service only when a player exists and is not set to play. Playback that
        // is running keeps going after the activity is destroyed.
        if (PlayerService.player != null && !PlayerService.player.getPlayWhenReady()) {
            Intent stopIntent = new Intent(getApplicationContext(), PlayerService.class);
            stopIntent.setAction("action.ACTION_STOP");
            stopService(stopIntent);
        }
        super.onDestroy();
    }


    @Override
    public final boolean onOptionsItemSelected(@NonNull MenuItem item) {
        item.getItemId();

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only request code 1 is handled, and only its first grant result is checked. An empty
        // grant array counts as denied and shows the toast.
        if (requestCode == 1) {
            boolean writeExternal = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            if (!writeExternal) {
                Toast.makeText(this, getResources().getString(R.string.err_cannot_use_features), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Runs after onCreate and on each return to the activity. When logged in, sharedPref is
        // replaced with a fresh instance before the profile reload, and the empty listener
        // discards the reload's outcome.
        if (sharedPref.isLogin()) {
            Log.d("resume worked", "msd");
            sharedPref = new SharedPref(this);
            Tools.loadProfile(methods, sharedPref.getLogin(), new EmptyProfileLoadListener(), sharedPref);
        }
    }


}
