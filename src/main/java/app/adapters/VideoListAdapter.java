/*
 * Shows a list of Song2 videos and uses a progress row for null entries. onBindViewHolder sets the
 * title, thumbnail and artist image, plus a subtitle joining the category, the formatted view
 * count and a time-ago text. It then attaches handlers: a tap reports the video's index to the
 * listener, while a long press or the popup button opens methods.videoDialog only for a logged-in
 * user whose isAdmin value is the string "true". The thumbnail follows the lite-mode and no-image
 * settings; the artist image is loaded either way.
 */
package app.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.ts.alemsesi.MyApplication;
import com.ts.alemsesi.R;
import com.ts.utils.Constant;
import com.ts.utils.Methods;
import com.ts.utils.SharedPref;
import com.ts.utils.TimeAgo;

import app.interfaces.AdCallback;
import app.listeners2.VideosInterAdListener;
import items.Song2;

import java.util.ArrayList;
import com.bumptech.glide.Glide;

public final class VideoListAdapter extends RecyclerView.Adapter {

    /**
     * View type for null entries, which get a progress row.
     */
    private static final int VIEW_TYPE_LOADING = -1;
    public final ArrayList<Song2> videos;
    public final ArrayList tempList;
    public final Context context;
    public final Methods methods;
    public final SharedPref prefs;
    public final AdCallback listener;

    public VideoListAdapter(FragmentActivity activity, ArrayList<Song2> list, VideosInterAdListener videosInterAdListener) {
        tempList = new ArrayList<>();
        videos = list;
        context = activity;
        listener = videosInterAdListener;
        prefs = new SharedPref(context);
        methods = new Methods(context);
        AnimationUtils.loadAnimation(context, R.anim.touch_bounce_song);
        new ArrayList();
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the stable id.
        return (long) i;
    }

    @Override
    public int getItemViewType(int position) {
        // Non-null rows use their position as the view type, so holders are only reused for the
        // same position; onCreateViewHolder only checks for -1.
        if (videos.get(position) != null) {
            return position;
        }
        return VIEW_TYPE_LOADING;
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int i) {
        try {
            // A stale position past the end of the list leaves the holder untouched.
            if (i >= videos.size()) {
                return;
            }
            // LoadingHolder rows need no binding.
            if (viewHolder instanceof VideoHolder) {
                final VideoHolder videoHolder = (VideoHolder) viewHolder;
                videoHolder.artistText.setTypeface(MyApplication.lightFont);
                videoHolder.titleText.setTypeface(MyApplication.mediumFont);
                videoHolder.titleText.setText(videos.get(i).title);
                final String date = videos.get(i).date;
                TimeAgo timeAgo = new TimeAgo(context);
                // A null or empty date, or that one fixed timestamp string, gives a blank space
                // instead of a relative time.
                String timeAgoText = (date == null || date.equals("") || date.equals("2022-01-02 00:00:00")) ? " " : timeAgo.covertTimeToText(date);

                Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.placeholder_song, null);
                // The thumbnail is fetched only when lite mode is off and Constant.isNoImage is
                // false; otherwise the placeholder is set directly.
                if (!(prefs.getLiteMode() == Constant.litemodeYes) &&
                        !Constant.isNoImage) {
                    Glide.with(context).load(videos.get(i).image).placeholder(drawable).into(videoHolder.thumbImage);
                } else {
                    videoHolder.thumbImage.setImageResource(R.drawable.placeholder_song);
                }

                // The artist image is loaded in every case, with the same placeholder.
                Glide.with(context).load(videos.get(i).artistImage).placeholder(drawable).into(videoHolder.artistImage);

                String category = videos.get(i).category;
                // A null category, or either of the two listed strings, shows a fixed label in
                // place of the category; in both branches the view count is parsed from a string
                // to double and formatted by methods.formats.
                if (category == null || videos.get(i).category.equals("Beýlekiler (Other)") || videos.get(i).category.equals("Beýlekiler")) {
                    videoHolder.artistText.setText("Nova Sound  •  " + methods.formats(Double.valueOf(Double.parseDouble(videos.get(i).views))) + " " + context.getString(R.string.views_full) + "  •  " + timeAgoText);
                } else {
                    videoHolder.artistText.setText(videos.get(i).category + " • " + methods.formats(Double.valueOf(Double.parseDouble(videos.get(i).views))) + " " + context.getString(R.string.views_full) + "  •  " + timeAgoText);
                }
                videoHolder.rowLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position is checked against NO_POSITION and the list size at click
                        // time, because the row may have been removed after binding.
                        if (viewHolder.getAdapterPosition() != RecyclerView.NO_POSITION && videos.size() > viewHolder.getAdapterPosition()) {
                            String id = videos.get(viewHolder.getAdapterPosition()).id;
                            // index of the first video with this id, 0 if none matches
                            int position = 0;
                            // With ids a, b, a, tapping the third row reports index 0, the first
                            // match.
                            for (int index = 0; index < videos.size(); index++) {
                                if (id.equals(videos.get(index).id)) {
                                    position = index;
                                    break;
                                }
                            }
                            // The listener receives an index into videos.
                            listener.onClick(position);
                        }
                    }
                });
                // The vibrator is fetched at bind time and captured by the long-click handler.
                final Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                ((VideoHolder) viewHolder).rowLayout.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            VibrationEffect effect = VibrationEffect.createOneShot(50, VibrationEffect.DEFAULT_AMPLITUDE);
                            vibrator.cancel();
                            vibrator.vibrate(effect);
                        }
                        // Only an admin user, whose isAdmin is the string "true", gets the dialog;
                        // others get only the vibration.
                        if (prefs.getLoggedInUser() != null &&
                                prefs.getLoggedInUser().isAdmin.equals("true")) {
                            // The video comes from the index bound here, while the position passed
                            // along is read when the press happens.
                            methods.videoDialog(videos.get(i), viewHolder.getAdapterPosition());
                        }
                        ((VideoHolder) viewHolder).rowLayout.clearAnimation();
                        // Returning false leaves the long press unconsumed.
                        return false;
                    }
                });
                ((VideoHolder) viewHolder).popUpButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Same admin check as the long press, but without vibration.
                        if (prefs.getLoggedInUser() != null && prefs.getLoggedInUser().isAdmin.equals("true")) {
                            methods.videoDialog(videos.get(i), viewHolder.getAdapterPosition());
                        }
                    }
                });
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (i == VIEW_TYPE_LOADING) {
            return new LoadingHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_progressbar, viewGroup, false));
        }
        return new VideoHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_list_video, viewGroup, false));
    }

    /**
     * Holder for null entries, showing the progress layout.
     */
    public static final class LoadingHolder extends RecyclerView.ViewHolder {
        public LoadingHolder(View view) {
            super(view);
            ProgressBar progressBar = view.findViewById(R.id.progressBar);
        }
    }

    /**
     * Views of one video row, looked up once per holder.
     */
    public static final class VideoHolder extends RecyclerView.ViewHolder {

        public final TextView titleText;
        public final RoundedImageView artistImage;
        public final TextView artistText;
        public final RelativeLayout rowLayout;
        public final RoundedImageView thumbImage;
        public final AppCompatImageView popUpButton;

        public VideoHolder(View view) {
            super(view);
            // rowLayout receives the click and long-click handlers set during binding.
            rowLayout = view.findViewById(R.id.rl);
            thumbImage = view.findViewById(R.id.iv_recent);
            artistImage = view.findViewById(R.id.artist_img);
            titleText = view.findViewById(R.id.title);
            artistText = view.findViewById(R.id.artist);
            popUpButton = view.findViewById(R.id.popUp);
        }
    }
}
