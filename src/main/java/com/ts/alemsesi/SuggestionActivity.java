/*
 * Form for suggesting a song: the user enters a title and description, can pick an image from the
 * device to preview, and submits. Tapping the image area checks storage permission and opens a
 * content chooser; the picked image returns through onActivityResult and is shown in songImage.
 * Submitting checks both fields and the network, then sends a song_suggest request through
 * TypedApiTask, with a SuggestCallback built on this activity handling the reply.
 */
package com.ts.alemsesi;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import app.fetch.TypedApiTask;
import app.listeners.SuggestCallback;

import com.onesignal.OneSignal;
import com.ts.utils.Methods;
import com.ts.utils.SharedPref;

import helpers.ContextHelper;

import java.io.IOException;

public class SuggestionActivity extends AppCompatActivity {

    public Methods methods;

    public final int themeMode = AppCompatDelegate.getDefaultNightMode();
    public SharedPref prefs;
    public Toolbar toolbar;
    public ProgressDialog progressDialog;


    public TextView titleInput;
    public TextView descriptionInput;
    public LinearLayout imageContainer;
    public ImageView songImage;
    public TextView submitButton;

    /**
     * Tags the image-chooser request so onActivityResult can tell its result from others.
     */
    public final int imageRequestCode = 1;

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(ContextHelper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggestion);
        methods = new Methods(this);
        methods.forceRTLIfSupported(getWindow());
        methods.setStatusColor(getWindow());
        prefs = new SharedPref(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.loading));
        toolbar = findViewById(R.id.toolbar_sugg);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().show();
        if (themeMode == 2) {
            toolbar.setTitleTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
        } else {
            toolbar.setTitleTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
        }
        imageContainer = findViewById(R.id.ll_sugg);
        submitButton = findViewById(R.id.button_sugg_submit);
        songImage = findViewById(R.id.iv_sugg_song);
        descriptionInput = findViewById(R.id.et_sugg_desc);
        titleInput = findViewById(R.id.et_sugg_title);
        imageContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On API 23 to 32 without storage permission, this asks for it (code 102) and
                // skips the picker on this tap. Below API 23 and from API 33 the picker always opens.
                Boolean permissionGranted = true;
                if (ContextCompat.checkSelfPermission(SuggestionActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                        SuggestionActivity.this.requestPermissions(
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 102);
                        permissionGranted = false;
                    }
                }
                if (permissionGranted) {
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    // The chooser lists every app that can return an image for ACTION_GET_CONTENT;
                    // the picked item comes back in onActivityResult.
                    startActivityForResult(Intent.createChooser(intent, getResources().getString(R.string.select_image)), imageRequestCode);
                }
            }
        });
        Settings.Secure.getString(SuggestionActivity.this.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fields are checked in order: an empty title is reported first, and the
                // description is checked only once the title is filled.
                if (titleInput.getText().toString().equals("")) {
                    Toast.makeText(SuggestionActivity.this, getString(R.string.enter_song_title), Toast.LENGTH_SHORT).show();
                } else if (descriptionInput.getText().toString().equals("")) {
                    Toast.makeText(SuggestionActivity.this, getString(R.string.enter_song_desc), Toast.LENGTH_SHORT).show();
                } else {
                    if (methods.isNetworkAvailable()) {
                        // The OneSignal push subscription id goes with the request; an empty id is
                        // replaced by "not_found" so a value is always sent.
                        String onesignalPushId = OneSignal.getUser().getPushSubscription().getId();
                        if (onesignalPushId.isEmpty()) {
                            onesignalPushId = "not_found";
                        }
                        SuggestCallback card = new SuggestCallback(SuggestionActivity.this);
                        // The request carries the push id, the typed title, the logged-in user's
                        // id and the description; other arguments are empty or null.
                        TypedApiTask task = new TypedApiTask(card, methods.getAPIRequest("song_suggest", 0, onesignalPushId, "", "", "", "", "", "", "", "", "", "", titleInput.getText().toString(), "", prefs.getLoggedInUser().id, descriptionInput.getText().toString(), null, null), 1);
                        task.execute();
                    } else {
                        Toast.makeText(SuggestionActivity.this, getString(R.string.err_internet_not_conn), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful chooser result that carries a content Uri is handled; a cancelled pick
        // leaves the preview as it was.
        if (requestCode == imageRequestCode && resultCode == RESULT_OK && data != null && data.getData() != null) {

            Uri imageUri = data.getData();
            methods.getPathImage(imageUri);

            try {

                // The full image is decoded from the content resolver for the preview; if reading
                // fails, the stack trace is printed and the preview stays unchanged.
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), imageUri);
                songImage.setImageBitmap(bitmap);

            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow behaves like the Back button.
        if (id == android.R.id.home) {
            SuggestionActivity.this.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
