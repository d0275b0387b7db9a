package com.tonyodev.fetch2core;

/**
 * Part of the Fetch2 stand-in (see com.tonyodev.fetch2.Fetch): a part of a download fetched on its
 * own. The stand-in fetches each file whole, in one part, so it reports none.
 */
public interface DownloadBlock {
}
