/*
 * Routes clicks from several unrelated screens through one listener. The integer action picked at
 * construction selects a branch, and the target object is cast to the screen type that branch
 * expects. The branches close the comments screen, open the store page, share a category link,
 * show a detail sheet for the current video, or open settings or registration. Any other action
 * value runs a login and then dismisses the progress dialog. A target whose type does not match
 * its action makes the cast in onClick throw ClassCastException.
 */
package app.listeners;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ts.alemsesi.CommetsSong;
import com.ts.alemsesi.MyApplication;
import com.ts.alemsesi.R;
import com.ts.alemsesi.RegisterActivity;
import com.ts.alemsesi.SettingActivity;
import com.ts.alemsesi.SongByCatFragment;
import com.ts.alemsesi.VideoPlayerActivity;
import com.ts.fragment.FragmentHome;
import com.ts.fragment.FragmentLogin;
import com.ts.fragment.FragmentVideos;
import com.ts.utils.Constant;
import com.ts.utils.DialogHelper;
import com.ts.utils.TimeAgo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public final class ActionClickListener2 implements View.OnClickListener {
   /**
    * The screen the click acts on. Its runtime type must match the branch that the action selects.
    */
   public final Object target;
   /**
    * Selects the branch: values 0 to 5 pick a case below, and every other value falls to the
    * default login branch.
    */
   public final int action;

   public ActionClickListener2(final Object target, final int action) {
      this.action = action;
      this.target = target;
   }

   @Override
   public final void onClick(View view) {
      int action = this.action;
      Object target = this.target;
      switch(action) {
         case 0: {
            CommetsSong comments = (CommetsSong)target;
            comments.onBackPressed();
            break;
         }
         case 1: {
            SettingActivity settings = (SettingActivity)target;
            // Passes the store URL to whatever app handles ACTION_VIEW for it.
            settings.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.ts.alemsesi")));
            break;
         }
         case 2: {
            SongByCatFragment fragment = (SongByCatFragment)target;
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // The share subject is the name of the category.
            String subject = fragment.categoryName;
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            String categoryName = fragment.categoryName;
            String encodedName;

            // The category name is form-encoded as UTF-8 so that spaces and non-ASCII letters
            // survive in the path segment. For example, "Pop Rock" becomes "Pop+Rock", because
            // URLEncoder turns spaces into plus signs.
            try {
               encodedName = URLEncoder.encode(categoryName, StandardCharsets.UTF_8.toString());
            } catch (UnsupportedEncodingException e) {
               throw new RuntimeException(e.getCause());
            }

            // The shared text puts the category id before the encoded name. For example, id 12 and
            // "Pop+Rock" give a link ending in /cat/12/Pop+Rock.
            String link = "https://m.songs.example/cat/" + fragment.categoryId + "/" + encodedName;
            intent.putExtra(Intent.EXTRA_TEXT, link);
            // Wrapping the intent in a chooser makes the system ask each time which app to share
            // with, and the fixed label is its title.
            fragment.startActivity(Intent.createChooser(intent, "Paýlaş"));
            break;
         }
         case 3: {
            VideoPlayerActivity player = (VideoPlayerActivity)target;
            // Builds a detail sheet from player.video and shows it. Nothing is cached, so every
            // click inflates and fills a new sheet.
            BottomSheetDialog sheet = new BottomSheetDialog(player, R.style.BottomSheetDialogTheme);
            View sheetView = LayoutInflater.from(player.getApplicationContext()).inflate(R.layout.bottom_desc, (ViewGroup)player.findViewById(R.id.bottomSheetContainer));
            TextView titleView = sheetView.findViewById(R.id.bs_title);
            titleView.setSelected(true);
            TextView dateView = sheetView.findViewById(R.id.added_date);
            dateView.setTypeface(MyApplication.lightFont);
            TimeAgo timeAgo = new TimeAgo(player);
            String addedDate = player.video.addedDate;
            // A relative time is shown only for a real date. A null or empty value, or one fixed
            // timestamp value, hides the date line instead.
            if (addedDate != null && !addedDate.equals("") && !addedDate.equals("2022-01-02 00:00:00")) {
               // The text is the relative time, then a space, then the added string resource.
               StringBuilder dateText = new StringBuilder(String.valueOf(timeAgo.covertTimeToText(addedDate)));
               dateText.append(" ");
               dateText.append(player.getString(R.string.added));
               dateView.setText(dateText.toString());
            } else {
               dateView.setVisibility(View.GONE);
            }

            TextView artistView = sheetView.findViewById(R.id.bs_artist);
            TextView commentLabel = sheetView.findViewById(R.id.bsComment);
            TextView viewsLabel = sheetView.findViewById(R.id.bsViews);
            TextView downloadLabel = sheetView.findViewById(R.id.bsDown);
            TextView commentCount = sheetView.findViewById(R.id.bs_com_count);
            commentCount.setText(player.video.commentCount);
            TextView listenCount = sheetView.findViewById(R.id.bs_listen_count);
            // The listen and download counts arrive as strings and are parsed to double before
            // formatting. A non-numeric or null value throws here, and the sheet is never shown.
            listenCount.setText(player.methods.formats(Double.valueOf(Double.parseDouble(player.video.listenCount))));
            TextView downloadCount = sheetView.findViewById(R.id.bs_down_count);
            downloadCount.setText(player.methods.formats(Double.valueOf(Double.parseDouble(player.video.downloadCount))));
            titleView.setText(player.video.title);
            // One specific artist name is replaced by a fixed display label. equals is called on
            // the artist, so the artist must not be null.
            if (player.video.artist.equals("Beýlekiler (Other)")) {
               artistView.setText("Sound Hub");
            } else {
               artistView.setText(player.video.artist);
            }

            commentCount.setTypeface(MyApplication.mediumFont, Typeface.BOLD);
            listenCount.setTypeface(MyApplication.mediumFont, Typeface.BOLD);
            downloadCount.setTypeface(MyApplication.mediumFont, Typeface.BOLD);
            titleView.setTypeface(MyApplication.mediumFont, Typeface.BOLD);
            downloadLabel.setTypeface(MyApplication.lightFont);
            commentLabel.setTypeface(MyApplication.lightFont);
            artistView.setTypeface(MyApplication.lightFont);
            viewsLabel.setTypeface(MyApplication.lightFont);
            TextView descriptionView = sheetView.findViewById(R.id.bs_desc);
            descriptionView.setTypeface(MyApplication.lightFont);
            String description = player.video.description;
            LinearLayout downloadLayout = sheetView.findViewById(R.id.ll_down);
            // The download row follows the global Constant.isSongDownload flag as it stands when
            // the sheet is built.
            if (Constant.isSongDownload) {
               downloadLayout.setVisibility(View.VISIBLE);
            } else {
               downloadLayout.setVisibility(View.GONE);
            }

            // The literal string "null" counts as missing, just like null and empty, so the
            // description view is hidden in all three cases.
            if (description != null && !description.isEmpty() && !description.equals("null")) {
               descriptionView.setText(player.video.description);
               descriptionView.setVisibility(View.VISIBLE);
            } else {
               descriptionView.setVisibility(View.GONE);
            }

            // The content is set before show, so the sheet opens fully filled.
            sheet.setContentView(sheetView);
            sheet.show();
            break;
         }
         case 4: {
            FragmentHome home = (FragmentHome)target;
            // requireActivity throws if the fragment is detached at click time.
            home.startActivity(new Intent(home.requireActivity(), SettingActivity.class));
            break;
         }
         case 5: {
            FragmentLogin login = (FragmentLogin)target;
            login.startActivity(new Intent(login.requireActivity(), RegisterActivity.class));
            break;
         }
         default:
            ((FragmentVideos.LoginCallback)target).outer.methods.clickLogin();
            DialogHelper.dismissProgressBar();
      }

   }
}
