/*
 * Binds each HomeItem into a card that shows its name and one image URL loaded four times: three
 * stacked cover images and a background image behind a BlurView. Taps go to an
 * ItemActionClickListener made on each bind with this adapter and the holder. The BlurView is set
 * up again on every bind with RenderScriptBlur at radius 25 over the card's own root view.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.ts.alemsesi.R;

import eightbitlab.com.blurview.BlurView;
import eightbitlab.com.blurview.RenderScriptBlur;

import java.util.ArrayList;

import items.HomeItem;

public final class CardAdapter extends RecyclerView.Adapter {

    /**
     * Holds the views of row_card; blurView may be null when the layout has no such view, which
     * onBindViewHolder checks.
     */
    public static final class CardViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final RoundedImageView coverImage;
        public final RoundedImageView coverImageSecond;
        public final RoundedImageView coverImageThird;
        public final BlurView blurView;
        public final AppCompatImageView blurImage;

        public CardViewHolder(View view) {
            super(view);
            this.titleView = view.findViewById(R.id.tv_album_name);
            this.coverImage = view.findViewById(R.id.iv_albums);
            this.coverImageSecond = view.findViewById(R.id.iv_albums_1);
            this.coverImageThird = view.findViewById(R.id.iv_albums_2);
            this.blurView = view.findViewById(R.id.blurView);
            this.blurImage = view.findViewById(R.id.blur_image);
        }
    }

    public final Context context;
    public final ArrayList<HomeItem> items;

    public CardAdapter(FragmentActivity context, ArrayList<HomeItem> cardItems) {
        this.context = context;
        this.items = cardItems;
    }

    @Override
    public final int getItemCount() {
        // items is read without a null check, so the constructor must receive a non-null list.
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates CardViewHolder instances.
        CardViewHolder cardViewHolder = (CardViewHolder) holder;
        HomeItem item = this.items.get(position);

        String title = item.name;
        String imageUrl = item.image;
        cardViewHolder.titleView.setText(title);

        // The same URL fills all four image views, so the three covers and the blurred background
        // show one picture.
        Glide.with(this.context).load(imageUrl).into(cardViewHolder.coverImage);
        Glide.with(this.context).load(imageUrl).into(cardViewHolder.coverImageSecond);
        Glide.with(this.context).load(imageUrl).into(cardViewHolder.coverImageThird);
        Glide.with(this.context).load(imageUrl).into(cardViewHolder.blurImage);
        // A new listener on each bind keeps it tied to the holder now showing this item.
        cardViewHolder.itemView.setOnClickListener(new ItemActionClickListener(this, cardViewHolder));
        BlurView blurView = cardViewHolder.blurView;
        if (blurView != null) {
            // Replace the blur controller with one that blurs the item view itself
            ViewGroup viewGroup = (ViewGroup) cardViewHolder.itemView;
            RenderScriptBlur blurAlgorithm = new RenderScriptBlur(this.context);
            // Setting the view up again replaces the blur of its earlier bind.
            blurView.setupWith(viewGroup, blurAlgorithm).setBlurRadius(25.0f);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CardViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_card, parent, false));
    }
}
