/*
 * Shows a list of buttons, each an icon and a title from a ButtonItem, and runs the item's
 * callback when its row is clicked. getView reuses recycled rows through a ButtonViewHolder stored
 * in the view tag, so child views are looked up only when a row is first inflated.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.ts.alemsesi.R;

import java.util.ArrayList;

import app.models.ButtonItem;

public final class ButtonListAdapter extends ArrayAdapter<ButtonItem> {

    public final ArrayList<ButtonItem> items;
    public final Context context;

    public ButtonListAdapter(Context context, ArrayList<ButtonItem> items) {
        // The 0 layout id is never inflated, because getView is overridden and builds every row
        // itself.
        super(context, 0, items);
        this.context = context;
        this.items = items;
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        final ButtonViewHolder buttonViewHolder;
        if (view == null) {
            view = LayoutInflater.from(this.context).inflate(R.layout.layout_button_item, parent, false);
            buttonViewHolder = new ButtonViewHolder();
            buttonViewHolder.icon = view.findViewById(R.id.icon);
            buttonViewHolder.text = view.findViewById(R.id.text);
            view.setTag(buttonViewHolder);
        } else {
            // A recycled view always carries the holder that was tagged when it was inflated.
            buttonViewHolder = (ButtonViewHolder) view.getTag();
        }

        ButtonItem buttonItem = this.items.get(position);
        buttonViewHolder.text.setText(buttonItem.title);
        buttonViewHolder.icon.setImageResource(buttonItem.iconRes);

        // A new listener replaces the one left from the row's previous position. It reads the item
        // at click time, and a null callback makes the click do nothing.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ButtonItem.ClickCallback clickCallback = items.get(position).callback;
                if (clickCallback != null) {
                    clickCallback.onClick();
                }
            }
        });

        return view;
    }

    public static final class ButtonViewHolder {
        public AppCompatImageView icon;
        public TextView text;
    }
}
