/*
 * Implements many single-method callback interfaces in one class, with a captured target object
 * and an integer kind fixed at construction. The methods b, invoke and then switch on kind to
 * choose a branch, and each branch casts target to the type it expects. The remaining methods
 * ignore kind and cast target directly. A caller must pair each kind with a target of the matching
 * type, or the cast throws ClassCastException when the callback runs.
 */
package app.dispatch;

import a7.i0_2;
import a7.i1_2;
import a7.m0_2;
import a7.p0_2;
import a7.v0_2;

import android.os.Bundle;
import android.util.Log;

import app.listeners2.LogoutClickListener;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.perf.config.RemoteConfigManager;
import com.ts.alemsesi.R;
import com.ts.fragment.FragmentLogin;
import com.ts.utils.DialogHelper;

import java.io.IOException;
import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;

/** Shared callback whose behaviour is selected by {@code kind}; {@code target} holds the captured object. */
public final class CallbackAdapter implements TransformFunction,x6.b_2.a_2,m0_2.e_2,a9.n_2.a_2, a9.f_2, s7.s.f_2, ne.a_2.a_3,
        Continuation, OnCompleteListener, OnSuccessListener, uj.e_2.a_2 {
    /**
     * Read only by b, invoke and then; with no matching case, each of these falls to its default
     * branch.
     */
    public final int kind;
    /**
     * Typed as Object and cast on every call, so a mismatch shows up at callback time, not at
     * construction.
     */
    public final Object target;

    public CallbackAdapter(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void a() {
        // requireActivity throws if the fragment is detached; the dialog's confirm action goes to
        // a LogoutClickListener wrapping the same fragment.
        FragmentLogin fragmentLogin = (FragmentLogin) this.target;
        int state = FragmentLogin.INITIAL_STATE;
        DialogHelper.showDialog(fragmentLogin.requireActivity(), true, fragmentLogin.getString(R.string.logout_desc), fragmentLogin.getString(R.string.logout), new LogoutClickListener(fragmentLogin));
    }

    @Override
    public final void accept(Object obj) {
        // Hands the captured exception to the supplied element's e method.
        Exception exc = (Exception) this.target;
        ((e7.h.a_2) obj).e(exc);
    }

    @Override
    public final Object b() {
        int i = this.kind;
        Object obj = this.target;
        // Kind 1 returns store.q(), kind 2 runs scheduler.i.b() and returns null, and any other
        // kind takes the default branch.
        switch (i) {
            case 1:
                w6.d_2 store = (w6.d_2) obj;
                return store.q();
            case 2:
                v6.l_2 scheduler = (v6.l_2) obj;
                scheduler.i.b();
                return null;
            default:
                v6.n_2 initializer = (v6.n_2) obj;
                // Passes each element of initializer.b.P() to initializer.c.b with the flag 1; an
                // empty collection makes no calls.
                Iterator it = initializer.b.P().iterator();
                while (it.hasNext()) {
                    initializer.c.b((p6.s) it.next(), 1);
                }
                return null;
        }
    }

    @Override
    public final int c(Object obj) {
        p0_2 format = (p0_2) this.target;
        s7.n_2 codecInfo = (s7.n_2) obj;
        Pattern pattern = s7.s.a;
        try {
            // Gives a three-way result: 1 when the codec accepts the format, 0 when it does not,
            // and -1 when the check throws.
            return codecInfo.c(format) ? 1 : 0;
        } catch (s7.s.b_2 unused) {
            return -1;
        }
    }

    @Override
    public final void g(ne.b_2 provider) {
        dd.c_2 crashlyticsNative = (dd.c_2) this.target;
        crashlyticsNative.getClass();
        // Level 3 is Log.DEBUG, so the message is written only when debug logging is enabled for
        // that tag.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null);
        }
        // Stores whatever the provider yields once it becomes available.
        crashlyticsNative.b.set((dd.a_2) provider.get());
    }

    @Override
    public final double applyFunction(double x) {
        CurveParameters function = (CurveParameters) this.target;
        wl.k_2.f(function, "$function");
        // Piecewise curve: (b·x + c)^a at or above the threshold e, and linear d·x below it. For
        // example, with a=2, b=1, c=0, d=3, e=1, x=2 gives 4 and x=0.5 gives 1.5.
        return x >= function.e ? Math.pow((function.b * x) + function.c, function.a) : function.d * x;
    }

    @Override
    public final void invoke(Object obj) {
        int i = this.kind;
        Object obj2 = this.target;
        // Kinds 5, 6 and 7 pass the target to the listener's O, m0 and C; any other kind passes it
        // to b.
        switch (i) {
            case 5:
                v0_2 metadata = (v0_2) obj2;
                i1_2.c_2 listener = (i1_2.c_2) obj;
                int i2 = i0_2.n0;
                listener.O(metadata);
                return;
            case 6:
                c7.d_2 counters = (c7.d_2) obj2;
                i1_2.c_2 listener2 = (i1_2.c_2) obj;
                int i3 = i0_2.n0;
                listener2.m0(counters);
                return;
            case 7:
                t7.a_2 entries = (t7.a_2) obj2;
                ((i1_2.c_2) obj).C(entries);
                return;
            default:
                b9.q_2 videoSize = (b9.q_2) obj2;
                ((i1_2.c_2) obj).b(videoSize);
                return;
        }
    }

    @Override
    public final void onComplete(Task task) {
        ((ScheduledFuture) this.target).cancel(false);
    }

    @Override
    public final void onSuccess(Object obj) {
        RemoteConfigManager.a((RemoteConfigManager) this.target, (Boolean) obj);
    }

    @Override
    public final Object then(Task task) throws Exception {
        // Kind 13 forwards a task's outcome, kind 14 reads a messaging reply bundle, and every
        // other kind handles a config activation result.
        switch (this.kind) {
            case 13:
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.target;
                ExecutorService executorService = gd.i0_2.a;
                // trySetResult and trySetException return quietly when the source is already
                // complete instead of throwing.
                if (task.isSuccessful()) {
                    taskCompletionSource.trySetResult(task.getResult());
                    return null;
                }
                Exception exception = task.getException();
                Objects.requireNonNull(exception);
                taskCompletionSource.trySetException(exception);
                return null;
            default:
                if_.a_2 remoteConfig = (if_.a_2) this.target;
                remoteConfig.getClass();
                // A failed activation returns FALSE and leaves the store untouched.
                if (!task.isSuccessful()) {
                    return Boolean.FALSE;
                }
                jf.c_2 configStore = remoteConfig.c;
                synchronized (configStore) {
                    // Swaps in an already-completed task while holding the store's lock; b.a()
                    // then runs outside the lock.
                    configStore.c = Tasks.forResult(null);
                }
                configStore.b.a();
                boolean z = true;
                // A null result, or an ABT update that fails to parse or apply, is only logged, so
                // this branch still returns true.
                if (task.getResult() != null) {
                    JSONArray jSONArray = ((jf.d_2) task.getResult()).d;
                    qc.c_2 abtExperiments = remoteConfig.a;
                    if (abtExperiments != null) {
                        try {
                            abtExperiments.d(if_.a_2.b(jSONArray));
                        } catch (JSONException e) {
                            Log.e("FirebaseRemoteConfig", "Could not parse ABT experiments from the JSON response.", e);
                        } catch (qc.a_2 e2) {
                            Log.w("FirebaseRemoteConfig", "Could not update ABT experiments.", e2);
                        }
                    }
                } else {
                    Log.e("FirebaseRemoteConfig", "Activated configs written to disk are null.");
                }
                return Boolean.valueOf(z);
            case 14:
                com.google.firebase.messaging.n_2 rpc = (com.google.firebase.messaging.n_2) this.target;
                rpc.getClass();
                // Rethrows an IOException failure from the task as is.
                Bundle bundle = (Bundle) task.getResult(IOException.class);
                if (bundle == null) {
                    throw new IOException("SERVICE_NOT_AVAILABLE");
                }
                // Checks keys in a fixed order: registration_id, then unregistered, then error.
                // "RST" becomes INSTANCE_ID_RESET, any other error string becomes the message, and
                // no error at all gives SERVICE_NOT_AVAILABLE.
                String string = bundle.getString("registration_id");
                if (string == null) {
                    string = bundle.getString("unregistered");
                    if (string == null) {
                        String error = bundle.getString("error");
                        if ("RST".equals(error)) {
                            throw new IOException("INSTANCE_ID_RESET");
                        }
                        if (error != null) {
                            throw new IOException(error);
                        }
                        Log.w("FirebaseMessaging", "Unexpected response: " + bundle, new Throwable());
                        throw new IOException("SERVICE_NOT_AVAILABLE");
                    }
                }
                return string;
        }
    }
}
