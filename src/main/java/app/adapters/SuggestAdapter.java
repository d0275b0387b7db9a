/*
 * Shows a user's suggestions in a RecyclerView. Each row has the artist, description, date and a
 * status badge, and rows with status "0" or "1" can be deleted. A delete click first checks for a
 * logged-in user; deleteSuggestion then sends a "delete_suggest" request when the network is
 * available, and SuggestDeleteCallback removes the row once both of the server's result flags are
 * "1". Null entries in the list are drawn as progress-bar rows. The suggestions list is held by
 * reference and shared with the callback, which edits it.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.fetch.TypedApiTask;

import com.ts.alemsesi.R;
import com.ts.alemsesi.SuggestActivityOwn;
import com.ts.utils.Methods;
import com.ts.utils.SharedPref;

import java.util.ArrayList;

import items.Suggestion;

/**
 * Adapter for displaying a list of suggestions.
 * Handles suggestion deletion and updates the RecyclerView.
 */
public final class SuggestAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Null entries mark progress rows (view type 0). SuggestDeleteCallback removes entries from
     * this same list after a confirmed delete.
     */
    public final ArrayList<Suggestion> suggestions;
    public final Context context;
    public final Methods methods;
    public final SharedPref sharedPref;

    /**
     * Constructor for SuggestAdapter.
     * @param context The activity.
     * @param suggestions The list of suggestions.
     */
    public SuggestAdapter(SuggestActivityOwn context, ArrayList<Suggestion> suggestions) {
        this.suggestions = suggestions;
        this.context = context;
        this.methods = new Methods(context);
        // Created once per adapter and used for network checks, building requests and reading the
        // logged-in user.
        this.sharedPref = new SharedPref(context);
    }

    /**
     * Sends a delete request for a suggestion; the callback removes it from the list.
     * @param adapter The adapter holding the suggestion.
     * @param suggestionId The ID of the suggestion to delete.
     * @param position The position of the suggestion in the list.
     */
    public static void deleteSuggestion(final SuggestAdapter adapter, final String suggestionId, final int position) {
        // When offline, only a short "error" toast is shown and the list is unchanged. The request
        // carries the suggestion id and the logged-in user's id. The callback captures the item at
        // the given position when it is created, then looks that item up again when the reply
        // arrives, so the right row is removed even if the list shifted meanwhile.
        if (adapter.methods.isNetworkAvailable()) {
            TypedApiTask fetchApi = new TypedApiTask(
                    new SuggestDeleteCallback(adapter, position),
                    adapter.methods.getAPIRequest("delete_suggest", 0, "", "", "", "", suggestionId, "", "", "", "", "", "", "", "", adapter.sharedPref.getLoggedInUser().id, "", null, null),
                    0
            );
            fetchApi.execute(new String[0]);
        } else {
            Toast.makeText(adapter.context, "error", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry maps to type 0, which onCreateViewHolder turns into a progress row.
        return suggestions.get(position) != null ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new SuggestViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_row_suggest, parent, false));
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_progressbar, parent, false);
            return new SuggestProgressViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SuggestViewHolder) {
            SuggestViewHolder sugg = (SuggestViewHolder) holder;

            // The title view shows the suggestion's artist field.
            sugg.title.setText(suggestions.get(position).artist);
            sugg.description.setText(suggestions.get(position).description);
            sugg.date.setText(suggestions.get(position).date);

            String state = suggestions.get(position).status;
            // Status strings "0", "1" and "2" map to the matching ints; any other value keeps -1,
            // which no case below matches, so the badges and delete button are left untouched.
            int stateInt = -1;
            switch (state) {
                case "0":
                    stateInt = 0;
                    break;
                case "1":
                    stateInt = 1;
                    break;
                case "2":
                    stateInt = 2;
                    break;
            }

            View rejected = sugg.rejectedView;
            View checked = sugg.checkedView;
            View done = sugg.doneView;
            View deleteBtn = sugg.deleteButton;
            // Only statuses 0 and 1 show the delete button and attach a listener; status 2 hides
            // the button.
            switch (stateInt) {
                case 0: // checked
                    rejected.setVisibility(View.GONE);
                    checked.setVisibility(View.VISIBLE);
                    done.setVisibility(View.GONE);
                    deleteBtn.setVisibility(View.VISIBLE);
                    deleteBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A missing user or an empty user id shows the login message and sends
                            // no request.
                            if (sharedPref.getLoggedInUser() == null || sharedPref.getLoggedInUser().id.equals("")) {
                                Toast.makeText(context, R.string.login, Toast.LENGTH_SHORT).show();
                            } else {
                                // The position is read at click time, not at bind time, so the id
                                // comes from where the row sits now, after any earlier removals.
                                deleteSuggestion(SuggestAdapter.this, suggestions.get(holder.getAdapterPosition()).id, holder.getAdapterPosition());
                            }
                        }
                    });
                    break;
                case 1: // rejected
                    // Same as status 0 except that the rejected badge is shown instead of the
                    // checked one.
                    rejected.setVisibility(View.VISIBLE);
                    checked.setVisibility(View.GONE);
                    done.setVisibility(View.GONE);
                    deleteBtn.setVisibility(View.VISIBLE);
                    deleteBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (sharedPref.getLoggedInUser() == null || sharedPref.getLoggedInUser().id.equals("")) {
                                Toast.makeText(context, R.string.login, Toast.LENGTH_SHORT).show();
                            } else {
                                deleteSuggestion(SuggestAdapter.this, suggestions.get(holder.getAdapterPosition()).id, holder.getAdapterPosition());
                            }
                        }
                    });
                    break;
                case 2: // done
                    rejected.setVisibility(View.GONE);
                    checked.setVisibility(View.GONE);
                    done.setVisibility(View.VISIBLE);
                    // Done rows hide the delete button; the button is not shown for this status.
                    deleteBtn.setVisibility(View.GONE);
                    break;
            }


        } else {
            // A count of 1 here means the list holds only this null progress entry, so the spinner
            // is hidden. For example, [null] hides it, while [s1, null] leaves it as is.
            if (getItemCount() == 1) {
                SuggestProgressViewHolder.progressBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it changes when a row above is removed.
        return position;
    }

    @Override
    public int getItemCount() {
        // The count equals the list size with no extra row; progress rows come only from null
        // entries.
        return suggestions.size();
    }

    /**
     * ViewHolder for suggestion items.
     */
    public static final class SuggestViewHolder extends RecyclerView.ViewHolder {
        public final TextView title, date, description;
        public final LinearLayout rejectedView, checkedView, doneView;
        public final AppCompatImageView deleteButton;

        public SuggestViewHolder(View itemView) {
            super(itemView);
            this.title = itemView.findViewById(R.id.artist_name);
            this.date = itemView.findViewById(R.id.song_date);
            this.description = itemView.findViewById(R.id.song_desc);
            this.deleteButton = itemView.findViewById(R.id.suggest_delete);
            this.checkedView = itemView.findViewById(R.id.suggest_checked);
            this.doneView = itemView.findViewById(R.id.suggest_done);
            this.rejectedView = itemView.findViewById(R.id.suggest_rejected);
        }
    }

    /**
     * ViewHolder for progress bar item.
     */
    public static final class SuggestProgressViewHolder extends RecyclerView.ViewHolder {
        /**
         * Static, so it refers to the bar of the most recently created progress holder.
         */
        public static ProgressBar progressBar;

        public SuggestProgressViewHolder(View view) {
            super(view);

            progressBar = itemView.findViewById(R.id.progressBar);
        }
    }
}
