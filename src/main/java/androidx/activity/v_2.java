/*
 * Adapts a Kotlin Function0 to the platform OnBackInvokedCallback, so each back invocation calls
 * the stored function once.
 */
package androidx.activity;

import android.window.OnBackInvokedCallback;

import kotlin.jvm.functions.Function0;

public final class v_2 implements OnBackInvokedCallback {
    public final Function0 callback;

    public v_2(Function0 onBackInvoked) {
        this.callback = onBackInvoked;
    }

    @Override // android.window.OnBackInvokedCallback
    public final void onBackInvoked() {
        Function0 function = this.callback;
        function.invoke();
    }
}
