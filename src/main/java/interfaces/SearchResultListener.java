package interfaces;

import java.util.ArrayList;

import items.EqualizerEvent;
import items.Song;
import models.Artist;

/** A search: the songs, artists and albums found. */
public interface SearchResultListener {
    void onStart();

    void onResult(String result, ArrayList<Song> songs, ArrayList<Artist> artists, ArrayList<EqualizerEvent> albums);
}
