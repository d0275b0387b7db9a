/*
 * Opens the song dialog, passing -2 as its second argument, for the song at the position fixed
 * when the listener was created.
 */
package app.adapters;

import android.view.View;

import items.Song;

public final class SongDialogClickListener implements View.OnClickListener {
    public final int position;
    public final BigSongsPagerAdapter adapter;

    public SongDialogClickListener(BigSongsPagerAdapter bigSongsPagerAdapter, int i) {
        this.adapter = bigSongsPagerAdapter;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        // The lookup runs at click time against the list as it is then, so a position no longer in
        // range throws.
        Song song = this.adapter.songs.get(this.position);
        this.adapter.methods.songDialog(song, -2);
    }
}
