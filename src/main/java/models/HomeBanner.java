/*
 * Holds one banner's strings and its song list. sortInfo is also stored as description, and the
 * list is kept by reference, not copied.
 */
package models;

import java.io.Serializable;
import java.util.ArrayList;

import items.Song;

/** A home banner and the songs it opens. */
public class HomeBanner implements Serializable {

    public String title, image, sortInfo, description, total;
    public ArrayList<Song> songs;

    public HomeBanner(String title, String image, String sortInfo, String total, ArrayList<Song> songs) {
        this.title = title;
        this.image = image;
        this.sortInfo = description = sortInfo;
        this.total = total;
        this.songs = songs;
    }
}
