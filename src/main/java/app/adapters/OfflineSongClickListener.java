/*
 * Handles a tap on an offline song row. It sets Constant.isDownloaded from the adapter's source,
 * takes the tapped song's id from the filtered list, finds the same id in the full list and passes
 * that index to the adapter's callback, so an active search does not change which index is
 * reported.
 */
package app.adapters;

import android.view.View;

import com.ts.utils.Constant;

public final class OfflineSongClickListener implements View.OnClickListener {

    public final OfflineSongsAdapter adapter;
    public final OfflineSongsAdapter.OfflineSongViewHolder holder;

    public OfflineSongClickListener(OfflineSongsAdapter adapter, OfflineSongsAdapter.OfflineSongViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {

        Constant.isDownloaded = adapter.source.equals("downloads");

        // Find the clicked song's position in the unfiltered list
        String songID = adapter.displayedSongs.get(holder.getAdapterPosition()).id;
        // If no song in allSongs has the id, pos stays 0 and the first song's index is reported.
        int pos = 0;
        for (int j = 0; j < adapter.allSongs.size(); j++) {

            if (songID.equals((adapter.allSongs.get(j)).id)) {
                pos = j;
                break;
            }
        }

        adapter.listener.onClick(pos);
    }
}
