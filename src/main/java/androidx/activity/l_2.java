/*
 * Runs one deferred action, chosen by the integer kind passed at construction, and casts the
 * stored target to the type that branch needs. Any kind not listed, such as 6, reaches the default
 * branch, which advances home-screen pagers. The longest branch, kind 9, finishes setting up an
 * EventDispatcher. It fills in the context, settings, rate limiter and log transport, builds app
 * and Android info records, marks the dispatcher ready and hands queued events to its executor.
 * Other branches release resources, record a one-time startup subtrace, start background work or
 * set flags.
 */
package androidx.activity;

import analytics.EventCollector;
import analytics.PlaybackListener;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.viewpager.widget.ViewPager;

import appcore.AppInstance;

import appstate.AppStateTracker;

import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.perf.metrics.AppStartTrace;
import com.ts.alemsesi.BaseActivity;
import com.ts.fragment.FragmentHome;
import com.ts.utils.Constant;

import delivery.SenderFactory;

import drm.Session;
import drm.SessionManager;

import inject.LazyValue;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import perfbuild.BuildFlags;

import perfconfig.LogSourceFlag;
import perfconfig.SettingsResolver;

import perfproto.AndroidInfoRecord;
import perfproto.AppInfoRecord;
import perfproto.TraceRecord;

import perfutil.OptionalValue;
import perfutil.RateLimit;
import perfutil.Timestamp;

import playback.ListenerCall;

import source.LoadingPeriod;

import startup.ContextTask;

import tasks.PairTask;

import transport.EventDispatcher;
import transport.LogTransport;
import transport.PendingEvent;
import transport.RateLimiter;

public final class l_2 implements Runnable {
    public final int kind;
    public final Object target;

    public l_2(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                n_2.a((n_2) this.target);
                return;
            case 1:
                Context context = (Context) this.target;
                TimeUnit timeUnit = TimeUnit.MILLISECONDS;
                // With core size 0 and an unbounded queue, the executor still starts one worker
                // for the task. Because the keep-alive is 0 ms, that worker ends as soon as the
                // queue is empty.
                new ThreadPoolExecutor(0, 1, 0L, timeUnit, new LinkedBlockingQueue()).execute(new ContextTask(context, 1));
                return;
            case 2:
                EventCollector collector = (EventCollector) this.target;
                PlaybackListener.EventInfo eventInfo = collector.currentEventTime();
                // The event is sent before the listeners are released, so they still receive it.
                collector.sendEvent(eventInfo, 1028, new ListenerCall(eventInfo, 5));
                collector.listeners.release();
                return;
            case 3:
                SessionManager.SessionReference reference = (SessionManager.SessionReference) this.target;
                // The released flag makes repeated runs harmless: the session is released and the
                // reference removed only once.
                if (!reference.released) {
                    Session session = reference.session;
                    // A reference without a session is still removed from the outer set and marked
                    // released.
                    if (session != null) {
                        session.release(reference.dispatcher);
                    }
                    reference.outer.references.remove(reference);
                    reference.released = true;
                }
                return;
            case 4:
                ((LoadingPeriod) this.target).finished = true;
                return;
            case 5:
                ((DashMediaSource) this.target).A(false);
                return;
            case 7:
                ((TextInputLayout) this.target).d.requestLayout();
                return;
            case 8:
                AppStartTrace appStartTrace = (AppStartTrace) this.target;
                // H is set only while it is null, so this subtrace is recorded at most once
                // however often the task runs.
                if (appStartTrace.H == null) {
                    appStartTrace.H = new Timestamp();
                    TraceRecord.Builder startBuilder = appStartTrace.e;
                    TraceRecord.Builder drawTrace = TraceRecord.newBuilder();
                    drawTrace.setName("_experiment_preDrawFoQ");
                    // The start is the wall time of e(), and the duration is H minus e() in
                    // elapsed microseconds. For example, 2,000 and 2,750 give 750.
                    drawTrace.setStartMicros(appStartTrace.e().wallMicros);
                    Timestamp start = appStartTrace.e();
                    Timestamp end = appStartTrace.H;
                    drawTrace.setDurationMicros(end.elapsedMicros - start.elapsedMicros);
                    startBuilder.addSubtrace(drawTrace.q());
                    // h receives the builder only after the new subtrace has been added to it.
                    appStartTrace.h(appStartTrace.e);
                    return;
                }
                return;
            case 9:
                EventDispatcher dispatcher = (EventDispatcher) this.target;
                AppInstance app = dispatcher.app;
                app.checkNotDeleted();
                // checkNotDeleted runs before app.context is read. The same context is stored on
                // the dispatcher and supplies the package name used below.
                dispatcher.packageName = (dispatcher.context = app.context).getPackageName();
                dispatcher.settings = SettingsResolver.getInstance();
                // The rate limiter is built from the dispatcher context and a RateLimit of 100, 1
                // and TimeUnit.MINUTES.
                dispatcher.rateLimiter = new RateLimiter(dispatcher.context, new RateLimit(100L, 1L, TimeUnit.MINUTES));
                dispatcher.appState = AppStateTracker.getInstance();
                LazyValue<SenderFactory> factoryProvider = dispatcher.factoryProvider;
                SettingsResolver settings = dispatcher.settings;
                LogSourceFlag flag;
                // Lazy creation under the class lock means concurrent callers share one
                // LogSourceFlag instance.
                synchronized (LogSourceFlag.class) {
                    if (LogSourceFlag.instance == null) {
                        LogSourceFlag.instance = new LogSourceFlag();
                    }
                    flag = LogSourceFlag.instance;
                }
                String str;
                // The log source name is resolved in this order: a forced build flag gives
                // FIREPERF; otherwise a non-null name mapped from the remote fpr_log_source value
                // is used; otherwise the cached value for the flag, or FIREPERF if nothing is
                // cached.
                if (BuildFlags.forceDefaultSource) {
                    str = "FIREPERF";
                } else {
                    long longValue = settings.remoteConfig.getRemoteConfigValueOrDefault("fpr_log_source", -1L).longValue();
                    Map<Long, String> map = LogSourceFlag.sourceNames;
                    // Example: if the remote value, which defaults to -1 when unset, is not a key
                    // of sourceNames, the cached name or FIREPERF is used instead.
                    if (map.containsKey(Long.valueOf(longValue))) {
                        str = map.get(Long.valueOf(longValue));
                        if (str != null) {
                            // A name resolved from remote config is written to the device cache,
                            // so later runs can fall back to it.
                            settings.deviceCache.put("com.google.firebase.perf.LogSourceName", str);
                        } else {
                            OptionalValue<String> cached = settings.getCachedValue(flag);
                            if (cached.isPresent()) {
                                str = cached.get();
                            } else {
                                str = "FIREPERF";
                            }
                        }
                    } else {
                        OptionalValue<String> cached2 = settings.getCachedValue(flag);
                        if (cached2.isPresent()) {
                            str = cached2.get();
                        } else {
                            str = "FIREPERF";
                        }
                    }
                }
                dispatcher.logTransport = new LogTransport(factoryProvider, str);
                // The tracker gets a weak reference to the static EventDispatcher.instance, so it
                // does not keep that instance alive.
                dispatcher.appState.register(new WeakReference<>(EventDispatcher.instance));
                AppInfoRecord.Builder appInfo = AppInfoRecord.newBuilder();
                dispatcher.appInfo = appInfo;
                AppInstance app2 = dispatcher.app;
                app2.checkNotDeleted();
                String appId = app2.options.appId;
                // Each write to a builder's b field is preceded by s() on that builder, as in
                // every record built below.
                appInfo.s();
                AppInfoRecord.setAppId(appInfo.b, appId);
                com.google.protobuf.v_2.a_2 androidInfo = AndroidInfoRecord.newBuilder();
                String packageName = dispatcher.packageName;
                androidInfo.s();
                AndroidInfoRecord.setPackageName((AndroidInfoRecord) androidInfo.b, packageName);
                androidInfo.s();
                // setSdkVersion takes no value argument here; only the record is passed.
                AndroidInfoRecord.setSdkVersion((AndroidInfoRecord) androidInfo.b);
                Context context2 = dispatcher.context;
                String versionName;
                try {
                    // A null versionName or a missing package both become an empty string, so
                    // setVersionName always receives a non-null value.
                    versionName = context2.getPackageManager().getPackageInfo(context2.getPackageName(), 0).versionName;
                    if (versionName == null) {
                        versionName = "";
                    }
                } catch (PackageManager.NameNotFoundException unused) {
                    versionName = "";
                }
                androidInfo.s();
                AndroidInfoRecord.setVersionName((AndroidInfoRecord) androidInfo.b, versionName);
                appInfo.s();
                AppInfoRecord.setAndroidInfo(appInfo.b, (AndroidInfoRecord) androidInfo.q());
                // ready is set before the queue is drained. The loop runs until the queue is
                // empty, so entries added during the drain are dispatched as well.
                dispatcher.ready.set(true);
                while (!dispatcher.pending.isEmpty()) {
                    PendingEvent poll = dispatcher.pending.poll();
                    // poll can return null if another thread emptied the queue after the isEmpty
                    // check, so null entries are skipped.
                    if (poll != null) {
                        // Each drained event is wrapped as PairTask kind 5 together with this
                        // dispatcher and runs on the dispatcher's executor.
                        dispatcher.executor.execute(new PairTask(5, dispatcher, poll));
                    }
                }
                return;
            case 10:
                BaseActivity baseActivity = (BaseActivity) this.target;
                // The current item is read from Constant.arrayList_play at Constant.playPos twice.
                // Both reads must see the same item for the URL and the file name to match.
                String lyricsUrl = Constant.arrayList_play.get(Constant.playPos).lyricsUrl;
                // Example: an item with id 42 yields the file name 42.lrc.
                String fileName = m_2.appendTwo(new StringBuilder(), Constant.arrayList_play.get(Constant.playPos).id, ".lrc");
                // Each run starts a new thread for the download.
                new Thread(new androidx.fragment.app.LyricsDownload(baseActivity, lyricsUrl, fileName, 3)).start();
                return;
            default:
                FragmentHome fragmentHome = ((FragmentHome.BannerTimerTask) this.target).outer;
                ViewPager bigPager = fragmentHome.bigPager;
                // Each pager moves one page forward and wraps to 0 at the end. For example, if c()
                // returns 3 and the current item is 2, then 2 < 2 fails and the pager goes to 0. A
                // null pager or adapter skips the move.
                if (bigPager != null && bigPager.getAdapter() != null && fragmentHome.bigPager.getCurrentItem() < fragmentHome.bigPager.getAdapter().c() - 1) {
                    fragmentHome.bigPager.setCurrentItem(fragmentHome.bigPager.getCurrentItem() + 1);
                } else if (fragmentHome.bigPager != null && fragmentHome.bigPager.getAdapter() != null) {
                    fragmentHome.bigPager.setCurrentItem(0);
                }
                // bannerPager1 is bounded by dataCallback.c(), not by its own adapter, and is
                // skipped if either is null.
                if (fragmentHome.bannerPager1 != null && fragmentHome.dataCallback != null) {
                    int currentItem = fragmentHome.bannerPager1.getCurrentItem();
                    if (currentItem < fragmentHome.dataCallback.c() - 1) {
                        fragmentHome.bannerPager1.setCurrentItem(currentItem + 1);
                    } else {
                        fragmentHome.bannerPager1.setCurrentItem(0);
                    }
                }
                // adPager is bounded by eventHandler.c() in the same way.
                if (fragmentHome.adPager != null && fragmentHome.eventHandler != null) {
                    int currentItem2 = fragmentHome.adPager.getCurrentItem();
                    if (currentItem2 < fragmentHome.eventHandler.c() - 1) {
                        fragmentHome.adPager.setCurrentItem(currentItem2 + 1);
                    } else {
                        fragmentHome.adPager.setCurrentItem(0);
                    }
                }
                return;
        }
    }
}
