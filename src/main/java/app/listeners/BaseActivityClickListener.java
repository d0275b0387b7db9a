/*
 * Handles two click actions for the player screen: code 0 builds and shows a bottom sheet
 * describing the song at Constant.playPos, and any other code expands the sliding panel. The sheet
 * is built fresh on each tap. It reads the title, artist, counts, description and added date from
 * the current list entry and the activity, and applies the app's fonts.
 */
package app.listeners;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.ts.alemsesi.BaseActivity;
import com.ts.alemsesi.MyApplication;
import com.ts.alemsesi.R;
import com.ts.utils.Constant;
import com.ts.utils.TimeAgo;

public final class BaseActivityClickListener implements View.OnClickListener {
	
	public final int action;
	public final BaseActivity activity;
	
	public BaseActivityClickListener(BaseActivity context, int action) {
		this.action = action;
		activity = context;
	}
	
	@Override
	public final void onClick(View view) {
		BaseActivity activity = this.activity;
		switch (action) {
			case 0:
				// A null or empty list stops here with a toast, before any get(playPos) call.
				if (Constant.arrayList_play == null || Constant.arrayList_play.isEmpty()) {
					Toast.makeText(activity, activity.getString(R.string.err_no_songs_selected), Toast.LENGTH_SHORT).show();
					break;
				}
				BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(activity, R.style.BottomSheetDialogTheme);
				LayoutInflater l = LayoutInflater.from(activity.getApplicationContext());
				ViewGroup bottomSheetContainer = activity.findViewById(R.id.bottomSheetContainer);
				// With a non-null container, inflate attaches the layout to it and returns the
				// container, so the findViewById calls below search that container. With a null
				// container it returns the inflated layout itself.
				View dialogView = l.inflate(R.layout.bottom_desc, bottomSheetContainer);
				TextView bs_title = dialogView.findViewById(R.id.bs_title);
				bs_title.setSelected(true);
				TextView addedDate = dialogView.findViewById(R.id.added_date);
				addedDate.setTypeface(MyApplication.lightFont);
				TimeAgo timeAgo = new TimeAgo(activity);
				// The activity's songLyric field is read as the added timestamp. The date line is
				// hidden when it is null, empty or equal to one fixed timestamp value.
				if (activity.songLyric != null && !activity.songLyric.equals("") && !activity.songLyric.equals("2022-01-02 00:00:00")) {
					String added = timeAgo.covertTimeToText(activity.songLyric) + " " + activity.getString(R.string.added);
					addedDate.setText(added);
				} else {
					addedDate.setVisibility(View.GONE);
				}
				TextView artist = dialogView.findViewById(R.id.bs_artist);
				TextView comment = dialogView.findViewById(R.id.bsComment);
				TextView views = dialogView.findViewById(R.id.bsViews);
				TextView down = dialogView.findViewById(R.id.bsDown);
				TextView com_count = dialogView.findViewById(R.id.bs_com_count);
				com_count.setText(Constant.arrayList_play.get(Constant.playPos).commentCount);
				TextView listenCount = dialogView.findViewById(R.id.bs_listen_count);
				// Counts arrive as strings and go through parseDouble before methodsHelper.formats
				// shortens them for display. parseDouble throws on null or non-numeric text.
				listenCount.setText(activity.methodsHelper.formats(Double.valueOf(Double.parseDouble(Constant.arrayList_play.get(Constant.playPos).viewCount))));
				TextView downCoount = dialogView.findViewById(R.id.bs_down_count);
				downCoount.setText(activity.methodsHelper.formats(Double.valueOf(Double.parseDouble(Constant.arrayList_play.get(Constant.playPos).downloadCount))));
				bs_title.setText(Constant.arrayList_play.get(Constant.playPos).title);
				// Songs filed under the generic category show the app name instead of an artist
				if (Constant.arrayList_play.get(Constant.playPos).artist.equals("Beýlekiler (Other)")) {
					artist.setText("Saz Dünýäsi");
				} else {
					artist.setText(Constant.arrayList_play.get(Constant.playPos).artist);
				}
				com_count.setTypeface(MyApplication.mediumFont, Typeface.BOLD);
				listenCount.setTypeface(MyApplication.mediumFont, Typeface.BOLD);
				downCoount.setTypeface(MyApplication.mediumFont, Typeface.BOLD);
				bs_title.setTypeface(MyApplication.mediumFont, Typeface.BOLD);
				down.setTypeface(MyApplication.lightFont);
				comment.setTypeface(MyApplication.lightFont);
				artist.setTypeface(MyApplication.lightFont);
				views.setTypeface(MyApplication.lightFont);
				TextView descripction = dialogView.findViewById(R.id.bs_desc);
				descripction.setTypeface(MyApplication.lightFont);
				LinearLayout bsDown = dialogView.findViewById(R.id.ll_down);
				// The download row is shown only while Constant.isSongDownload is set.
				if (Constant.isSongDownload) {
					bsDown.setVisibility(View.VISIBLE);
				} else {
					bsDown.setVisibility(View.GONE);
				}
				// The literal string "null" is treated the same as a null or empty description,
				// and the field is hidden.
				if (Constant.arrayList_play.get(Constant.playPos).description == null || Constant.arrayList_play.get(Constant.playPos).description.isEmpty() || Constant.arrayList_play.get(Constant.playPos).description.equals("null")) {
					descripction.setVisibility(View.GONE);
				} else {
					descripction.setText(Constant.arrayList_play.get(Constant.playPos).description);
					descripction.setVisibility(View.VISIBLE);
				}
				bottomSheetDialog.setContentView(dialogView);
				bottomSheetDialog.show();
				break;
			default:
				// Any action other than 0 only expands the panel.
				activity.slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
				break;
		}
	}
}
