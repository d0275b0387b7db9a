/*
 * Binds a list of artists to a RecyclerView with a single row layout and a bounce while a row is
 * pressed. The constructor loads one bounce animation, which all rows share. onBindViewHolder sets
 * name, font and image, then attaches a HomeArtistTouchListener that starts and clears that
 * animation on the row's background. In lite mode the image is only the placeholder; otherwise
 * Glide loads it.
 */
package app.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.ts.alemsesi.MyApplication;
import com.ts.alemsesi.R;
import com.ts.utils.Constant;
import com.ts.utils.SharedPref;

import java.util.ArrayList;

import models.Artist;
import com.bumptech.glide.Glide;
import androidx.core.content.ContextCompat;

public final class HomeArtistAdapter extends RecyclerView.Adapter {

    public final ArrayList<Artist> items;
    public final Context context;

    /**
     * One Animation instance serves every row through the touch listeners.
     */
    public final Animation bounceAnimation;
    public final SharedPref sharedPref;

    public HomeArtistAdapter(Context context, ArrayList<Artist> items) {
        // Reading this static field initializes its class.
        this.items = items;
        this.context = context;
        sharedPref = new SharedPref(context);
        bounceAnimation = AnimationUtils.loadAnimation(context, R.anim.touch_bounce_song);
    }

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
        // There is only one view type, so viewType is ignored; a null item is not expected and
        // would fail in bind when its name is read.
        View view2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_home_artist, parent, false);
        return new HomeArtistAdapter.HomeArtistViewHolder(view2);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only creates HomeArtistViewHolder.
        HomeArtistViewHolder viewHolder = (HomeArtistViewHolder) holder;

        viewHolder.titleView.setText(items.get(position).name);
        viewHolder.titleView.setTypeface(MyApplication.mediumFont);

        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.placeholder_song);
        if (sharedPref.getLiteMode() == Constant.litemodeYes) {
            viewHolder.imageView.setImageResource(R.drawable.placeholder_song);
        } else {
            Glide.with(context).load(items.get(position).image).placeholder(drawable).into(viewHolder.imageView);
        }

        // A new listener is set on every bind and replaces the one from the holder's earlier
        // position; it keeps the holder, not the position.
        viewHolder.background.setOnTouchListener(new HomeArtistTouchListener(this, viewHolder));
    }

    /**
     * No bounds check here: an index out of range throws from ArrayList.get.
     */
    public final Artist getItem(int index) {
        return this.items.get(index);
    }

    public static final class HomeArtistViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final RoundedImageView imageView;
        public final RelativeLayout background;

        public HomeArtistViewHolder(View itemView) {
            super(itemView);
            this.titleView = itemView.findViewById(R.id.tv_home_artist);
            this.imageView = itemView.findViewById(R.id.iv_home_artist);
            this.background = itemView.findViewById(R.id.bg_view);
        }
    }
}
