/*
 * Shows the home sections as one vertical list. onCreateView sets up the list, the DbHelper and
 * the no-internet view with its retry button, then calls loadHomeData. That method runs
 * HomeFetchTask with the "home" request and a StatusCallback wrapping this fragment, or shows the
 * empty view when offline. The options menu holds a search box: submitting it stores the query in
 * Constant.search_item, hides the fragment tagged with the home string and adds a FragmentSearch
 * over the nav host, on the back stack.
 */
package com.ts.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.fetch.HomeFetchTask;
import app.items.SongSection;

import com.ts.alemsesi.R;
import com.ts.utils.Constant;
import com.ts.utils.DbHelper;
import com.ts.utils.Methods;

import java.util.ArrayList;

public class FragmentHomeNew extends Fragment {

    public static final int DEFAULT_INDEX = 0;
    public Methods methods;
    public ProgressBar progressBar;
    public FrameLayout emptyContainer;
    public RecyclerView homeList;
    public DbHelper dbHelper;
    public ArrayList<SongSection> sections;

    private void loadHomeData() {
        if (methods.isNetworkAvailable()) {
            // Unlike the other arguments, the fourth comes from the local database, through
            // dbHelper.getRecentNewsIDs("10").
            new HomeFetchTask(new StatusCallback(this), methods.getAPIRequest("home", 0, "",
                    dbHelper.getRecentNewsIDs("10"), "", "", "", "", "", "",
                    "", "", "", "", "", "",
                    "", null, null)).execute("home");
        } else {
            getString(R.string.err_internet_not_conn);
            emptyContainer.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home_new, container, false);
        // true so that onCreateOptionsMenu below is called for this fragment.
        setHasOptionsMenu(true);
        
        FragmentActivity activity = getActivity();
        methods = new Methods(activity, new HomeCallback());
        
        sections = new ArrayList<>();
        dbHelper = new DbHelper(getActivity());
        
        homeList = rootView.findViewById(R.id.rv_home);
        LinearLayoutManager playListManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        homeList.setLayoutManager(playListManager);
        homeList.setHasFixedSize(true);
        
        progressBar = rootView.findViewById(R.id.pb_home);
        emptyContainer = rootView.findViewById(R.id.fl_empty);

        LayoutInflater inflater2 = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View network = inflater2.inflate(R.layout.layout_err_internet, null);
        emptyContainer.addView(network);
        network.findViewById(R.id.btn_empty_try).setOnClickListener(view -> loadHomeData());

        // Called only after dbHelper, methods and emptyContainer are set, since loadHomeData uses
        // all three.
        loadHomeData();
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears items other menus have added before this fragment's search menu is inflated.
        menu.clear();
        inflater.inflate(R.menu.menu_search, menu);
        // Shows search in the app bar when there is room, and lets its action view collapse back
        // to an icon.
        menu.findItem(R.id.menu_search).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM |
                MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        final SearchView searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        searchView.setOnQueryTextListener(searchListener);
        super.onCreateOptionsMenu(menu, inflater);
    }

    public final SearchView.OnQueryTextListener searchListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String query) {
            // Spaces become %20 before storing, so "new song" becomes "new%20song"; other
            // characters stay as typed.
            Constant.search_item = query.replace(" ", "%20");
            // Start search action
            final FragmentSearch search = new FragmentSearch();
            final Fragment fragment = FragmentHomeNew.this;
            FragmentManager fragmentManager = fragment.getParentFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            Fragment cpy = fragmentManager.findFragmentByTag(getString(R.string.home));
            // hide keeps the home fragment and its state while search is on top. Popping the back
            // stack reverses this transaction and shows home again.
            transaction.hide(cpy);
            transaction.add(R.id.nav_host_fragment, search, getString(R.string.search));
            transaction.addToBackStack(getString(R.string.search));
            transaction.commit();
            // Returning true marks the submit as handled by this listener.
            return true;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            // false leaves text changes to the SearchView's default handling.
            return false;
        }
    };

    /** The screen HomeFetchTask (mode 3) reports the home sections to. */
    public static final class StatusCallback {
        public final FragmentHomeNew fragment;

        public StatusCallback(FragmentHomeNew fragment) {
            this.fragment = fragment;
        }
    }
}
