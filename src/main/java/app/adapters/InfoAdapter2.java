/*
 * Pairs two parallel string arrays into rows: the count and the description at the same index go
 * into one row's two text views.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ts.alemsesi.R;

public final class InfoAdapter2 extends RecyclerView.Adapter {

    public final String[] counts, descriptions;

    public static final class InfoViewHolder extends RecyclerView.ViewHolder {
        public final TextView countView, descriptionView;

        public InfoViewHolder(View v) {
            super(v);
            countView = v.findViewById(R.id.textViewCount);
            descriptionView = v.findViewById(R.id.textViewDescription);
        }
    }

    /**
     * The parameters come in the order descriptions then counts, the reverse of the field
     * declaration.
     */
    public InfoAdapter2(String[] descriptions, String[] counts) {
        this.descriptions = descriptions;
        this.counts = counts;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ((InfoViewHolder) holder).countView.setText(counts[position]);
        ((InfoViewHolder) holder).descriptionView.setText(descriptions[position]);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new InfoViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_info_item, parent, false));
    }

    @Override
    public int getItemCount() {
        // Only descriptions sets the row count, so counts needs at least as many entries, or
        // binding a later row throws ArrayIndexOutOfBoundsException.
        return descriptions.length;
    }
}
