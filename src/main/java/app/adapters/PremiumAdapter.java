/*
 * Binds a list of PremiumItem entries to rows built from one fixed layout, each showing a label
 * beside a checked or unchecked icon. The adapter stores a reference to the list it is given, so
 * changes to that list appear once the RecyclerView rebinds. Each holder looks up its icon and
 * text views once, and onBindViewHolder only sets values on them.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ts.alemsesi.R;

import app.models.PremiumItem;

import java.util.ArrayList;

public final class PremiumAdapter extends RecyclerView.Adapter<PremiumAdapter.PremiumHolder> {

    public final Context context;
    public final ArrayList<PremiumItem> items;
    public final int layoutResId;

    public PremiumAdapter(Context context, ArrayList<PremiumItem> items) {
        this.context = context;
        layoutResId = R.layout.item_layout_premium;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(PremiumHolder premiumHolder, int i) {
        PremiumItem item = items.get(i);
        // Both branches set the image and the tint together, because a recycled holder keeps
        // whatever the previous row left on it.
        if (item.checked) {
            premiumHolder.iconView.setImageResource(R.drawable.check_pro);
            premiumHolder.iconView.setColorFilter(ContextCompat.getColor(context, R.color.checked_color));
        } else {
            premiumHolder.iconView.setImageResource(R.drawable.ic_unchecked);
            premiumHolder.iconView.setColorFilter(ContextCompat.getColor(context, R.color.unchecked_color));
        }
        premiumHolder.textView.setText(item.label);
    }

    @Override
    public PremiumHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false so that RecyclerView can add the row itself.
        return new PremiumHolder(LayoutInflater.from(context).inflate(layoutResId, viewGroup, false));
    }

    public final class PremiumHolder extends RecyclerView.ViewHolder {
        public final TextView textView;
        public final AppCompatImageView iconView;

        public PremiumHolder(View view) {
            super(view);
            iconView = view.findViewById(R.id.icon_image_view);
            textView = view.findViewById(R.id.text_view);
        }
    }
}
