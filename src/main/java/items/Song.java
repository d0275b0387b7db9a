/*
 * Holds one song's public string fields, filled by a single fifteen-argument constructor that
 * copies each argument into every field aliasing it. fileName and temp_name have no argument, so
 * they stay null unless a caller assigns them.
 */
package items;

import java.io.Serializable;

/**
 * A song as the server lists it. The files read one value under several names (image and
 * imageUrl, views and viewCount...): the constructor sets every name of a value.
 */
public class Song implements Serializable {

    public String id, songId, title, artist, albumName, category, categoryName, cname;
    public String url, fileName, image, imageUrl, imageThumb, image_small, imagePath;
    public String subtitle, lyricsUrl, lyrics, lrc, canvas, description, desc;
    public String views, viewCount, downloads, downloadCount, comments, commentCount;
    public String total_rate, totalRating, avg_rate, averageRating, rating, temp_name;

    public Song(String id, String categoryName, String artist, String url, String imageSmall, String imageBig,
                String title, String subtitle, String canvas, String description, String totalRate, String avgRate,
                String views, String downloads, String comments) {
        this.id = songId = id;
        // albumName takes the category name because there is no album argument, so album and
        // category read alike.
        this.categoryName = category = cname = albumName = categoryName;
        this.artist = artist;
        this.url = url;
        image_small = imageThumb = imageSmall;
        image = imageUrl = imagePath = imageBig;
        this.title = title;
        // The subtitle argument fills subtitle, lyricsUrl, lyrics and lrc alike.
        this.subtitle = lyricsUrl = lyrics = lrc = subtitle;
        this.canvas = canvas;
        this.description = desc = description;
        total_rate = totalRating = totalRate;
        // The average rating goes to avg_rate, averageRating and rating, while the total goes only
        // to total_rate and totalRating.
        avg_rate = averageRating = rating = avgRate;
        this.views = viewCount = views;
        this.downloads = downloadCount = downloads;
        this.comments = commentCount = comments;
    }
}
