/*
 * Shows VIP songs as cards with a title and a cover image. Taps go through VipSongClickListener to
 * the caller's AdCallback, and long presses go through VipSongLongClickListener, which vibrates
 * and opens the song dialog. VipSongTouchListener plays the shared bounce animation while a finger
 * is down. Covers come from Glide unless lite mode or the global no-image flag is on.
 */
package app.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.ts.alemsesi.MyApplication;
import com.ts.alemsesi.R;
import com.ts.fragment.VipAdClickListener;
import com.ts.utils.Constant;
import com.ts.utils.Methods;
import com.ts.utils.SharedPref;
import com.ts.utils.SharedPrefOffline;
import app.interfaces.AdCallback;
import items.Song;

import java.util.ArrayList;
import com.bumptech.glide.Glide;
import androidx.core.content.ContextCompat;
import android.view.LayoutInflater;

public final class VipSongAdapter extends RecyclerView.Adapter {
   public final Context context;
   public final ArrayList<Song> songs;
   /**
    * Supplied as a VipAdClickListener; it receives the row's adapter position when a card is
    * tapped.
    */
   public final AdCallback songListener;
   public final Methods utils;
   public final SharedPref sharedPref;
   /**
    * A single Animation instance that VipSongTouchListener starts and clears on whichever row is
    * touched.
    */
   public final Animation bounceAnimation;

   public VipSongAdapter(FragmentActivity activity, ArrayList songs, VipAdClickListener songListener) {
      this.context = activity;
      this.songs = songs;
      this.songListener = songListener;
      this.utils = new Methods(activity);
      this.sharedPref = new SharedPref(activity);
      new SharedPrefOffline(activity);
      this.bounceAnimation = AnimationUtils.loadAnimation(activity, R.anim.touch_bounce_song);
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_vipsong, parent, false);
      return new VipSongViewHolder(view);
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      VipSongViewHolder songHolder = (VipSongViewHolder)holder;
      songHolder.titleText.setText(this.songs.get(position).title);
      Context context = this.context;
      // ContextCompat resolves the placeholder using the context's theme.
      Drawable errorImg = ContextCompat.getDrawable(context, R.drawable.placeholder_song);
      songHolder.titleText.setTypeface(MyApplication.mediumFont);
      Vibrator vibrator = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
      // Lite mode or the global no-image switch show the placeholder and skip network loading.
      if(this.sharedPref.getLiteMode() == Constant.litemodeYes || Constant.isNoImage) {
         songHolder.songImage.setImageResource(R.drawable.placeholder_song);
      } else {
         Glide.with(context).load(this.songs.get(position).imageUrl).placeholder(errorImg).into(songHolder.songImage);
      }

      // The long-press listener picks the song by the bind position but reports the holder's
      // current position; the click listener reads the position only when tapped.
      VipSongLongClickListener longClickListener = new VipSongLongClickListener(this, vibrator, position, songHolder);
      songHolder.songLayout.setOnLongClickListener(longClickListener);
      songHolder.songLayout.setOnClickListener(new VipSongClickListener(this, songHolder));
      songHolder.songLayout.setOnTouchListener(new VipSongTouchListener(this, songHolder));
   }

   @Override
   public int getItemCount() {
      return this.songs.size();
   }

   @Override
   public long getItemId(int position) {
      // Ids equal positions, so they change when rows shift.
      return (long)position;
   }

   public static final class VipSongViewHolder extends RecyclerView.ViewHolder {
      public final LinearLayout songLayout;
      public final RoundedImageView songImage;
      public final TextView titleText;

      public VipSongViewHolder(View view) {
         super(view);
         this.songLayout = view.findViewById(R.id.ll_song);
         this.songImage = view.findViewById(R.id.img_song);
         this.titleText = view.findViewById(R.id.title);
      }
   }
}
