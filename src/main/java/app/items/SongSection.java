package app.items;

/** One section of the list version of the home screen. */
public class SongSection {
}
