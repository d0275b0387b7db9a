package app.listeners;

import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.ts.alemsesi.RegisterActivity;

public final class RegisterCompleteListener implements OnCompleteListener<Object> {
	public final RegisterActivity activity;

	public RegisterCompleteListener(RegisterActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onComplete(final Task<Object> task) {
		// Only failures produce a toast. Success does nothing here.
		if (!task.isSuccessful()) {
			String message;
			// One exception type gets the invalid-code message, and all others get the generic
			// one.
			if (task.getException() instanceof yc.i_2) {
				message = "Invalid code entered...";
			} else {
				message = "Somthing is wrong, we will fix it soon...";
			}
			Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
		}
	}
}
