/*
 * Single-method callback that receives an order detail navigation event.
 */
package ui.details

internal fun interface OrderActionListener {
    fun onAction(event: OrderDetailNavigationEvent)
}
