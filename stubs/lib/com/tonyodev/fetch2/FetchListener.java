package com.tonyodev.fetch2;

import com.tonyodev.fetch2core.DownloadBlock;

import java.util.List;

/**
 * Part of the Fetch2 stand-in (see Fetch): told, on the main thread, what happens to each download
 * of the Fetch it was added to. The stand-in never pauses, cancels, removes or deletes a download,
 * and fetches each file in one part, so it makes none of those calls.
 */
public interface FetchListener {

    void onAdded(Download download);

    void onQueued(Download download, boolean waitingOnNetwork);

    void onWaitingNetwork(Download download);

    void onCompleted(Download download);

    void onError(Download download, Error error, Throwable throwable);

    void onDownloadBlockUpdated(Download download, DownloadBlock downloadBlock, int totalBlocks);

    void onStarted(Download download, List<? extends DownloadBlock> downloadBlocks, int totalBlocks);

    void onProgress(Download download, long etaInMilliSeconds, long downloadedBytesPerSecond);

    void onPaused(Download download);

    void onResumed(Download download);

    void onCancelled(Download download);

    void onRemoved(Download download);

    void onDeleted(Download download);
}
