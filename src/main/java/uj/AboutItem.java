package uj;

import java.io.Serializable;

/** The app's about text and privacy policy (app_details, HTML), shown by the about dialog and the privacy page. */
public class AboutItem implements Serializable {

    public String content, privacy;

    public AboutItem(String content, String privacy) {
        this.content = content;
        this.privacy = privacy;
    }
}
