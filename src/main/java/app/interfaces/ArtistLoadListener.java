/*
 * Callbacks of an artists request; onEnd carries the status and the parsed artists.
 */
package app.interfaces;

import java.util.ArrayList;

import models.Artist;

/** An artists request. */
public interface ArtistLoadListener {
    void onStart();

    void onEnd(String result, String success, String message, ArrayList<Artist> artists);
}
