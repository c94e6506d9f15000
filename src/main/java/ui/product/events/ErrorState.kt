/*
 * Product event carrying an optional throwable for a failure, null by default.
 */
package ui.product.events

data class Error(
    val throwable: Throwable? = null,
) : ProductEvent()
