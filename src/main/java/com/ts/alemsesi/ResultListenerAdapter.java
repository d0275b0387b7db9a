package com.ts.alemsesi;

import android.graphics.Color;

import androidx.palette.graphics.Palette;

/**
 * Keeps a reference to the PaletteLoadTask it was created for.
 */
public final class ResultListenerAdapter implements Palette.PaletteAsyncListener {
   public final BaseActivity.PaletteLoadTask listener;

   public ResultListenerAdapter(BaseActivity.PaletteLoadTask task) {
      this.listener = task;
   }

   /** The lyrics view takes the artwork's dark muted colour (dark grey when the artwork has none). */
   @Override
   public final void onGenerated(Palette palette) {
      if (palette != null) {
         listener.backgroundView.setBackgroundColor(palette.getDarkMutedColor(Color.DKGRAY));
      }
   }
}
