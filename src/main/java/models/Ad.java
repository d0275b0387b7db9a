/*
 * Holds one house ad's public strings, stored as passed. The exception is name, which has no
 * argument and receives the title.
 */
package models;

import java.io.Serializable;

/** A house ad of the home pager. */
public class Ad implements Serializable {

    public String id, name, title, info, type, button, buttonName, image, icon, call, gradient1, gradient2, gradient3, link;

    public Ad(String id, String title, String info, String type, String button, String buttonName, String image,
              String icon, String call, String gradient1, String gradient2, String gradient3, String link) {
        this.id = id;
        // name and title start equal, but changing one later leaves the other unchanged.
        this.name = this.title = title;
        this.info = info;
        this.type = type;
        this.button = button;
        this.buttonName = buttonName;
        this.image = image;
        this.icon = icon;
        this.call = call;
        this.gradient1 = gradient1;
        this.gradient2 = gradient2;
        this.gradient3 = gradient3;
        this.link = link;
    }
}
