/*
 * Shows the songs downloaded to this device. When the view is created, LoadDownloadsTask reads the
 * stored download records from the local database off the main thread. It keeps only the records
 * whose file is still in the app's music folder, then shows them in the list or shows a no-data
 * view. While the fragment is started, it redraws rows on equalizer events from the global bus,
 * and a search item filters the adapter.
 */
package com.ts.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ts.alemsesi.PlayerService;
import com.ts.alemsesi.R;
import com.ts.utils.DbHelper;
import com.ts.utils.GlobalBus;
import com.ts.utils.Methods;

import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;

import app.adapters.OfflineSongsAdapter;
import app.listeners2.DownloadsPlayListener;
import items.EqualizerEvent;
import items.Song;

public class FragmentDownloads extends Fragment {

    public Methods methods;
    public RecyclerView songList;
    public OfflineSongsAdapter adapter;
    public final String sourceTag = "download";
    public ArrayList<Song> songs;
    public DbHelper dbHelper;
    /**
     * Text for the empty view, set from a string resource in onCreateView before the task runs.
     */
    public String emptyMessage = "";
    public FrameLayout emptyContainer;

    public static final int DEFAULT_POSITION = 0;

    public FragmentDownloads() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.activity_song_by_cat, container, false);

        dbHelper = new DbHelper(getActivity());

        // Playback callback given to Methods: it ignores both arguments and only sends ACTION_PLAY
        // to PlayerService.
        methods = new Methods(getActivity(), (index, addedFrom) -> {
            Intent intent = new Intent(getActivity(), PlayerService.class);
            intent.setAction("action.ACTION_PLAY");
            getActivity().startService(intent);
        });
        emptyMessage = getString(R.string.err_no_songs_found);
        songs = new ArrayList<>();
        emptyContainer = root.findViewById(R.id.fl_empty);
        songList = root.findViewById(R.id.rv_song_by_cat);


        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        songList.setLayoutManager(mLayoutManager);
        songList.setHasFixedSize(true);

        // Loading starts at once; onPreExecute hides both the list and the empty view until
        // onPostExecute picks one.
        new LoadDownloadsTask().execute();

        setHasOptionsMenu(true);
        return root;
    }

    /**
     * The String type parameters and the null result carry nothing; all output goes into the
     * fragment's songs list.
     */
    public final class LoadDownloadsTask extends AsyncTask<String, String, String> {

        @Override
        public void onPreExecute() {
            // Clearing first means a rerun starts from an empty list instead of appending again.
            songs.clear();
            emptyContainer.setVisibility(View.GONE);
            songList.setVisibility(View.GONE);
            super.onPreExecute();
        }

        @Override
        public String doInBackground(String... params) {
            try {
                ArrayList<Song> dbSongs = dbHelper.loadDataDownload();
                File root;
                // From API 28 on, the folder is an app-named subfolder of the app's own external
                // music directory; older versions use an app-named folder at the root of shared
                // external storage.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    root = new File(
                            requireActivity().getExternalFilesDir(Environment.DIRECTORY_MUSIC),
                            requireActivity().getString(R.string.app_name)
                    );
                } else {
                    root = new File(Environment.getExternalStorageDirectory().getPath(), requireActivity().getString(R.string.app_name));
                }

                // keep only stored downloads whose file is still present in the download folder
                File[] files = root.listFiles();
                if (files != null) {
                    for (File file : files) {
                        // Each file adds at most one song, the first record whose temp_name occurs
                        // in the file name: a file named track_abc.mp3 matches a record whose
                        // temp_name is abc.
                        for (int i = 0; i < dbSongs.size(); i++) {
                            File file1 = new File(file.getAbsolutePath());
                            if (file1.getName().contains(dbSongs.get(i).temp_name)) {
                                Song item = dbSongs.get(i);
                                // The url is replaced by the local path, so the adapter gets the
                                // file on disk.
                                item.url = file.getAbsolutePath();
                                Log.d("urlsong", file.getAbsolutePath());
                                songs.add(item);
                                break;
                            }
                        }
                    }
                }

            } catch (Exception e) {
                // A failure, such as requireActivity throwing after the fragment is detached, is
                // only logged; songs keeps what was matched so far, and onPostExecute still runs.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(String result) {
            // The task can finish after the fragment has left its activity; then no views are
            // touched.
            if (getActivity() != null) {

                adapter = new OfflineSongsAdapter(getActivity(), songs, new DownloadsPlayListener(FragmentDownloads.this));
                songList.setAdapter(adapter);
                if (songs.size() > 0) {
                    songList.setVisibility(View.VISIBLE);
                    emptyContainer.setVisibility(View.GONE);
                } else {
                    songList.setVisibility(View.GONE);
                    emptyContainer.setVisibility(View.VISIBLE);
                    // Old empty views are removed first so repeated runs do not stack them.
                    emptyContainer.removeAllViews();
                    LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    //noinspection InflateParams
                    View view = inflater.inflate(R.layout.layout_err_nodata, null);
                    TextView tv_empty_msg = view.findViewById(R.id.tv_empty_msg);
                    tv_empty_msg.setText(emptyMessage);
                    view.findViewById(R.id.btn_empty_try).setVisibility(View.GONE);
                    emptyContainer.addView(view);
                }
            }
        }

    }

    /**
     * Sticky, so a change posted while the fragment was stopped arrives on the next register;
     * removing it afterwards stops it from being delivered again. The adapter is null until the
     * first scan ends.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEquilizerChange(EqualizerEvent event) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        GlobalBus.getBus().removeStickyEvent(event);
    }

    @Override
    public void onStart() {
        super.onStart();
        GlobalBus.getBus().register(this);
    }


    @Override
    public void onStop() {
        GlobalBus.getBus().unregister(this);
        super.onStop();
    }


    public SearchView searchView;

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        inflater.inflate(R.menu.menu_search, menu);
        menu.findItem(R.id.menu_search).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        searchView.setOnQueryTextListener(queryListener);
    }

    public final DownloadQueryListener queryListener = new DownloadQueryListener();

    public class DownloadQueryListener implements SearchView.OnQueryTextListener {
        @Override
        public boolean onQueryTextChange(String query) {
            // Queries are ignored while the search view is collapsed or before the list has
            // loaded; the filter is created on the first query and then reused.
            if (adapter != null && !searchView.isIconified()) {
                if (adapter.searchFilter == null) {
                    adapter.searchFilter = adapter.new SearchFilter();
                }
                adapter.searchFilter.filter(query);
                adapter.notifyDataSetChanged();
            }
            // Returning true marks the change as handled; submit returns false so the SearchView
            // keeps its default submit behaviour.
            return true;
        }

        @Override
        public boolean onQueryTextSubmit(String newText) {
            return false;
        }
    }

}
