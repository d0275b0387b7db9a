/*
 * Holds one category's strings as passed. image is also copied to imageUrl, and subCount stays the
 * raw server string rather than a number.
 */
package models;

import java.io.Serializable;

/** A category; subCount is the server's is_parent ("0": no sub-categories). */
public class Category implements Serializable {

    public String id, name, color, image, imageUrl, description, likes, subCount;

    public Category(String id, String name, String color, String image, String description, String likes, String subCount) {
        this.id = id;
        this.name = name;
        this.color = color;
        this.image = imageUrl = image;
        this.description = description;
        this.likes = likes;
        this.subCount = subCount;
    }
}
