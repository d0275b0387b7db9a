/*
 * Shows a fixed set of statistic rows, each with an icon chosen by position, plus a count string
 * and a description string taken from two parallel arrays. The row count comes from descriptions,
 * so counts must be at least as long.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.ts.alemsesi.R;

public final class InfoAdapter extends RecyclerView.Adapter {

    public static final class InfoViewHolder extends RecyclerView.ViewHolder {
        public final AppCompatImageView icon;
        public final TextView countView, descriptionView;

        public InfoViewHolder(View view) {
            super(view);
            this.icon = view.findViewById(R.id.imageViewIcon);
            this.countView = view.findViewById(R.id.textViewCount);
            this.descriptionView = view.findViewById(R.id.textViewDescription);
        }
    }

    public final String counts[], descriptions[];

    /**
     * The arguments come descriptions first and counts second, the reverse of the field
     * declaration.
     */
    public InfoAdapter(String[] descriptions, String[] counts) {
        this.descriptions = descriptions;
        this.counts = counts;
    }

    @Override
    public final int getItemCount() {
        return this.descriptions.length;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        InfoViewHolder infoViewHolder = (InfoViewHolder) holder;
        int resourceId;

        // Icons go by index: 0 gets the comment icon, 1 download, 2 play, and every index from 3
        // on gets ic_fav_noac; position 3 fails the first two tests and differs from 2, so it
        // lands on ic_fav_noac.
        if (position == 0) {
            resourceId = R.drawable.ic_comment_ms;
        } else if (position == 1) {
            resourceId = R.drawable.ic_download_new;
        } else if (position != 2) {
            resourceId = R.drawable.ic_fav_noac;
        } else {
            resourceId = R.drawable.ic_play_new;
        }
        infoViewHolder.icon.setImageResource(resourceId);
        // Throws ArrayIndexOutOfBoundsException when counts is shorter than descriptions.
        infoViewHolder.countView.setText(this.counts[position]);
        infoViewHolder.descriptionView.setText(this.descriptions[position]);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new InfoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_activity_item, parent, false));
    }
}
