/*
 * Shows a toast when a Firebase sign-in task fails, with a separate message when the cause is
 * invalid credentials, such as a wrong code. A successful task does nothing here.
 */
package app.listeners;

import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.ts.alemsesi.RegisterActivity;

public final class RegisterCompleteListener implements OnCompleteListener<AuthResult> {
	public final RegisterActivity activity;

	public RegisterCompleteListener(RegisterActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onComplete(final Task<AuthResult> task) {
		if (!task.isSuccessful()) {
			String message;
			// Any other exception, or none at all, gets the general message.
			if (task.getException() instanceof com.google.firebase.auth.FirebaseAuthInvalidCredentialsException) {
				message = "Invalid code entered...";
			} else {
				message = "Somthing is wrong, we will fix it soon...";
			}
			Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
		}
	}
}
