/*
 * Shows a list of EqualizerEvent entries as album rows, each with a bold name and a thumbnail that
 * Picasso loads from the entry's imageUrl. The adapter keeps the caller's list by reference and
 * reads it on every bind and count, so the caller's edits to that list show up only after the
 * caller notifies the adapter.
 */
package app.adapters;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import items.EqualizerEvent;

import com.makeramen.roundedimageview.RoundedImageView;
import com.ts.alemsesi.R;

import java.util.ArrayList;

public final class AlbumAdapter extends RecyclerView.Adapter {

    public final ArrayList<EqualizerEvent> albums;

    public static final class AlbumViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;
        public final RoundedImageView thumbnail;

        public AlbumViewHolder(View v) {
            super(v);
            thumbnail = v.findViewById(R.id.iv_albums);
            nameView = v.findViewById(R.id.tv_album_name);
        }
    }

    public AlbumAdapter(ArrayList<EqualizerEvent> albums) {
        this.albums = albums;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((AlbumViewHolder) holder).nameView.setTypeface(((AlbumViewHolder) holder).nameView.getTypeface(), Typeface.BOLD);
        ((AlbumViewHolder) holder).nameView.setText(albums.get(position).name);
        // fit() makes Picasso scale the image to the thumbnail's measured size instead of decoding
        // it at full size.
        com.squareup.picasso.RequestCreator request = com.squareup.picasso.Picasso.get().load(albums.get(position).imageUrl);
        request.fit();
        request.into(((AlbumViewHolder) holder).thumbnail);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AlbumViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_albums_home, parent, false));
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    @Override
    public long getItemId(int position) {
        // Item ids are just positions, so an id names a slot, not an album, and stays tied to one
        // album only while the order of the list does.
        return position;
    }
}
