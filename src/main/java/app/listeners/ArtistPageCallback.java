/*
 * Applies an artist page response to the fragment. On success it stores the first artist in the
 * local database and fills the follower, listened and verified views. A verify status of -1 opens
 * the unauthorized dialog instead. Any other success code sets a server error message and
 * refreshes the empty state. The loading flag is cleared on every path, but only while the
 * fragment is still attached to an activity.
 */
package app.listeners;

import android.util.Log;
import android.view.View;

import com.ts.alemsesi.R;
import com.ts.alemsesi.SongByArtistFragment;

import java.util.ArrayList;

import app.interfaces.ArtistLoadListener;
import models.Artist;

public final class ArtistPageCallback implements ArtistLoadListener {
   public final SongByArtistFragment fragment;

   public ArtistPageCallback(final SongByArtistFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onEnd(String success, String verifyStatus, String message, ArrayList<Artist> artists) {
      SongByArtistFragment fragment = this.fragment;
      // A detached fragment has no activity, and requireContext would throw. So the whole response
      // is dropped, and isLoading stays as it was.
      if (fragment.getActivity() != null) {
         if (success.equals("1")) {
            if (!verifyStatus.equals("-1")) {
               // An empty list on success changes nothing except the loading flag. Only the first
               // artist is ever used.
               if (artists.size() != 0) {
                  Log.d("artistPage", artists.get(0).name);
                  fragment.dbHelper.updateDataArtist(artists.get(0));
                  fragment.listenedCount = artists.get(0).listened;
                  fragment.verified = artists.get(0).verified;
                  fragment.artistImage = artists.get(0).image;
                  if (artists.get(0).followers != null) {
                     // followers is a numeric string. For example, "1200" becomes 1200, and the
                     // label is the formatted count followed by the follower suffix. A non-numeric
                     // value throws NumberFormatException.
                     fragment.likes = Integer.parseInt(artists.get(0).followers);
                     fragment.likesText.setText(fragment.methods.format(Integer.valueOf(fragment.likes))
                           + fragment.requireContext().getString(R.string.follower));
                  } else {
                     fragment.likesText.setVisibility(View.GONE);
                  }

                  if (artists.get(0).listened != null) {
                     // listened is parsed as a double, so decimal strings are accepted as well as
                     // whole numbers.
                     fragment.listenedText.setText(fragment.methods.format(Double.valueOf(Double.parseDouble(fragment.listenedCount)))
                           + fragment.requireContext().getString(R.string.listened));
                  } else {
                     fragment.listenedText.setVisibility(View.GONE);
                  }

                  // verified must be non-null here. Only the exact string "1" shows the badge.
                  if (artists.get(0).verified.equals("1")) {
                     fragment.verifiedIcon.setVisibility(View.VISIBLE);
                  } else {
                     fragment.verifiedIcon.setVisibility(View.GONE);
                  }
               }
            } else {
               fragment.methods.getVerifyDialog(fragment.requireContext().getString(R.string.error_unauth_access), message);
            }
         } else {
            fragment.errorMessage = fragment.requireContext().getString(R.string.err_server);
            fragment.updateEmptyState();
         }

         // Reset on every attached path, including the error and unauthorized paths.
         fragment.isLoading = false;
      }

   }

   @Override
   public final void onStart() {
   }
}
