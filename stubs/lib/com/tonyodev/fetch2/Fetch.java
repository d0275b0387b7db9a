/*
 * Keeps every download in memory for the life of its Fetch and runs each one as a Job on a pool
 * sized to the concurrent limit. Each event is posted through the main-thread handler, and after
 * the listeners run, the notification is refreshed. Pool threads and the main thread share state
 * only through Download's volatile fields and the synchronized downloads list.
 */
package com.tonyodev.fetch2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.tonyodev.fetch2core.Func;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the Fetch2 download library (com.tonyodev.fetch2 and fetch2core; no registry serves
 * it). A small working downloader: each enqueued request is fetched over HTTP(S), with its
 * headers, into its file, by a pool of at most the configuration's concurrent limit threads
 * (waiting requests of higher priority first). The listeners, the enqueue callbacks and
 * getDownloadsWithStatus are answered on the main thread, in order: added, queued, waiting for a
 * network, started, progress (every half second), then completed, or error (the partial file is
 * deleted). The configuration's notification manager, if any, shows each download. Only the
 * members the app calls are here.
 */
public class Fetch {

    private static final AtomicInteger ids = new AtomicInteger();

    private final FetchConfiguration configuration;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<FetchListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Downloads live only in memory, so getDownloadsWithStatus and the same-file check see only
     * requests this instance took in this process. The library keeps its downloads in a database
     * across restarts.
     */
    private final List<Download> downloads = Collections.synchronizedList(new ArrayList<>());
    private final ThreadPoolExecutor pool;
    private volatile boolean closed;

    Fetch(FetchConfiguration configuration) {
        this.configuration = configuration;
        int threads = configuration.concurrentLimit;
        pool = new ThreadPoolExecutor(threads, threads, 30, TimeUnit.SECONDS, new PriorityBlockingQueue<>());
        pool.allowCoreThreadTimeOut(true);
    }

    /** Where the app gets its Fetch: one per configuration, or the default one. */
    public static class Impl {

        private static FetchConfiguration defaultConfiguration;
        private static Fetch defaultInstance;

        public static synchronized void setDefaultInstanceConfiguration(FetchConfiguration configuration) {
            defaultConfiguration = configuration;
        }

        /**
         * If setDefaultInstanceConfiguration was never called, this builds a Fetch from a null
         * configuration and fails with a NullPointerException in the constructor. The library
         * throws a FetchException saying the configuration is not set.
         */
        public static synchronized Fetch getDefaultInstance() {
            if (defaultInstance == null || defaultInstance.closed) {
                defaultInstance = new Fetch(defaultConfiguration);
            }
            return defaultInstance;
        }

        public static Fetch getInstance(FetchConfiguration configuration) {
            return new Fetch(configuration);
        }
    }

    public Fetch addListener(FetchListener listener) {
        listeners.add(listener);
        return this;
    }

    public Fetch removeListener(FetchListener listener) {
        listeners.remove(listener);
        return this;
    }

    /**
     * Queues the request: func gets it back once it is added, func2 gets the error instead when
     * this Fetch is closed or a download into the same file is still under way.
     */
    public Fetch enqueue(Request request, Func<Request> func, Func<Error> func2) {
        Error error = null;
        Download download = null;
        synchronized (downloads) {
            if (closed) {
                error = new Error("FETCH_INSTANCE_IS_CLOSED", null);
            } else {
                for (Download d : downloads) {
                    if (d.getFile().equals(request.file) && d.status != Status.COMPLETED && d.status != Status.FAILED) {
                        error = new Error("REQUEST_WITH_FILE_PATH_ALREADY_EXIST", null);
                    }
                }
            }
            if (error == null) {
                download = new Download(ids.incrementAndGet(), request);
                download.status = Status.QUEUED;
                downloads.add(download);
            }
        }
        if (error != null) {
            Error failure = error;
            post(() -> {
                if (func2 != null) {
                    func2.call(failure);
                }
            });
            return this;
        }
        Download added = download;
        post(() -> {
            for (FetchListener listener : listeners) {
                listener.onAdded(added);
            }
            if (func != null) {
                func.call(request);
            }
            for (FetchListener listener : listeners) {
                listener.onQueued(added, false);
            }
        });
        pool.execute(new Job(added));
        return this;
    }

    /** The downloads of this Fetch that stand in one of the statuses, to func. */
    public Fetch getDownloadsWithStatus(List<Status> statuses, Func<List<Download>> func) {
        List<Download> found = new ArrayList<>();
        synchronized (downloads) {
            for (Download d : downloads) {
                if (statuses.contains(d.status)) {
                    found.add(d);
                }
            }
        }
        post(() -> func.call(found));
        return this;
    }

    /** Stops the downloads under way; this Fetch takes no more requests. */
    public void close() {
        closed = true;
        pool.shutdownNow();
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    private boolean online() {
        ConnectivityManager cm = (ConnectivityManager) configuration.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    private void report(Download download, Runnable tellListeners) {
        post(() -> {
            tellListeners.run();
            if (configuration.notificationManager != null) {
                configuration.notificationManager.show(download);
            }
        });
    }

    private void download(Download d) throws IOException, InterruptedException {
        while (!online()) {
            if (!configuration.retryOnNetworkGain) {
                throw new IOException("no network connection");
            }
            report(d, () -> {
                for (FetchListener listener : listeners) {
                    listener.onWaitingNetwork(d);
                }
            });
            Thread.sleep(2000);
        }
        d.status = Status.DOWNLOADING;
        report(d, () -> {
            for (FetchListener listener : listeners) {
                listener.onStarted(d, new ArrayList<>(), 1);
            }
        });
        HttpURLConnection connection = (HttpURLConnection) new URL(d.request.url).openConnection();
        try {
            connection.setConnectTimeout(20000);
            connection.setReadTimeout(20000);
            for (Map.Entry<String, String> header : d.request.headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            int code = connection.getResponseCode();
            if (code / 100 != 2) {
                throw new IOException("HTTP " + code + " for " + d.request.url);
            }
            d.total = connection.getContentLengthLong();
            File file = new File(d.getFile());
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            long start = System.currentTimeMillis();
            long lastReport = start;
            // Each attempt writes the file from byte zero and never resumes a partial one, unlike
            // the library, which can continue an interrupted download.
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    if (closed || Thread.currentThread().isInterrupted()) {
                        throw new IOException("the download was stopped");
                    }
                    out.write(buffer, 0, n);
                    d.downloaded += n;
                    long now = System.currentTimeMillis();
                    if (now - lastReport >= 500) {
                        lastReport = now;
                        long perSecond = d.downloaded * 1000 / Math.max(1, now - start);
                        long eta = d.total > 0 && perSecond > 0 ? (d.total - d.downloaded) * 1000 / perSecond : -1;
                        report(d, () -> {
                            for (FetchListener listener : listeners) {
                                listener.onProgress(d, eta, perSecond);
                            }
                        });
                    }
                }
            }
        } finally {
            connection.disconnect();
        }
        d.total = d.downloaded;
        d.status = Status.COMPLETED;
        report(d, () -> {
            for (FetchListener listener : listeners) {
                listener.onCompleted(d);
            }
        });
    }

    /** One download on a pool thread; higher priorities, then earlier requests, go first. */
    private final class Job implements Runnable, Comparable<Job> {

        private final Download download;

        Job(Download download) {
            this.download = download;
        }

        @Override
        public void run() {
            try {
                download(download);
            } catch (IOException | InterruptedException | RuntimeException e) {
                new File(download.getFile()).delete();
                download.status = Status.FAILED;
                Error error = new Error(e instanceof IOException ? "REQUEST_NOT_SUCCESSFUL" : "UNKNOWN", e);
                report(download, () -> {
                    for (FetchListener listener : listeners) {
                        listener.onError(download, error, e);
                    }
                });
            }
        }

        @Override
        public int compareTo(Job other) {
            int byPriority = other.download.request.priority.compareTo(download.request.priority);
            return byPriority != 0 ? byPriority : Integer.compare(download.id, other.download.id);
        }
    }
}
