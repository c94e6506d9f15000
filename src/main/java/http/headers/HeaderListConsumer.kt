/*
 * Adapts a single-value HeaderSetter to the name-and-list callback that forEachEntry takes,
 * setting each value in list order.
 */
package http.headers

import serviceprovider.HeaderSetter

internal class HeaderListConsumer(
    private val consumer: HeaderSetter
) : (String, List<String>) -> Unit {
    /**
     * An empty list makes no calls.
     */
    override fun invoke(name: String, values: List<String>) {
        values.forEach { value ->
            consumer(name, value)
        }
    }
}
