package androidx.activity;

import android.window.OnBackInvokedCallback;

import functions.NoArgFunction;

public final class v_2 implements OnBackInvokedCallback {
    public final NoArgFunction callback;

    public v_2(NoArgFunction onBackInvoked) {
        this.callback = onBackInvoked;
    }

    @Override // android.window.OnBackInvokedCallback
    public final void onBackInvoked() {
        // Forwards the platform back event to the wrapped function and ignores its return value.
        NoArgFunction function = this.callback;
        function.invoke();
    }
}
