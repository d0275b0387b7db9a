package uj;

import java.io.Serializable;

/** The app's about text (app_details), shown by the about dialog. */
public class AboutItem implements Serializable {

    public String content;

    public AboutItem(String content) {
        this.content = content;
    }
}
