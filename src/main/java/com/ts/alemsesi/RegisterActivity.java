/*
 * Registers a new account from a name, a password with its confirmation, a phone number and an
 * optional profile image. The register button runs the field checks, then a phone-length check,
 * then (when online) compresses the image and reads the OneSignal push subscription id. It then
 * sends a "register_user" request through RegisterTask with a RegisterCallback. The constructor
 * also builds an anonymous set of phone-verification callbacks that share verificationId and
 * firebaseAuth with the activity.
 */
package com.ts.alemsesi;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;

import app.fetch.RegisterTask;
import app.listeners.RegisterCallback;
import app.listeners.RegisterCompleteListener;

import com.google.firebase.FirebaseException;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.onesignal.OneSignal;
import com.makeramen.roundedimageview.RoundedImageView;
import com.ts.utils.Methods;
import com.ts.utils.SharedPref;
import com.ts.utils.Tools;

import helpers.ContextHelper;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;

public class RegisterActivity extends AppCompatActivity {

    public TextView registerButton, loginButton;
    public Methods utils;
    public ProgressDialog progressDialog;
    public SharedPref sharedPref;
    public EditText nameEdit, passwordEdit, phoneEdit;
    public FirebaseAuth firebaseAuth;
    /**
     * Written by onCodeSent and read by onVerificationCompleted to build the sign-in credential.
     */
    public String verificationId;
    public RoundedImageView profileImageView;
    public RelativeLayout selectImageLayout;
    public AppCompatImageView pickedImageView;
    /**
     * An empty string means no image was picked. The register handler checks for both null and ""
     * before compressing.
     */
    public String imagePath = "";
    public final int imagePickRequestCode = 1;

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(ContextHelper.wrap(newBase));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the image chooser is used; a cancelled pick keeps the
        // previous path and preview.
        if (requestCode == imagePickRequestCode && resultCode == RESULT_OK) {
            if (data != null && data.getData() != null) {
                Uri uri = data.getData();
                // The path is stored before decoding, so a decode failure leaves the preview
                // unchanged while the path is still uploaded.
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
     * Unlike the profile editor, the callers here open the chooser without checking the storage
     * permission first.
     */
    public static void openImageChooser(RegisterActivity activity) {
        Intent mIntent = new Intent();
        mIntent.setType("image/*");
        mIntent.setAction(Intent.ACTION_GET_CONTENT);
        activity.startActivityForResult(Intent.createChooser(mIntent, activity.getResources().getString(R.string.select_image)), activity.imagePickRequestCode);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        sharedPref = new SharedPref(this);

        utils = new Methods(this);
        utils.setStatusColor(getWindow());
        utils.forceRTLIfSupported(getWindow());

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);

        firebaseAuth = FirebaseAuth.getInstance();
        registerButton = findViewById(R.id.button_register);
        nameEdit = findViewById(R.id.name);
        passwordEdit = findViewById(R.id.password);
        phoneEdit = findViewById(R.id.phone);
        profileImageView = findViewById(R.id.iv_profedit);
        selectImageLayout = findViewById(R.id.select_image);
        pickedImageView = findViewById(R.id.picked_image);

        EditText confirmPasswordEdit = findViewById(R.id.password_confirm);
        loginButton = findViewById(R.id.button_login);

        new Dialog(this);

        profileImageView.setOnClickListener(view -> openImageChooser(RegisterActivity.this));
        pickedImageView.setOnClickListener(view -> openImageChooser(RegisterActivity.this));
        selectImageLayout.setOnClickListener(view -> openImageChooser(RegisterActivity.this));

        // Checks run in order: trimmed name, then raw password, then a trailing space, then the
        // confirmation match. The
        // password is not trimmed, so a leading space is accepted and an all-space password
        // reaches the trailing-space check.
        registerButton.setOnClickListener(view -> {

            // Here cancel means "proceed"; it is set true only in the final else, after every
            // check has passed.
            Boolean cancel = false;
            if (nameEdit.getText().toString().trim().isEmpty()) {
                nameEdit.setError(getResources().getString(R.string.enter_name));
                nameEdit.requestFocus();
                cancel = false;
            } else if (passwordEdit.getText().toString().isEmpty()) {
                passwordEdit.setError(getResources().getString(R.string.enter_password));
                passwordEdit.requestFocus();
                cancel = false;
            } else if (passwordEdit.getText().toString().endsWith(" ")) {
                passwordEdit.setError(getResources().getString(R.string.pass_end_space));
                passwordEdit.requestFocus();
                cancel = false;
            } else if (!passwordEdit.getText().toString().equals(confirmPasswordEdit.getText().toString())) {
                // A mismatch is reported on the confirmation field, using the same enter_password
                // message.
                confirmPasswordEdit.setError(getResources().getString(R.string.enter_password));
                confirmPasswordEdit.requestFocus();
                cancel = false;
            } else {
                cancel = true;
            }

            if (cancel) {

                String phoneNumber = phoneEdit.getText().toString().trim();
                // The trimmed number must be at least 12 characters, so an 11-character entry
                // fails and a 12-character one passes. The isEmpty test is already covered by the
                // length test.
                if (phoneNumber.isEmpty() || phoneNumber.length() < 12) {
                    phoneEdit.setError("Telefon belginiz yalny\u015f");
                    phoneEdit.requestFocus();
                } else {
                    String deviceId = Tools.getDeviceID(RegisterActivity.this);
                    File imageFile = null;

                    // The network check comes before compression, so an offline attempt does no
                    // image work.
                    if (utils.isNetworkAvailable()) {
                        if (imagePath != null && !imagePath.equals("")) {
                            try {
                                // shrink the picked image before upload
                                Compressor compressor = new Compressor(this);
                                compressor.setMaxHeight(150);
                                compressor.setMaxWidth(150);
                                compressor.setQuality(70);
                                // If compression throws, imageFile stays null and registration
                                // goes ahead without an image; it is not aborted as the profile
                                // editor does.
                                imageFile = compressor.compressToFile(new File(imagePath));
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                        String playerId = OneSignal.getUser().getPushSubscription().getId();
                        // An empty subscription id is replaced with the literal "not_found" before
                        // it is sent.
                        if (playerId.isEmpty()) playerId = "not_found";

                        // The phone and name are sent untrimmed even though they were checked
                        // trimmed, and the password is sent exactly as typed.
                        new RegisterTask(new RegisterCallback(RegisterActivity.this), utils.getAPIRequest("register_user", 0, deviceId, "", "", "", "", "", "", "", "", playerId, passwordEdit.getText().toString(), nameEdit.getText().toString(), phoneEdit.getText().toString(), "", "", imageFile, null)).execute();
                    } else {
                        Toast.makeText(RegisterActivity.this, getString(R.string.err_internet_not_conn), Toast.LENGTH_SHORT).show();
                    }
                }
            }

        });

        // LoginActivity is started on top; this activity is not finished, so back returns here.
        loginButton.setOnClickListener(view -> startActivity(new Intent(RegisterActivity.this, LoginActivity.class)));

    }

    /**
     * Runs during construction, before onCreate, so firebaseAuth is still null at this point. It
     * is only used later, when a callback fires.
     */
    public RegisterActivity() {
        // the verification callbacks are created but never registered
        new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {

            @Override
            public void onCodeSent(String verificationId, PhoneAuthProvider.ForceResendingToken forceResendingToken) {
                RegisterActivity.this.verificationId = verificationId;
            }

            @Override
            public void onVerificationCompleted(PhoneAuthCredential phoneAuthCredential) {

                // A credential is built only when the callback carries an SMS code. It pairs that
                // code with the verificationId stored by an earlier onCodeSent.
                String code = phoneAuthCredential.getSmsCode();

                if (code != null) {
                    String enteredCode = code;

                    PhoneAuthCredential credential = PhoneAuthProvider.getCredential(verificationId, enteredCode);
                    // Because the activity-scoped form of addOnCompleteListener is used, the
                    // listener is detached when this activity stops.
                    firebaseAuth.signInWithCredential(credential)
                            .addOnCompleteListener(RegisterActivity.this,
                                    new RegisterCompleteListener(RegisterActivity.this));
                }
            }

            @Override
            public void onVerificationFailed(FirebaseException e) {

                // The failure message is shown to the user as a long toast and also logged under
                // the tag "TAG".
                String msg = e.getMessage();
                Toast.makeText(RegisterActivity.this, msg, Toast.LENGTH_LONG).show();
                Log.e("TAG", e.getMessage());
            }

        };
    }

}
