/*
 * Plays a tapped favourite: sets isOnline, refills the shared queue from the fragment's songs only
 * when addedFrom names another source, records playPos and calls showInterAdMy.
 */
package app.listeners2;

import com.ts.fragment.FragmentFav;
import com.ts.utils.Constant;

import app.interfaces.AdCallback;

public final class FavPlayListener implements AdCallback {
    public final FragmentFav fav;

    public FavPlayListener(FragmentFav fav) {
        this.fav = fav;
    }

    @Override
    public void onClick(int position) {
        Constant.isOnline = true;
        // isNewAdded is raised only when the queue is refilled.
        if (!Constant.addedFrom.equals(fav.sourceTag)) {
            Constant.arrayList_play.clear();
            Constant.arrayList_play.addAll(fav.songs);
            Constant.addedFrom = fav.sourceTag;
            Constant.isNewAdded = true;
        }
        Constant.playPos = position;
        fav.methods.showInterAdMy(position, "");
    }
}
