/*
 * Shows a request's drawable through a crossfade wrapper built with a_2 and hands it to the
 * target. The factory uses a plain NoOpTransition for any request that is not q_2, or whose c is
 * MEMORY_CACHE.
 */
package transition

import mr.d_2
import or.a_2
import ur.f_2
import ur.i_2
import ur.q_2

public class CrossfadeTransition(
    private val target: TransitionTarget,
    private val request: i_2,
    private val durationMillis: Int,
    private val enabled: Boolean,
) : Transition {

    init {
        // A zero or negative duration throws IllegalArgumentException at construction.
        require(durationMillis > 0) { "durationMillis must be > 0." }
    }

    override fun transition() {
        val drawable = request.a()
        val precision = request.b().C
        // This is true for any request that is not q_2. For a q_2 request, it is true only when
        // its g is false.
        val isSuccess = (request !is q_2) || !(request as q_2).g
        val crossfade = a_2(null, drawable, precision, durationMillis, isSuccess, enabled)
        // The target shows the crossfade in place of the result's own drawable.
        when (request) {
            is q_2 -> target.onSuccess(crossfade)
            is f_2 -> target.onError(crossfade)
        }
    }

    /**
     * Defaults are 100 ms with enabled false. As a data class, factories with equal settings
     * compare equal.
     */
    data class CrossfadeTransitionFactory(
        private val durationMillis: Int = 100,
        private val enabled: Boolean = false,
    ) : Transition.TransitionFactory {

        init {
            require(durationMillis > 0) { "durationMillis must be > 0." }
        }

        override fun create(target: TransitionTarget, request: i_2): Transition {
            return if (request !is q_2 ||
                request.c == d_2.MEMORY_CACHE
            ) {
                // For example, a q_2 request with c equal to MEMORY_CACHE gets the NoOp path even
                // with a valid duration.
                NoOpTransition(target, request)
            } else {
                CrossfadeTransition(target, request, durationMillis, enabled)
            }
        }
    }
}
