package com.ts.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavGraph;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ts.alemsesi.R;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Test helper: a list screen in a plain activity, as the main screen's nav host would hold it. */
final class ListsHost {

    final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

    /** The graph's destination, started with args, in a nav host. */
    Fragment open(int destination, Bundle args) {
        NavHostFragment host = new NavHostFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, host)
                .setPrimaryNavigationFragment(host).commitNow();
        NavGraph graph = host.getNavController().getNavInflater().inflate(R.xml.mobile_navigation);
        graph.setStartDestination(destination);
        host.getNavController().setGraph(graph, args);
        run(1500);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** A fragment that is not a destination, added as its callers add it. */
    <T extends Fragment> T add(T fragment) {
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        run(1500);
        return fragment;
    }

    /** Lets the app (and the server stand-in's replies) run for ms. */
    void run(long ms) {
        for (long t = 0; t < ms; t += 50) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** Runs the app until the condition holds (at most 10 s of waiting). */
    void until(BooleanSupplier condition) {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            run(50);
        }
    }

    /** A finger tap on a list row (the lists take taps through a touch listener). */
    void tapRow(RecyclerView list, int position) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        run(300);
    }
}
