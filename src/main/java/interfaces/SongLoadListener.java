/*
 * Callbacks through which a videos request reports its start and its Song2 list.
 */
package interfaces;

import java.util.ArrayList;

import items.Song2;

/** A videos request. */
public interface SongLoadListener {
    void onStart();

    void onEnd(String result, String success, String message, ArrayList<Song2> videos);
}
