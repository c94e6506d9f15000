package app.search

/**
 * Function that ignores its argument and always returns null.
 */
object NullResultFunction : (Any?) -> Any? {
    /**
     * The argument is never read, so any value, including null, gives null.
     */
    override fun invoke(item: Any?): Any? = null
}
