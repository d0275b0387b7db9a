/*
 * Callbacks through which a songs request reports its start and its outcome.
 */
package interfaces;

import java.util.ArrayList;

import items.Song;

/** A songs request. */
public interface FetchCallback {
    void onStart();

    void onEnd(String result, String success, String message, ArrayList<Song> songs);
}
