/*
 * Signs in a user with an email and password form. Clicking send clears earlier field errors,
 * checks the password and the email, and either focuses the last field found invalid or, when a
 * network is available, runs LoginTask with a "user_login" request that LoginRequestListener
 * handles. Clicking the sign-up text opens RegisterActivity instead.
 */
package com.ts.alemsesi;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.fetch.LoginTask;
import app.listeners.LoginRequestListener;

import com.ts.utils.Methods;
import com.ts.utils.SharedPref;

import helpers.ContextHelper;

public class LoginActivity extends AppCompatActivity {


    /**
     * Passed as the numeric argument of getAPIRequest for the login request.
     */
    public static final int DEFAULT_VALUE = 0;
    public Methods methods;
    public TextView signupText;

    public ProgressDialog progressDialog;
    public SharedPref sharedPref;
    public TextView sendButton;
    public EditText emailField, passwordField;

    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(ContextHelper.wrap(newBase));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        getIntent().getStringExtra("from");

        sharedPref = new SharedPref(this);
        methods = new Methods(this);
        methods.forceRTLIfSupported(getWindow());
        methods.setStatusColor(getWindow());

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.loading));
        // Not cancelable, so a back press or a touch outside does not dismiss the dialog.
        progressDialog.setCancelable(false);

        emailField = findViewById(R.id.et_login_email);
        passwordField = findViewById(R.id.et_login_password);
        sendButton = findViewById(R.id.send_btn);
        signupText = findViewById(R.id.tv_login_signup);
        signupText.setTypeface(signupText.getTypeface(), Typeface.BOLD);
        sendButton.setTypeface(sendButton.getTypeface(), Typeface.BOLD);

        signupText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                // With CLEAR_TOP, if a RegisterActivity is already in the task, the activities
                // above it are removed and that instance is brought forward instead of stacking
                // another.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset errors.
                emailField.setError(null);
                passwordField.setError(null);
                String email = emailField.getText().toString();
                String password = passwordField.getText().toString();
                boolean cancel = false;
                View focusView = null;
                // The checks run password first, then email. Each failing check overwrites
                // focusView, so the last failure gets focus: an empty email with the password "abc
                // " marks both fields but focuses the email field.
                if (TextUtils.isEmpty(password)) {
                    passwordField.setError(getString(R.string.error_password_sort));
                    focusView = passwordField;
                    cancel = true;
                }

                // A password that is only spaces, such as " ", is not empty, so it fails this
                // check instead of the empty check.
                if (passwordField.getText().toString().endsWith(" ")) {
                    passwordField.setError(getString(R.string.pass_end_space));
                    focusView = passwordField;
                    cancel = true;
                }

                if (TextUtils.isEmpty(email)) {
                    emailField.setError(getString(R.string.cannot_empty));
                    focusView = emailField;
                    cancel = true;
                }
                // focusView is set by every check that sets cancel, so it is never null here.
                if (cancel) {
                    focusView.requestFocus();
                } else {
                    // When offline, only a toast is shown and no request is built.
                    if (methods.isNetworkAvailable()) {
                        // The current email and password text are placed in their slots of a
                        // request whose other string arguments are empty and whose last two are
                        // null; LoginTask runs it and LoginRequestListener receives the result for
                        // this activity.
                        new LoginTask(new LoginRequestListener(LoginActivity.this),
                                methods.getAPIRequest("user_login",
                                        DEFAULT_VALUE,
                                        "",
                                        "",
                                        "",
                                        "",
                                        "",
                                        "",
                                        "",
                                        "",
                                        "",
                                        "",
                                        passwordField.getText().toString(),
                                        "",
                                        emailField.getText().toString(),
                                        "",
                                        "",
                                        null,
                                        null)
                        ).execute();
                    } else
                        Toast.makeText(LoginActivity.this, getString(R.string.err_internet_not_conn), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
