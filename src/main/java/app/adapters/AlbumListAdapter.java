/*
 * Lists albums in a RecyclerView, with a null entry in the list standing for a loading row.
 * getItemViewType returns 1 for a real item and 0 for null, onCreateViewHolder inflates an album
 * card or a progress bar to match, and onBindViewHolder fills only album cards. The cover size is
 * computed once in the constructor by Methods.getColumnWidth and used for both width and height of
 * every cover.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.ts.alemsesi.R;
import com.ts.utils.Methods;

import items.EqualizerEvent;

import java.util.ArrayList;

public final class AlbumListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context context;

    public final ArrayList<EqualizerEvent> items;

    /**
     * Side length given to every cover image, set once by the constructor.
     */
    public int COLUMN_WIDTH = 0;

    /**
     * When false, the artist line is made visible on bind; the value is unboxed there, so it must
     * not be null.
     */
    public final Boolean hideDetails;

    public static final class AlbumViewHolder extends RecyclerView.ViewHolder {
        public final TextView artistNameView, nameView;
        public final RoundedImageView coverImageView;

        public AlbumViewHolder(View itemView) {
            super(itemView);
            this.artistNameView = itemView.findViewById(R.id.tv_album_artist);
            this.nameView = itemView.findViewById(R.id.tv_album_name);
            this.coverImageView = itemView.findViewById(R.id.iv_albums);
        }
    }

    public static final class ProgressViewHolder extends RecyclerView.ViewHolder {
        /**
         * Static, so every ProgressViewHolder shares it and it points at the bar of the most
         * recently created holder.
         */
        public static ProgressBar progressBar;

        public ProgressViewHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.progressBar);
        }
    }

    public AlbumListAdapter(FragmentActivity context, ArrayList<EqualizerEvent> songs, Boolean bool) {
        this.items = songs;
        this.hideDetails = bool;
        this.context = context;
        COLUMN_WIDTH = new Methods(context).getColumnWidth(3, 10);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_albums, parent, false);
            return new AlbumViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_progressbar, parent, false);
            return new ProgressViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // Progress rows fall through untouched, as their layout needs no data.
        if (holder instanceof AlbumViewHolder) {
            AlbumViewHolder albumViewHolder = (AlbumViewHolder) holder;
            // A new square params object per bind; a COLUMN_WIDTH of 300 gives a 300 by 300 cover.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams
                    (this.COLUMN_WIDTH, this.COLUMN_WIDTH);
            RoundedImageView ivAlbums = albumViewHolder.coverImageView;
            ivAlbums.setLayoutParams(layoutParams);
            TextView tvAlbumName = albumViewHolder.nameView;
            tvAlbumName.setText(this.items.get(i).name);
            ivAlbums.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Drawable placeholder = context.getResources().getDrawable(R.drawable.placeholder_song);
            Glide.with(this.context).load(this.items.get(i).image).placeholder(placeholder).into(ivAlbums);
            // Applies bold on top of the view's current typeface, so a recycled holder stays bold
            // when bound again.
            tvAlbumName.setTypeface(albumViewHolder.nameView.getTypeface(), Typeface.BOLD);
            if (!this.hideDetails) {
                TextView tvAlbumArtist = albumViewHolder.artistNameView;
                tvAlbumArtist.setVisibility(View.VISIBLE);
                this.items.get(albumViewHolder.getAdapterPosition());
                // The artist text is always set empty, so the line is visible but blank.
                tvAlbumArtist.setText("");
            }
        }
    }

    @Override
    public long getItemId(int i) {
        // Positions double as ids, so an id changes when items are inserted or removed before it.
        return (long) i;
    }

    public EqualizerEvent getItem(int i) {
        return this.items.get(i);
    }

    @Override
    public int getItemCount() {
        // Counts null loading entries too, since each becomes a progress row.
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // For a list of two albums followed by null the types are 1, 1 and 0, so the last row
        // shows the progress bar.
        if (this.items.get(position) != null) {
            return 1;
        }
        return 0;
    }
}
