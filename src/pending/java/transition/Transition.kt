package transition

import ur.i_2

interface Transition {
    fun transition()

    interface TransitionFactory {
        fun create(target: TransitionTarget, request: i_2): Transition

        companion object {
            /**
             * The default factory creates transitions that hand the result to the target, with no
             * animation.
             */
            @JvmField val DEFAULT = NoOpTransition.NoOpTransitionFactory()
        }
    }
}
