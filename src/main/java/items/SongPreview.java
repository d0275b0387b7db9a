/*
 * Holds one short video's thumbnail and video URLs with its title and description, each stored as
 * passed.
 */
package items;

import java.io.Serializable;

/** A short video of the shorts screen. */
public class SongPreview implements Serializable {

    public String thumbnailUrl, videoUrl, title, description;

    public SongPreview(String thumbnailUrl, String videoUrl, String title, String description) {
        this.thumbnailUrl = thumbnailUrl;
        this.videoUrl = videoUrl;
        this.title = title;
        this.description = description;
    }
}
