/*
 * Callback for a profile update request: onStart shows the progress dialog, and onEnd hides it and
 * acts on the reply strings. Only success "1" with authStatus "1" writes the edited name and email
 * into Constant.itemUser, raises Constant.isUpdate and closes the screen.
 */
package app.listeners;

import android.widget.Toast;

import com.ts.alemsesi.ProfileEditActivity;
import com.ts.alemsesi.R;
import com.ts.utils.Constant;

import app.interfaces.SimpleListener;
import app.items.LoggedInUser;

public final class ProfileUpdateCallback implements SimpleListener {
	public final ProfileEditActivity activity;
	
	public ProfileUpdateCallback(ProfileEditActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onStart() {
		activity.progressDialog.show();
	}
	@Override
	public void onEnd(final String success, final String authStatus, final String message) {
		final ProfileEditActivity activity = this.activity;
		activity.progressDialog.dismiss();
		// success must be non-null. Any value other than "1" shows the generic server error.
		if (success.equals("1")) {
			switch (authStatus) {
				case "1":
					Constant.itemUser.name = activity.nameEdit.getText().toString();
					LoggedInUser itemUser = Constant.itemUser;
					itemUser.email = activity.emailEdit.getText().toString();
					Constant.isUpdate = true;
					activity.finish();
					Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
					break;
				case "-1":
					activity.utils.getVerifyDialog(activity.getString(R.string.error_unauth_access), message);
					break;
				default:
					// A message containing this text is shown as a field error on emailEdit, which
					// also takes focus. Any other message becomes a toast.
					if (message.contains("Phone number already used")) {
						activity.emailEdit.setError(message);
						activity.emailEdit.requestFocus();
					} else {
						Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
					}
					break;
			}
		} else {
			Toast.makeText(activity, activity.getString(R.string.err_server), Toast.LENGTH_SHORT).show();
		}
	}
}
