/*
 * Tracks a suggestion submission. A progress dialog is shown on start and dismissed on end, and
 * then the status decides what happens. Status 1 clears both inputs, finishes this screen and
 * opens SuggestActivityOwn. Status -1 shows the unauthorized dialog, and any other status shows a
 * server error toast.
 */
package app.listeners;

import android.content.Intent;
import android.widget.Toast;

import com.ts.alemsesi.R;
import com.ts.alemsesi.SuggestActivityOwn;
import com.ts.alemsesi.SuggestionActivity;

import app.interfaces.SimpleListener;

public final class SuggestCallback implements SimpleListener {
    public final SuggestionActivity activity;

    public SuggestCallback(final SuggestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onEnd(String success, String status, String message) {
        SuggestionActivity activity = this.activity;
        activity.progressDialog.dismiss();
        // The outcome depends only on the status argument, not on success.
        switch (status) {
            case "1":
                activity.titleInput.setText("");
                activity.descriptionInput.setText("");
                // finish only schedules the close, so starting the next activity right after it
                // still works.
                activity.finish();
                activity.startActivity(new Intent(activity, SuggestActivityOwn.class));
                break;
            case "-1":
                activity.methods.getVerifyDialog(activity.getString(R.string.error_unauth_access), message);
                break;
            default:
                Toast.makeText(activity, activity.getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                break;
        }

    }

    @Override
    public final void onStart() {
        this.activity.progressDialog.show();
    }
}
