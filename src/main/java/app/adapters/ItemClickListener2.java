/*
 * Forwards a click to the adapter's fragment with the position fixed when the listener was
 * created; the position is not updated if items move afterwards.
 */
package app.adapters;

import android.view.View;

public final class ItemClickListener2 implements View.OnClickListener {
    public final BigSongsPagerAdapter adapter;
    public final int position;

    public ItemClickListener2(BigSongsPagerAdapter bigSongsPagerAdapter, int i) {
        this.adapter = bigSongsPagerAdapter;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        this.adapter.fragment.onClick(this.position);
    }
}
