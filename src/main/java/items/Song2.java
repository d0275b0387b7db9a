/*
 * Holds one video's public string fields. The long constructor copies each argument into every
 * alias, and the short one delegates to it with empty artistImage and date. lockFlag starts at "0"
 * and neither constructor changes it. imagePath gets no argument, so it stays null unless
 * assigned.
 */
package items;

import java.io.Serializable;

/**
 * A video as the server lists it (videos lists, the video player). Like Song, every name of a
 * value is set.
 */
public class Song2 implements Serializable {

    public String id, title, artist, subCategory, category, url, videoUrl, image, imageUrl, imagePath;
    public String imageSmall, artistImage, subtitle, lyrics, description, totalRate;
    public String views, listenCount, downloads, downloadCount, commentCount, totalComments;
    public String likes, dislikes, lockFlag = "0", date, addedDate;

    public Song2(String id, String category, String artist, String url, String imageSmall, String imageBig,
                 String title, String subtitle, String description, String totalRate, String views,
                 String downloads, String comments, String artistImage, String likes, String dislikes, String date) {
        this.id = id;
        this.category = category;
        // The artist argument also fills subCategory, since there is no separate sub-category
        // argument.
        this.artist = subCategory = artist;
        this.url = videoUrl = url;
        this.imageSmall = imageSmall;
        image = imageUrl = imageBig;
        this.title = title;
        this.subtitle = lyrics = subtitle;
        this.description = description;
        this.totalRate = totalRate;
        this.views = listenCount = views;
        this.downloads = downloadCount = downloads;
        // The comments argument has no field of that name; it goes to commentCount and
        // totalComments.
        commentCount = totalComments = comments;
        this.artistImage = artistImage;
        this.likes = likes;
        this.dislikes = dislikes;
        this.date = addedDate = date;
    }

    public Song2(String id, String category, String artist, String url, String imageSmall, String imageBig,
                 String title, String subtitle, String description, String totalRate, String views,
                 String downloads, String comments, String likes, String dislikes) {
        // Empty strings, not null, fill artistImage, date and addedDate here.
        this(id, category, artist, url, imageSmall, imageBig, title, subtitle, description, totalRate, views,
                downloads, comments, "", likes, dislikes, "");
    }
}
