/*
 * Asks PlayerService to go to the previous track if the play queue holds songs. An empty queue
 * shows a no-songs-selected toast instead.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.ts.alemsesi.BaseActivity;
import com.ts.alemsesi.PlayerService;
import com.ts.alemsesi.R;
import com.ts.utils.Constant;

public final class PreviousSongClickListener implements View.OnClickListener {

    public final BaseActivity activity;

    public PreviousSongClickListener(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public final void onClick(View view) {
        if (Constant.arrayList_play.size() > 0) {
            // In online mode with no network the request is dropped with a toast; offline mode
            // skips this check.
            if (Constant.isOnline && !activity.methodsHelper.isNetworkAvailable()) {
                Toast.makeText(activity, activity.getResources().getString(R.string.err_internet_not_conn), Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent(activity, PlayerService.class);
            intent.setAction("action.ACTION_PREVIOUS");
            activity.startService(intent);
            // Returning here means the toast below is reached only when the queue is empty.
            return;
        }
        Toast.makeText(activity, activity.getResources().getString(R.string.err_no_songs_selected), Toast.LENGTH_SHORT).show();
    }
}
