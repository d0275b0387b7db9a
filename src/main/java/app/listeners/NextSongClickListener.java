/*
 * Asks PlayerService to skip to the next track when the play queue is not empty. With an empty
 * queue the click does nothing and shows no message.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.ts.alemsesi.BaseActivity;
import com.ts.alemsesi.PlayerService;
import com.ts.alemsesi.R;
import com.ts.utils.Constant;

public final class NextSongClickListener implements View.OnClickListener {

    public final BaseActivity activity;

    public NextSongClickListener(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public final void onClick(View view) {
        if (Constant.arrayList_play.size() > 0) {
            // In online mode a missing network stops the request with a toast; when
            // Constant.isOnline is false the check is skipped.
            if (Constant.isOnline && !activity.methodsHelper.isNetworkAvailable()) {
                Toast.makeText(activity, activity.getResources().getString(R.string.err_internet_not_conn), Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent(activity, PlayerService.class);
            intent.setAction("action.ACTION_NEXT");
            activity.startService(intent);
        }
    }
}
