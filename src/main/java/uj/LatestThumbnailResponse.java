package uj;

/** The body of the latest_img reply that ApiManager reads: the latest songs' cover, Base64-encoded. */
public class LatestThumbnailResponse {
    public String mp3_thumbnail;
}
