package uj;

/** The body of the latest_img reply that ApiManager reads: the latest songs' cover, Base64-encoded. */
public class w_2 {
    public String mp3_thumbnail;
}
