/*
 * Plays one video passed in the launching intent and shows its title, counts, rating state and
 * comments. onCreate reads the video and builds the helpers at once. Finding views, wiring
 * listeners, loading the top comment, building the ExoPlayer and reporting a view to the server
 * all wait 100 ms on a Handler, so every view field and the player stay null until then. Votes go
 * through rateSong, which raises the count on screen at once and remembers the vote in SharedPref.
 * The static helpers take the activity as a parameter, then load comment pages or open the
 * add-comment dialog.
 */
package com.ts.alemsesi;

import android.app.Dialog;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.CommentAdapter;
import app.adapters.CommentsAdapter;

import app.interfaces.ListListener;

import clicks.IndexedClickListener;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.ts.utils.Constant;
import com.ts.utils.JsonUtils;
import com.ts.utils.Methods;
import com.ts.utils.SharedPref;
import com.ts.utils.Tools;
import com.ts.utils.VideoDownloader;

import app.items.Comment;
import items.Song2;

import java.util.ArrayList;
import java.util.Collections;

import app.listeners.ActionClickListener2;
import app.listeners.CommentSubmitListener;
import app.listeners.MultiActionClickListener;
import app.listeners.PlayerHideClickListener;
import app.listeners.PressAnimationListener;
import app.listeners.RateResultListener;
import app.listeners.SongSelectClickListener;
import app.listeners.VideoListCallback;
import app.listeners.VideoPlayerClearClickListener;
import app.listeners.VideoPlayerListListener;
import app.listeners.VideoPlayerLoginClickListener;
import app.listeners.VideoPlayerLoginOrStartClickListener;
import app.listeners.VideoPlayerSheetCallback;
import app.listeners.VideoPlayerTabClickListener;

import app.fetch.CommentsFetchTask;
import app.fetch.RateTask;

public class VideoPlayerActivity extends AppCompatActivity {
    /**
     * Current like and dislike totals: parsed from the video in the delayed setup, then raised by
     * one when rateSong sends a vote of that kind.
     */
    public int likeCount = 0, dislikeCount = 0;
    public static final int zeroValue = 0;
    /**
     * Page number sent with every comment request here; it is final, so it stays 1.
     */
    public final int defaultPage = 1;
    public boolean firstLaunch = true;
    public ProgressBar commentProgress;
    public TextView musicTitle, musicArtist, likesText, dislikesText, viewCountText, downloadCountText, commentTotalText;
    public AppCompatImageView likeIcon, dislikeIcon;
    public LinearLayout shareButton, downloadButton;
    public LinearLayout likeLayout, dislikeLayout;
    public LinearLayout commentsLayout, addCommentsLayout, emptyCommentLayout, addCommentButton;
    public RelativeLayout commentsListLayout, commentMainLayout, bottomSheetLayout;
    public ExoPlayer exoPlayer;
    /**
     * The video being shown, read from the intent extra "item"; the delayed setup reads its fields
     * directly, so the activity needs this extra to be present.
     */
    public Song2 video;
    public VideoDownloader videoDownloader;
    public Methods methods;
    public SharedPref sharedPref;
    public Animation clickAnimation;
    public View openSheetLayout;
    public RecyclerView commentRowRecycler, commentOneRecycler;
    public ShimmerFrameLayout shimmerLayout;
    public BottomSheetBehavior bottomSheetBehavior;
    public CommentsAdapter listAdapter;
    public CommentAdapter commentAdapter;
    public PlayerView playerView;
    public AppCompatImageView closeSheetsButton;
    public Dialog commentDialog;
    /**
     * Comment list owned by the top-comment load; its onStart clears it each time a load begins.
     */
    public ArrayList<Comment> comments;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_player);
        video = (Song2) getIntent().getSerializableExtra("item");
        sharedPref = new SharedPref(this);
        methods = new Methods(this);
        videoDownloader = new VideoDownloader(this, methods);
        // Views and the player are set up after a short delay
        new Handler().postDelayed(() -> {
            playerView = findViewById(R.id.exoPlayerView);
            likesText = findViewById(R.id.tv_likes);
            dislikesText = findViewById(R.id.tv_dislikes);
            viewCountText = findViewById(R.id.get_view_mini);
            downloadCountText = findViewById(R.id.get_download_mini);
            commentTotalText = findViewById(R.id.comment_total);
            dislikeLayout = findViewById(R.id.iv_music_dislike);
            likeLayout = findViewById(R.id.iv_music_like);
            musicTitle = findViewById(R.id.tv_music_title);
            musicArtist = findViewById(R.id.tv_music_artist);
            likeIcon = findViewById(R.id.rv_like);
            dislikeIcon = findViewById(R.id.rv_dislike);
            shareButton = findViewById(R.id.share_btn);
            downloadButton = findViewById(R.id.download_btn);
            AppCompatImageView openDesc = findViewById(R.id.open_desc);

            // Keeps the screen on while the player is showing; onDestroy clears this flag again.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            commentMainLayout = findViewById(R.id.commnet_main);
            addCommentsLayout = findViewById(R.id.add_comments);
            shimmerLayout = findViewById(R.id.shimmer_comment);
            commentsListLayout = findViewById(R.id.recyclew_comment_one);
            commentOneRecycler = findViewById(R.id.comment_one);
            openSheetLayout = findViewById(R.id.open_sheet_ll);
            bottomSheetLayout = findViewById(R.id.bottom_sheet);
            commentOneRecycler = findViewById(R.id.comment_one);
            commentsLayout = findViewById(R.id.recyclew_comment);
            closeSheetsButton = findViewById(R.id.close_sheets);
            emptyCommentLayout = findViewById(R.id.empty_comment);
            commentProgress = findViewById(R.id.progress_comment);
            commentRowRecycler = findViewById(R.id.comment_row);
            addCommentButton = findViewById(R.id.add_comment);
            likesText.setTypeface(MyApplication.lightFont);
            dislikesText.setTypeface(MyApplication.lightFont);
            downloadCountText.setTypeface(MyApplication.lightFont);
            commentTotalText.setTypeface(MyApplication.lightFont);
            musicTitle.setTypeface(MyApplication.mediumFont, Typeface.BOLD);
            musicTitle.setText(video.title);
            musicArtist.setTypeface(MyApplication.lightFont);
            // Restores the icons for a vote already stored under "like_<id>" or "dislike_<id>",
            // the keys rateSong writes; a stored like is checked first, so it wins if both exist.
            if (sharedPref.getLiked("like_" + video.id)) {
                Tools.handleFiveRate(dislikeIcon, likeIcon, VideoPlayerActivity.this);
            } else if (sharedPref.getLiked("dislike_" + video.id)) {
                Tools.handleOneRate(dislikeIcon, likeIcon, VideoPlayerActivity.this);
            }
            // This one artist name is shown as the text "Demo Sound"; any other artist is shown as
            // given and made visible.
            if (video.artist.equals("Beýlekiler (Other)")) {
                musicArtist.setText("Demo Sound");
            } else {
                musicArtist.setVisibility(View.VISIBLE);
                musicArtist.setText(video.artist);
            }
            downloadCountText.setTypeface(MyApplication.lightFont);
            commentTotalText.setTypeface(MyApplication.lightFont);
            viewCountText.setTypeface(MyApplication.lightFont);
            // The counts arrive as strings; parseDouble and parseInt throw NumberFormatException
            // on a value that is not a number, and that would end the delayed setup at this point.
            viewCountText.setText(methods.format(Double.parseDouble(video.views)));
            downloadCountText.setText(methods.format(Double.parseDouble(video.downloads)));
            commentTotalText.setText(video.totalComments);
            // likeCount and dislikeCount start from the server values and are then formatted the
            // same way as views and downloads.
            likeCount = Integer.parseInt(video.likes);
            dislikeCount = Integer.parseInt(video.dislikes);
            likesText.setText(methods.format(Double.parseDouble(String.valueOf(likeCount))));
            dislikesText.setText(methods.format(Double.parseDouble(String.valueOf(dislikeCount))));
            // Parsed only to check the value; the result is not used
            Integer.parseInt(video.lockFlag);
            downloadButton.setOnClickListener(new SongSelectClickListener(VideoPlayerActivity.this));
            shareButton.setOnClickListener(new IndexedClickListener(VideoPlayerActivity.this, 4));
            openDesc.setOnClickListener(new ActionClickListener2(VideoPlayerActivity.this, 3));

            comments = new ArrayList<>();
            // The sheet cannot be put into the hidden state; VideoPlayerSheetCallback gets its
            // state changes.
            bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetLayout);
            bottomSheetBehavior.setHideable(false);
            VideoPlayerSheetCallback sheetCallback = new VideoPlayerSheetCallback(VideoPlayerActivity.this);
            bottomSheetBehavior.addBottomSheetCallback(sheetCallback);
            commentMainLayout.setOnClickListener(new PlayerHideClickListener(VideoPlayerActivity.this));
            // The add-comment view is looked up again before its click listener is set; it is the
            // same id used above.
            addCommentsLayout = findViewById(R.id.add_comments);
            addCommentsLayout.setOnClickListener(new VideoPlayerLoginClickListener(VideoPlayerActivity.this));
            openSheetLayout.setOnClickListener(new VideoPlayerClearClickListener(VideoPlayerActivity.this));
            addCommentButton.setOnClickListener(new VideoPlayerLoginOrStartClickListener(VideoPlayerActivity.this));
            closeSheetsButton.setOnClickListener(new VideoPlayerTabClickListener(VideoPlayerActivity.this));
            // Both comment lists use a reversed layout stacked from the end, so the adapter's
            // first item is drawn at the bottom of the list.
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext(),  RecyclerView.VERTICAL, false);
            commentRowRecycler.setLayoutManager(mLayoutManager);
            commentRowRecycler.setHasFixedSize(true);
            mLayoutManager.setReverseLayout(true);
            mLayoutManager.setStackFromEnd(true);
            commentRowRecycler.setNestedScrollingEnabled(true);
            LinearLayoutManager mLayoutManager2 = new LinearLayoutManager(getApplicationContext(),  RecyclerView.VERTICAL, false);
            commentOneRecycler.setLayoutManager(mLayoutManager2);
            commentOneRecycler.setHasFixedSize(true);
            mLayoutManager2.setReverseLayout(true);
            mLayoutManager2.setStackFromEnd(true);
            commentOneRecycler.setNestedScrollingEnabled(true);
            // The top-comment request starts before the player is built; its callbacks touch only
            // comment views that were already found above.
            loadTopComments();
            exoPlayer = new ExoPlayer.Builder(this).build();
            clickAnimation = AnimationUtils.loadAnimation(this, R.anim.touch_bounce);
            playerView.setPlayer(exoPlayer);
            // The source stays null when the video has no URL; then no media item is set and
            // prepare is skipped, though play-when-ready is still turned on.
            String source = null;
            if (video != null) {
                source = video.videoUrl;
            }
            if (source != null) {
                Player controller = exoPlayer;
                // The URL becomes a one-item playlist, and prepare follows so the player loads it;
                // setPlayWhenReady then starts playback once it is ready.
                MediaItem.Builder entryBuilder = new MediaItem.Builder();
                entryBuilder.setUri(Uri.parse(source));
                MediaItem entry = entryBuilder.build();
                controller.setMediaItems(Collections.singletonList(entry));
                exoPlayer.prepare();
            }
            exoPlayer.setPlayWhenReady(true);
            // A dislike sends rate "1" from here with the current dislike count and the "dislike_"
            // key. The like button's click goes to MultiActionClickListener instead.
            dislikeLayout.setOnClickListener(v -> rateSong("1", dislikeCount, dislikesText, "dislike_"));
            likeLayout.setOnClickListener(new MultiActionClickListener(VideoPlayerActivity.this, 3));
            LinearLayout finalDisLayout = dislikeLayout;
            // Both vote buttons also get a PressAnimationListener for their touches.
            finalDisLayout.setOnTouchListener(new PressAnimationListener(VideoPlayerActivity.this, finalDisLayout));
            LinearLayout finalLikeLayout = likeLayout;
            finalLikeLayout.setOnTouchListener(new PressAnimationListener(VideoPlayerActivity.this, finalLikeLayout));
            // The vote icons are restored a second time, with the same checks, after the buttons
            // are wired.
            if (sharedPref.getLiked("like_" + video.id)) {
                Tools.handleFiveRate(dislikeIcon, likeIcon, VideoPlayerActivity.this);
            } else if (sharedPref.getLiked("dislike_" + video.id)) {
                Tools.handleOneRate(dislikeIcon, likeIcon, VideoPlayerActivity.this);
            }
            // Counts the view on the server (video_view_count).
            new Thread(() -> JsonUtils.okhttpPost(Constant.SERVER_URL, methods.getAPIRequest(
                    "video_view_count", 0, "", video.id, "", "", "", "", "", "", "", "", "", "", "", "", "", null, null))).start();
        }, 100);
    }

    /**
     * Requests comment_new_list for this video at defaultPage, sending the device id and the
     * logged-in user's id, and hands the result to VideoPlayerListListener. getLoggedInUser() is
     * read without a null check here, so a user object must exist. With no network only a toast is
     * shown.
     */
    public static void loadNewComments(VideoPlayerActivity videoPlayerActivity) {
        if (videoPlayerActivity.methods.isNetworkAvailable()) {
            new CommentsFetchTask(new VideoPlayerListListener(videoPlayerActivity),
                videoPlayerActivity.methods.getAPIRequest("comment_new_list", videoPlayerActivity.defaultPage, Tools.getDeviceID(videoPlayerActivity), videoPlayerActivity.video.id, "", "", "", "", "", "", "", "", "", "", "", videoPlayerActivity.sharedPref.getLoggedInUser().id, "", null, null))
                .execute(String.valueOf(videoPlayerActivity.defaultPage));
        } else {
            Toast.makeText(videoPlayerActivity, videoPlayerActivity.getString(R.string.err_internet_not_conn), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Works like loadNewComments, but sends comment_list with page 1 in the request and uses
     * VideoListCallback as the receiver; the task's execute argument is still defaultPage.
     */
    public static void loadComments(VideoPlayerActivity videoPlayerActivity) {
        if (videoPlayerActivity.methods.isNetworkAvailable()) {
            new CommentsFetchTask(new VideoListCallback(videoPlayerActivity),
                videoPlayerActivity.methods.getAPIRequest("comment_list", 1, Tools.getDeviceID(videoPlayerActivity), videoPlayerActivity.video.id, "", "", "", "", "", "", "", "", "", "", "", videoPlayerActivity.sharedPref.getLoggedInUser().id, "", null, null))
                .execute(String.valueOf(videoPlayerActivity.defaultPage));
        } else {
            Toast.makeText(videoPlayerActivity, videoPlayerActivity.getString(R.string.err_internet_not_conn), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds a title-less, full-screen dialog on a transparent background that holds the comment
     * box, and keeps it in the activity's commentDialog field. CommentSubmitListener gets the
     * input field, the progress bar and the send button, so it can read the text and show
     * progress. The keyboard is requested twice: through the always-visible soft input mode on the
     * window, and through showSoftInput once the field has focus.
     */
    public static void showCommentDialog(VideoPlayerActivity videoPlayerActivity) {
        videoPlayerActivity.commentDialog = new Dialog(videoPlayerActivity);
        videoPlayerActivity.commentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        videoPlayerActivity.commentDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        videoPlayerActivity.commentDialog.setContentView(R.layout.layout_add_comment);
        AppCompatImageView submitButton =  videoPlayerActivity.commentDialog.findViewById(R.id.send_comment);
        TextView commentInput =  videoPlayerActivity.commentDialog.findViewById(R.id.editComment);
        ProgressBar progressBar = videoPlayerActivity.commentDialog.findViewById(R.id.new_comment_pb);
        submitButton.setOnClickListener(new CommentSubmitListener(videoPlayerActivity, commentInput, progressBar, submitButton));
        videoPlayerActivity.commentDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        videoPlayerActivity.commentDialog.show();
        videoPlayerActivity.commentDialog.setCancelable(true);
        videoPlayerActivity.commentDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        commentInput.requestFocus();
        ((InputMethodManager) videoPlayerActivity.getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(commentInput, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Sends one vote per video and kind. videoType plus the video id is the SharedPref key, and
     * once it is stored as true, later calls with the same kind do nothing. rateType "5" counts as
     * a like; any other value updates the dislike total. With no video nothing is sent and only a
     * toast is shown.
     */
    public final void rateSong(String rateType, int currentCount, TextView countTextView, String videoType) {
        if (video != null) {
            if (!sharedPref.getLiked(videoType + video.id)) {
                String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                // The voter is the logged-in user's id, or the device's ANDROID_ID when nobody is
                // logged in or the stored id is empty.
                String userIdentifier = (sharedPref.getLoggedInUser() != null && !sharedPref.getLoggedInUser().id.equals("")) ? sharedPref.getLoggedInUser().id : deviceId;
                new RateTask(new RateResultListener(VideoPlayerActivity.this, rateType),
                    methods.getAPIRequest("song_rating", 0, userIdentifier, video.id, "", "", "", "", "", "", rateType, "", "", "", "", "", "", null, null))
                    .execute();
                // The count rises on screen without waiting for the server; for example,
                // currentCount 12 shows 13, and 13 goes into likeCount for "5" or into
                // dislikeCount otherwise.
                countTextView.setText(String.valueOf(currentCount + 1));
                if (rateType.equals("5")) {
                    likeCount = currentCount + 1;
                } else {
                    dislikeCount = currentCount + 1;
                }
                // The vote is marked as sent right away, so a second tap before the server answers
                // is already ignored.
                sharedPref.setLike(videoType + video.id, true);
            }
        } else {
            Toast.makeText(this, "Please try again", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches the comment_one request for this video and switches the comment area between four
     * states. The shimmer shows while loading, and the add-comment prompt shows when there are no
     * comments or the load fails. The preview list and the open-sheet control show when comments
     * arrive. With no network it shows the prompt and a toast right away and sends nothing.
     */
    public final void loadTopComments() {
        if (methods.isNetworkAvailable()) {
            new CommentsFetchTask(new ListListener() {

                @Override
                public void onEnd(String status, String errorMessage, String attemptId, ArrayList<Comment> list) {
                    if (getApplicationContext() != null) {
                        // Status "1" is success; within it, an error message of "-1" means the
                        // request was not authorised, so the verify dialog is shown with the
                        // returned id and the prompt takes the list's place.
                        if (status.equals("1")) {
                            if (!errorMessage.equals("-1")) {
                                // An empty result shows only the add-comment prompt.
                                if (list.size() == 0) {
                                    comments.clear();
                                    shimmerLayout.setVisibility(View.GONE);
                                    openSheetLayout.setVisibility(View.GONE);
                                    commentsListLayout.setVisibility(View.GONE);
                                    addCommentsLayout.setVisibility(View.VISIBLE);
                                } else {
                                    addCommentsLayout.setVisibility(View.GONE);
                                    shimmerLayout.setVisibility(View.GONE);
                                    openSheetLayout.setVisibility(View.VISIBLE);
                                    commentsListLayout.setVisibility(View.VISIBLE);
                                    comments.clear();
                                    list.addAll(comments);
                                    // A new adapter is built each time, on the list the task
                                    // returned.
                                    commentAdapter = new CommentAdapter(getApplicationContext(), list);
                                    commentOneRecycler.setAdapter(commentAdapter);
                                }
                            } else {
                                methods.getVerifyDialog(getString(R.string.error_unauth_access), attemptId);
                                commentsListLayout.setVisibility(View.GONE);
                                addCommentsLayout.setVisibility(View.VISIBLE);
                                openSheetLayout.setVisibility(View.GONE);
                            }
                        } else {
                            // Any status other than "1" is reported to the user as a connection
                            // error, and the prompt is shown.
                            addCommentsLayout.setVisibility(View.VISIBLE);
                            commentsListLayout.setVisibility(View.GONE);
                            openSheetLayout.setVisibility(View.GONE);
                            shimmerLayout.setVisibility(View.GONE);
                            Toast.makeText(VideoPlayerActivity.this, getString(R.string.err_internet_not_conn), Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onStart() {
                    // The list is empty right after this clear, so the block below always runs:
                    // everything else is hidden and only the shimmer placeholder is shown while
                    // the request runs.
                    comments.clear();
                    if (comments.size() == 0) {
                        comments.clear();
                        commentsListLayout.setVisibility(View.GONE);
                        addCommentsLayout.setVisibility(View.GONE);
                        openSheetLayout.setVisibility(View.GONE);
                        shimmerLayout.setVisibility(View.VISIBLE);
                    }
                }
            }, methods.getAPIRequest("comment_one", 0, Tools.getDeviceID(this), video.id, "", "", "", "", "", "", "", "", "", "", "", "", "", null, null)).execute(String.valueOf(defaultPage));
        } else {
            Toast.makeText(VideoPlayerActivity.this, getString(R.string.err_internet_not_conn), Toast.LENGTH_SHORT).show();
            addCommentsLayout.setVisibility(View.VISIBLE);
            commentsListLayout.setVisibility(View.GONE);
            shimmerLayout.setVisibility(View.GONE);
            openSheetLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Releases the player built in the delayed setup (none if closed before it ran) and drops
        // the keep-screen-on flag.
        if (exoPlayer != null) {
            exoPlayer.release();
        }
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
