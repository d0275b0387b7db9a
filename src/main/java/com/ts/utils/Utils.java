/*
 * Downloads songs as mp3 files through one shared Fetch instance held in the static mainFetch,
 * which getSelectedSong creates on demand. getSelectedSong skips songs that Preferences already
 * records, resolves a file under an app-named music folder, rejects paths that escape it and
 * enqueues the request. The static fetchListener handles a finished download by counting it in
 * DownloadManager and copying or media-scanning the file. On both completion and error it then
 * asks Fetch for unfinished downloads through endOfDownload. endDownload closes mainFetch when it
 * is handed an empty list, so the next song creates a new instance.
 */
package com.ts.utils;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Environment;
import android.widget.Toast;

import com.ts.alemsesi.R;

import com.tonyodev.fetch2.DefaultFetchNotificationManager;
import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.Error;
import com.tonyodev.fetch2.Fetch;
import com.tonyodev.fetch2.FetchConfiguration;
import com.tonyodev.fetch2.FetchListener;
import com.tonyodev.fetch2.NetworkType;
import com.tonyodev.fetch2.Priority;
import com.tonyodev.fetch2.Request;
import com.tonyodev.fetch2.Status;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import items.Song;

import com.tonyodev.fetch2core.DownloadBlock;
import com.tonyodev.fetch2core.MutableExtras;

public class Utils {

    private static Fetch mainFetch;
    private static FetchListener fetchListener;
    public static final String TAG = "downloadAlem";

    public static void copyToExternal(Context mContext, String mDownloadedFilePath, String mFileName) {
    }

    /**
     * Called by getSelectedSong only while mainFetch is null. Allows three downloads at a time and
     * retries when the network returns. Notifications resolve the default instance, which is the
     * configuration registered just below.
     */
    private static void createFetch(final Context context) {

        // The configuration is built and registered as the default before mainFetch is obtained
        // from it.
        FetchConfiguration.Builder configurationBuilder = new FetchConfiguration.Builder(context);
        configurationBuilder.setDownloadConcurrentLimit(3);
        configurationBuilder.setNotificationManager(new DefaultFetchNotificationManager(context) {
            @Override
            public Fetch getFetchInstanceForNamespace(String namespace) {
                return Fetch.Impl.getDefaultInstance();
            }
        });
        configurationBuilder.enableRetryOnNetworkGain(true);
        FetchConfiguration fetchConfiguration = configurationBuilder.build();
        Fetch.Impl.setDefaultInstanceConfiguration(fetchConfiguration);
        mainFetch = Fetch.Impl.getInstance(fetchConfiguration);
        // The listener is built once and added to every new instance, so its callbacks keep the
        // context from the first createFetch call.
        if (fetchListener == null) {
            fetchListener = new FetchListener() {
                @Override
                public void onAdded(Download download) {
                    log("onAdded");
                }

                @Override
                public void onStarted(Download download, List<? extends DownloadBlock> list, int i) {
                    log("onStarted: " + i);
                }

                @Override
                public void onCompleted(Download download) {
                    log("onCompleted: " + download.getFile());
                    // A finished download counts against the day's limit (DownloadManager).
                    DownloadManager.incrementDownloadCount(context);
                    // From API 28 the file sits in app-specific storage, and copyToExternal gets
                    // its path plus the file_name extra, with a fixed default if the extra is
                    // missing. Below API 28 the file is handed to the media scanner.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        copyToExternal(context, download.getFile(), download.getExtras().getString("file_name", "Aydym.com"));
                    } else {
                        MediaScannerConnection.scanFile(context, new String[]{download.getFile()}, null, null);
                    }
                    endOfDownload();
                }

                @Override
                public void onError(Download download, Error error, Throwable throwable) {
                    log("onError: " + error);
                    if (throwable != null) {
                        throwable.printStackTrace();
                    }
                    // Errors also end in endOfDownload, so the remaining downloads are checked
                    // after every finished or failed one.
                    endOfDownload();

                }

                @Override
                public void onCancelled(Download download) {
                    log("onCancelled");
                }

                @Override
                public void onPaused(Download download) {
                    log("onPaused");
                }

                @Override
                public void onResumed(Download download) {
                    log("onResumed");
                }

                @Override
                public void onRemoved(Download download) {
                    log("onRemoved");
                }

                @Override
                public void onDeleted(Download download) {
                    log("onDeleted");
                }

                @Override
                public void onQueued(Download download, boolean waitingOnNetwork) {
                    log("onQueued: " + waitingOnNetwork);
                }

                @Override
                public void onProgress(Download download, long etaInMillis, long bytesPerSecond) {
                    log("onProgress: " + etaInMillis);
                }

                @Override
                public void onDownloadBlockUpdated(Download download, DownloadBlock block, int i) {
                    log("onDownloadBlockUpdated: " + i);
                }

                @Override
                public void onWaitingNetwork(Download download) {
                    log("onWaitingNetwork");
                }
            };
        }
        mainFetch.addListener(fetchListener);
    }

    /**
     * Acts only on an empty list: it detaches the listener, closes mainFetch and clears it, so a
     * later getSelectedSong calls createFetch again. A non-empty list changes nothing.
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
     * Asks Fetch for downloads that are downloading, queued, without status, added or paused, and
     * hands the result to DownInstance2.INSTANCE. Does nothing while mainFetch is null, and any
     * exception is printed and swallowed.
     */
    public static void endOfDownload() {
        try {
            ArrayList<Status> downloads = new ArrayList<>();
            downloads.add(Status.DOWNLOADING);
            downloads.add(Status.QUEUED);
            downloads.add(Status.NONE);
            downloads.add(Status.ADDED);
            downloads.add(Status.PAUSED);
            if (mainFetch != null) {
                mainFetch.getDownloadsWithStatus(downloads, DownInstance2.INSTANCE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void getSelectedSong(Song song, Context context) {
        // A song counts as already downloaded when its stored preference value equals its id. In
        // that case only a toast is shown and no request is made.
        String savedSong = Preferences.getPrefs(song.id, context);
        if (savedSong.equals(song.id)) {
            Toast.makeText(context, context.getResources().getString(R.string.already_download), Toast.LENGTH_SHORT).show();
        } else {
            if (mainFetch == null) {
                createFetch(context);
            }
            File folder;
            // From API 28 the folder is the app's own music directory, which needs no storage
            // permission; below that it sits at the root of external storage. Both are named after
            // app_name.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                folder = new File(context.getExternalFilesDir(Environment.DIRECTORY_MUSIC),
                        context.getString(R.string.app_name));
            } else {
                folder = new File(Environment.getExternalStorageDirectory().getPath(), context.getString(R.string.app_name));
            }
            if (!folder.exists()) {
                folder.mkdirs();
            }
            // The title goes into the file name unchanged, so a title like "../x" resolves outside
            // the folder. Such a path is logged and nothing is enqueued.
            File file = new File(folder, song.title + ".mp3");
            if (!isInsideFolder(folder, file)) {
                log("file path is outside download folder: " + file.getPath());
                return;
            }
            log("file path is: " + file.getPath());
            String url = song.url;
            Request request = new Request(url, file.getPath());
            request.setPriority(Priority.HIGH);
            request.setNetworkType(NetworkType.ALL);
            request.setTag(song.title);
            request.addHeader("clientKey", "YOUR_CLIENT_KEY");
            MutableExtras parameters = new MutableExtras();
            // The file_name extra carries the title to onCompleted, which passes it to
            // copyToExternal.
            parameters.putString("file_name", song.title);
            request.setExtras(parameters);
            // DownInstance and DownInstance1 are passed as Fetch's callbacks for a successful
            // enqueue and an enqueue error.
            mainFetch.enqueue(request, DownInstance.INSTANCE, DownInstance1.INSTANCE);
        }
    }

    public static void log(String msg) {
    }

    /**
     * Compares canonical paths, so ".." segments and links are resolved first. The trailing
     * separator stops a sibling folder whose name only starts with the folder's name from passing
     * as inside. An IOException counts as outside.
     */
    private static boolean isInsideFolder(File folder, File file) {
        try {
            String base = folder.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Logs that a download did not start and prints the cause from the Fetch Error.
     */
    public static void selectedSong(Error doc) {
        log("not started to download");
        // The throwable is printed only when the error holds one.
        Throwable throwable = doc.getThrowable();
        if (throwable != null) {
            throwable.printStackTrace();
        }
    }

}
