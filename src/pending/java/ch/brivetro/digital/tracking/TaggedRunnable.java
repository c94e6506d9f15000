/*
 * Packs several unrelated deferred tasks into one Runnable type: the integer selector picks the
 * task and the target is the object it acts on. run casts the target to the type that its selector
 * expects. A mismatched pair therefore fails with ClassCastException when the task runs, not when
 * it is built.
 */
package ch.brivetro.digital.tracking;

import com.google.firebase.perf.metrics.AppStartTrace;
import com.google.firebase.perf.util.Timer;
import com.google.firebase.perf.v1.TraceMetric;
import com.inmobi.media.c9_2;
import com.inmobi.media.j1_2;
import com.inmobi.media.u7_2;
import com.taltator.addapptr.internal.module.RetryingRequestListener;
import com.vungle.ads.s_2;
import com.vungle.ads.s_2$a;

public final class TaggedRunnable implements Runnable {
    /**
     * Values 0 to 5 pick a specific task. Any other value, negatives included, falls to the
     * default branch.
     */
    public final int selector;
    public final Object target;

    public TaggedRunnable(Object target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    // the selector picks which deferred task runs on the target
    @Override
    public final void run() {
        switch (this.selector) {
            case 0:
                ResourceTracker.recoverPendingResource((ResourceTracker) this.target);
                return;
            case 1:
                RetryingRequestListener.a((RetryingRequestListener) this.target);
                return;
            case 2:
                s_2$a.g((s_2) this.target);
                return;
            // Does its work only while the trace's p field is still unset. It stores a new Timer
            // there, builds a metric named _experiment_preDrawFoQ from values taken from
            // trace.b(), and adds it to the builder in e, so repeat runs do nothing.
            case 3: {
                AppStartTrace trace = (AppStartTrace) this.target;
                if (trace.p == null) {
                    trace.p = new Timer();
                    TraceMetric.b_2 builder = TraceMetric.newBuilder();
                    builder.o("_experiment_preDrawFoQ");
                    builder.m(trace.b().a);
                    builder.n(trace.b().b(trace.p));
                    TraceMetric metric = builder.build();
                    TraceMetric.b_2 experimentBuilder = trace.e;
                    experimentBuilder.g(metric);
                    trace.d(experimentBuilder);
                }

                return;
            }
            case 4:
                c9_2.D((c9_2) this.target);
                return;
            case 5:
                j1_2.a((j1_2) this.target);
                return;
            // Catches every selector that has no case of its own.
            default:
                u7_2.b((u7_2) this.target);
        }
    }
}
