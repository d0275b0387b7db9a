package items;

/** A song's counts and date from single_song, with whether it is among the user's favourites. */
public class SongRating {

    public String id, totalRate, likes, dislikes, date;
    public Boolean favourite = false;

    public SongRating(String id, String totalRate, String likes, String dislikes, String date) {
        this.id = id;
        this.totalRate = totalRate;
        this.likes = likes;
        this.dislikes = dislikes;
        this.date = date;
    }
}
