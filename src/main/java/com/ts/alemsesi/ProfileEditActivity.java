/*
 * Lets the signed-in user change their name, email and profile image, then sends a
 * "user_profile_update" request. Tapping the image or its picker views opens a system image
 * chooser; onActivityResult stores the picked file path in imagePath and previews the bitmap. The
 * send handler checks both fields, compresses the image when imagePath is non-empty, and hands the
 * request to SimpleTask with a ProfileUpdateCallback if the network is up. The fields are
 * prefilled from Constant.itemUser, so that object must be set before this activity is created.
 */
package com.ts.alemsesi;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import app.fetch.SimpleTask;
import app.listeners.ProfileUpdateCallback;

import com.makeramen.roundedimageview.RoundedImageView;
import com.ts.utils.Constant;
import com.ts.utils.Methods;
import com.ts.utils.SharedPref;

import helpers.ContextHelper;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;

public class ProfileEditActivity extends AppCompatActivity {

    public Methods utils;
    public RoundedImageView profileImageView;
    public RelativeLayout selectImageLayout;
    public AppCompatImageView pickedImageView;
    public TextView sendButton;
    public EditText emailEdit, nameEdit;
    /**
     * An empty string means no image has been picked; the send handler compares against "" to
     * decide whether to compress and attach a file.
     */
    public String imagePath = "";
    /**
     * Shared by openImageChooser and onActivityResult so that the chooser's result is recognised
     * when it comes back.
     */
    public final int imagePickRequestCode = 1;
    /**
     * Read once when the activity is constructed; onCreate compares it with 2, which is
     * AppCompatDelegate.MODE_NIGHT_YES.
     */
    public final int themeMode = AppCompatDelegate.getDefaultNightMode();
    public Toolbar toolbar;
    public ProgressDialog progressDialog;

    @Override
    public void attachBaseContext(Context newBase) {
        // The wrap has to happen here because the base context is attached before onCreate reads
        // any resources.
        super.attachBaseContext(ContextHelper.wrap(newBase));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or any other request code leaves imagePath and the preview unchanged.
        if (requestCode == imagePickRequestCode && resultCode == RESULT_OK) {
            if (data != null && data.getData() != null) {
                Uri uri = data.getData();
                // The path is stored before the bitmap is decoded, so if decoding throws, the
                // preview stays as it was but the new path is still used on send.
                imagePath = utils.getPathImage(uri);
                try {
                    Bitmap bm = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                    profileImageView.setImageBitmap(bm);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns true when the permission is already granted or on API levels below 23. Otherwise it
     * requests the permission and returns false at once, so the chooser opens only on a later tap
     * after the user has granted it.
     */
    public static Boolean checkStoragePermission(ProfileEditActivity activity) {
        boolean result = false;
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                String[] permission = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                activity.requestPermissions(permission, 102);
            } else {
                result = true;
            }
        } else {
            result = true;
        }
        return result;
    }

    /**
     * Requests any image type through ACTION_GET_CONTENT inside a chooser. The result arrives in
     * onActivityResult under imagePickRequestCode.
     */
    public static void openImageChooser(ProfileEditActivity activity) {
        Intent mIntent = new Intent();
        mIntent.setType("image/*");
        mIntent.setAction(Intent.ACTION_GET_CONTENT);
        activity.startActivityForResult(Intent.createChooser(mIntent, activity.getResources().getString(R.string.select_image)), activity.imagePickRequestCode);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_edit);
        new SharedPref(this);

        utils = new Methods(this);
        utils.forceRTLIfSupported(getWindow());
        utils.setStatusColor(getWindow());

        progressDialog = new ProgressDialog(ProfileEditActivity.this);
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);

        toolbar = findViewById(R.id.toolbar_proedit);
        setSupportActionBar(toolbar);
        getSupportActionBar().show();
        // In night mode the title is white; every other mode, including follow-system, gets black.
        if (themeMode == 2) {
            toolbar.setTitleTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
        } else {
            toolbar.setTitleTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        profileImageView = findViewById(R.id.iv_profedit);
        selectImageLayout = findViewById(R.id.select_image);
        pickedImageView = findViewById(R.id.picked_image);
        sendButton = findViewById(R.id.send_btn);
        emailEdit = findViewById(R.id.et_login_email);
        nameEdit = findViewById(R.id.et_login_name);

        // All three image views share one action: check the storage permission, then open the
        // chooser.
        profileImageView.setOnClickListener(view -> {
            if (checkStoragePermission(ProfileEditActivity.this)) {
                openImageChooser(ProfileEditActivity.this);
            }
        });
        pickedImageView.setOnClickListener(view -> {
            if (checkStoragePermission(ProfileEditActivity.this)) {
                openImageChooser(ProfileEditActivity.this);
            }
        });
        selectImageLayout.setOnClickListener(view -> {
            if (checkStoragePermission(ProfileEditActivity.this)) {
                openImageChooser(ProfileEditActivity.this);
            }
        });

        // Throws if Constant.itemUser is null when this runs.
        nameEdit.setText(Constant.itemUser.name);
        emailEdit.setText(Constant.itemUser.email);

        sendButton.setTypeface(sendButton.getTypeface(), Typeface.BOLD);

        sendButton.setOnClickListener(view -> {
            nameEdit.setError(null);
            emailEdit.setError(null);
            // Here cancel really means "proceed"; it ends up true only when both fields are
            // non-empty after trimming. For example, a name of "  " gets the enter_name error, and
            // the email is not checked at all.
            Boolean cancel = false;

            if (nameEdit.getText().toString().trim().isEmpty()) {
                nameEdit.setError(getString(R.string.enter_name));
                nameEdit.requestFocus();
                cancel = false;
            } else if (emailEdit.getText().toString().trim().isEmpty()) {
                emailEdit.setError(getString(R.string.cannot_empty));
                emailEdit.requestFocus();
                cancel = false;
            } else {
                cancel = true;
            }

            if (cancel) {

                // Stays null when no image was picked, and the request then goes out without an
                // image. If compression throws, the user is told and nothing is sent.
                File imageFile = null;

                if (!imagePath.equals("")) {
                    try {
                        // shrink the picked image before upload
                        Compressor compressor = new Compressor(this);
                        compressor.setMaxHeight(150);
                        compressor.setMaxWidth(150);
                        compressor.setQuality(60);
                        // On success, the compressed copy replaces the picked file in the upload.
                        // The limits are a 150 by 150 size bound at quality 60.
                        imageFile = compressor.compressToFile(new File(imagePath));
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(ProfileEditActivity.this, "Could not process the selected image", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                // This check comes after compression, so the image is compressed even when the
                // device turns out to be offline.
                if (utils.isNetworkAvailable()) {
                    // The fields are checked after trimming but sent as typed, so " Ali " passes
                    // as "Ali" and is sent with its spaces. The email text fills two of the
                    // positional slots, and imageFile may be null.
                    new SimpleTask(new ProfileUpdateCallback(ProfileEditActivity.this), utils.getAPIRequest("user_profile_update", 0, "", "", "", "", "", "", "", "", "", emailEdit            .getText().toString(), "", nameEdit.getText().toString(), emailEdit.getText().toString(), Constant.itemUser.id, "", imageFile, null)).execute();
                } else {
                    Toast.makeText(ProfileEditActivity.this, getString(R.string.err_internet_not_conn), Toast.LENGTH_SHORT).show();
                }

            }

        });


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like the back button; the item is still passed on to
        // super.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }


}
