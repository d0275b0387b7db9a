/*
 * Playlists request callbacks; PlaylistListener reads result "1" as success and success "-1" as
 * unauthorised.
 */
package interfaces;

import java.util.ArrayList;

import items.Playlist;

/** A playlists request. */
public interface PlaylistLoadListener {
    void onStart();

    void onEnd(String result, String success, String message, ArrayList<Playlist> playlists);
}
