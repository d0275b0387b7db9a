/*
 * Stores one song through DbHelper.addToDownloads and reads it back with loadDataDownload,
 * checking that a description with an apostrophe, a non-ASCII title and the temp_name field all
 * come back as stored.
 */
package com.ts.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import items.Song;

/** The row a download leaves for the downloads list. */
@RunWith(RobolectricTestRunner.class)
public class DownloadsDbTest {

    @Test
    public void downloadRowReadsBackAsStoredUnderTheFileName() {
        Context context = RuntimeEnvironment.getApplication();
        Song song = new Song("7", "Pop", "Aman", "http://x/7.wav", "http://x/7s.png", "http://x/7.png", "Gel ýar",
                "", "", "it's a song", "3", "4", "10", "2", "1");
        // temp_name is the file name the download row is stored under; here it is set to the
        // title.
        song.temp_name = song.title;
        DbHelper db = new DbHelper(context);
        db.addToDownloads(song);

        ArrayList<Song> rows = db.loadDataDownload();
        assertEquals(1, rows.size());
        assertEquals("it's a song", rows.get(0).desc);
        assertEquals("Gel ýar", rows.get(0).temp_name);
        assertEquals("Gel ýar", rows.get(0).title);
    }
}
