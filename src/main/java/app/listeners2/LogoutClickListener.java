/*
 * On click, logs the user out through the login fragment's methods using its activity, then
 * dismisses the shared progress dialog.
 */
package app.listeners2;

import android.view.View;

import com.ts.fragment.FragmentLogin;
import com.ts.utils.DialogHelper;

public final class LogoutClickListener implements View.OnClickListener {
    public final FragmentLogin login;

    public LogoutClickListener(FragmentLogin login) {
        this.login = login;
    }

    @Override
    public void onClick(View v) {
        // requireActivity throws IllegalStateException when the fragment is not attached, and the
        // dialog is then not dismissed.
        login.methods.logout(login.requireActivity());
        DialogHelper.dismissProgressBar();
    }
}
