/*
 * Holds one artist's public strings. The constructor copies each of its seven arguments into every
 * alias, including the artist-prefixed ones. getId and getName return only id and name, so later
 * edits to an alias are not seen through them.
 */
package models;

import java.io.Serializable;

/** An artist; likes are its followers, listened its plays. */
public class Artist implements Serializable {

    public String id, name, image, imageThumb, image_thumb, likes, total_likes, followers;
    public String listened, total_listened, listeners, verified;
    public String artistId, artistName, artistImage, artistLikes, artistListened, artistVerified;

    public Artist(String id, String name, String image, String imageThumb, String likes, String listened, String verified) {
        this.id = artistId = id;
        this.name = artistName = name;
        this.image = artistImage = image;
        this.imageThumb = image_thumb = imageThumb;
        // One likes value fills four fields: for example, "12" also becomes total_likes, followers
        // and artistLikes.
        this.likes = total_likes = followers = artistLikes = likes;
        this.listened = total_listened = listeners = artistListened = listened;
        this.verified = artistVerified = verified;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
