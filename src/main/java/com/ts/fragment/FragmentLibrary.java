/*
 * Builds the library screen, which shows favourite songs, recently played songs and artists in
 * horizontal lists, plus link rows and a suggestion row. onCreateView wires the views and clicks,
 * hides the section headers and shows the progress bar. It then starts a thread running
 * LibraryRefreshTask, which posts LibraryDataLoader to the UI thread to fill the lists from
 * DbHelper. The fields are public because the loader and both play listeners read and write them
 * through that task chain. While started, the fragment listens on the global event bus and
 * refreshes the favourites adapter on an equalizer event.
 */
package com.ts.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.HomeArtistAdapter;
import app.adapters.RecentSongAdapter;
import app.listeners2.NavClickListener;
import app.listeners.MultiActionClickListener;

import com.ts.alemsesi.MyApplication;
import com.ts.alemsesi.PlayerService;
import com.ts.alemsesi.R;
import com.ts.alemsesi.SuggestionActivity;
import com.ts.utils.Constant;
import com.ts.utils.DbHelper;
import com.ts.utils.GlobalBus;
import com.ts.utils.Methods;
import com.ts.utils.RecyclerItemClickListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import interfaces.ItemClickCallback;

import models.Artist;
import items.EqualizerEvent;
import items.Song;

public class FragmentLibrary extends Fragment {

    public Methods methods;
    public DbHelper dbHelper;

    public RelativeLayout emptyFav, emptyRecent, emptyArtist;
    public TextView savedTitle, recentTitle, artistTitle, titleText;
    public ProgressBar progressBar;
    public AppCompatImageView seeAllFav, seeAllRecent, seeAllArtist;
    public RecyclerView favRecycler, recentRecycler, artistRecycler;
    public FrameLayout emptyFrame;
    public LinearLayout toolsBtn;

    /**
     * Created empty on each onCreateView; LibraryDataLoader appends rows to them, and the play
     * listeners copy favList or recentList into the shared play queue.
     */
    public ArrayList<Song> favList, recentList;
    public ArrayList<Artist> artistList;

    /**
     * These stay null until LibraryDataLoader finds rows for their section, and stay null for a
     * section with no rows.
     */
    public RecentSongAdapter favAdapter, recentAdapter;
    public HomeArtistAdapter artistAdapter;
    /**
     * Set to "fav" or "recenthome" by the play listeners just before it is copied into
     * Constant.addedFrom.
     */
    public String playSource = "";
    public RelativeLayout ytSongLayout, suggestSong, igSongLayout;
    /**
     * Used as the LinearLayoutManager orientation, where 0 equals RecyclerView.HORIZONTAL, so all
     * three lists scroll sideways.
     */
    public static final int ZERO = 0;

    public FragmentLibrary() {
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_library, container, false);
        setHasOptionsMenu(false);
        dbHelper = new DbHelper(requireContext());

        NavController navController = NavHostFragment.findNavController(this);

        // Handles the same type tags that the play listeners and the artist touch listener pass to
        // methods.showInterAd. "fav" and "recenthome" both only start PlayerService with the play
        // action, because those listeners have already set the queue and playPos in Constant.
        // "artist" opens the artist screen.
        ItemClickCallback adCallback = (position, type) -> {
            if (type.equals("fav")) {
                Intent intent = new Intent(requireContext(), PlayerService.class);
                intent.setAction("action.ACTION_PLAY");
                requireActivity().startService(intent);
            } else if (type.equals("recenthome")) {
                Intent intent = new Intent(requireContext(), PlayerService.class);
                intent.setAction("action.ACTION_PLAY");
                requireActivity().startService(intent);
            } else if (type.equals("artist")) {
                // Each artist field is read from the adapter at the tapped position, and the whole
                // item is also passed as a serializable extra.
                Bundle bundle = new Bundle();
                bundle.putString("type", requireActivity().getString(R.string.artist));
                bundle.putString("id", artistAdapter.getItem(position).artistId);
                bundle.putString("name", artistAdapter.getItem(position).artistName);
                bundle.putString("image", artistAdapter.getItem(position).artistImage);
                bundle.putString("likes", artistAdapter.getItem(position).artistLikes);
                bundle.putString("listened", artistAdapter.getItem(position).artistListened);
                bundle.putString("verified", artistAdapter.getItem(position).artistVerified);
                Log.d("click artist", artistAdapter.getItem(position).artistVerified);
                bundle.putSerializable("item", artistAdapter.getItem(position));
                navController.navigate(R.id.action_latest_to_fragmentArtistLocal, bundle);
            }
        };


        methods = new Methods(requireContext(), adCallback);

        getParentFragmentManager();

        favList = new ArrayList<>();
        recentList = new ArrayList<>();
        artistList = new ArrayList<>();

        toolsBtn = rootView.findViewById(R.id.tools_btn);
        ytSongLayout = rootView.findViewById(R.id.yt_song);
        suggestSong = rootView.findViewById(R.id.suggest_song);
        igSongLayout = rootView.findViewById(R.id.ig_song);
        RelativeLayout earnSongLayout = rootView.findViewById(R.id.earn_song);

        // Hidden until LibraryDataLoader shows it as its last step, after all three sections are
        // filled.
        toolsBtn.setVisibility(View.GONE);

        ytSongLayout.setOnClickListener(view -> {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse("https://www.youtube.com/channel/" + "UCexampleChannel00000000"));
            startActivity(i);
        });

        igSongLayout.setOnClickListener(view -> {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse("https://www.instagram.com/" + "example_artist" + "/"));
            startActivity(i);
        });

        // Logged-in users open the suggestion screen; everyone else is sent to the profile
        // destination instead.
        suggestSong.setOnClickListener(view -> {
            if (Constant.isLogged) {
                startActivity(new Intent(requireActivity(), SuggestionActivity.class));
            } else {
                navController.navigate(R.id.profile);
            }
        });

        savedTitle = rootView.findViewById(R.id.savde_title);
        savedTitle.setTypeface(MyApplication.mediumFont);

        recentTitle = rootView.findViewById(R.id.recent_title);
        recentTitle.setTypeface(MyApplication.mediumFont);

        artistTitle = rootView.findViewById(R.id.artist_title);
        artistTitle.setTypeface(MyApplication.mediumFont);

        TextView emptyRecentTextView = rootView.findViewById(R.id.re_empty_tv);
        emptyRecentTextView.setTypeface(MyApplication.lightFont);

        TextView emptyArtistTextView = rootView.findViewById(R.id.artist_empty_tv);
        emptyArtistTextView.setTypeface(MyApplication.lightFont);

        TextView emptyFavTextView = rootView.findViewById(R.id.fav_empty_tv);
        emptyFavTextView.setTypeface(MyApplication.lightFont);

        seeAllFav = rootView.findViewById(R.id.see_All);
        seeAllRecent = rootView.findViewById(R.id.see_All_recent);
        seeAllArtist = rootView.findViewById(R.id.see_All_artist);

        // Each see-all button opens its full list: favourites through NavClickListener with 1,
        // recent through a direct action, and artists through MultiActionClickListener with 4.
        seeAllFav.setOnClickListener(new NavClickListener(navController, 1));
        seeAllRecent.setOnClickListener(v -> navController.navigate(R.id.action_download_to_fragmentRecent));
        seeAllArtist.setOnClickListener(new MultiActionClickListener(navController, 4));

        titleText = rootView.findViewById(R.id.title_fm);
        titleText.setTypeface(MyApplication.mediumFont);
        titleText.setText("Library");

        TextView downTitle = rootView.findViewById(R.id.down_title);
        downTitle.setTypeface(MyApplication.mediumFont);

        TextView earnTitle = rootView.findViewById(R.id.earn_title);
        earnTitle.setTypeface(MyApplication.mediumFont);

        TextView igTitle = rootView.findViewById(R.id.ig_title);
        igTitle.setTypeface(MyApplication.mediumFont);

        TextView ytTitle = rootView.findViewById(R.id.yt_title);
        ytTitle.setTypeface(MyApplication.mediumFont);

        progressBar = rootView.findViewById(R.id.progressBar);

        favRecycler = rootView.findViewById(R.id.rv_fav);
        requireContext();
        favRecycler.setLayoutManager(new LinearLayoutManager(requireContext(), ZERO, false));
        favRecycler.setHasFixedSize(true);
        favRecycler.setNestedScrollingEnabled(false);

        recentRecycler = rootView.findViewById(R.id.rv_recent);
        requireContext();
        recentRecycler.setLayoutManager(new LinearLayoutManager(requireContext(), ZERO, false));
        recentRecycler.setHasFixedSize(true);
        recentRecycler.setNestedScrollingEnabled(false);

        artistRecycler = rootView.findViewById(R.id.rv_artist);
        requireContext();
        artistRecycler.setLayoutManager(new LinearLayoutManager(requireContext(), ZERO, false));
        artistRecycler.setHasFixedSize(true);
        artistRecycler.setNestedScrollingEnabled(false);

        // Artist taps are caught by a touch listener rather than the adapter. They pass the tag
        // "artist", which adCallback handles by navigating.
        artistRecycler.addOnItemTouchListener(new RecyclerItemClickListener(requireContext(), (view, position) -> methods.showInterAd(position, "artist")));

        emptyRecent = rootView.findViewById(R.id.empty_recent);
        emptyArtist = rootView.findViewById(R.id.empty_artist);
        emptyFav = rootView.findViewById(R.id.empty_fav);

        emptyRecent.setVisibility(View.GONE);
        emptyArtist.setVisibility(View.GONE);
        emptyFav.setVisibility(View.GONE);

        emptyFrame = rootView.findViewById(R.id.fl_empty);

        // Titles and see-all buttons stay hidden while the progress bar shows. The loader hides
        // the bar, shows every title, and shows see-all only for sections that have rows.
        seeAllFav.setVisibility(View.GONE);
        savedTitle.setVisibility(View.GONE);
        seeAllRecent.setVisibility(View.GONE);
        recentTitle.setVisibility(View.GONE);
        artistTitle.setVisibility(View.GONE);
        seeAllArtist.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);

        // The new thread only posts LibraryDataLoader back to the UI thread, so the database reads
        // and view updates run there. requireActivity in that task throws if the fragment has been
        // detached by the time the thread runs.
        Thread myThread = new Thread(new LibraryRefreshTask(this));
        myThread.start();

        return rootView;
    }

    /**
     * Sticky, so an event posted while unregistered is still delivered at the next register in
     * onStart. MAIN mode keeps the adapter call on the UI thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEquilizerChange(EqualizerEvent eventBus) {
        // favAdapter is null before loading finishes and whenever there are no favourites. The
        // catch absorbs that exception, so the sticky event below is still removed.
        try {
            favAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Removing the event stops it from being delivered again at every later onStart.
        GlobalBus.getBus().removeStickyEvent(eventBus);

    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with unregister in onStop, so events reach the fragment only while it is started.
        GlobalBus.getBus().register(this);
    }


    @Override
    public void onStop() {
        GlobalBus.getBus().unregister(this);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
