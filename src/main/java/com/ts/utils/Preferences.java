/*
 * Static helpers over three SharedPreferences files: "favs" for favourites, "preferencename" for
 * string lists and Constant.SP_NAME for general strings. All writes use apply, which saves
 * asynchronously.
 */
package com.ts.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

public class Preferences {

    /**
     * A title never stored returns "0".
     */
    public static String getFav(String title, Context context) {
        return context.getSharedPreferences("favs", Context.MODE_PRIVATE).getString(title, "0");
    }

    public static void setFav(String title, String url, Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences("favs", Context.MODE_PRIVATE).edit();
        editor.putString(title, url);
        editor.apply();
    }


    public static ArrayList<String> getArrayPrefs(String arrayName, Context mContext) {
        SharedPreferences prefs = mContext.getSharedPreferences("preferencename", 0);
        // A list is stored as a size key plus one key per index. For example, "songs" holding two
        // items is "songs_size" = 2 with "songs_0" and "songs_1". Reads stop at the size, so
        // entries left from a longer earlier list are ignored.
        int size = prefs.getInt(arrayName + "_size", 0);
        ArrayList<String> array = new ArrayList<>(size);
        for (int i = 0; i < size; i++)
            array.add(prefs.getString(arrayName + "_" + i, null));
        return array;
    }

    public static void setArrayPrefs(String arrayName, ArrayList<String> array, Context mContext) {
        SharedPreferences prefs = mContext.getSharedPreferences("preferencename", 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(arrayName + "_size", array.size());
        for (int i = 0; i < array.size(); i++)
            editor.putString(arrayName + "_" + i, array.get(i));
        editor.apply();
    }


    public static String getPrefs(String key, Context context) {
        // A missing key returns "notfound" rather than null.
        return context.getSharedPreferences(Constant.SP_NAME, Context.MODE_PRIVATE).getString(key, "notfound");
    }

    public static void setPrefs(String key, String data, Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(Constant.SP_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(key, data);
        editor.apply();
    }
}
