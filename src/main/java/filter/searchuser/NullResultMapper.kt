/*
 * A mapping function that ignores its input and always returns null.
 */
package filter.searchuser

class NullResultMapper : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = null

    companion object {
        val instance = NullResultMapper()
    }
}
