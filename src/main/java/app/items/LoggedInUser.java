/*
 * Holds a user profile as strings and copies several values into paired alias fields. It derives
 * the four premium flags once, when the object is built, by comparing the premium date range with
 * today. The dates are compared as yyyy-MM-dd strings, which sort in date order.
 */
package app.items;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The logged-in user as the server's profile gives it. The premium flags are worked out from the
 * premium dates alone: "true" while today lies between premiumStartDate and premiumEndDate
 * (yyyy-MM-dd, a time after it is ignored).
 */
public class LoggedInUser implements Serializable {

    public String userId, id, username, name, mobile, phone, email = "", image, imageUrl, imageCover;
    public String verified, downloadCount, uploadCount, played, listenCount, comment, commentCount, crypto;
    public String registerOn, registeredDate, premiumStartDate, proStartDate, premiumEndDate, proEndDate;
    public String premium, isPremium, isPro, adFree, isAdmin = "false";

    public LoggedInUser(String userId, String username, String mobile, String image, String verified,
                        String downloadCount, String played, String comment, String crypto, String registerOn,
                        String premiumStartDate, String premiumEndDate) {
        this.userId = id = userId;
        this.username = name = username;
        this.mobile = phone = mobile;
        this.image = imageUrl = imageCover = image;
        this.verified = verified;
        this.downloadCount = uploadCount = downloadCount;
        this.played = listenCount = played;
        this.comment = commentCount = comment;
        this.crypto = crypto;
        this.registerOn = registeredDate = registerOn;
        this.premiumStartDate = proStartDate = premiumStartDate;
        this.premiumEndDate = proEndDate = premiumEndDate;
        // Fixed at construction: a deserialized object keeps the flags worked out when it was
        // built, whatever day it is read.
        premium = isPremium = isPro = adFree = String.valueOf(isPremiumOn(new Date()));
    }

    public String getId() {
        return id;
    }

    private boolean isPremiumOn(Date day) {
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day);
        String start = dayOf(premiumStartDate);
        String end = dayOf(premiumEndDate);
        // Both bounds are inclusive, so an end equal to today still counts. A missing or malformed
        // end means not premium, and a missing start means no lower bound.
        return end != null && today.compareTo(end) <= 0 && (start == null || start.compareTo(today) <= 0);
    }

    private static String dayOf(String date) {
        // Keeps the first ten characters only when they look like a day, so "yyyy-MM-dd HH:mm:ss"
        // becomes its day. Null or any other shape gives null.
        return date != null && date.matches("\\d{4}-\\d{2}-\\d{2}.*") ? date.substring(0, 10) : null;
    }
}
