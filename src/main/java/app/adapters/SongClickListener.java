/*
 * Forwards a tap to the SongListAdapter's methods.songDialog with the bound song and the holder's
 * adapter position, read at tap time, so the position is current even if rows moved after binding.
 */
package app.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import items.Song;

public final class SongClickListener implements View.OnClickListener {

    public final SongListAdapter adapter;
    public final Song song;
    public final RecyclerView.ViewHolder holder;

    public SongClickListener(SongListAdapter adapter, Song song, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.song = song;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        int pos = holder.getAdapterPosition();
        adapter.methods.songDialog(song, pos);
    }
}
