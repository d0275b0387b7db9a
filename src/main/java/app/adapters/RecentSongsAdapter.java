/*
 * Displays recent songs as tappable cards with a cover, a title, an optional subcategory line and
 * a lyrics badge. Each bind attaches a long-press, a click and a touch listener to the card root,
 * each built with a reference back to this adapter and the bound row. Covers come from Glide
 * unless lite mode or the global no-image flag is on, in which case the placeholder resource is
 * shown. Title line limits are switched per row between the layout's own value and two, depending
 * on whether the subcategory line is visible.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.ts.alemsesi.MyApplication;
import com.ts.alemsesi.R;
import com.ts.utils.Constant;
import com.ts.utils.Methods;
import com.ts.utils.SharedPref;
import com.ts.utils.SharedPrefOffline;
import items.Song2;

import java.util.ArrayList;

public final class RecentSongsAdapter extends RecyclerView.Adapter {
   public final Context context;
   public final ArrayList<Song2> songs;
   public final Methods utils;
   public final SharedPref sharedPref;
   /**
    * Loaded once here and shared by every row instead of being loaded per bind.
    */
   public final Animation bounceAnimation;

   /**
    * songs is a raw list that is expected to hold Song2 items; nothing checks this.
    */
   public RecentSongsAdapter(FragmentActivity context, ArrayList songs) {
      this.context = context;
      this.songs = songs;
      this.utils = new Methods(context);
      this.sharedPref = new SharedPref(context);
      new SharedPrefOffline(context);
      this.bounceAnimation = AnimationUtils.loadAnimation(context, R.anim.touch_bounce_song);
   }

   @Override
   public int getItemCount() {
      return this.songs.size();
   }

   @Override
   public long getItemId(int position) {
      return (long)position;
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = android.view.LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recent_video, parent, false);
      return new RecentSongsAdapter.RecentSongViewHolder(view);
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      // Only one view type exists, so this cast always matches the holder from onCreateViewHolder.
      RecentSongsAdapter.RecentSongViewHolder songHolder = (RecentSongsAdapter.RecentSongViewHolder)holder;
      songHolder.songTitle.setText(this.songs.get(position).title);
      // Fonts are reapplied on each bind; both the title and the category line use
      // MyApplication.mediumFont.
      songHolder.songTitle.setTypeface(MyApplication.mediumFont);
      Typeface mediumFont = MyApplication.mediumFont;
      songHolder.categoryText.setTypeface(mediumFont);
      // The subcategory line is shown only when subCategory is non-null, is not one of the two
      // listed labels, and the inner category checks pass. Every other path hides the line and
      // lets the title use two lines instead.
      if(this.songs.get(position).subCategory != null && !this.songs.get(position).subCategory.equals("Be\u00fdlekiler (Other)") && !this.songs.get(position).subCategory.equals("Be\u00fdlekiler")) {
         if(this.songs.get(position).category.equals("Da\u015fary \u00fdurt a\u00fddymlary")) {
            songHolder.categoryText.setVisibility(View.GONE);
            songHolder.songTitle.setMaxLines(2);
         } else if(!this.songs.get(position).category.equals("Go\u015fgy") && !this.songs.get(position).subCategory.equals("Go\u015fgy") && !this.songs.get(position).category.equals("Go\u015fgular (Lyrics)")) {
            songHolder.categoryText.setText(this.songs.get(position).subCategory);
            songHolder.categoryText.setVisibility(View.VISIBLE);
            // Restores the layout's own limit captured in the holder, undoing the 2 that another
            // branch may have set on a recycled holder.
            songHolder.songTitle.setMaxLines(songHolder.titleMaxLines);
         } else {
            songHolder.categoryText.setVisibility(View.GONE);
            songHolder.songTitle.setMaxLines(2);
         }
      } else {
         songHolder.categoryText.setVisibility(View.GONE);
         songHolder.songTitle.setMaxLines(2);
      }

      // lyrics must not be null; an empty string means no lyrics, any other text shows the badge.
      if(!this.songs.get(position).lyrics.equals("")) {
         songHolder.lyricsBadge.setVisibility(View.VISIBLE);
      } else {
         songHolder.lyricsBadge.setVisibility(View.GONE);
      }

      // The placeholder drawable is fetched on every bind, even when the branch below uses the
      // resource id directly.
      Drawable errorImg = this.context.getResources().getDrawable(R.drawable.placeholder_song);
      // Lite mode or the global no-image switch skip network loading entirely.
      if(this.sharedPref.getLiteMode() == Constant.litemodeYes || Constant.isNoImage) {
         songHolder.coverImage.setImageResource(R.drawable.placeholder_song);
      } else {
         ((com.bumptech.glide.RequestBuilder)com.bumptech.glide.Glide.with(this.context).load(this.songs.get(position).imageUrl).placeholder(errorImg)).into(songHolder.coverImage);
      }

      // The vibrator service is looked up per bind and handed to the long-press listener.
      Vibrator vibrator = (Vibrator)this.context.getSystemService(Context.VIBRATOR_SERVICE);
      // The long-press and click listeners both capture position as it is at bind time.
      VideoLongClickListener longClickListener = new VideoLongClickListener(this, vibrator, position, songHolder);
      View rootLayout = songHolder.rootLayout;
      rootLayout.setOnLongClickListener(longClickListener);
      rootLayout.setOnClickListener(new VideoClickListener(this, position));
      rootLayout.setOnTouchListener(new CommentTouchListener(this, songHolder));
   }

   public static final class RecentSongViewHolder extends RecyclerView.ViewHolder {
      public final RelativeLayout rootLayout;
      public final RoundedImageView coverImage;
      public final TextView songTitle;
      public final TextView categoryText;
      public final TextView lyricsBadge;
      /**
       * Read from the freshly inflated layout before any bind changes it, so it holds the layout's
       * default line limit.
       */
      private final int titleMaxLines;

      public RecentSongViewHolder(View view) {
         super(view);
         this.rootLayout = view.findViewById(R.id.rl);
         this.coverImage = view.findViewById(R.id.iv_recent);
         this.songTitle = view.findViewById(R.id.tv_recent_song);
         this.titleMaxLines = this.songTitle.getMaxLines();
         this.categoryText = view.findViewById(R.id.tv_recent_cat);
         this.lyricsBadge = view.findViewById(R.id.lrc_badge);
         TextView viewSetText = view.findViewById(R.id.viewSet);
         ImageView viewSetIcon = view.findViewById(R.id.viewsetIc);
         ((ImageView)view.findViewById(R.id.star_50K)).setVisibility(View.GONE);
         viewSetIcon.setVisibility(View.GONE);
         this.lyricsBadge.setTypeface(null, Typeface.BOLD);
      }
   }
}
