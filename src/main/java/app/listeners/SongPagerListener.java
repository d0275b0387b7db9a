/*
 * Keeps the player screen in step with the song pager. When a page is selected, the mini player
 * and lyrics header are filled from the Constant.arrayList_play entry at that index. A
 * SongFetchRunnable is also scheduled. If the page differs from Constant.playPos, playPos moves
 * and PlayerService is asked to play after a delay.
 */
package app.listeners;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.ts.alemsesi.BaseActivity;
import com.ts.alemsesi.PlayerService;
import com.ts.alemsesi.R;
import com.ts.alemsesi.SongFetchRunnable;
import com.ts.utils.Constant;
import items.Song;

public final class SongPagerListener implements ViewPager.OnPageChangeListener {

    public final BaseActivity activity;

    public SongPagerListener(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public final void onPageScrolled(int position, float f, int i) {
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
    }

    @Override
    public final void onPageSelected(int i) {
        // Pages are found by the tag "myview" plus the position. If that view is not found,
        // nothing at all is updated or played.
        View findViewWithTag = activity.songPager.findViewWithTag("myview" + i);
        if (findViewWithTag != null) {
            ImageView playButton = findViewWithTag.findViewById(R.id.iv_vp_play);
            Song song = Constant.arrayList_play.get(i);
            // views and downloads must be numeric strings, because Double.parseDouble throws
            // otherwise.
            activity.miniViewCountView.setText(activity.methodsHelper.format(Double.valueOf(Double.parseDouble(song.views))) + " " + activity.getString(R.string.views_full));
            activity.miniDownloadCountView.setText(activity.methodsHelper.format(Double.valueOf(Double.parseDouble(song.downloads))) + " " + activity.getString(R.string.download_full));
            Integer.parseInt(song.averageRating);
            activity.ratingTotalView.setText(song.totalRating);
            activity.titleView.setText(song.title);
            // For that fixed artist value a different fixed label is shown, and the view's
            // visibility is left as it was.
            if (song.artist.equals("Beýlekiler (Other)")) {
                activity.artistView.setText("Älem Sesi");
            } else {
                activity.artistView.setVisibility(View.VISIBLE);
                activity.artistView.setText(song.artist);
            }
            // The fetch runs 100 ms later on the current thread's looper, and is skipped while the
            // pager is on its first page.
            if (activity.songPager.getCurrentItem() != 0) {
                new Handler().postDelayed(new SongFetchRunnable(activity, song), 100);
            }
            activity.lrcTitleView.setText(song.title);
            if (song.artist.equals("Beýlekiler (Other)")) {
                activity.lrcArtistView.setText("Älem Sesi");
            } else {
                activity.lrcArtistView.setVisibility(View.VISIBLE);
                activity.lrcArtistView.setText(song.artist);
            }
            Log.d("iscanvas", String.valueOf(Constant.isCanvas));
            // The lyrics button shows only when the lyrics URL starts with http; otherwise it
            // stays in the layout as INVISIBLE.
            if (song.lyricsUrl.startsWith("http")) {
                activity.lrcButton.setVisibility(View.VISIBLE);
            } else {
                activity.lrcButton.setVisibility(View.INVISIBLE);
            }
            // Example: with playPos 3 and page 4 selected, playPos becomes 4 and ACTION_PLAY is
            // sent 420 ms later. Selecting page 4 again sends nothing. In online mode with no
            // network, playPos still moves but no play request is sent.
            if (Constant.playPos != i) {
                Constant.playPos = activity.songPager.getCurrentItem();
                if (Constant.isOnline && !activity.methodsHelper.isNetworkAvailable()) {
                    Toast.makeText(activity, activity.getResources().getString(R.string.err_internet_not_conn), Toast.LENGTH_SHORT).show();
                    return;
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        BaseActivity baseActivity = SongPagerListener.this.activity;
                        baseActivity.startService(new Intent(baseActivity, PlayerService.class).setAction("action.ACTION_PLAY"));
                    }
                }, 420);
            }
        }
    }
}
