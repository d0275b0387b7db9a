/*
 * Runs one of several unrelated deferred actions, chosen by an integer kind fixed at construction,
 * and casts the single stored target to the type that branch needs. Each kind must be paired with
 * a target of the matching type, or run throws ClassCastException. Kinds not listed, including 1,
 * 6 and 7, fall to the default branch, which treats the target as a VideoPlayerActivity. Kind 3
 * works through countDown, and kind 11 builds a nested trace record from timestamps already held
 * by an AppStartTrace.
 */
package androidx.activity;

import android.view.MotionEvent;

import androidx.compose.ui.platform.AndroidComposeView;

import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.perf.metrics.AppStartTrace;
import com.ts.alemsesi.VideoPlayerActivity;
import com.ts.utils.Constant;
import com.ts.utils.JsonUtils;

import java.util.ArrayList;

import perfproto.ProcessState;
import perfproto.SessionRecord;
import perfproto.TraceRecord;

import perfutil.Timestamp;

import render.Pipeline;
import render.PipelineWorker;

import sync.CountdownGate;

import view.Controller;

public final class e_2 implements Runnable {
    public final int kind;
    public final Object target;

    public e_2(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * Counts one arrival on the gate held in target. Every read and write of remaining and closed
     * happens under gate.lock, so concurrent callers cannot lose a decrement.
     */
    private final void countDown() {
        CountdownGate gate = (CountdownGate) this.target;
        synchronized (gate.lock) {
            // Once the gate is closed, further calls change nothing.
            if (!gate.closed) {
                long j = gate.remaining - 1;
                gate.remaining = j;
                // Example: remaining 1 becomes 0 and completes the gate. If it was already 0 and
                // the gate is still open, it becomes -1 and the gate fails with
                // IllegalStateException.
                if (j <= 0) {
                    if (j < 0) {
                        gate.fail(new IllegalStateException());
                    } else {
                        gate.complete();
                    }
                }
            }
        }
    }

    @Override // java.lang.Runnable
    public final void run() {
        // z starts true and becomes false unless the stored event's masked action is 10,
        // MotionEvent.ACTION_HOVER_EXIT.
        boolean z = true;
        switch (this.kind) {
            case 0:
                ((ComponentActivity) this.target).invalidateMenu();
                break;
            case 2:
                AndroidComposeView androidComposeView = (AndroidComposeView) this.target;
                // G0 is cleared before the check, so it ends up false even when this branch
                // throws.
                androidComposeView.G0 = false;
                MotionEvent motionEvent = androidComposeView.A0;
                if (motionEvent.getActionMasked() != 10) {
                    z = false;
                }
                // Only a stored hover-exit event is passed to H. Any other action makes run throw
                // IllegalStateException.
                if (z) {
                    androidComposeView.H(motionEvent);
                    break;
                } else {
                    throw new IllegalStateException("The ACTION_HOVER_EXIT event was not cleared.".toString());
                }
            case 3:
                countDown();
                break;
            case 4:
                ((PipelineWorker) ((Pipeline.Callback) this.target)).process();
                break;
            case 5:
                ((SsMediaSource) this.target).y();
                break;
            case 8:
                ((Controller) this.target).update(true);
                break;
            case 9:
                ((com.google.android.material.timepicker.f_2) this.target).i();
                break;
            case 10:
                FirebaseMessaging firebaseMessaging = (FirebaseMessaging) this.target;
                // h() runs only when f() returns true; otherwise this kind does nothing.
                if (firebaseMessaging.f()) {
                    firebaseMessaging.h();
                    break;
                }
                break;
            case 11:
                AppStartTrace appStartTrace = (AppStartTrace) this.target;
                // The root trace starts at the wall-clock time of a() and spans a() to D. The
                // three subtraces cover the consecutive intervals a() to B, B to C and C to D, so
                // together they tile the root span.
                TraceRecord.Builder root = TraceRecord.newBuilder();
                root.setName("_as");
                root.setStartMicros(appStartTrace.a().wallMicros);
                Timestamp start = appStartTrace.a();
                Timestamp end = appStartTrace.D;
                // Starts use wallMicros and durations subtract elapsedMicros. For example, a() at
                // 1,000 and D at 9,000 elapsed microseconds give a root duration of 8,000.
                root.setDurationMicros(end.elapsedMicros - start.elapsedMicros);
                // The capacity of 3 matches the three subtraces added below.
                ArrayList arrayList = new ArrayList(3);
                TraceRecord.Builder uiTrace = TraceRecord.newBuilder();
                uiTrace.setName("_astui");
                uiTrace.setStartMicros(appStartTrace.a().wallMicros);
                Timestamp uiStart = appStartTrace.a();
                Timestamp uiEnd = appStartTrace.B;
                uiTrace.setDurationMicros(uiEnd.elapsedMicros - uiStart.elapsedMicros);
                arrayList.add(uiTrace.q());
                TraceRecord.Builder drawTrace = TraceRecord.newBuilder();
                drawTrace.setName("_astfd");
                drawTrace.setStartMicros(appStartTrace.B.wallMicros);
                Timestamp drawStart = appStartTrace.B;
                Timestamp drawEnd = appStartTrace.C;
                drawTrace.setDurationMicros(drawEnd.elapsedMicros - drawStart.elapsedMicros);
                arrayList.add(drawTrace.q());
                TraceRecord.Builder initTrace = TraceRecord.newBuilder();
                initTrace.setName("_asti");
                initTrace.setStartMicros(appStartTrace.C.wallMicros);
                Timestamp initStart = appStartTrace.C;
                Timestamp initEnd = appStartTrace.D;
                initTrace.setDurationMicros(initEnd.elapsedMicros - initStart.elapsedMicros);
                arrayList.add(initTrace.q());
                // s() is called on the builder before each direct write to root.b: first the
                // subtrace list, then the session returned by J.a().
                root.s();
                TraceRecord.addAllSubtraces(root.b, arrayList);
                SessionRecord session = appStartTrace.J.a();
                root.s();
                TraceRecord.addSession(root.b, session);
                // The built root trace goes to b.c together with
                // ProcessState.FOREGROUND_BACKGROUND.
                appStartTrace.b.c(root.q(), ProcessState.FOREGROUND_BACKGROUND);
                break;
            default:
                VideoPlayerActivity videoPlayerActivity = (VideoPlayerActivity) this.target;
                // Posts a video_view_count request for the target's current video id to
                // Constant.SERVER_URL. The second argument is 0, the other string arguments are
                // empty, and the last two are null.
                JsonUtils.okhttpPost(Constant.SERVER_URL, videoPlayerActivity.requestBuilder.getAPIRequest("video_view_count", 0, "", videoPlayerActivity.video.id, "", "", "", "", "", "", "", "", "", "", "", "", "", null, null));
                break;
        }
    }
}
