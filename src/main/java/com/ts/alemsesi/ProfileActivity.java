/*
 * Shows the logged-in user's name and picture, both read from SharedPref. The name's colour
 * follows the night mode captured when the activity object is built. onCreate sets up the window
 * and toolbar, then fills the user card. onResume reloads only the picture when the shared
 * Constant.isUpdate flag is set.
 */
package com.ts.alemsesi;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.ts.utils.Constant;
import com.ts.utils.Methods;
import com.ts.utils.SharedPref;

import helpers.ContextHelper;

public class ProfileActivity extends AppCompatActivity {

    public Methods methods;
    public SharedPref sharedPref;
    /**
     * Read once at construction, so a later night-mode change is not seen here until the activity
     * is recreated; 2 is the dark mode.
     */
    public final int mode = AppCompatDelegate.getDefaultNightMode();

    @Override
    public final void attachBaseContext(Context newBase) {
        // Every resource lookup of this activity goes through the context returned by
        // ContextHelper.
        super.attachBaseContext(ContextHelper.wrap(newBase));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        // Must be set before showUser, which reads the logged-in user from it.
        sharedPref = new SharedPref(this);
        methods = new Methods(this);
        methods.forceRTLIfSupported(getWindow());
        methods.setStatusColor(getWindow());

        Toolbar toolbar = findViewById(R.id.toolbar_profile);
        toolbar.setVisibility(View.VISIBLE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().show();

        // Only dark mode gives white text; for example -1, following the system, takes the else
        // branch and gives black.
        if (mode == 2) {
            showUser(ContextCompat.getColor(getApplicationContext(), R.color.white));
        } else {
            showUser(ContextCompat.getColor(getApplicationContext(), R.color.black));
        }
    }

    /** The logged-in user's card: name (in the colour of the night mode) and picture. */
    private void showUser(int textColor) {
        findViewById(R.id.logged_user).setVisibility(View.VISIBLE);
        TextView name = findViewById(R.id.name);
        name.setText(sharedPref.getLoggedInUser().name);
        name.setTextColor(textColor);
        loadImage(sharedPref.getLoggedInUser().imageCover);
    }

    private void loadImage(String image) {
        // The placeholder stays in the view until Glide has loaded the image.
        Glide.with(this).load(image).placeholder(R.drawable.placeholder_song).into((ImageView) findViewById(R.id.user_img));
    }

    @Override
    public final void onResume() {

        if (Constant.isUpdate) {
            // Cleared before reloading, so later resumes skip the reload until the flag is set
            // again.
            Constant.isUpdate = false;
            String imageCover = sharedPref.getLoggedInUser().imageCover;
            loadImage(imageCover);
        }

        super.onResume();
    }
}
