/*
 * Plays a tapped downloaded song offline: clears isOnline, loads the fragment's songs into the
 * shared play queue when the queue came from another source, stores the tapped position and then
 * calls showInterAd.
 */
package app.listeners2;

import com.ts.fragment.FragmentDownloads;
import com.ts.utils.Constant;

import app.interfaces.AdCallback;

public final class DownloadsPlayListener implements AdCallback {
    public final FragmentDownloads downloads;

    public DownloadsPlayListener(FragmentDownloads downloads) {
        this.downloads = downloads;
    }

    @Override
    public void onClick(int position) {

        Constant.isOnline = false;
        // A repeat tap in the same list keeps the queue and only moves playPos.
        if (!Constant.addedFrom.equals(downloads.sourceTag)) {
            Constant.arrayList_play.clear();
            Constant.arrayList_play.addAll(downloads.songs);
            Constant.addedFrom = downloads.sourceTag;
            Constant.isNewAdded = true;
        }
        Constant.playPos = position;
        downloads.methods.showInterAd(position, "");
    }
}
