/*
 * Keeps a download count in the private DownloadPrefs preferences file, capped by a limit parsed
 * from Constant.DAILY_LIMIT_DOWNLOAD. getDownloadCount returns 0 when nothing has been stored yet,
 * incrementDownloadCount adds one only below the cap, and resetDownloadsToday stores 0; nothing
 * here checks dates.
 */
package com.ts.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class DownloadManager {
    private static final String PREF_NAME = "DownloadPrefs";
    private static final String KEY_DOWNLOAD_COUNT = "downloadCount";

    /**
     * Read once, at class initialization.
     */
    public static final int DAILY_DOWNLOAD_LIMIT = Integer.parseInt(Constant.DAILY_LIMIT_DOWNLOAD);

    public static int getDownloadCount(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return prefs.getInt(KEY_DOWNLOAD_COUNT, 0);
    }

    public static void incrementDownloadCount(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        int currentCount = prefs.getInt(KEY_DOWNLOAD_COUNT, 0);

        // With a limit of 2, the count goes 0, 1, 2, and any further call leaves it at 2.
        if (currentCount < DAILY_DOWNLOAD_LIMIT) {
            prefs.edit().putInt(KEY_DOWNLOAD_COUNT, currentCount + 1).apply();
        }
    }

    public static void resetDownloadsToday(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        prefs.edit().putInt(KEY_DOWNLOAD_COUNT, 0).apply();
    }
}
