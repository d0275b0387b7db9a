package app.adapters;

import app.interfaces.SimpleListener;

/**
 * Removes a deleted suggestion from the adapter once the server confirms the deletion.
 */
public final class SuggestDeleteCallback implements SimpleListener {
    public final SuggestAdapter adapter;
    public final int position;
    private final Object item;

    public SuggestDeleteCallback(SuggestAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
        this.item = position >= 0 && position < adapter.suggestions.size() ? adapter.suggestions.get(position) : null;
    }
    @Override
    public void onStart() {
    }

    @Override
    public void onEnd(String success, String result, String response) {
        // The row is removed only when both success and result are "1".
        if (success.equals("1") && !adapter.suggestions.isEmpty() && result.equals("1")) {
            int idx = item != null ? adapter.suggestions.indexOf(item) : -1;
            // The item was captured when the request was sent, so its index is looked up in
            // the list as it is now.
            if (idx >= 0 && idx < adapter.suggestions.size()) {
                adapter.suggestions.remove(idx);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
