/*
 * Shows a scrolling song list for an artist, album, category, playlist or banner, under a
 * collapsing header with the artist image, follower and play counts and a follow button.
 * onCreateView reads the arguments, wires views and listeners, and starts the artist details
 * request. It then either takes banner songs from the activity intent or calls loadSongs.
 * loadSongs fetches one page at a time; its callback appends results, advances page and hands off
 * to setupAdapter and updateEmptyState, while the scroll listener asks for further pages, guarded
 * by the isLoading and reachedEnd flags. Tapping a song may replace the shared play queue in
 * Constant and starts PlayerService, and event bus registration follows onStart and onStop.
 */
package com.ts.alemsesi;

import android.util.Log;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.ts.utils.Constant;
import com.ts.utils.DbHelper;
import com.ts.utils.EndlessRecyclerViewScrollListener;
import com.ts.utils.GlobalBus;
import com.ts.utils.JsonUtils;
import com.ts.utils.Methods;
import com.ts.utils.SharedPref;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.adapters.SongListAdapter;

import app.listeners.ArtistPageCallback;

import app.fetch.ArtistSearchTask;
import app.fetch.SongListTask;

import interfaces.FetchCallback;

import models.Artist;
import items.EqualizerEvent;
import items.PlayEvent;
import items.Song;

public class SongByArtistFragment extends Fragment {

    public TextView likesText, listenedText, likeButton, artistText;
    public Methods methods;
    public String errorMessage;

    /**
     * sourceKey names the list this screen feeds into the shared play queue, built as a type
     * prefix plus artistName (for example "albums" + name); it is compared with Constant.addedFrom
     * to tell whether the queue already holds this list.
     */
    public String itemId = "", artistName = "", contentType = "", sourceKey = "";
    public String artistImage = "", likesCount = "", listenedCount = "", verified = "";
    /**
     * Follower count parsed from the likes argument; each follow or unfollow tap changes it
     * locally by one, and it is shown through likesText.
     */
    public int likes;
    public RecyclerView songsRecycler;
    /**
     * Backing list given to SongListAdapter; pages are appended to this same instance, so the
     * adapter sees the growth once notifyDataSetChanged is called.
     */
    public ArrayList<Song> songs;
    public SongListAdapter adapter;
    public Artist artistItem;
    public RoundedImageView collapseImage;
    public AppCompatImageView verifiedIcon, circleImage;
    public FrameLayout emptyContainer;
    public DbHelper dbHelper;
    public SharedPref sharedPref;
    /**
     * reachedEnd stops paging after an empty page. isLoading blocks a second load while one is in
     * flight and is cleared when a load finishes or fails offline. isAppending, once set by the
     * first scroll-triggered load, makes setupAdapter refresh the existing adapter instead of
     * creating one.
     */
    public Boolean reachedEnd = false, isAppending = false, isLoading = false;
    /**
     * Next page number to request; it starts at 1 and rises by one only after a non-empty page
     * arrives, so a failed load asks for the same page again.
     */
    public int page = 1;
    public Animation likeAnimation;
    public Animation dislikeAnimation;
    public View headBackground;


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = inflater.inflate(R.layout.activity_artist, container, false);
        setHasOptionsMenu(false);

        dbHelper = new DbHelper(requireContext());
        sharedPref = new SharedPref(requireContext());

        requireActivity().getIntent().getBooleanExtra("isPush", false);

        // Looked up before the arguments check because it is only used when no arguments were
        // passed, to send the user to the home destination.
        NavHostFragment navHost = (NavHostFragment) requireActivity()
                .getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment);

        // All setup below depends on the arguments: type, id, name, image, likes, listened,
        // verified and the serialized Artist are read from them.
        Bundle bundle = getArguments();
        if (bundle != null) {
            contentType = bundle.getString("type");
            itemId = bundle.getString("id");
            artistName = bundle.getString("name");
            artistImage = bundle.getString("image");
            likesCount = bundle.getString("likes");
            listenedCount = bundle.getString("listened");
            verified = bundle.getString("verified");
            artistItem = (Artist) bundle.getSerializable("item");

            likeAnimation = AnimationUtils.loadAnimation(requireContext(), R.anim.like_bounce);
            dislikeAnimation = AnimationUtils.loadAnimation(requireContext(), R.anim.dislike_bounce);

            // Song tap callback: when Constant.addedFrom differs from sourceKey, the shared queue
            // is replaced with this screen's songs and tagged with sourceKey. A later tap in the
            // same list keeps the queue and just changes playPos before the service is started
            // with the play action.
            methods = new Methods(requireActivity(), (typePos, id1) -> {
                Constant.isOnline = true;
                if (!Constant.addedFrom.equals(sourceKey)) {
                    Constant.arrayList_play.clear();
                    Constant.arrayList_play.addAll(songs);
                    Constant.addedFrom = sourceKey;
                    Constant.isNewAdded = true;
                }
                Constant.playPos = typePos;

                Intent serviceIntent = new Intent(requireActivity(), PlayerService.class);
                serviceIntent.setAction("action.ACTION_PLAY");
                requireActivity().startService(serviceIntent);
            });

            Log.d("loaddata", dbHelper.loadDataArtist(true, "10").toString());

            collapseImage = root.findViewById(R.id.iv_collapse_image);
            headBackground = root.findViewById(R.id.bg_head);

            Glide.with(requireContext())
                    .load(artistImage)
                    .placeholder(R.drawable.placeholder_song)
                    .into(collapseImage);

            methods.forceRTLIfSupported(requireActivity().getWindow());
            emptyContainer = root.findViewById(R.id.fl_empty);
            songsRecycler = root.findViewById(R.id.rv_song_by_cat);

            LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
            songsRecycler.setLayoutManager(layoutManager);
            songsRecycler.setHasFixedSize(true);

            // Banner content arrives with its songs already in the activity intent, so no page
            // request is made and the adapter is built at once; every other type starts with an
            // empty list and fetches page 1.
            if (contentType.equals(getString(R.string.banner))) {
                sourceKey = "banner" + artistName;
                errorMessage = getString(R.string.err_no_songs_found);

                songs = (ArrayList<Song>) requireActivity().getIntent().getSerializableExtra("songs");
                setupAdapter();
            } else {
                songs = new ArrayList<>();
                loadSongs();
            }

            // The back button always navigates to the artist fragment destination rather than
            // popping the back stack.
            NavController finalNavController = NavHostFragment.findNavController(this);
            AppCompatImageView backIcon = root.findViewById(R.id.back_btn);
            backIcon.setOnClickListener(new BackClickListener(finalNavController));

            verifiedIcon = root.findViewById(R.id.verified_ic);
            circleImage = root.findViewById(R.id.circle);
            likesText = root.findViewById(R.id.likes);
            likeButton = root.findViewById(R.id.likeBtn);
            listenedText = root.findViewById(R.id.listened);
            TextView title = root.findViewById(R.id.title_fm);
            title.setText(artistName);
            artistText = root.findViewById(R.id.tv_artist);
            artistText.setText(artistName);

            likesText.setTypeface(MyApplication.lightFont);
            likeButton.setTypeface(MyApplication.mediumFont);
            listenedText.setTypeface(MyApplication.lightFont);
            artistText.setTypeface(MyApplication.mediumFont);
            title.setTypeface(MyApplication.mediumFont);

            // The artist details request uses the "artist_one" action with itemId, and its result
            // goes to an ArtistPageCallback that holds this fragment. When offline, the internet
            // error is shown through updateEmptyState instead.
            if (isAdded()) {
                if (methods.isNetworkAvailable()) {

                    ArtistPageCallback artistPageCallback =
                            new ArtistPageCallback(this);

                    RequestBody url = methods.getAPIRequest("artist_one", 0, "", itemId, "", "", "", "", "", "", "", "", "", "", "", "", "",
                            null, null);

                    ArtistSearchTask artistSearchTask =
                            new ArtistSearchTask(artistPageCallback, url);
                    artistSearchTask.execute();
                } else {
                    errorMessage = requireContext().getString(R.string.err_internet_not_conn);
                    updateEmptyState();
                }
            }

            // A missing likes argument hides the follower text; otherwise the string must parse as
            // an int (for example "1500" gives likes 1500), and a non-numeric value throws
            // NumberFormatException.
            if (likesCount != null) {
                likes = Integer.parseInt(likesCount);
                likesText.setText(methods.format(likes) + getString(R.string.follower));
            } else {
                likesText.setVisibility(View.GONE);
            }


            // The play count is parsed as a double before formatting; a null argument hides the
            // view.
            if (listenedCount != null) {
                listenedText.setText(methods.format(Double.parseDouble(listenedCount)) + getString(R.string.listened));
            } else {
                listenedText.setVisibility(View.GONE);
            }

            // Only the exact string "1" shows the verified badge; verified must not be null here,
            // since equals is called on it.
            if (verified.equals("1")) {
                verifiedIcon.setVisibility(View.VISIBLE);
            } else {
                verifiedIcon.setVisibility(View.GONE);
            }

            // The listener's own page argument is unused; the fragment's page field decides what
            // is fetched. postDelayed with zero delay runs loadSongs on a later pass of the main
            // looper rather than inside the scroll callback.
            songsRecycler.addOnScrollListener(new EndlessRecyclerViewScrollListener(layoutManager) {
                @Override
                public void onLoadMore(int page, int totalItemsCount) {
                    if (!reachedEnd && !isLoading) {
                        isLoading = true;
                        new Handler().postDelayed(() -> {
                            isAppending = true;
                            loadSongs();
                        }, 0);
                    }
                }
            });

            // Shrink and fade the header while the app bar collapses, fading the title in
            AppBarLayout appBarLayout = root.findViewById(R.id.mainappbar);
            appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                    // verticalOffset is zero when the bar is fully expanded and grows negative as
                    // it collapses. At an offset of -225 the image alpha is 1 - 225/450 = 0.5 and
                    // its scale is 1 - 225/850 ≈ 0.74, while the circle and background grow to
                    // about 1.26; each view is also translated down by the same distance.
                    float alpha = 1 - (Math.abs(verticalOffset)) /
                            450f;
                    collapseImage.setTranslationY(Math.abs(verticalOffset));
                    collapseImage.setScaleX(1 - (Math.abs(verticalOffset)) /
                            850f);
                    collapseImage.setScaleY(1 - (Math.abs(verticalOffset)) /
                            850f);
                    collapseImage.setAlpha(alpha);
                    circleImage.setAlpha(1 - (Math.abs(verticalOffset)) /
                            450f);
                    circleImage.setTranslationY(Math.abs(verticalOffset));
                    circleImage.setScaleX(1 + (Math.abs(verticalOffset)) /
                            850f);
                    circleImage.setScaleY(1 + (Math.abs(verticalOffset)) /
                            850f);

                    headBackground.setTranslationY(Math.abs(verticalOffset));
                    headBackground.setScaleX(1 + (Math.abs(verticalOffset)) /
                            850f);
                    headBackground.setScaleY(1 + (Math.abs(verticalOffset)) /
                            850f);

                    // Title alpha is the collapsed fraction: 0 when expanded and 1 at the full
                    // scroll range, so the title fades in as the header fades out.
                    float percentage = Math.abs((float) verticalOffset / appBarLayout.getTotalScrollRange());
                    float alphaTitle = 0 + percentage;
                    title.setAlpha(alphaTitle);

                    likeButton.setTranslationY(Math.abs(verticalOffset));
                    listenedText.setTranslationY(Math.abs(verticalOffset));
                    artistText.setTranslationY(Math.abs(verticalOffset));
                    likesText.setTranslationY(Math.abs(verticalOffset));
                    verifiedIcon.setTranslationY(Math.abs(verticalOffset));


                    // The text fades much faster than the image. At an offset of -40 the labels
                    // are at 1 - 40/80 = 0.5, while the artist name, divided by 40, is already at
                    // 0.
                    likeButton.setAlpha(1 - (Math.abs(verticalOffset)) /
                            80f);
                    listenedText.setAlpha(1 - (Math.abs(verticalOffset)) /
                            80f);
                    artistText.setAlpha(1 - (Math.abs(verticalOffset)) /
                            40f);
                    likesText.setAlpha(1 - (Math.abs(verticalOffset)) /
                            80f);
                    verifiedIcon.setAlpha(1 - (Math.abs(verticalOffset)) /
                            80f);

                }
            });


            // Follow state is read from the local database, not from the server, both for the
            // initial button look and on each tap.
            if (dbHelper.checkArtistLike(itemId)) {
                likeButton.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#FF5A5A5A")));
                likeButton.setText(getString(R.string.unfollow));
            } else {
                likeButton.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#F44336")));
                likeButton.setText(getString(R.string.follow));
            }


            // Unfollow path: the animation, local count, tint and label change first, then the
            // artist is removed from the liked table and its stored record is updated.
            likeButton.setOnClickListener(v -> {
                if (dbHelper.checkArtistLike(itemId)) {
                    likeButton.startAnimation(dislikeAnimation);
                    likes--;
                    likesText.setText(methods.format(likes) + getString(R.string.follower));
                    likeButton.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#F44336")));
                    likeButton.setText(R.string.follow);
                    dbHelper.removeArtist(itemId);
                    dbHelper.updateDataArtist(artistItem);


                    // The unfollow request runs on a one-off single-thread executor. Calling
                    // shutdown right after execute still lets the queued post finish, and the
                    // request body, including the logged-in user id, is built on that background
                    // thread.
                    ExecutorService executor = Executors.newSingleThreadExecutor();

                    executor.execute(() -> JsonUtils.okhttpPost(Constant.SERVER_URL, methods.getAPIRequest("artist_unfollow",
                            0,
                            "",
                            itemId,
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            sharedPref.getLoggedInUser().id,
                            "",
                            null,
                            null)));
                    executor.shutdown();
                } else {

                    // The follow path posts "artist_follow" the same way, then updates the button,
                    // raises the local count by one and adds the artist to the liked table. The
                    // count is not re-read from the server afterwards.
                    ExecutorService executor = Executors.newSingleThreadExecutor();

                    executor.execute(() -> JsonUtils.okhttpPost(Constant.SERVER_URL, methods.getAPIRequest("artist_follow",
                            0,
                            "",
                            itemId,
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            sharedPref.getLoggedInUser().id,
                            "",
                            null,
                            null)));
                    executor.shutdown();


                    likeButton.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#FF5A5A5A")));
                    likeButton.setText(R.string.unfollow);
                    likeButton.startAnimation(likeAnimation);
                    likes++;
                    dbHelper.addToLiked(artistItem);
                    dbHelper.updateDataArtist(artistItem);
                    likesText.setText(methods.format(likes) + getString(R.string.follower));
                }
            });
        } else {
            // Without arguments nothing is set up and the user is sent to the home destination;
            // only the inflated view is returned.
            if (navHost != null) {
                navHost.getNavController().navigate(R.id.home_bottom);
            }
        }
        return root;
    }

    /**
     * Fetches the next page for the current content type. Each branch sets sourceKey and places
     * itemId, or the artist name for the artist type, in a different argument position of the
     * request. When offline, it clears isLoading so later scrolls can retry, and it shows the
     * internet error.
     */
    public final void loadSongs() {

        if (methods.isNetworkAvailable()) {
            RequestBody url = null;
            if (contentType.equals(requireContext().getString(R.string.categories))) {
                sourceKey = "cat" + artistName;
                Log.d("catego", itemId);
                url = methods.getAPIRequest("cat_songs", page, "", "", "", "", itemId, "", "", "", "", "", "", "", "", "", "",
                        null, null);
            } else if (contentType.equals(requireContext().getString(R.string.albums))) {
                sourceKey = "albums" + artistName;
                url = methods.getAPIRequest("album_songs", page, "", "", "", "", "", itemId, "", "", "", "", "", "", "", "", "",
                        null, null);
            } else if (contentType.equals(requireContext().getString(R.string.artist))) {
                sourceKey = "artist" + artistName;
                // Spaces in the name are replaced by %20, so "Some Name" is sent as "Some%20Name".
                url = methods.getAPIRequest("artist_name_songs", page, "", "", "", "", "", "", artistName.replace(" ", "%20"), "", "", "", "", "", "", "", "",
                        null, null);
            } else if (contentType.equals(requireContext().getString(R.string.playlist))) {
                sourceKey = "serverplay" + artistName;
                url = methods.getAPIRequest("playlist_songs", page, "", "", "", "", "", "", "", itemId, "", "", "", "", "", "", "",
                        null, null);
            }

            // onStart hides both the list and the empty view only while nothing has been loaded
            // yet, so appending a page does not blank the visible list.
            SongListTask songListTask = new SongListTask(new FetchCallback() {
                @Override
                public void onStart() {
                    if (songs.size() == 0) {
                        songs.clear();
                        emptyContainer.setVisibility(View.GONE);
                        songsRecycler.setVisibility(View.GONE);
                    }
                }

                // A _success of "1" with a _successMessage other than "-1" is a normal result.
                // "-1" opens the verify dialog with _msg, and any other _success shows the server
                // error. isLoading is cleared at the end of every path.
                @Override
                public void onEnd(String _success, String _successMessage, String _msg, ArrayList<Song> _arrayList) {
                    if (_success.equals("1")) {
                        if (!_successMessage.equals("-1")) {
                            // An empty page marks the end of the list; the no-songs message goes
                            // through updateEmptyState, which only shows it while songs is still
                            // empty.
                            if (_arrayList.size() == 0) {
                                reachedEnd = true;
                                if (isVisible() && getActivity() != null) {
                                    errorMessage = requireContext().getString(R.string.err_no_songs_found);
                                    updateEmptyState();
                                }
                            } else {
                                songs.addAll(_arrayList);
                                // When a later page arrives and the shared queue was filled from
                                // this same list, the queue is rebuilt with all loaded songs and a
                                // sticky PlayEvent is posted on the bus.
                                if (isAppending && Constant.addedFrom.equals(sourceKey)) {
                                    Constant.arrayList_play.clear();
                                    Constant.arrayList_play.addAll(songs);
                                    try {
                                        GlobalBus.getBus().postSticky(new PlayEvent());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                // page advances only after a non-empty page, so page 1 followed by
                                // a scroll load asks for page 2.
                                page++;
                                setupAdapter();
                            }

                        } else {
                            methods.getVerifyDialog(requireContext().getString(R.string.error_unauth_access), _msg);
                        }
                    } else {
                        if (isVisible() && getActivity() != null) {
                            errorMessage = requireContext().getString(R.string.err_server);
                            updateEmptyState();
                        }
                    }

                    isLoading = false;
                }
            }, url);
            songListTask.execute();
        } else {
            errorMessage = requireContext().getString(R.string.err_internet_not_conn);
            isLoading = false;
            updateEmptyState();
        }
    }

    /**
     * The first load (isAppending false) creates the adapter and sets it on the list, but only
     * while the fragment is attached. Later scroll loads reuse that adapter and just notify it,
     * relying on songs being the same list instance.
     */
    public final void setupAdapter() {
        if (!isAppending) {
            if (isAdded()) {
                adapter = new SongListAdapter(requireContext(), songs, position -> methods.showInterAdMy(position, ""));
                songsRecycler.setAdapter(adapter);
                updateEmptyState();
            }

        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows the list when it has songs; otherwise it shows the empty container, rebuilt from a
     * layout chosen by errorMessage. Callers set errorMessage to one of the three strings compared
     * below before calling.
     */
    public final void updateEmptyState() {
        if (songs.size() > 0) {
            songsRecycler.setVisibility(View.VISIBLE);
            emptyContainer.setVisibility(View.GONE);
        } else {
            songsRecycler.setVisibility(View.GONE);
            emptyContainer.setVisibility(View.VISIBLE);
            // Old views are removed so repeated calls do not stack error layouts.
            emptyContainer.removeAllViews();

            View emptyResult = null;

            LayoutInflater inflate = (LayoutInflater) requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (errorMessage.equals(requireContext().getString(R.string.err_no_songs_found))) {
                emptyResult = inflate.inflate(R.layout.layout_err_nodata, null);
            } else if (errorMessage.equals(requireContext().getString(R.string.err_internet_not_conn))) {
                emptyResult = inflate.inflate(R.layout.layout_err_internet, null);
            } else if (errorMessage.equals(requireContext().getString(R.string.err_server))) {
                emptyResult = inflate.inflate(R.layout.layout_err_server, null);
            }

            TextView text = emptyResult.findViewById(R.id.tv_empty_msg);
            text.setText(errorMessage);
            // The retry button reruns loadSongs with the current page and flags.
            emptyResult.findViewById(R.id.btn_empty_try).setOnClickListener(view -> loadSongs());
            emptyContainer.addView(emptyResult);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered while started, so a pending sticky equalizer event is delivered when the
        // screen starts; unregistered in onStop so no events arrive while it is stopped.
        GlobalBus.getBus().register(this);
    }

    @Override
    public void onStop() {
        GlobalBus.getBus().unregister(this);
        super.onStop();
    }

    /**
     * Sticky main-thread subscriber: it redraws the song rows when an equalizer event arrives,
     * then removes the sticky event so it is not redelivered on the next registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEquilizerChange(EqualizerEvent action) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        GlobalBus.getBus().removeStickyEvent(action);
    }
}
