/*
 * Caches lists of songs, videos, artists, categories, playlists, ads and home banners as JSON
 * strings in the "offline_data" preferences file, along with a few first-open flags, colour
 * strings and a refresh counter. Each list setter turns its list into JSON with Gson and stores it
 * under a key the caller supplies, usually one of the TAG constants. The matching getter reads
 * that key and rebuilds the list. Every instance shares one editor created in the constructor, and
 * each write calls apply(), so values are saved asynchronously and a later read through the same
 * preferences object already sees them.
 */
package com.ts.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import com.google.gson.Gson;

import items.Playlist;
import items.Song;
import items.Song2;
import models.Ad;
import models.Artist;
import models.Category;
import models.HomeBanner;

public class SharedPrefOffline {

    /**
     * Public key names that callers pass as TAG; the getter used for a key must expect the same
     * element type the setter stored, or Gson builds the wrong objects.
     */
    public static String TAG_FOREIGN = "frg_songs";
    public static String TAG_VIDEOS = "videos1_";
    public static String TAG_VIDEOS_FOREIGN = "videos1__";
    public static String TAG_BANNER = "tag_banner";
    public static String TAG_ART = "tag_artist";
    public static String TAG_PL = "tag_pl";
    public static String TAG_CAT = "tag_cat";
    public static String TAG_BIGSONG = "big_song";
    public static String TAG_TREND = "trend_song";
    public static String TAG_LATEST = "latest_song";
    public static String TAG_ADSHOME = "tag_ads";
    public static String TAG_EXPLORE = "tag_explore";
    public static String TAG_VIP = "vip_song";

    private SharedPreferences.Editor editor;
    private SharedPreferences sharedPreferences;
    private int count;
    private Methods methods;

    public SharedPrefOffline(Context context) {
        methods = new Methods(context,false);
        // Mode 0 is Context.MODE_PRIVATE, so only this app can read the file.
        sharedPreferences = context.getSharedPreferences("offline_data", 0);
        // One editor is reused for every write; each setter calls apply() right after its put, so
        // no edit is left pending between calls.
        editor = sharedPreferences.edit();
    }

    public void setIsFirst(Boolean flag) {
        editor.putBoolean("firstopenoffline", flag);
        editor.apply();
    }

    public void setIsFirstnew(Boolean flag) {
        editor.putBoolean("firstopennew", flag);
        editor.apply();
    }

    public void setIsFirstCategory(Boolean flag) {
        editor.putBoolean("firstopenofflinecate", flag);
        editor.apply();

    }

    public void setIsFirstPlaylist(Boolean flag) {
        editor.putBoolean("firstopenofflineplay", flag);
        editor.apply();
    }

    /**
     * Each first-open getter defaults to true, so a flag reads as first open until the matching
     * setter stores false.
     */
    public Boolean getIsFirst() {
        return sharedPreferences.getBoolean("firstopenoffline", true);
    }

    public Boolean getIsFirstnew() {
        return sharedPreferences.getBoolean("firstopennew", true);
    }

    public Boolean getIsFirstCategory() {
        return sharedPreferences.getBoolean("firstopenofflinecate", true);
    }

    public Boolean getIsFirstPlaylist() {
        return sharedPreferences.getBoolean("firstopenofflineplay", true);
    }

    /**
     * Returns null when nothing was stored under TAG, because getString yields null and Gson's
     * fromJson returns null for null input; callers must check for it.
     */
    public ArrayList<Artist> getArtistDb(String TAG) {

        Gson gson = new Gson();
        String json = sharedPreferences.getString(TAG, null);
        // The anonymous TypeToken subclass keeps the generic element type, so Gson rebuilds Artist
        // objects rather than generic maps.
        Type type = new TypeToken<ArrayList<Artist>>() {
        }.getType();
        ArrayList<Artist> arrayList = (ArrayList<Artist>) gson.fromJson(json, type);
        return arrayList;
    }

    public void setAdsSharedData(ArrayList<Ad> dataItem, String TAG) {

        Gson gson = new Gson();
        // Writing again to the same TAG replaces the whole stored list; an empty list is stored as
        // "[]" and reads back as an empty list, not null.
        String json = gson.toJson(dataItem);
        editor.putString(TAG, json);
        editor.apply();

    }

    public ArrayList<Ad> getAdsSavedData(String TAG) {

        Gson gson = new Gson();
        String json = sharedPreferences.getString(TAG, null);
        Type type = new TypeToken<ArrayList<Ad>>() {
        }.getType();
        ArrayList<Ad> arrayList = (ArrayList<Ad>) gson.fromJson(json, type);
        return arrayList;
    }

    public void setCategory(ArrayList<Category> dataItem, String TAG) {

        Gson gson = new Gson();
        String json = gson.toJson(dataItem);
        editor.putString(TAG, json);
        editor.apply();

    }

    public void setArtist(ArrayList<Artist> dataItem, String TAG) {

        Gson gson = new Gson();
        String json = gson.toJson(dataItem);
        editor.putString(TAG, json);
        editor.apply();

    }

    public void setPlaylist(ArrayList<Playlist> dataItem, String TAG) {

        Gson gson = new Gson();
        String json = gson.toJson(dataItem);
        editor.putString(TAG, json);
        editor.apply();

    }

    public ArrayList<Category> getCategory(String TAG) {

        Gson gson = new Gson();
        String json = sharedPreferences.getString(TAG, null);
        Type type = new TypeToken<ArrayList<Category>>() {
        }.getType();
        ArrayList<Category> arrayList = (ArrayList<Category>) gson.fromJson(json, type);
        return arrayList;
    }

    public ArrayList<Playlist> getPlaylist(String TAG) {

        Gson gson = new Gson();
        String json = sharedPreferences.getString(TAG, null);
        Type type = new TypeToken<ArrayList<Playlist>>() {
        }.getType();
        ArrayList<Playlist> arrayList = (ArrayList<Playlist>) gson.fromJson(json, type);
        return arrayList;
    }

    /**
     * Reads lists written by setSharedData; as with the other getters, an absent key gives null.
     */
    public ArrayList<Song> getSavedDataSongs(String TAG) {

        Gson gson = new Gson();
        String json = sharedPreferences.getString(TAG, null);
        Type type = new TypeToken<ArrayList<Song>>() {
        }.getType();
        ArrayList<Song> arrayList = (ArrayList<Song>) gson.fromJson(json, type);
        return arrayList;
    }

    /**
     * This and setSharedDataVideoForeign do the same work; only the TAG the caller passes decides
     * where the list lands, for example TAG_VIDEOS or TAG_VIDEOS_FOREIGN.
     */
    public void setSharedDataVideo(ArrayList<Song2> dataItem, String TAG) {

        Gson gson = new Gson();
        String json = gson.toJson(dataItem);
        editor.putString(TAG, json);
        editor.apply();

    }

    public void setSharedDataVideoForeign(ArrayList<Song2> dataItem, String TAG) {

        Gson gson = new Gson();
        String json = gson.toJson(dataItem);
        editor.putString(TAG, json);
        editor.apply();

    }

    public void setHomeBannerData(ArrayList<HomeBanner> dataItem, String TAG) {

        Gson gson = new Gson();
        String json = gson.toJson(dataItem);
        editor.putString(TAG, json);
        editor.apply();

    }

    public ArrayList<HomeBanner> getHomeBannerData(String TAG) {

        Gson gson = new Gson();
        String json = sharedPreferences.getString(TAG, null);
        Type type = new TypeToken<ArrayList<HomeBanner>>() {
        }.getType();
        ArrayList<HomeBanner> arrayList = (ArrayList<HomeBanner>) gson.fromJson(json, type);
        return arrayList;
    }

    /**
     * When no colour was saved under TAG, the "#A1A1A1" string is returned instead.
     */
    public String getColorPalette(String TAG) {
        return sharedPreferences.getString(TAG, "#A1A1A1");
    }

    public void setColorPalette(String Tag, String color) {
        editor.putString(Tag, color);
        editor.apply();
    }

    /**
     * The item argument is only the fallback returned while "clickRefresh2" is unset. For example,
     * getClickRefresh(0) gives 0 until setClickRefresh(3) runs, and then gives 3.
     */
    public int getClickRefresh(int item) {
        return sharedPreferences.getInt("clickRefresh2", item);
    }

    public void setClickRefresh(int item) {
        editor.putInt("clickRefresh2", item);
        editor.apply();
    }

    public ArrayList<Song2> getSavedDataVideos(String TAG) {

        Gson gson = new Gson();
        String json = sharedPreferences.getString(TAG, null);
        Type type = new TypeToken<ArrayList<Song2>>() {
        }.getType();
        ArrayList<Song2> arrayList = (ArrayList<Song2>) gson.fromJson(json, type);
        return arrayList;
    }

    /**
     * Same body as getSavedDataVideos; the two differ only in the key the caller supplies.
     */
    public ArrayList<Song2> getSavedDataVideosForeign(String TAG) {

        Gson gson = new Gson();
        String json = sharedPreferences.getString(TAG, null);
        Type type = new TypeToken<ArrayList<Song2>>() {
        }.getType();
        ArrayList<Song2> arrayList = (ArrayList<Song2>) gson.fromJson(json, type);
        return arrayList;
    }

    /**
     * Song lists stored here are read back with getSavedDataSongs under the same TAG.
     */
    public void setSharedData(ArrayList<Song> dataItem, String TAG) {

        Gson gson = new Gson();
        String json = gson.toJson(dataItem);
        editor.putString(TAG, json);
        editor.apply();

    }
}
