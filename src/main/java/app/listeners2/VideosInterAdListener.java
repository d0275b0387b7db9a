/*
 * Forwards a tapped position from the FragmentVideos list to showInterAdMy with an empty second
 * argument.
 */
package app.listeners2;

import com.ts.fragment.FragmentVideos;

import app.interfaces.AdCallback;

public final class VideosInterAdListener implements AdCallback {
    public final FragmentVideos videos;

    public VideosInterAdListener(FragmentVideos videos) {
        this.videos = videos;
    }

    @Override
    public void onClick(int position) {
        videos.methods.showInterAdMy(position, "");
    }
}
