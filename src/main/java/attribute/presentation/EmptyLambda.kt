package attribute.presentation

/**
 * A lambda that ignores its argument and returns `null`.
 */
internal object EmptyLambda : (Any?) -> Any? {
    /**
     * Always returns null and ignores its argument. Having no state, one instance serves every
     * caller.
     */
    override fun invoke(value: Any?): Any? = null
}
