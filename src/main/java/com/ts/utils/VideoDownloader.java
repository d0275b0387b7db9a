/*
 * Downloads a song's video through one shared Fetch queue, saves its cover image, and publishes
 * the finished file to the device's media. getSelectedSong creates the Fetch lazily, builds the
 * target path and request, enqueues it, and starts two background tasks: one reports the download
 * to the server, the other saves the cover with getBitmapFromURLString. When a download completes,
 * the listener attached in createFetch copies the file into MediaStore or scans it on older
 * releases, records the song id in preferences, and queries the remaining downloads through
 * endOfDownload. mainFetch and fetchListener are static, so every instance shares one queue and
 * one listener, while Constant.isDownloading tracks whether a download is queued or running.
 */
package com.ts.utils;

import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.android.gms.common.util.IOUtils;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.tonyodev.fetch2.DefaultFetchNotificationManager;
import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.DownloadNotification;
import com.tonyodev.fetch2.Error;
import com.tonyodev.fetch2.Fetch;
import com.tonyodev.fetch2.FetchConfiguration;
import com.tonyodev.fetch2.FetchListener;
import com.tonyodev.fetch2.NetworkType;
import com.tonyodev.fetch2.Priority;
import com.tonyodev.fetch2.Request;
import com.tonyodev.fetch2.Status;
import com.tonyodev.fetch2core.DownloadBlock;
import com.tonyodev.fetch2core.MutableExtras;
import com.ts.alemsesi.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import items.Song2;

public class VideoDownloader {

    private Context context;
    private Methods methods;
    /**
     * Shared by all instances and static methods; it is null until createFetch or the Fetch
     * constructor sets it, and endDownload sets it back to null.
     */
    private static Fetch mainFetch;
    /**
     * Built once and reused, so a Fetch recreated after endDownload gets the same listener object
     * again.
     */
    private static FetchListener fetchListener;
    /**
     * Fallback id for onCompleted when a download carries no song_id extra; it is only assigned
     * here, so the fallback keeps its initial value.
     */
    private String songId = "";
    /**
     * Set by getSelectedSong to the display name used for the file name, the request tag and the
     * file_name extra.
     */
    String songName = "";

    public VideoDownloader(Context context) {
        this.context = context;
    }

    public VideoDownloader(Context context, Methods methods) {
        this.context = context;
        this.methods = methods;
    }

    /**
     * Sets only the static shared Fetch, which every other instance then uses too; context and
     * methods stay null on this instance.
     */
    public VideoDownloader(Fetch fetch) {
        mainFetch = fetch;
    }

    /**
     * Publishes a finished file into the shared Movies collection through MediaStore, then deletes
     * the private copy. On Android 10 and later the row is inserted with IS_PENDING set to 1,
     * which keeps other apps from seeing a partial file, and it is reset to 0 after the copy. A
     * file of length 0, including a missing one, is skipped entirely.
     */
    public static void copyToExternal(Context context, String path, String songName) {
        ContentResolver contentResolver = context.getApplicationContext().getContentResolver();
        File songFile = new File(path);
        if (songFile.length() != 0) {
            ContentValues songDetail = new ContentValues();
            songDetail.put(MediaStore.Video.Media.DISPLAY_NAME, songName + ".mp4");
            songDetail.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                songDetail.put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_MOVIES);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                songDetail.put(MediaStore.Video.Media.IS_PENDING, 1);
            }

            // Android 10 and later target the primary external volume explicitly; older releases
            // use the legacy external content URI.
            Uri uri = contentResolver.insert((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) ? MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY) : MediaStore.Video.Media.EXTERNAL_CONTENT_URI, songDetail);

            // If opening or copying fails, the half-written row is deleted and the source file is
            // kept.
            try (ParcelFileDescriptor pdf = contentResolver.openFileDescriptor(uri, "w", null)) {
                // Passing true makes copyStream close both streams once the copy ends, reading in
                // 1024-byte chunks.
                IOUtils.copyStream(new FileInputStream(songFile.getPath()), new FileOutputStream(pdf.getFileDescriptor()), true, 1024);
            } catch (Exception e) {
                e.printStackTrace();
                contentResolver.delete(uri, null, null);
                return;
            }
            // Cleared so the update sends only IS_PENDING; before Android 10 the update carries no
            // values at all.
            songDetail.clear();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                songDetail.put(MediaStore.Video.Media.IS_PENDING, 0);
            }
            contentResolver.update(uri, songDetail, null, null);
            // The source is deleted only after a successful copy and update, so a failed copy
            // leaves the original in place.
            songFile.delete();
        }
    }

    private void createFetch(Context context, boolean forDelete) {
        FetchConfiguration.Builder builder = new FetchConfiguration.Builder(context);
        builder.setDownloadConcurrentLimit(1);
        builder.setNotificationManager(new DefaultFetchNotificationManager(context) {
            @Override
            public Fetch getFetchInstanceForNamespace(String namespace) {
                // Notification actions resolve to the default Fetch instance, which is given this
                // same configuration below.
                return Fetch.Impl.getDefaultInstance();
            }

            @Override
            public void updateNotification(NotificationCompat.Builder builder, DownloadNotification groupInfo, Context context) {
                super.updateNotification(builder, groupInfo, context);
                // Uses this notification's own file name without the .mp4 extension, so the
                // title is the song being downloaded.
                String title = groupInfo.getTitle();
                // For example, a title of "A - B.mp4" becomes "A - B"; a title without that suffix
                // is shown unchanged.
                builder.setContentTitle(title.endsWith(".mp4") ? title.substring(0, title.length() - 4) : title);
                builder.setSmallIcon(R.drawable.ic_down_no);
                // FLAG_IMMUTABLE is needed when targeting Android 12 or later, which rejects
                // PendingIntents that carry no mutability flag.
                builder.setContentIntent(PendingIntent.getActivity(context, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE));
            }
        });
        // Lets Fetch resume downloads that stopped because the connection was lost, once the
        // network returns.
        builder.enableRetryOnNetworkGain(true);
        FetchConfiguration fetchConfig = builder.build();
        // Making this the default configuration means Fetch.Impl.getDefaultInstance, used by the
        // notification manager above, returns a Fetch with these settings.
        Fetch.Impl.setDefaultInstanceConfiguration(fetchConfig);
        mainFetch = Fetch.Impl.getInstance(fetchConfig);

        // Only the first createFetch builds the listener; later calls, made after endDownload
        // closes the old Fetch, attach the same object to the new instance.
        if (fetchListener == null) {
            fetchListener = new FetchListener() {

                @Override
                public void onAdded(Download download) {
                    Utils.log("onAdded");
                }

                @Override
                public void onCancelled(Download download) {
                    Utils.log("onCancelled");
                    Constant.isDownloading = false;
                }

                @Override
                public void onCompleted(Download download) {
                    Utils.log("onCompleted: " + download.getFile());
                    // The count rises before post-processing, so it still increments if the
                    // publishing steps below throw.
                    DownloadManager.incrementDownloadCount(context);
                    try {
                        // Uses the id stored with the request, so the correct song is recorded
                        // even when several downloads are queued; songId is used only if the extra
                        // is absent.
                        String completedId = download.getExtras().getString("song_id", songId);
                        // Above Android 9 the file was written to app-specific storage, so it is
                        // copied into MediaStore; on Android 9 and below it was written to a
                        // public folder and only needs a media scan.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                            copyToExternal(context, download.getFile(), download.getExtras().getString("file_name", context.getString(R.string.app_name)));
                            // Stores the id under its own value as key.
                            Preferences.setPrefs(completedId, completedId, context);
                        } else {
                            MediaScannerConnection.scanFile(context, new String[]{download.getFile()}, null, null);
                            Preferences.setPrefs(completedId, completedId, context);
                        }
                        Constant.isDownloading = false;
                        // Asks Fetch for the downloads that are still active or pending; the
                        // result is delivered to DownInstance2.INSTANCE.
                        endOfDownload();
                    } catch (Exception e) {
                        Utils.log("exception after download");
                        e.printStackTrace();
                        Constant.isDownloading = false;
                    }
                }

                @Override
                public void onDeleted(Download download) {
                    Utils.log("onDeleted");
                    Constant.isDownloading = false;
                }

                @Override
                public void onDownloadBlockUpdated(Download download, DownloadBlock downloadBlock, int totalBlocks) {
                    Utils.log("onDownloadBlockUpdated: " + totalBlocks);
                }

                @Override
                public void onError(Download download, Error error, Throwable throwable) {
                    // Errors only clear the flag; nothing is logged here.
                    Constant.isDownloading = false;
                }

                @Override
                public void onPaused(Download download) {
                    Utils.log("onPaused");
                    Constant.isDownloading = false;
                }

                @Override
                public void onProgress(Download download, long etaMilliSeconds, long downloadedBytesPerSecond) {
                    Utils.log("onProgress: " + etaMilliSeconds);
                }

                @Override
                public void onQueued(Download download, boolean waitingOnNetwork) {
                    Utils.log("onQueued: " + waitingOnNetwork);
                    // Queued and waiting-on-network both set the flag to true, while cancel,
                    // delete, pause, remove, error and completion clear it.
                    Constant.isDownloading = true;

                }

                @Override
                public void onRemoved(Download download) {
                    Utils.log("onRemoved");
                    Constant.isDownloading = false;
                }

                @Override
                public void onResumed(Download download) {
                    Utils.log("onResumed");
                }

                @Override
                public void onStarted(Download download, List<? extends DownloadBlock> downloadBlocks, int totalBlocks) {
                    Utils.log("onStarted: " + totalBlocks);
                }

                @Override
                public void onWaitingNetwork(Download download) {
                    Constant.isDownloading = true;
                    Utils.log("onWaitingNetwork");
                }
            };
        }
        // Runs on every createFetch, so each new Fetch instance gets the listener.
        mainFetch.addListener(fetchListener);
    }

    /**
     * Closes and drops the shared Fetch only when the passed list is empty; a non-empty list
     * leaves it running. After a close, the next getSelectedSong builds a new Fetch.
     */
    public static void endDownload(List list) {
        if (list.size() == 0) {
            if (mainFetch != null) {
                if (fetchListener != null) {
                    mainFetch.removeListener(fetchListener);
                }
                mainFetch.close();
            }
            mainFetch = null;
        }
    }

    /**
     * Queries downloads whose status is downloading, queued, none, added or paused, and hands the
     * list to DownInstance2.INSTANCE. It does nothing when no Fetch exists, and any exception is
     * only printed.
     */
    public static void endOfDownload() {
        try {
            ArrayList arrayList = new ArrayList();
            arrayList.add(Status.DOWNLOADING);
            arrayList.add(Status.QUEUED);
            arrayList.add(Status.NONE);
            arrayList.add(Status.ADDED);
            arrayList.add(Status.PAUSED);
            if (mainFetch != null) {
                mainFetch.getDownloadsWithStatus(arrayList, DownInstance2.INSTANCE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Prints the stack trace of the Throwable behind a Fetch Error, if there is one.
     */
    public static void selectedSong(Error error) {
        Throwable th = error.getThrowable();
        if (th != null) {
            th.printStackTrace();
        }
    }


    /**
     * Downloads an image, re-encodes it as JPEG at quality 80, and writes it as fileName.jpg in an
     * app-named Pictures folder, returning that absolute path. It returns null for a null or empty
     * URL or an image that cannot be decoded, and the string "0" on an IOException, so callers
     * must check both cases.
     */
    public String getBitmapFromURLString(String imageUrl, String fileName) {
        Bitmap decodeStream;
        try {
            if (imageUrl != null && !imageUrl.isEmpty()) {
                InputStream inputStream = null;
                if (imageUrl.contains("https://")) {
                    HttpsURLConnection httpsURLConnection = (HttpsURLConnection) FirebasePerfUrlConnection.instrument(new URL(imageUrl).openConnection());
                    httpsURLConnection.setDoInput(true);
                    httpsURLConnection.connect();
                    inputStream = httpsURLConnection.getInputStream();
                } else {
                    HttpURLConnection httpURLConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(new URL(imageUrl).openConnection());
                    httpURLConnection.setDoInput(true);
                    httpURLConnection.connect();
                    inputStream = httpURLConnection.getInputStream();
                }
                try {
                    decodeStream = BitmapFactory.decodeStream(inputStream);
                } finally {
                    inputStream.close();
                }
                if (decodeStream == null) {
                    return null;
                }
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                decodeStream.compress(Bitmap.CompressFormat.JPEG, 80, byteArrayOutputStream);
                File file;
                // Android 10 and later write to app-specific Pictures storage; older releases
                // write to the public Pictures directory.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), context.getString(R.string.app_name));
                } else {
                    file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), context.getString(R.string.app_name));
                }
                file.mkdirs();
                File file2 = new File(file, fileName + ".jpg");
                // createNewFile does nothing if the file already exists; the FileOutputStream
                // below truncates and overwrites it.
                file2.createNewFile();
                FileOutputStream fileOutputStream = new FileOutputStream(file2);
                try {
                    fileOutputStream.write(byteArrayOutputStream.toByteArray());
                } finally {
                    fileOutputStream.close();
                }
                return file2.getAbsolutePath();
            } else {
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return "0";
        }
    }

    /**
     * Starts one song download: it ensures the shared Fetch exists, builds the target file under
     * an app-named folder, and enqueues a high-priority request that carries the song id and name
     * as extras. It then reports the download to the server and saves the cover image on
     * background tasks, and returns before any of that work finishes.
     */
    public void getSelectedSong(Song2 song, Context context) {
        SharedPref sharedPref = new SharedPref(context);
        Log.d("download", song.title);
        if (mainFetch == null) {
            createFetch(context, false);
        }
        File file;
        // Above Android 9 the video goes to app-specific Movies storage and is later copied out by
        // copyToExternal; on Android 9 and below it goes straight into an app-named folder at the
        // storage root.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            file = new File(context.getExternalFilesDir(Environment.DIRECTORY_MOVIES), context.getString(R.string.app_name));
        } else {
            file = new File(Environment.getExternalStorageDirectory().getPath(), context.getString(R.string.app_name));
        }
        if (!file.exists()) {
            file.mkdirs();
        }

        // For the two artist values listed here only the title is used; otherwise the name is
        // "artist - title", so artist "A" and title "B" give "A - B" and the file "A - B.mp4".
        if (song.artist.equals("Be\u00fdlekiler (Other)") || song.artist.equals("Be\u00fdlekiler")) {
            songName = song.title;
        } else {
            songName = song.artist + " - " + song.title;
        }
        String songTitle = songName;
        String str = songName + ".mp4";
        String finalFilePath = new File(file, str).getPath();

        Request download = new Request(song.url, finalFilePath);
        download.setPriority(Priority.HIGH);
        // NetworkType.ALL lets the download run on any connection, not only unmetered ones.
        download.setNetworkType(NetworkType.ALL);

        download.setTag(songName);
        download.addHeader("clientKey", "YOUR_CLIENT_KEY");
        // These extras travel with the Download, so onCompleted reads each download's own name and
        // id rather than this instance's fields.
        MutableExtras headers = new MutableExtras();
        headers.putString("file_name", songName);
        headers.putString("song_id", String.valueOf(song.id));

        download.setExtras(headers);

        // DownInstance.INSTANCE receives the enqueued request on success, and
        // DownInstance1.INSTANCE receives the Error on failure.
        mainFetch.enqueue(download, DownInstance.INSTANCE, DownInstance1.INSTANCE);

        // Posts a song_download request with the song id and the logged-in user's id; the response
        // is ignored.
        new AsyncTask<String, String, String>() {

            @Override
            public String doInBackground(String... strings) {
                JsonUtils.okhttpPost(Constant.SERVER_URL, methods.getAPIRequest("song_download", 0, "", song.id, "", "", "", "", "", "", "", "", "", "", "", sharedPref.getLoggedInUser().id, "", null, null));
                return null;
            }

        }.execute();

        // Saves the cover off the main thread; on success the song's imagePath and imageUrl point
        // at the saved local file, and on any failure both become the string "null".
        new AsyncTask<String, String, String>() {

            String imageName;

            @Override
            public String doInBackground(String... strings) {

                imageName = getBitmapFromURLString(song.imageUrl, songTitle);

                // Maps the three possible results of getBitmapFromURLString: a path gives "1",
                // while null and "0" both give "0".
                if (imageName != null && !imageName.equals("0")) {
                    return "1";
                } else {
                    return "0";
                }

            }

            @Override
            public void onPostExecute(String s) {
                super.onPostExecute(s);
                if (s.equals("1")) {
                    song.imagePath = imageName;
                    song.imageUrl = imageName;
                } else {
                    song.imagePath = "null";
                    song.imageUrl = "null";

                    imageName = "null";
                }
            }
        }.execute();
    }
}
