/*
 * Navigates on click to one fixed destination chosen by kind: 0 opens download, 1 opens
 * fragmentFavLocal, and any other value opens home_bottom.
 */
package app.listeners2;

import android.view.View;

import androidx.navigation.NavController;

import com.ts.alemsesi.R;
import com.ts.fragment.FragmentFavLocal;
import com.ts.fragment.FragmentLibrary;
import com.ts.fragment.FragmentRecent;

public final class NavClickListener implements View.OnClickListener {
    /**
     * Set once in the constructor, so one listener always leads to the same destination.
     */
    public final int kind;
    public final NavController navController;

    public NavClickListener(NavController navController, int kind) {
        this.kind = kind;
        this.navController = navController;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0 -> {
                final int DEFAULT_POSITION = FragmentFavLocal.DEFAULT_POSITION;
                navController.navigate(R.id.download);
            }
            case 1 -> {
                final int ZERO = FragmentLibrary.ZERO;
                navController.navigate(R.id.fragmentFavLocal);
            }
            // Negative values and values above 1 land here as well.
            default -> {
                navController.navigate(R.id.home_bottom);
            }
        }
    }
}
