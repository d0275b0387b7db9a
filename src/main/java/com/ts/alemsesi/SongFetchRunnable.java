/*
 * Runnable that, when run, starts a new PaletteLoadTask on the activity's lyric layout with the
 * song's image URL as its only argument.
 */
package com.ts.alemsesi;

import items.Song;

public final class SongFetchRunnable implements Runnable {
   public final BaseActivity activity;
   public final Song song;

   public SongFetchRunnable(BaseActivity activity, Song song) {
      this.activity = activity;
      this.song = song;
   }

   @Override
   public final void run() {
      this.activity.new PaletteLoadTask(this.activity.lyricLayout).execute(new String[]{this.song.imageUrl});
   }
}
