/*
 * Holds the three executors injected under the Firebase @Blocking, @Background and @Lightweight
 * qualifiers. ServiceProvider id 1 returns ioExecutor, and SchedulerProvider id 1 returns
 * blockingExecutor.
 */
package app.wiring;

import com.google.firebase.annotations.concurrent.Background;
import com.google.firebase.annotations.concurrent.Blocking;
import com.google.firebase.annotations.concurrent.Lightweight;

import java.util.concurrent.Executor;

public final class ExecutorModule {

    public ExecutorModule(
            @Blocking Executor blockingExecutor,
            @Background Executor ioExecutor,
            @Lightweight Executor lightweightExecutor) {
        this.blockingExecutor = blockingExecutor;
        // ioExecutor receives the @Background executor.
        this.ioExecutor = ioExecutor;
        this.lightweightExecutor = lightweightExecutor;
    }

    public final Executor blockingExecutor;
    public final Executor ioExecutor;
    public final Executor lightweightExecutor;
}
