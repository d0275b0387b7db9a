/*
 * Switches on id: 0 returns the ApiHolder's h0_2 api, 1 returns the ExecutorModule's blocking
 * executor, and any other id returns the static mk.a_2.a, typed mk.b_2, after a getClass() null
 * check on the a9.c_2 source.
 */
package app.wiring;

import ie.h0_2;

import java.util.concurrent.Executor;

public final class SchedulerProvider implements zd.b_2 {

    public SchedulerProvider(Object source, int id) {
        this.id = id;
        this.source = source;
    }

    @Override
    public Object get() {
        switch (this.id) {
            case 0:
                h0_2 campaigns = ((ApiHolder) source).api;
                ma.a_2.z(campaigns);
                return campaigns;
            case 1:
                Executor blockingExecutor = ((ExecutorModule) source).blockingExecutor;
                ma.a_2.z(blockingExecutor);
                return blockingExecutor;
            default:
                ((a9.c_2) source).getClass();
                mk.b_2 scheduler = mk.a_2.a;
                // A null static field raises NullPointerException with the message scheduler ==
                // null instead of returning null.
                if (scheduler != null) {
                    return scheduler;
                }
                throw new NullPointerException("scheduler == null");
        }
    }

    public final Object source;
    public final int id;
}
