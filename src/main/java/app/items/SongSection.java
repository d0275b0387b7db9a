package app.items;

import java.util.ArrayList;

/** One section of the list version of the home screen. */
public class SongSection {
    /** The home key the section was parsed from (trending_songs, home_reklama...), and its items. */
    public String type;
    public ArrayList<?> items;
}
