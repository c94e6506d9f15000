/*
 * A shared callback object whose invocation does nothing at all.
 */
package ch.ricardo.ui.product.buy

object NoOpAction : () -> Unit {
    override fun invoke() {
        // Does nothing.
    }
}
