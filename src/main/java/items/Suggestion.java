package items;

import java.io.Serializable;

/** A song the user suggested; status "0" being checked, "1" rejected, "2" done. */
public class Suggestion implements Serializable {

    public String id, artist, description, date, status;

    public Suggestion(String id, String artist, String description, String date, String status) {
        this.id = id;
        this.artist = artist;
        this.description = description;
        this.date = date;
        this.status = status;
    }
}
