/*
 * Switches on id: 0 builds a new p0_2 around the AppModule's settings, 1 returns the
 * ExecutorModule's ioExecutor, 2 returns a fixed host name string after null-checking the bk.w_2
 * source, and any other id returns the static gl.a_2.a as an lk.o_2.
 */
package app.wiring;

import bk.w_2;

import ie.p0_2;

import java.util.concurrent.Executor;

public final class ServiceProvider implements zd.b_2 {

    public ServiceProvider(Object provider, int id) {
        this.id = id;
        this.source = provider;
    }

    @Override
    public Object get() {
        switch (id) {
            case 0:
                return new p0_2(((AppModule) source).settings);
            case 1:
                Executor executor = ((ExecutorModule) source).ioExecutor;
                ma.a_2.z(executor);
                return executor;
            case 2:
                ((w_2) source).getClass();
                return "firebaseinappmessaging.googleapis.com";
            default:
                ((a9.c_2) source).getClass();
                lk.o_2 scheduler = gl.a_2.a;
                ma.a_2.z(scheduler);
                return scheduler;
        }
    }

    public final Object source;
    public final int id;
}
