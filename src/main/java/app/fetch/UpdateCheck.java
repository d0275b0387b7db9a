package app.fetch;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.ts.alemsesi.MainActivity;
import com.ts.alemsesi.R;
import com.ts.utils.Constant;

/**
 * The main screen's update check (run while online): when the server's app_version, which the
 * splash's app_details request put in Constant.appVersion, is newer than this build, it shows the
 * update message once a start, with a button to the update link. "Later" keeps it away until the
 * next start.
 */
public final class UpdateCheck {

    public final MainActivity activity;

    public UpdateCheck(MainActivity activity) {
        this.activity = activity;
    }

    public final void show() {
        if (!Constant.showUpdateDialog || Constant.appUpdateCancel || !isNewer(Constant.appVersion)) {
            return;
        }
        Constant.showUpdateDialog = false;
        new AlertDialog.Builder(activity)
                .setTitle(R.string.update_title)
                .setMessage(Constant.appUpdateMsg)
                .setPositiveButton(R.string.update_now, (dialog, which) ->
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Constant.appUpdateURL))))
                .setNegativeButton(R.string.update_later, (dialog, which) -> Constant.appUpdateCancel = true)
                .show();
    }

    private boolean isNewer(String serverVersion) {
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            return Integer.parseInt(serverVersion.trim()) > info.versionCode;
        } catch (Exception e) {
            return false;
        }
    }
}
