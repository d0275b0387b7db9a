/*
 * Handles the end of a song fetch. On status "1" with at least one song, it replaces the shared
 * play queue in Constant, resets the position to the first song, refreshes the activity's song
 * adapter and asks PlayerService to play. An error message of "-1" with either status brings up
 * the verify dialog with the returned code. onStart sets the push id to "0" before the fetch runs.
 */
package com.ts.alemsesi;

import android.content.Intent;

import com.ts.utils.Constant;

import java.util.ArrayList;

import interfaces.FetchCallback;

import items.Song;

public final class SongPlayCallback implements FetchCallback {
   public final BaseActivity activity;

   public SongPlayCallback(BaseActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onEnd(String status, String errorMsg, String authCode, ArrayList<Song> songs) {
      BaseActivity baseActivity = this.activity;
      Intent intent;
      if (status.equals("1")) {
         if (!errorMsg.equals("-1")) {
            // A successful but empty result leaves the queue and the player untouched.
            if (songs.size() > 0) {
               Constant.isOnline = true;
               // A new queue: the player must take its sources again.
               Constant.isNewAdded = true;
               Constant.isDownloaded = false;
               // The list is cleared and refilled in place rather than replaced, so code that
               // holds the same list sees the new songs.
               Constant.arrayList_play.clear();
               Constant.arrayList_play.addAll(songs);
               Constant.playPos = 0;
               baseActivity.songAdapter.notifyDataSetChanged();
               intent = new Intent(baseActivity, PlayerService.class);
               intent.setAction("action.ACTION_PLAY");
               baseActivity.startService(intent);
            }
         } else {
            baseActivity.methodsHelper.getVerifyDialog(baseActivity.getString(R.string.error_unauth_access), authCode);
         }
      } else if (errorMsg.equals("-1")) {
         baseActivity.methodsHelper.getVerifyDialog(baseActivity.getString(R.string.error_unauth_access), authCode);
      }
   }

   @Override
   public final void onStart() {
      Constant.pushSID = "0";
   }
}
