package app.callbacks

/**
 * kind 1 only checks that p1 is a Boolean. The other kinds return a value derived from the i1.s_2
 * passed in.
 */
class ComposableLambda(@JvmField val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> i1.s_2.a(p1 as i1.s_2, 0, null, 6)
        1 -> {
            p1 as Boolean
            Unit
        }
        else -> i1.s_2.g(p1 as i1.s_2, 1, null, 6)
    }
}
