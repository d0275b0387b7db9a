package uj;

import java.io.Serializable;

/** A big house ad (get_big_ads): its image or video, link, view and click counts, seconds shown, sponsor. */
public class OnlineSong implements Serializable {

    public String id, title, link, image, imageUrl, view, click, second, sponsor, advertiser, videoUrl;

    public OnlineSong(String id, String title, String link, String image, String view, String click, String second,
                      String sponsor, String videoUrl) {
        this.id = id;
        this.title = title;
        this.link = link;
        this.image = imageUrl = image;
        this.view = view;
        this.click = click;
        this.second = second;
        this.sponsor = advertiser = sponsor;
        this.videoUrl = videoUrl;
    }
}
