/*
 * On a click, looks up the card item at the holder's current position in the adapter and runs that
 * item's action, if it has one.
 */
package app.adapters;

import android.view.View;

import items.HomeItem;

public final class ItemActionClickListener implements View.OnClickListener {

    public final CardAdapter adapter;

    public final CardAdapter.CardViewHolder holder;

    public ItemActionClickListener(CardAdapter adapter, CardAdapter.CardViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        int pos = this.holder.getAdapterPosition();
        // -1 is RecyclerView's no-position value, which a holder reports when it is not bound to
        // an item, so there is no item to read.
        if (pos == -1) return;

        HomeItem.ClickListener action = this.adapter.items.get(pos).action;
        if (action != null) {
            action.onClick();
        }
    }
}
