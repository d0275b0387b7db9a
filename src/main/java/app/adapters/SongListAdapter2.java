/*
 * Shows categories in a RecyclerView, each with an image, a name and a like count, plus a progress
 * row for null entries. items is the list on screen and allItems is the full set. ItemFilter
 * matches a query against allItems, and publishResults swaps items for the result and redraws.
 * Rows play a bounce animation while pressed. The progress row's bar is kept in a static field and
 * is hidden when the adapter holds a single row.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Filter;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ts.alemsesi.MyApplication;
import com.ts.alemsesi.R;
import com.ts.utils.Methods;
import com.ts.utils.SharedPref;

import java.util.ArrayList;

import models.Category;

public final class SongListAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context context;
    /**
     * One Animation instance is shared by the touch listener of every row.
     */
    public final Animation clickAnimation;
    /**
     * publishResults replaces this list; it starts as the same list object as allItems.
     */
    public ArrayList<Category> items;
    /**
     * The unfiltered list every search starts from; filtering never changes it.
     */
    public final ArrayList<Category> allItems;
    public ItemFilter filter;


    public SongListAdapter2(FragmentActivity activity, ArrayList<Category> songArrayList) {
        this.items = songArrayList;
        this.allItems = songArrayList;
        this.context = activity;

        Methods methods = new Methods(context);
        new SharedPref(context);
        methods.getColumnWidth(1, 1);
        this.clickAnimation = AnimationUtils.loadAnimation(activity, R.anim.touch_bounce_song);
    }

    @Override
    public final int getItemViewType(int i) {
        // Type 1 is a category row; type 0 is a null placeholder that shows a progress bar.
        return this.items.get(i) != null ? 1 : 0;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final long getItemId(int i) {
        return (long) i;
    }

    public final class ItemFilter extends Filter {
        /**
         * Android's Filter runs this method on a worker thread and publishResults on the main
         * thread.
         */
        @Override
        public final FilterResults performFiltering(CharSequence charSequence) {
            // Matching is a case-insensitive substring test on the name, lowercased with the
            // default locale. For example, the query "Pop" becomes "pop" and matches a category
            // named "K-Pop Hits". Both the query and each name must be non-null.
            String lowerCase = charSequence.toString().toLowerCase();
            FilterResults filterResults = new FilterResults();
            if (lowerCase.toString().length() > 0) {
                ArrayList arrayList = new ArrayList();
                int size = allItems.size();
                for (int i = 0; i < size; i++) {
                    if (allItems.get(i).name.toLowerCase().contains(lowerCase)) {
                        Category category = allItems.get(i);
                        arrayList.add(category);
                    }
                }
                filterResults.count = arrayList.size();
                filterResults.values = arrayList;
            } else {
                // An empty query returns allItems itself, so the full list is shown again.
                synchronized (this) {
                    ArrayList arrayList2 = allItems;
                    filterResults.values = arrayList2;
                    filterResults.count = arrayList2.size();
                }
            }
            return filterResults;
        }

        @Override
        public final void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // Swapping the list and calling notifyDataSetChanged redraws every row from the new
            // items.
            items = (ArrayList) filterResults.values;
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == 1) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_ct, parent, false);
            viewHolder = new AlbumViewHolder(inflate);
        } else {
            View inflate2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_progressbar, parent, false);
            viewHolder = new ProgressViewHolder(inflate2);
        }

        return viewHolder;
    }

    public final Category getItem(int i) {
        // Returns null for an index outside items instead of throwing.
        return (i < 0 || i >= this.items.size()) ? null : this.items.get(i);
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AlbumViewHolder) {
            AlbumViewHolder viewHolder = (AlbumViewHolder) holder;
            String albumName = items.get(position).name;
            viewHolder.title.setText(albumName);
            // A category with likes 12 shows "12 like".
            viewHolder.likeCount.setText(items.get(position).likes + " like");
            Glide.with(context).load(items.get(position).imageUrl).into(viewHolder.image);
            viewHolder.title.setTypeface(MyApplication.mediumFont , Typeface.BOLD);
            viewHolder.likeCount.setTypeface(MyApplication.mediumFont);

            // Returning true consumes every touch on the container, so the container's own
            // onTouchEvent, and any click listener set on it, does not run. This listener only
            // drives the press animation.
            viewHolder.container.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public final boolean onTouch(View view, MotionEvent motionEvent) {
                    if(motionEvent.getAction() == MotionEvent.ACTION_DOWN){
                        ((AlbumViewHolder)holder).container.startAnimation(clickAnimation);
                    }else if(motionEvent.getAction() == MotionEvent.ACTION_UP){
                        ((AlbumViewHolder)holder).container.clearAnimation();
                    }else if(motionEvent.getAction() == MotionEvent.ACTION_CANCEL){
                        ((AlbumViewHolder)holder).container.clearAnimation();
                    }
                    return true;
                }
            });

        } else {
            // A count of 1 means the placeholder is the only row, so its bar is hidden. Because
            // progressBar is static, it refers to the bar of the most recently created
            // ProgressViewHolder.
            if (getItemCount() == 1) {
                ProgressViewHolder.progressBar.setVisibility(View.GONE);

            }
        }

    }


    public static final class ProgressViewHolder extends RecyclerView.ViewHolder {
        public static ProgressBar progressBar;

        public ProgressViewHolder(@NonNull View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.progressBar);
        }
    }

    public static final class AlbumViewHolder extends RecyclerView.ViewHolder {
        public final AppCompatImageView image;
        public  final TextView title;
        public final ConstraintLayout container;
        public final TextView likeCount;

        public AlbumViewHolder(@NonNull View itemView) {
            super(itemView);
            this.image = itemView.findViewById(R.id.image_cat);
            this.title = itemView.findViewById(R.id.tv_album_name);
            this.container = itemView.findViewById(R.id.ll);
            this.likeCount = itemView.findViewById(R.id.c_like);
        }
    }

}
