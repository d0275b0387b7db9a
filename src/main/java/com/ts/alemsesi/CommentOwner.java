/*
 * Lists the logged-in user's comments page by page. onCreate sets up the toolbar and a
 * RecyclerView whose endless-scroll listener requests further pages. It loads the first page only
 * when SharedPref holds a user with a non-empty id. loadComments sends a comment_user request for
 * page count through CommentsFetchTask, and its ListListener appends results, advances count and
 * marks the end on an empty page. updateEmptyView swaps between the list and an inflated no-data,
 * no-internet or server-error panel, while isScrollLaunch, isOver and isLoadMore are shared
 * between the scroll listener and the fetch callbacks.
 */
package com.ts.alemsesi;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.CommentOwnerAdapter;

import com.ts.utils.EndlessRecyclerViewScrollListener;
import com.ts.utils.Methods;
import com.ts.utils.SharedPref;

import app.fetch.CommentsFetchTask;
import app.interfaces.ListListener;
import app.items.Comment;
import helpers.ContextHelper;

import java.util.ArrayList;

public class CommentOwner extends AppCompatActivity {

    public Toolbar toolbar;
    public Methods methods;
    public RecyclerView rv_comments;
    public CommentOwnerAdapter mAdapter;
    public ArrayList<Comment> mList;
    public ProgressBar pb_cat;
    public FrameLayout fl_empty;

    /**
     * Guards against overlapping requests. It is set when a scroll-triggered load is queued, and
     * cleared when the fetch callback finishes or when no network is found.
     */
    public Boolean isScrollLaunch = false;
    /**
     * Page number sent with each request. It starts at 1 and advances only after a non-empty page,
     * so a failed request retries the same page.
     */
    public int count = 1;
    /**
     * Decides which panel updateEmptyView inflates. It is compared with string resources, so it
     * must hold one of them exactly.
     */
    public String msg;
    /**
     * Set after the first empty page. Later scroll events then skip loading and only hide the
     * footer spinner.
     */
    public Boolean isOver = false;
    // set once a page is requested from scrolling, so results are appended to the existing adapter
    public Boolean isLoadMore = false;
    public final int isDarkTheme = AppCompatDelegate.getDefaultNightMode();
    public SharedPref sharedPref;

    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(ContextHelper.wrap(newBase));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comments);
        methods = new Methods(CommentOwner.this);
        methods.forceRTLIfSupported(getWindow());
        methods.setStatusColor(getWindow());
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().show();

        if (isDarkTheme == 2) {
            toolbar.setTitleTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
        } else {
            toolbar.setTitleTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
        }

        /* sharedPref tanımlandı */
        sharedPref = new SharedPref(this);

        mList = new ArrayList<>();
        pb_cat = findViewById(R.id.pb_cat);
        fl_empty = findViewById(R.id.fl_empty);
        LinearLayout ll_empty_suggest = findViewById(R.id.empty_suggest);
        rv_comments = findViewById(R.id.rv_comments);

        LinearLayoutManager mLayoutManager_cat = new LinearLayoutManager(this);
        rv_comments.setLayoutManager(mLayoutManager_cat);
        rv_comments.setHasFixedSize(true);

        rv_comments.addOnScrollListener(new EndlessRecyclerViewScrollListener(mLayoutManager_cat) {
            @Override
            public void onLoadMore(int current_page, int totalItemsCount) {
                if (!isOver) {
                    if (!isScrollLaunch) {
                        isScrollLaunch = true;
                        // Posting with zero delay runs the load on a later pass of the main looper
                        // rather than inside the scroll callback. isLoadMore is set first, so the
                        // result is added to the existing adapter.
                        Handler handler = new Handler();
                        Runnable r = new Runnable() {
                            @Override
                            public void run() {
                                isLoadMore = true;
                                loadComments();
                            }
                        };
                        handler.postDelayed(r, 0);
                    }
                } else {
                    // The footer progress bar is reached through a static field of the adapter's
                    // view holder, so the listener can hide it without a reference to that row.
                    CommentOwnerAdapter.OwnerProgressViewHolder.progressBar.setVisibility(View.GONE);
                }
            }
        });

        // loadComments reads the user's id for its request, so it is called only once a logged-in
        // user with a non-empty id is known.
        if (sharedPref.getLoggedInUser() != null && !sharedPref.getLoggedInUser().id.equals("")) {
            loadComments();
        } else {
            Toast.makeText(this, "not work", Toast.LENGTH_SHORT).show();
        }
    }

    public final void loadComments() {
        if (methods.isNetworkAvailable()) {
            CommentsFetchTask mCommentsTask = new CommentsFetchTask(new ListListener() {
                @Override
                public void onStart() {
                    // The full-screen spinner is shown only before the first page arrives. Later
                    // pages keep the list visible while they load.
                    if (mList.size() == 0) {
                        mList.clear();
                        fl_empty.setVisibility(View.GONE);
                        rv_comments.setVisibility(View.GONE);
                        pb_cat.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onEnd(String success, String isAuth, String authMsg, ArrayList<Comment> arrayListItem) {
                    if (getApplicationContext() != null) {

                        // Success "1" means the request went through, and isAuth "-1" shows the
                        // verification dialog instead of touching the list. On every path inside
                        // the context check, the spinner is hidden and isScrollLaunch cleared, so
                        // scrolling can request again.
                        if (success.equals("1")) {

                            if (!isAuth.equals("-1")) {

                                // Example: page 1 returns 10 comments, so count becomes 2 and the
                                // adapter is created. Page 2 returns none, so isOver is set, and
                                // updateEmptyView, seeing 10 items, keeps the list visible instead
                                // of the no-comment panel.
                                if (arrayListItem.size() == 0) {
                                    isOver = true;
                                    msg = getString(R.string.no_comment);
                                    updateEmptyView();
                                } else {
                                    count = count + 1;
                                    mList.addAll(arrayListItem);

                                    if (!isLoadMore) {
                                        mAdapter = new CommentOwnerAdapter(CommentOwner.this, mList);
                                        rv_comments.setAdapter(mAdapter);
                                        updateEmptyView();
                                    } else {
                                        // The adapter already wraps mList, so adding to the list
                                        // and notifying is enough to show the new page.
                                        mAdapter.notifyDataSetChanged();
                                    }

                                }

                            } else {
                                methods.getVerifyDialog(getString(R.string.error_unauth_access), authMsg);
                            }
                        } else {
                            msg = getString(R.string.err_server);
                            updateEmptyView();
                        }
                        pb_cat.setVisibility(View.GONE);
                        isScrollLaunch = false;
                    }
                }

            }, methods.getAPIRequest("comment_user",
                    count, "", "", "", "", "", "", "", "",
                    "", "", "", "", "", sharedPref.getLoggedInUser().id,
                    "", null, null
            ));
            // The same page number is also passed as the task's execute argument.
            mCommentsTask.execute(String.valueOf(count));
        } else {
            // Without a network no task is started, so the flag is cleared here rather than in
            // onEnd.
            msg = getString(R.string.err_internet_not_conn);
            updateEmptyView();
            isScrollLaunch = false;
        }
    }

    public final void updateEmptyView() {
        // msg is read only when the list is empty, and every path that reaches this call with an
        // empty list has just set msg.
        if (mList.size() > 0) {

            rv_comments.setVisibility(View.VISIBLE);
            fl_empty.setVisibility(View.GONE);

        } else {

            rv_comments.setVisibility(View.GONE);
            fl_empty.setVisibility(View.VISIBLE);

            // Old panels are removed first, so repeated errors do not stack views.
            fl_empty.removeAllViews();
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View rowView = null;

            if (msg.equals(getString(R.string.no_comment))) {
                rowView = inflater.inflate(R.layout.layout_err_nodata, null);
                TextView txt = rowView.findViewById(R.id.tv_empty_msg);
                txt.setText(msg);

            } else if (msg.equals(getString(R.string.err_internet_not_conn))) {
                rowView = inflater.inflate(R.layout.layout_err_internet, null);
                TextView txt = rowView.findViewById(R.id.tv_empty_msg);
                txt.setText(msg);
                View btn = rowView.findViewById(R.id.btn_empty_try);

                // Retry reloads the same page, since count advances only on a successful non-empty
                // page.
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadComments();
                    }
                });

            } else if (msg.equals(getString(R.string.err_server))) {
                rowView = inflater.inflate(R.layout.layout_err_server, null);
                TextView txt = rowView.findViewById(R.id.tv_empty_msg);
                txt.setText(msg);
                View btn = rowView.findViewById(R.id.btn_empty_try);

                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadComments();
                    }
                });
            }

            fl_empty.addView(rowView);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // onBackPressed runs for the up arrow, and the call still continues to the superclass,
        // returning its result.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

}
