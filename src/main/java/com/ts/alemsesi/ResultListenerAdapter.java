package com.ts.alemsesi;

import palette.ColorPalette;

/**
 * Keeps a reference to the PaletteLoadTask it was created for.
 */
public final class ResultListenerAdapter implements ColorPalette.Listener {
   public final BaseActivity.PaletteLoadTask listener;

   public ResultListenerAdapter(BaseActivity.PaletteLoadTask task) {
      this.listener = task;
   }
}
