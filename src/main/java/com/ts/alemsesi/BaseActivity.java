/*
 * Runs the music player screen around a sliding-up panel. onCreate binds the player views,
 * attaches listeners, and then either reposts the current queue item or fetches a pushed song.
 * Song changes and buffering states arrive as sticky event-bus events on the main thread, only
 * between onStart and onStop. displaySong fills in the titles, artwork, download controls and song
 * pager. onBufferChange shows the loading state and starts the detail and lyrics fetches. Static
 * state in Constant (the play queue, play position, and online and downloaded flags) drives the
 * choices in these methods, in onClick and in the pager adapter, while a handler loop refreshes
 * the seek bars once a second during playback.
 */
package com.ts.alemsesi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.res.ResourcesCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.palette.graphics.Palette;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jetradarmobile.snowfall.SnowfallView;
import com.lauzy.freedom.library.LrcView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.ts.utils.Constant;
import com.ts.utils.DbHelper;
import com.ts.utils.DialogHelper;
import com.ts.utils.DownloadManager;
import com.ts.utils.GlobalBus;
import com.ts.utils.Methods;
import com.ts.utils.SharedPref;
import com.ts.utils.Tools;

import actions.LyricsClickListener;

import handlers.LikeClickListener;

import helpers.ContextHelper;

import java.io.File;

import app.listeners.ActivityState;
import app.listeners.BaseActivityActionClickListener;
import app.listeners.BaseActivityClickListener;
import app.listeners.BaseActivityTouchListener;
import app.listeners.MultiActionClickListener;
import app.listeners.NextSongClickListener;
import app.listeners.PanelExpander;
import app.listeners.PressAnimTouchListener;
import app.listeners.PressFeedbackListener;
import app.listeners.PreviousSongClickListener;
import app.listeners.RateCallback;
import app.listeners.SecondPressFeedbackListener;
import app.listeners.SeekBarSeekListener;
import app.listeners.SeekBarSeekListenerCopy;
import app.listeners.SongPagerListener;
import app.listeners.ThirdPressFeedbackListener;

import items.MessageEvent;
import items.PlayEvent;
import items.Song;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.fetch.RateTask;
import app.fetch.SongDetailTask;
import app.fetch.SongListTask;

/**
 * Clicks on the play, share and download buttons come back to onClick here. Other buttons get
 * their own listener objects, each built with this activity and sometimes an action code, so those
 * objects read and change the public fields below.
 */
public class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The starting value given to lastState.
     */
    public static final int INITIAL_FLAG = 0;
    /**
     * Created in onCreate and attached to songPager by displaySong when the queue or its source
     * changes.
     */
    public SongPagerAdapter songAdapter;
    public Methods methodsHelper;
    public DbHelper dbHelper;
    public Boolean isBusy = false;
    public SharedPref prefs;
    public Animation bounceAnimation;
    public int backgroundColor;
    public ViewPager songPager;
    public AppCompatImageView favIcon;
    public AppCompatImageView likeIcon;
    public AppCompatImageView dislikeIcon;
    public TextView ratingTotalView;
    public ImageView playButton;
    public ImageView lrcPlayButton;
    public LinearLayout likeButton;
    public LinearLayout dislikeButton;
    public ImageView backButton;
    public ImageView miniPlayButton;
    public LinearLayout shareButton;
    public RoundedImageView miniSongImage;
    public TextView totalTimeView;
    public SeekBar musicSeekBar, lrcSeekBar;
    public TextView currentTimeView;
    public SeekBar miniSeekBar;
    public RelativeLayout musicLoadingLayout;
    public RelativeLayout minLoadingLayout;
    public RelativeLayout minHeaderLayout;
    public LinearLayout maxHeaderLayout;
    public LinearLayout favButton;
    public LinearLayout downloadButton;
    public RelativeLayout playerNoLrcLayout;
    public SlidingUpPanelLayout slidingPanel;
    public TextView titleView;
    public TextView artistView;
    public TextView miniTitleView;
    public TextView miniArtistView;
    public ImageView miniExpandButton;
    public RelativeLayout lyricLayout;
    public LrcView lrcView;
    public AppCompatImageView closeLrcButton, shareLrcButton, prevButton, nextButton;
    public LinearLayout lrcButton;
    public TextView lrcHeaderView;
    public View bottomView;
    public TextView lrcTitleView;
    public TextView lrcArtistView;
    public View topView, downloadSection, rateSection;
    /**
     * Read from the secure ANDROID_ID setting in onCreate. onBufferChange and the pushed-song
     * request use it as the user id when nobody is logged in.
     */
    public String deviceId;
    public FrameLayout adBannerLayout;
    public FrameLayout playerFrame;
    public TextView miniViewCountView;
    public TextView miniDownloadCountView;
    public View textBackground;
    public View gradientBackground;
    public TextView likeCountView;
    public TextView dislikeCountView;
    public TextView commentTitleView;
    public LinearLayout commentsButton;
    public SnowfallView snowfallView;
    public TextView downloadCountView;
    public LinearLayout adMusicLayout;
    /**
     * If set, this ad view is destroyed and adMusicLayout is emptied before each new song-detail
     * request and in onDestroy.
     */
    public AdView pendingSubscription;
    public String songLyric;
    /**
     * Created with the no-argument constructor on the thread that builds the activity, so
     * seekUpdater runs on that thread's looper, the UI thread.
     */
    public final Handler uiHandler = new Handler();
    /**
     * The runnable that updateSeekProgress reposts through uiHandler. Together they form the
     * once-a-second refresh loop.
     */
    public final Runnable seekUpdater = new Runnable() {
        @Override
        public final void run() {
            updateSeekProgress();
        }
    };
    public int retryCount = 0;
    public TextView shareTextView;
    public TextView saveTextView;
    public TextView commentTextView;
    /**
     * Starts at INITIAL_FLAG.
     */
    public int lastState = INITIAL_FLAG;

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(ContextHelper.wrap(newBase));
    }

    /**
     * Picks one of two drawables from the flag. Because the argument is a boxed Boolean, passing
     * null throws when it is unboxed.
     */
    public final void updateFavIcon(Boolean isFav) {
        if (isFav) {
            favIcon.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_fav_ac, null));
        } else {
            favIcon.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_fav_noac, null));
        }
    }

    /**
     * false sets the play drawables on all three play buttons and true sets the pause drawables.
     * The final updateSeekProgress call syncs the bars at once and, when the player is running,
     * restarts the one-second loop.
     */
    public final void updatePlayIcons(Boolean isPlaying) {
        if (!isPlaying) {
            playButton.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.play_button, getTheme()));
            lrcPlayButton.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.play_button, getTheme()));
            miniPlayButton.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_media_play_symbol, getTheme()));
        } else {
            playButton.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.pause, getTheme()));
            lrcPlayButton.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.pause, getTheme()));
            miniPlayButton.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_pause_mini, getTheme()));
        }
        updateSeekProgress();
    }

    /**
     * Called for every Song event. It resets the player to its normal non-lyrics view and then
     * refreshes the labels, artwork, download controls and pager position for the given song.
     */
    public final void displaySong(Song song) {
        // Copied from Constant.isOnline. It decides below whether song.image is loaded directly or
        // treated as a local file path or media id.
        Boolean isInternet;
        if (Constant.isOnline) {
            isInternet = true;
        } else {
            isInternet = false;
        }

        // The lyrics overlay is closed, panel dragging is turned back on and the system bars are
        // shown, so each new song starts on the plain player view even if lyrics were open.
        lyricLayout.setVisibility(View.INVISIBLE);
        closeLrcButton.setVisibility(View.INVISIBLE);
        slidingPanel.setTouchEnabled(true);
        Tools.showSystemBars(this);

        playerNoLrcLayout.setVisibility(View.VISIBLE);

        updateFavIcon(dbHelper.checkFav(song.id));

        // Rebound on every call, with action code 1, so the listener always acts on the song now
        // shown.
        favButton.setOnClickListener(new BaseActivityActionClickListener(this, 1));

        // The delayed load runs only when the pager sits on item 0. For any other position nothing
        // is posted here, and the pager position is set at the end of this method.
        int viewSwipePosition = songPager.getCurrentItem();
        if (viewSwipePosition == 0) {
            new Handler().postDelayed(new SongLoadRunnable(this, song), 100);
        }

        // The lyrics button appears only when lyricsUrl begins with "http". Otherwise it is
        // INVISIBLE, which keeps its space in the layout. A null lyricsUrl would throw here.
        if (song.lyricsUrl.startsWith("http")) {
            lrcButton.setVisibility(View.VISIBLE);
        } else {
            lrcButton.setVisibility(View.INVISIBLE);
        }

        lrcTitleView.setText(song.title);
        // One fixed artist marker string is replaced by a fixed label in the lyrics header. For
        // any other artist the view is made visible and shows the artist.
        if (song.artist.equals("Beýlekiler (Other)")) {
            lrcArtistView.setText("Music Portal");
        } else {
            lrcArtistView.setVisibility(View.VISIBLE);
            lrcArtistView.setText(song.artist);
        }

        Drawable noImage = getDrawable(R.drawable.placeholder_song);
        miniTitleView.setText(song.title);
        // The mini player shows the album name when the artist is the marker string or its shorter
        // form.
        if (song.artist.equals("Beýlekiler (Other)") || song.artist.equals("Beýlekiler")) {
            miniArtistView.setText(song.albumName);
        } else {
            miniArtistView.setText(song.artist);
        }

        // Views and downloads are stored as strings, parsed as doubles and then formatted by
        // methodsHelper. A non-numeric value throws NumberFormatException, which is not caught, so
        // the rest of displaySong would be skipped.
        miniViewCountView.setText(methodsHelper.format(Double.valueOf(Double.parseDouble(song.views)))
                + " " + getString(R.string.views_full));
        miniDownloadCountView.setText(methodsHelper.format(Double.valueOf(Double.parseDouble(song.downloads)))
                + " " + getString(R.string.download_full));
        Integer.parseInt(song.rating);

        // The count label shows the song's comment count string as it is.
        ratingTotalView.setText(song.commentCount);

        titleView.setText(song.title);
        // Selecting the title lets it scroll as a marquee if the layout gives it marquee
        // ellipsizing.
        titleView.setSelected(true);

        if (song.artist.equals("Beýlekiler (Other)")) {
            artistView.setText("Music Portal");
        } else {
            artistView.setVisibility(View.VISIBLE);
            artistView.setText(song.artist);
        }

        if (isInternet) {
            // Lite mode or the no-image flag shows the placeholder and skips the network image
            // load.
            if (prefs.getLiteMode() == Constant.litemodeYes || Constant.isNoImage) {
                miniSongImage.setImageResource(R.drawable.placeholder_song);
            } else {
                Glide.with(this)
                        .load(song.image)
                        .placeholder(noImage)
                        .into(miniSongImage);
            }
            // Online songs show the download controls only when Constant.isSongDownload is set.
            // Otherwise GONE removes them from the layout and the button is also disabled.
            if (Constant.isSongDownload) {
                downloadButton.setVisibility(View.VISIBLE);
                downloadButton.setEnabled(true);
                downloadSection.setVisibility(View.VISIBLE);
                downloadCountView.setVisibility(View.VISIBLE);
                miniDownloadCountView.setVisibility(View.VISIBLE);
            } else {
                downloadButton.setVisibility(View.GONE);
                downloadButton.setEnabled(false);
                downloadSection.setVisibility(View.GONE);
                downloadCountView.setVisibility(View.GONE);
                miniDownloadCountView.setVisibility(View.GONE);
            }
        } else {
            // Offline, a downloaded song keeps a file path in image. Any other local song keeps an
            // integer album id there, which is parsed and turned into an album-art Uri. A
            // non-numeric value in that case throws NumberFormatException.
            Uri albumUri;
            if (Constant.isDownloaded) {
                File img = new File(song.image);
                albumUri = Uri.fromFile(img);
            } else {
                albumUri = methodsHelper.getAlbumArtUri(Integer.parseInt(song.image));
            }

            if (prefs.getLiteMode() == Constant.litemodeYes || Constant.isNoImage) {
                miniSongImage.setImageResource(R.drawable.placeholder_song);
            } else {
                Glide.with(this)
                        .load(albumUri)
                        .placeholder(noImage)
                        .into(miniSongImage);
            }
        }

        // The adapter is reattached only when none is set, when items were just added, or when the
        // queue source differs from the one recorded by the last instantiateItem. For example, if
        // addedFrom changes from one source name to another, the pager is rebuilt. Clearing
        // isNewAdded stops the next call from rebuilding again.
        if (songPager.getAdapter() == null || Constant.isNewAdded || !Constant.addedFrom.equals(songAdapter.lastAddedFrom)) {
            songPager.setAdapter(songAdapter);
            songAdapter.notifyDataSetChanged();
            Constant.isNewAdded = Boolean.FALSE;
        }

        // If moving to playPos throws, the adapter is notified of a data change and the move is
        // tried once more. A second failure is not caught.
        try {
            songPager.setCurrentItem(Constant.playPos);
        } catch (Exception e) {
            songAdapter.notifyDataSetChanged();
            songPager.setCurrentItem(Constant.playPos);
        }
    }

    /**
     * type is the rating kind sent to the server, count is the count shown now, countTextView is
     * the label to bump, and LIKED is a preference-key prefix. The key is the prefix plus the song
     * id: with prefix P and id 42 the key is P42, so each song can be rated once per prefix.
     */
    public final void likeSong(String type, int count, TextView countTextView, String LIKED) {
        // An empty queue, or a playPos outside 0 to size-1, gives the same short retry toast and
        // sends nothing.
        if (!Constant.arrayList_play.isEmpty()) {
            if (Constant.playPos >= 0 && Constant.playPos < Constant.arrayList_play.size()) {
                if (!prefs.getLiked(LIKED + Constant.arrayList_play.get(Constant.playPos).id)) {
                    // The device id stands in for the user id when no user is stored or the stored
                    // id is empty.
                    String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                    String user_id;
                    if (prefs.getLoggedInUser() != null && !prefs.getLoggedInUser().id.equals("")) {
                        user_id = prefs.getLoggedInUser().id;
                    } else {
                        user_id = deviceId;
                    }
                    // getAPIRequest takes positional arguments. The method name, user id, song id
                    // and rating type go in fixed slots and the rest are left empty. RateCallback
                    // receives the response together with the type.
                    RateTask rateTask = new RateTask(new RateCallback(this, type),
                            methodsHelper.getAPIRequest("song_rating",
                                    0, user_id, Constant.arrayList_play.get(Constant.playPos).id,
                                    "", "", "", "", "", "", type, "", "", "", "", "", "", null, null));
                    // Runs asynchronously. The label and preference below change right away,
                    // before any response arrives.
                    rateTask.execute();

                    // The count goes up on screen at once. Setting the preference flag makes any
                    // later tap for the same song and prefix skip the request entirely.
                    countTextView.setText(String.valueOf(count + 1));
                    prefs.setLike(LIKED + Constant.arrayList_play.get(Constant.playPos).id, true);

                }
            } else {
                Toast.makeText(this, "Please try again", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "Please try again", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reads the player's position, duration and buffered percentage, and pushes them into the
     * three seek bars, the lyrics view and both time labels. Any exception, for example when the
     * player does not exist yet, is caught and printed, and this also ends the refresh loop until
     * the next call.
     */
    public final void updateSeekProgress() {
        try {
            // Moves the lyrics view to the current playback position.
            lrcView.updateTime(PlayerService.player.getCurrentPosition());
            // The percentage is computed by methodsHelper from the player position and the
            // service's duration. The same value is written to each of the three bars.
            miniSeekBar.setProgress(methodsHelper.getProgressPercentage(PlayerService.player.getCurrentPosition(), PlayerService.getInstance().getDuration()));
            musicSeekBar.setProgress(methodsHelper.getProgressPercentage(PlayerService.player.getCurrentPosition(), PlayerService.getInstance().getDuration()));
            lrcSeekBar.setProgress(methodsHelper.getProgressPercentage(PlayerService.player.getCurrentPosition(), PlayerService.getInstance().getDuration()));
            currentTimeView.setText(methodsHelper.milliSecondsToTimer(PlayerService.player.getCurrentPosition(), PlayerService.getInstance().getDuration()));
            // The total-time label is formatted from the player's duration, with the service's
            // duration as the second argument.
            totalTimeView.setText(methodsHelper.milliSecondsToTimer(PlayerService.player.getDuration(), PlayerService.getInstance().getDuration()));
            // The buffered percentage becomes the secondary progress of the two large bars only.
            // The mini bar gets none.
            lrcSeekBar.setSecondaryProgress(PlayerService.player.getBufferedPercentage());
            musicSeekBar.setSecondaryProgress(PlayerService.player.getBufferedPercentage());

            // The loop ends when playback pauses or the app is marked closed. A later
            // updatePlayIcons or direct call restarts it.
            if (!PlayerService.player.isPlaying()) return;
            if (!Constant.isAppOpen) return;
            // Refresh the progress again in one second while playing
            try {
                // Removing any pending callback first keeps at most one refresh queued, even when
                // this method is called from updatePlayIcons while a timer post is still waiting.
                uiHandler.removeCallbacks(seekUpdater);
                uiHandler.postDelayed(seekUpdater, 1000);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sticky, main-thread subscriber. For type "buffer", state true means a song has started
     * loading and false means it is ready. For any other type, state is taken as the playing flag.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onBufferChange(MessageEvent event) {
        String string = event.type;
        Boolean buffer = event.state;
        if (string.equals("buffer")) {

            // Loading branch: it hides the ads, closes the lyrics overlay, moves the pager to the
            // current song, requests the song details, schedules the lyrics download, updates the
            // favourite icon and shows the loading spinners.
            if (buffer) {
                adMusicLayout.setVisibility(View.GONE);
                adBannerLayout.setVisibility(View.GONE);
                lyricLayout.setVisibility(View.INVISIBLE);
                closeLrcButton.setVisibility(View.INVISIBLE);
                slidingPanel.setTouchEnabled(true);
                playerNoLrcLayout.setVisibility(View.VISIBLE);
                Tools.showSystemBars(BaseActivity.this);
                songAdapter.notifyDataSetChanged();
                songPager.setCurrentItem(Constant.playPos);

                // playPos is used directly as a queue index, so an empty queue or an out-of-range
                // position throws here.
                String ss = Constant.arrayList_play.get(Constant.playPos).id;
                String user_id;
                if (prefs.getLoggedInUser() != null && !prefs.getLoggedInUser().id.equals("")) {
                    user_id = prefs.getLoggedInUser().id;
                } else {
                    user_id = deviceId;
                }

                // This bundle and a new SharedPref are handed to the ActivityState callback used
                // by the detail request.
                Bundle bundle = new Bundle();
                bundle.putString("npa", "1");
                // This local prefs hides the field for the rest of the block, so the request below
                // reads the logged-in user through it.
                SharedPref prefs = new SharedPref(this);
                // The previous song's ad is destroyed and its container emptied before the new
                // details are requested.
                if (pendingSubscription != null) {
                    pendingSubscription.destroy();
                    adMusicLayout.removeAllViews();
                }
                SongDetailTask songDetailsTask = new SongDetailTask(new ActivityState(this, prefs, bundle),
                        methodsHelper.getAPIRequest("single_song", 0, user_id, ss, "", "",
                                "", "", "", "", "", "", "", "", "", prefs.getLoggedInUser().id, "",
                                null, null));
                songDetailsTask.execute();

                if (!Constant.arrayList_play.get(Constant.playPos).lyricsUrl.isEmpty()) {
                    // Posted 800 ms later, and only for songs with a non-empty lyrics URL.
                    // The lyrics file is the song's id plus ".lrc"; it is downloaded on a new thread.
                    new Handler().postDelayed(() -> new Thread(new androidx.fragment.app.LyricsDownload(this,
                            Constant.arrayList_play.get(Constant.playPos).lyricsUrl,
                            Constant.arrayList_play.get(Constant.playPos).id + ".lrc", 3)).start(), 800);
                }

                // The favourite icon is refreshed from the database for the song now at playPos.
                updateFavIcon(dbHelper.checkFav(Constant.arrayList_play.get(Constant.playPos).id));

                musicLoadingLayout.setVisibility(View.VISIBLE);
                minLoadingLayout.setVisibility(View.VISIBLE);
                // The panel is expanded by PanelExpander 100 ms later, after the loading views are
                // shown.
                new Handler().postDelayed(new PanelExpander(this), 100);
                playButton.setVisibility(View.INVISIBLE);
                miniSongImage.setVisibility(View.INVISIBLE);
                // The keep-screen-on flag is cleared while the song is loading.
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            } else {
                // Ready branch: spinners are hidden, and the play button and mini artwork
                // reappear. Because !buffer is true here, updatePlayIcons shows the pause icons
                // and restarts the seek loop.
                musicLoadingLayout.setVisibility(View.INVISIBLE);
                minLoadingLayout.setVisibility(View.INVISIBLE);
                playButton.setVisibility(View.VISIBLE);
                miniSongImage.setVisibility(View.VISIBLE);
                updatePlayIcons(!buffer);
            }
            // Runs for both buffer states. Download, mini play and both seek bars are disabled
            // while loading and enabled once ready.
            downloadButton.setEnabled(!buffer);
            miniPlayButton.setEnabled(!buffer);
            musicSeekBar.setEnabled(!buffer);
            lrcSeekBar.setEnabled(!buffer);
        } else {
            // Non-buffer events pass their state straight through as the playing flag.
            updatePlayIcons(buffer);
        }
    }

    /**
     * The three play buttons share the branch at the bottom. Share and download are handled in the
     * first branch, and any other view id does nothing.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id != R.id.iv_min_play && id != R.id.iv_music_play && id != R.id.iv_music_play_lrc) {
            if (id == R.id.iv_music_share) {
                if (Constant.arrayList_play != null && !Constant.arrayList_play.isEmpty()) {
                    // Plain-text share whose subject is the current song's title and whose text is
                    // a song link built from its id and the encoded title. The chooser's title is
                    // a fixed string.
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("text/plain");
                    share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    share.putExtra(Intent.EXTRA_SUBJECT, Constant.arrayList_play.get(Constant.playPos).title);
                    String encodedTitle = Tools.encodeValue(Constant.arrayList_play.get(Constant.playPos).title);
                    share.putExtra(Intent.EXTRA_TEXT, "https://m.songshare.example/song/"
                            + Constant.arrayList_play.get(Constant.playPos).id + "/" + encodedTitle);
                    startActivity(Intent.createChooser(share, "Paýlaş"));
                } else {
                    Toast.makeText(this, getString(R.string.err_no_songs_selected), Toast.LENGTH_SHORT).show();
                }
            } else if (id == R.id.iv_music_download) {
                // A logged-in premium user skips the daily limit check. Either path then downloads
                // the pager's current item, not necessarily playPos, through
                // methodsHelper.getSelectedSong, unless a download is already running.
                if (prefs.getLoggedInUser().premium.equals("true") && prefs.isLogin()) {
                    if (Constant.arrayList_play != null && !Constant.arrayList_play.isEmpty()) {
                        if (Constant.isDownloading) {
                            Toast.makeText(this, getString(R.string.already_downloading), Toast.LENGTH_SHORT).show();
                        } else if (songPager.getCurrentItem() >= 0 && songPager.getCurrentItem() < Constant.arrayList_play.size()) {
                            methodsHelper.getSelectedSong(Constant.arrayList_play.get(songPager.getCurrentItem()), this);
                        } else {
                            Toast.makeText(this, getString(R.string.err_no_songs_selected), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, getString(R.string.err_no_songs_selected), Toast.LENGTH_SHORT).show();
                    }
                } else if (DownloadManager.getDownloadCount(this) < DownloadManager.DAILY_DOWNLOAD_LIMIT) {
                    if (Constant.arrayList_play != null && !Constant.arrayList_play.isEmpty()) {
                        int currentItem = songPager.getCurrentItem();
                        if (currentItem >= 0 && currentItem < Constant.arrayList_play.size()) {
                            if (Constant.isDownloading) {
                                Toast.makeText(this, getString(R.string.already_downloading), Toast.LENGTH_SHORT).show();
                            } else {
                                methodsHelper.getSelectedSong(Constant.arrayList_play.get(currentItem), this);
                            }
                        } else {
                            Toast.makeText(this, getString(R.string.err_no_songs_selected), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, getString(R.string.err_no_songs_selected), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Daily download limit reached: offer the PRO service
                    DialogHelper.showDialog(this, true,
                            "Bagyşlaň! Günde diňe " + Constant.DAILY_LIMIT_DOWNLOAD
                                    + " aýdym alyp bilersiňiz. Eger hasabyňyzy PRO hyzmatyna birikdirseňiz, çäksiz aýdym almak we beýleki ähli mümkinçiliklerden peýdalanyp bilersiňiz",
                            "PRO hyzmaty gerek", new View.OnClickListener() {
                                // From the limit dialog, a logged-in user goes to the premium
                                // screen. Anyone else gets a second dialog whose button starts the
                                // login flow. Both paths dismiss through DialogHelper after
                                // acting.
                                @Override
                                public final void onClick(View dialogView) {
                                    if (prefs.isLogin()) {
                                        startActivity(new Intent(BaseActivity.this, ActivityPremium.class));
                                        DialogHelper.dismissProgressBar();
                                    } else {
                                        DialogHelper.showDialog(BaseActivity.this, false,
                                                "Bagyşlaň! PRO hyzmatyna birikdirmek üçin ilki hasap açyň",
                                                "Täze hasap aç", new View.OnClickListener() {
                                                    @Override
                                                    public final void onClick(View loginView) {
                                                        methodsHelper.clickLogin();
                                                        DialogHelper.dismissProgressBar();
                                                    }
                                                });
                                    }
                                }
                            });
                }
            }
        } else if (Constant.arrayList_play.size() > 0) {
            Intent intent = new Intent(this, PlayerService.class);
            if (Constant.isPlayed) {
                intent.setAction("action.ACTION_TOGGLE");
                startService(intent);
            } else if (Constant.isOnline && !methodsHelper.isNetworkAvailable()) {
                Toast.makeText(this, getResources().getString(R.string.err_internet_not_conn), Toast.LENGTH_SHORT).show();
            } else {
                intent.setAction("action.ACTION_PLAY");
                startService(intent);
            }
        } else {
            Toast.makeText(this, getResources().getString(R.string.err_no_songs_selected), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Checks that the layout contains the views it needs, binds every player view into the fields,
     * attaches listeners, creates the helpers and adapter, and then starts the first song display
     * either from the queue or from a pushed song id.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_base);

        Animation pulseAnimation;
        LottieAnimationView equalizerAnimationView;
        AppCompatImageView closeSheetsButton;
        RoundedImageView userProfileImage;
        RelativeLayout custom_bottom_sheet;
        AppCompatImageView openSheetButton;

        // Verify that the layout holds the required views before binding them
        View root2 = getLayoutInflater().inflate(R.layout.activity_base, null, false);
        // id tracks the view being checked, so if a check fails the exception names the first
        // missing one. For example, if bottomBar exists but content_frame does not, id holds
        // content_frame when the throw is reached.
        int id = R.id.bottomBar;
        BottomNavigationView bottomBar = root2.findViewById(R.id.bottomBar);
        if (bottomBar != null) {
            id = R.id.content_frame;
            FrameLayout contentFrame = root2.findViewById(R.id.content_frame);
            if (contentFrame != null) {
                // The checked layout's root must be a DrawerLayout, otherwise this cast throws
                // ClassCastException.
                DrawerLayout view = (DrawerLayout) root2;
                id = R.id.fm_player;
                FrameLayout fmPlayer = root2.findViewById(R.id.fm_player);
                if (fmPlayer != null) {
                    id = R.id.sliding_layout;
                    SlidingUpPanelLayout slidingLayout = root2.findViewById(R.id.sliding_layout);
                    if (slidingLayout != null) {
                        id = R.id.snow_enable;
                        SnowfallView snowEnable = root2.findViewById(R.id.snow_enable);
                        if (snowEnable != null) {

                            // The fields are bound from the activity's own content view set above.
                            // root2 serves only for the presence check.
                            playerFrame = findViewById(R.id.fm_player);
                            LayoutInflater in2 = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            // The player layout is added into the fm_player frame first, so the
                            // player views found below exist in the activity's hierarchy.
                            View player = in2.inflate(R.layout.layout_music_pl_select, null);
                            playerFrame.addView(player);

                            // Making the content root focusable in touch mode and clearing focus
                            // stops any child view from holding focus when the screen opens.
                            findViewById(android.R.id.content).setFocusableInTouchMode(true);
                            findViewById(android.R.id.content).clearFocus();

                            final AppCompatImageView bottomNavBar = findViewById(R.id.nav_home);
                            slidingPanel = findViewById(R.id.sliding_layout);
                            songPager = findViewById(R.id.viewPager_song);
                            snowfallView = findViewById(R.id.snow_enable);
                            adMusicLayout = findViewById(R.id.ad_music);
                            adBannerLayout = findViewById(R.id.ad_banner_local);
                            commentTitleView = findViewById(R.id.com_tit);
                            prevButton = findViewById(R.id.iv_prev);
                            nextButton = findViewById(R.id.iv_next);
                            gradientBackground = findViewById(R.id.bg_gr);
                            downloadCountView = findViewById(R.id.download_count_canvas);
                            commentsButton = findViewById(R.id.iv_music_comments);
                            commentTextView = findViewById(R.id.comm_tv);
                            shareTextView = findViewById(R.id.share_tv);
                            saveTextView = findViewById(R.id.save_tv);
                            likeCountView = findViewById(R.id.like_count);
                            dislikeCountView = findViewById(R.id.dislike_count);
                            LinearLayout lrcHeaderCenterLayout = findViewById(R.id.expand_desc_open);
                            minHeaderLayout = findViewById(R.id.rl_min_header);
                            maxHeaderLayout = findViewById(R.id.ll_max_header);
                            musicLoadingLayout = findViewById(R.id.rl_music_loading);
                            backButton = findViewById(R.id.back_op);
                            minLoadingLayout = findViewById(R.id.min_music_loading);
                            musicSeekBar = findViewById(R.id.seekbar_music);
                            lrcSeekBar = findViewById(R.id.seekbar_music_lrc);
                            miniSeekBar = findViewById(R.id.seekbar_min);
                            LinearLayout viewGetLayout = findViewById(R.id.view_get);
                            RelativeLayout rl_small = findViewById(R.id.rl_small);
                            LinearLayout bottomPlayLayout2 = findViewById(R.id.bottom_palyLayout2);
                            miniViewCountView = findViewById(R.id.get_view_mini);
                            miniDownloadCountView = findViewById(R.id.get_download_mini);
                            ScrollView scrollView = findViewById(R.id.scrollView);
                            dislikeButton = findViewById(R.id.iv_music_dislike);
                            likeButton = findViewById(R.id.iv_music_like);
                            likeIcon = findViewById(R.id.rv_like);
                            dislikeIcon = findViewById(R.id.rv_dislike);
                            playButton = findViewById(R.id.iv_music_play);
                            lrcPlayButton = findViewById(R.id.iv_music_play_lrc);
                            shareButton = findViewById(R.id.iv_music_share);
                            downloadButton = findViewById(R.id.iv_music_download);
                            favIcon = findViewById(R.id.iv_max_fav_ic);
                            equalizerAnimationView = findViewById(R.id.equalizer_view);
                            closeSheetsButton = findViewById(R.id.close_sheets);
                            userProfileImage = findViewById(R.id.user_photo);
                            custom_bottom_sheet = findViewById(R.id.bottom_sheet);
                            openSheetButton = findViewById(R.id.open_sheet);
                            rateSection = findViewById(R.id.view_music_rate);
                            downloadSection = findViewById(R.id.view_music_download);
                            miniSongImage = findViewById(R.id.iv_min_song);
                            miniPlayButton = findViewById(R.id.iv_min_play);
                            favButton = findViewById(R.id.iv_max_fav);
                            ratingTotalView = findViewById(R.id.rating_total);
                            currentTimeView = findViewById(R.id.tv_music_time);
                            totalTimeView = findViewById(R.id.tv_music_total_time);
                            titleView = findViewById(R.id.tv_music_title);
                            artistView = findViewById(R.id.tv_music_artist);
                            miniTitleView = findViewById(R.id.tv_min_title);
                            miniArtistView = findViewById(R.id.tv_min_artist);
                            miniExpandButton = findViewById(R.id.iv_min_expand);

                            playerNoLrcLayout = findViewById(R.id.player_no_lrc);

                            lrcView = findViewById(R.id.lrcview);
                            lrcHeaderView = findViewById(R.id.lrc_tt);
                            lrcButton = findViewById(R.id.lrc_btn);
                            lyricLayout = findViewById(R.id.lyric_rl);
                            closeLrcButton = findViewById(R.id.close_lrc);
                            shareLrcButton = findViewById(R.id.share_lrc);
                            topView = findViewById(R.id.top_view);
                            bottomView = findViewById(R.id.bottom_view);
                            lrcTitleView = findViewById(R.id.lrc_title);
                            lrcArtistView = findViewById(R.id.lrc_artist);
                            textBackground = findViewById(R.id.bg_text);
                            // Opens the comments screen for the song at playPos, passing its id,
                            // comment count, title, artist and image. It does nothing when the
                            // queue is null or empty or playPos is not below its size.
                            commentsButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public final void onClick(View view) {
                                    if (Constant.arrayList_play != null && !Constant.arrayList_play.isEmpty() && Constant.arrayList_play.size() > Constant.playPos) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("song_id", Constant.arrayList_play.get(Constant.playPos).id);
                                        bundle.putString("comment_count", Constant.arrayList_play.get(Constant.playPos).commentCount);
                                        bundle.putString("song", Constant.arrayList_play.get(Constant.playPos).title);
                                        bundle.putString("artist", Constant.arrayList_play.get(Constant.playPos).artist);
                                        bundle.putString("image", Constant.arrayList_play.get(Constant.playPos).image);
                                        startActivity(new Intent(BaseActivity.this, CommetsSong.class).putExtras(bundle));
                                    }
                                }
                            });
                            // These helpers are created before the bus is registered in onStart,
                            // so they exist before displaySong or onBufferChange can run.
                            methodsHelper = new Methods(this);
                            dbHelper = new DbHelper(this);
                            methodsHelper.forceRTLIfSupported(getWindow());
                            prefs = new SharedPref(this);
                            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                            deviceId = Settings.Secure.getString(getContentResolver(),
                                    Settings.Secure.ANDROID_ID);

                            pulseAnimation = AnimationUtils.loadAnimation(this, R.anim.zoom);

                            // Shared static reference to this activity. onSongChange sets it again
                            // on every song.
                            Constant.context = this;

                            songPager.setOffscreenPageLimit(0);
                            bounceAnimation = AnimationUtils.loadAnimation(this, R.anim.touch_bounce);
                            // Touch listeners give press feedback. The click actions are attached
                            // separately below, and for the play button that click action is this
                            // activity.
                            playButton.setOnTouchListener(new BaseActivityTouchListener(this));
                            nextButton.setOnTouchListener(new PressAnimTouchListener(this));
                            prevButton.setOnTouchListener(new PressFeedbackListener(this));
                            dislikeButton.setOnTouchListener(new SecondPressFeedbackListener(this));
                            likeButton.setOnTouchListener(new ThirdPressFeedbackListener(this));
                            AppCompatImageView openDescButton = findViewById(R.id.open_desc);
                            openDescButton.setOnClickListener(new BaseActivityClickListener(this, 0));
                            lrcButton.setOnClickListener(new LyricsClickListener(this, 1));
                            closeLrcButton.setOnClickListener(new BaseActivityActionClickListener(this, 0));
                            nextButton.setOnClickListener(new NextSongClickListener(this));
                            prevButton.setOnClickListener(new PreviousSongClickListener(this));
                            slidingPanel.setTouchEnabled(true);
                            // Negative paddings extend the seek tracks past their default insets.
                            miniSeekBar.setPadding(0, 0, 0, -6);
                            musicSeekBar.setPadding(-3, 0, -3, 0);
                            lrcSeekBar.setPadding(-3, 0, -3, 0);
                            Tools.setFontToViews(MyApplication.mediumFont, titleView, lrcHeaderView, lrcTitleView);
                            Tools.setFontToViews(MyApplication.lightFont, artistView, dislikeCountView, likeCountView, ratingTotalView, commentTitleView, currentTimeView, totalTimeView, miniViewCountView, miniDownloadCountView, lrcArtistView, downloadCountView, shareTextView, saveTextView, commentTextView);

                            backButton.setOnClickListener(v -> slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED));
                            dislikeButton.setOnClickListener(new MultiActionClickListener(this, 0));
                            likeButton.setOnClickListener(new LikeClickListener(this, 2));
                            miniPlayButton.setOnClickListener(this);
                            playButton.setOnClickListener(this);
                            lrcPlayButton.setOnClickListener(this);
                            shareButton.setOnClickListener(this);
                            downloadButton.setOnClickListener(this);
                            miniExpandButton.setOnClickListener(new BaseActivityClickListener(this, 1));
                            miniViewCountView.setVisibility(View.VISIBLE);

                            RelativeLayout.LayoutParams it = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, methodsHelper.getScreenHeight() * 50 / 100);
                            it.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

                            songAdapter = new SongPagerAdapter();
                            slidingPanel.addPanelSlideListener(new PanelSlideHandler(this));

                            musicSeekBar.setOnSeekBarChangeListener(new SeekBarSeekListener(this));

                            lrcSeekBar.setOnSeekBarChangeListener(new SeekBarSeekListenerCopy(this));

                            songPager.addOnPageChangeListener(new SongPagerListener(this));

                            // A pushSID of "0" means no pushed song. The current queue item is
                            // posted as a sticky event, so onSongChange shows it once onStart
                            // registers the bus. With an empty queue nothing is posted.
                            if (Constant.pushSID.equals("0")) {
                                if (Constant.arrayList_play.size() > 0) {
                                    GlobalBus.getBus().postSticky(Constant.arrayList_play.get(Constant.playPos));
                                }
                            } else {
                                // For a pushed song, a queue of two or more items is cleared,
                                // while a single-item queue is kept. The song is then requested by
                                // id, and SongPlayCallback handles the response.
                                if (Constant.arrayList_play.size() > 1) {
                                    Constant.arrayList_play.clear();
                                }
                                SongListTask songTask = new SongListTask(new SongPlayCallback(this),
                                        methodsHelper.getAPIRequest("single_song", 0, deviceId, Constant.pushSID,
                                                "", "", "", "", "", "", "", "", "", "", "",
                                                prefs.getLoggedInUser().id, "", null, null));
                                songTask.execute();
                            }
                            if (Constant.isSnowEnable) {
                                snowfallView.setVisibility(View.VISIBLE);
                            } else {
                                snowfallView.setVisibility(View.GONE);
                            }
                            // Successful binding returns here. Only a failed check reaches the
                            // throw below.
                            return;
                        }
                    }
                }
            }
        }
        // The message carries the full resource name of the first id that failed the check.
        String missingId = root2.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public void onDestroy() {
        // The ad view is released and removed before the activity is torn down.
        if (pendingSubscription != null) {
            pendingSubscription.destroy();
            adMusicLayout.removeAllViews();
        }
        super.onDestroy();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consume the headset hook button
        if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onPause() {
        // Stops the seek refresh loop while the screen is not in the foreground. The next
        // updateSeekProgress call restarts it.
        uiHandler.removeCallbacks(seekUpdater);
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For request code 1, a toast appears when the permission is denied or the result array is
        // empty, as it is for a cancelled request.
        if (requestCode == 1) {
            if (!(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                Toast.makeText(this, getResources().getString(R.string.err_cannot_use_features), Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }

    /**
     * Because the subscription is sticky, a Song posted before registration, such as the one
     * posted in onCreate, is delivered as soon as onStart registers the bus.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onSongChange(Song song) {
        displaySong(song);
        Log.d("changeSong", "changed");
        Constant.context = this;
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Events reach this activity only between onStart and onStop. Registering replays the
        // current sticky events of each subscribed type.
        GlobalBus.getBus().register(this);
    }

    @Override
    public final void onStop() {
        GlobalBus.getBus().unregister(this);
        super.onStop();
    }

    /**
     * The PlayEvent is removed after handling so it is not replayed on the next onStart. Song and
     * MessageEvent sticky events are left in place.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onViewPagerChanged(PlayEvent musicEvent) {
        songAdapter.notifyDataSetChanged();
        GlobalBus.getBus().removeStickyEvent(musicEvent);
    }

    /**
     * Pages over Constant.arrayList_play. Each page shows the song's thumbnail and a play overlay.
     */
    public final class SongPagerAdapter extends PagerAdapter {

        public String lastAddedFrom = "";
        /**
         * Captured when the adapter is created in onCreate.
         */
        public final LayoutInflater inflater = BaseActivity.this.getLayoutInflater();

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public final int getCount() {
            // The count is read live from the shared queue, so any change to the queue must be
            // followed by notifyDataSetChanged, as displaySong and onViewPagerChanged do.
            return Constant.arrayList_play.size();
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // Thumbnail source follows the same rules as displaySong. Online, imageThumb is loaded
            // directly. Offline, it is a file path for downloaded songs and an integer album id
            // otherwise.
            View imageLayout = inflater.inflate(R.layout.layout_viewpager_new, container, false);
            final RoundedImageView imageView = imageLayout.findViewById(R.id.image_mini);
            final ImageView playImageView = imageLayout.findViewById(R.id.iv_vp_play);
            Drawable noImage = getDrawable(R.drawable.placeholder_song);

            if (Constant.isOnline) {
                if (prefs.getLiteMode() == Constant.litemodeYes || Constant.isNoImage) {
                    imageView.setImageResource(R.drawable.placeholder_song);
                } else {
                    Glide.with(BaseActivity.this)
                            .load(Constant.arrayList_play.get(position).imageThumb)
                            .placeholder(noImage)
                            .into(imageView);
                }
            } else {
                Uri albumUri;
                if (Constant.isDownloaded) {
                    File img = new File(Constant.arrayList_play.get(position).imageThumb);
                    albumUri = Uri.fromFile(img);
                } else {
                    albumUri = methodsHelper.getAlbumArtUri(Integer.parseInt(Constant.arrayList_play.get(position).imageThumb));
                }
                if (prefs.getLiteMode() == Constant.litemodeYes || Constant.isNoImage) {
                    imageView.setImageResource(R.drawable.placeholder_song);
                } else {
                    Glide.with(BaseActivity.this)
                            .load(albumUri)
                            .placeholder(noImage)
                            .into(imageView);
                }
            }
            // Records the queue source at the time pages are built. displaySong compares against
            // it to decide whether to reattach the adapter.
            lastAddedFrom = Constant.addedFrom;

            // Only the current song's page hides the play overlay. Each page is freshly inflated,
            // so the other pages keep the layout's default visibility.
            if (Constant.playPos == position) {
                playImageView.setVisibility(View.GONE);
            }

            // Tags the page by position, so position 3 gets "myview3" and can be looked up by tag.
            imageLayout.setTag("myview" + position);
            container.addView(imageLayout, 0);
            return imageLayout;
        }

        @Override
        public final boolean isViewFromObject(View view, Object object) {
            // The page object is the view itself, so equality is enough to match them.
            return view.equals(object);
        }

    }

    /**
     * Downloads a bitmap in the background, then on the main thread records the lyrics layout's
     * current colour and starts palette generation, whose result goes to ResultListenerAdapter.
     */
    public final class PaletteLoadTask extends AsyncTask<String, String, String> {

        public Bitmap bitmap;
        /**
         * The view given at construction. Only the constructor in this class touches it.
         */
        public final View backgroundView;

        public PaletteLoadTask(RelativeLayout bt) {
            this.backgroundView = bt;

        }

        @Override
        public final String doInBackground(String... strings) {
            // strings[0] is the image URL. The bitmap is kept in the field for onPostExecute, and
            // the returned string is always null.
            bitmap = methodsHelper.getBitmapFromURL(strings[0]);
            return null;
        }

        @Override
        public final void onPostExecute(String results) {
            // The current background must be a ColorDrawable, otherwise this cast throws. It runs
            // outside the try below, so that exception is not caught.
            if (lyricLayout.getBackground() != null) {
                backgroundColor = ((ColorDrawable) lyricLayout.getBackground()).getColor();
            }
            // Any exception while starting palette generation is printed and swallowed. Palette
            // rejects a null bitmap, which is the case if the download returned none.
            try {
                // Palette generates on the thread pool and reports to the listener on the main thread.
                Palette.from(bitmap).generate(new ResultListenerAdapter(this));

                super.onPostExecute(results);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
