package com.ts.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.l_2;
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
import actions.ActionClickListener;
import app.listeners2.HomeBannerFailListener;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.internal.ads.zzbjb;
import com.google.android.gms.internal.ads.zzcec;
import com.tiagosantos.enchantedviewpager.EnchantedViewPager;
import com.ts.alemsesi.MyApplication;
import com.ts.alemsesi.R;
import com.ts.utils.Constant;
import com.ts.utils.GlobalBus;
import com.ts.utils.Methods;
import com.ts.utils.RecyclerItemClickListener;
import com.ts.utils.SharedPrefOffline;

import views.RecyclerUtils;
import clicks.RetryListener;
import nativeads.NativeAdLoadedListener;
import callbacks.MethodsCallback;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.interfaces.HomeListener;

import models.Artist;
import items.EqualizerEvent;
import models.HomeBanner;
import models.HomeSong;
import items.Playlist;
import models.SliderItem;
import items.Song;

/**
 * Home screen with banner pagers, several horizontal rows and a two-column VIP grid. Its content
 * is requested from the "home" endpoint shortly after the view is built.
 */
public class FragmentHome extends Fragment {

    public static final int DEFAULT_INDEX = 0;
    public Methods methods;

    public BannerPagerAdapter dataCallback;
    public AdsPagerAdapter eventHandler;
    public BigSongsPagerAdapter cardAdapter;
    public SharedPrefOffline prefs;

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

    public ArrayList<SliderItem> sliderItems;
    public ArrayList<HomeSong> trendSongs;
    public ArrayList<HomeSong> newSongs;
    public ArrayList<Song> songs;
    public ArrayList<Song> newsItems;
    public ArrayList<Song> lrcItems;
    public ArrayList<Song> randomSongs;
    public ArrayList<Song> videos;
    public ArrayList<Artist> artists;
    public ArrayList<Playlist> playlists;
    public ArrayList<HomeBanner> banners;

    public boolean stopped = false;

    /**
     * The request runs only while a network is available. Only "home" and page 0 carry values:
     * every text slot is empty and the last two arguments are null. When offline, the retry panel
     * replaces the home layout.
     */
    private void loadHomeData() {
        if (methods.isNetworkAvailable()) {
            new HomeDataLoader(new HomeListener() {

            }, methods.getAPIRequest("home", 0, "", "", "", "", "", "",
                    "", "", "", "", "", "", "", "",
                    "", null, null)).execute();
        } else {
            // This path needs emptyContainer and homeLayout bound. onCreateView posts this method
            // only after both lookups, so they are set by then.
            emptyContainer.setVisibility(View.VISIBLE);
            homeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Fragments need a public no-argument constructor so the framework can re-create them after a
     * configuration change or process restart.
     */
    public FragmentHome() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_home, container, false);
        setHasOptionsMenu(false);
        getParentFragmentManager();

        prefs = new SharedPrefOffline(requireContext());
        NavController navController = NavHostFragment.findNavController(this);
        FragmentActivity activity = getActivity();
        // The callback receives the code 6, this fragment and its NavController, which are passed
        // on as they are.
        methods = new Methods(activity, new MethodsCallback(6, this, navController));

        // Starts on the Timer's background thread: first tick after 3000 ms, then every 3000 ms.
        // Each onCreateView call schedules another Timer. BannerTimerTask switches to the UI
        // thread before any view work.
        new Timer().scheduleAtFixedRate(new BannerTimerTask(), 3000, 3000);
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
        
        // Every list starts empty each time the view is created, so items from an earlier view are
        // not reused.
        playlists = new ArrayList<>();
        artists = new ArrayList<>();
        songs = new ArrayList<>();
        newsItems = new ArrayList<>();
        lrcItems = new ArrayList<>();
        randomSongs = new ArrayList<>();
        newSongs = new ArrayList<>();
        trendSongs = new ArrayList<>();
        videos = new ArrayList<>();
        banners = new ArrayList<>();
        sliderItems = new ArrayList<>();

        LinearLayout ad_view = (LinearLayout) rootView.findViewById(R.id.ll_adView);
        methods.showBannerAd(ad_view, AdSize.i);
        emptyContainer = rootView.findViewById(R.id.fl_empty);

        // The offline panel is inflated without a parent and added to fl_empty. Its retry button
        // is wired here, so it works whenever fl_empty becomes visible.
        LayoutInflater inflater2 = (LayoutInflater) requireContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View network = inflater2.inflate(R.layout.layout_err_internet, null);
        emptyContainer.addView(network);
        network.findViewById(R.id.btn_empty_try).setOnClickListener(new RetryListener(this, 5));
        banner1Container = rootView.findViewById(R.id.home_banner1);
        adContainer = rootView.findViewById(R.id.home_reklama);
        bigSongsContainer = rootView.findViewById(R.id.home_big_songs);

        bigPager = rootView.findViewById(R.id.viewPagerBig);
        bigPager.u0 = false;
        bigPager.setPadding(0, 0, 0, 0);
        bigPager.t0 = false;
        bigPager.setPageMargin(17);
        // The later setPadding call replaces the earlier one. The result is 60 px of right
        // padding, so part of the next page shows beside the 17 px page margin.
        bigPager.setPadding(0, 0, 60, 0);

        bannerPager1 = rootView.findViewById(R.id.viewPager_home_banner1);
        bannerPager1.t0 = false;
        bannerPager1.u0 = false;
        bannerPager1.setPadding(0, 0, 0, 0);
        // With clipping off, pages may draw into the padding. Padding and margin are both 0 here,
        // so each banner fills the full width.
        bannerPager1.setClipToPadding(false);
        bannerPager1.setPadding(0, 0, 0, 0);
        bannerPager1.setPageMargin(0);
        adPager = rootView.findViewById(R.id.viewPager_home_reklama);
        adPager.t0 = false;
        adPager.u0 = false;
        adPager.setPadding(0, 0, 0, 0);
        adPager.setClipToPadding(false);
        // 25 px of padding on each side, with clipping off, lets the edges of the neighbouring ad
        // pages show beside the 17 px margin.
        adPager.setPadding(25, 0, 25, 0);
        adPager.setPageMargin(17);
        ((AppCompatImageView) rootView.findViewById(R.id.settings)).setOnClickListener(new ActionClickListener(this, 4));

        LottieAnimationView lottie = rootView.findViewById(R.id.santa);
        // The animation is shown and started only when Constant.isSnowEnable is set. Otherwise it
        // is hidden.
        if (Constant.isSnowEnable) {
            lottie.setVisibility(View.VISIBLE);
            lottie.C.add(LottieAnimationView.UserActionTaken.PLAY_OPTION);
            lottie.e.j();
        } else {
            lottie.setVisibility(View.GONE);
            lottie.A = false;
            lottie.e.i();
        }
        ((AppCompatImageView) rootView.findViewById(R.id.see_All_singer)).setOnClickListener(Navigation
                .createNavigateOnClickListener(R.id.action_home_bottom_to_fragmentArtist));
        ((AppCompatImageView) rootView.findViewById(R.id.see_All_playlist)).setOnClickListener(Navigation
                .createNavigateOnClickListener(R.id.action_home_bottom_to_fragmentplaylist));
        ((AppCompatImageView) rootView.findViewById(R.id.see_All_trend)).setOnClickListener(Navigation
                .createNavigateOnClickListener(R.id.action_home_bottom_to_trend_rl));
        ((AppCompatImageView) rootView.findViewById(R.id.see_All_latest)).setOnClickListener(Navigation
                .createNavigateOnClickListener(R.id.action_home_bottom_to_latest));
        // This shortcut opens the category list with fixed arguments: the categories type string,
        // category id "14" and a fixed display name.
        AppCompatImageView fr = rootView.findViewById(R.id.see_All_fr);
        Bundle bundle = new Bundle();
        bundle.putString("type", getString(R.string.categories));
        bundle.putString("id", "14");
        bundle.putString("name", "Daşary ýurt aýdymlary");
        fr.setOnClickListener(Navigation
                .createNavigateOnClickListener(R.id.action_home_bottom_to_songByCatFragment, bundle));
        // Both shortcuts open the same videos destination. Only the "cat" argument differs:
        // "videos_all" here and "videos_foreign" below.
        AppCompatImageView gosgy = rootView.findViewById(R.id.see_All_gosgy);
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
        RecyclerUtils.setup(playlistList);
        playlistList.setHasFixedSize(true);
        // Row taps pass the position and a type key ("playlist" or "artist") to
        // methods.showInterAd. The other rows get no RecyclerItemClickListener here.
        playlistList.h(new RecyclerItemClickListener(getActivity(), (view, position) -> {
            methods.showInterAd(position, "playlist");
        }));
        artistList = rootView.findViewById(R.id.rv_home_artist);
        LinearLayoutManager artistManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        artistList.setLayoutManager(artistManager);
        RecyclerUtils.setup(artistList);
        artistList.setHasFixedSize(true);
        artistList.h(new RecyclerItemClickListener(getActivity(), (view, position) -> {
            methods.showInterAd(position, "artist");
        }));
        songsList = rootView.findViewById(R.id.rv_home_songs);
        LinearLayoutManager songsManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        songsList.setLayoutManager(songsManager);
        RecyclerUtils.setup(songsList);
        songsList.setHasFixedSize(true);
        newsList = rootView.findViewById(R.id.rv_home_news);
        LinearLayoutManager newsManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        newsList.setLayoutManager(newsManager);
        RecyclerUtils.setup(newsList);
        newsList.setHasFixedSize(true);
        lrcList = rootView.findViewById(R.id.rv_home_lrc);
        LinearLayoutManager lrcManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        lrcList.setLayoutManager(lrcManager);
        RecyclerUtils.setup(lrcList);
        lrcList.setHasFixedSize(true);
        videosList = rootView.findViewById(R.id.rv_home_videos);
        LinearLayoutManager videosManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        videosList.setLayoutManager(videosManager);
        RecyclerUtils.setup(videosList);
        videosList.setHasFixedSize(true);
        randomList = rootView.findViewById(R.id.rv_home_random);
        LinearLayoutManager randomManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        randomList.setLayoutManager(randomManager);
        RecyclerUtils.setup(randomList);
        randomList.setHasFixedSize(true);
        vipList = rootView.findViewById(R.id.rv_songvip);
        // Two columns. The span lookup reads homeData.songs, so homeData must be assigned before
        // the grid lays out any item.
        vipLayoutManager = new GridLayoutManager(getActivity(), 2);
        // A null entry (loading row) spans the whole row
        vipLayoutManager.v = new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return homeData.songs.get(position) == null
                        ? vipLayoutManager.q
                        : 1;
            }
        };
        vipList.setLayoutManager(vipLayoutManager);
        RecyclerUtils.setup(vipList);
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
        // The spinner shows before loading starts. The load is posted 100 ms later on this
        // thread's looper, so it runs after onCreateView has returned the view.
        progressBar.setVisibility(View.VISIBLE);
        new Handler().postDelayed(this::loadHomeData, 100);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Runs on the main thread. Being sticky, the last EqualizerEvent posted before this fragment
     * subscribes is delivered as soon as it subscribes.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEquilizerChange(EqualizerEvent event) {
        GlobalBus.getBus().removeStickyEvent(event);
    }

    @Override
    public void onStart() {
        super.onStart();
        // requireActivity below throws when the fragment is not added, hence this guard.
        if (isAdded()) {
            // isPremium is compared as a string: any value other than "true" counts as not
            // premium. Premium users and disabled banner ads both hide fl_home_banner.
            if (!Constant.itemUser.isPremium.equals("true")) {
                if (Constant.isBannerAd) {
                    AdLoader.Builder nativeAd = new AdLoader.Builder(requireActivity(), "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
                    nativeAd.b(new NativeAdLoadedListener(this, 15));
                    nativeAd.c(new HomeBannerFailListener(this));
                    // The options are passed through a call that may throw RemoteException. On
                    // failure the error is logged and the ad still loads, without those options.
                    try {
                        nativeAd.b.zzo(new zzbjb(4, false, -1, false, 1, null, false, 0, 0, false, 1 - 1));
                    } catch (RemoteException e) {
                        zzcec.zzk("Failed to specify native ad options", e);
                    }
                    AdLoader adLoader = nativeAd.a();
                    AdRequest.Builder adBuilder = new AdRequest.Builder();
                    adLoader.a(new AdRequest(adBuilder));
                } else
                    rootView.findViewById(R.id.fl_home_banner).setVisibility(View.GONE);
            } else
                rootView.findViewById(R.id.fl_home_banner).setVisibility(View.GONE);
        }
        GlobalBus.getBus().register(this);
    }

    @Override
    public void onStop() {
        GlobalBus.getBus().unregister(this);
        // Set before super.onStop. Nothing shown here sets it back to false.
        stopped = true;
        super.onStop();
    }

    /**
     * Runs on the Timer thread. It returns early once the fragment has no activity, and hands all
     * view work to the UI thread.
     */
    public final class BannerTimerTask extends TimerTask {

        @Override
        public void run() {

            if (getActivity() == null) {
                return;
            }
            getActivity().runOnUiThread(new l_2(this, 11));
        }
    }
}
