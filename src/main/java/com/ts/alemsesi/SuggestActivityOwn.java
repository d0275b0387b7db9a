/*
 * Shows the signed-in user's own song suggestions as a paged list and lets them open
 * SuggestionActivity to add one. onCreate builds the toolbar and RecyclerView and loads the first
 * page; an endless-scroll listener asks loadSuggestions for later pages. loadSuggestions sends a
 * suggest_list request for the current page through SuggestTask, and its listener either appends
 * rows or sets errorMessage and calls showEmptyState. The fields page, isLoading, isLastPage and
 * isLoadingMore are shared by the scroll listener and the result listener to stop overlapping
 * requests and to choose between building the adapter and refreshing it.
 */
package com.ts.alemsesi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.SuggestAdapter;
import fetch.SuggestTask;

import com.ts.utils.Constant;
import com.ts.utils.EndlessRecyclerViewScrollListener;
import com.ts.utils.Methods;

import helpers.ContextHelper;

import java.util.ArrayList;

import interfaces.ResultListener;

import items.Suggestion;

public class SuggestActivityOwn extends AppCompatActivity {

    /**
     * Read once when the activity is created; 2 is AppCompatDelegate.MODE_NIGHT_YES, which gives
     * the toolbar a white title instead of a black one.
     */
    public final int themeMode = AppCompatDelegate.getDefaultNightMode();
    public Toolbar toolbar;
    public RecyclerView recyclerView;
    public SuggestAdapter adapter;
    public ArrayList<Suggestion> suggestions;
    public ProgressBar progressBar;
    public FrameLayout emptyContainer;
    /**
     * Set before showEmptyState runs with an empty list; its text is matched against resource
     * strings to pick the empty-state layout.
     */
    public String errorMessage;
    /**
     * Set when a scroll-triggered load is queued and cleared in onEnd or when there is no network,
     * so only one paged request runs at a time.
     */
    public Boolean isLoading = false;
    /**
     * Next page to request; it rises only after a page that returns rows, e.g. page 1 with 10 rows
     * makes the next request ask for page 2.
     */
    public int page = 1;
    /**
     * Set once a page comes back empty; from then on scrolling only hides the footer spinner.
     */
    public Boolean isLastPage = false;
    /**
     * False for the first load, which builds and attaches the adapter; once a scroll load sets it,
     * later results only notify the existing adapter.
     */
    public Boolean isLoadingMore = false;
    public Methods methods;

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(ContextHelper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggestown);
        methods = new Methods(this);
        methods.forceRTLIfSupported(getWindow());
        methods.setStatusColor(getWindow());
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("İstek şarkılarım");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().show();
        if (themeMode == 2) {
            toolbar.setTitleTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
        } else {
            toolbar.setTitleTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
        }
        suggestions = new ArrayList<>();
        progressBar = findViewById(R.id.pb_cat);
        emptyContainer = findViewById(R.id.fl_empty);
        LinearLayout empty_song = findViewById(R.id.empty_suggest);
        AppCompatImageView add_song = findViewById(R.id.add_suggest);
        add_song.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(SuggestActivityOwn.this, SuggestionActivity.class));
            }
        });
        recyclerView = findViewById(R.id.rv_song_suggest);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // The endless-scroll listener calls onLoadMore as the user nears the end of the list.
        recyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int i, int totalItemsCount) {
                if (!isLastPage) {
                    if (!isLoading) {
                        isLoading = true;
                        // The load is posted to the main-thread queue with zero delay, so it runs
                        // after the current scroll callback returns.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                isLoadingMore = true;
                                loadSuggestions();
                            }
                        }, 0);
                    }
                } else {
                    // The footer progress bar is a static field on the view holder, so it can be
                    // hidden from here without finding the row.
                    SuggestAdapter.SuggestProgressViewHolder.progressBar.setVisibility(View.GONE);
                }
            }
        });
        // First page; isLoadingMore is still false, so a successful result creates the adapter.
        loadSuggestions();
    }

    /**
     * Shows the list when any suggestion is loaded; otherwise hides it and fills emptyContainer
     * with the layout for the current errorMessage, clearing the previous one first.
     */
    public void showEmptyState() {
        if (suggestions.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyContainer.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyContainer.setVisibility(View.VISIBLE);
            emptyContainer.removeAllViews();
            LayoutInflater inflater = (LayoutInflater) SuggestActivityOwn.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = null;
            // Each case is chosen by comparing the message text to a string resource:
            // no-suggestions offers a link to the form, while no-internet and server error show
            // the message and a retry button that calls loadSuggestions again.
            if (errorMessage.equals(getString(R.string.err_no_cat_found))) {
                view = inflater.inflate(R.layout.layout_no_suggest, null);
                TextView open_suggest = view.findViewById(R.id.open_suggest);
                open_suggest.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(SuggestActivityOwn.this, SuggestionActivity.class));
                    }
                });
            } else if (errorMessage.equals(getString(R.string.err_internet_not_conn))) {
                view = inflater.inflate(R.layout.layout_err_internet, null);
                TextView tv_msg = view.findViewById(R.id.tv_empty_msg);
                tv_msg.setText(errorMessage);
                view.findViewById(R.id.btn_empty_try).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        loadSuggestions();
                    }
                });
            } else if (errorMessage.equals(getString(R.string.err_server))) {
                view = inflater.inflate(R.layout.layout_err_server, null);
                TextView tv_msg = view.findViewById(R.id.tv_empty_msg);
                tv_msg.setText(errorMessage);
                view.findViewById(R.id.btn_empty_try).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        loadSuggestions();
                    }
                });
            }
            emptyContainer.addView(view);
        }
    }

    /**
     * Requests the current page when online and passes the outcome to the listener below; offline
     * it shows the internet error state at once.
     */
    public void loadSuggestions() {
        if (methods.isNetworkAvailable()) {
            ResultListener listener = new ResultListener() {
                @Override
                public void onStart() {
                    // The spinner replaces the list only for the first page.
                    if (suggestions.size() == 0) {
                        emptyContainer.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.GONE);
                        progressBar.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onEnd(String result, String success, String message, ArrayList<Suggestion> list) {
                    // A result other than "1" is treated as a server failure. With result "1", a
                    // success value of "-1" opens the unauthorized-access dialog with the server's
                    // message instead of touching the list.
                    if (result.equals("1")) {
                        if (!success.equals("-1")) {
                            // An empty page ends the paging; with nothing loaded the no-suggestion
                            // layout shows.
                            if (list.size() == 0) {
                                isLastPage = true;
                                errorMessage = getString(R.string.err_no_cat_found);
                                showEmptyState();
                            } else {
                                page++;
                                suggestions.addAll(list);
                                // On the first load the adapter is created over the shared
                                // suggestions list, so later addAll calls only need
                                // notifyDataSetChanged.
                                if (!isLoadingMore) {
                                    adapter = new SuggestAdapter(SuggestActivityOwn.this, suggestions);
                                    recyclerView.setAdapter(adapter);
                                    showEmptyState();
                                } else {
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        } else {
                            methods.getVerifyDialog(getString(R.string.error_unauth_access), message);
                        }
                    } else {
                        errorMessage = getString(R.string.err_server);
                        showEmptyState();
                    }
                    // Every onEnd path hides the full-screen spinner and frees isLoading so the
                    // next scroll can load.
                    progressBar.setVisibility(View.GONE);
                    isLoading = false;
                }
            };
            // Builds the suggest_list request from the current page and the signed-in user's id,
            // leaving the other arguments empty or null.
            SuggestTask task = new SuggestTask(listener, methods.getAPIRequest("suggest_list", page, "", "", "", "", "", "", "", "", "", "", "", "", "", Constant.itemUser.id, "", null, null));
            String[] params = {String.valueOf(page)};
            task.execute(params);
        } else {
            // Offline path: isLoading is cleared here as well, so a later scroll or the retry
            // button can try again.
            errorMessage = getString(R.string.err_internet_not_conn);
            showEmptyState();
            isLoading = false;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow behaves like the Back button.
        if (id == android.R.id.home) {
            SuggestActivityOwn.this.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
