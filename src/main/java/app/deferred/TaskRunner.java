/*
 * Runnable that holds up to three objects and, when run, performs one deferred call chosen by
 * type. Each branch casts owner, target and argument to its own types, so the type must match the
 * objects passed in, or run throws ClassCastException. The branches deliver a call's response or
 * failure to a callback, start a font load on a given executor, and update a media period queue
 * tracker from a built list. Others forward load data or pairs to a collector, or hand values to a
 * BiConsumer or a static helper.
 */
package app.deferred;

import android.app.Application;
import android.util.Pair;
import android.view.ViewGroup;

import com.google.android.gms.common.util.BiConsumer;
import com.google.android.gms.internal.ads.mg_2;
import com.inmobi.media.ci;
import com.inmobi.media.va;
import com.inmobi.media.vo_2;
import com.inmobi.media.y3;
import com.revenuecat.purchases.google.attribution.GoogleDeviceIdentifiersFetcher;

import gl.a_2;

import java.io.IOException;
import java.util.concurrent.ThreadPoolExecutor;

import jq.h_2;

import app.binding.s_2;

public final class TaskRunner implements Runnable {
    // Selects which deferred call run() performs.
    public final int type;
    public final Object owner;
    public final Object argument;
    public final Object target;

    /**
     * This constructor always sets type 7, so run passes str and config to the BiConsumer.
     */
    public TaskRunner(BiConsumer biConsumer, String str, rf.d_2 config) {
        this.type = 7;
        this.owner = biConsumer;
        this.argument = str;
        this.target = config;
    }

    /**
     * The parameter order is owner, target, argument, type, so argument comes last among the
     * objects even though it is read second in several branches.
     */
    public TaskRunner(Object owner, Object target, Object argument, int type) {
        this.type = type;
        this.owner = owner;
        this.target = target;
        this.argument = argument;
    }

    public final void run() {
        switch (this.type) {
            case 0:
                va.a((ci) this.owner, (va) this.target, (String) this.argument);
                return;
            case 1:
                y3.a((y3) this.owner, (ViewGroup) this.target, (vo_2) this.argument);
                return;
            case 2: {
                com.google.android.material.internal.j0_2 holder = (com.google.android.material.internal.j0_2) this.owner;
                h_2 callback = (h_2) this.target;
                jq.r0 response = (jq.r0) this.argument;
                jq.n_2 call = (jq.n_2) holder.d;
                // Cancellation is checked at run time. A call canceled before this runs reports an
                // IOException with the message Canceled instead of delivering the response.
                if (call.c.isCanceled()) {
                    callback.r(call, new IOException("Canceled"));
                    return;
                } else {
                    callback.l(call, response);
                    return;
                }
            }
            // Delivers the stored Throwable as a failure for the holder's call, without any cancel
            // check.
            case 3: {
                com.google.android.material.internal.j0_2 holder = (com.google.android.material.internal.j0_2) this.owner;
                ((h_2) this.target).r((jq.n_2) holder.d, (Throwable) this.argument);
                return;
            }
            case 4: {
                a_2 loader = (a_2) this.owner;
                fm.h0_2 loaderCallback = (fm.h0_2) this.target;
                ThreadPoolExecutor executor = (ThreadPoolExecutor) this.argument;
                try {
                    // A null config means no font provider is available. The RuntimeException
                    // thrown below is caught in the same try block, so it is reported like any
                    // other failure.
                    androidx.recyclerview.widget.s0_2 config = com.bumptech.glide.f_2.g(loader.a);
                    if (config != null) {
                        m1.n_2 fontLoader = (m1.n_2) (m1.g_2) config.b;
                        // The executor is stored under fontLoader.d's lock before the load is
                        // started with a callback that wraps the same executor.
                        synchronized (fontLoader.d) {
                            fontLoader.f = executor;
                        }
                        ((m1.g_2) config.b).a(new m1.i(loaderCallback, executor));
                        return;
                    }
                    throw new RuntimeException("EmojiCompat font provider not available on this device.");
                } catch (Throwable th) {
                    loaderCallback.E(th);
                    executor.shutdown();
                }
                return;
            }
            case 5: {
                n2.m0 source = (n2.m0) this.owner;
                vd.z_2 queueBuilder = (vd.z_2) this.target;
                w2.y_2 periodId = (w2.y_2) this.argument;
                o2.e_2 collector = source.c;
                vd.r0 queue = queueBuilder.f();
                androidx.appcompat.widget.x_2 tracker = collector.e;
                e2.k0_2 player = collector.h;
                // These getClass calls act as null checks, throwing NullPointerException before
                // the tracker is changed.
                player.getClass();
                tracker.getClass();
                // The tracker's queue is replaced with vd.c0_2.t of the built list. Only a
                // non-empty list updates g, taken from its first entry, and h_3, taken from
                // periodId; an empty list leaves both as they were.
                tracker.d = vd.c0_2.t(queue);
                if (!queue.isEmpty()) {
                    tracker.g = (w2.y_2) queue.get(0);
                    periodId.getClass();
                    tracker.h_3 = periodId;
                }
                // f is computed from the player and the new queue only when it is unset, so an
                // existing value is kept.
                if ((w2.y_2) tracker.f == null) {
                    tracker.f = androidx.appcompat.widget.x_2.z(player, (vd.c0_2) tracker.d, (w2.y_2) tracker.g, (e2.m0) tracker.c);
                }
                tracker.X(((n2.z_2) player).y1());
                return;
            }
            // Forwards pair.first as an Integer and pair.second as the period id, along with
            // loadData, to the collector's b.
            case 6: {
                kf.c_2 dispatcher = (kf.c_2) this.owner;
                Pair pair = (Pair) this.target;
                w2.u_2 loadData = (w2.u_2) this.argument;
                ((o2.e_2) ((mg_2) dispatcher.c).k).b((Integer) pair.first, (w2.y_2) pair.second, loadData);
                return;
            }
            // Calls the BiConsumer with argument first and target second, matching how the
            // three-argument constructor stores them.
            case 7:
                ((BiConsumer) this.owner).accept((String) this.argument, (rf.d_2) this.target);
                return;
            // The event's a and b fields become the first two arguments to target.b, followed by
            // the load data.
            case 8: {
                q2.e_2 event = (q2.e_2) this.owner;
                ((w2.d0_2) this.target).b(event.a, event.b, (w2.u_2) this.argument);
                return;
            }
            case 9:
                GoogleDeviceIdentifiersFetcher.a((GoogleDeviceIdentifiersFetcher) this.owner, (Application) this.target, (yl.c_2) this.argument);
                return;
            // Same steps as type 5, on a parallel set of types: an x8 player and ba.z_2 period
            // ids, using v and Y in place of z and X.
            case 10: {
                x8.p0_2 source = (x8.p0_2) this.owner;
                vd.z_2 queueBuilder = (vd.z_2) this.target;
                ba.z_2 periodId = (ba.z_2) this.argument;
                y8.f_2 collector = source.c;
                vd.r0 queue = queueBuilder.f();
                androidx.appcompat.widget.x_2 tracker = collector.e;
                x8.f1 player = collector.h;
                player.getClass();
                tracker.getClass();
                tracker.d = vd.c0_2.t(queue);
                if (!queue.isEmpty()) {
                    tracker.g = (ba.z_2) queue.get(0);
                    periodId.getClass();
                    tracker.h_3 = periodId;
                }
                if ((ba.z_2) tracker.f == null) {
                    tracker.f = androidx.appcompat.widget.x_2.v(player, (vd.c0_2) tracker.d, (ba.z_2) tracker.g, (x8.r1_2) tracker.c);
                }
                tracker.Y(((s_2) player).u1());
                return;
            }
            // Any type not listed above ends here and mirrors type 6, calling t on the y8
            // collector.
            default: {
                qn.l_2 dispatcher = (qn.l_2) this.owner;
                Pair pair = (Pair) this.target;
                ba.u_2 loadData = (ba.u_2) this.argument;
                ((y8.f_2) ((mg_2) dispatcher.d).k).t((Integer) pair.first, (ba.z_2) pair.second, loadData);
                return;
            }
        }
    }
}
