package com.ts.utils;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Environment;
import android.widget.Toast;

import com.ts.alemsesi.R;

import dj.a_2;
import dj.b_2;
import dj.d_2;
import dj.e_2;
import dj.f_2;
import dj.j_2;
import dj.n_2;
import dj.p_2;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import items.Song;

import app.callback.c_2;
import app.callback.r_2;

/**
 * Holds one shared download client in mainFetch. It is created on the first download and released
 * by endDownload, which lets the next download create it again.
 */
public class Utils {

    private static e_2 mainFetch;
    private static j_2 fetchListener;
    public static final String TAG = "downloadAlem";

    public static void copyToExternal(Context mContext, String mDownloadedFilePath, String mFileName) {
    }

    private static void createFetch(final Context context) {

        // The configuration is built and registered with e_2.a_2.c before mainFetch is obtained
        // from it.
        f_2.a_2 configurationBuilder = new f_2.a_2(context);
        configurationBuilder.c = 3;
        configurationBuilder.m = new a_2(context) {
            @Override
            public e_2 getFetchInstanceForNamespace(String namespace) {
                return e_2.a_2.a();
            }
        };
        configurationBuilder.b();
        f_2 fetchConfiguration = configurationBuilder.a();
        e_2.a_2.c(fetchConfiguration);
        mainFetch = e_2.a_2.b(fetchConfiguration);
        // The listener is created only once and then reused, so each newly created mainFetch gets
        // the same listener object.
        if (fetchListener == null) {
            fetchListener = new j_2() {
                @Override
                public void onAdded(b_2 download) {
                    log("onAdded");
                }

                @Override
                public void onStarted(b_2 download, List<? extends c_2> list, int i) {
                    log("onStarted: " + i);
                }

                @Override
                public void onCompleted(b_2 download) {
                    log("onCompleted: " + download.I());
                    // From API 28 the file goes through copyToExternal. Below that, the media
                    // scanner is asked to index the file so media apps can find it.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        copyToExternal(context, download.I(), download.h().B.a("Aydym.com"));
                    } else {
                        MediaScannerConnection.scanFile(context, new String[]{download.I()}, null, null);
                    }
                    endOfDownload();
                }

                @Override
                public void onError(b_2 download, d_2 error, Throwable throwable) {

                }

                @Override
                public void onCancelled(b_2 download) {
                    log("onCancelled");
                }

                @Override
                public void onPaused(b_2 download) {
                    log("onPaused");
                }

                @Override
                public void onResumed(b_2 download) {
                    log("onResumed");
                }

                @Override
                public void onRemoved(b_2 download) {
                    log("onRemoved");
                }

                @Override
                public void onDeleted(b_2 download) {
                    log("onDeleted");
                }

                @Override
                public void onQueued(b_2 download, boolean waitingOnNetwork) {
                    log("onQueued: " + waitingOnNetwork);
                }

                @Override
                public void onProgress(b_2 download, long etaInMillis, long bytesPerSecond) {
                    log("onProgress: " + etaInMillis);
                }

                @Override
                public void onDownloadBlockUpdated(b_2 download, c_2 block, int i) {
                    log("onDownloadBlockUpdated: " + i);
                }

                @Override
                public void onWaitingNetwork(b_2 download) {
                    log("onWaitingNetwork");
                }
            };
        }
        mainFetch.t(fetchListener);
    }

    public static void endDownload(List list) {
        // The client is torn down only when the list is empty. A null list throws.
        if (list.size() == 0) {
            if (mainFetch != null) {
                if (fetchListener != null) {
                    // The listener is removed before close. Setting mainFetch to null makes
                    // getSelectedSong create a new client.
                    mainFetch.e(fetchListener);
                }
                mainFetch.close();
            }
            mainFetch = null;
        }
    }

    public static void endOfDownload() {
        try {
            ArrayList<p_2> downloads = new ArrayList<>();
            downloads.add(p_2.DOWNLOADING);
            downloads.add(p_2.QUEUED);
            downloads.add(p_2.NONE);
            downloads.add(p_2.ADDED);
            downloads.add(p_2.PAUSED);
            // Any exception from the status query is printed and swallowed, so download completion
            // never fails on it.
            if (mainFetch != null) {
                mainFetch.n(downloads, DownInstance2.INSTANCE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void getSelectedSong(Song song, Context context) {
        String savedSong = Preferences.getPrefs(song.id, context);
        // A song counts as already downloaded when the preference stored under its id equals the
        // id itself.
        if (savedSong.equals(song.id)) {
            Toast.makeText(context, context.getResources().getString(R.string.already_download), Toast.LENGTH_SHORT).show();
        } else {
            if (mainFetch == null) {
                createFetch(context);
            }
            File folder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // From API 28 the app-specific music folder is used. Before that, the folder sits
                // at the external storage root.
                folder = new File(context.getExternalFilesDir(Environment.DIRECTORY_MUSIC),
                        context.getString(R.string.app_name));
            } else {
                folder = new File(Environment.getExternalStorageDirectory().getPath(), context.getString(R.string.app_name));
            }
            if (!folder.exists()) {
                folder.mkdirs();
            }
            // The song title becomes the file name, so a title such as "../x" could resolve
            // outside the folder. The check below rejects it and no request is made.
            File file = new File(folder, song.title + ".mp3");
            if (!isInsideFolder(folder, file)) {
                log("file path is outside download folder: " + file.getPath());
                return;
            }
            log("file path is: " + file.getPath());
            String url = song.url;
            n_2 request = new n_2(url, file.getPath());
            request.d = 1;
            request.e = 2;
            request.x_3 = song.title;
            request.a("clientKey", "YOUR_CLIENT_KEY");
            r_2 parameters = new r_2();
            parameters.j("file_name", song.title);
            request.b(parameters);
            mainFetch.p(request, DownInstance.INSTANCE, DownInstance1.INSTANCE);
        }
    }

    public static void log(String msg) {
    }

    private static boolean isInsideFolder(File folder, File file) {
        try {
            // The trailing separator stops a sibling such as "Music/AppX" from matching
            // "Music/App". Canonical paths resolve ".." and symbolic links first.
            String base = folder.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            // A path that cannot be resolved counts as outside, so nothing is downloaded.
            return false;
        }
    }

    public static void selectedSong(d_2 doc) {
        log("not started to download");
        // The throwable is printed only when doc.b holds one.
        Throwable throwable = doc.b;
        if (throwable != null) {
            throwable.printStackTrace();
        }
    }

}
