/*
 * Lists songs stored on the device and lets a search narrow them by title. Two list references
 * share state: allSongs stays fixed, while displayedSongs starts as the same list and is replaced
 * by each SearchFilter result, and binding and counting both read displayedSongs. Each bind loads
 * the image with Glide, hides the thumbnail of the song PlayerService's player is playing, and
 * attaches an OfflineSongClickListener that maps the row back to its index in allSongs.
 */
package app.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.interfaces.AdCallback;
import items.Song;

import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.Player;
import com.bumptech.glide.RequestBuilder;
import com.ts.alemsesi.PlayerService;
import com.ts.alemsesi.R;
import com.ts.utils.Constant;
import com.ts.utils.DbHelper;
import com.ts.utils.Methods;

import java.util.ArrayList;

public final class OfflineSongsAdapter extends RecyclerView.Adapter {
    public final ArrayList<Song> allSongs;
    /**
     * publishResults replaces it with each filter result; before any search it is the same list
     * object as allSongs.
     */
    public ArrayList<Song> displayedSongs;
    public SearchFilter searchFilter;
    public final Context context;
    /**
     * Final and set to "downloads" in the one constructor, so OfflineSongClickListener sets
     * Constant.isDownloaded to true on every tap.
     */
    public final String source;
    public final AdCallback listener;

    public final class OfflineSongViewHolder extends RecyclerView.ViewHolder {
        public final RelativeLayout container;
        public final TextView artistView, titleView;
        public final ImageView thumbView;

        public OfflineSongViewHolder(View v) {
            super(v);

            container = v.findViewById(R.id.ll_off_songlist);
            titleView = v.findViewById(R.id.tv_off_songlist_name);
            artistView = v.findViewById(R.id.tv_off_songlist_art);
            thumbView = v.findViewById(R.id.iv_off_songlist);
            ImageView optionView = v.findViewById(R.id.iv_off_songlist_option);

        }
    }

    public final class SearchFilter extends Filter {
        @Override
        public FilterResults performFiltering(CharSequence charSequence) {
            // Lowercasing both the query and the titles makes the match case-insensitive; for
            // example the query "LO" becomes "lo" and matches the title "Hello".
            String lowerCase = charSequence.toString().toLowerCase();
            FilterResults results = new FilterResults();
            // An empty query returns allSongs itself, not a copy, so clearing the search brings
            // back the original list object.
            if (lowerCase.toString().length() > 0) {

                // A non-empty query collects matches into a new list in allSongs order; with no
                // matches the list is empty and the view shows zero rows.
                ArrayList<Song> array = new ArrayList<>();
                int count = allSongs.size();
                for (int i = 0; i < count; i++) {

                    // Filters the data with name
                    if (allSongs.get(i).title.toLowerCase().contains(lowerCase)) {
                        array.add(allSongs.get(i));
                    }
                }

                results.count = array.size();
                results.values = array;
            } else {
                // set whole data values if query is zero to show all list

                synchronized (this) {
                    results.values = allSongs;
                    results.count = allSongs.size();
                }
            }

            return results;
        }

        @Override
        public void publishResults(CharSequence charSequence, FilterResults results) {

            // Filter runs performFiltering on a worker thread and this method on the UI thread, so
            // the list swap and notifyDataSetChanged happen on the thread RecyclerView expects.
            displayedSongs = (ArrayList<Song>) results.values; // has the filtered values
            notifyDataSetChanged();
        }
    }

    public OfflineSongsAdapter(FragmentActivity context, ArrayList<Song> songsList,
                               AdCallback listener) {

        // Both fields start as the caller's list, so until a search runs, row positions and
        // allSongs indexes are the same.
        displayedSongs = songsList;
        allSongs = songsList;
        this.context = context;
        source = "downloads";

        this.listener = listener;

        new Methods(context);
        DbHelper db = new DbHelper(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OfflineSongViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_offline_songs, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ((OfflineSongViewHolder) holder).titleView.setText((displayedSongs.get(position).title));

        ((RequestBuilder<Drawable>) Glide.with(context).load(Uri.parse(
                displayedSongs.get(((OfflineSongViewHolder) holder).getAdapterPosition()).imagePath))
                .placeholder(R.drawable.placeholder_song)).into(((OfflineSongViewHolder) holder).thumbView);

        // The thumbnail is hidden only while the player is playing and the song at
        // Constant.playPos in Constant.arrayList_play has this row's id. Because && stops at the
        // first false, the play queue is read only while playing. Every other row sets it visible
        // again, which matters because holders are reused.
        Player player = PlayerService.player;
        if (Boolean.valueOf(player != null && player.isPlaying())
                && Constant.arrayList_play.get(Constant.playPos).id
                        .equals(displayedSongs.get(position).id)) {
            ((OfflineSongViewHolder) holder).thumbView.setVisibility(View.GONE);
        } else {
            ((OfflineSongViewHolder) holder).thumbView.setVisibility(View.VISIBLE);
        }


        ((OfflineSongViewHolder) holder).artistView.setText((displayedSongs.get(position).artist));
        // A new listener is made on each bind; it keeps the holder and reads the holder's adapter
        // position at tap time, not the position it was bound at.
        OfflineSongClickListener clickListener = new OfflineSongClickListener(this,
                (OfflineSongViewHolder) holder);

        ((OfflineSongViewHolder) holder).container.setOnClickListener(clickListener);
    }

    @Override
    public int getItemCount() {
        // The row count follows the filtered list, not allSongs.
        return displayedSongs.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
