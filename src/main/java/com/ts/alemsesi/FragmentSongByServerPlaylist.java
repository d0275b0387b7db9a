/*
 * Shows one server playlist. onCreateView reads the Playlist from the arguments, wires the header,
 * like, share and play controls, tints them with the playlist colour and calls loadSongs.
 * loadSongs sends a playlist_songs request through SongListTask, and its callback fills songs,
 * builds a SongListAdapter and passes empty or error states to updateContentState. Playback goes
 * through the shared Constant queue: a play request copies songs into Constant.arrayList_play only
 * when Constant.addedFrom differs from addedFromKey, then starts PlayerService. Between onStart
 * and onStop the fragment is registered on GlobalBus and redraws the list on each sticky
 * EqualizerEvent.
 */
package com.ts.alemsesi;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import androidx.core.graphics.ColorUtils;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ImageViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.ts.utils.Constant;
import com.ts.utils.GlobalBus;
import com.ts.utils.JsonUtils;
import com.ts.utils.Methods;
import com.ts.utils.SharedPref;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.adapters.SongListAdapter;

import app.listeners.MultiActionClickListener;
import app.listeners.PlaylistAdListener;

import app.fetch.SongListTask;


import interfaces.FetchCallback;

import items.EqualizerEvent;
import items.PlayEvent;
import items.Playlist;
import items.Song;

public class FragmentSongByServerPlaylist extends Fragment {

    /**
     * loadSongs compares songs.size() against this value, so 0 means the list is empty and the
     * loading state is shown.
     */
    public static final int DEFAULT_INDEX = 0;

    public SongListAdapter songAdapter;
    public CoordinatorLayout backgroundLayout;
    public FrameLayout emptyContainer;
    public RecyclerView songRecycler;
    public ImageView coverImage;
    public TextView miniText, noSongText, descText, likeCountText;
    public AppCompatImageView playButton, likeButton, shareButton;
    public ArrayList<Song> songs;
    public Methods methods;
    public LinearLayout loadingLayout;
    /**
     * Page number sent with the playlist_songs request. It starts at 1 and advances only after a
     * non-empty page is shown.
     */
    public int pageNumber = 1;

    /**
     * addedFromKey starts as "serverplay" and gets the playlist id appended in onCreateView. It
     * marks whether the shared queue already holds this playlist.
     */
    public String errorMessage, addedFromKey = "serverplay";
    /**
     * Declared final false, so the branches in loadSongs that test it are skipped.
     */
    public final Boolean isPaginated = false;
    public View firstView, secondView, thumbView, toolbarBackground;
    public CollapsingToolbarLayout collapsingToolbar;
    public Animation playButtonAnimation, likeAnimation, dislikeAnimation;
    /**
     * Tracks only this fragment's play button presses. It is true after the button starts playback
     * and false after it sends a toggle. It starts false and is never read back from the player.
     */
    public boolean isPlaying;
    public SharedPref sharedPref;
    /**
     * Local like total, parsed from playlistItem.likes and moved by one on each like or unlike
     * tap.
     */
    public int likeCount;
    public Playlist playlistItem;

    @SuppressLint("NonConstantResourceId")
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_song_by_playlist, container, false);
        // Without arguments there is no Playlist to show, so the else branch navigates to the home
        // destination instead.
        if (getArguments() != null) {
            String fromType = getArguments().getString("type");
            playlistItem = (Playlist) getArguments().getSerializable("item");
            Constant.fromPlaylist = getArguments().getBoolean("fromPlaylist");
            sharedPref = new SharedPref(requireContext());
            // For a playlist id of 42 this gives serverplay42, so each playlist has its own queue
            // key.
            addedFromKey = addedFromKey + playlistItem.id;
            NestedScrollView nestedScroll = v.findViewById(R.id.nested);
            thumbView = v.findViewById(R.id.thumb);
            firstView = v.findViewById(R.id.view1);
            secondView = v.findViewById(R.id.view2);
            // This listener is handed to Methods together with a position. It replaces the shared
            // queue with this list only when another source filled the queue, and it sets
            // isNewAdded in that case. It then sets playPos and sends ACTION_PLAY to
            // PlayerService. Playing a second song from the same playlist keeps the queue and
            // changes only the position.
            methods = new Methods(requireActivity(), (position, type) -> {
                Constant.isOnline = true;
                if (!Constant.addedFrom.equals(addedFromKey)) {
                    Constant.arrayList_play.clear();
                    Constant.arrayList_play.addAll(songs);
                    Constant.addedFrom = addedFromKey;
                    Constant.isNewAdded = true;
                }
                Constant.playPos = position;
                Intent intent = new Intent(requireActivity(), PlayerService.class);
                intent.setAction("action.ACTION_PLAY");
                requireActivity().startService(intent);
            });
            shareButton = v.findViewById(R.id.share_pl);
            loadingLayout = v.findViewById(R.id.loadSong);
            miniText = v.findViewById(R.id.mini_tv);
            miniText.setTypeface(MyApplication.mediumFont);
            miniText.setText(playlistItem.name);
            playButtonAnimation = AnimationUtils.loadAnimation(requireContext(), R.anim.like_bounce);
            likeAnimation = AnimationUtils.loadAnimation(requireContext(), R.anim.like_bounce);
            dislikeAnimation = AnimationUtils.loadAnimation(requireContext(), R.anim.dislike_bounce);
            RelativeLayout playInfo = v.findViewById(R.id.play_info);
            likeCountText = v.findViewById(R.id.count_like);
            playButton = v.findViewById(R.id.play_playlist);
            likeButton = v.findViewById(R.id.like_pl);
            toolbarBackground = v.findViewById(R.id.toolbarBg);
            // Stays 0 when likes is null, empty or not an integer. For example, "12" gives 12,
            // while "12k" prints the NumberFormatException and keeps 0.
            likeCount = 0;
            if (playlistItem.likes != null && !playlistItem.likes.isEmpty()) {
                try {
                    likeCount = Integer.parseInt(playlistItem.likes);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            likeCountText.setTypeface(MyApplication.mediumFont);
            // The heart icon follows the like flag kept per playlist id in SharedPref, not a value
            // from the server.
            if (sharedPref.getPlLiked(playlistItem.id)) {
                likeButton.setImageDrawable(requireContext().getResources().getDrawable(R.drawable.ic_active_heart, requireContext().getTheme()));
            } else {
                likeButton.setImageDrawable(requireContext().getResources().getDrawable(R.drawable.ic_like_heart, requireContext().getTheme()));
            }
            // Each tap flips the stored flag and updates the count and the icon at once. The
            // pl_like or pl_dislike post runs on a one-off single-thread executor, and calling
            // shutdown right after execute lets the queued post finish before the thread ends. The
            // response is not awaited, so the shown count is never corrected from the server.
            likeButton.setOnClickListener(view -> {
                if (sharedPref.getPlLiked(playlistItem.id)) {
                    likeButton.startAnimation(dislikeAnimation);
                    likeCount--;
                    sharedPref.setPlLike(playlistItem.id, false);
                    likeCountText.setText(methods.format(likeCount) + "  like");
                    likeButton.setImageDrawable(requireContext().getResources().getDrawable(R.drawable.ic_like_heart, requireContext().getTheme()));
                    ExecutorService executor = Executors.newSingleThreadExecutor();
                    executor.execute(() -> JsonUtils.okhttpPost(Constant.SERVER_URL, methods.getAPIRequest("pl_dislike", 0, "", playlistItem.id, "", "", "", "", "", "", "", "", "", "", "", sharedPref.getLoggedInUser().id, "", null, null)));
                    executor.shutdown();
                } else {
                    likeButton.startAnimation(likeAnimation);
                    sharedPref.setPlLike(playlistItem.id, true);
                    ExecutorService executor = Executors.newSingleThreadExecutor();
                    executor.execute(() -> JsonUtils.okhttpPost(Constant.SERVER_URL, methods.getAPIRequest("pl_like", 0, "", playlistItem.id, "", "", "", "", "", "", "", "", "", "", "", sharedPref.getLoggedInUser().id, "", null, null)));
                    executor.shutdown();
                    likeCount++;
                    likeCountText.setText(methods.format(likeCount) + "  like");
                    likeButton.setImageDrawable(requireContext().getResources().getDrawable(R.drawable.ic_active_heart, requireContext().getTheme()));
                }
            });
            // While isPlaying is true, a tap sends ACTION_TOGGLE and shows the play icon.
            // Otherwise it loads the queue the same way as the Methods listener, but always from
            // position 0, and shows the pause icon.
            playButton.setOnClickListener(view -> {
                playButton.startAnimation(playButtonAnimation);
                if (isPlaying) {
                    Intent intent = new Intent(requireContext(), PlayerService.class);
                    intent.setAction("action.ACTION_TOGGLE");
                    requireContext().startService(intent);
                    isPlaying = false;
                    playButton.setImageDrawable(requireContext().getResources().getDrawable(R.drawable.play_button, requireContext().getTheme()));
                } else {
                    Constant.isOnline = true;
                    if (!Constant.addedFrom.equals(addedFromKey)) {
                        Constant.arrayList_play.clear();
                        Constant.arrayList_play.addAll(songs);
                        Constant.addedFrom = addedFromKey;
                        Constant.isNewAdded = true;
                    }
                    Constant.playPos = 0;
                    Intent intent = new Intent(requireActivity(), PlayerService.class);
                    intent.setAction("action.ACTION_PLAY");
                    requireActivity().startService(intent);
                    isPlaying = true;
                    playButton.setImageDrawable(requireContext().getResources().getDrawable(R.drawable.pause, requireContext().getTheme()));
                }
            });
            shareButton.setOnClickListener(new MultiActionClickListener(this, 1));
            backgroundLayout = v.findViewById(R.id.bg_playlist);
            // A non-empty colour must be a string that Color.parseColor accepts. Alpha values are
            // out of 255. For example, #3366FF gives 0x503366FF (alpha 80) for the background
            // tint, full opacity (255) for the icon tints, and 0x323366FF (alpha 50) for the
            // toolbar and header views.
            if (!playlistItem.color.isEmpty()) {
                int colorGot = Color.parseColor(playlistItem.color);
                int getAlphaColor = ColorUtils.setAlphaComponent(colorGot, 80);
                int getAlphaColorWhite = ColorUtils.setAlphaComponent(colorGot, 255);
                int getAlphaColorCrossFade = ColorUtils.setAlphaComponent(colorGot, 50);
                backgroundLayout.setBackgroundTintList(ColorStateList.valueOf(getAlphaColor));
                toolbarBackground.setBackgroundColor(getAlphaColorCrossFade);
                Log.d("colorbg", String.valueOf(colorGot));
                ImageViewCompat.setImageTintList(playButton, ColorStateList.valueOf(getAlphaColorWhite));
                thumbView.setBackgroundColor(getAlphaColorCrossFade);
                firstView.setBackgroundColor(getAlphaColorCrossFade);
                secondView.setBackgroundColor(getAlphaColorCrossFade);
                ImageViewCompat.setImageTintList(shareButton, ColorStateList.valueOf(getAlphaColorWhite));
                ImageViewCompat.setImageTintList(likeButton, ColorStateList.valueOf(getAlphaColorWhite));
            } else {
                // Without a playlist colour, the same views get one fixed colour and the icons are
                // tinted white.
                backgroundLayout.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#FF5A5A5A")));
                toolbarBackground.setBackgroundColor(Color.parseColor("#FF5A5A5A"));
                ImageViewCompat.setImageTintList(playButton, ColorStateList.valueOf(Color.parseColor("#FFFFFF")));
                thumbView.setBackgroundColor(Color.parseColor("#FF5A5A5A"));
                firstView.setBackgroundColor(Color.parseColor("#FF5A5A5A"));
                secondView.setBackgroundColor(Color.parseColor("#FF5A5A5A"));
                ImageViewCompat.setImageTintList(likeButton, ColorStateList.valueOf(Color.parseColor("#FFFFFF")));
                ImageViewCompat.setImageTintList(shareButton, ColorStateList.valueOf(Color.parseColor("#FFFFFF")));
            }
            likeCountText.setText(methods.format(likeCount) + "  like");
            collapsingToolbar = v.findViewById(R.id.collapsing_play);
            Toolbar toolbar = v.findViewById(R.id.toolbar_playlist);
            // songs must exist before loadSongs runs, because the fetch callback and both play
            // paths read it.
            songs = new ArrayList<>();
            emptyContainer = v.findViewById(R.id.fl_empty);
            songRecycler = v.findViewById(R.id.rv_song_by_playlist);
            RecyclerView.LayoutManager layoutManager_song = new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false);
            songRecycler.setLayoutManager(layoutManager_song);
            songRecycler.setHasFixedSize(true);
            coverImage = v.findViewById(R.id.iv_collapse_playlist2);
            noSongText = v.findViewById(R.id.tv_playlist_no_song);
            descText = v.findViewById(R.id.playlist_desc);
            descText.setText(playlistItem.description);
            loadSongs();
            NavController navController = NavHostFragment.findNavController(this);
            AppCompatImageView back = v.findViewById(R.id.back_btn);
            // Where the back button goes depends on Constant.fromPlaylist, which is set from the
            // arguments above.
            back.setOnClickListener(new PlaylistNavClickListener(navController));
            collapsingToolbar.setTitle(playlistItem.name);
            collapsingToolbar.setExpandedTitleTypeface(MyApplication.mediumFont);
            TextView titleToolbar = v.findViewById(R.id.title_fm);
            titleToolbar.setText(playlistItem.name);
            // The toolbar title starts hidden and fades in as the app bar collapses.
            titleToolbar.setAlpha(0);
            titleToolbar.setTypeface(MyApplication.mediumFont);
            noSongText.setTypeface(MyApplication.mediumFont);
            descText.setTypeface(MyApplication.lightFont);
            Glide.with(this)
                    .load(playlistItem.image)
                    .placeholder(R.drawable.placeholder_song)
                    .into(coverImage);
            AppBarLayout appBarLayout = v.findViewById(R.id.mainappbar);
            appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout_1, int verticalOffset) {
                    // verticalOffset is 0 when the bar is expanded and negative while it
                    // collapses. At -350 with a scroll range of 700, cover alpha is 1 - 350/700 =
                    // 0.5, its scale is 1 - 350/850 ≈ 0.59 and it shifts down 350 px. Title and
                    // toolbar background alpha both reach 350/700 = 0.5. miniText alpha reaches 0
                    // at an offset of about 45 px.
                    float alpha = 1 - Math.abs(verticalOffset) / 700.0f;
                    coverImage.setTranslationY(Math.abs(verticalOffset));
                    coverImage.setScaleX(1 - Math.abs(verticalOffset) / 850.0f);
                    coverImage.setScaleY(1 - Math.abs(verticalOffset) / 850.0f);
                    coverImage.setAlpha(alpha);
                    miniText.setAlpha(0.9f - Math.abs(verticalOffset) / 50.0f);
                    titleToolbar.setAlpha(0 + Math.abs(verticalOffset / (float) appBarLayout_1.getTotalScrollRange()));
                    toolbarBackground.setAlpha(0 + Math .abs(verticalOffset / (float) appBarLayout_1.getTotalScrollRange()));
                }
            });
        } else {
            NavController navController = NavHostFragment.findNavController(this);
            navController.navigate(R.id.home_bottom);
        }
        return v;
    }

    /**
     * With no network this only shows the internet error. Otherwise it builds the callback and
     * runs a SongListTask with the current pageNumber and the playlist id. The retry button in
     * updateContentState calls it again.
     */
    public final void loadSongs() {
        if (methods.isNetworkAvailable()) {
            FetchCallback fetchCallback = new FetchCallback() {
                @Override
                public void onStart() {
                    // This removes the last item and notifies the adapter, and runs only when
                    // isPaginated is true.
                    if (isPaginated) {
                        songs.remove(songs.size() - 1);
                        songAdapter.notifyItemRemoved(songs.size());
                    }
                    // An empty list means a first load or a retry, so the loading layout replaces
                    // both the list and the error container.
                    if (songs.size() == DEFAULT_INDEX) {
                        if (canShowUi()) {
                            noSongText.setText(getString(R.string.loading));
                        }
                        loadingLayout.setVisibility(View.VISIBLE);
                        songs.clear();
                        emptyContainer.setVisibility(View.GONE);
                        songRecycler.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onEnd(String success, String errMsg, String errMsgDialog, ArrayList<Song> songsNw) {
                    loadingLayout.setVisibility(View.GONE);
                    // success "1" with errMsg "-1" opens the verify dialog with errMsgDialog. Any
                    // other success value shows the server error.
                    if (success.equals("1")) {
                        if (!errMsg.equals("-1")) {
                            // An empty page sets the no-songs message, so updateContentState
                            // builds the error view for it.
                            if (songsNw.size() == 0) {
                                if (canShowUi()) {
                                    errorMessage = getString(R.string.err_no_songs_found);
                                    updateContentState();
                                    noSongText.setText(getString(R.string.err_no_songs_found));
                                }
                            } else {
                                songs.addAll(songsNw);
                                // When pagination is on and the shared queue already holds this
                                // playlist, the queue is refilled with the grown list and a sticky
                                // PlayEvent is posted.
                                if (isPaginated && Constant.addedFrom.equals(addedFromKey)) {
                                    Constant.arrayList_play.clear();
                                    Constant.arrayList_play.addAll(songs);
                                    try {
                                        GlobalBus.getBus().postSticky(new PlayEvent());
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                                // Songs are added even when the UI is hidden, but pageNumber
                                // advances only inside this check.
                                if (canShowUi()) {
                                    coverImage.setVisibility(View.VISIBLE);
                                    noSongText.setText(songs.size() + " " + getString(R.string.song_pl));
                                    pageNumber++;
                                    // A new adapter is built for each successful response instead
                                    // of notifying the old one.
                                    songAdapter = new SongListAdapter(requireContext(), songs, new PlaylistAdListener(FragmentSongByServerPlaylist.this));
                                    songRecycler.setAdapter(songAdapter);
                                    updateContentState();
                                }
                            }
                        } else {
                            if (canShowUi()) {
                                methods.getVerifyDialog(getString(R.string.error_unauth_access), errMsgDialog);
                            }
                        }
                    } else {
                        if (canShowUi()) {
                            errorMessage = getString(R.string.err_server);
                            updateContentState();
                        }
                    }
                }
            };
            SongListTask fetchSong = new SongListTask(fetchCallback, methods.getAPIRequest("playlist_songs", pageNumber, "", "", "", "", "", "", "", playlistItem.id, "", "", "", "", "", "", "", null, null));
            fetchSong.execute();
        } else {
            if (canShowUi()) {
                errorMessage = getString(R.string.err_internet_not_conn);
                updateContentState();
                noSongText.setText(getString(R.string.err_internet_not_conn));
            }
        }
    }

    @SuppressLint("InflateParams")
    public final void updateContentState() {
        if (songs.size() > 0) {
            songRecycler.setVisibility(View.VISIBLE);
            emptyContainer.setVisibility(View.GONE);
            songRecycler.setAlpha(0);
            songRecycler.animate().alpha(1f).setDuration(500).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(@NonNull Animator animation) {
                    super.onAnimationEnd(animation);
                    // Sets the final visibility and alpha explicitly once the fade ends.
                    songRecycler.setVisibility(View.VISIBLE);
                    songRecycler.setAlpha(1);
                }
            });
        } else {
            songRecycler.setVisibility(View.GONE);
            emptyContainer.setVisibility(View.VISIBLE);
            emptyContainer.removeAllViews();
            LayoutInflater mInflater = (LayoutInflater)
                    requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v1 = null;
            // Every caller that reaches this branch first sets errorMessage to one of these three
            // strings, so v1 is inflated on each shown path.
            if (errorMessage.equals(getString(R.string.err_no_songs_found))) {
                v1 = mInflater.inflate(R.layout.layout_err_internet, null);
            } else if (errorMessage.equals(getString(R.string.err_internet_not_conn))) {
                v1 = mInflater.inflate(R.layout.layout_err_internet, null);
            } else if (errorMessage.equals(getString(R.string.err_server))) {
                v1 = mInflater.inflate(R.layout.layout_err_internet, null);
            }
            TextView tv = v1.findViewById(R.id.tv_empty_msg);
            tv.setText(errorMessage);
            tv.setTypeface(MyApplication.mediumFont);
            TextView txt = v1.findViewById(R.id.error_message);
            txt.setTypeface(MyApplication.lightFont);
            v1.findViewById(R.id.btn_empty_try).setOnClickListener(view -> loadSongs());
            emptyContainer.addView(v1);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The fragment stays registered from onStart to onStop, so a sticky event posted while it
        // is stopped is delivered at the next register.
        GlobalBus.getBus().register(this);
    }

    @Override
    public void onStop() {
        GlobalBus.getBus().unregister(this);
        super.onStop();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEquilizerChange(EqualizerEvent equalizerEvent) {
        if (songAdapter != null) {
            songAdapter.notifyDataSetChanged();
        }
        GlobalBus.getBus().removeStickyEvent(equalizerEvent);
    }

    /**
     * Callbacks check this before calling getString or touching views, because a fetch can finish
     * after the fragment is hidden or detached.
     */
    public final boolean canShowUi() {
        return this.isVisible() && getActivity() != null;
    }
}
