package com.ts.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ts.alemsesi.AppTest;
import com.ts.alemsesi.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import items.Song2;

/** A video's options sheet: the download (VideoDownloader on the Fetch2 stand-in) and the player. */
public class VideoDialogTest extends AppTest {

    private int downloads() {
        for (JsonElement e : server.data.getAsJsonArray("videos")) {
            if (e.getAsJsonObject().get("id").getAsString().equals("101")) {
                return e.getAsJsonObject().get("total_download").getAsInt();
            }
        }
        return -1;
    }

    @Test
    public void downloadFetchesTheVideoAndTheServerCountsItWatchOpensThePlayer() throws Exception {
        JsonObject v = server.data.getAsJsonArray("videos").get(0).getAsJsonObject();
        Song2 video = new Song2("101", "4", v.get("mp3_artist").getAsString(), v.get("mp3_url").getAsString(), "", "",
                v.get("mp3_title").getAsString(), "", "", "0", "10", "5", "1", "0", "0");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        int before = downloads();
        int today = DownloadManager.getDownloadCount(host);

        new Methods(host).videoDialog(video, 0);
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.vd_download).performClick();
        // Pumps up to 300 rounds of 10 ms until both counts have moved by one, since the download
        // and the server's count finish in the background.
        for (int i = 0; i < 300 && (downloads() != before + 1 || DownloadManager.getDownloadCount(host) != today + 1); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertEquals(before + 1, downloads());
        assertEquals(today + 1, DownloadManager.getDownloadCount(host));

        // A new sheet is opened for the watch button, and the started intent must name the player
        // and carry video 101 as its "item" extra.
        new Methods(host).videoDialog(video, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.vd_watch).performClick();
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals("com.ts.alemsesi.VideoPlayerActivity", opened.getComponent().getClassName());
        assertEquals("101", ((Song2) opened.getSerializableExtra("item")).id);
    }
}
