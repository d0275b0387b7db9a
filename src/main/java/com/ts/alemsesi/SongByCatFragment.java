/*
 * Shows the songs of one category, album, artist, playlist or banner, as chosen by the fragment
 * arguments, under a collapsing header tinted from an argument color. Non-banner lists are fetched
 * page by page through SongListTask into the songs list. onEnd appends each page, refreshList
 * builds or notifies the adapter, and updateEmptyState swaps in an error layout when there is
 * nothing to show. Tapping a row or the play button copies songs into the shared Constant play
 * queue when that queue came from another source, then starts PlayerService. The fragment also
 * toggles a per-category like, stored in SharedPref and posted to the server, and it listens on
 * GlobalBus between onStart and onStop.
 */
package com.ts.alemsesi;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.ColorUtils;
import androidx.core.widget.ImageViewCompat;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.ts.utils.Constant;
import com.ts.utils.EndlessRecyclerViewScrollListener;
import com.ts.utils.GlobalBus;
import com.ts.utils.JsonUtils;
import com.ts.utils.Methods;
import com.ts.utils.SharedPref;

import app.adapters.SongListAdapter;
import app.fetch.SongListTask;
import app.listeners.ActionClickListener2;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.interfaces.AdCallback;
import interfaces.FetchCallback;
import interfaces.ItemClickCallback;

import items.EqualizerEvent;
import items.PlayEvent;
import items.Song;

public class SongByCatFragment extends Fragment {
    public static final int defaultPosition = 0;

    public AppCompatImageView playButton;
    public ArrayList<Song> songs;
    /**
     * Reflects only what the play button handler last did; nothing else in this class sets it.
     */
    public boolean isPlaying;
    public View thumbView;
    public LinearLayout  loadingLayout;
    public FrameLayout emptyContainer;
    /**
     * Holds one of three string resources, and updateEmptyState compares its text to pick the
     * error layout.
     */
    public String errorMessage;
    public RecyclerView songList;
    /**
     * Filled from the fragment arguments; type selects the API action in loadSongs and decides
     * whether banner songs come from the activity intent instead.
     */
    public String type = "", categoryName = "", categoryId="",likesCount="";
    /**
     * Parsed from likesCount and moved by one on each like toggle; the displayed count is rebuilt
     * from it each time.
     */
    public int likeTotal = 0;
    public String colorHex="";
    public String imageUrl=""; public String description="";
    public RoundedImageView collapseImage;
    public SongListAdapter adapter;
    public Methods methods;
    public SharedPref prefs;
    /**
     * noSongsFound stops paging after an empty page, isLoading blocks overlapping page requests,
     * and isLoadingMore makes refreshList notify the existing adapter instead of building a new
     * one.
     */
    public Boolean noSongsFound = false, isLoadingMore = false, isLoading = false;
    /**
     * One-based page number sent with each request; it only advances after a non-empty page has
     * been appended.
     */
    public int page = 1;
    // Identifies the list source so the player queue is only replaced when the source changes
    public String sourceTag = "";
    public CoordinatorLayout backgroundLayout;
    public TextView miniTitle;
    public TextView  categoryDesc;
    public TextView likeCountText;
    public AppCompatImageView shareButton;
    public AppCompatImageView likeButton;
    public View toolbarBackground,divider1,divider2;
    public RelativeLayout playInfoLayout;
    /**
     * playAnim and likeAnim load the same bounce resource; dislikeAnim uses a separate one.
     */
    public Animation playAnim,likeAnim,dislikeAnim;

    public SongByCatFragment() {
    }

    /**
     * Reads the arguments, binds and tints the header, starts the first load and wires the click,
     * scroll and app bar listeners; without arguments it navigates to home_bottom and returns the
     * inflated view unbound.
     */
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container,
            @Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final View rootView = inflater.inflate(R.layout.activity_song_by_cat, container, false);
        Context context = requireContext();
        prefs = new SharedPref(context);
        boolean isStart = requireActivity().getIntent().getBooleanExtra("isPush", false);

        if (getArguments() != null) {
            type = getArguments().getString("type");
            categoryName = getArguments().getString("name");
            categoryId = getArguments().getString("id");
            colorHex=getArguments().getString("color");
            imageUrl=getArguments().getString("image");
            likesCount=getArguments().getString("likes");
            description=getArguments().getString("desc");
            // Provisional tag; the banner branch and every loadSongs call replace it with a type
            // prefix plus the name, such as "cat" followed by the category name.
            sourceTag += categoryName;
            // Row clicks arrive here through Methods. The shared queue is rebuilt only when it was
            // filled from a different source, so picking another song in the same list keeps the
            // queue and just moves playPos.
            methods = new Methods(requireActivity(), new ItemClickCallback() {
                @Override
                public void onItemClick(final int pos, final String type) {

                    Constant.isOnline = true;
                    if (!Constant.addedFrom.equals(sourceTag)) {
                        Constant.arrayList_play.clear();
                        Constant.arrayList_play.addAll(songs);
                        Constant.addedFrom = sourceTag;
                        Constant.isNewAdded = true;
                    }
                    Constant.playPos = pos;
                    Intent intent = new Intent(requireActivity(), PlayerService.class);
                    intent.setAction("action.ACTION_PLAY");
                    requireActivity().startService(intent);
                }
            });
            methods.forceRTLIfSupported(requireActivity().getWindow());
            emptyContainer = rootView.findViewById(R.id.fl_empty);
            songList = rootView.findViewById(R.id.rv_song_by_cat);
            thumbView=rootView.findViewById(R.id.thumb);
            loadingLayout = rootView.findViewById(R.id.loadSong);
            toolbarBackground = rootView.findViewById(R.id.toolbarBg);
            collapseImage = rootView.findViewById(R.id.iv_collapse_image);
            backgroundLayout = rootView.findViewById(R.id.bg_playlist);
            miniTitle = rootView.findViewById(R.id.mini_tv);
            shareButton = rootView.findViewById(R.id.share_pl);
            playAnim= AnimationUtils.loadAnimation(requireContext(), R.anim.like_bounce);
            likeAnim = AnimationUtils.loadAnimation(requireContext(), R.anim.like_bounce);
            dislikeAnim=AnimationUtils.loadAnimation(requireContext(),R.anim.dislike_bounce);
            playInfoLayout=rootView.findViewById(R.id.play_info);
            likeCountText=rootView.findViewById(R.id.count_like);
            playButton = rootView.findViewById(R.id.play_playlist);
            likeButton = rootView.findViewById(R.id.like_pl);
            categoryDesc=rootView.findViewById(R.id.category_desc);
            divider1=rootView.findViewById(R.id.view1);
            divider2=rootView.findViewById(R.id.view2);

            categoryDesc.setText(description);
            // An image URL marks a full header with likes, artwork and tint; without one the play
            // info, artwork and mini title are hidden.
            if(imageUrl!=null) {
                // likesCount must then be a decimal integer string, otherwise parseInt throws
                // NumberFormatException.
                likeTotal=Integer.parseInt(likesCount);
                Glide.with(requireContext()).load(imageUrl).
                        placeholder(R.drawable.placeholder_song)
                        .into(collapseImage);
                // The heart icon mirrors the per-category liked flag kept in SharedPref.
                if(prefs.getCtLiked(categoryId)){
                    likeButton.setImageDrawable(ResourcesCompat.getDrawable(requireContext().getResources(),R.drawable.ic_active_heart,requireContext().getTheme()));
                }else {
                    likeButton.setImageDrawable(ResourcesCompat.getDrawable(requireContext().getResources(),R.drawable.ic_like_heart,requireContext().getTheme()));
                }
                if(colorHex!=null){
                    // Derives the tints by replacing the alpha of the parsed color: 80 for the
                    // background, 255 for the icons, 50 for the toolbar, thumb and dividers. For
                    // example, #3366FF gives 0x503366FF, 0xFF3366FF and 0x323366FF.
                    int color=Color.parseColor(colorHex);
                    int bgColor=ColorUtils.setAlphaComponent(color,80);
                    int fbColor=ColorUtils.setAlphaComponent(color,255);
                    int otherColor=ColorUtils.setAlphaComponent(color,50);
                    backgroundLayout.setBackgroundTintList(ColorStateList.valueOf(bgColor));
                    toolbarBackground.setBackgroundColor(otherColor);
                    Log.d("colorbg",String.valueOf(color));
                    ImageViewCompat.setImageTintList(playButton,ColorStateList.valueOf(fbColor));
                    thumbView.setBackgroundColor(otherColor);
                    divider1.setBackgroundColor(otherColor);
                    divider2.setBackgroundColor(otherColor);
                    ImageViewCompat.setImageTintList(shareButton,ColorStateList.valueOf(fbColor));
                    ImageViewCompat.setImageTintList(likeButton,ColorStateList.valueOf(fbColor));
                }else {
                    // Without a color, the header falls back to a fixed opaque grey with white
                    // icons.
                    backgroundLayout.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#FF5A5A5A")));
                    toolbarBackground.setBackgroundColor(Color.parseColor("#FF5A5A5A"));
                    ImageViewCompat.setImageTintList(playButton,ColorStateList.valueOf(Color.parseColor("#FFFFFF")));
                    thumbView.setBackgroundColor(Color.parseColor("#FF5A5A5A"));
                    divider1.setBackgroundColor(Color.parseColor("#FF5A5A5A"));
                    divider2.setBackgroundColor(Color.parseColor("#FF5A5A5A"));
                    ImageViewCompat.setImageTintList(likeButton,ColorStateList.valueOf(Color.parseColor("#FFFFFF")));
                    ImageViewCompat.setImageTintList(shareButton,ColorStateList.valueOf(Color.parseColor("#FFFFFF")));

                }
            }else {
                playInfoLayout.setVisibility(View.GONE);
                collapseImage.setVisibility(View.GONE);
                miniTitle.setVisibility(View.GONE);
            }
            likeCountText.setTypeface(MyApplication.mediumFont);
            miniTitle.setTypeface(MyApplication.mediumFont);
            miniTitle.setText(categoryName);
            categoryDesc.setTypeface(MyApplication.lightFont);
            final LinearLayoutManager linearLayout = new LinearLayoutManager(requireContext());
            songList.setLayoutManager(linearLayout);
            songList.setHasFixedSize(true);

            if (isAdded()) {

                // Banner lists arrive whole as the serializable "songs" extra on the activity
                // intent, and they are shown without any request.
                if (type.equals(getString(R.string.banner))) {
                    sourceTag = "banner" + categoryName;
                    errorMessage = requireContext().getString(R.string.err_no_songs_found);
                    songs = (ArrayList<Song>) requireActivity().getIntent().getSerializableExtra("songs");
                    refreshList();
                } else {
                    // Other types start from an empty list at page 1; isLoadingMore being false
                    // makes refreshList build a fresh adapter for the first page.
                    songs = new ArrayList<>();
                    page = 1;
                    isLoadingMore = false;
                    loadSongs();
                }
            }
            NavController navController = NavHostFragment.findNavController(this);
            AppCompatImageView backButton = rootView.findViewById(R.id.back_btn);
            backButton.setOnClickListener(new BackButtonListener(navController));
            TextView title = rootView.findViewById(R.id.title_fm);
            title.setText(categoryName);
            title.setTypeface(MyApplication.mediumFont);

            // Load the next page when the end of the list is reached
            songList.addOnScrollListener(new EndlessRecyclerViewScrollListener(linearLayout) {
                @Override
                public void onLoadMore(int page, int totalItemsCount) {
                    // The listener's own page argument is ignored, and the fragment's page field
                    // decides what is fetched. isLoading is set before posting, so another
                    // end-of-list callback cannot queue a second request until onEnd or the
                    // offline branch clears it.
                    if (!noSongsFound && !isLoading) {
                        isLoading = true;
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // From here on every fetch is an append, so refreshList only
                                // notifies the adapter and onEnd may refresh the player queue;
                                // nothing in this class sets it back to false afterwards.
                                isLoadingMore = true;
                                loadSongs();
                            }
                        }, 0);
                    }
                }
            });
            // Alternates between asking PlayerService to toggle playback and starting this list
            // from its first song, swapping the icon between play and pause to match isPlaying.
            playButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    playButton.startAnimation(playAnim);
                    if(isPlaying){
                        Intent stopIntent=new Intent(requireContext(),PlayerService.class);
                        stopIntent.setAction("action.ACTION_TOGGLE");
                        requireContext().startService(stopIntent);
                        isPlaying=false;
                        playButton.setImageDrawable(ResourcesCompat.getDrawable(requireContext().getResources(),R.drawable.play_button,requireContext().getTheme()));
                    }else{
                        Constant.isOnline = true;

                        // Uses the same queue rule as a row click: the queue is replaced only when
                        // its source tag differs from this list.
                        if (!Constant.addedFrom.equals(sourceTag)) {
                            Constant.arrayList_play.clear();
                            Constant.arrayList_play.addAll(songs);
                            Constant.addedFrom = sourceTag;
                            Constant.isNewAdded = true;
                        }
                        Constant.playPos = 0;
                        Intent intent = new Intent(requireActivity(), PlayerService.class);
                        intent.setAction("action.ACTION_PLAY");
                        requireActivity().startService(intent);
                        isPlaying=true;
                        playButton.setImageDrawable(ResourcesCompat.getDrawable(requireContext().getResources(),R.drawable.pause,requireContext().getTheme()));

                    }
                }
            });
            likeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(prefs.getCtLiked(categoryId)){
                        likeButton.startAnimation(dislikeAnim);
                        likeTotal--;
                        prefs.setCtLike(categoryId,false);
                        likeCountText.setText(methods.format(likeTotal) + "  like");
                        likeButton.setImageDrawable(ResourcesCompat.getDrawable(requireContext().getResources(),R.drawable.ic_like_heart,requireContext().getTheme()));
                        // A fresh single-thread executor runs the post; shutdown lets the queued
                        // task finish and then ends its thread, so the UI does not wait for the
                        // request.
                        final ExecutorService executor = Executors.newSingleThreadExecutor();
                        executor.execute(new Runnable() {
                            @Override
                            public void run() {
                                // The category id and the logged-in user id go in their fixed
                                // positions of getAPIRequest's argument list; the like path below
                                // sends ct_like the same way.
                                JsonUtils.okhttpPost(Constant.SERVER_URL,methods.getAPIRequest("ct_dislike",0,"",categoryId,"","","","","","","","","","","",
                                        prefs.getLoggedInUser().userId,"",null,null));
                            }
                        });
                        executor.shutdown();
                    }else {
                        likeButton.startAnimation(likeAnim);
                        prefs.setCtLike(categoryId,true);
                        final ExecutorService executor = Executors.newSingleThreadExecutor();
                        executor.execute(new Runnable() {
                            @Override
                            public void run() {
                                JsonUtils.okhttpPost(Constant.SERVER_URL,methods.getAPIRequest("ct_like",0,"",categoryId,"","","","","","","","","","","",
                                        prefs.getLoggedInUser().userId,"",null,null));
                            }
                        });
                        executor.shutdown();
                        likeTotal++;
                        likeCountText.setText(methods.format(likeTotal) + "  like");
                        likeButton.setImageDrawable(ResourcesCompat.getDrawable(requireContext().getResources(), R.drawable.ic_active_heart, requireContext().getTheme()));
                    }
                }
            });
            // Shows the starting count, parsed from likesCount when a header image exists and 0
            // otherwise.
            likeCountText.setText(methods.format(likeTotal) + "  like");
            shareButton.setOnClickListener(new ActionClickListener2(this,2));
            AppBarLayout appBarLayout = rootView.findViewById(R.id.mainappbar);
            // verticalOffset is 0 when the bar is expanded and grows negative as it collapses, and
            // each effect is linear in its absolute value. At -350 the artwork has alpha 0.5 and
            // scale about 0.59 and moves 350 px down, while the play info has alpha 0.125. The
            // title and toolbar background go from 0 to 1 as the offset reaches the total scroll
            // range.
            appBarLayout.addOnOffsetChangedListener((new AppBarLayout.OnOffsetChangedListener() {
                @Override
                public void onOffsetChanged(final AppBarLayout appBarLayout, final int verticalOffset) {

                    // Fade, scale and slide the header views as the app bar collapses
                    final float alphaHeader = 0F;

                    float alpha = (1 - Math.abs(verticalOffset) / 700F);

                    collapseImage.setTranslationY(Math.abs(verticalOffset));
                    collapseImage.setScaleX(1F - Math.abs(verticalOffset) / 850F);
                    collapseImage.setScaleY(1F - Math.abs(verticalOffset) / 850F);
                    collapseImage.setAlpha(alpha);
                    // The mini title reaches zero alpha after only 45 px of collapse, since 0.9
                    // times 50 is 45.
                    miniTitle.setAlpha(0.9F - Math.abs(verticalOffset) / 50F);
                    float alphath = alphaHeader + Math.abs(verticalOffset / (float) appBarLayout.getTotalScrollRange());
                    title.setAlpha(alphath);
                    toolbarBackground.setAlpha(alphaHeader + Math.abs(verticalOffset / (float) appBarLayout.getTotalScrollRange()));
                    playInfoLayout.setAlpha(1F - Math.abs(verticalOffset) / 400F);

                }
            }));

        } else {
            // Without arguments there is nothing to show, so the fragment leaves for the home
            // destination.
            NavController navController = NavHostFragment.findNavController(this);
            navController.navigate(R.id.home_bottom);
        }

        return rootView;
    }
    /**
     * Builds the request for the current page from type, resetting sourceTag to its type-prefixed
     * form on every call, and runs SongListTask. When offline, it clears isLoading and shows the
     * no-internet state instead.
     */
    public final void loadSongs() {
        if (methods.isNetworkAvailable()) {
            RequestBody params = null;
            // type is compared with string resources; a type matching none of the four leaves
            // params null.
            if (type.equals(requireContext().getString(R.string.categories))) {
                sourceTag = "cat" + categoryName;
                Log.d("catego",categoryId);
                params = methods.getAPIRequest("cat_songs", page, "", "", "", "", categoryId, "", "", "",
                        "", "", "", "", "", "", "",
                        null, null);
            } else if (type.equals(requireContext().getString(R.string.albums))) {
                sourceTag = "albums" + categoryName;
                params = methods.getAPIRequest("album_songs", page, "", "", "", "", "", categoryId, "", "", "",
                        "", "", "", "", "", "",
                        null, null);
            } else if (type.equals(requireContext().getString(R.string.artist))) {
                sourceTag = "artist" + categoryName;
                // Artists are requested by name rather than id, with spaces replaced by %20.
                params = methods.getAPIRequest("artist_name_songs", page, "", "", "", "", "", "",
                        categoryName.replace(" ", "%20"), "", "", "", "", "", "", "", "",
                        null, null);
            } else if (type.equals(requireContext().getString(R.string.playlist))) {
                sourceTag = "serverplay" + categoryName;
                params = methods.getAPIRequest("playlist_songs", page, "", "", "", "", "", "", "", categoryId, "", "", "", "", "", "", "",
                        null, null);
            }


            new SongListTask(new FetchCallback() {
                @Override
                public void onStart() {
                    // Only the first load shows the full-screen spinner and hides the list; later
                    // appends keep the list visible.
                    if (songs.size() == 0) {
                        loadingLayout.setVisibility(View.VISIBLE);
                        songs.clear();
                        emptyContainer.setVisibility(View.GONE);
                        songList.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onEnd(String success, final String message, final String verifyStatus, ArrayList<Song> arrayList) {

                    loadingLayout.setVisibility(View.GONE);
                    // A success of "1" with a message of "-1" means the server refused the
                    // request, and a verify dialog is shown with verifyStatus.
                    if (success.equals("1")) {
                        if (!message.equals("-1")) {
                            // An empty page ends paging. When earlier pages exist, songs is still
                            // non-empty, so updateEmptyState keeps the list on screen.
                            if (arrayList.size() == 0) {
                                noSongsFound = true;
                                if (isAdded()) {
                                    errorMessage = requireContext().getString(R.string.err_no_songs_found);
                                    updateEmptyState();
                                }
                            } else {

                                songs.addAll(arrayList);

                                // While paging a list that is already the player's queue, the
                                // queue is rebuilt from the grown list and a sticky PlayEvent is
                                // posted; a queue from another source is left alone.
                                if (isLoadingMore) {
                                    if (Constant.addedFrom.equals(sourceTag)) {
                                        Constant.arrayList_play.clear();
                                        Constant.arrayList_play.addAll(songs);
                                        try {
                                            GlobalBus.getBus().postSticky(new PlayEvent());
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                page++;
                                refreshList();
                            }
                        } else {
                            if (isAdded()) {
                                methods.getVerifyDialog(requireContext().getString(R.string.error_unauth_access), verifyStatus);
                            }
                        }
                    } else {
                        if (isAdded()) {
                            errorMessage = requireContext().getString(R.string.err_server);
                            updateEmptyState();
                        }
                    }
                    // Cleared on every outcome, so the scroll listener can request again.
                    isLoading = false;
                }
            }, params).execute();

        } else {
            isLoading = false;
            errorMessage = requireContext().getString(R.string.err_internet_not_conn);
            updateEmptyState();
        }
    }

    /**
     * On the first load, the songs list is passed to a new adapter; later pages are added to that
     * same list, so a notifyDataSetChanged is enough. The adapter's ad callback forwards the row
     * position to showInterAdMy.
     */
    public final void refreshList() {
        // Does nothing when the fragment is detached.
        if (isAdded()) {
            if (!isLoadingMore) {
                adapter = new SongListAdapter(requireContext(), songs, new AdCallback() {
                    @Override
                    public void onClick(final int pos) {
                        methods.showInterAdMy(pos, "");
                    }
                });
                songList.setAdapter(adapter);
                updateEmptyState();
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * With songs present, only the list is shown. Otherwise the empty container is filled with the
     * layout matching errorMessage, which must equal one of the three resource strings because the
     * inflated view is used unconditionally.
     */
    public final void updateEmptyState() {
        final String noInternet = requireContext().getString(R.string.err_internet_not_conn);
        final String noSong = requireContext().getString(R.string.err_no_songs_found);
        if (songs.size() > 0) {
            songList.setVisibility(View.VISIBLE);
            emptyContainer.setVisibility(View.GONE);
        } else {
            songList.setVisibility(View.GONE);
            emptyContainer.setVisibility(View.VISIBLE);
            // Clears the previous error view so repeated calls do not stack layouts.
            emptyContainer.removeAllViews();

            LayoutInflater pcInfla = (LayoutInflater) requireActivity().getSystemService
                    (Context.LAYOUT_INFLATER_SERVICE);
            View myView = null;
            if (errorMessage.equals(noSong)) {
                myView = pcInfla.inflate(R.layout.layout_err_nodata, null);
            } else if (errorMessage.equals(noInternet)) {
                myView = pcInfla.inflate(R.layout.layout_err_internet, null);
            } else if (errorMessage.equals(requireContext().getString(R.string.err_server))) {
                myView = pcInfla.inflate(R.layout.layout_err_server, null);
            }

            TextView textView = myView.findViewById(R.id.tv_empty_msg);
            textView.setText(errorMessage);

            View buttonTry = myView.findViewById(R.id.btn_empty_try);
            buttonTry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // Retry keeps page and isLoadingMore unchanged, and page only advances on
                    // success, so it repeats the request that failed.
                    loadSongs();
                }
            });
            emptyContainer.addView(myView);
        }
    }
    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with onStop. A sticky equalizer event posted while the fragment
        // was stopped is delivered as soon as it registers here.
        GlobalBus.getBus().register(this);
    }

    @Override
    public void onStop() {
        GlobalBus.getBus().unregister(this);
        super.onStop();
    }

    /**
     * Redraws the rows on the main thread, then removes the sticky event so it is not delivered
     * again on the next registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEquilizerChange(EqualizerEvent event){
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        GlobalBus.getBus().removeStickyEvent(event);
    }
}
