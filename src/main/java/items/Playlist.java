/*
 * Holds one playlist's fields as public strings. The constructor stores the image argument under
 * both image and imageUrl, so either name reads the same cover.
 */
package items;

import java.io.Serializable;

/** A server playlist (the mood tiles show the same items). */
public class Playlist implements Serializable {

    public String id, name, image, imageUrl, imageThumb, likes, color, description;

    public Playlist(String id, String name, String image, String imageThumb, String likes, String color, String description) {
        this.id = id;
        this.name = name;
        this.image = imageUrl = image;
        this.imageThumb = imageThumb;
        this.likes = likes;
        this.color = color;
        this.description = description;
    }
}
