/*
 * Wraps the private "setting" preferences file for login state, account details, likes, language,
 * theme and a daily reset marker. Most account fields pass through Methods.encrypt on write and
 * Methods.decrypt on read, so setters and getters must use the same Methods pairing. The
 * registration and premium dates are stored as plain text. All setters share one Editor created in
 * the constructor and commit with apply(), which writes asynchronously.
 */
package com.ts.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.items.LoggedInUser;

public class SharedPref {


    /**
     * These keys are not final, but nothing in this class reassigns them.
     */
    private static String TAG_USERNAME = "name";
    private static String TAG_MOBILE = "mobile";
    private static String TAG_PASSWORD = "pass";
    private static String TAG_UID = "uid";
    private static String TAG_NIGHT_MODE = "nightmode";

    /**
     * The key name differs from the meaning: it holds LoggedInUser.crypto, which is read back as
     * the auth value.
     */
    private static final String TAG_AUTH_ID = "crypto";
    private static final String TAG_PLAYED_COUNT = "played";
    private static final String TAG_COMMENT_COUNT = "comment";
    private static final String TAG_IMAGE = "image";
    private static final String TAG_VERIFIED = "verified";
    private static final String TAG_DOWNLOAD_COUNT = "downloadcount";
    private static final String TAG_REGISTER_ON = "register_on";
    private static final String TAG_PREMIUM_START_DATE = "premium_start_date";
    private static final String TAG_PREMIUM_END_DATE = "premium_end_date";
    private static final String KEY_LAST_RESET_DATE = "last_reset_date";

    private Methods methods;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;


    /**
     * One Editor is kept for the object's lifetime; each setter puts its values and calls apply()
     * on that shared editor.
     */
    public SharedPref(Context context) {
        methods = new Methods(context, false);
        sharedPreferences = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    public void setIsNotification(Boolean setNoti) {
        editor.putBoolean("noti", setNoti);
        editor.apply();
    }

    public Boolean getIsNotification() {
        // Notifications count as on until they are explicitly turned off.
        return sharedPreferences.getBoolean("noti", true);
    }


    /**
     * This flag uses the key "loginget", separate from the "userid" string written by the String
     * overload below, so the two never overwrite each other.
     */
    public void setLogin(Boolean isLogin) {
        editor.putBoolean("loginget", isLogin).apply();
    }

    public Boolean isLogin() {
        return sharedPreferences.getBoolean("loginget", false);
    }

    //method to store user details
    public void setLoginDetails(LoggedInUser LoggedInUser, String password) {
        editor.putString(TAG_UID, methods.encrypt(LoggedInUser.userId));
        editor.putString(TAG_USERNAME, methods.encrypt(LoggedInUser.username));
        editor.putString(TAG_MOBILE, methods.encrypt(LoggedInUser.mobile));
        editor.putString(TAG_PASSWORD, methods.encrypt(password));
        editor.putString(TAG_IMAGE, methods.encrypt(LoggedInUser.image));
        editor.putString(TAG_VERIFIED, methods.encrypt(LoggedInUser.verified));
        editor.putString(TAG_DOWNLOAD_COUNT, methods.encrypt(LoggedInUser.downloadCount));
        editor.putString(TAG_COMMENT_COUNT, methods.encrypt(LoggedInUser.comment));
        editor.putString(TAG_AUTH_ID, methods.encrypt(LoggedInUser.crypto));
        editor.putString(TAG_PLAYED_COUNT, methods.encrypt(LoggedInUser.played));
        editor.putString(TAG_REGISTER_ON, LoggedInUser.registerOn);
        editor.putString(TAG_PREMIUM_START_DATE, LoggedInUser.premiumStartDate);
        editor.putString(TAG_PREMIUM_END_DATE, LoggedInUser.premiumEndDate);
        editor.apply();
    }

    public LoggedInUser getLoggedInUser() {
        // A missing key reads as "" and is still passed through decrypt. The constructor takes
        // played before comment, which is the reverse of the order the values are read in.
        String userId = methods.decrypt(sharedPreferences.getString(TAG_UID, ""));
        String username = methods.decrypt(sharedPreferences.getString(TAG_USERNAME, ""));
        String mobile = methods.decrypt(sharedPreferences.getString(TAG_MOBILE, ""));
        String password = methods.decrypt(sharedPreferences.getString(TAG_PASSWORD, ""));
        String image = methods.decrypt(sharedPreferences.getString(TAG_IMAGE, ""));
        String verified = methods.decrypt(sharedPreferences.getString(TAG_VERIFIED, ""));
        String downloadCount = methods.decrypt(sharedPreferences.getString(TAG_DOWNLOAD_COUNT, ""));
        String comment = methods.decrypt(sharedPreferences.getString(TAG_COMMENT_COUNT, ""));
        String played = methods.decrypt(sharedPreferences.getString(TAG_PLAYED_COUNT, ""));
        String crypto = methods.decrypt(sharedPreferences.getString(TAG_AUTH_ID, ""));
        String registerOn = sharedPreferences.getString(TAG_REGISTER_ON, "");
        String premiumStartDate = sharedPreferences.getString(TAG_PREMIUM_START_DATE, "");
        String premiumEndDate = sharedPreferences.getString(TAG_PREMIUM_END_DATE, "");

        return new LoggedInUser(userId, username, mobile, image, verified, downloadCount, played, comment, crypto, registerOn, premiumStartDate, premiumEndDate);
    }

    /**
     * This returns the preference key name "uid", not a stored user id.
     */
    public static String getUserID() {
        return TAG_UID;
    }

    public void setPassword(String password) {
        editor.putString(TAG_PASSWORD, methods.encrypt(password));
        editor.apply();
    }

    public String getPassword() {
        return methods.decrypt(sharedPreferences.getString(TAG_PASSWORD, ""));
    }

    public void setPhone(String pass) {
        editor.putString(TAG_MOBILE, methods.encrypt(pass));
        editor.apply();
    }

    public String getPhone() {
        return methods.decrypt(sharedPreferences.getString(TAG_MOBILE, ""));
    }


    public void setLogin(String userid) {
        editor.putString("userid", userid);
        editor.apply();
    }

    public String getLogin() {
        return sharedPreferences.getString("userid", "");
    }


    public void setLiteMode(boolean liteMode) {
        editor.putBoolean("LITE_MODE", liteMode).apply();
    }

    public boolean getLiteMode() {
        return sharedPreferences.getBoolean("LITE_MODE", false);
    }

    /* ========= Like ==========*/

    public void setLike(String passId, Boolean set) {
        editor.putBoolean(passId, set);
        editor.apply();
    }

    public Boolean getLiked(String passId) {
        return sharedPreferences.getBoolean(passId, false);
    }

    /* ========= Comment ==========*/

    public void setCtLike(String commId, Boolean set) {
        // The "ct_" prefix here and the "pl_" prefix for playlists keep comment and playlist likes
        // apart from likes keyed by a raw id.
        editor.putBoolean("ct_" + commId, set);
        editor.apply();
    }

    public Boolean getCtLiked(String commId) {
        return sharedPreferences.getBoolean("ct_" + commId, false);
    }

    /* ========= Playlist ==========*/

    public void setPlLike(String passId, Boolean set) {
        editor.putBoolean("pl_" + passId, set);
        editor.apply();
    }

    public Boolean getPlLiked(String passId) {
        return sharedPreferences.getBoolean("pl_" + passId, false);
    }

    /* ========= Short ==========*/

    public void setShortLike(String passId, Boolean set) {
        editor.putBoolean(passId, set);
        editor.apply();
    }

    public Boolean getShortLiked(String passId) {
        // 2nd argument is the default value
        return sharedPreferences.getBoolean(passId,false);
    }

    public void setLanguage(String tag) {
        editor.putString("language", tag);
        editor.apply();
    }

    /** The language code chosen in the settings, "" when none was. */
    public String getLanguage() {
        return sharedPreferences.getString("language", "");
    }

    public void setDarkMode(String nightmode) {
        editor.putString(TAG_NIGHT_MODE, nightmode);
        editor.apply();
    }

    public String getDarkMode() {
        // Dark mode reads as "on" until a value has been saved.
        return sharedPreferences.getString(TAG_NIGHT_MODE, "on");
    }

    /**
     * Stores today's date as yyyy-MM-dd with zero-padded month and day, which is always ten
     * characters, using the device's default locale.
     */
    public void saveLastResetDate() {
        String pattern = "yyyy-MM-dd";
        String date = new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
        editor.putString(KEY_LAST_RESET_DATE, date);
        editor.apply();
    }

    /**
     * This returns "" until saveLastResetDate has run once; the context parameter is not used.
     */
    public String getLastResetDate(Context context) {
        return sharedPreferences.getString(KEY_LAST_RESET_DATE, "");
    }
}
