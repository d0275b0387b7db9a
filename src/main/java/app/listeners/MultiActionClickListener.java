/*
 * One click listener class serves five screens. The action code fixed at construction picks both
 * the branch and the type that target is cast to, so a mismatched pair throws ClassCastException.
 * Codes 0 and 3 send a dislike or a like through the activity, 1 shares a playlist link and 2
 * opens a store page. Any other code navigates, with target used as a NavController.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.navigation.NavController;

import com.ts.alemsesi.BaseActivity;
import com.ts.alemsesi.FragmentSongByServerPlaylist;
import com.ts.alemsesi.R;
import com.ts.alemsesi.SettingActivity;
import com.ts.alemsesi.VideoPlayerActivity;
import com.ts.utils.Constant;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class MultiActionClickListener implements View.OnClickListener {
    public final int action;
    /**
     * Holds a BaseActivity, FragmentSongByServerPlaylist, SettingActivity, VideoPlayerActivity or
     * NavController, depending on action.
     */
    public final Object target;

    public MultiActionClickListener(Object target, int action) {
		this.action = action;
		this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        switch (action) {
			case 0: {
				BaseActivity activity = (BaseActivity) target;
				activity.likeSong("1", activity.lastState, activity.dislikeCountView, "dislike_");
                break;
			}
			case 1: {
				final FragmentSongByServerPlaylist fragment = (FragmentSongByServerPlaylist) target;
                int playPos = Constant.playPos;
				// Rejects an empty list or a position outside 0..size-1 before get(playPos) is
				// called.
				if (Constant.arrayList_play.isEmpty() || playPos < 0 || playPos >= Constant.arrayList_play.size()) {
                    Context context = fragment.getActivity();
                    Toast.makeText(context, "Array list is empty or play position is invalid", Toast.LENGTH_SHORT).show();
                } else {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    String sharebody = Constant.arrayList_play.get(playPos).title;
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, sharebody);
                    String rawUrl = fragment.playlistItem.name;
                    String url = "";
                    try {
                        // URLEncoder turns the playlist name into a path-safe segment; for
                        // example, "My List" becomes "My+List". UTF-8 is a charset every Java
                        // platform must support, so the catch is not expected to run.
                        url = URLEncoder.encode(rawUrl, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                      url = "Error encoding: "+e.getMessage();

                    }
                    // The link is the fixed base, then the playlist id, a slash and the encoded
                    // name.
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "https://m.saz.example/p/" + fragment.playlistItem.id + "/" + url);
                    fragment.startActivity(Intent.createChooser(shareIntent, "Paýlaş"));
                }
                break;
			}
			case 2: {
				SettingActivity activity = (SettingActivity) target;
				final Intent sendIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/dev?id=YOUR_DEVELOPER_ID"));
				activity.startActivity(sendIntent);
				break;
			}
			case 3: {
				final VideoPlayerActivity activity = (VideoPlayerActivity) target;
				activity.rateSong("5", activity.likeCount, activity.likesText, "like_");
				break;
			}
			default: {
				NavController controller = (NavController) target;
				controller.navigate(R.id.action_download_to_fragmentArtistFromLibrary);
				break;
			}
        }
    }
}
