/*
 * A function object that returns a new, empty, insertion-ordered map on each call.
 */
package app.httprequest

object LinkedHashMapFactory : () -> LinkedHashMap<out Any, out Any?> {
    override fun invoke(): LinkedHashMap<out Any, out Any?> {
        return LinkedHashMap()
    }
}
