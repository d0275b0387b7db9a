/*
 * Handles song page results for FragmentLatest. onStart shows the spinner only before the first
 * page; onEnd appends each non-empty page, advances page, and on the first page builds a
 * SongListAdapter wired to LatestInterAdListener and, with banner ads on, requests native ads that
 * LatestNativeAdListener inserts into it. If this list already feeds the play queue, later pages
 * also rebuild the shared queue and post a sticky PlayEvent. Every handled result ends with the
 * spinner hidden and loading cleared.
 */
package app.listeners2;

import android.view.View;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.ts.alemsesi.R;
import com.ts.fragment.FragmentLatest;
import com.ts.utils.Constant;
import com.ts.utils.GlobalBus;

import java.util.ArrayList;

import app.adapters.SongListAdapter;
import interfaces.FetchCallback;
import items.PlayEvent;
import items.Song;

public final class LatestResultListener implements FetchCallback {
    public final FragmentLatest latest;

    public LatestResultListener(FragmentLatest latest) {
        this.latest = latest;
    }

    @Override
    public void onEnd(String success, String verifyStatus, String message, ArrayList<Song> arrayListAlbums) {
        // With no activity the result is dropped and loading stays set.
        if (latest.getActivity() != null) {

            if (success.equals("1")) {
                if (!verifyStatus.equals("-1")) {
                    // An empty page sets allLoaded and shows the no-songs message.
                    if (arrayListAlbums.size() == 0) {
                        latest.allLoaded = true;
                        latest.errorMessage = latest.getString(R.string.err_no_songs_found);

                        latest.updateEmptyView();

                    } else {
                        latest.songs.addAll(arrayListAlbums);
                        // When a later page arrives while addedFrom equals this list's sourceTag,
                        // the queue is rebuilt from the full list so it includes the new songs;
                        // being sticky, the event also reaches subscribers that register
                        // afterwards.
                        if (latest.loadingMore && Constant.addedFrom.equals(latest.sourceTag)) {
                            Constant.arrayList_play.clear();
                            Constant.arrayList_play.addAll(latest.songs);
                            try {
                                GlobalBus.getBus().postSticky(new PlayEvent());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // page advances only after a non-empty page.
                        latest.page++;


                        // loadingMore false means the first page, which creates the adapter; the
                        // native ads requested below depend on that adapter existing.
                        if (!latest.loadingMore) {
                            // set adapter here
                            latest.adapter = new SongListAdapter(latest.getActivity(), latest.songs, new LatestInterAdListener(latest));

                            latest.recyclerView.setAdapter(latest.adapter);
                            latest.updateEmptyView();

                            // Native ads are requested only on the first page, only with
                            // isBannerAd set and at least one song.
                            if (Constant.isBannerAd && latest.songs.size() >= 1) {
                                AdLoader.Builder builder = new AdLoader.Builder(latest.requireActivity(), "YOUR_NATIVE_AD_UNIT_ID");
                                builder.forNativeAd(new LatestNativeAdListener(latest));
                                // Failures of this request are only logged by AdFailLogListener.
                                builder.withAdListener(new AdFailLogListener());
                                // Default native ad options
                                builder.withNativeAdOptions(new NativeAdOptions.Builder().build());
                                AdLoader adLoader = builder.build();
                                // Request up to four native ads
                                adLoader.loadAds(new AdRequest.Builder().build(), 4);
                            }

                        } else {
                            // Later pages reuse the existing adapter over the same songs list.
                            latest.adapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    // A verifyStatus of "-1" shows the unauthorized-access dialog with the
                    // server's message.
                    latest.methods.getVerifyDialog(latest.getString(R.string.error_unauth_access), message);
                }
            } else {
                latest.errorMessage = latest.getString(R.string.err_server);
                latest.updateEmptyView();
            }

            // Runs for every handled result, so the fragment can request the next page.
            latest.progressBar.setVisibility(View.GONE);
            latest.loading = false;
        }
    }

    @Override
    public void onStart() {
        // Only an empty list hides the rows and shows the spinner; loading more keeps the current
        // rows visible.
        if (latest.songs.size() == 0) {
            latest.songs.clear();
            latest.emptyLayout.setVisibility(View.GONE);

            latest.recyclerView.setVisibility(View.GONE);
            latest.progressBar.setVisibility(View.VISIBLE);
        }
    }
}
