/*
 * Delivers a result that is already known for one request code. It maps the code to a key through
 * map a, then either hands the value to a registered callback or stores it in map f.
 */
package androidx.activity;

import androidx.activity.result.b_2;
import androidx.activity.result.g_2;

import contract.ResultContract;

public final class i_2 implements Runnable {
    public final ComponentActivity$a registry;
    public final int requestCode;
    public final ResultContract.ImmediateResult result;

    public i_2(ComponentActivity$a componentActivity$a, int i, ResultContract.ImmediateResult immediateResult) {
        this.registry = componentActivity$a;
        this.requestCode = i;
        this.result = immediateResult;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ComponentActivity$a componentActivity$a = this.registry;
        int i = this.requestCode;
        Object value = this.result.value;
        // An unknown request code has no key, so the run does nothing.
        String str = (String) componentActivity$a.a.get(Integer.valueOf(i));
        if (str != null) {
            g_2.a_2 entry = (g_2.a_2) componentActivity$a.e.get(str);
            b_2 callback = entry != null ? entry.a : null;
            if (callback != null) {
                // The callback fires only if the key was still in set d. Removing it there means a
                // second delivery for the same key is dropped.
                if (componentActivity$a.d.remove(str)) {
                    callback.a(value);
                }
            } else {
                // With no callback, the key is removed from g and the value is parked in f under
                // that key.
                componentActivity$a.g.remove(str);
                componentActivity$a.f.put(str, value);
            }
        }
    }
}
