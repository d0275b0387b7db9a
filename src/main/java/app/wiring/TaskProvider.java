/*
 * Wraps the channel from channelProvider with a single interceptor, an ik.d_2 holding the p0_2
 * store, through bk.h.a. It then builds a tf.f_2.a_2 over the wrapped channel, using call options
 * that bk.c_2.k.c produces from ik.c_2.c and BLOCKING, with 0 as the last argument.
 */
package app.wiring;

import bk.p0_2;

import ie.t_2;

import java.util.Arrays;
import java.util.List;

public final class TaskProvider implements zd.b_2 {

    public TaskProvider(TransportHolder holder, je.k_2 channelProvider, t_2 storeProvider) {
        this.holder = holder;
        this.channelProvider = channelProvider;
        this.storeProvider = storeProvider;
    }

    @Override
    public Object get() {
        bk.d_2 channel = channelProvider.get();
        p0_2 rateLimitStore = storeProvider.get();
        holder.getClass();
        bk.g_2[] array = {new ik.d_2(rateLimitStore)};

        int size = bk.h.a;
        final List<bk.g_2> interceptorList = Arrays.asList(array);
        bk.d_2 interceptedChannel = bk.h.a(channel, interceptorList);
        bk.c_2 callOptions = bk.c_2.k.c(ik.c_2.c, ik.c_2.c_3.BLOCKING);
        return new tf.f_2.a_2(interceptedChannel, callOptions, 0);
    }

    public final TransportHolder holder;
    public final il.a_2<bk.d_2> channelProvider;
    public final il.a_2<p0_2> storeProvider;
}
