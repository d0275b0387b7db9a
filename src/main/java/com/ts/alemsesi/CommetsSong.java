/*
 * Shows one song's comments in a screen built from intent extras (song id, title, artist, image,
 * comment count) and loads them page by page through CommentsFetchTask. The fields page,
 * endReached, isLoadingMore, adapterReady and comments are shared between the fetch callbacks and
 * the scroll listener. Together they decide when the next page is requested and whether results go
 * into a new or existing adapter. The hidden play button sends play or toggle intents to
 * PlayerService. Sending comments is handed to SendCommentClickListener, which reads prefs,
 * methods and songId from this activity.
 */
package com.ts.alemsesi;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ts.utils.CircularProgres;
import com.ts.utils.Constant;
import com.ts.utils.Methods;
import com.ts.utils.SharedPref;

import app.adapters.CommentsAdapter;
import app.fetch.CommentsFetchTask;

import app.interfaces.ListListener;

import app.items.Comment;

import java.util.ArrayList;

public class CommetsSong extends AppCompatActivity {

    public static final int DEFAULT_MODE = 0;

    public RecyclerView commentList;
    public TextView artistView, songView, commentCountView;
    public AppCompatImageView albumArtView, closeButton, playButton;
    public LinearLayout listLayout, emptyLayout, bottomProgressLayout;
    public ProgressBar commentProgress;
    public ArrayList<Comment> comments;

    /**
     * androidId is the device's secure ANDROID_ID and is sent with every comment-list request.
     */
    public String songName, artistName, songId, androidId;
    public boolean isPlaying;

    public Methods methods;
    public SharedPref prefs;
    public CommentsAdapter commentAdapter;
    public CircularProgres miniProgress;

    public NestedScrollView scrollView;
    /**
     * These boxed flags gate paging: endReached stops bottom-scroll loads once a page comes back
     * empty, isLoadingMore blocks overlapping requests, and adapterReady decides whether results
     * build a new adapter or refresh the existing one.
     */
    public Boolean endReached = false, adapterReady = false, isLoadingMore = false;
    /**
     * The page number is sent with the next request. It is advanced only after a non-empty
     * successful page, so a failed request asks for the same page again.
     */
    public int page = 1;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_bottom_comment);

        Dialog dialogComment = new Dialog(this);
        methods = new Methods(this);

        prefs = new SharedPref(this);

        miniProgress = findViewById(R.id.progress_mini);
        bottomProgressLayout = findViewById(R.id.progress_bottom);
        scrollView = findViewById(R.id.nested);
        TextView commentTitle = findViewById(R.id.title_com);
        commentCountView = findViewById(R.id.comment_counts);
        closeButton = findViewById(R.id.close_sheets);
        LinearLayout addComment = findViewById(R.id.add_comment);
        emptyLayout = findViewById(R.id.empty_comment);
        listLayout = findViewById(R.id.recyclew_comment);
        commentList = findViewById(R.id.comment_row);
        commentProgress = findViewById(R.id.progress_comment);

        artistView = findViewById(R.id.artist_tv);
        songView = findViewById(R.id.song_tv);
        albumArtView = findViewById(R.id.image);

        closeButton.setOnClickListener(v -> CommetsSong.this.onBackPressed());

        // The ID is read before any load because loadComments puts it into the request.
        androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        comments = new ArrayList<>();

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // songId must be set before loadComments runs, because the request is built at once
            // from it. The other extras are only display values and can be read afterwards.
            songId = extras.getString("song_id");
            loadComments();
            commentCountView.setText(extras.getString("comment_count"));
            songName = extras.getString("song");
            artistName = extras.getString("artist");
            isPlaying = extras.getBoolean("isPLay");

            Glide.with(CommetsSong.this).load(extras.getString("image")).into(albumArtView);
        }

        songView.setTypeface(MyApplication.mediumFont, Typeface.BOLD);
        artistView.setTypeface(MyApplication.lightFont);

        // When the artist equals this exact label, the artist line is hidden rather than shown.
        if (artistName.equals("Beýlekiler (Other)")) {
            artistView.setVisibility(View.GONE);
        } else {
            artistView.setVisibility(View.VISIBLE);
            artistView.setText(artistName);
        }

        songView.setText(songName);

        // Fires only when scrollY exactly equals the maximum scroll, child height minus viewport
        // height. For example, a 2400px child in a 1600px view triggers at 800.
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, i, oldScrollX, oldScrollY) -> {
            if (i == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                Log.i("loadmore", "BOTTOM SCROLL");
                if (!endReached && !isLoadingMore) {
                    // Set before posting so that repeated scroll callbacks at the bottom do not
                    // queue duplicate loads. It is cleared in onEnd, or at once when offline.
                    isLoadingMore = true;
                    // A zero delay still defers the work to a later pass of the main looper
                    // instead of running it inside the scroll callback.
                    Handler handler = new Handler();
                    handler.postDelayed(new DeferredSongRunnable(new AdapterReadyTask()), 0);
                }
            }
        });

        // The extra read above is replaced by Constant.isPlayed, so the toggle and the initial
        // icon both start from that global flag.
        isPlaying = Constant.isPlayed;

        playButton = findViewById(R.id.iv_music_play);
        playButton.setVisibility(View.GONE);

        // The local flag flips before the service reacts. Playing sends the toggle action, and not
        // playing sends the play action.
        playButton.setOnClickListener(v -> {
            if (isPlaying) {
                isPlaying = false;
                // Toggle pause
                Intent intent = new Intent(CommetsSong.this, PlayerService.class);
                intent.setAction("action.ACTION_TOGGLE");
                startService(intent);
            } else {
                isPlaying = true;
                // Start playback
                Intent intent = new Intent(CommetsSong.this, PlayerService.class);
                intent.setAction("action.ACTION_PLAY");
                startService(intent);
            }
            updatePlayIcon(isPlaying);
        });

        AppCompatImageView getComment = findViewById(R.id.send_comment);
        TextView editComment = findViewById(R.id.editComment);
        ProgressBar pbCommentSubmit = findViewById(R.id.new_comment_pb);

        updatePlayIcon(Constant.isPlayed);

        editComment.setOnEditorActionListener(new SendOnEnterListener(getComment));

        // The listener gets this activity so it can read prefs, methods and songId when the send
        // button is pressed.
        getComment.setOnClickListener(new SendCommentClickListener(pbCommentSubmit, editComment, getComment, this));
        LinearLayoutManager linearLayout = new LinearLayoutManager(this);
        commentList.setLayoutManager(linearLayout);
        // Fixed size lets the RecyclerView skip re-measuring itself when adapter contents change.
        commentList.setHasFixedSize(true);

    }

    /**
     * The Boolean is unboxed, so mode must not be null. False shows the play drawable and true
     * shows the pause drawable.
     */
    public final void updatePlayIcon(Boolean mode) {
        if (!mode) {
            playButton.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.play_button, getTheme()));
        } else {
            playButton.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.pause, getTheme()));
        }
    }

    /**
     * Requests the current page. Offline, it skips the request entirely, shows whichever layout
     * fits the current list and clears isLoadingMore so a later scroll can retry.
     */
    public final void loadComments() {
        if (methods.isNetworkAvailable()) {
            CommentsFetchTask commentTask = new CommentsFetchTask(
                    new ListListener() {
                        @Override
                        public void onStart() {
                            // An empty list means the first page is loading, so the full-screen
                            // spinner replaces both layouts. Later pages keep the list visible and
                            // show only the small bottom progress.
                            if (comments.size() == 0) {
                                emptyLayout.setVisibility(View.GONE);
                                listLayout.setVisibility(View.GONE);
                                commentProgress.setVisibility(View.VISIBLE);

                                bottomProgressLayout.setVisibility(View.GONE);

                                bottomProgressLayout.setVisibility(View.GONE);
                                miniProgress.stop();
                            } else {
                                bottomProgressLayout.setVisibility(View.VISIBLE);
                                miniProgress.start();
                            }
                        }

                        @Override
                        public void onEnd(String success, String message, String oAuthFailureValue, ArrayList<Comment> arrayList) {
                            // Callbacks are ignored if there is no application context. Every
                            // handled branch ends by clearing isLoadingMore.
                            if (getApplicationContext() != null) {
                                if (success.equals("1")) {
                                    bottomProgressLayout.setVisibility(View.GONE);
                                    miniProgress.stop();
                                    // A message of "-1" on success is treated as an authorization
                                    // failure and opens the verify dialog with the returned value.
                                    if (!message.equals("-1")) {
                                        // An empty page marks the end, so the scroll listener
                                        // stops asking for more.
                                        if (arrayList.size() == 0) {
                                            endReached = true;
                                            updateVisibility();
                                        } else {
                                            // For example, page 1 returning ten comments moves
                                            // page to 2 and appends them to the shared list.
                                            page++;
                                            comments.addAll(arrayList);

                                            // The first batch creates the adapter over the shared
                                            // comments list. Once adapterReady is set, later
                                            // batches only notify the existing adapter.
                                            if (!adapterReady) {
                                                commentAdapter = new CommentsAdapter(CommetsSong.this, comments);
                                                commentList.setAdapter(commentAdapter);
                                                updateVisibility();
                                            } else {
                                                commentAdapter.notifyDataSetChanged();
                                            }
                                        }
                                    } else {
                                        methods.getVerifyDialog(getString(R.string.error_unauth_access), oAuthFailureValue);
                                        updateVisibility();
                                    }
                                } else {
                                    updateVisibility();
                                    Toast.makeText(CommetsSong.this, getString(R.string.err_internet_not_conn), Toast.LENGTH_SHORT).show();
                                }
                                isLoadingMore = false;
                            }
                        }
                    }, methods.getAPIRequest("comment_list", page, androidId, songId, "", "", "", "", "", "", "", "", "", "", "", prefs.getLoggedInUser().id, "", null, null));
            commentTask.execute();

        } else {
            Toast.makeText(this, getString(R.string.err_internet_not_conn), Toast.LENGTH_SHORT).show();
            updateVisibility();
            isLoadingMore = false;
        }

    }

    /**
     * The central progress is always hidden here. The list shows when any comment is loaded,
     * otherwise the empty view shows.
     */
    public final void updateVisibility() {
        if (comments.size() > 0) {
            listLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            commentProgress.setVisibility(View.GONE);
        } else {
            listLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            commentProgress.setVisibility(View.GONE);
        }
    }

    /** The bottom-scroll load: its DeferredSongRunnable marks the adapter as built, so the next page is appended to it. */
    public final class AdapterReadyTask {
        /**
         * Holds the enclosing activity so code given only this task can reach the activity's
         * paging state.
         */
        public final CommetsSong outer = CommetsSong.this;
    }
}
