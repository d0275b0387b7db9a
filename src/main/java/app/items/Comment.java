/*
 * A serializable comment record whose constructor also fills alias fields with the same values, so
 * text mirrors comment and imageUrl mirrors userImage.
 */
package app.items;

import java.io.Serializable;

/** A comment on a song or a video; songTitle, artistName and songImage say which (own comments list). */
public class Comment implements Serializable {

    public String id, userName, comment, text, likeCount, date, userImage, imageUrl, songTitle, artistName, songImage;
    public Boolean liked, verified;

    public Comment(String id, String userName, String comment, String likeCount, Boolean liked, String date,
                   String userImage, Boolean verified, String songTitle, String artistName, String songImage) {
        this.id = id;
        this.userName = userName;
        // The pairs match only as constructed; assigning one field later does not update its
        // alias.
        this.comment = text = comment;
        this.likeCount = likeCount;
        this.liked = liked;
        this.date = date;
        this.userImage = imageUrl = userImage;
        this.verified = verified;
        this.songTitle = songTitle;
        this.artistName = artistName;
        this.songImage = songImage;
    }
}
