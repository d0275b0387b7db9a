/*
 * Wraps a ComponentActivity as a no-argument function whose invoke returns ComponentActivity.L
 * applied to that activity.
 */
package androidx.activity;

import functions.NoArgFunction;

public final class f_2 implements NoArgFunction {
    public final ComponentActivity activity;

    public f_2(ComponentActivity componentActivity) {
        this.activity = componentActivity;
    }

    @Override // functions.NoArgFunction
    public final Object invoke() {
        return ComponentActivity.L(this.activity);
    }
}
