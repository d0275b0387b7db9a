package app.wiring;

import java.util.concurrent.Executor;

public final class ExecutorModule {

    /**
     * All three parameters share one type, so swapping them still compiles. Only the annotations
     * mark which executor is which.
     */
    public ExecutorModule(
            @vc.c_2 Executor blockingExecutor,
            @vc.a_2 Executor ioExecutor,
            @vc.b_2 Executor lightweightExecutor) {
        this.blockingExecutor = blockingExecutor;
        this.ioExecutor = ioExecutor;
        this.lightweightExecutor = lightweightExecutor;
    }

    public final Executor blockingExecutor;
    public final Executor ioExecutor;
    public final Executor lightweightExecutor;
}
