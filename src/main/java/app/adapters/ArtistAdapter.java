/*
 * Binds a list of artists to a RecyclerView, where a null entry stands for a loading row.
 * getItemViewType turns each position into 0 for a null entry or 1 for an artist.
 * onCreateViewHolder inflates the progress layout or the artist layout from that type, and
 * onBindViewHolder fills only artist rows with the name, font and image. Lite mode, read through
 * SharedPref on each bind, shows the static placeholder; otherwise Glide loads the artist's image
 * with that placeholder shown while it loads.
 */
package app.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.ts.alemsesi.MyApplication;
import com.ts.alemsesi.R;
import com.ts.utils.Constant;
import com.ts.utils.Methods;
import com.ts.utils.SharedPref;

import java.util.ArrayList;

import models.Artist;

/**
 * The items list is held by reference, so callers that add or remove entries must notify the
 * adapter for rows to match.
 */
public final class ArtistAdapter extends RecyclerView.Adapter {
    public final ArrayList<Artist> items;
    public final Context context;
    public final SharedPref sharedPref;

    public ArtistAdapter(Context context, ArrayList<Artist> items) {
        this.items = items;
        this.context = context;
        sharedPref = new SharedPref(context);
        Methods methods = new Methods(context);
        int width = methods.getColumnWidth(2, 20);
    }

    /**
     * The position is the id, so ids shift when items are inserted or removed above a row.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 1 comes from getItemViewType for non-null items; any other type, including 0, gets
        // the progress layout.
        if (viewType == 1) {
            View view2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_artist, parent, false);
            return new ArtistViewHolder(view2);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_progressbar, parent, false);
            return new ProgressViewHolder(view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry marks a loading row; for example [a, b, null] gives types 1, 1, 0.
        if (items.get(position) == null) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        // Progress rows fail this test and are left as inflated, since they have no data to bind.
        if (holder instanceof ArtistViewHolder) {
            final ArtistViewHolder viewHolder = (ArtistViewHolder) holder;

            viewHolder.titleView.setTypeface(MyApplication.mediumFont);
            viewHolder.titleView.setText(items.get(position).name);

            viewHolder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Drawable drawable = context.getResources().getDrawable(R.drawable.placeholder_song);
            // The preference is read on every bind, so a change shows as rows are rebound.
            if (sharedPref.getLiteMode() == Constant.litemodeYes) {
                viewHolder.imageView.setImageResource(R.drawable.placeholder_song);
            } else {
                com.bumptech.glide.Glide.with(context).load(items.get(position).image).placeholder(drawable).into(viewHolder.imageView);
            }
        }
    }

    /**
     * Checks bounds itself so the exception message carries the bad index; the valid range is 0 to
     * size - 1.
     */
    public final Artist getItem(int index) {
        if (index >= 0 && index < this.items.size()) {
            return this.items.get(index);
        }
        throw new IndexOutOfBoundsException("Invalid index: " + index);
    }

    public static final class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressViewHolder(View itemView) {
            super(itemView);
            final ProgressBar progressBar = itemView.findViewById(R.id.progressBar);
        }
    }

    /**
     * Views are looked up once here so that each bind does not search the view tree again.
     */
    public static final class ArtistViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final RoundedImageView imageView;

        public ArtistViewHolder(View itemView) {
            super(itemView);
            this.titleView = itemView.findViewById(R.id.tv_cat);
            this.imageView = itemView.findViewById(R.id.iv_cat);
            final RelativeLayout ll = itemView.findViewById(R.id.ll);
        }
    }
}
