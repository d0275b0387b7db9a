/*
 * Runnable that marks the owning task's CommetsSong as adapter-ready and only then makes it load
 * its comments.
 */
package com.ts.alemsesi;

public final class DeferredSongRunnable implements Runnable {
   public final CommetsSong.AdapterReadyTask owner;

   public DeferredSongRunnable(CommetsSong.AdapterReadyTask owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      CommetsSong song = this.owner.outer;
      song.adapterReady = true;
      song.loadComments();
   }
}
