/*
 * Hands the request's drawable straight to the target. A request that is neither q_2 nor f_2
 * reaches neither callback.
 */
package transition

import ur.f_2
import ur.i_2
import ur.q_2

public class NoOpTransition(
    private val target: TransitionTarget,
    private val request: i_2,
) : Transition {
    override fun transition() {
        // The target gets the result's own drawable, with no animation.
        when (request) {
            is q_2 -> target.onSuccess(request.a)
            is f_2 -> target.onError(request.a)
        }
    }

    class NoOpTransitionFactory : Transition.TransitionFactory {
        override fun create(target: TransitionTarget, request: i_2): Transition {
            return NoOpTransition(target, request)
        }

        /**
         * Every NoOpTransitionFactory is equal to every other, and hashCode is class-based to stay
         * consistent with that.
         */
        override fun equals(other: Any?): Boolean = other is NoOpTransitionFactory

        override fun hashCode(): Int = NoOpTransitionFactory::class.java.hashCode()
    }
}
