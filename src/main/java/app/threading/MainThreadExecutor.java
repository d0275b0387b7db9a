/*
 * Hands runnables to a handler built on the Android main looper, through one process-wide instance
 * whose handler is created on first use.
 */
package app.threading;

import android.os.Looper;

import executor.TaskExecutor;

public final class MainThreadExecutor extends TaskExecutor {
    public static volatile MainThreadExecutor instance;

    /**
     * Double-checked lazy creation; instance is volatile so a thread taking the unlocked path sees
     * a fully built object.
     */
    public static MainThreadExecutor getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (MainThreadExecutor.class) {
            if (instance == null) {
                instance = new MainThreadExecutor();
            }
        }
        return instance;
    }

    public static final SerialExecutor defaultState = new SerialExecutor(0);

    public final MainThreadHandlerHolder handler = new MainThreadHandlerHolder();

    public void postToMainThread(Runnable runnable) {
        MainThreadHandlerHolder holder = handler;
        // The main-thread handler is created lazily under the holder's lock.
        if (holder.mainHandler == null) {
            synchronized (holder.lock) {
                if (holder.mainHandler == null) {
                    holder.mainHandler = MainThreadHandlerHolder.createHandler(Looper.getMainLooper());
                }
            }
        }
        // The runnable goes to the handler built on the main looper rather than running on the
        // calling thread.
        holder.mainHandler.post(runnable);
    }
}
