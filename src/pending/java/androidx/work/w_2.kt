/*
 * Subclass of d0_2 whose nested builder defaults to DiagnosticsWorker. The builder's b() throws
 * IllegalArgumentException when a and c.j.c are both true; otherwise it builds a w_2 from b, c and
 * d.
 */
package androidx.work

import androidx.work.impl.workers.DiagnosticsWorker
import java.util.UUID

class w_2(uuid: UUID, spec: j8.s_2, set: Set<String>) : d0_2(uuid, spec, set) {
    class a_2 : d0_2.a_2<a_2, w_2> {
        constructor() : super(DiagnosticsWorker::class.java)

        override fun b(): w_2 {
            if (a && c.j.c) {
                throw IllegalArgumentException("Cannot set backoff criteria on an idle mode job".toString())
            }
            return w_2(b, c, d)
        }

        override fun c(): a_2 = this
                constructor(cls: Class<*>?) : super(cls)

     }
}
