package com.ts.alemsesi;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.fragment.NavHostFragment;

import helpers.ContextHelper;

/**
 * The songs of an album, an artist or a banner opened from outside the main screen (search,
 * albums): SongByCatFragment with this intent's extras (type, id, name; "songs" for a banner) as
 * its arguments, in a navigation host of its own.
 */
public class SongByCatActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(ContextHelper.wrap(base));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            NavHostFragment host = new NavHostFragment();
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow();
            NavController controller = host.getNavController();
            NavGraph graph = controller.getNavInflater().inflate(R.xml.mobile_navigation);
            graph.setStartDestination(R.id.songByCatFragment);
            controller.setGraph(graph, getIntent().getExtras());
        }
    }
}
