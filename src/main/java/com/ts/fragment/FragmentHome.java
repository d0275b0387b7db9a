/*
 * Builds the home screen and keeps it moving. onCreateView styles the titles, wires the see-all
 * buttons to navigation actions, sets up three auto-advancing pagers and the song rows, then posts
 * loadHomeData, which runs HomeDataLoader with a HomeFragmentCallback wrapping this fragment, or
 * shows the no-internet view when offline. Playlist and artist taps go through
 * methods.showInterAd, and Methods hands each (position, type) back to openItem, which navigates,
 * opens SongByCatActivity or fills the shared play queue in Constant and starts PlayerService. A
 * per-view Timer advances the pagers until onDestroyView cancels it, while onStart and onStop pair
 * event-bus registration with an optional native ad.
 */
package com.ts.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.AdsPagerAdapter;
import app.adapters.BannerPagerAdapter;
import app.adapters.BigSongsPagerAdapter;
import app.adapters.HomeArtistAdapter;
import app.adapters.PlaylistAdapter;
import app.adapters.VipSongAdapter;
import app.fetch.HomeDataLoader;
import app.listeners.ActionClickListener2;
import app.listeners2.HomeBannerFailListener;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.tiagosantos.enchantedviewpager.EnchantedViewPager;
import com.ts.alemsesi.MyApplication;
import com.ts.alemsesi.PlayerService;
import com.ts.alemsesi.SongByCatActivity;
import com.ts.alemsesi.R;
import com.ts.utils.Constant;
import com.ts.utils.GlobalBus;
import com.ts.utils.Methods;
import com.ts.utils.RecyclerItemClickListener;
import com.ts.utils.SharedPrefOffline;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.interfaces.HomeListener;

import models.Ad;
import models.Artist;
import items.EqualizerEvent;
import models.HomeBanner;
import items.Playlist;
import items.Song;
import items.Song2;

public class FragmentHome extends Fragment {

    public static final int DEFAULT_INDEX = 0;
    /**
     * Created in onCreateView with a lambda that forwards every chosen item to openItem; also used
     * for the network check, the API request, the banner ad and the interstitial before a row
     * opens.
     */
    public Methods methods;

    /**
     * Adapter for bannerPager1; the timer leaves that pager alone while this is null, and its
     * count sets where the pager wraps back to 0.
     */
    public BannerPagerAdapter dataCallback;
    /**
     * Adapter for adPager, used by the timer in the same way as dataCallback for bannerPager1.
     */
    public AdsPagerAdapter eventHandler;
    public BigSongsPagerAdapter cardAdapter;
    public SharedPrefOffline prefs;

    /**
     * All three are advanced by BannerTimerTask. bigPager's bound comes from its own adapter; the
     * other two take theirs from dataCallback and eventHandler.
     */
    public EnchantedViewPager bannerPager1, bigPager, adPager;
    public RecyclerView playlistList, artistList, songsList, vipList, newsList, randomList, videosList, lrcList;

    public LinearLayout playlistLayout, artistLayout, homeLayout, trendingLayout, newsLayout, randomLayout, lrcLayout, videosLayout;
    public RelativeLayout vipContainer, banner1Container, adContainer, bigSongsContainer;
    public ProgressBar progressBar;

    public GridLayoutManager vipLayoutManager;
    public PlaylistAdapter homeAdapter;
    public VipSongAdapter homeData;
    public HomeArtistAdapter trendAdapter;
    public FrameLayout emptyContainer;
    public View rootView;

    /**
     * Replaced with empty lists every time the view is built. openItem reads the item at the
     * tapped row position from these lists, so that position must be a valid index here.
     */
    public ArrayList<Ad> adItems;
    public ArrayList<Song> trendingItems;
    public ArrayList<Song> vipItems;
    public ArrayList<Song> bigSongItems;
    public ArrayList<Song> newsItems;
    public ArrayList<Song> randomItems;
    public ArrayList<Song2> foreignVideoItems;
    public ArrayList<Song2> videoItems;
    public ArrayList<Artist> artistItems;
    public ArrayList<Playlist> playlistItems;
    public ArrayList<HomeBanner> bannerItems;

    public boolean stopped = false;
    /**
     * One Timer per view: made in onCreateView and cancelled in onDestroyView. A cancelled
     * java.util.Timer cannot take new tasks, so the next view must build a new one.
     */
    public Timer timer;
    /**
     * The native ad now in fl_home_banner, kept so it can be destroyed when a newer ad replaces it
     * or when the view goes away.
     */
    private com.google.android.gms.ads.nativead.NativeAd currentNativeAd;

    /**
     * Runs 100 ms after the view is built and again from the retry button. Online, it builds the
     * "home" request (every other argument empty or null) and starts HomeDataLoader. Offline, it
     * swaps homeLayout for the empty view.
     */
    private void loadHomeData() {
        if (methods.isNetworkAvailable()) {
            new HomeDataLoader(new HomeFragmentCallback(this), methods.getAPIRequest("home", 0, "", "", "", "", "", "",
                    "", "", "", "", "", "", "", "",
                    "", null, null)).execute();
        } else {
            // emptyContainer holds the no-internet layout added in onCreateView, and that layout's
            // retry button calls this method again.
            emptyContainer.setVisibility(View.VISIBLE);
            homeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Fragments need a public no-argument constructor so the system can re-create them after a
     * configuration change or process death.
     */
    public FragmentHome() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself;
        // attaching it here as well would add it twice.
        rootView = inflater.inflate(R.layout.fragment_home, container, false);
        setHasOptionsMenu(false);
        getParentFragmentManager();

        prefs = new SharedPrefOffline(requireContext());
        // Captured once, so the lambda below always navigates with this fragment's controller.
        NavController navController = NavHostFragment.findNavController(this);
        FragmentActivity activity = getActivity();
        // Methods reports the item it settles on through this lambda, as a row position plus a
        // type string; openItem decides what that pair opens.
        methods = new Methods(activity, (position, type) -> openItem(position, type, navController));

        // Starts on the Timer's background thread: first tick after 3000 ms, then every 3000 ms.
        // onDestroyView cancels it, so each view has one Timer. BannerTimerTask switches to the UI
        // thread before any view work.
        timer = new Timer();
        timer.scheduleAtFixedRate(new BannerTimerTask(), 3000, 3000);
        bigSongsContainer = rootView.findViewById(R.id.home_big_songs);
        TextView s = rootView.findViewById(R.id.home_text_s);

        AppCompatImageView titleFm = rootView.findViewById(R.id.title_fm);
        ((TextView) rootView.findViewById(R.id.home_text_v)).setTypeface(MyApplication.mediumFont);
        ((TextView) rootView.findViewById(R.id.home_text_s1)).setTypeface(MyApplication.mediumFont);
        s.setTypeface(MyApplication.mediumFont);
        ((TextView) rootView.findViewById(R.id.home_text_s2)).setTypeface(MyApplication.mediumFont);
        ((TextView) rootView.findViewById(R.id.home_text_p)).setTypeface(MyApplication.mediumFont);
        ((TextView) rootView.findViewById(R.id.home_text_artist)).setTypeface(MyApplication.mediumFont);
        ((TextView) rootView.findViewById(R.id.home_text_s3)).setTypeface(MyApplication.mediumFont);
        ((AppCompatImageView) rootView.findViewById(R.id.history)).setOnClickListener(Navigation
                .createNavigateOnClickListener(R.id.action_home_bottom_to_fragmentRecent));
        
        // Fresh lists for each new view, so items from an earlier view are dropped until the next
        // load.
        playlistItems = new ArrayList<>();
        artistItems = new ArrayList<>();
        vipItems = new ArrayList<>();
        newsItems = new ArrayList<>();
        bigSongItems = new ArrayList<>();
        randomItems = new ArrayList<>();
        foreignVideoItems = new ArrayList<>();
        trendingItems = new ArrayList<>();
        videoItems = new ArrayList<>();
        bannerItems = new ArrayList<>();
        adItems = new ArrayList<>();

        LinearLayout ad_view = rootView.findViewById(R.id.ll_adView);
        methods.showBannerAd(ad_view, AdSize.BANNER);
        emptyContainer = rootView.findViewById(R.id.fl_empty);

        LayoutInflater inflater2 = (LayoutInflater) requireContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null root drops the layout's own layout_* params; addView then gives it
        // FrameLayout's default params.
        View network = inflater2.inflate(R.layout.layout_err_internet, null);
        emptyContainer.addView(network);
        network.findViewById(R.id.btn_empty_try).setOnClickListener(view -> loadHomeData());
        banner1Container = rootView.findViewById(R.id.home_banner1);
        adContainer = rootView.findViewById(R.id.home_reklama);
        bigSongsContainer = rootView.findViewById(R.id.home_big_songs);

        bigPager = rootView.findViewById(R.id.viewPagerBig);
        bigPager.removeScale();
        bigPager.setPadding(0, 0, 0, 0);
        bigPager.removeAlpha();
        bigPager.setPageMargin(17);
        // Overrides the zero padding set two lines up, so only the 60 px right padding stays, with
        // 17 px between pages.
        bigPager.setPadding(0, 0, 60, 0);

        bannerPager1 = rootView.findViewById(R.id.viewPager_home_banner1);
        bannerPager1.removeAlpha();
        bannerPager1.removeScale();
        bannerPager1.setPadding(0, 0, 0, 0);
        bannerPager1.setClipToPadding(false);
        bannerPager1.setPadding(0, 0, 0, 0);
        bannerPager1.setPageMargin(0);
        adPager = rootView.findViewById(R.id.viewPager_home_reklama);
        adPager.removeAlpha();
        adPager.removeScale();
        adPager.setPadding(0, 0, 0, 0);
        adPager.setClipToPadding(false);
        // With clipToPadding off, pages draw into this 25 px padding on each side, so parts of the
        // neighbouring pages show around the current one.
        adPager.setPadding(25, 0, 25, 0);
        adPager.setPageMargin(17);
        ((AppCompatImageView) rootView.findViewById(R.id.settings)).setOnClickListener(new ActionClickListener2(this, 4));

        LottieAnimationView lottie = rootView.findViewById(R.id.santa);
        if (Constant.isSnowEnable) {
            lottie.setVisibility(View.VISIBLE);
            lottie.playAnimation();
        } else {
            lottie.setVisibility(View.GONE);
            lottie.pauseAnimation();
        }
        ((AppCompatImageView) rootView.findViewById(R.id.see_All_singer)).setOnClickListener(Navigation
                .createNavigateOnClickListener(R.id.action_home_bottom_to_fragmentArtist));
        ((AppCompatImageView) rootView.findViewById(R.id.see_All_playlist)).setOnClickListener(Navigation
                .createNavigateOnClickListener(R.id.action_home_bottom_to_fragmentplaylist));
        ((AppCompatImageView) rootView.findViewById(R.id.see_All_trend)).setOnClickListener(Navigation
                .createNavigateOnClickListener(R.id.action_home_bottom_to_trend_rl));
        ((AppCompatImageView) rootView.findViewById(R.id.see_All_latest)).setOnClickListener(Navigation
                .createNavigateOnClickListener(R.id.action_home_bottom_to_latest));
        AppCompatImageView fr = rootView.findViewById(R.id.see_All_fr);
        // Fixed arguments for the song-by-category screen: type from a string resource, plus a set
        // id and name.
        Bundle bundle = new Bundle();
        bundle.putString("type", getString(R.string.categories));
        bundle.putString("id", "14");
        bundle.putString("name", "Daşary ýurt aýdymlary");
        fr.setOnClickListener(Navigation
                .createNavigateOnClickListener(R.id.action_home_bottom_to_songByCatFragment, bundle));
        AppCompatImageView gosgy = rootView.findViewById(R.id.see_All_gosgy);
        // Both video buttons go to the same destination; only the "cat" argument differs between
        // them.
        Bundle b1 = new Bundle();
        b1.putString("cat", "videos_all");
        gosgy.setOnClickListener(Navigation
                .createNavigateOnClickListener(R.id.action_home_bottom_to_videos, b1));
        AppCompatImageView vl = rootView.findViewById(R.id.see_All_videos);
        Bundle b2 = new Bundle();
        b2.putString("cat", "videos_foreign");
        vl.setOnClickListener(Navigation
                .createNavigateOnClickListener(R.id.action_home_bottom_to_videos, b2));
        playlistList = rootView.findViewById(R.id.rv_playlist);
        LinearLayoutManager playListManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        playlistList.setLayoutManager(playListManager);
        // setHasFixedSize(true) tells RecyclerView that item changes do not change the list's own
        // size, so it can skip a full relayout.
        playlistList.setHasFixedSize(true);
        // Taps go to showInterAd rather than straight to openItem. The "playlist" and "artist"
        // strings here are the values openItem matches on.
        playlistList.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), (view, position) -> {
            methods.showInterAd(position, "playlist");
        }));
        artistList = rootView.findViewById(R.id.rv_home_artist);
        LinearLayoutManager artistManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        artistList.setLayoutManager(artistManager);
        artistList.setHasFixedSize(true);
        artistList.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), (view, position) -> {
            methods.showInterAd(position, "artist");
        }));
        songsList = rootView.findViewById(R.id.rv_home_songs);
        LinearLayoutManager songsManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        songsList.setLayoutManager(songsManager);
        songsList.setHasFixedSize(true);
        newsList = rootView.findViewById(R.id.rv_home_news);
        LinearLayoutManager newsManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        newsList.setLayoutManager(newsManager);
        newsList.setHasFixedSize(true);
        lrcList = rootView.findViewById(R.id.rv_home_lrc);
        LinearLayoutManager lrcManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        lrcList.setLayoutManager(lrcManager);
        lrcList.setHasFixedSize(true);
        videosList = rootView.findViewById(R.id.rv_home_videos);
        LinearLayoutManager videosManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        videosList.setLayoutManager(videosManager);
        videosList.setHasFixedSize(true);
        randomList = rootView.findViewById(R.id.rv_home_random);
        LinearLayoutManager randomManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        randomList.setLayoutManager(randomManager);
        randomList.setHasFixedSize(true);
        vipList = rootView.findViewById(R.id.rv_songvip);
        vipLayoutManager = new GridLayoutManager(getActivity(), 2);
        // A null entry (loading row) spans the whole row
        vipLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // With span count 2, a null at position 6 returns 2 and fills its row, while any
                // song returns 1 and shares a row. homeData must be set before the grid lays out,
                // because this lookup reads homeData.songs.
                return homeData.songs.get(position) == null
                        ? vipLayoutManager.getSpanCount()
                        : 1;
            }
        });
        vipList.setLayoutManager(vipLayoutManager);
        vipList.setHasFixedSize(true);
        playlistLayout = rootView.findViewById(R.id.ll_playlist);
        artistLayout = rootView.findViewById(R.id.ll_artist);
        homeLayout = rootView.findViewById(R.id.ll_home);
        trendingLayout = rootView.findViewById(R.id.ll_trending);
        newsLayout = rootView.findViewById(R.id.ll_news);
        randomLayout = rootView.findViewById(R.id.ll_random);
        lrcLayout = rootView.findViewById(R.id.ll_home_lrc);
        videosLayout = rootView.findViewById(R.id.ll_home_videos);
        vipContainer = rootView.findViewById(R.id.rl_songvip);
        progressBar = rootView.findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);
        // new Handler() binds to the current thread's looper, here the main thread. The 100 ms
        // delay makes loadHomeData run only after onCreateView has returned the view.
        new Handler().postDelayed(this::loadHomeData, 100);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Sticky events stay in the bus and are delivered again on each register. Removing this one
     * lets each EqualizerEvent reach the fragment once; its contents are not read.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEquilizerChange(EqualizerEvent event) {
        GlobalBus.getBus().removeStickyEvent(event);
    }

    @Override
    public void onStart() {
        super.onStart();
        // isAdded guards the requireActivity call below, which throws when the fragment is not
        // attached.
        if (isAdded()) {
            // isPremium is a string compared with "true", so any other value, including "false",
            // counts as not premium. Both else branches hide the banner frame.
            if (!Constant.itemUser.isPremium.equals("true")) {
                if (Constant.isBannerAd) {
                    AdLoader.Builder nativeAd = new AdLoader.Builder(requireActivity(), "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
                    // A loaded ad goes to showNativeAd; ad events, such as a failed load, go to
                    // HomeBannerFailListener.
                    nativeAd.forNativeAd(this::showNativeAd);
                    nativeAd.withAdListener(new HomeBannerFailListener(this));
                    nativeAd.withNativeAdOptions(new NativeAdOptions.Builder().build());
                    AdLoader adLoader = nativeAd.build();
                    AdRequest.Builder adBuilder = new AdRequest.Builder();
                    adLoader.loadAd(adBuilder.build());
                } else
                    rootView.findViewById(R.id.fl_home_banner).setVisibility(View.GONE);
            } else
                rootView.findViewById(R.id.fl_home_banner).setVisibility(View.GONE);
        }
        // Paired with unregister in onStop. EventBus throws if an object is registered twice, so
        // this pairing must hold.
        GlobalBus.getBus().register(this);
    }

    @Override
    public void onDestroyView() {
        // Stops further ticks before the views go away; onCreateView makes a new Timer for the
        // next view.
        timer.cancel();
        if (currentNativeAd != null) {
            currentNativeAd.destroy();
            // Cleared after destroying, so a later showNativeAd does not destroy the same ad a
            // second time.
            currentNativeAd = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onStop() {
        // Unregistered on every stop, which keeps it paired with the register call in onStart.
        GlobalBus.getBus().unregister(this);
        stopped = true;
        super.onStop();
    }

    /**
     * Runs on the Timer's own thread and does no view work there; it only hands advancePagers to
     * the UI thread.
     */
    public final class BannerTimerTask extends TimerTask {
        public final FragmentHome outer = FragmentHome.this;

        @Override
        public void run() {

            // getActivity returns null once the fragment is detached, and the tick then does
            // nothing.
            if (getActivity() == null) {
                return;
            }
            getActivity().runOnUiThread(this::advancePagers);
        }

        /** Moves each pager on by one page, back to 0 after the last; a pager without pages is skipped. */
        private void advancePagers() {
            FragmentHome fragmentHome = outer;
            // With 5 pages and current item 3, 3 < 4 moves to 4; at 4 the test fails and the else
            // branch goes back to 0.
            if (fragmentHome.bigPager != null && fragmentHome.bigPager.getAdapter() != null && fragmentHome.bigPager.getCurrentItem() < fragmentHome.bigPager.getAdapter().getCount() - 1) {
                fragmentHome.bigPager.setCurrentItem(fragmentHome.bigPager.getCurrentItem() + 1);
            } else if (fragmentHome.bigPager != null && fragmentHome.bigPager.getAdapter() != null) {
                fragmentHome.bigPager.setCurrentItem(0);
            }
            if (fragmentHome.bannerPager1 != null && fragmentHome.dataCallback != null) {
                int currentItem = fragmentHome.bannerPager1.getCurrentItem();
                // With a count of 3, items 0, 1 and 2 move to 1, 2 and 0 in turn.
                fragmentHome.bannerPager1.setCurrentItem(currentItem < fragmentHome.dataCallback.getCount() - 1 ? currentItem + 1 : 0);
            }
            if (fragmentHome.adPager != null && fragmentHome.eventHandler != null) {
                int currentItem2 = fragmentHome.adPager.getCurrentItem();
                // Same wrap rule, bounded by eventHandler's count instead.
                fragmentHome.adPager.setCurrentItem(currentItem2 < fragmentHome.eventHandler.getCount() - 1 ? currentItem2 + 1 : 0);
            }
        }
    }

    /**
     * Where a tap on a home item leads once the ad before it (if any) is done: a playlist or an
     * artist opens its songs, a banner its song list, and a song plays its section from that song.
     * type is what the row's listener passed: "playlist", "artist" or the section's label.
     */
    public void openItem(int position, String type, NavController navController) {
        Bundle bundle = new Bundle();
        if (type.equals("playlist")) {
            bundle.putString("type", getString(R.string.playlist));
            // Passes the whole Playlist object, with fromPlaylist set to false.
            bundle.putSerializable("item", playlistItems.get(position));
            bundle.putBoolean("fromPlaylist", false);
            navController.navigate(R.id.action_home_bottom_to_fragmentSongByServerPlaylist, bundle);
        } else if (type.equals("artist")) {
            // The artist goes as separate string extras and also as the Serializable object
            // itself.
            Artist artist = artistItems.get(position);
            bundle.putString("type", getString(R.string.artist));
            bundle.putString("id", artist.id);
            bundle.putString("name", artist.name);
            bundle.putString("image", artist.image);
            bundle.putString("likes", artist.total_likes);
            bundle.putString("listened", artist.total_listened);
            bundle.putString("verified", artist.verified);
            bundle.putSerializable("item", artist);
            navController.navigate(R.id.action_home_bottom_to_songByArtistFragment, bundle);
        } else if (type.equals(getString(R.string.banner))) {
            // The banner's songs came with the home reply; the song list takes them from the intent.
            Intent intent = new Intent(requireActivity(), SongByCatActivity.class);
            intent.putExtra("type", getString(R.string.banner));
            intent.putExtra("name", bannerItems.get(position).title);
            intent.putExtra("songs", bannerItems.get(position).songs);
            startActivity(intent);
        } else {
            // The label picks the list; any label other than the four named falls through to
            // trendingItems.
            ArrayList<Song> section = type.equals(getString(R.string.big_song)) ? bigSongItems
                    : type.equals(getString(R.string.latest)) ? newsItems
                    : type.equals(getString(R.string.vip)) ? vipItems
                    : type.equals(getString(R.string.random_songs)) ? randomItems : trendingItems;
            Constant.isOnline = true;
            // The section's label is the queue's source, so a tap in the queued section only moves
            // the play position.
            if (!Constant.addedFrom.equals(type)) {
                Constant.arrayList_play.clear();
                // addAll copies the section's references at tap time, so later additions to the
                // section list do not reach the queue.
                Constant.arrayList_play.addAll(section);
                Constant.addedFrom = type;
                Constant.isNewAdded = true;
            }
            // playPos indexes Constant.arrayList_play, and it matches the tapped row only because
            // the queue now holds that row's section.
            Constant.playPos = position;
            Intent intent = new Intent(requireActivity(), PlayerService.class);
            // The intent carries no extras; the queue and position reach the service only through
            // Constant's static fields.
            intent.setAction("action.ACTION_PLAY");
            requireActivity().startService(intent);
        }
    }

    /** A native ad loaded for this screen: its headline in fl_home_banner, in place of any earlier one. */
    public void showNativeAd(com.google.android.gms.ads.nativead.NativeAd nativeAd) {
        FrameLayout banner = rootView.findViewById(R.id.fl_home_banner);
        // Inflated with no parent; it is added to the banner frame below.
        NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.native_banner, null);
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        // The headline view is registered before setNativeAd, so the ad view knows its asset views
        // when the ad is attached.
        adView.setNativeAd(nativeAd);
        // The previous ad is destroyed before the reference moves, so only one native ad is held
        // at a time.
        if (currentNativeAd != null) {
            currentNativeAd.destroy();
        }
        currentNativeAd = nativeAd;
        // removeAllViews drops the old ad view, so the frame never shows two ads at once.
        banner.removeAllViews();
        banner.addView(adView);
        banner.setVisibility(View.VISIBLE);
    }

    /** The home screen as HomeDataLoader (home) and the row listeners (fragment) reach it. */
    public static final class HomeFragmentCallback implements HomeListener {
        /**
         * Both fields hold the same FragmentHome, set once in the constructor.
         */
        public final FragmentHome home, fragment;

        public HomeFragmentCallback(FragmentHome home) {
            this.home = this.fragment = home;
        }
    }
}
