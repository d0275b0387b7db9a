/*
 * Forwards a tap on a VIP song card to the adapter's AdCallback with the holder's adapter
 * position, read at click time rather than at bind time.
 */
package app.adapters;

import android.view.View;

public final class VipSongClickListener implements View.OnClickListener {
   public final VipSongAdapter owner;
   public final VipSongAdapter.VipSongViewHolder holder;

   public VipSongClickListener(VipSongAdapter owner, VipSongAdapter.VipSongViewHolder holder) {
      this.owner = owner;
      this.holder = holder;
   }

   @Override
   public final void onClick(View it) {
      // getAdapterPosition returns NO_POSITION, which is -1, if the holder is no longer bound, and
      // that value is passed on unchanged.
      this.owner.songListener.onClick(this.holder.getAdapterPosition());
   }
}
