/*
 * Reacts to a login request from LoginActivity by showing the activity's progress dialog when it
 * starts and dismissing it when it ends. On success "1" with status "1", it saves the login flag,
 * the user id and the text of the email and password fields to the shared preferences. It then
 * loads the profile through Tools.loadProfile and opens MainActivity only after that load reports
 * success. Any other outcome shows a toast.
 */
package app.listeners;

import android.content.Intent;
import android.widget.Toast;

import com.ts.alemsesi.LoginActivity;
import com.ts.alemsesi.MainActivity;
import com.ts.alemsesi.R;
import com.ts.utils.ProgressBarHelper;
import com.ts.utils.Tools;

import app.interfaces.LoginCallback;

public final class LoginRequestListener implements LoginCallback {
    public final LoginActivity activity;
    public LoginRequestListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.progressDialog.show();
    }

    @Override
    public void onEnd(String success, String status, String message, String user_id, String name, String email) {
        // The dialog is dismissed before branching, so every outcome, failures included, clears
        // it.
        activity.progressDialog.dismiss();
        if (success.equals("1")) {
            if (status.equals("1")) {
                activity.sharedPref.setLogin(true);
                activity.sharedPref.setLogin(user_id);
                activity.sharedPref.setPhone(activity.emailField.getText().toString());
                activity.sharedPref.setPassword(activity.passwordField.getText().toString());

                // A separate progress bar covers the profile load, which starts after the
                // credentials are written above.
                ProgressBarHelper.showProgressBar(activity,true);
                Tools.loadProfile(activity.methods, activity.sharedPref.getLoggedInUser().id, new Tools.ProfileLoadListener() {
                    @Override
                    public void onProfileLoaded() {
                        Intent intent = new Intent(activity, MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity.startActivity(intent);
                        // finish() closes the login screen once MainActivity has been started.
                        activity.finish();
                        ProgressBarHelper.dismissProgressBar();
                    }

                    @Override
                    public void onProfileLoadFailed(String message) {
                        ProgressBarHelper.dismissProgressBar();
                        // Undoes the login flag set above, while the id, phone and password
                        // written earlier stay in the preferences.
                        activity.sharedPref.setLogin(false);
                        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                    }
                }, activity.sharedPref);

            } else {
                // Success "1" with any status other than "1" shows the message returned with the
                // reply.
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }

        } else {
            Toast.makeText(activity, activity.getString(R.string.err_server), Toast.LENGTH_SHORT).show();
        }
    }
}
