/*
 * Handles a tap on a video row. A PRO user opens the video player for the song at the stored
 * position; anyone else gets a dialog asking for PRO. From that dialog, a logged-in user is sent
 * to the premium screen. A user without an account gets a second dialog whose button starts login
 * through the owning adapter's utils.
 */
package app.adapters;

import android.content.Intent;
import android.view.View;

import com.ts.alemsesi.ActivityPremium;
import com.ts.alemsesi.VideoPlayerActivity;
import com.ts.utils.DialogHelper;

public final class VideoClickListener implements View.OnClickListener {
    public final RecentSongsAdapter owner;
    public final int position;

    public VideoClickListener(RecentSongsAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        RecentSongsAdapter videoAdapter = this.owner;

        // PRO status means the logged-in user's isPro equals the string "true", so isPro must be
        // non-null.
        if (videoAdapter.sharedPref.getLoggedInUser() != null
                && videoAdapter.sharedPref.getLoggedInUser().isPro.equals("true")) {

            // The stored position is checked against the current list, so a list that has shrunk
            // since binding opens nothing.
            if (!videoAdapter.songs.isEmpty() && this.position < videoAdapter.songs.size()) {
                Intent intent = new Intent(videoAdapter.context, VideoPlayerActivity.class);
                intent.putExtra("item", videoAdapter.songs.get(this.position));
                videoAdapter.context.startActivity(intent);
            }
        } else {
            DialogHelper.showDialog(videoAdapter.context, true,
                    "Bagyşlaň! Wideo klipler diňe PRO ulanyjylary üçin elýeterlidir. Eger hasabyňyzy PRO hyzmatyna birikdirseňiz, çäksiz wideo klip almak we beýleki ähli mümkinçiliklerden peýdalanyp bilersiňiz",
                    "PRO hyzmaty gerek", new View.OnClickListener() {
                        @Override
                        public final void onClick(View view1) {
                            // This branch is decided by sharedPref.isLogin, not by the
                            // getLoggedInUser check used above.
                            if (owner.sharedPref.isLogin()) {
                                Intent intent = new Intent(owner.context, ActivityPremium.class);
                                owner.context.startActivity(intent);
                                DialogHelper.dismissProgressBar();
                            } else {
                                DialogHelper.dismissProgressBar();

                                DialogHelper.showDialog(owner.context, false,
                                        "Bagyşlaň! PRO hyzmatyna birikdirmek üçin ilki hasap açyň",
                                        "Täze hasap aç", new View.OnClickListener() {
                                            @Override
                                            public final void onClick(View view2) {
                                                owner.utils.clickLogin();
                                                DialogHelper.dismissProgressBar();
                                            }
                                        });
                            }
                        }
                    });
        }
    }
}
