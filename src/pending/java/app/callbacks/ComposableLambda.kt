package app.callbacks

/**
 * kind 1 only checks that p1 is a Boolean. The other kinds return a value derived from the androidx.compose.animation.AnimatedContentTransitionScope
 * passed in.
 */
class ComposableLambda(@JvmField val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> androidx.compose.animation.AnimatedContentTransitionScope.a(p1 as androidx.compose.animation.AnimatedContentTransitionScope<*>, 0, null, 6)
        1 -> {
            p1 as Boolean
            Unit
        }
        else -> androidx.compose.animation.AnimatedContentTransitionScope.g(p1 as androidx.compose.animation.AnimatedContentTransitionScope<*>, 1, null, 6)
    }
}
