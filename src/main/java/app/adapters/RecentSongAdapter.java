/*
 * Lists songs with a title, a second line taken from the song's artist or category, a badge when
 * the song has lyrics, and a thumbnail. Every bind sets the second line's visibility and the
 * title's maximum lines in each branch, so a reused holder never keeps the layout of its previous
 * row. Thumbnails come from Glide unless lite mode or Constant.isNoImage asks for the placeholder,
 * and a tap on the thumbnail goes to ItemClickListener.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.interfaces.AdCallback;
import items.Song;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.ts.alemsesi.R;
import com.ts.utils.Constant;
import com.ts.utils.Methods;
import com.ts.utils.SharedPref;
import com.ts.utils.SharedPrefOffline;

import java.util.ArrayList;

public final class RecentSongAdapter extends RecyclerView.Adapter {

    public Context context;
    public ArrayList<Song> songs;
    public AdCallback listener;
    public SharedPref sharedPref;

    public static final class RecentViewHolder extends RecyclerView.ViewHolder {
        public final TextView badge, categoryView, titleView;
        public final RoundedImageView thumbnail;
        private final int titleLines;

        public RecentViewHolder(View v) {
            super(v);
            thumbnail = v.findViewById(R.id.iv_recent);
            titleView = v.findViewById(R.id.tv_recent_song);
            categoryView = v.findViewById(R.id.tv_recent_cat);
            badge = v.findViewById(R.id.lrc_badge);
            // The layout's own maximum line count, read once before any bind changes it, so a row
            // that shows the artist line can restore it after a reused holder was set to 2.
            titleLines = titleView.getMaxLines();
            TextView viewSet = v.findViewById(R.id.viewSet);
            ImageView viewsetIcon = v.findViewById(R.id.viewsetIc);
            ImageView star_50K = v.findViewById(R.id.star_50K);
            // The star and view-set icons are hidden once at creation, and binding never shows
            // them.
            star_50K.setVisibility(View.GONE);
            viewsetIcon.setVisibility(View.GONE);

            // A null family keeps the default typeface and only makes it bold.
            badge.setTypeface(null, Typeface.BOLD);
        }
    }

    public RecentSongAdapter(Context context, ArrayList<Song> songs, AdCallback listener) {
        // With a null context nothing is assigned, so songs and sharedPref stay null and counting
        // or binding throws NullPointerException.
        if (context != null) {
            this.context = context;
            this.songs = songs;
            this.listener = listener;
            new Methods(context);
            sharedPref = new SharedPref(context);
            new SharedPrefOffline(context);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ((RecentViewHolder) holder).titleView.setText((songs.get(position).title));

        // When the artist is null or equals either of the two listed values, the else branch shows
        // the category name with two title lines; otherwise the category decides the second line.
        if (songs.get(position).artist != null && !songs.get(position).artist.equals("Beýlekiler (Other)")
                && !songs.get(position).artist.equals("Beýlekiler")) {
            // categoryName must not be null here. The first listed category hides the second line
            // and allows two title lines; if neither category nor artist matches the next listed
            // values, the artist is shown and the title gets titleLines back; any match hides the
            // line as in the first case.
            if (songs.get(position).categoryName.equals("Daşary ýurt aýdymlary")) {
                ((RecentViewHolder) holder).categoryView.setVisibility(View.GONE);
                ((RecentViewHolder) holder).titleView.setMaxLines(2);
            } else if (!songs.get(position).categoryName.equals("Goşgy")
                    && !songs.get(position).artist.equals("Goşgy")
                    && !songs.get(position).categoryName.equals("Goşgular (Lyrics)")) {
                ((RecentViewHolder) holder).categoryView.setVisibility(View.VISIBLE);
                ((RecentViewHolder) holder).titleView.setMaxLines(((RecentViewHolder) holder).titleLines);
                ((RecentViewHolder) holder).categoryView.setText(songs.get(position).artist);
            } else {
                ((RecentViewHolder) holder).categoryView.setVisibility(View.GONE);
                ((RecentViewHolder) holder).titleView.setMaxLines(2);
            }
        } else {
            ((RecentViewHolder) holder).categoryView.setVisibility(View.VISIBLE);
            ((RecentViewHolder) holder).categoryView.setText(songs.get(position).categoryName);
            ((RecentViewHolder) holder).titleView.setMaxLines(2);
        }
        // lyrics must not be null; an empty string hides the badge and any other text shows it.
        if (!songs.get(position).lyrics.equals("")) {
            ((RecentViewHolder) holder).badge.setVisibility(View.VISIBLE);
        } else {
            ((RecentViewHolder) holder).badge.setVisibility(View.GONE);
        }

        Context context = this.context;
        // Fetched on each bind and handed to Glide as the image shown until the thumbnail arrives.
        Drawable placeHolder = context.getResources().getDrawable(R.drawable.placeholder_song);

        // Either setting puts the placeholder in directly and skips the Glide request.
        if (sharedPref.getLiteMode() == Constant.litemodeYes || Constant.isNoImage) {
            ((RecentViewHolder) holder).thumbnail.setImageResource(R.drawable.placeholder_song);
        } else {
            ((RequestBuilder) Glide.with(context).load(songs.get(position).imageUrl)
                    .placeholder(placeHolder))
                    .into(((RecentViewHolder) holder).thumbnail);
        }

        ((RecentViewHolder) holder).thumbnail.setOnClickListener(new ItemClickListener(this, (RecentViewHolder) holder));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_fav, parent, false));
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
